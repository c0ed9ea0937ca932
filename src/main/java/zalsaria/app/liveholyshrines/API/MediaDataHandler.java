/*
 * Fetches getvideodata.php and turns each object in the reply into a VitamioDataModel via
 * GsonUtils, then delivers the list to an HttpCompletionHandler. sendRequest handles only
 * GET_MEDIA_DATA and makes a fresh list before the fetch, and the success callback fills that
 * list. On failure the handler gets null and an Error.
 */
package zalsaria.app.liveholyshrines.API;

import android.util.Log;

import java.util.ArrayList;

import zalsaria.app.liveholyshrines.Models.VitamioDataModel;
import zalsaria.app.liveholyshrines.NewVersion.api.ServerCallService;
import zalsaria.app.liveholyshrines.NewVersion.interfaces.ServerResponseInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaDataHandler extends BaseRequestHandler {

    /**
     * Filled by the callback, so it must be created in sendRequest before the fetch starts.
     */
    private ArrayList<VitamioDataModel> mediaDataList;

    @Override
    public void sendRequest(RequestType requestType, Object info, HttpCompletionHandler httpCompletionHandler) {
        if (requestType==RequestType.GET_MEDIA_DATA){
            mediaDataList=new ArrayList<>();
            getMediaData(info, httpCompletionHandler);
        }
    }

    private void getMediaData(Object info, final HttpCompletionHandler completionHandler) {
        ServerCallService.fetch("getvideodata.php", new ServerResponseInterface() {
            @Override
            public void onSuccess(Object response) {
                Log.d("MediaVideo Retro",""+response.toString());
                JSONObject parent=(JSONObject)response;
                try {
                    Log.e("MediaVideo Ka Link", parent.getString("1")+" "+parent.length());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    // Reply keys are read as "1" to n, where n is the key count; a gap in the
                    // keys, or any element lacking "cname", throws and ends both loops.
                    for (int i=0;i<parent.length();i++) {
                        JSONArray array = parent.getJSONArray("" + (i + 1));
                        for (int j = 0; j < array.length(); j++) {
                            JSONObject json = array.getJSONObject(j);
                            Log.d("MediaVideo Ka child Link "+i,json.getString("cname"));

                            VitamioDataModel model= GsonUtils.fromJSON(json,VitamioDataModel.class);
                            mediaDataList.add(model);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Delivers whatever was parsed so far: if the second array fails, the models from
                // "1" are still sent with a null error.
                completionHandler.onReceiveResponse(mediaDataList,null);
            }

            @Override
            public void onFailure() {
                Log.d("MediaVideo Retro ","Fail");
                completionHandler.onReceiveResponse(null,new Error("getvideodata.php failed"));
            }
        });
    }
}
