/*
 * Shows one month's calendar page from a remote site in a WebView, chosen by a month spinner and a
 * year field. On creation it preselects the current month and year and loads that page at once if
 * the device is online. The Go button reloads with the chosen values after checking connectivity
 * and that both a month and a year are set. A progress dialog covers each load until the page
 * finishes or the activity is destroyed.
 */
package zalsaria.app.liveholyshrines.Activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Calendar;

import zalsaria.app.liveholyshrines.Application;
import zalsaria.app.liveholyshrines.R;
import zalsaria.app.liveholyshrines.Utils.CommonMethods;

public class CalendarActivity extends AppCompatActivity {

   private Spinner sp_month;
   private EditText et_year;
   private String[] monthsArray;
   private ProgressDialog progressDialog;
   private WebView wv_calendar;
   private String TAG = "Calendar Activity :";
   private Button btn_go;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_calendar);
      getSupportActionBar().hide();


      setUpComponents();
      setUpListners();


   }


   private void setUpListners() {
      btn_go.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            if (CommonMethods.isOnline(CalendarActivity.this)) {
               // Spinner item 0 counts as no month chosen, so items 1 to 12 serve as the months.
               // Any non-empty year text is passed on unchanged.
               if (sp_month.getSelectedItemId() == 0 || et_year == null || et_year.getText().toString().equals("")) {
                  CommonMethods.showDialog(CalendarActivity.this, "Please enter valid year and month");
               } else {
                  // The selected item id goes straight into the query as the month number,
                  // matching the selection made in setUpComponents.
                  setUpWebView("http://www.hussainiat.com/calendar/calendar.asp?month=" + sp_month.getSelectedItemId() + "&year=" + et_year.getText().toString());
               }
            } else {
               CommonMethods.showDialog(CalendarActivity.this, "Please Check your internet connection");
            }
         }
      });
   }

   private void setUpComponents() {

      progressDialog = new ProgressDialog(this);
      sp_month = (Spinner) findViewById(R.id.sp_month);
      et_year = (EditText) findViewById(R.id.et_year);
      btn_go = (Button) findViewById(R.id.btn_go);
      wv_calendar = (WebView) findViewById(R.id.wv_calendar);
      monthsArray = getResources().getStringArray(R.array.all_months);


      Calendar calendar = Calendar.getInstance();
      int currentYear = calendar.get(Calendar.YEAR);
      // Calendar.MONTH is zero-based, so adding one gives 1 to 12. In March it is 2, which becomes
      // 3, selects spinner item 3 and puts month=3 in the query.
      int month = calendar.get(Calendar.MONTH);
      int currentMonth = month + 1;
      Log.d(TAG, "Month: " + currentMonth);
      Log.d(TAG, "Year: " + currentYear);
      sp_month.setSelection(currentMonth);
      et_year.setText(currentYear + "");

      if (CommonMethods.isOnline(CalendarActivity.this)) {
         setUpWebView("http://www.hussainiat.com/calendar/calendar.asp?month=" + currentMonth + "&year=" + currentYear);
      } else {
         CommonMethods.showDialog(CalendarActivity.this, "Please Check your internet connection");
      }
   }


   private void setUpWebView(String url) {


      progressDialog.setMessage("Loading..");
      progressDialog.show();
      // Outside taps cannot close the dialog, so it stays up until the page reports it has
      // finished.
      progressDialog.setCanceledOnTouchOutside(false);
      wv_calendar.getSettings().setJavaScriptEnabled(true);
      wv_calendar.getSettings().setBuiltInZoomControls(true);
      wv_calendar.getSettings().setUseWideViewPort(true);
      wv_calendar.getSettings().setLoadWithOverviewMode(true);
      wv_calendar.loadUrl(url);
      // The dialog is closed only here, through onPageFinished, or in onDestroy.
      wv_calendar.setWebViewClient(new WebViewClient() {
         @Override
         public void onPageFinished(WebView view, String url) {
            progressDialog.dismiss();
         }
      });
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // A page still loading would otherwise leave its dialog showing on a closed screen.
      progressDialog.dismiss();
   }

   @Override
   protected void onResume() {
      super.onResume();

      Application application = (Application) getApplication();
      Tracker mTracker = application.getDefaultTracker();
      // The screen name is sent as written, once on every resume.
      mTracker.setScreenName("CalanderActivity");
      mTracker.send(new HitBuilders.ScreenViewBuilder().build());
   }
}
