/*
 * Shows a rating bar above a list of user reviews. onCreate enables the up button, binds a
 * UserReviewAdapter to an expandable-height list, expands that list, and registers ratingListener
 * on the rating bar. Picking a rating opens a dialog built from the rating_dialog layout, and the
 * picked value is not read from the bar. onResume logs a screen view each time the activity comes
 * forward.
 */
package zalsaria.app.liveholyshrines.Activities;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import com.github.paolorotolo.expandableheightlistview.ExpandableHeightListView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import io.techery.properratingbar.ProperRatingBar;
import io.techery.properratingbar.RatingListener;

import zalsaria.app.liveholyshrines.Adapters.UserReviewAdapter;
import zalsaria.app.liveholyshrines.Application;
import zalsaria.app.liveholyshrines.R;

public class ActivityReviews extends AppCompatActivity {

    /**
     * Held as a field and attached in onCreate; each pick inflates a new dialog view and builds a
     * new dialog, keeping no reference to either.
     */
    private RatingListener ratingListener = new RatingListener() {

        @Override
        public void onRatePicked(ProperRatingBar ratingBar) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ActivityReviews.this);

            LayoutInflater inflater = getLayoutInflater();

            // Inflated with a null parent because the dialog supplies its own container, so no
            // parent layout params are applied to the root view.
            View dialogView = inflater.inflate(R.layout.rating_dialog, null);

            builder.setView(dialogView);
            builder.create().show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reviews);

        setTitle("Feedback And Reviews");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ProperRatingBar ratings = (ProperRatingBar) findViewById(R.id.ratings);
        ExpandableHeightListView listview = (ExpandableHeightListView) findViewById(R.id.expandable_listview);

        UserReviewAdapter userReviewAdapter = new UserReviewAdapter(this);
        listview.setAdapter(userReviewAdapter);
        // Expanded mode makes the list take the height of all its rows rather than scroll within a
        // fixed height.
        listview.setExpanded(true);

        findViewById(R.id.ratings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        ratings.setListener(ratingListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Up closes this activity with finish, returning to whatever lies below it in the back
            // stack instead of starting a parent screen.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Tracker t = ((Application) getApplication()).getDefaultTracker();
        t.setScreenName("ActivityReviews");
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
