/*
 * Static helpers with no state: a network check through ConnectivityManager, an alert with only an
 * OK button and an optional title, a view intent for any URL, a fixed page address, and two form
 * checks.
 */
package zalsaria.app.liveholyshrines.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.util.Patterns;

/**
 * Helpers shared by the screens: connectivity, message dialogs, links and form checks.
 */
public class CommonMethods {

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no network, and that counts as offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Passes a null title, so the dialog shows no title row.
     */
    public static void showDialog(Context context, String message) {
        showDialog(context, message, null);
    }

    public static void showDialog(Context context, String message, String title) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    public static Intent openLink(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    public static String getFacebookPageURL(Context context) {
        return "https://facebook.com/example_account";
    }

    public static boolean isFieldEmpty(String value) {
        // Whitespace-only input such as " " counts as empty.
        return value == null || value.trim().isEmpty();
    }

    public static boolean isValidEmail(String email) {
        // Null fails, and "a@mail" fails the platform pattern because its domain has no dot.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
