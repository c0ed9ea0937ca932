/*
 * Opens HomeActivity against the ApiServer rule, mostly with the intent from ApiServer.launch,
 * while every test runs with the default time zone set to a half-hour zone. The tests check the
 * header's date and prayer rows against PrayTime, the carousel with and without splash slides, the
 * timed footer rotation across a pause, the share chooser, the update dialog and the unread-alert
 * badge counted from Realm.
 */
package zalsaria.app.liveholyshrines.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pixplicity.easyprefs.library.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import io.realm.Realm;
import zalsaria.app.liveholyshrines.ApiServer;
import zalsaria.app.liveholyshrines.Models.NotificationModel;
import zalsaria.app.liveholyshrines.R;
import zalsaria.app.liveholyshrines.SalaatTimesLibrary.util.PrayTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Rule
    public final ApiServer api = new ApiServer();
    private TimeZone zone;

    /**
     * TimeZone.setDefault is global to the JVM, so the old zone is saved for tearDown to restore.
     */
    @Before
    public void setUp() throws Exception {
        zone = TimeZone.getDefault();
        // Half-hour zone: the prayer times keep the offset's fraction.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
    }

    @After
    public void tearDown() throws Exception {
        TimeZone.setDefault(zone);
    }

    private HomeActivity openHome() throws Exception {
        return Robolectric.buildActivity(HomeActivity.class, ApiServer.launch()).setup().get();
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private static int footerColor(HomeActivity home) {
        // The cast fails unless the footer background is a plain ColorDrawable.
        return ((ColorDrawable) home.findViewById(R.id.tv_footer).getBackground()).getColor();
    }

    @Test
    public void headerShowsTheDateAndTheCurrentAndNextPrayer() throws Exception {
        // Sets Robolectric's clock to the real time, so the screen's times match the wall-clock
        // values used below.
        SystemClock.setCurrentTimeMillis(new Date().getTime());
        HomeActivity home = openHome();
        ApiServer.waitFor(() -> text(home, R.id.tv_namaz_name2).length() > 0);

        assertEquals(new SimpleDateFormat("EEEE d MMMM yyyy", Locale.US).format(new Date()), text(home, R.id.tv_english_islamic_date));
        // Each row pairs a prayer with its time today, and the next row holds the prayer after it.
        List<String> names = Arrays.asList("Fajr", "Dhuhr", "Asr", "Maghrib", "Isha");
        int[] indexes = {0, 2, 3, 5, 6};
        // 5.5 is the offset in hours of the zone set in setUp; the coordinates are the ones the
        // fragment uses.
        ArrayList<String> times = new PrayTime().getPrayerTimes(Calendar.getInstance(), 24.860899, 67.064343, 5.5, false);
        // The screen shows the 24-hour times in 12-hour form, for example "18:45" as "06:45 PM".
        SimpleDateFormat input = new SimpleDateFormat("HH:mm"), output = new SimpleDateFormat("hh:mm aa");
        // The shown current prayer decides which time is compared, so the test holds at any hour.
        int now = names.indexOf(text(home, R.id.tv_namaz_name1));
        assertEquals(output.format(input.parse(times.get(indexes[now]))), text(home, R.id.tv_namaz_time1));
        // Wraps with modulo 5, so after Isha the next row shows Fajr.
        assertEquals(names.get((now + 1) % 5), text(home, R.id.tv_namaz_name2));
        assertEquals(View.GONE, home.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void carouselShowsTheSlidesOrTheDefaultBanner() throws Exception {
        HomeActivity home = openHome();
        assertEquals(2, ((ViewPager) home.findViewById(R.id.imageSlider)).getAdapter().getCount());

        // Clearing the static slides and building without the launch intent leaves one page, the
        // default banner, whose image loads asynchronously.
        SplashActivity.imagePaths = null;
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager slider = home.findViewById(R.id.imageSlider);
        assertEquals(1, slider.getAdapter().getCount());
        ApiServer.waitFor(() -> ((ImageView) slider.getChildAt(0)).getDrawable() != null);
    }

    @Test
    public void footerUpdatesRotateEveryTwentySecondsColouredByType() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, ApiServer.launch()).setup();
        HomeActivity home = controller.get();
        // Each colour is checked before a 20-second step: three entries coloured by type, a fourth
        // in colorPrimary, then the cycle wraps back to the first.
        int[] colors = {R.color.happy_color, R.color.sad_color, R.color.alert_color, R.color.colorPrimary, R.color.happy_color};
        for (int color : colors) {
            assertEquals(ContextCompat.getColor(home, color), footerColor(home));
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.SECONDS);
        }
        // Five steps from the first of four entries give 5 mod 4 = 1, so the second entry's text
        // shows.
        assertEquals("Majlis-e-Aza after Isha prayers.", text(home, R.id.tv_footer));

        // The step that falls while the screen is away shows when it returns, and the rotation goes on.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.SECONDS);
        controller.resume();
        // alert_color is the third entry, one step after the second one shown before the pause.
        assertEquals(ContextCompat.getColor(home, R.color.alert_color), footerColor(home));
        shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.SECONDS);
        assertEquals(ContextCompat.getColor(home, R.color.colorPrimary), footerColor(home));
    }

    @Test
    public void shareMenuOpensTheChooserWithTheAppsText() throws Exception {
        HomeActivity home = openHome();
        shadowOf(home).clickMenuItem(R.id.action_share);

        Intent chooser = shadowOf(home).getNextStartedActivity();
        // The chooser carries the share intent as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Download Mobile Application"));
    }

    private static Dialog updateDialog() {
        // Other dialogs may be shown at the same time, so the update dialog is found by its OK
        // button; null until it appears.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.btn_dialog_ok) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void anotherServerVersionShowsTheUpdateDialog() throws Exception {
        api.override("getversion.php", "{\"1\":[{\"version\":\"9.0\"}]}");
        HomeActivity home = openHome();
        ApiServer.waitFor(() -> updateDialog() != null);

        Dialog dialog = updateDialog();
        dialog.findViewById(R.id.btn_dialog_ok).performClick();
        // OK opens the store page for the app's own package id.
        assertEquals("market://details?id=zalsaria.app.liveholyshrines", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void unreadAlertsAreCountedByDistinctId() throws Exception {
        // Stores ids 7, 7 and 8 before the screen opens; duplicate ids count once, so the total is
        // 2.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        for (int id : new int[]{7, 7, 8}) {
            realm.createObject(NotificationModel.class).setId(id);
        }
        realm.commitTransaction();
        HomeActivity home = openHome();

        // The count is saved to preferences under alertsTotal and shows the More tab's badge.
        assertEquals(2, Prefs.getInt("alertsTotal", 0));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_more_badge).getVisibility());
    }
}
