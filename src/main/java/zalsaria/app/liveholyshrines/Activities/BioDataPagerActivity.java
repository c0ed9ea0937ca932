/*
 * Shows a swipeable pager of biography pages and lets the user share the current page either as
 * text or as a screenshot. The starting page index comes from the launching intent, and a
 * page-change listener records later swipes in selectedPageNo. The share dialog picks between that
 * recorded page and the start index. Text sharing builds "attribute : value" lines from
 * MasomeenConstants. Screenshot sharing first checks storage permissions, then saves a JPEG of the
 * pager to external storage and hands it to a share chooser, and each resume sends a screen-view
 * hit to the analytics tracker.
 */
package zalsaria.app.liveholyshrines.Activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

import zalsaria.app.liveholyshrines.Adapters.CustomPagerAdapter;
import zalsaria.app.liveholyshrines.Application;
import zalsaria.app.liveholyshrines.R;
import zalsaria.app.liveholyshrines.Utils.MasomeenConstants;

public class BioDataPagerActivity extends AppCompatActivity {


   /**
    * Start page from the intent extra "position". It stays 0 when there are no extras or the key
    * is missing, and swipes never update it.
    */
   private int position = 0;
   private ViewPager vp_biodata;
   private Bundle extras;
   private ImageView iv_previous, iv_next;
   private TextView tv_share_masoom_details;
   private String[] share_items;
   /**
    * Static, so every instance of this activity shares it. setUpComponents resets it to -1, which
    * means no swipe has happened since the pager was shown.
    */
   private static int selectedPageNo;
   private String TAG = "PagerActivity :";
   private String masoomTitle;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_bio_data);
      getSupportActionBar().hide();

      // Must run before setUpComponents, which reads position to choose the first page.
      gettingIntentData();
      setUpComponents();
      setUpListeners();
   }



   private void gettingIntentData() {
      extras = getIntent().getExtras();
      if (extras != null) {
         position = extras.getInt("position", 0);
         masoomTitle = extras.getString("masoomTitle");
      }
   }


   private void setUpComponents() {
      vp_biodata = (ViewPager) findViewById(R.id.vp_biodata);
      tv_share_masoom_details = (TextView) findViewById(R.id.tv_share_masoom_details);
      iv_previous = (ImageView) findViewById(R.id.iv_previous);
      iv_next = (ImageView) findViewById(R.id.iv_next);
      // The reset comes before setCurrentItem below, and the page-change listener is only added
      // later in setUpListeners, so the initial jump to the start page leaves -1 in place.
      selectedPageNo = -1;
      share_items = new String[]{getResources().getString(R.string.share_item1), getResources().getString(R.string.share_item2)};
      vp_biodata.setAdapter(new CustomPagerAdapter(this));
      vp_biodata.setCurrentItem(position);
   }

   private void setUpListeners() {
      tv_share_masoom_details.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            showDialog(share_items, getResources().getString(R.string.share_dialog_title));
         }
      });
      iv_previous.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // ViewPager clamps out-of-range indices, so on page 0 this asks for -1 and the pager
            // stays on page 0.
            if (vp_biodata.getCurrentItem() >= 0) {
               vp_biodata.setCurrentItem(vp_biodata.getCurrentItem() - 1, true);
            }
         }
      });
      iv_next.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // The next index is requested whenever the current one is at most 14. The pager's own
            // clamping keeps it from going past the adapter's last page.
            if (vp_biodata.getCurrentItem() <= 14) {
               vp_biodata.setCurrentItem(vp_biodata.getCurrentItem() + 1, true);
            }
         }
      });
      vp_biodata.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
         @Override
         public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

         }

         @Override
         public void onPageSelected(int position) {
            // Records the page for the text share. TextBody has content only for indices 0 to 13.
            selectedPageNo = position;
         }

         @Override
         public void onPageScrollStateChanged(int state) {

         }
      });
   }


   private void showDialog(String[] share_items, String share_dailog_title) {

      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      // No item is pre-checked (-1). A tap on either item acts at once and dismisses the dialog,
      // so there is no confirm button.
      builder.setTitle(share_dailog_title)
              .setSingleChoiceItems(share_items, -1, new DialogInterface.OnClickListener() {
                 @Override
                 public void onClick(DialogInterface dialog, int which) {
                    if (which == 0) {
                       // -1 means the user has not swiped since opening, so the index from the
                       // intent is still the page on screen. For example, opening at 3 with no
                       // swipe shares TextBody(3), while swiping to 5 first shares TextBody(5).
                       if (selectedPageNo == -1) {
                          shareText(TextBody(position) + "\n\nLive Holy Shrines - مباشر الحرمين الشريفين \nDownload Mobile Application\nhttp://app-downloads.example/download\nEmail: contact@app-downloads.example\nWhatsapp/Call: (+00) 000 0000 000");
                       } else {
                          shareText(TextBody(selectedPageNo) + "\n\nLive Holy Shrines - مباشر الحرمين الشريفين \nDownload Mobile Application\nhttp://app-downloads.example/download\nEmail: contact@app-downloads.example\nWhatsapp/Call: (+00) 000 0000 000");
                       }
                       dialog.dismiss();
                    } else if (which == 1) {
                       // May only issue a permission request and return. In that case the
                       // screenshot comes later from onRequestPermissionsResult, once the user
                       // answers.
                       takeAndShareScreenShotIfPermissionGranted();
                       dialog.dismiss();
                    }
                 }
              });
      AlertDialog dialog = builder.create();
      dialog.show();


   }


   private void shareText(String message) {
      Intent shareTextIntent = new Intent(Intent.ACTION_SEND);
      shareTextIntent.setType("text/plain");
      shareTextIntent.putExtra(Intent.EXTRA_TEXT, message);
      startActivity(Intent.createChooser(shareTextIntent, getResources().getString(R.string.share_title)));
   }


   /**
    * Returns true when the screenshot was started right away and false when a permission request
    * was issued instead; the dialog ignores the result. Runtime checks apply only from API 23 (M);
    * below that, install-time grants are assumed.
    */
   public boolean takeAndShareScreenShotIfPermissionGranted() {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
         if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                 == PackageManager.PERMISSION_GRANTED &&
                 checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                         == PackageManager.PERMISSION_GRANTED) {
            Log.v(TAG, "Permission is granted");
            takeScreenshot();
            return true;
         } else {

            Log.v(TAG, "Permission is revoked");
            // Request code 1 is not compared in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            return false;
         }
      } else { //permission is automatically granted on sdk<23 upon installation
         Log.v(TAG, "Permission is granted");
         takeScreenshot();
         return true;
      }
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      // Only the first result, for WRITE_EXTERNAL_STORAGE as it is listed first in the request,
      // decides whether the screenshot is taken. An empty array leads to no action.
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
         Log.v(TAG, "Permission: " + permissions[0] + "was " + grantResults[0]);
         takeScreenshot();
      }
   }


   private void takeScreenshot() {
      // Makes the view with id tag visible so it can appear in the capture. It is hidden again
      // after both success and failure.
      findViewById(R.id.tag).setVisibility(View.VISIBLE);
      final Date now = new Date();

      DateFormat.format("yyyy-MM-dd_hh:mm:ss", now);


      Handler handler = new Handler();
      // The 200 ms delay lets the newly visible view be laid out and drawn before the pager's
      // drawing cache is read.
      handler.postDelayed(new Runnable() {
         public void run() {

            try {
               // The file name is the Date's default toString text, which has one-second
               // resolution. Two captures within the same second therefore map to the same path,
               // and the later one replaces the earlier.
               String mPath = Environment.getExternalStorageDirectory() + "/LiveHolyShrines/" + now + ".jpg";

               File path = new File(Environment.getExternalStorageDirectory(), "LiveHolyShrines");

               // mkdir creates only the last folder level and its result is not checked. If it
               // fails, the failure surfaces as an exception when the stream is opened and is
               // handled by the catch below.
               if (!path.exists())
                  path.mkdir();

               // The drawing cache is enabled only while the bitmap is built and is turned off
               // right after.
               vp_biodata.setDrawingCacheEnabled(true);

               Bitmap bitmap = Bitmap.createBitmap(vp_biodata.getDrawingCache());

               vp_biodata.setDrawingCacheEnabled(false);

               File imageFile = new File(mPath);


               FileOutputStream outputStream = new FileOutputStream(imageFile);
               int quality = 100;
               // 100 is the top of the JPEG quality scale of 0 to 100.
               bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);

               outputStream.flush();
               outputStream.close();

               // Hidden before sharing so the screen is back to normal when the chooser opens.
               findViewById(R.id.tag).setVisibility(View.GONE);
               shareScreenshot(imageFile);

            } catch (Throwable e) {
               // Several error may come out with file handling or OOM; the tag is hidden and
               // nothing is shared.
               e.printStackTrace();
               findViewById(R.id.tag).setVisibility(View.GONE);
               Toast.makeText(BioDataPagerActivity.this, "Screenshot could not be saved", Toast.LENGTH_SHORT).show();
            }
         }
      }, 200);


   }

   private void shareScreenshot(File imageFile) {


      // A file Uri pointing straight at the saved JPEG, so receiving apps read it from external
      // storage.
      Uri uri = Uri.fromFile(imageFile);

      Intent shareIntent = new Intent();
      shareIntent.setAction(Intent.ACTION_SEND);
      shareIntent.setType("image/jpeg");
      // The image carries the same footer text that the text share appends.
      shareIntent.putExtra(Intent.EXTRA_TEXT, "Live Holy Shrines - مباشر الحرمين الشريفين \nDownload Mobile Application\nhttp://app-downloads.example/download\nEmail: contact@app-downloads.example\nWhatsapp/Call: (+00) 000 0000 000");
      shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
      startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_title)));

   }


   /**
    * Maps page indices 0 to 13 to the fourteen attribute/value array pairs in MasomeenConstants.
    * It writes one "attribute : value" line per attribute, in array order, each ending in a
    * newline, so an attribute array of length 2 gives two lines. Each values array must be at
    * least as long as its attributes array. Any other index returns an empty string, and the
    * shared text is then just the footer.
    */
   private String TextBody(int position) {

      StringBuilder masoomBuilder = new StringBuilder();


      switch (position) {


         case 0:
            for (int x = 0; x < MasomeenConstants.masoom1Attributes.length; x++) {
               masoomBuilder.append(MasomeenConstants.masoom1Attributes[x] + " : " + MasomeenConstants.masoom1Values[x] + "\n");
            }
            return masoomBuilder.toString();
         case 1:
            for (int x = 0; x < MasomeenConstants.masoom2Attributes.length; x++) {
               masoomBuilder.append(MasomeenConstants.masoom2Attributes[x] + " : " + MasomeenConstants.masoom2Values[x] + "\n");
            }
            return masoomBuilder.toString();
         case 2:
            for (int x = 0; x < MasomeenConstants.masoom3Attributes.length; x++) {
               masoomBuilder.append(MasomeenConstants.masoom3Attributes[x] + " : " + MasomeenConstants.masoom3Values[x] + "\n");
            }
            return masoomBuilder.toString();
         case 3:
            for (int x = 0; x < MasomeenConstants.masoom4Attributes.length; x++) {
               masoomBuilder.append(MasomeenConstants.masoom4Attributes[x] + " : " + MasomeenConstants.masoom4Values[x] + "\n");
            }
            return masoomBuilder.toString();
         case 4:
            for (int x = 0; x < MasomeenConstants.masoom5Attributes.length; x++) {
               masoomBuilder.append(MasomeenConstants.masoom5Attributes[x] + " : " + MasomeenConstants.masoom5Values[x] + "\n");
            }
            return masoomBuilder.toString();
         case 5:
            for (int x = 0; x < MasomeenConstants.masoom6Attributes.length; x++) {
               masoomBuilder.append(MasomeenConstants.masoom6Attributes[x] + " : " + MasomeenConstants.masoom6Values[x] + "\n");
            }
            return masoomBuilder.toString();
         case 6:
            for (int x = 0; x < MasomeenConstants.masoom7Attributes.length; x++) {
               masoomBuilder.append(MasomeenConstants.masoom7Attributes[x] + " : " + MasomeenConstants.masoom7Values[x] + "\n");
            }
            return masoomBuilder.toString();
         case 7:
            for (int x = 0; x < MasomeenConstants.masoom8Attributes.length; x++) {
               masoomBuilder.append(MasomeenConstants.masoom8Attributes[x] + " : " + MasomeenConstants.masoom8Values[x] + "\n");
            }
            return masoomBuilder.toString();
         case 8:
            for (int x = 0; x < MasomeenConstants.masoom9Attributes.length; x++) {
               masoomBuilder.append(MasomeenConstants.masoom9Attributes[x] + " : " + MasomeenConstants.masoom9Values[x] + "\n");
            }
            return masoomBuilder.toString();
         case 9:
            for (int x = 0; x < MasomeenConstants.masoom10Attributes.length; x++) {
               masoomBuilder.append(MasomeenConstants.masoom10Attributes[x] + " : " + MasomeenConstants.masoom10Values[x] + "\n");
            }
            return masoomBuilder.toString();
         case 10:
            for (int x = 0; x < MasomeenConstants.masoom11Attributes.length; x++) {
               masoomBuilder.append(MasomeenConstants.masoom11Attributes[x] + " : " + MasomeenConstants.masoom11Values[x] + "\n");
            }
            return masoomBuilder.toString();
         case 11:
            for (int x = 0; x < MasomeenConstants.masoom12Attributes.length; x++) {
               masoomBuilder.append(MasomeenConstants.masoom12Attributes[x] + " : " + MasomeenConstants.masoom12Values[x] + "\n");
            }
            return masoomBuilder.toString();
         case 12:
            for (int x = 0; x < MasomeenConstants.masoom13Attributes.length; x++) {
               masoomBuilder.append(MasomeenConstants.masoom13Attributes[x] + " : " + MasomeenConstants.masoom13Values[x] + "\n");
            }
            return masoomBuilder.toString();
         case 13:
            for (int x = 0; x < MasomeenConstants.masoom14Attributes.length; x++) {
               masoomBuilder.append(MasomeenConstants.masoom14Attributes[x] + " : " + MasomeenConstants.masoom14Values[x] + "\n");
            }
            return masoomBuilder.toString();


      }
      // Reached only for indices outside 0 to 13.
      return "";

   }

   @Override
   protected void onResume() {
      super.onResume();

      // Casts to the app's own Application subclass, which supplies the analytics tracker. A hit
      // is sent on every resume, not only after creation.
      Application application = (Application) getApplication();
      Tracker mTracker = application.getDefaultTracker();
      mTracker.setScreenName("BioDataPagerActivity");
      mTracker.send(new HitBuilders.ScreenViewBuilder().build());
   }
}
