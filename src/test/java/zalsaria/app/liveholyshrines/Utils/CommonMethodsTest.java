/*
 * Checks three helpers. isFieldEmpty treats null and blank input as empty. isValidEmail rejects an
 * address without a domain and one without an @. isOnline follows the ConnectivityManager's active
 * network.
 */
package zalsaria.app.liveholyshrines.Utils;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonMethodsTest {

    @Test
    public void formFieldChecks() {
        assertTrue(CommonMethods.isFieldEmpty(null));
        assertTrue(CommonMethods.isFieldEmpty("  "));
        assertFalse(CommonMethods.isFieldEmpty("salaam"));
        assertTrue(CommonMethods.isValidEmail("visitor@mail.example"));
        assertFalse(CommonMethods.isValidEmail("visitor@"));
        assertFalse(CommonMethods.isValidEmail("visitor mail.example"));
    }

    @Test
    public void onlineFollowsTheActiveNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric starts with a connected active network, so the device counts as online until
        // that network is cleared.
        assertTrue(CommonMethods.isOnline(context));
        // A null active network stands for no connection, and isOnline must then report false.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(CommonMethods.isOnline(context));
    }
}
