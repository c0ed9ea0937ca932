/*
 * Converts between Java objects and org.json JSONObjects via Gson, always going through JSON text;
 * each call builds its own Gson.
 */
package zalsaria.app.liveholyshrines.API;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtils {

    public static <T> JSONObject toJSON(T obj) throws JSONException {

        Gson gson = new Gson();
        // Throws JSONException when obj serialises to something other than an object, such as a
        // list.
        return new JSONObject(gson.toJson(obj));
    }

    public static <T> T fromJSON(String json, Class<T> classOfT) {

        Gson gson = new Gson();
        return gson.fromJson(json, classOfT);
    }

    public static <T> T fromJSON(JSONObject jsonObject, Class<T> classOfT) {

        Gson gson = new Gson();
        return gson.fromJson(jsonObject.toString(), classOfT);
    }
}
