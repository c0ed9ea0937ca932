/*
 * Tests WriteUpsActivity in its three modes, which the intent extras textdetail, imagedetail and
 * audioLink select, plus AdsTextActivity and VideoViewActivity. Before each test, setUp grants
 * both storage permissions, and single tests take them away where needed. The helpers turn a
 * TextView's pixel size back into sp, parse the "m : s" time labels into seconds, reach the
 * reader's private mediaPlayer field by reflection, and build a fully set-up reader from an
 * intent. Text size lives in Prefs between readers, and cached downloads live in the app's files
 * directory.
 */
package zalsaria.app.liveholyshrines.Activities;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import zalsaria.app.liveholyshrines.ApiServer;
import zalsaria.app.liveholyshrines.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    @Rule
    public final ApiServer api = new ApiServer();

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Divides the pixel size by the pixel size of 1 sp. For example, 36 px at a scale of 2 gives
     * 18.
     */
    private static float textSize(TextView view) {
        return view.getTextSize() / TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, view.getResources().getDisplayMetrics());
    }

    /**
     * Trims the label and splits it on " : ", so "2 : 05" gives 2 * 60 + 5 = 125. Any other format
     * throws while parsing or indexing.
     */
    private static int seconds(WriteUpsActivity reader, int id) {
        String[] time = ((TextView) reader.findViewById(id)).getText().toString().trim().split(" : ");
        return Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]);
    }

    /**
     * Reads the private field named mediaPlayer, so renaming that field breaks these tests at
     * runtime.
     */
    private static MediaPlayer player(WriteUpsActivity reader) throws Exception {
        Field field = WriteUpsActivity.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(reader);
    }

    private static WriteUpsActivity open(Intent intent) {
        return Robolectric.buildActivity(WriteUpsActivity.class, intent).setup().get();
    }

    @Test
    public void writeUpTextZoomsWithinBoundsAndTheSizeIsRemembered() {
        Intent intent = new Intent().putExtra("textdetail", "<h3>Ziarat</h3><p>Peace be upon you</p>");
        WriteUpsActivity reader = open(intent);
        TextView text = reader.findViewById(R.id.tv_writeups_text);
        assertTrue(text.getText().toString().contains("Peace be upon you"));
        assertFalse(text.getText().toString().contains("<p>"));
        // 18 sp is the starting size when no size is stored in Prefs.
        assertEquals(18, textSize(text), 0.01);

        // One zoom-in adds 1 sp: 18 becomes 19.
        reader.findViewById(R.id.iv_zoom_in).performClick();
        assertEquals(19, textSize(text), 0.01);
        // Ten zoom-outs from 19 would reach 9, but the size stops at 14, the lower bound.
        for (int i = 0; i < 10; i++) {
            reader.findViewById(R.id.iv_zoom_out).performClick();
        }
        assertEquals(14, textSize(text), 0.01);
        // Finishing the reader writes the current size to Prefs under textSize, and the next
        // reader starts from that size.
        reader.finish();
        assertEquals(14, Prefs.getInt("textSize", 0));

        assertEquals(14, textSize((TextView) open(intent).findViewById(R.id.tv_writeups_text)), 0.01);
        // A reader without audioLink hides the audio controls.
        assertEquals(View.GONE, open(intent).findViewById(R.id.ll_audio_container).getVisibility());

        // Internal storage needs no permission, so the reader stays open without it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertFalse(open(intent).isFinishing());
    }

    @Test
    public void aClosedReaderStopsItsClock() {
        // Building the reader starts a repeating clock on the main looper, and destroying it must
        // remove that clock.
        Robolectric.buildActivity(WriteUpsActivity.class, new Intent().putExtra("textdetail", "text")).setup().pause().stop().destroy();
        // After two idle seconds an empty queue reports Duration.ZERO. Any task still scheduled
        // would show up as a later time.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void writeUpImageIsShownAndCachedForTheNextVisit() throws Exception {
        Intent intent = new Intent().putExtra("imagedetail", api.url("images/writeup.png"));
        WriteUpsActivity reader = open(intent);
        // Image mode shows the image and hides the zoom controls, which only apply to text.
        assertEquals(View.VISIBLE, reader.findViewById(R.id.iv_writeups_image).getVisibility());
        assertEquals(View.GONE, reader.findViewById(R.id.ll_zoom_container).getVisibility());
        // The cached copy is named after the last path segment of the URL and kept in internal
        // files.
        final File cached = new File(reader.getFilesDir(), "writeup.png");
        // The copy is whole once it has the served file's length.
        ApiServer.waitFor(() -> cached.length() == new File("stubs/api/images/writeup.png").length());

        // The image view and the download fetch it once each; the second visit reads the file.
        ApiServer.waitFor(() -> Collections.frequency(api.requested, "images/writeup.png") == 2);
        open(intent);
        // Waits briefly so that any extra fetch from the second visit would show up in
        // api.requested before the count is checked.
        Thread.sleep(500);
        assertEquals(2, Collections.frequency(api.requested, "images/writeup.png"));
    }

    @Test
    public void writeUpAudioDownloadsAndPlaysWithTheRemainingTime() throws Exception {
        ActivityController<WriteUpsActivity> controller = Robolectric.buildActivity(WriteUpsActivity.class,
                new Intent().putExtra("audioLink", api.url("media/ziarat.wav"))).setup();
        WriteUpsActivity reader = controller.get();
        MediaPlayer player = player(reader);
        final File cached = new File(reader.getFilesDir(), "ziarat.wav");
        // The 125000 ms duration must be registered for the cached path before play is pressed.
        // ShadowMediaPlayer only prepares sources it knows.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached.getPath()), new ShadowMediaPlayer.MediaInfo(125000, 0));

        // Pressing play downloads the file first and then plays it, so the test waits for the seek
        // bar container to appear.
        reader.findViewById(R.id.iv_play).performClick();
        ApiServer.waitFor(() -> reader.findViewById(R.id.rl_seekbar_container).getVisibility() == View.VISIBLE);
        assertTrue(cached.exists());
        // The seek bar's maximum is the track's duration in milliseconds.
        assertEquals(125000, ((SeekBar) reader.findViewById(R.id.seekBar)).getMax());
        // Times count down what is left: 5 s of playing leaves 5 s less than when it began.
        int total = seconds(reader, R.id.txt_total_time);
        // The total label is at most 125 s. The lower bound leaves room for time played while the
        // test waited.
        assertTrue(total > 120 && total <= 125);
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        // A delta of 1 s absorbs rounding of the labels to whole seconds.
        assertEquals(total - 5, seconds(reader, R.id.txt_running_time), 1);
        // The download plays through the reader's one player, which closing the reader releases.
        assertSame(player, player(reader));
        controller.pause().stop().destroy();
        // Destroying the reader releases the player, which puts it in the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

        // After the file is cached, download reports that it already exists, while a reader with
        // no audioLink reports that no audio is available.
        reader.findViewById(R.id.iv_download).performClick();
        assertEquals("Audio already exists", ShadowToast.getTextOfLatestToast());
        open(new Intent().putExtra("textdetail", "text")).findViewById(R.id.iv_download).performClick();
        assertEquals("Audio Not Available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adDetailShowsItsContentAndTheCategoryIconOpensTheLink() {
        Intent intent = new Intent().putExtra("name", "Ziarat Tours").putExtra("adsorann", "ADVERTISEMENT")
                .putExtra("detail", "<p>Group ziarat: 100% #1</p>").putExtra("adlink", "http://tours.example")
                .putExtra("imagelink", api.url("images/thumb.png")).putExtra("category", api.url("images/thumb.png"));
        AdsTextActivity ad = Robolectric.buildActivity(AdsTextActivity.class, intent).setup().get();

        // The title joins the name and the adsorann extra with " - ".
        assertEquals("Ziarat Tours - ADVERTISEMENT", ((TextView) ad.findViewById(R.id.tv_ads_title)).getText().toString());
        // The detail HTML goes to the WebView unchanged, symbols included.
        assertEquals("<p>Group ziarat: 100% #1</p>", shadowOf((WebView) ad.findViewById(R.id.wv_details)).getLastLoadDataWithBaseURL().data);
        // The category icon opens the adlink extra with ACTION_VIEW.
        ad.findViewById(R.id.iv_category).performClick();
        Intent link = shadowOf(ad).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse("http://tours.example"), link.getData());
    }

    @Test
    public void videoPlayerShowsTitleDetailAndPlaysThePath() {
        Intent intent = new Intent().putExtra("title", "Karbala Live").putExtra("detail", "<p>From the shrine</p>")
                .putExtra("vitamioPath", api.url("media/karbala.mp4"));
        VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();

        assertEquals("Karbala Live", ((TextView) player.findViewById(R.id.tv_video_title)).getText().toString());
        // The detail is HTML with its tags removed, so the test trims the text before comparing.
        assertEquals("From the shrine", ((TextView) player.findViewById(R.id.tv_video_detail)).getText().toString().trim());
        VideoView video = player.findViewById(R.id.video_view);
        // This screen plays the vitamioPath extra and starts at once without a tap.
        assertEquals(api.url("media/karbala.mp4"), shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
    }
}
