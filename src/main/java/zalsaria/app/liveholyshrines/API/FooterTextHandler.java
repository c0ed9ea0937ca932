/*
 * Fetches getflashbanner.php through ServerCallService and hands one JSON array from the reply to
 * an HttpCompletionHandler. sendRequest acts only on GET_FOOTER_TEXT. The reply must be a JSON
 * object whose keys are read in order as "1", "2" and so on. On failure the handler gets a null
 * response and an Error.
 */
package zalsaria.app.liveholyshrines.API;

import android.util.Log;

import zalsaria.app.liveholyshrines.NewVersion.api.ServerCallService;
import zalsaria.app.liveholyshrines.NewVersion.interfaces.ServerResponseInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FooterTextHandler extends BaseRequestHandler {
    @Override
    public void sendRequest(RequestType requestType, Object info, HttpCompletionHandler httpCompletionHandler) {
        if (requestType==RequestType.GET_FOOTER_TEXT){
            getFooterTextFromRetro(info, httpCompletionHandler);
        }
    }

    private void getFooterTextFromRetro(Object info, final HttpCompletionHandler completionHandler) {
        ServerCallService.fetch("getflashbanner.php", new ServerResponseInterface() {
            @Override
            public void onSuccess(Object response) {
                Log.d("Footer Retro",""+response.toString());
                JSONObject parent=(JSONObject)response;

                try {
                    // Logging only; a missing key "1" is caught here, so the loop below still
                    // runs.
                    Log.e("Footer Ka Link", parent.getString("1")+" "+parent.length());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONArray array=null;
                try {
                    // Keys of the response are 1-based indices; the last array is passed on
                    for (int i=0;i<parent.length();i++) {
                        // Keys must be consecutive: with keys "1" and "3" the length is 2, so
                        // reading "2" throws, the loop ends and the array from "1" is passed on;
                        // if "1" itself fails, null is passed.
                        array = parent.getJSONArray("" + (i + 1));
                        for (int j = 0; j < array.length(); j++) {
                            array.getJSONObject(j);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                completionHandler.onReceiveResponse(array,null);
            }

            @Override
            public void onFailure() {
                Log.d("Vitamio Retro ","Fail");
                completionHandler.onReceiveResponse(null,new Error("getflashbanner.php failed"));
            }
        });
    }
}
