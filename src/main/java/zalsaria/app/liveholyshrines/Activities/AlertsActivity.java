/*
 * Lists stored alerts from the Realm database in reverse order and lets the user clear them.
 * onCreate reads the count of new items from the intent, then setUpComponents calls getAlerts to
 * copy the title, body, large icon and big picture of each distinct notification into four
 * parallel lists, which AlertsAdapter receives together with that count. getAlerts also records in
 * Prefs how many alerts were shown as read, and the clear action resets that count to zero. The
 * Realm instance opened in getAlerts is kept in a field, used by the clear action and closed in
 * onDestroy. Back always leads to HomeActivity.
 */
package zalsaria.app.liveholyshrines.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pixplicity.easyprefs.library.Prefs;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import zalsaria.app.liveholyshrines.Adapters.AlertsAdapter;
import zalsaria.app.liveholyshrines.Application;
import zalsaria.app.liveholyshrines.Models.NotificationModel;
import zalsaria.app.liveholyshrines.R;

public class AlertsActivity extends AppCompatActivity {

    private RecyclerView rv_alerts;
    private Realm realm;

    /**
     * Parallel lists: index i in each describes the same notification, so they are filled together
     * and stay the same length.
     */
    private ArrayList alerts_title, alerts_body, alerts_large_icon, alerts_big_picture;
    private int numOfNewItems;

    private Bundle extras;
    private String TAG= "Alerts Activity :";

    private AlertsAdapter adapter;

    private RelativeLayout rl_alert_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alerts);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setTitle("Alerts");

        extras = getIntent().getExtras();
        if (extras != null) {
            // The extra arrives as a String and is parsed to an int; without extras the count
            // stays 0.
            numOfNewItems = Integer.parseInt(extras.getString("newItems"));
        }

        setUpComponents();
    }

    private void setUpComponents() {
        // Must run before the adapter is built, since the adapter is handed these lists and the
        // new-item count.
        getAlerts();

        adapter = new AlertsAdapter(this, alerts_title, alerts_body, alerts_large_icon, alerts_big_picture, numOfNewItems);
        rv_alerts = (RecyclerView) findViewById(R.id.rv_alerts);
        rl_alert_container = (RelativeLayout) findViewById(R.id.rl_alert_container);

        rv_alerts.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Reverse layout with stack-from-end puts the last item loaded at the top and starts the
        // view at that end, so items A, B, C read C, B, A from the top.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        rv_alerts.setLayoutManager(layoutManager);

        if (adapter.getItemCount() == 0) {
            rl_alert_container.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        }
    }

    private void getAlerts() {
        alerts_title = new ArrayList<String>();
        alerts_body = new ArrayList<String>();
        alerts_large_icon = new ArrayList<String>();
        alerts_big_picture = new ArrayList<String>();

        try {
            realm = Realm.getDefaultInstance();
            realm.beginTransaction();

            // distinct("id") keeps one row per id value, so a notification stored twice is listed
            // once.
            RealmResults<NotificationModel> notifications = realm.where(NotificationModel.class).distinct("id");

            for (NotificationModel notification : notifications) {
                alerts_title.add(notification.getTitle());
                alerts_body.add(notification.getBody());
                alerts_large_icon.add(notification.getLargeIcon());
                alerts_big_picture.add(notification.getBigPicture());
            }

            realm.commitTransaction();

            Log.d("title", alerts_title.toString());
            Log.d("body", alerts_body.toString());

            // Saves the number of alerts just listed as the read count; the clear action sets it
            // back to 0.
            Prefs.putInt("alertsRead", alerts_title.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.alerts_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.action_clear) {
            // Tests for any Realm data at all, not only notifications; when the database is empty
            // nothing is deleted, the count is kept and no toast appears.
            if (!realm.isEmpty()) {

                realm.beginTransaction();
                // Deletes every NotificationModel row inside a write transaction, which Realm
                // requires for any change.
                realm.delete(NotificationModel.class);
                realm.commitTransaction();
                Prefs.putInt("alertsRead", 0);

                // Detaching the adapter blanks the list. The in-memory lists are left unchanged.
                rv_alerts.setAdapter(null);

                Toast.makeText(this, "Alerts Cleared", Toast.LENGTH_SHORT).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back, and up through onOptionsItemSelected, start HomeActivity and finish this one
        // instead of returning to the previous screen.
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the instance opened in getAlerts; the clear action relies on it staying open
        // until here.
        realm.close();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Tracker t = ((Application) getApplication()).getDefaultTracker();
        t.setScreenName("AlertsActivity");
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
