/*
 * Fetches getwriteupsdata.php and converts each object of the reply's arrays into a
 * WriteUpsDataModel with GsonUtils, gathering them in a list for the HttpCompletionHandler.
 * sendRequest responds only to GET_WRITEUPS_DATA and makes a new list first, because the success
 * callback appends to that field. A failed fetch gives null and an Error.
 */
package zalsaria.app.liveholyshrines.API;

import android.util.Log;

import java.util.ArrayList;

import zalsaria.app.liveholyshrines.Models.WriteUpsDataModel;
import zalsaria.app.liveholyshrines.NewVersion.api.ServerCallService;
import zalsaria.app.liveholyshrines.NewVersion.interfaces.ServerResponseInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WriteUpsDataHandler extends BaseRequestHandler {
    private ArrayList<WriteUpsDataModel> WriteUpsDataList;

    @Override
    public void sendRequest(RequestType requestType, Object info, HttpCompletionHandler httpCompletionHandler) {
        if (requestType==RequestType.GET_WRITEUPS_DATA){
            WriteUpsDataList=new ArrayList<>();
            // The request type is passed on instead of info, and getWriteupsData reads neither, so
            // any info payload is ignored.
            getWriteupsData(requestType,httpCompletionHandler);
        }
    }

    private void getWriteupsData(RequestType requestType, final HttpCompletionHandler completionHandler) {
        ServerCallService.fetch("getwriteupsdata.php", new ServerResponseInterface() {
            @Override
            public void onSuccess(Object response) {
                Log.d("Writeups Retro",""+response.toString());
                JSONObject parent=(JSONObject)response;
                try {
                    Log.e("Writeups Ka Link", parent.getString("1")+" "+parent.length());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    for (int i=0;i<parent.length();i++) {
                        JSONArray array = parent.getJSONArray("" + (i + 1));
                        for (int j = 0; j < array.length(); j++) {
                            JSONObject json = array.getJSONObject(j);
                            // Each entry needs a "title"; an entry without one throws and ends
                            // parsing, leaving the entries before it in the list.
                            Log.d("Writeups Ka child Link "+i,json.getString("title"));

                            WriteUpsDataModel model= GsonUtils.fromJSON(json,WriteUpsDataModel.class);
                            WriteUpsDataList.add(model);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // With keys "1" and "2" holding two and three entries, the list has five models in
                // that order.
                completionHandler.onReceiveResponse(WriteUpsDataList,null);
            }

            @Override
            public void onFailure() {
                Log.d("Writeup Retro ","Fail");
                completionHandler.onReceiveResponse(null,new Error("getwriteupsdata.php failed"));
            }
        });
    }

}
