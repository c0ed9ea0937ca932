/*
 * Shows the detail page for an ad or announcement passed in through intent extras. setUpComponents
 * reads the extras, sets the header to the name and kind, loads two image URLs with Glide, renders
 * the detail as HTML in a WebView, and keeps the ad link and author in fields. setUpListners runs
 * after it, because the category image's click handler opens the stored ad link through
 * CommonMethods.openLink. onResume logs a screen view.
 */
package zalsaria.app.liveholyshrines.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import zalsaria.app.liveholyshrines.Application;
import zalsaria.app.liveholyshrines.R;
import zalsaria.app.liveholyshrines.Utils.CommonMethods;

public class AdsTextActivity extends AppCompatActivity {

    /**
     * All are filled from extras in setUpComponents; each stays null when there are no extras or
     * its key is absent.
     */
    private String adsOrAnnouncement, _name, _details, _category, _adlink, _imagelink, _author;

    private WebView wv_details;
    private ImageView iv_imagelink, iv_category;
    private TextView tv_ads_title;
    Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads_text);
        getSupportActionBar().hide();

        setUpComponents();
        setUpListners();
    }

    private void setUpComponents() {
        iv_imagelink = (ImageView) findViewById(R.id.iv_imagelink);
        iv_category = (ImageView) findViewById(R.id.iv_category);
        wv_details = (WebView) findViewById(R.id.wv_details);

        tv_ads_title = (TextView) findViewById(R.id.tv_ads_title);

        // Placeholder header, kept only when the intent carries no extras; otherwise it is
        // replaced at once by the name and kind.
        tv_ads_title.setText("Ads Detail");

        extras = getIntent().getExtras();
        if (extras != null) {
            adsOrAnnouncement = extras.getString("adsorann");
            _name = extras.getString("name");
            // Example: name "Shrine Tour" and kind "Ads" give the header "Shrine Tour - Ads"; a
            // missing key shows as the text null.
            tv_ads_title.setText(_name + " - " + adsOrAnnouncement);

            _imagelink = extras.getString("imagelink");
            // Glide loads the image asynchronously and ties the request to this activity's
            // lifecycle.
            Glide.with(this).load(_imagelink).into(iv_imagelink);

            _category = extras.getString("category");
            // The category extra is loaded as an image URL too, and this same image view is the
            // one that opens the ad link when tapped.
            Glide.with(this).load(_category).into(iv_category);

            _details = extras.getString("detail");
            // The "detail" extra is rendered as HTML, not as plain text; loading it with a base URL
            // keeps '#', '%' and non-ASCII text as written.
            wv_details.loadDataWithBaseURL(null, _details, "text/html", "UTF-8", null);

            _adlink = extras.getString("adlink");
            _author = extras.getString("author");
        }
    }

    private void setUpListners() {
        iv_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // _adlink is read at click time, so the link used is whatever setUpComponents
                // stored; the intent to start comes from CommonMethods.openLink.
                startActivity(CommonMethods.openLink(_adlink));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Tracker t = ((Application) getApplication()).getDefaultTracker();
        t.setScreenName("AdsTextActivity");
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
