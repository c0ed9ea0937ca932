/*
 * Shows contact details and a feedback form, and hands taps off to maps, browser, email, phone,
 * SMS, WhatsApp and Instagram. Contact details come from a GET_CONTACTS request. Its JSON fills
 * the views and is cached in Prefs under "contacts", so the saved copy appears at once on the next
 * opening while a fresh one loads. Submitting the form first posts the fields as POST_FEEDBACK.
 * Only on success does it build a mail session and run SendEmail in the background, which reads
 * the values captured at submit time. Calls go through a CALL_PHONE permission check, and PhoneNo
 * holds the number chosen in the phone dialog until the call is placed.
 */
package zalsaria.app.liveholyshrines.Activities;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.HashMap;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import zalsaria.app.liveholyshrines.API.HttpCompletionHandler;
import zalsaria.app.liveholyshrines.API.RequestType;
import zalsaria.app.liveholyshrines.API.SliderImagesHandler;
import zalsaria.app.liveholyshrines.Application;
import zalsaria.app.liveholyshrines.R;
import zalsaria.app.liveholyshrines.Utils.CommonMethods;
import zalsaria.app.liveholyshrines.Utils.MyConstants;

import org.json.JSONObject;

public class ContactUsActivity extends AppCompatActivity {

    private ImageView iv_map_image;
    private TextView tv_address;
    private TextView tv_facebook_link;
    private TextView tv_website_link;
    private TextView tv_instagram_link;

    private TextView tv_email;
    private TextView tv_phone_both;
    private TextView tv_whatsapp;

    private EditText et_name;
    private EditText et_email;
    private EditText et_phone;
    private EditText et_subject;
    private EditText et_message;

    private Button btn_submit;
    private Button btn_clear;

    /**
     * Trimmed form values captured when submit is tapped. SendEmail reads these later, so clearing
     * the EditTexts after submitting does not change the mail being sent.
     */
    private String _name, _email, _phone, _subject, _message;

    /**
     * Progress dialog shown while SendEmail runs. It is created in the feedback callback and
     * dismissed in onPostExecute.
     */
    private ProgressDialog pdialog;

    /**
     * Phone dialog labels in a fixed order. showPhoneDialog maps index 0 and 1 to call and SMS on
     * PHONE_NO_1, and 2 and 3 to call and SMS on PHONE_NO_2.
     */
    private String[] items;

    /**
     * Mail session built only after a successful feedback POST. It must be set before SendEmail
     * executes, because SendEmail creates its message from it.
     */
    private Session session = null;
    private String TAG = "Contact Us :";
    /**
     * Number for the pending call. The phone dialog sets it before callIfPermissionGranted, and
     * makeCall reads it again if the permission result arrives later.
     */
    private String PhoneNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        // Shows the up arrow; onOptionsItemSelected finishes the activity when it is tapped.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setTitle(getResources().getString(R.string.contact_us));
        // Views must be bound before listeners are attached, since setUpListners dereferences
        // every one of them.
        setUpComponents();
        setUpListners();
    }

    private void setUpComponents() {
        iv_map_image = (ImageView) findViewById(R.id.iv_map_image);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_facebook_link = (TextView) findViewById(R.id.tv_facebook_link);

        tv_website_link = (TextView) findViewById(R.id.tv_website_link);
        tv_instagram_link = (TextView) findViewById(R.id.tv_instagram_link);

        tv_email = (TextView) findViewById(R.id.tv_email);
        tv_phone_both = (TextView) findViewById(R.id.tv_phone_both);
        tv_whatsapp = (TextView) findViewById(R.id.tv_whatsapp_link);

        et_name = (EditText) findViewById(R.id.et_contact_name);
        et_email = (EditText) findViewById(R.id.et_contact_email);
        et_phone = (EditText) findViewById(R.id.et_contact_phone);
        et_subject = (EditText) findViewById(R.id.et_contact_subject);
        et_message = (EditText) findViewById(R.id.et_contact_message);

        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_clear = (Button) findViewById(R.id.btn_clear);

        items = new String[]{
                getResources().getString(R.string.phone_dialog_option1_call),
                getResources().getString(R.string.phone_dialog_option1_sms),
                getResources().getString(R.string.phone_dialog_option2_call),
                getResources().getString(R.string.phone_dialog_option2_sms)
        };

        // Starts the network fetch first. The cached copy below fills the views right away, and
        // the fresh response overwrites them when it arrives.
        loadingMapImage();

        try {
            // The empty default means nothing is cached yet, so populateViews is skipped.
            // Malformed cached JSON throws and is only logged.
            String contacts = Prefs.getString("contacts", "");

            if (!contacts.equals("")) {
                populateViews(new JSONObject(contacts));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUpListners() {
        iv_map_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ContactUsActivity.this, MapsActivity.class));
            }
        });

        tv_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ContactUsActivity.this, MapsActivity.class));
            }
        });

        tv_facebook_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page address comes from CommonMethods, not from the text shown in
                // tv_facebook_link.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(CommonMethods.getFacebookPageURL(ContactUsActivity.this)));
                startActivity(browserIntent);
            }
        });
        tv_website_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(CommonMethods.openLink("http://www.contact-site.example"));

            }
        });
        tv_phone_both.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhoneDialog(items, getResources().getString(R.string.phone_dialog_title));
            }
        });

        tv_whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickWhatsApp();
            }
        });

        tv_instagram_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The _u path combined with setPackage targets the Instagram app. If the app is
                // not installed, startActivity throws ActivityNotFoundException and the plain
                // profile page is opened by any app that handles it.
                Uri uri = Uri.parse("https://www.instagram.com/_u/example_account/");
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
                likeIng.setPackage("com.instagram.android");
                try {
                    startActivity(likeIng);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "https://www.instagram.com/example_account/")));
                }
            }
        });

        tv_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                // EXTRA_EMAIL takes an array of addresses. The message/rfc822 type steers the
                // chooser toward email apps.
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{MyConstants.TO_EMAIL_ID});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.querysystem_subject));
                emailIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.querysystem_text));
                emailIntent.setType("message/rfc822");
                startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.email_client_title)));
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are captured into fields here so that isValidated, the POST parameters
                // and SendEmail all see the same trimmed text.
                _name = et_name.getText().toString().trim();
                _email = et_email.getText().toString().trim();
                _phone = et_phone.getText().toString().trim();
                _subject = et_subject.getText().toString().trim();
                _message = et_message.getText().toString().trim();

                // If either check fails nothing is sent. isValidated reports only the first
                // problem it finds, in a dialog.
                if (isValidated() && CommonMethods.isOnline(ContactUsActivity.this)) {
                    HashMap<String, String> param = new HashMap<String, String>();
                    param.put("name", _name);
                    param.put("email", _email);
                    param.put("phone", _phone);
                    param.put("subject", _subject);
                    param.put("message", _message);

                    // Custom loading dialog that stays open until the POST callback dismisses it.
                    final Dialog dialog = new Dialog(ContactUsActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.setContentView(R.layout.dialog_loading);

                    TextView tv_message = (TextView) dialog.findViewById(R.id.txt_dialog_desc2);
                    tv_message.setText("Submitting Feedback !");

                    ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
                    // Before Lollipop the indeterminate drawable is tinted by wrapping and
                    // unwrapping it with DrawableCompat. From Lollipop on, a SRC_IN colour filter
                    // gives the same green.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        Drawable wrapDrawable = DrawableCompat.wrap(progressBar.getIndeterminateDrawable());
                        DrawableCompat.setTint(wrapDrawable, ContextCompat.getColor(ContactUsActivity.this, android.R.color.holo_green_light));
                        progressBar.setIndeterminateDrawable(DrawableCompat.unwrap(wrapDrawable));
                    } else {
                        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(ContactUsActivity.this, android.R.color.holo_green_light), PorterDuff.Mode.SRC_IN);
                    }
                    dialog.show();

                    new SliderImagesHandler().sendRequest(RequestType.POST_FEEDBACK, param, new HttpCompletionHandler() {
                        @Override
                        public void onReceiveResponse(Object responseObject, Error error) {
                            // Dismissed before the error check so the dialog closes on both
                            // success and failure.
                            dialog.dismiss();
                            if (error == null) {
                                ((Application) getApplication())
                                        .getDefaultTracker()
                                        .send(new HitBuilders.EventBuilder()
                                                .setCategory("LHS-More-contact-us-submit")
                                                .setAction("Click")
                                                .build());
                                // The form's fields are mailed through the SMTP server that the
                                // mail.smtp.* system properties name.
                                session = Session.getInstance(System.getProperties(), new Authenticator() {
                                    @Override
                                    protected PasswordAuthentication getPasswordAuthentication() {
                                        return new PasswordAuthentication(MyConstants.EMAIL_ID, MyConstants.PASSWORD);
                                    }
                                });
                                pdialog = ProgressDialog.show(ContactUsActivity.this, "", "Submitting Feedback !");
                                // execute() returns at once, so the reset and toast below run
                                // while the mail is still being sent. This is harmless for the
                                // mail, because SendEmail reads the captured fields, not the
                                // EditTexts.
                                new SendEmail().execute();
                                resetContactForm();
                                Toast.makeText(ContactUsActivity.this, "Feedback submitted.", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ContactUsActivity.this, "Error Submitting Feedback!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        });
        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetContactForm();
            }
        });
    }

    /**
     * Only empties the EditTexts. _name and the other captured fields keep their last submitted
     * values.
     */
    private void resetContactForm() {
        et_name.setText("");
        et_email.setText("");
        et_phone.setText("");
        et_subject.setText("");
        et_message.setText("");
    }

    private void loadingMapImage() {
        // Sent with no parameters. The callback below is the only place the server's contact
        // details enter the screen and the cache.
        new SliderImagesHandler().sendRequest(RequestType.GET_CONTACTS, null, new HttpCompletionHandler() {
            @Override
            public void onReceiveResponse(Object responseObject, Error error) {
                try {
                    // A response that is not a JSONObject throws ClassCastException here and is
                    // only logged. In that case neither the views nor the cache change.
                    final JSONObject response = (JSONObject) responseObject;

                    // The response arrives off the main thread; the views are filled on it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            populateViews(response);
                        }
                    });

                    // Cached so the next opening shows these details before the network answers.
                    // Concatenating with "" stores the JSON text.
                    Prefs.putString("contacts", response + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen; other items fall through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks run in order: email present, message present, email well formed. Only the first
     * failure is shown. For example, an empty email and an empty message produce just the email
     * prompt. Name, phone and subject are optional.
     */
    private boolean isValidated() {
        if (CommonMethods.isFieldEmpty(_email)) {
            CommonMethods.showDialog(this, "Please enter your Email Address");
            return false;
        } else if (CommonMethods.isFieldEmpty(_message)) {
            CommonMethods.showDialog(this, "Please enter message");
            return false;
        } else if (!CommonMethods.isValidEmail(_email)) {
            CommonMethods.showDialog(this, "Please enter valid email");
            return false;
        }
        return true;
    }

    public void sendSMS(String number) {
        // ACTION_SENDTO with an smsto: URI opens an SMS app addressed to number, with the body
        // prefilled from sms_body.
        Uri uri = Uri.parse("smsto:" + number);
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        it.putExtra("sms_body", getResources().getString(R.string.sms_content));
        startActivity(it);
    }

    /**
     * Returns whether the call was started right away. False means a permission request is
     * pending, and onRequestPermissionsResult places the call if it is granted. Below Android M
     * the manifest permission is granted at install, so the call goes straight through.
     */
    public boolean callIfPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CALL_PHONE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted");
                makeCall();
                return true;
            } else {
                Log.v(TAG, "Permission is revoked");
                // Request code 1 is not checked in onRequestPermissionsResult, which treats a
                // grant of the first permission in any result as this call.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                return false;
            }
        } else {
            Log.v(TAG, "Permission is granted");
            makeCall();
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults means the request was cancelled. In that case, and on a denial, no
        // call is placed and nothing is shown.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v(TAG, "Permission: " + permissions[0] + "was " + grantResults[0]);
            makeCall();
        }
    }

    private void makeCall() {
        // ACTION_CALL dials without a confirmation screen and requires CALL_PHONE. PhoneNo must
        // already hold the number chosen in showPhoneDialog.
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + PhoneNo)));
    }


    /**
     * Sends the feedback mail off the main thread, since Transport.send does network I/O. The form
     * values are read from the activity's fields when the task runs.
     */
    class SendEmail extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                // The body holds a personal-details block with name and email, then the subject
                // and message, then a footer naming the app. Phone is not included in the mail.
                String newline = "\n\n----------------Personal Details----------------\n";
                String msgBody = newline + "Name  : " + _name + "\n" + "Email : " + _email + "\n\n\n"
                        + "----------------Message----------------\n" + "Subject : " + _subject + "\n" + "Message : " + _message
                        + "\n\n This e-mail was sent from a contact form on Sample Portal Android Application"
                        + "\n(http://www.contact-site.example)";

                Message message = new MimeMessage(session);
                message.setFrom(new InternetAddress(MyConstants.EMAIL_ID));
                message.setRecipients(
                        Message.RecipientType.TO,
                        InternetAddress.parse(MyConstants.TO_EMAIL_ID));
                // A fixed prefix is added to the subject. An empty subject still yields the prefix
                // followed by a space.
                String _sub = "LHS-ANDROID " + _subject;
                message.setSubject(_sub);
                message.setText(msgBody);
                // Transport.send authenticates through the session's Authenticator and throws on
                // failure. Every exception here is only logged, so onPostExecute still runs and
                // shows the thanks message.
                Transport.send(message);

            } catch (MessagingException e) {
                e.printStackTrace();

            } catch (Exception e) {
                e.printStackTrace();

            }

            // The result is ignored by onPostExecute.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread after doInBackground, so dismissing the dialog and touching
            // views here is allowed.
            pdialog.dismiss();
            CommonMethods.showDialog(ContactUsActivity.this, getResources().getString(R.string.thanks_msg), getResources().getString(R.string.thanks_msg_title));
            resetContactForm();
        }

    }


    private void showPhoneDialog(String[] dialogList, String dialogTitle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(dialogTitle)
                .setSingleChoiceItems(dialogList, -1, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Indices follow the items array. For calls, PhoneNo is set before
                        // callIfPermissionGranted because a call deferred by the permission prompt
                        // reads it later.
                        if (which == 0) {
                            PhoneNo = MyConstants.PHONE_NO_1;
                            callIfPermissionGranted();
                            dialog.dismiss();
                        } else if (which == 1) {
                            sendSMS(MyConstants.PHONE_NO_1);
                            dialog.dismiss();
                        } else if (which == 2) {
                            PhoneNo = MyConstants.PHONE_NO_2;
                            callIfPermissionGranted();
                            dialog.dismiss();
                        } else if (which == 3) {
                            sendSMS(MyConstants.PHONE_NO_2);
                            dialog.dismiss();
                        }
                    }
                });
        builder.create().show();
    }

    public void onClickWhatsApp() {
        PackageManager pm = getPackageManager();
        try {

            Intent waIntent = new Intent(Intent.ACTION_SEND);
            waIntent.setType("text/plain");
            String text = getResources().getString(R.string.sms_content);

            pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
            //Check if package exists or not. If not then code
            //in catch block will be called
            waIntent.setPackage("com.whatsapp");

            // setPackage confines the share to WhatsApp, even though it is wrapped in a chooser.
            waIntent.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(Intent.createChooser(waIntent, "Share with"));

        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
            // The market: URI opens the Play Store app. If no app handles it, the web store page
            // is opened instead.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "market://details?id=com.whatsapp")));
            } catch (ActivityNotFoundException ex) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "https://play.google.com/store/apps/details?id=com.whatsapp")));
            }
        }
    }

    /**
     * A missing key throws JSONException, which is caught below. Views set before that key show
     * new text, and the rest keep their old text. lat and lon are read first, so if either is
     * missing nothing changes at all.
     */
    public void populateViews(JSONObject data) {
        try {
            double lat = data.getDouble("lat");
            double lon = data.getDouble("lon");

            // Builds a static roadmap image centred on the coordinates, with one blue marker at
            // the same point. For example, lat 21.4 and lon 39.8 put 21.4,39.8 into both the
            // center and the markers parameters.
            String maps_url = "https://maps.googleapis.com/maps/api/staticmap?center=" + lat + "," + lon + "&zoom=15&size=600x300&maptype=roadmap&markers=color:blue|label:L|" + lat + "," + lon;

            Glide.with(this)
                    .load(maps_url)
                    .crossFade()
                    .into(iv_map_image);

            tv_facebook_link.setText(data.getString("fb") + "");
            // Each of these views shows two values, one per line.
            tv_whatsapp.setText(data.getString("whatsapp1") + "\n" + data.getString("whatsapp2"));
            tv_phone_both.setText(data.getString("telephone1") + "\n" + data.getString("telephone2"));
            tv_email.setText(data.getString("email") + "");
            tv_website_link.setText(data.getString("web") + "");
            tv_instagram_link.setText(data.getString("insta") + "");
            tv_address.setText(data.getString("address") + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A screen view is sent on each resume, so returning to this screen from another app
        // counts again.
        Tracker t = ((Application) getApplication()).getDefaultTracker();
        t.setScreenName("ContactUsActivity");
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
