/*
 * Hosts the prayer times fragment as the whole content area. The Up arrow finishes the screen, and
 * a screen view is logged on every resume.
 */
package zalsaria.app.liveholyshrines.SalaatTimesLibrary;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import zalsaria.app.liveholyshrines.Application;
import zalsaria.app.liveholyshrines.SalaatTimesLibrary.fragments.SalaatTimesFragment;

/**
 * Salaat times screen opened from the More tab; it hosts SalaatTimesFragment.
 */
public class SalaatTimesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Salaat Times");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The fragment is added only on a fresh start; after a rotation the fragment manager
        // restores the old one, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            // Replacing into android.R.id.content fills the activity's root, so the screen needs
            // no layout of its own.
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SalaatTimesFragment())
                    .commit();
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
        t.setScreenName("SalaatTimesActivity");
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
