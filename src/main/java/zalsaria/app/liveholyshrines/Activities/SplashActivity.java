/*
 * Starts the app by asking for location permission, then firing five network requests whose
 * results land in public static fields for later screens to read. The same setup and request
 * sequence runs whether permission is granted or denied; only a grant adds a one-shot location fix
 * whose reverse-geocoded country is sent to OneSignal as a tag. The home screen is launched either
 * from the write-ups callback or from a slider failure, and the isFinishing checks let the first
 * of these win so it opens only once. Footer, Vitamio and media responses never launch anything;
 * they only update their fields.
 */
package zalsaria.app.liveholyshrines.Activities;

import android.Manifest;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.onesignal.OneSignal;
import com.pixplicity.easyprefs.library.Prefs;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.OnReverseGeocodingListener;
import io.nlopez.smartlocation.SmartLocation;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import zalsaria.app.liveholyshrines.API.FooterTextHandler;
import zalsaria.app.liveholyshrines.API.HttpCompletionHandler;
import zalsaria.app.liveholyshrines.API.MediaDataHandler;
import zalsaria.app.liveholyshrines.API.RequestType;
import zalsaria.app.liveholyshrines.API.SliderImagesHandler;
import zalsaria.app.liveholyshrines.API.VitamioDataHandler;
import zalsaria.app.liveholyshrines.API.WriteUpsDataHandler;
import zalsaria.app.liveholyshrines.Application;
import zalsaria.app.liveholyshrines.Models.VitamioDataModel;
import zalsaria.app.liveholyshrines.Models.WriteUpsDataModel;
import zalsaria.app.liveholyshrines.R;
import zalsaria.app.liveholyshrines.SalaatTimesLibrary.fragments.SalaatTimesFragment;

import org.json.JSONArray;

/**
 * Splash screen that loads remote data into static fields and then opens HomeActivity once. The
 * extra "lost" is 0 once write-ups have arrived, or 1 if the slider or write-ups request fails.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Static, so these values outlive this activity and are read by class name. A failed request
     * leaves its field at the initial value or at what an earlier successful response stored. This
     * list is filled by the Vitamio request, not the slider request.
     */
    public static ArrayList<VitamioDataModel> imageResult = new ArrayList<>();
    public static ArrayList<WriteUpsDataModel> writeupResult = new ArrayList<>();
    public static ArrayList<VitamioDataModel> mediaResult = new ArrayList<>();
    /**
     * Stays null until a slider request succeeds, so readers must allow for null.
     */
    public static ArrayList<String> imagePaths = null;
    /**
     * Replaced by whichever successful footer response arrives last, since two footer requests can
     * be in flight.
     */
    public static JSONArray footerResult = new JSONArray();
    ProgressBar progressBar;
    /**
     * Opened only on a successful write-ups response and closed there after the commit.
     */
    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        /*Location permissions*/
        new TedPermission(SplashActivity.this)
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // oneFix asks for a single update rather than a stream. Reverse geocoding
                        // starts only once that fix arrives, so a device that never gets a fix
                        // sends no tag.
                        SmartLocation.with(getApplicationContext()).location().oneFix()
                                .start(new OnLocationUpdatedListener() {
                                    @Override
                                    public void onLocationUpdated(Location location) {
                                        Log.d("Location fetched", "sss");

                                        SmartLocation.with(getApplicationContext()).geocoding()
                                                .reverse(location, new OnReverseGeocodingListener() {
                                                    @Override
                                                    public void onAddressResolved(Location original, List<Address> results) {
                                                        // Each resolved address with a country sends a tag
                                                        // under the same key "type". An empty result list
                                                        // sends no tag.
                                                        for (Address i : results) {
                                                            // Skipping a null country keeps trim from throwing
                                                            // on addresses that lack one.
                                                            if (i.getCountryName() == null) {
                                                                continue;
                                                            }

                                                            String country = i.getCountryName().trim();

                                                            Log.d("Address", country);
                                                            OneSignal.sendTag("type", country);
                                                        }
                                                    }
                                                });
                                    }
                                });
                        // Setup and every request start here without waiting for the location fix
                        // above, which finishes on its own schedule.
                        getSupportActionBar().hide();
                        setUpComponents();
                        getSliderImages();
                        gettingFooterText();
                        gettingVitamioData();
                        gettingMediaData();
                        gettingWriteUpsData();
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                        getSupportActionBar().hide();
                        setUpComponents();
                        getSliderImages();
                        gettingFooterText();
                        gettingVitamioData();
                        gettingMediaData();
                        gettingWriteUpsData();
                    }
                })
                .setDeniedMessage("If you reject permission,you can not use this service\n\n" +
                        "Please turn on permissions at [Setting] > [Permission]")
                .setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .check();
    }

    private void setUpComponents() {

        //setting up components
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Uses the zone ID saved under "timezone", falling back to the device's default ID. For
        // example, a stored "Asia/Karachi" gives that zone, while no stored value gives the device
        // zone. TimeZone.getTimeZone returns GMT for an ID it does not recognise.
        SalaatTimesFragment.myTimezone = TimeZone.getTimeZone(Prefs.getString("timezone", TimeZone.getDefault().getID()));

        //changing the color of progress bar
        if (progressBar.getIndeterminateDrawable() != null) {

            progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_IN);
        }
    }

    /*Vitamio image data from URL*/
    private void gettingVitamioData() {

        new VitamioDataHandler().sendRequest(RequestType.GET_VITAMIO_DATA, null, new HttpCompletionHandler() {
            @Override
            public void onReceiveResponse(Object json, Error error) {

                if (error == null) {
                    // The unchecked cast assumes the handler delivers an ArrayList of
                    // VitamioDataModel when there is no error.
                    imageResult = (ArrayList<VitamioDataModel>) json;
                    // This requests the footer a second time, on top of the request made during
                    // startup. footerResult keeps whichever of the two responses arrives later.
                    gettingFooterText();

                } else {
                    Log.d("Error", "get error : " + error);
                }
            }
        });
    }

    /*Slider image paths from URL*/
    private void getSliderImages() {

        new SliderImagesHandler().sendRequest(RequestType.GET_SLIDER_IMAGES, null, new HttpCompletionHandler() {
            @Override
            public void onReceiveResponse(Object json, Error error) {

                if (error == null) {
                    // A slider success only stores the paths and opens nothing; the home screen
                    // still waits for the write-ups callback.
                    ArrayList<String> list = (ArrayList<String>) json;
                    Log.d("result", "" + list.toString());
                    imagePaths = list;
                } else if (!isFinishing()) {
                    // A slider failure skips the remaining waits and opens the home screen with
                    // lost=1, unless the home screen is already open.
                    Intent mainIntent = new Intent(SplashActivity.this, HomeActivity.class);
                    mainIntent.putExtra("lost", 1);
                    startActivity(mainIntent);
                    finish();
                    Log.d("Error", "get error : " + error);
                    // The callback runs off the main thread, where a toast cannot be made.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(SplashActivity.this, "Internet Connection Error", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        });
    }

    /*Media/videos data from URL*/
    private void gettingMediaData() {

        new MediaDataHandler().sendRequest(RequestType.GET_MEDIA_DATA, null, new HttpCompletionHandler() {
            @Override
            public void onReceiveResponse(Object json, Error error) {

                if (error == null) {
                    // Errors are dropped silently here, so mediaResult keeps its earlier value and
                    // nothing is logged.
                    mediaResult = (ArrayList<VitamioDataModel>) json;
                }
            }
        });
    }

    /*WriteUps from URL, stored in Realm before opening the home screen*/
    private void gettingWriteUpsData() {

        new WriteUpsDataHandler().sendRequest(RequestType.GET_WRITEUPS_DATA, null, new HttpCompletionHandler() {
            @Override
            public void onReceiveResponse(Object json, Error error) {

                // A successful write-ups response opens the home screen with lost=0, and an error
                // opens it with lost=1, unless a slider failure has already opened it.
                if (error == null) {
                    // The Realm instance is obtained before the launch check so it is available
                    // for the write below, whether or not the home screen is started.
                    realm = Realm.getDefaultInstance();
                    writeupResult = (ArrayList<WriteUpsDataModel>) json;
                    // If a slider failure has already finished the activity, no second home screen
                    // opens, but the write-ups are still saved below. For example, slider fails
                    // first, so the home screen opens with lost=1; write-ups then succeed, the
                    // launch is skipped, and Realm is still updated.
                    if (!isFinishing()) {
                        Intent mainIntent = new Intent(SplashActivity.this, HomeActivity.class);
                        mainIntent.putExtra("lost", 0);
                        startActivity(mainIntent);
                        finish();
                    }
                    // startActivity is called before this transaction, so the launch does not wait
                    // for the write to complete.
                    realm.beginTransaction();
                    // copyToRealmOrUpdate updates stored objects that share a primary key instead
                    // of adding duplicates, so running the splash again refreshes the saved
                    // write-ups.
                    realm.copyToRealmOrUpdate(writeupResult);
                    realm.commitTransaction();
                    realm.close();

                } else if (!isFinishing()) {
                    Intent mainIntent = new Intent(SplashActivity.this, HomeActivity.class);
                    mainIntent.putExtra("lost", 1);
                    startActivity(mainIntent);
                    finish();
                }
            }
        });
    }

    /*footer text as json from URL*/
    private void gettingFooterText() {

        new FooterTextHandler().sendRequest(RequestType.GET_FOOTER_TEXT, null, new HttpCompletionHandler() {
            @Override
            public void onReceiveResponse(Object json, Error error) {

                if (error == null) {
                    try {
                        // The cast sits inside the try. A response that is not a JSONArray throws
                        // ClassCastException, which is caught and printed, and footerResult keeps
                        // its previous value.
                        footerResult = (JSONArray) json;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.d("Error", "get error : " + error);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //Google Analytics screen tracking
        Tracker mTracker = ((Application) getApplication()).getDefaultTracker();
        mTracker.setScreenName("SplashActivity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }


}
