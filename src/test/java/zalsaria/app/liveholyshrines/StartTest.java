/*
 * Checks the splash screen's start-up paths against the mock API. A full load opens Home with
 * every list filled. A failed write-ups fetch still opens Home with lost set to 1. A failed slide
 * fetch opens Home only once and shows a toast. A granted location ends as a OneSignal tag. Each
 * test gets a fresh ApiServer and an emptied Realm from the rule. A failure is forced by
 * overriding one PHP path with the body "unavailable".
 */
package zalsaria.app.liveholyshrines;

import android.Manifest;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.onesignal.OneSignal;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import io.realm.Realm;
import zalsaria.app.liveholyshrines.Activities.HomeActivity;
import zalsaria.app.liveholyshrines.Activities.SplashActivity;
import zalsaria.app.liveholyshrines.Models.WriteUpsDataModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public final ApiServer api = new ApiServer();

    @Test
    public void splashLoadsTheApiAndOpensHomeWithIt() throws Exception {
        Intent home = ApiServer.launch();

        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The -1 default tells a missing extra apart from 0, which is what a full load sends.
        assertEquals(0, home.getIntExtra("lost", -1));
        // These counts come from the files under stubs/api; changing those files means changing
        // these numbers.
        assertEquals(2, SplashActivity.imagePaths.size());
        assertEquals(4, SplashActivity.footerResult.length());
        assertEquals(6, SplashActivity.imageResult.size());
        assertEquals(3, SplashActivity.mediaResult.size());
        assertEquals(2, Realm.getDefaultInstance().where(WriteUpsDataModel.class).findAll().size());

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        RecyclerView live = activity.findViewById(R.id.rv_liveholy_shrines);
        assertEquals(6, live.getAdapter().getItemCount());
    }

    private static SplashActivity splash() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash finishes itself after starting Home, so this waits for the whole start-up to
        // end, or times out after 10 s.
        ApiServer.waitFor(() -> splash.isFinishing());
        return splash;
    }

    @Test
    public void aFailedWriteUpsFetchOpensHomeOnTheStoredOnes() throws Exception {
        api.override("getwriteupsdata.php", "unavailable");
        // The field is static and may hold an earlier test's list, so it is emptied first.
        SplashActivity.writeupResult = new java.util.ArrayList<>();
        Intent home = shadowOf(splash()).getNextStartedActivity();

        assertEquals(1, home.getIntExtra("lost", -1));
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // With lost set to 1, Home opens on its third tab (index 2) instead of the first.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.tabs_viewpager)).getCurrentItem());
    }

    @Test
    public void aFailedSlideFetchOpensHomeOnce() throws Exception {
        api.override("getadsdata.php", "unavailable");
        SplashActivity splash = splash();
        // Waits for the write-ups to be stored, so any later start the splash might make has
        // already happened before the checks below.
        ApiServer.waitFor(() -> !Realm.getDefaultInstance().where(WriteUpsDataModel.class).findAll().isEmpty());

        assertEquals(1, shadowOf(splash).getNextStartedActivity().getIntExtra("lost", -1));
        // The call above consumed the first intent, so null here shows Home was started only once.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals("Internet Connection Error", ShadowToast.getTextOfLatestToast());
    }

    /** The device's geocoder, which finds an address with no country, then one in a country. */
    @Implements(Geocoder.class)
    public static class CountryGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            address.setCountryName("Pakistan ");
            // The first address has no country and the second has a trailing space, so the test
            // passes only if the app skips countryless addresses and trims the name.
            return Arrays.asList(new Address(Locale.US), address);
        }
    }

    @Test
    @Config(shadows = CountryGeocoder.class)
    public void grantedLocationSendsTheCountryAsPushTag() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(24.86);
        location.setLongitude(67.06);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // A last-known GPS fix stamped with the current time, near the coordinates used in
        // PrayTimeTest, so the app has a location without waiting for updates.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        assertNotNull(ApiServer.launch());
        // The expected value has no trailing space, unlike the geocoder's "Pakistan ".
        assertEquals("Pakistan", OneSignal.getTags().get("type"));
    }
}
