/*
 * Drives one run from the launcher to the home screen, then reports what that screen holds as
 * printed lines and as a PNG. There is no ApiServer rule here, so no mock server is started and
 * api.base is not set by this class. open() builds an activity from an intent's component and is
 * used twice: first on the launch intent, then on the intent the splash starts. The two text()
 * helpers read a TextView by id, either from an activity or from a view such as a tab or a list
 * row.
 */
package zalsaria.app.liveholyshrines;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher would, under Robolectric, its host here: not part of the test
 * run (README: the start command). Opens the launcher activity, lets its requests finish, follows
 * the intent it starts, then prints what the home screen shows and saves it as target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The device's clock shows the host's date and time.
        SystemClock.setCurrentTimeMillis(new Date().getTime());
        android.app.Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage gives null when no activity is declared as the launcher, and
        // open() would then throw a NullPointerException.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open(launch);
        // Polls up to 10 s, idling the main looper each time, until the splash has asked to start
        // its next screen.
        ApiServer.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent it returns, unlike the peek above.
        Activity home = open(shadowOf(splash).getNextStartedActivity());
        // The real 3 s sleep lets other threads make progress; idling afterwards runs whatever
        // they posted to the main looper.
        Thread.sleep(3000);
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Screen:  " + home.getClass().getSimpleName());
        System.out.println("Date:    " + text(home, R.id.tv_english_islamic_date));
        System.out.println("Now:     " + text(home, R.id.tv_namaz_name1) + " " + text(home, R.id.tv_namaz_time1));
        System.out.println("Next:    " + text(home, R.id.tv_namaz_name2) + " " + text(home, R.id.tv_namaz_time2));
        System.out.println("Footer:  " + text(home, R.id.tv_footer));
        TabLayout tabs = home.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            View custom = tabs.getTabAt(i).getCustomView();
            // A tab with no custom view falls back to its own text, so tabs of both kinds can be
            // printed.
            System.out.println("Tab " + (i + 1) + ":   " + (custom != null ? text(custom, R.id.tv_more) : tabs.getTabAt(i).getText()));
        }
        RecyclerView live = home.findViewById(R.id.rv_liveholy_shrines);
        // getChildCount counts only the rows laid out in the list, not every adapter item, so only
        // those rows are printed.
        for (int i = 0; i < live.getChildCount(); i++) {
            View row = live.getChildAt(i);
            System.out.println("Live " + (i + 1) + ":  " + text(row, R.id.tv_title) + " / " + text(row, R.id.tv_sub_title));
        }

        View screen = home.getWindow().getDecorView();
        // createBitmap throws IllegalArgumentException if the decor view has not been measured and
        // its width or height is 0; the qualifiers on the class set a 360x640 dp screen.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Glide fades each image in over its placeholder; the fade starts at the first draw.
        screen.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // The second draw, one looper second later, captures the images after their fade.
        screen.draw(new Canvas(bitmap));
        // This is a relative path, resolved against the working directory; if the target folder is
        // missing, the FileOutputStream throws.
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so Android ignores the quality argument of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        // Throws NullPointerException if the id is not found and ClassCastException if the view is
        // not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
