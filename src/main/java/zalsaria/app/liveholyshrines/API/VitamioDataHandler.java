/*
 * Fetches getvitamiodata.php and maps each object of every reply array to a VitamioDataModel
 * through GsonUtils, the same model the media handler builds. sendRequest acts only on
 * GET_VITAMIO_DATA and resets the list that the callback fills. Success delivers that list with a
 * null error; failure delivers null and an Error.
 */
package zalsaria.app.liveholyshrines.API;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import zalsaria.app.liveholyshrines.Models.VitamioDataModel;
import zalsaria.app.liveholyshrines.NewVersion.api.ServerCallService;
import zalsaria.app.liveholyshrines.NewVersion.interfaces.ServerResponseInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VitamioDataHandler extends BaseRequestHandler {
    /**
     * Replaced on each GET_VITAMIO_DATA; the callback adds to whichever list the field holds when
     * the reply arrives.
     */
    List<VitamioDataModel> vitamioDataList;
    @Override
    public void sendRequest(RequestType requestType, Object info, HttpCompletionHandler httpCompletionHandler) {
        if (requestType==RequestType.GET_VITAMIO_DATA){
            vitamioDataList=new ArrayList<>();
            getVitamioDataFromRetro(info, httpCompletionHandler);
        }
    }

    public void getVitamioDataFromRetro(Object info, final HttpCompletionHandler handler) {
        ServerCallService.fetch("getvitamiodata.php", new ServerResponseInterface() {
            @Override
            public void onSuccess(Object response) {
                Log.d("Vitamio Retro",""+response.toString());
                JSONObject parent=(JSONObject)response;
                try {
                    Log.e("Vitamio Ka Link", parent.getString("1")+" "+parent.length());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    for (int i=0;i<parent.length();i++) {
                        // Keys run from "1" to the key count: a reply with keys "1" and "2" reads
                        // both arrays, while keys "1" and "5" stop after the first with a
                        // JSONException.
                        JSONArray array = parent.getJSONArray("" + (i + 1));
                        for (int j = 0; j < array.length(); j++) {
                            JSONObject json = array.getJSONObject(j);
                            Log.d("Vitamio Ka child Link "+i,json.getString("cname"));
                            VitamioDataModel model= GsonUtils.fromJSON(json,VitamioDataModel.class);
                            vitamioDataList.add(model);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Sent even after a JSONException, carrying the models parsed before it.
                handler.onReceiveResponse(vitamioDataList,null);
            }

            @Override
            public void onFailure() {
                Log.d("Vitamio Retro ","Fail");
                handler.onReceiveResponse(null,new Error("getvitamiodata.php failed"));
            }
        });
    }
}
