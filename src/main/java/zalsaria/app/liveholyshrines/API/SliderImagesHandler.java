/*
 * Serves four request kinds from one handler: slider image links from getadsdata.php, an app
 * version number from getversion.php, contact location data from getlocationcoordinates.php, and
 * feedback handed straight back. Each fetch goes through ServerCallService and reports to the
 * caller's HttpCompletionHandler. A successful slider fetch also starts getsayingdata.php. Its
 * reply is saved in preferences and kept in the static parent field, which every instance shares.
 */
package zalsaria.app.liveholyshrines.API;

import android.util.Log;

import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;

import zalsaria.app.liveholyshrines.NewVersion.api.ServerCallService;
import zalsaria.app.liveholyshrines.NewVersion.interfaces.ServerResponseInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SliderImagesHandler extends BaseRequestHandler {
    /**
     * Reset for each GET_SLIDER_IMAGES request and filled by that request's callback.
     */
    ArrayList<String> imagePaths;
    /**
     * Static, so every instance sees the latest sayings reply; it stays null until a sayings fetch
     * succeeds.
     */
    public static JSONObject parent;
    /**
     * Left holding the array under the highest key read from the sayings reply.
     */
    JSONArray parentArray=null;
    @Override
    public void sendRequest(RequestType requestType, Object info, HttpCompletionHandler httpCompletionHandler) {
        // Types other than these four are ignored, and the handler is never called for them.
        if (requestType==RequestType.GET_SLIDER_IMAGES){
            imagePaths=new ArrayList<>();
            getSliderImagesFromRetro(info, httpCompletionHandler);
        }else if (requestType==RequestType.GET_VERSION){
            getVersionFromRetro(info,httpCompletionHandler);
        }else if (requestType==RequestType.POST_FEEDBACK){
            postFeedback(info,httpCompletionHandler);
        }else if (requestType==RequestType.GET_CONTACTS){
            getContact(info,httpCompletionHandler);
        }

    }

    private void getSliderImagesFromRetro(Object info, final HttpCompletionHandler completionHandler) {
        ServerCallService.fetch("getadsdata.php", new ServerResponseInterface() {
            @Override
            public void onSuccess(Object response) {
                JSONObject parent=(JSONObject)response;
                try {
                    Log.e("Ads Ka Link", parent.getString("1")+" "+parent.length());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    for (int i=0;i<parent.length();i++) {
                        JSONArray array = parent.getJSONArray("" + (i + 1));
                        for (int j = 0; j < array.length(); j++) {
                            JSONObject json = array.getJSONObject(j);
                            // Each ad entry must carry "category" and "ads_link"; only the link is
                            // kept. A missing field ends parsing, keeping the links gathered so
                            // far.
                            Log.d("Ads Ka child Link "+i,json.getString("category"));

                            imagePaths.add(json.getString("ads_link"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The sayings fetch is started but not awaited: the slider links are delivered at
                // once and the sayings reply arrives on its own later. A failed ads fetch never
                // starts it.
                getSayings();
                 completionHandler.onReceiveResponse(imagePaths,null);

            }

            @Override
            public void onFailure() {
                completionHandler.onReceiveResponse(null,new Error("getadsdata.php failed"));
            }
        });
    }



    public void getVersionFromRetro(Object info,final HttpCompletionHandler handler){
        ServerCallService.fetch("getversion.php", new ServerResponseInterface() {
            @Override
            public void onSuccess(Object response) {
                Log.d("Version Retro",""+response.toString());
                JSONObject parent=(JSONObject)response;
                // Stays 0 if no entry parses. When several entries exist, the last one read wins,
                // e.g. arrays [1.2] then [1.5] give 1.5.
                float version = 0;
                try {
                    Log.e("Version Ka Link", parent.getString("1")+" "+parent.length());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    for (int i=0;i<parent.length();i++) {
                        // As with the other replies, keys "1" to n must be consecutive; a gap ends
                        // the loop with the version read so far.
                        JSONArray array = parent.getJSONArray("" + (i + 1));
                        for (int j = 0; j < array.length(); j++) {
                            JSONObject json = array.getJSONObject(j);
                            Log.d("Version Ka child Link "+i,json.getString("version"));
                            version = (float) json.getDouble("version");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The float is boxed, so the handler receives a Float.
                handler.onReceiveResponse(version,null);
            }

            @Override
            public void onFailure() {
                Log.d("Version Retro ","Fail");
            }
        });
    }

    public void postFeedback(Object info,final HttpCompletionHandler handler){
        // The API takes no feedback; it is handed back at once for the caller to mail.
        handler.onReceiveResponse(info,null);
    }

    public void getContact(Object info,final HttpCompletionHandler handler) {
        ServerCallService.fetch("getlocationcoordinates.php", new ServerResponseInterface() {
            @Override
            public void onSuccess(Object response) {
                Log.d("Location Retro", "" + response.toString());
                JSONObject parent = (JSONObject) response;
                // The reply is passed on whole and unparsed, for the caller to read.
                handler.onReceiveResponse(parent,null);
            }

            @Override
            public void onFailure() {
                Log.d("Location Retro ", "Fail");
            }
        });
    }

    public void getSayings(){
        ServerCallService.fetch("getsayingdata.php", new ServerResponseInterface() {
            @Override
            public void onSuccess(Object response) {
                Log.d("Saying Retro",""+response.toString());
                 parent=(JSONObject)response;

                try {
                    Log.e("Saying Ka Link", parent.getString("1")+" "+parent.length());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Saved before parsing, so the preference holds the full reply even if reading the
                // arrays below fails.
                Prefs.putString("Sayings",""+parent);
                try {
                    for (int i=0;i<parent.length();i++) {
                        parentArray = parent.getJSONArray("" + (i + 1));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.d("Saying Retro ","Fail");
            }
        });
    }

}
