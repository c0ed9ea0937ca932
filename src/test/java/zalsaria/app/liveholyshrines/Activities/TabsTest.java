/*
 * Tests the tabs of HomeActivity: the live, media and write-ups grids, the More list with its
 * alerts count, and the language choice. Each test starts from a Home built with the
 * ApiServer.launch() intent and reads rows through ApiServer.row. Taps either click a row view or,
 * in the More list, send touch events at the row's centre. Started activities are read one at a
 * time from the Home's shadow.
 */
package zalsaria.app.liveholyshrines.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import io.realm.Realm;
import zalsaria.app.liveholyshrines.ApiServer;
import zalsaria.app.liveholyshrines.Models.NotificationModel;
import zalsaria.app.liveholyshrines.R;
import zalsaria.app.liveholyshrines.SalaatTimesLibrary.SalaatTimesActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A 360 by 1200 dp screen is tall enough to lay out more grid rows at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class TabsTest {

    @Rule
    public final ApiServer api = new ApiServer();
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // Rebuilt before each test, so no test sees the started-activity queue or dialogs of
        // another test.
        home = Robolectric.buildActivity(HomeActivity.class, ApiServer.launch()).setup().get();
    }

    /**
     * Passes the grid and positions to ApiServer.row. A second position, as in the recycled-row
     * checks, is passed through as given.
     */
    private View row(int grid, int... positions) {
        return ApiServer.row((RecyclerView) home.findViewById(grid), positions);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Returns the drawable resource id that the ImageView's drawable was created from, so it can
     * be compared with R.drawable values.
     */
    private static int imageOf(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Removes and returns the oldest activity that Home started, so each call sees the next one.
     */
    private Intent opened() {
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Scans the messages logged under the Tracker tag for the given substring.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private void tapMoreRow(int position) {
        RecyclerView more = home.findViewById(R.id.rv_more);
        View child = more.getLayoutManager().findViewByPosition(position);
        // findViewByPosition gives null for a row that is not laid out, which makes this line
        // throw.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        // Sends a down event and, 50 ms later, an up event at the centre of the row.
        more.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        more.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void liveGridTintsPromotedRowsAndOpensTheirScreens() throws Exception {
        View video = row(R.id.rv_liveholy_shrines, 0), ad = row(R.id.rv_liveholy_shrines, 2), notice = row(R.id.rv_liveholy_shrines, 3);
        assertEquals("Makkah Live", text(video, R.id.tv_title));
        assertEquals(View.GONE, video.findViewById(R.id.tv_ads).getVisibility());
        assertEquals(View.VISIBLE, ad.findViewById(R.id.tv_ads).getVisibility());
        // Promoted rows get the lightpixel background.
        assertEquals(R.drawable.lightpixel, shadowOf(ad.getBackground()).getCreatedFromResId());
        assertEquals("Announcement", text(notice, R.id.tv_ads));
        // Position 3 rebound as position 2 shows Advertisement in place of Announcement.
        assertEquals("Advertisement", text(row(R.id.rv_liveholy_shrines, 3, 2), R.id.tv_ads));

        ad.performClick();
        Intent adText = opened();
        assertEquals(AdsTextActivity.class.getName(), adText.getComponent().getClassName());
        assertEquals("Ziarat Tours", adText.getStringExtra("name"));
        assertEquals("ADVERTISEMENT", adText.getStringExtra("adsorann"));
        assertEquals("http://tours.example", adText.getStringExtra("adlink"));
        notice.performClick();
        // An announcement opens the same ad screen, with ANNOUNCEMENT in adsorann.
        assertEquals("ANNOUNCEMENT", opened().getStringExtra("adsorann"));

        video.performClick();
        Intent player = opened();
        assertEquals(VideoViewActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(api.url("media/makkah.mp4"), player.getStringExtra("videoPath"));
        // Opening a live video logs "LHS-LIVE-" followed by the row title under Tracker.
        assertTrue(logged("LHS-LIVE-Makkah Live"));
        row(R.id.rv_liveholy_shrines, 1).performClick();
        // The row at position 1 passes its link as vitamioPath instead of videoPath.
        assertEquals(api.url("media/karbala.mp4"), opened().getStringExtra("vitamioPath"));
    }

    @Test
    public void mediaGridShowsTypeIconCategoryAndAuthor() throws Exception {
        View video = row(R.id.rv_media, 0), audio = row(R.id.rv_media, 1), ad = row(R.id.rv_media, 2);
        assertEquals(R.drawable.video_icon, imageOf(video, R.id.iv_media_type));
        assertEquals(R.drawable.audio_icon, imageOf(audio, R.id.iv_media_type));
        assertEquals("Dua", text(video, R.id.tv_sub_title));
        assertEquals("Ali Reciter", text(video, R.id.tv_sub_title2));
        assertEquals("Book House", text(ad, R.id.tv_sub_title));
        // An ad row hides the second subtitle, which holds the author for media rows.
        assertEquals(View.GONE, ad.findViewById(R.id.tv_sub_title2).getVisibility());

        video.performClick();
        assertEquals(api.url("media/kumail.mp4"), opened().getStringExtra("videoPath"));
        assertTrue(logged("LHS-Media-Dua-e-Kumail"));
        // Recycled rows: an ad after an announcement, a plain row after an ad.
        SplashActivity.mediaResult.get(0).setCtype("ann-video");
        assertEquals("Advertisement", text(row(R.id.rv_media, 0, 2), R.id.tv_ads));
        assertEquals(View.VISIBLE, row(R.id.rv_media, 2, 1).findViewById(R.id.iv_media_type).getVisibility());
    }

    @Test
    public void writeUpsGridShowsTheStoredWriteUps() throws Exception {
        View text = row(R.id.rv_writeups, 0), image = row(R.id.rv_writeups, 1);
        assertEquals("Ziarat of Imam Hussain (as)", text(text, R.id.tv_title));
        assertEquals("Live Holy Shrines", text(text, R.id.tv_sub_title));
        assertEquals(View.VISIBLE, text.findViewById(R.id.iv_writeups_audio).getVisibility());
        assertEquals("Mafatih al-Jinan", text(image, R.id.tv_sub_title));
        assertEquals(View.INVISIBLE, image.findViewById(R.id.iv_writeups_audio).getVisibility());
        assertEquals(View.VISIBLE, row(R.id.rv_writeups, 1, 0).findViewById(R.id.iv_writeups_audio).getVisibility());

        text.performClick();
        Intent reader = opened();
        assertEquals(WriteUpsActivity.class.getName(), reader.getComponent().getClassName());
        assertTrue(reader.getStringExtra("textdetail").contains("Peace be upon you"));
        assertEquals(api.url("media/ziarat.wav"), reader.getStringExtra("audioLink"));
        image.performClick();
        reader = opened();
        assertEquals(api.url("images/writeup.png"), reader.getStringExtra("imagedetail"));
        assertFalse(reader.hasExtra("audioLink"));
    }

    @Test
    public void moreRowsOpenTheirScreens() throws Exception {
        // Rows 2 and 4 are null here: row 2 is the alerts row and row 4 opens the language dialog,
        // and both are tested on their own below.
        assertEquals(8, ((RecyclerView) home.findViewById(R.id.rv_more)).getAdapter().getItemCount());
        Class<?>[] screens = {SalaatTimesActivity.class, CalendarActivity.class, null, BioDataListActivity.class,
                null, AboutUsActivity.class, FacebookActivity.class, PrivacyActivity.class};
        for (int position = 0; position < screens.length; position++) {
            if (screens[position] != null) {
                tapMoreRow(position);
                assertEquals(screens[position].getName(), opened().getComponent().getClassName());
            }
        }
    }

    @Test
    public void alertsRowShowsTheUnreadCountAndOpensAlerts() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.createObject(NotificationModel.class).setId(1);
        realm.createObject(NotificationModel.class).setId(2);
        realm.commitTransaction();
        // Home is rebuilt after the two records are stored, because the alerts count is read when
        // the screen is created.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView more = home.findViewById(R.id.rv_more);
        View alertsRow = more.getLayoutManager().findViewByPosition(2);
        assertEquals("2", text(alertsRow, R.id.tv_num_of_alerts));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_more_badge).getVisibility());

        tapMoreRow(2);
        Intent alerts = opened();
        assertEquals(AlertsActivity.class.getName(), alerts.getComponent().getClassName());
        // The unread count is passed on as the newItems string, and Home finishes when alerts
        // opens.
        assertEquals("2", alerts.getStringExtra("newItems"));
        assertTrue(home.isFinishing());
    }

    @Test
    public void languageChoiceIsStoredAndHomeReloadsInIt() throws Exception {
        tapMoreRow(4);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks list item 1 and confirms it. Idling then runs the work that the confirm button
        // posts to the main looper.
        dialog.getListView().performItemClick(null, 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, Prefs.getInt("languageId", 0));
        // Choice 1 is stored as languageId 1 and applies the Arabic locale to Home's resources.
        assertEquals("ar", home.getResources().getConfiguration().locale.getLanguage());
        Intent reload = opened();
        assertEquals(HomeActivity.class.getName(), reload.getComponent().getClassName());
        assertTrue(home.isFinishing());
        // The reload intent is used to build the new Home, whose first live title must appear in
        // the chosen language.
        home = Robolectric.buildActivity(HomeActivity.class, reload).setup().get();
        assertEquals("\u0645\u0643\u0629 \u0627\u0644\u0645\u0643\u0631\u0645\u0629", text(row(R.id.rv_liveholy_shrines, 0), R.id.tv_title));
    }
}
