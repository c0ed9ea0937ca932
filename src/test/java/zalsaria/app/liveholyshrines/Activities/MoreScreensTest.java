/*
 * Robolectric tests for the secondary screens: prayer times, the month calendar, stored alerts, a
 * received push, the biographies, and the about, social page and privacy screens. Each test builds
 * an activity, works its views and menus, and checks what the activity shows, loads, stores in
 * Realm or Prefs, or starts next. The ApiServer rule supplies the addresses that go into intents
 * and stored notifications. Three static helpers are shared by the tests: one reads the latest
 * dialog's message, one unwraps a share chooser, and one writes a NotificationModel record.
 */
package zalsaria.app.liveholyshrines.Activities;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import io.realm.Realm;
import zalsaria.app.liveholyshrines.ApiServer;
import zalsaria.app.liveholyshrines.Models.NotificationModel;
import zalsaria.app.liveholyshrines.NotificationExtenderBareBones;
import zalsaria.app.liveholyshrines.R;
import zalsaria.app.liveholyshrines.SalaatTimesLibrary.SalaatTimesActivity;
import zalsaria.app.liveholyshrines.SalaatTimesLibrary.fragments.SalaatTimesFragment;
import zalsaria.app.liveholyshrines.SalaatTimesLibrary.util.PrayTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {

    /**
     * JUnit runs this rule around each test, and its url() turns a served path such as
     * images/slide1.png into the address that the screens fetch.
     */
    @Rule
    public final ApiServer api = new ApiServer();

    /**
     * Finds the android.R.id.message view of the most recently shown dialog. If no dialog has been
     * shown, or the dialog has no such view, this throws NullPointerException instead of returning
     * text.
     */
    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Share buttons start a chooser, so this helper asserts the chooser action and returns the
     * wrapped target intent. Callers can then check the real EXTRA_TEXT or EXTRA_STREAM.
     */
    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Creates and fills one NotificationModel inside its own transaction on the default Realm.
     * Once the commit is done, screens that query Realm can see the record. largeIcon and
     * bigPicture may be null, as the alert tests show.
     */
    private static void store(int id, String title, String body, String largeIcon, String bigPicture) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        NotificationModel alert = realm.createObject(NotificationModel.class);
        alert.setId(id);
        alert.setTitle(title);
        alert.setBody(body);
        alert.setLargeIcon(largeIcon);
        alert.setBigPicture(bigPicture);
        realm.commitTransaction();
    }

    @Test
    public void salaatTimesShowTodaysFivePrayers() {
        // The fragment reads this static zone. Setting it before the activity is built lets the
        // screen use the same zone as the times expected below.
        SalaatTimesFragment.myTimezone = TimeZone.getTimeZone("Asia/Kolkata");
        SalaatTimesActivity screen = Robolectric.buildActivity(SalaatTimesActivity.class).setup().get();
        // The expected times come from the same PrayTime call with the same coordinates, 5.5 hour
        // offset and today's date, so the test does not depend on the date it runs.
        ArrayList<String> times = new PrayTime().getPrayerTimes(Calendar.getInstance(), 24.860899, 67.064343, 5.5, false);

        String shown = ApiServer.shownText(screen.findViewById(android.R.id.content));
        // Only entries 0, 2, 3, 5 and 6 of the list are expected on screen, each after its prayer
        // name and four spaces, one per line.
        assertEquals("Fajr    " + times.get(0) + "\nDhuhr    " + times.get(2) + "\nAsr    " + times.get(3)
                + "\nMaghrib    " + times.get(5) + "\nIsha    " + times.get(6) + "\n", shown);
    }

    @Test
    public void calendarLoadsTheChosenMonthAndChecksTheForm() {
        ActivityController<CalendarActivity> controller = Robolectric.buildActivity(CalendarActivity.class).setup();
        CalendarActivity screen = controller.get();
        // The loading dialog is captured while the first page loads, so that its dismissal can be
        // checked once the screen is destroyed.
        Dialog loading = ShadowDialog.getLatestDialog();
        Calendar now = Calendar.getInstance();
        WebView page = screen.findViewById(R.id.wv_calendar);
        Spinner month = screen.findViewById(R.id.sp_month);
        EditText year = screen.findViewById(R.id.et_year);
        String url = "http://www.hussainiat.com/calendar/calendar.asp?month=";
        // Calendar.MONTH is zero-based, so the first URL adds one. For example, June gives 5 + 1 =
        // 6.
        assertEquals(url + (now.get(Calendar.MONTH) + 1) + "&year=" + now.get(Calendar.YEAR), shadowOf(page).getLastLoadedUrl());

        // Spinner position 5 produces month=5, and position 0 is rejected further down. So
        // position n stands for month n, and position 0 is not a month.
        month.setSelection(5);
        year.setText("2025");
        screen.findViewById(R.id.btn_go).performClick();
        assertEquals(url + "5&year=2025", shadowOf(page).getLastLoadedUrl());

        year.setText("");
        screen.findViewById(R.id.btn_go).performClick();
        assertEquals("Please enter valid year and month", dialogMessage());
        year.setText("2025");
        month.setSelection(0);
        // After the reset, getLatestDialog sees only a dialog opened by the next click. If no
        // dialog appears, the check fails instead of reading the earlier dialog again.
        ShadowDialog.reset();
        screen.findViewById(R.id.btn_go).performClick();
        assertEquals("Please enter valid year and month", dialogMessage());

        // The month is still at position 0 here, which is an invalid form. The expected message is
        // still the connectivity one, so the network check comes before the form check.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        screen.findViewById(R.id.btn_go).performClick();
        assertEquals("Please Check your internet connection", dialogMessage());
        // Closing the screen while its first page still loads closes the loading dialog.
        controller.pause().stop().destroy();
        assertFalse(loading.isShowing());
    }

    @Test
    public void alertsListStoredNotificationsAndClear() {
        store(1, "Eid Mubarak", "Greetings", "ichappy", null);
        // The same id is stored twice, yet the list below has two items for three records, so the
        // duplicate id 1 is shown once.
        store(1, "Eid Mubarak", "Greetings", "ichappy", null);
        store(2, "Majlis", "Tonight after Isha", null, api.url("images/slide1.png"));
        // newItems "1" marks one alert as new. Opening the screen then records the listed count of
        // 2 under alertsRead.
        AlertsActivity alerts = Robolectric.buildActivity(AlertsActivity.class, new Intent().putExtra("newItems", "1")).setup().get();
        RecyclerView list = alerts.findViewById(R.id.rv_alerts);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, Prefs.getInt("alertsRead", 0));
        int highlighted = 0;
        View newRow = null;
        // Counts the laid-out rows whose background is a ColorDrawable of colorNewAlert. Exactly
        // one should match, which fits newItems=1.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getBackground() instanceof ColorDrawable && ((ColorDrawable) list.getChildAt(i).getBackground()).getColor()
                    == ContextCompat.getColor(alerts, R.color.colorNewAlert)) {
                highlighted++;
                newRow = list.getChildAt(i);
            }
        }
        assertEquals(1, highlighted);

        // Position 1 is the alert with a big picture. Position 0 has none, so its show-more link
        // is hidden.
        View majlis = list.getLayoutManager().findViewByPosition(1);
        assertEquals(View.GONE, list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_showmore).getVisibility());
        majlis.findViewById(R.id.tv_showmore).performClick();
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.iv_big_picture).getVisibility());
        majlis.findViewById(R.id.iv_share_notification).performClick();
        // The share text puts the title, then " :", a line break and the body.
        assertTrue(chosen(shadowOf(alerts).getNextStartedActivity()).getStringExtra(Intent.EXTRA_TEXT).contains("Majlis :\nTonight after Isha"));

        // The new alert's row, recycled for the other alert, is no longer highlighted.
        RecyclerView.ViewHolder holder = list.getChildViewHolder(newRow);
        // With two rows, 1 - position swaps 0 and 1. The highlighted holder is bound to the other
        // alert, whose background must come back null.
        list.getAdapter().bindViewHolder(holder, 1 - holder.getLayoutPosition());
        assertNull(newRow.getBackground());

        // Clearing empties Realm, detaches the adapter, shows a toast and resets alertsRead to 0.
        shadowOf(alerts).clickMenuItem(R.id.action_clear);
        assertTrue(Realm.getDefaultInstance().where(NotificationModel.class).findAll().isEmpty());
        assertNull(list.getAdapter());
        assertEquals("Alerts Cleared", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Prefs.getInt("alertsRead", 0));
        // Back starts HomeActivity instead of only popping the stack, and finishes the alerts
        // screen.
        alerts.onBackPressed();
        assertEquals(HomeActivity.class.getName(), shadowOf(alerts).getNextStartedActivity().getComponent().getClassName());
        assertTrue(alerts.isFinishing());
    }

    @Test
    public void receivedPushIsShownAndStoredForAlerts() throws Exception {
        Intent push = new Intent().putExtra("title", "Eid Mubarak").putExtra("body", "Greetings to all")
                .putExtra("largeIcon", "ichappy").putExtra("bigPicture", api.url("images/slide1.png"));
        // Flags 0 and start id 1 deliver the push intent once to the service.
        Robolectric.buildService(NotificationExtenderBareBones.class, push).create().startCommand(0, 1);
        // Storing happens after startCommand returns, so the test polls until the record exists
        // and already holds its big picture link.
        ApiServer.waitFor(() -> !Realm.getDefaultInstance().where(NotificationModel.class).findAll().isEmpty()
                && Realm.getDefaultInstance().where(NotificationModel.class).findAll().get(0).getBigPicture() != null);

        NotificationModel stored = Realm.getDefaultInstance().where(NotificationModel.class).findAll().get(0);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The system notification is posted under the stored record's id, with the title in the
        // standard android.title extra.
        assertEquals("Eid Mubarak", shadowOf(manager).getNotification(stored.getId()).extras.getString("android.title"));
        assertEquals("ichappy", stored.getLargeIcon());
        AlertsActivity alerts = Robolectric.buildActivity(AlertsActivity.class).setup().get();
        // A fresh alerts screen reads the same Realm record and shows the title and body on
        // consecutive lines.
        assertTrue(ApiServer.shownText(alerts.findViewById(R.id.rv_alerts)).contains("Eid Mubarak\nGreetings to all"));
    }

    @Test
    public void biographiesPageThroughAndShare() throws Exception {
        BioDataListActivity names = Robolectric.buildActivity(BioDataListActivity.class).setup().get();
        ListView list = names.findViewById(R.id.lv_names);
        // The names list has 14 entries, and the tapped position goes to the pager as the
        // "position" extra.
        assertEquals(14, list.getAdapter().getCount());
        shadowOf(list).performItemClick(3);
        Intent open = shadowOf(names).getNextStartedActivity();
        assertEquals(3, open.getIntExtra("position", 0));

        BioDataPagerActivity pager = Robolectric.buildActivity(BioDataPagerActivity.class, open).setup().get();
        ViewPager pages = pager.findViewById(R.id.vp_biodata);
        assertEquals(3, pages.getCurrentItem());
        // Previous and next each move one page: 3 goes to 2, then two steps forward reach 4.
        pager.findViewById(R.id.iv_previous).performClick();
        assertEquals(2, pages.getCurrentItem());
        pager.findViewById(R.id.iv_next).performClick();
        pager.findViewById(R.id.iv_next).performClick();
        assertEquals(4, pages.getCurrentItem());

        pager.findViewById(R.id.tv_share_masoom_details).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        String text = chosen(shadowOf(pager).getNextStartedActivity()).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("Name : Hussain\nAgnomen : Abu Abdellah\n"));

        // Storage permissions are granted before the image option is chosen, because the
        // screenshot is written to external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        pager.findViewById(R.id.tv_share_masoom_details).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Advances the main looper by 200 ms so that the delayed capture and share can run.
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        Intent image = chosen(shadowOf(pager).getNextStartedActivity());
        assertEquals("image/jpeg", image.getType());
        File shot = new File(((Uri) image.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // The JPEG is saved in a LiveHolyShrines folder under external storage and must not be
        // empty.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "LiveHolyShrines"), shot.getParentFile());
        assertTrue(shot.length() > 0);
    }

    @Test
    public void aboutFacebookAndPrivacyShowTheirContent() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertTrue(ApiServer.shownText(about.findViewById(R.id.ftv)).contains(about.getString(R.string.about_us)));

        FacebookActivity facebook = Robolectric.buildActivity(FacebookActivity.class).setup().get();
        // The social page screen has no layout id for its WebView, so the test takes the first
        // child of the content root.
        WebView page = (WebView) ((ViewGroup) facebook.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://facebook.com/example_account", shadowOf(page).getLastLoadedUrl());

        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        assertTrue(ApiServer.shownText(privacy.findViewById(android.R.id.content)).contains(privacy.getString(R.string.privacy_policy)));
        // The home (up) menu item finishes the privacy screen.
        shadowOf(privacy).clickMenuItem(android.R.id.home);
        assertTrue(privacy.isFinishing());
    }
}
