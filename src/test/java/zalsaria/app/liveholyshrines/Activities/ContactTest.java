/*
 * Drives ContactUsActivity, MapsActivity and ActivityReviews under Robolectric, with the ApiServer
 * rule serving the contact data. Small helpers read a view's text, click a view and take the
 * intent it started, fill the feedback form, and read the newest dialog's message. The tests check
 * that fetched contacts fill the screen and are cached for offline use, that each link builds its
 * intent, that the form's checks run before a real mail reaches a local SMTP server, and the
 * reviews list and rating dialog.
 */
package zalsaria.app.liveholyshrines.Activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.subethamail.smtp.helper.SimpleMessageListener;
import org.subethamail.smtp.server.SMTPServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import zalsaria.app.liveholyshrines.ApiServer;
import zalsaria.app.liveholyshrines.R;
import zalsaria.app.liveholyshrines.Utils.MyConstants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactTest {

    @Rule
    public final ApiServer api = new ApiServer();

    private static String text(ContactUsActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Pops the next activity the shadow recorded after the click; null means the click started
     * nothing.
     */
    private static Intent opened(ContactUsActivity screen, int id) {
        screen.findViewById(id).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Only email and message vary, and the other three fields stay fixed, so each check is reached
     * by changing one value.
     */
    private static void fill(ContactUsActivity screen, String email, String message) {
        ((EditText) screen.findViewById(R.id.et_contact_name)).setText("Ali");
        ((EditText) screen.findViewById(R.id.et_contact_email)).setText(email);
        ((EditText) screen.findViewById(R.id.et_contact_phone)).setText("+10000000009");
        ((EditText) screen.findViewById(R.id.et_contact_subject)).setText("Dua request");
        ((EditText) screen.findViewById(R.id.et_contact_message)).setText(message);
    }

    private static String submit(ContactUsActivity screen) {
        screen.findViewById(R.id.btn_submit).performClick();
        return submitted();
    }

    /** The message of the newest dialog: a check's alert, the sending progress, then the thanks. */
    private static String submitted() {
        // Finds the message by the platform id; a dialog without that view gives null instead of
        // throwing.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message == null ? null : String.valueOf(message.getText());
    }

    @Test
    public void contactsFillTheScreenAndAreCachedForTheNextVisit() throws Exception {
        final ContactUsActivity screen = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        // Contacts load in the background, so the test polls until the server's address appears.
        ApiServer.waitFor(() -> text(screen, R.id.tv_address).equals("Main Road, Karachi"));
        // Both phone numbers share one view, one number per line.
        assertEquals("+10000000003\n+10000000004", text(screen, R.id.tv_phone_both));
        assertTrue(Prefs.getString("contacts", "").contains("Main Road, Karachi"));
        // The static map takes latitude first.
        Object request = screen.findViewById(R.id.iv_map_image).getTag();
        // Reflection reads the private model field of the image request stored as the view's tag,
        // which holds the static map URL.
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        assertTrue(String.valueOf(model.get(request)).contains("center=24.860899,67.064343&"));

        // With the server stopped, the second screen can fill its views only from the contacts the
        // first one cached.
        api.stop();
        ContactUsActivity offline = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        assertEquals("+10000000001\n+10000000002", text(offline, R.id.tv_whatsapp_link));

        Intent map = opened(offline, R.id.iv_map_image);
        assertEquals(MapsActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(MapsActivity.class.getName(), opened(offline, R.id.tv_address).getComponent().getClassName());
        // MapsActivity is built from the intent the offline screen started and reads the same
        // cache; its WebView is the content frame's only child because the WebView itself was
        // passed to setContentView.
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, map).setup().get();
        WebView page = (WebView) ((ViewGroup) maps.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://maps.google.com/maps?q=24.860899,67.064343", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void linksOpenTheirIntents() throws Exception {
        ContactUsActivity screen = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        assertEquals(Uri.parse("https://facebook.com/example_account"), opened(screen, R.id.tv_facebook_link).getData());
        assertEquals(Uri.parse("http://www.contact-site.example"), opened(screen, R.id.tv_website_link).getData());
        Intent instagram = opened(screen, R.id.tv_instagram_link);
        assertEquals("com.instagram.android", instagram.getPackage());
        // The email link starts a chooser, and the mail intent sits inside it as EXTRA_INTENT with
        // the recipient list.
        Intent email = opened(screen, R.id.tv_email).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MyConstants.TO_EMAIL_ID, email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // No messaging app is installed under Robolectric, so the screen shows a toast and opens
        // the store page instead.
        Intent store = opened(screen, R.id.tv_whatsapp_link);
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
        assertEquals(Uri.parse("market://details?id=com.whatsapp"), store.getData());

        screen.findViewById(R.id.tv_phone_both).performClick();
        // The phone view opens a list dialog: item 3 starts an SMS to the second number, and item
        // 0 a call to the first.
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        options.performItemClick(null, 3, 3);
        assertEquals(Uri.parse("smsto:" + MyConstants.PHONE_NO_2), shadowOf(screen).getNextStartedActivity().getData());
        screen.findViewById(R.id.tv_phone_both).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The call is started from the permission result, after the test grants CALL_PHONE under
        // request code 1.
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:" + MyConstants.PHONE_NO_1), call.getData());
    }

    @Test
    public void feedbackIsCheckedThenMailed() throws Exception {
        final List<String> mails = new CopyOnWriteArrayList<>();
        // Port 0 lets the server pick a free port; the listener accepts every recipient and stores
        // each mail as sender, arrow, recipient and raw body.
        SMTPServer smtp = SMTPServer.port(0).simpleMessageListener(new SimpleMessageListener() {
            @Override
            public boolean accept(String from, String recipient) {
                return true;
            }

            @Override
            public void deliver(String from, String recipient, InputStream data) throws java.io.IOException {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Copies the stream in 4096-byte chunks until read reports the end.
                for (int n; (n = data.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                mails.add(from + " -> " + recipient + "\n" + body.toString("UTF-8"));
            }
        }).build();
        smtp.start();
        // The mail.smtp host and port properties point at the local server; the finally block
        // clears them so later tests do not inherit them.
        System.setProperty("mail.smtp.host", "127.0.0.1");
        System.setProperty("mail.smtp.port", String.valueOf(smtp.getPortAllocated()));
        try {
            final ContactUsActivity screen = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
            // Three failing fills each trip one check: an empty email, a whitespace-only message,
            // then an email whose domain has no dot.
            fill(screen, "", "Please remember us");
            assertEquals("Please enter your Email Address", submit(screen));
            fill(screen, "ali@mail.example", " ");
            assertEquals("Please enter message", submit(screen));
            fill(screen, "ali@mail", "Please remember us");
            assertEquals("Please enter valid email", submit(screen));

            fill(screen, "ali@mail.example", "Please remember us");
            screen.findViewById(R.id.btn_submit).performClick();
            final String thanks = screen.getString(R.string.thanks_msg);
            // The wait ends only when a mail has arrived and the newest dialog shows the thanks
            // text, which replaces the sending progress.
            ApiServer.waitFor(() -> !mails.isEmpty() && thanks.equals(submitted()));
            String mail = mails.get(0);
            // The sender is the app's account and the recipient the contact address; the typed
            // subject gets a fixed prefix.
            assertTrue(mail.startsWith(MyConstants.EMAIL_ID + " -> " + MyConstants.TO_EMAIL_ID));
            assertTrue(mail.contains("Subject: LHS-ANDROID Dua request"));
            assertTrue(mail.contains("Name  : Ali"));
            assertTrue(mail.contains("Email : ali@mail.example"));
            assertTrue(mail.contains("Message : Please remember us"));
            // A successful send empties the message field.
            assertEquals("", text(screen, R.id.et_contact_message));

            fill(screen, "ali@mail.example", "again");
            screen.findViewById(R.id.btn_clear).performClick();
            assertEquals("", text(screen, R.id.et_contact_email));
        } finally {
            // Runs even when an assertion fails, so neither the properties nor the port outlive
            // this test.
            System.clearProperty("mail.smtp.host");
            System.clearProperty("mail.smtp.port");
            smtp.stop();
        }
    }

    @Test
    public void reviewsRatingOpensTheDialogAndTheListIsFullHeight() {
        ActivityReviews reviews = Robolectric.buildActivity(ActivityReviews.class).setup().get();
        ListView list = reviews.findViewById(R.id.expandable_listview);
        // Idling the main looper lets the list lay out its rows before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, list.getChildCount());

        ((LinearLayout) reviews.findViewById(R.id.ratings)).getChildAt(3).performClick();
        // Clicks the fourth star, then searches the dialog window's view tree for the thanks text.
        assertTrue(ApiServer.shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Thank you for rating"));
    }
}
