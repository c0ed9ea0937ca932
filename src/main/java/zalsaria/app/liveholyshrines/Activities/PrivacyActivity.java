/*
 * Inflates the privacy layout and shows a back arrow in the action bar. Up finishes the activity,
 * and each resume sends a screen view named after the class to the app-wide tracker.
 */
package zalsaria.app.liveholyshrines.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import zalsaria.app.liveholyshrines.Application;
import zalsaria.app.liveholyshrines.R;

/**
 * Shows the app's privacy text; Up goes back.
 */
public class PrivacyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        setTitle("Privacy Policy");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishing returns to the screen that opened this one; the event still goes on to the
            // superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cast throws unless the running application is the app's own Application subclass,
        // which creates the tracker on first use.
        Tracker t = ((Application) getApplication()).getDefaultTracker();
        t.setScreenName("PrivacyActivity");
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
