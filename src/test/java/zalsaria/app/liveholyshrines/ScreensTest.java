/*
 * Opens each activity the manifest declares under Robolectric and fails if any of them throws
 * while being created, started or resumed. The ApiServer rule gives the run a mock API and an
 * emptied Realm. Storage permissions and a one-item write-up list are set up before the loop.
 */
package zalsaria.app.liveholyshrines;

import android.Manifest;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import zalsaria.app.liveholyshrines.Activities.SplashActivity;
import zalsaria.app.liveholyshrines.Models.WriteUpsDataModel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Rule
    public final ApiServer api = new ApiServer();

    @Test
    public void everyDeclaredActivityOpensAndResumes() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        WriteUpsDataModel writeUp = new WriteUpsDataModel();
        writeUp.setDetail("<p>text</p>");
        // The field is static, so a fresh one-item list is assigned rather than relying on what an
        // earlier test left in it.
        SplashActivity.writeupResult = new ArrayList<>();
        SplashActivity.writeupResult.add(writeUp);

        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // The count is fixed at 16, so adding or removing an activity in the manifest fails here
        // until this number changes.
        assertEquals(16, activities.length);
        for (ActivityInfo info : activities) {
            // The manifest's name is fully qualified, which Class.forName needs; asSubclass throws
            // ClassCastException for a class that is not an Activity.
            Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
            // setup() runs onCreate, onStart and onResume, and throws what they throw.
            Robolectric.buildActivity(type).setup();
        }
    }
}
