/*
 * Runs HTTP GET requests on an AsyncTask background thread and hands the parsed JSON object to a
 * ServerResponseInterface. fetch resolves a relative path through getAbsoluteUrl, while
 * fetchApiVersion calls one fixed address. Both methods return at once. The handler's onSuccess or
 * onFailure runs later on the background thread, not the UI thread, so UI work in a handler must
 * be posted back to the main thread.
 */
package zalsaria.app.liveholyshrines.NewVersion.api;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

import zalsaria.app.liveholyshrines.NewVersion.interfaces.ServerResponseInterface;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerCallService {


    private static final String BASE_URL = "https://api.media-portal.example/mobile/android/v2/";

    public static void fetch(final String url, final ServerResponseInterface handler) {


        new AsyncTask<Void, Void, Void>() {

            int code;
            String Body;

            @Override
            protected Void doInBackground(Void... voids) {
                // A new OkHttpClient is built for every call, so no connection pool is shared
                // between requests.
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(getAbsoluteUrl(url))
                        .get()
                        .addHeader("my-sample-header", "Lorem ipsum dolor sit amet")
                        .build();


                try {
                    // execute() blocks this background thread until the reply arrives. The HTTP
                    // status is not checked, so any reply whose body parses as a JSON object goes
                    // to onSuccess.
                    Response response = client.newCall(request).execute();
                    // The body must be a single JSON object; a top-level array or non-JSON text
                    // throws JSONException and ends in onFailure.
                    JSONObject json = new JSONObject(response.body().string());
                    handler.onSuccess(json);
                    Log.d("array", json + "");

                } catch (IOException e) {
                    // Network errors end here, and the handler gets onFailure with no details of
                    // the cause.
                    e.printStackTrace();
                    handler.onFailure();

                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.onFailure();

                }
                return null;
            }
        }.execute();


    }

    public static void fetchApiVersion(final ServerResponseInterface handler) {


        new AsyncTask<Void, Void, Void>() {

            int code;
            String Body;

            @Override
            protected Void doInBackground(Void... voids) {
                OkHttpClient client = new OkHttpClient();
                // This request uses a fixed address rather than getAbsoluteUrl, so the api.base
                // property does not redirect it.
                Request request = new Request.Builder()
                        .url("http://203.0.113.10/~app/api/android/getApiVersion.php")
                        .get()
                        .addHeader("my-sample-header", "Lorem ipsum dolor sit amet")
                        .build();


                try {
                    Response response = client.newCall(request).execute();
                    JSONObject json = new JSONObject(response.body().string());
                    handler.onSuccess(json);
                    Log.d("array", json + "");

                } catch (IOException e) {
                    e.printStackTrace();
                    handler.onFailure();

                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.onFailure();

                }
                return null;
            }
        }.execute();


    }

    /**
     * Plain concatenation, so path must be relative with no leading slash. For example, "list"
     * gives ".../v2/list", while "/list" gives ".../v2//list". The system property "api.base"
     * points the app at another server, such as a local copy of the API; BASE_URL is the default.
     */
    private static String getAbsoluteUrl(String path) {
        return System.getProperty("api.base", BASE_URL) + path;
    }
}
