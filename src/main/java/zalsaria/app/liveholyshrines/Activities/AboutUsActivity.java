/*
 * Shows a static about page: onCreate inflates the layout, hides the action bar and sets the
 * title, then setUpComponents fills a flowing text view with the about string resource in white.
 * onResume reports a screen view to an analytics tracker each time the screen comes to the
 * foreground.
 */
package zalsaria.app.liveholyshrines.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import zalsaria.app.liveholyshrines.Application;
import zalsaria.app.liveholyshrines.R;

import uk.co.deanwild.flowtextview.FlowTextView;

public class AboutUsActivity extends AppCompatActivity {

    private ImageView iv_about_icon;
    private TextView tv_about_us;
    private FlowTextView flowTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        getSupportActionBar().hide();
        setTitle(getResources().getString(R.string.aboutActivityTitle));

        setUpComponents();
    }

    private void setUpComponents() {
        iv_about_icon = (ImageView) findViewById(R.id.iv_about_icon);
        flowTextView= (FlowTextView) findViewById(R.id.ftv);

        String about_msg = getString(R.string.about_us);
        flowTextView.setText(about_msg);
        flowTextView.setTextSize(45);
        flowTextView.setTextColor(getResources().getColor(R.color.colorWhite));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Up (home) is routed to onBackPressed, so it leaves the same way as the system back key;
        // the event still falls through to the superclass afterwards.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Placed in onResume rather than onCreate so that every return to this screen, not only
        // its creation, sends one screen-view hit under the fixed name.
        Tracker t = ((Application) getApplication()).getDefaultTracker();
        t.setScreenName("AboutUsActivity");
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
