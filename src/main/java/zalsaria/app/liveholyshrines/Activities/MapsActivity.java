/*
 * Builds a WebView as the whole screen, reads the cached contacts JSON from preferences and loads
 * a map query for its coordinates. Up closes the screen, and each resume logs a screen view to the
 * shared analytics tracker.
 */
package zalsaria.app.liveholyshrines.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pixplicity.easyprefs.library.Prefs;

import org.json.JSONObject;

import zalsaria.app.liveholyshrines.Application;

/**
 * Shows the contact location, the "lat" and "lon" of the contacts Contact us cached, on a map page
 * in a WebView.
 */
public class MapsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Location");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        WebView wv_map = new WebView(this);
        wv_map.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes the WebView load followed links itself instead of handing
        // them to another app.
        wv_map.setWebViewClient(new WebViewClient());
        setContentView(wv_map);
        try {
            // With nothing cached, the empty default is not valid JSON, so the constructor throws
            // and the page stays blank; a missing lat or lon throws the same way.
            JSONObject contacts = new JSONObject(Prefs.getString("contacts", ""));
            // For example, lat 24.860899 and lon 67.064343 give the query q=24.860899,67.064343.
            wv_map.loadUrl("https://maps.google.com/maps?q=" + contacts.getDouble("lat") + "," + contacts.getDouble("lon"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Tracker t = ((Application) getApplication()).getDefaultTracker();
        t.setScreenName("MapsActivity");
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
