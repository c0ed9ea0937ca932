/*
 * Builds the home screen: a four-tab pager of fragments, an image carousel, a date header, two
 * prayer-time rows, a rotating footer banner, a banner ad and an update check. onCreate runs its
 * setup steps in a fixed order, because the listener setup uses views that setUpComponents looks
 * up. Slider image paths and footer JSON are read from static fields on SplashActivity.
 * changeFooter walks the footer items through currentPosition on a 20-second Handler loop, and
 * isPause and footerStopped suspend and restart that loop across onPause and onResume. Each
 * onResume starts an AsyncTask that computes today's and tomorrow's prayer timings off the main
 * thread and then fills the "now" and "next" rows.
 */
package zalsaria.app.liveholyshrines.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pixplicity.easyprefs.library.Prefs;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageListener;

import io.realm.Realm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.TimeZone;

import zalsaria.app.liveholyshrines.API.GsonUtils;
import zalsaria.app.liveholyshrines.API.HttpCompletionHandler;
import zalsaria.app.liveholyshrines.API.RequestType;
import zalsaria.app.liveholyshrines.API.SliderImagesHandler;
import zalsaria.app.liveholyshrines.Adapters.TabViewPagerAdapter;
import zalsaria.app.liveholyshrines.Application;
import zalsaria.app.liveholyshrines.Fragments.LiveHolyShrinesFragment;
import zalsaria.app.liveholyshrines.Fragments.MoreFragment;
import zalsaria.app.liveholyshrines.Fragments.VideosFragment;
import zalsaria.app.liveholyshrines.Fragments.ZiaratWriteUps;
import zalsaria.app.liveholyshrines.Models.FooterUpdate;
import zalsaria.app.liveholyshrines.Models.NotificationModel;
import zalsaria.app.liveholyshrines.R;
import zalsaria.app.liveholyshrines.SalaatTimesLibrary.fragments.SalaatTimesFragment;
import zalsaria.app.liveholyshrines.SalaatTimesLibrary.util.PrayTime;
import zalsaria.app.liveholyshrines.Utils.CommonMethods;

import org.joda.time.Chronology;
import org.joda.time.LocalDate;
import org.joda.time.chrono.ISOChronology;
import org.joda.time.chrono.IslamicChronology;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the view references, a Realm opened in setUpComponents and closed in onDestroy, and the
 * footer rotation state that changeFooter, onPause and onResume share.
 */
public class HomeActivity extends AppCompatActivity {
    /**
     * checkVersion compares this with the value the GET_VERSION request returns, using exact float
     * inequality, so any difference, higher or lower, opens the update dialog.
     */
    public static float mversion = 8.0f;

    private AppBarLayout mAppBar;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private TabLayout tabs;
    private ViewPager tabsViewPager;
    private TextView tv_more, tv_more_badge, tv_footer;
    /**
     * Filled from string-array resources in setUpComponents. getEnglishAndIslamicDate indexes the
     * weekdays by Time.weekDay (0 to 6) and the months by Time.month (0 to 11), so the arrays must
     * be loaded before that call.
     */
    public static String[] CALENDER_WEEKDAYS, CALENDER_ESSVIMONTHS, CALENDER_ISLAMICMONTHS;
    /**
     * Lists returned by PrayTime and set by the background task. The getters read indexes 0, 2, 3,
     * 5 and 6, and they stay null until the first task has finished.
     */
    private ArrayList<String> todayNamazTimings, tomorrowNamazTimings;
    private CarouselView imageSlider;
    private TextView tv_namaz_name1, tv_namaz_name2, tv_namaz_time1, tv_namaz_time2, tv_english_islamic_date;
    private Tracker mTracker;
    private LinkedHashMap<String, String> prayerTimes;
    private ArrayList<String> alerts_title, alerts_body;
    /**
     * Points at the same list as SplashActivity.imagePaths. When it is null, the carousel falls
     * back to the single bundled default banner.
     */
    private ArrayList<String> sliderImages;
    NestedScrollView scrollView;
    private Realm realm;
    /**
     * Index into footerUpdates of the item now shown. gettingFooterText sets it to 0, and the
     * delayed step in changeFooter advances it and wraps it back to 0.
     */
    private int currentPosition = 0;
    private ArrayList<FooterUpdate> footerUpdates = new ArrayList<>();
    /**
     * Fallback carousel content with one drawable, so the slider shows exactly one page when
     * sliderImages is null.
     */
    private int[] defaultSliderImages = {R.drawable.default_banner};
    /**
     * True from onPause until the start of onResume. changeFooter checks it before showing
     * anything or scheduling the next step.
     */
    private boolean isPause = false;
    /** Set when a footer step comes while paused, so that onResume shows it and goes on. */
    private boolean footerStopped = false;
    private String TAG = "Home Activity :";
    /**
     * Number of NotificationModel rows with distinct id values. For example, rows with ids 1, 1,
     * 2, 3, 3 count as 3. The value is also stored in Prefs under "alertsTotal".
     */
    int alertSize;

    static boolean flag = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Get the Google Analytics tracker
        mTracker = ((Application) getApplication()).getDefaultTracker();
        // Check for an updated version
        checkVersion();
        setUpToolbar();
        setUpComponents();
        // Must follow setUpComponents, since it uses tabs, tabsViewPager, mAppBar, scrollView and
        // imageSlider, which are looked up there and are still null before it.
        setUpListners();
        createBannerAds();
        // Hide the app bar in landscape
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mAppBar.setVisibility(View.GONE);
        } else {
            mAppBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The ad view starts hidden and becomes visible only in onAdLoaded, so until an ad arrives no
     * empty ad space is shown.
     */
    private void createBannerAds() {
        final AdView ad = (AdView) findViewById(R.id.adView);
        ad.setVisibility(View.GONE);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        ad.loadAd(adRequest);

        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                ad.setVisibility(View.VISIBLE);
            }
        });
        ad.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Opens the Realm, loads the calendar arrays, finds the views, shows the default footer text,
     * applies the saved locale, and then loads the server footer items. When at least one server
     * item is parsed, changeFooter replaces the default text.
     */
    private void setUpComponents() {
        this.realm = Realm.getDefaultInstance();

        // These three arrays must be loaded before the header call below, because
        // getEnglishAndIslamicDate indexes into them.
        CALENDER_ESSVIMONTHS = getResources().getStringArray(R.array.calendar_eesvi_months);
        CALENDER_WEEKDAYS = getResources().getStringArray(R.array.calendar_week_days);
        CALENDER_ISLAMICMONTHS = getResources().getStringArray(R.array.calendar_islamic_months);
        tabs = (TabLayout) findViewById(R.id.tabs);
        tabsViewPager = (ViewPager) findViewById(R.id.tabs_viewpager);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        mAppBar = (AppBarLayout) findViewById(R.id.app_bar);
        imageSlider = (CarouselView) findViewById(R.id.imageSlider);
        scrollView = (NestedScrollView) findViewById(R.id.nested_scroll_view);
        tv_footer = (TextView) findViewById(R.id.tv_footer);
        tv_namaz_name1 = (TextView) findViewById(R.id.tv_namaz_name1);
        tv_namaz_name2 = (TextView) findViewById(R.id.tv_namaz_name2);
        tv_namaz_time1 = (TextView) findViewById(R.id.tv_namaz_time1);
        tv_namaz_time2 = (TextView) findViewById(R.id.tv_namaz_time2);
        tv_english_islamic_date = (TextView) findViewById(R.id.tv_english_islamic_date);
        // The "header" argument selects the form without the "Eesvi Date:" prefix.
        tv_english_islamic_date.setText(getEnglishAndIslamicDate("header"));
        alerts_title = new ArrayList<>();
        alerts_body = new ArrayList<>();
        // The list is shared, not copied. A null value is handled by both setUpImageSlider and
        // imageListener.
        sliderImages = SplashActivity.imagePaths;
        alertSize = realm.where(NotificationModel.class).distinct("id").size();
        Prefs.putInt("alertsTotal", alertSize);

        FooterUpdate footerUpdate = new FooterUpdate();
        footerUpdate.setTitle(getResources().getString(R.string.blinking_text_footer));
        footerUpdate.setDetail(getResources().getString(R.string.footer_text));
        // The default strings blink first. If gettingFooterText then finds server items,
        // changeFooter starts a new animation on the same view, and that animation takes over.
        blinkThenSlideText(getResources().getString(R.string.blinking_text_footer),
                getResources().getString(R.string.footer_text));
        // This runs after the date header and the default footer strings were read, so those
        // strings use the locale that was active before this call.
        settingLocale();
        gettingFooterText();
    }

    /**
     * Parses each object of SplashActivity.footerResult into a FooterUpdate with GsonUtils,
     * appends it to footerUpdates, and then starts the rotation at index 0. Any exception is
     * caught and printed, including the one that length() throws on a null array. In that case
     * changeFooter is not reached, so the default footer text stays on screen, even if some items
     * were already appended.
     */
    private void gettingFooterText() {
        try {
            // Reset before parsing, so the first changeFooter call shows item 0.
            currentPosition = 0;
            JSONArray array = SplashActivity.footerResult;
            FooterUpdate footerUpdate = null;
            Log.d("footer result", array + "");

            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                footerUpdate = GsonUtils.fromJSON(jsonObject, FooterUpdate.class);
                footerUpdates.add(footerUpdate);
            }
            // With an empty array nothing is scheduled, and the default footer text stays.
            if (footerUpdates.size() > 0)
                changeFooter(footerUpdates.get(currentPosition));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the zone offset from SalaatTimesFragment.myTimezone when it is set, otherwise from the
     * device default. It then calls PrayTime with the current date and the final flag set to true.
     * It differs from gettingTodayNamazTimings only in that flag and in which field it sets. It
     * runs on the AsyncTask's worker thread.
     */
    private void gettingTomorrowNamazTimings() {
        Calendar cal = Calendar.getInstance(SalaatTimesFragment.myTimezone == null ? TimeZone.getDefault()
                : SalaatTimesFragment.myTimezone);
        // The offset in hours, with its fraction: a 5:30 offset is 19,800,000 ms / 3,600,000 = 5.5.
        double timezone = (cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)) / (1000.0 * 60 * 60);

        Date myDate = new Date();
        Calendar tCal = Calendar.getInstance();
        tCal.setTime(myDate);
        PrayTime prayers = new PrayTime();
        tomorrowNamazTimings = prayers.getPrayerTimes(tCal, 24.860899, 67.064343,
                timezone, true);
        Log.d(TAG, "TomorrowNamazTime: " + tomorrowNamazTimings.toString());
    }

    /**
     * Same computation as gettingTomorrowNamazTimings, with the final flag set to false. The
     * result goes to todayNamazTimings.
     */
    private void gettingTodayNamazTimings() {
        Calendar cal = Calendar.getInstance(SalaatTimesFragment.myTimezone == null ? TimeZone.getDefault()
                : SalaatTimesFragment.myTimezone);
        // Adding DST_OFFSET gives the offset in force right now. For example, a +1:00 zone during
        // a one-hour daylight shift yields (3,600,000 + 3,600,000) / 3,600,000 = 2.0.
        double timezone = (cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)) / (1000.0 * 60 * 60);

        Date myDate = new Date();
        Calendar tCal = Calendar.getInstance();
        tCal.setTime(myDate);
        PrayTime prayers = new PrayTime();
        todayNamazTimings = prayers.getPrayerTimes(tCal, 24.860899, 67.064343,
                timezone, false);
        Log.d(TAG, "TodayNamazTime: " + todayNamazTimings.toString());
    }

    /**
     * Maps the Prefs "languageId" values 0, 1 and 2 to "en", "ar" and "ur", and writes that locale
     * into this activity's Resources configuration. An absent key reads as 0, which gives English.
     * Any other value leaves the configuration as it was. Only strings read after this call pick
     * up the new locale.
     */
    private void settingLocale() {
        if (Prefs.getInt("languageId", 0) == 0) {
            Locale locale = new Locale("en");
            Resources resources = getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration configuration = resources.getConfiguration();
            configuration.locale = locale;
            resources.updateConfiguration(configuration, dm);
        } else if (Prefs.getInt("languageId", 0) == 1) {
            Locale locale = new Locale("ar");
            Resources resources = getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration configuration = resources.getConfiguration();
            configuration.locale = locale;
            resources.updateConfiguration(configuration, dm);
        } else if (Prefs.getInt("languageId", 0) == 2) {
            Locale locale = new Locale("ur");
            Resources resources = getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration configuration = resources.getConfiguration();
            configuration.locale = locale;
            resources.updateConfiguration(configuration, dm);
        }
    }

    private void setUpListners() {
        // Keeps up to four pages on each side alive. With only four pages in the adapter, no
        // fragment is destroyed when the user swipes between tabs.
        tabsViewPager.setOffscreenPageLimit(4);
        setupViewPager(tabsViewPager);
        tabs.setupWithViewPager(tabsViewPager);
        // Index 3 is the fourth fragment added in setupViewPager. The tab exists only after
        // setupWithViewPager, so this line must stay after it. The customtab layout holds the
        // tv_more view that the tab listener recolours.
        tabs.getTabAt(3).setCustomView(R.layout.customtab);
        scrollView.setFillViewport(true);
        // The listener caches the total scroll range on its first call. When verticalOffset
        // reaches the negative of that range, the bar is fully collapsed and the title appears;
        // for example, a range of 300 and an offset of -300 give 0. On the next offset after that,
        // the title is blanked with a single space. isShow keeps the title from being reset on
        // every callback.
        mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbarLayout.setTitle(getResources().getString(R.string.title_activity_home));
                    isShow = true;
                } else if (isShow) {
                    collapsingToolbarLayout.setTitle(" ");
                    isShow = false;
                }
            }
        });

        // Only the custom tab at index 3 is recoloured. It gets the accent colour when selected or
        // reselected, and the primary colour when left.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 3) {
                    TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_more);
                    textView.setTextColor(getResources().getColor(R.color.colorAccent));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getPosition() == 3) {
                    TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_more);
                    textView.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (tab.getPosition() == 3) {
                    TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_more);
                    textView.setTextColor(getResources().getColor(R.color.colorAccent));
                }
            }
        });

        setUpImageSlider();
    }

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_home);
        setSupportActionBar(toolbar);
        // The blank title keeps the toolbar empty until the collapse listener sets the screen
        // title.
        setTitle(" ");
    }

    /**
     * The order of addFragment fixes the tab positions: 0 live, 1 videos, 2 write-ups, 3 more. The
     * index-3 checks in setUpListners rely on this order. When offline, the pager opens on page 1.
     * An intent extra "lost" equal to 1 opens page 2, and it wins when both apply because it is
     * set later.
     */
    private void setupViewPager(ViewPager viewpager) {
        TabViewPagerAdapter adapter = new TabViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new LiveHolyShrinesFragment(), getResources().getString(R.string.tab1_text));
        adapter.addFragment(new VideosFragment(), getResources().getString(R.string.tab2_text));
        adapter.addFragment(new ZiaratWriteUps(), getResources().getString(R.string.tab3_text));
        adapter.addFragment(new MoreFragment(), getResources().getString(R.string.tab4_text));
        viewpager.setAdapter(adapter);
        if (!CommonMethods.isOnline(HomeActivity.this)) {
            viewpager.setCurrentItem(1);
        }
        int pos = getIntent().getIntExtra("lost", 0);
        if (pos == 1) {
            viewpager.setCurrentItem(2);
        }
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages 0 and 1 each send their own analytics category. Pages 2 and 3 both send
                // "More".
                if (position == 0) {
                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("LHS-Live")
                            .setAction("click")
                            .build());
                } else if (position == 1) {
                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("LHS-Media")
                            .setAction("click")
                            .build());
                } else {
                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("More")
                            .setAction("click")
                            .build());
                }
            }
        });
    }

    /**
     * The page count comes from the same source that imageListener reads: sliderImages when it is
     * set, otherwise defaultSliderImages. This keeps every position passed to the listener a valid
     * index into that source.
     */
    private void setUpImageSlider() {
        try {
            if (sliderImages != null) {
                imageSlider.setPageCount(sliderImages.size());
            } else {
                imageSlider.setPageCount(defaultSliderImages.length);
            }
            imageSlider.setImageListener(imageListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The share text goes to shareText, which lets the user pick the receiving app through a
        // chooser.
        if (id == R.id.action_share) {
            shareText("Live Holy Shrines - \u0645\u0628\u0627\u0634\u0631 \u0627\u0644\u062d\u0631\u0645\u064a\u0646 \u0627\u0644\u0634\u0631\u064a\u0641\u064a\u0646 \nDownload Mobile Application\nhttp://app-download.example/download\nEmail: contact@app-download.example\nWhatsapp/Call: (+00) 000 0000 000");

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The carousel calls this for each page. With server paths, Glide shows the bundled banner as
     * a thumbnail while the remote image loads. FIT_XY stretches each image to fill the slide
     * whatever its aspect ratio.
     */
    ImageListener imageListener = new ImageListener() {
        @Override
        public void setImageForPosition(int position, ImageView imageView) {
            try {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                if (sliderImages != null) {
                    Glide.with(HomeActivity.this)
                            .load(sliderImages.get(position))
                            .thumbnail(Glide.with(HomeActivity.this).load(R.drawable.default_banner))
                            .into(imageView);
                } else {
                    Glide.with(HomeActivity.this)
                            .load(defaultSliderImages[position])
                            .into(imageView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The alpha fade runs from 0 to 1 over 800 ms after a 20 ms start offset. It repeats 10 times
     * in REVERSE mode, so 11 runs alternate fade-in and fade-out over about 8.8 s. Because 11 is
     * odd, the last run is a fade-in and the text ends fully visible. The title is shown from the
     * start, and at the end the view switches to the detail as a single-line marquee. The listener
     * is attached just after startAnimation, which still works because the animation only begins
     * on the next draw pass.
     */
    private void blinkThenSlideText(final String textToBlink, final String textToMarquee) {
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(800);
        animation.setStartOffset(20);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(10);
        tv_footer.startAnimation(animation);
        final Animation.AnimationListener listener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                tv_footer.setText(textToBlink);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A TextView scrolls a MARQUEE ellipsis only while selected or focused, so
                // selecting it here starts the scroll without taking focus. The repeat limit of 1
                // makes the detail scroll across once.
                tv_footer.setSelected(true);
                tv_footer.setSingleLine(true);
                tv_footer.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                tv_footer.setHorizontallyScrolling(true);
                tv_footer.setText(textToMarquee);
                tv_footer.setMarqueeRepeatLimit(1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
        animation.setAnimationListener(listener);
    }

    /**
     * Static helper that changes the given context's Resources locale, starts a new HomeActivity
     * and finishes the passed activity, so the home screen is rebuilt in the new language. The new
     * activity runs settingLocale during setup, which applies the Prefs "languageId" value on top
     * of this one.
     */
    public static void setLocale(Activity activity, Context context, String languageCode) {
        Locale locale = new Locale(languageCode);
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, dm);

        Intent refresh = new Intent(context, HomeActivity.class);
        context.startActivity(refresh);
        activity.finish();
    }

    /**
     * Builds the current time as "hour:minute" and parses it with the same "HH:mm" format as the
     * timings, so every comparison is between times on the same base day. For example, 9:05
     * becomes "9:5", which the parser still reads as 09:05. The windows are index 0 to 2 for Fajr,
     * 2 to 3 for Dhuhr, 3 to 5 for Asr, and 5 to tomorrow's index 6 for Maghrib; anything else is
     * Isha. Both bounds are strict, so a minute exactly equal to a boundary falls into the Isha
     * branch. For example, with index 2 at 12:30 and index 3 at 16:00, 13:05 fills row 1 with
     * Dhuhr at "12:30 PM".
     */
    public String getCurrentNamazTime() {
        Time time = new Time(Time.getCurrentTimezone());
        time.setToNow();

        SimpleDateFormat sdfOutput = new SimpleDateFormat("hh:mm aa");
        SimpleDateFormat sdfInput = new SimpleDateFormat("HH:mm");
        try {
            Date myTime = sdfInput.parse(time.hour + ":" + time.minute);
            if (myTime.after(sdfInput.parse(todayNamazTimings.get(0)))
                    && (myTime.before(sdfInput.parse(todayNamazTimings.get(2))))) {
                setNamazNowText(getResources().getString(R.string.namaz_name1),
                        sdfOutput.format(sdfInput.parse(todayNamazTimings.get(0))));
                return "Now Fajr: " + sdfOutput.format(sdfInput.parse(todayNamazTimings.get(0)));
            } else if (myTime.after(sdfInput.parse(todayNamazTimings.get(2)))
                    && (myTime.before(sdfInput.parse(todayNamazTimings.get(3))))) {
                setNamazNowText(getResources().getString(R.string.namaz_name2),
                        sdfOutput.format(sdfInput.parse(todayNamazTimings.get(2))));
                return "Now Dhuhr: " + sdfOutput.format(sdfInput.parse(todayNamazTimings.get(2)));
            } else if (myTime.after(sdfInput.parse(todayNamazTimings.get(3)))
                    && (myTime.before(sdfInput.parse(todayNamazTimings.get(5))))) {
                setNamazNowText(getResources().getString(R.string.namaz_name3),
                        sdfOutput.format(sdfInput.parse(todayNamazTimings.get(3))));
                return "Now Asr: " + sdfOutput.format(sdfInput.parse(todayNamazTimings.get(3)));
            } else if (myTime.after(sdfInput.parse(todayNamazTimings.get(5)))
                    && (myTime.before(sdfInput.parse(tomorrowNamazTimings.get(6))))) {
                setNamazNowText(getResources().getString(R.string.namaz_name4),
                        sdfOutput.format(sdfInput.parse(todayNamazTimings.get(5))));
                return "Now Maghrib: " + sdfOutput.format(sdfInput.parse(todayNamazTimings.get(5)));
            } else {
                setNamazNowText(getResources().getString(R.string.namaz_name5),
                        sdfOutput.format(sdfInput.parse(todayNamazTimings.get(6))));
                return "Now Isha: " + sdfOutput.format(sdfInput.parse(todayNamazTimings.get(6)));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Uses the same windows as getCurrentNamazTime, but names the entry that follows each window
     * and writes it into row 2. In the final branch, the next time comes from tomorrowNamazTimings
     * index 0. On a ParseException, all four prayer-row views are made invisible rather than left
     * with stale text.
     */
    public String getNextNamazTime() {
        Time time = new Time(Time.getCurrentTimezone());
        time.setToNow();

        SimpleDateFormat sdfOutput = new SimpleDateFormat("hh:mm aa");
        SimpleDateFormat sdfInput = new SimpleDateFormat("HH:mm");
        try {
            Date myTime = sdfInput.parse(time.hour + ":" + time.minute);
            if (myTime.after(sdfInput.parse(todayNamazTimings.get(0)))
                    && (myTime.before(sdfInput.parse(todayNamazTimings.get(2))))) {
                setNamazNextText(getResources().getString(R.string.namaz_name2),
                        sdfOutput.format(sdfInput.parse(todayNamazTimings.get(2))));
                return "Next Dhuhr: " + sdfOutput.format(sdfInput.parse(todayNamazTimings.get(2)));
            } else if (myTime.after(sdfInput.parse(todayNamazTimings.get(2)))
                    && (myTime.before(sdfInput.parse(todayNamazTimings.get(3))))) {
                setNamazNextText(getResources().getString(R.string.namaz_name3),
                        sdfOutput.format(sdfInput.parse(todayNamazTimings.get(3))));
                return "Next Asr: " + sdfOutput.format(sdfInput.parse(todayNamazTimings.get(3)));
            } else if (myTime.after(sdfInput.parse(todayNamazTimings.get(3)))
                    && (myTime.before(sdfInput.parse(todayNamazTimings.get(5))))) {
                setNamazNextText(getResources().getString(R.string.namaz_name4),
                        sdfOutput.format(sdfInput.parse(todayNamazTimings.get(5))));
                return "Next Maghrib: " + sdfOutput.format(sdfInput.parse(todayNamazTimings.get(5)));
            } else if (myTime.after(sdfInput.parse(todayNamazTimings.get(5)))
                    && (myTime.before(sdfInput.parse(tomorrowNamazTimings.get(6))))) {
                setNamazNextText(getResources().getString(R.string.namaz_name5),
                        sdfOutput.format(sdfInput.parse(todayNamazTimings.get(6))));
                return "Next Isha: " + sdfOutput.format(sdfInput.parse(todayNamazTimings.get(6)));
            } else {
                setNamazNextText(getResources().getString(R.string.namaz_name1),
                        sdfOutput.format(sdfInput.parse(tomorrowNamazTimings.get(0))));
                return "Next Fajr: " + sdfOutput.format(sdfInput.parse(tomorrowNamazTimings.get(0)));
            }
        } catch (ParseException e) {
            e.printStackTrace();
            tv_namaz_name1.setVisibility(View.INVISIBLE);
            tv_namaz_name2.setVisibility(View.INVISIBLE);
            tv_namaz_time1.setVisibility(View.INVISIBLE);
            tv_namaz_time2.setVisibility(View.INVISIBLE);
        }
        return "";
    }

    /**
     * Fills the "now" row.
     */
    private void setNamazNowText(String namazName, String namazTime) {
        tv_namaz_name1.setText(namazName);
        tv_namaz_time1.setText(namazTime);
    }

    /**
     * Fills the "next" row.
     */
    private void setNamazNextText(String namazName, String namazTime) {
        tv_namaz_name2.setText(namazName);
        tv_namaz_time2.setText(namazTime);
    }

    /**
     * Inner AsyncTask that runs the PrayTime work in doInBackground. The two getters touch views,
     * so they run in onPostExecute on the main thread, after both lists have been set, since they
     * read both. onResume starts a new task each time.
     */
    class gettingPrayerTimes extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            gettingTodayNamazTimings();
            gettingTomorrowNamazTimings();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            getCurrentNamazTime();
            getNextNamazTime();
        }
    }

    /**
     * Builds "weekday day month year" from the Time fields. For example, weekDay 5, monthDay 15
     * and month 2 give CALENDER_WEEKDAYS[5] + " 15 " + CALENDER_ESSVIMONTHS[2] + " " + year. Any
     * argument other than "header" adds the "Eesvi Date:" prefix. Only the Time fields and the two
     * arrays feed the returned string.
     */
    private String getEnglishAndIslamicDate(String from) {
        Time time = new Time(Time.getCurrentTimezone());
        time.setToNow();
        int todayMonth = time.month;
        int todayDate = time.monthDay;
        int todayYear = time.year;
        String todayDay = CALENDER_WEEKDAYS[time.weekDay];
        String todayEEsviMonth = CALENDER_ESSVIMONTHS[time.month];
        final Chronology coptic = ISOChronology.getInstanceUTC();
        final Chronology islamic = IslamicChronology.getInstanceUTC();

        final LocalDate date = new LocalDate(System.currentTimeMillis(), islamic);

        String dateToShow = from.equals("header")
                ? todayDay + " "
                + todayDate + " "
                + todayEEsviMonth + " " + todayYear
                : "Eesvi Date:     " + todayDay + " "
                + todayDate + " "
                + todayEEsviMonth + " " + todayYear;
        return dateToShow;
    }

    /**
     * Sends plain text through a chooser titled by the share_title string, so the user picks the
     * receiving app.
     */
    private void shareText(String textToShare) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, textToShare);
        startActivity(Intent.createChooser(intent,
                getResources().getString(R.string.share_title)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before the restart below, so that changeFooter shows the item instead of setting
        // footerStopped again.
        isPause = false;
        // Set only when a scheduled footer step ran while paused. In that case no Handler post is
        // pending, so this call is the only thing that restarts the rotation.
        if (footerStopped) {
            footerStopped = false;
            // The step that hit the pause had already advanced currentPosition, so the item that
            // missed its turn is shown now.
            changeFooter(footerUpdates.get(currentPosition));
        }
        // Get tracker.
        mTracker.setScreenName("Live Shrines List");
        // Send a screen view.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        new gettingPrayerTimes().execute();
    }

    /**
     * Shows one update, colours the footer by its type ("1" happy_color, "2" sad_color, "3"
     * alert_color, anything else colorPrimary), then after 20 s shows the next. With three updates
     * the order is 0, 1, 2, 0, ... a full cycle every 60 s. A call made while paused neither shows
     * the item nor posts the next step; onResume makes that call again.
     */
    public void changeFooter(final FooterUpdate footerUpdate) {
        final String title = footerUpdate.getTitle();
        String detail = footerUpdate.getDetail();
        if (!isPause) {
            blinkThenSlideText(title, detail);
            if (footerUpdate.getType().equals("1")) {
                tv_footer.setBackgroundColor(getResources().getColor(R.color.happy_color));
            } else if (footerUpdate.getType().equals("2")) {
                tv_footer.setBackgroundColor(getResources().getColor(R.color.sad_color));
            } else if (footerUpdate.getType().equals("3")) {
                tv_footer.setBackgroundColor(getResources().getColor(R.color.alert_color));
            } else {
                tv_footer.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            }

            // new Handler() binds to the calling thread's looper. That is the main thread here,
            // since changeFooter runs from onCreate, onResume and its own posts. With a single
            // item, the step wraps straight back and item 0 is re-blinked every 20 s.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    currentPosition = currentPosition + 1;
                    if (currentPosition < footerUpdates.size())
                        changeFooter(footerUpdates.get(currentPosition));
                    else {
                        // Wrap example: with 3 items, the step after item 2 makes currentPosition
                        // 3, which is not below 3, so it resets to 0 and item 0 is shown.
                        currentPosition = 0;
                        if (currentPosition < footerUpdates.size())
                            changeFooter(footerUpdates.get(currentPosition));
                    }
                }
            }, 20000); // 20 seconds
        } else {
            footerStopped = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only sets the flag and does not cancel a pending footer post. That post still fires
        // later, finds isPause set and records footerStopped.
        isPause = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the Realm opened in setUpComponents. The instance is not used after this point.
        realm.close();
    }

    /**
     * Sends GET_VERSION through SliderImagesHandler. The callback casts the response to float and
     * compares it with mversion. Creating the dialog needs the main thread, and runOnUiThread runs
     * it directly or posts it, depending on which thread the callback arrives on.
     */
    public void checkVersion() {
        new SliderImagesHandler().sendRequest(RequestType.GET_VERSION, null, new HttpCompletionHandler() {
            @Override
            public void onReceiveResponse(Object response, Error error) {
                float version = (float) response;
                Log.d("version Response", version + "");
                if (version != mversion) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showUpdate();
                        }
                    });
                }
            }
        });
    }

    /**
     * The transparent window background lets the dialogue_update layout draw its own shape. The OK
     * button dismisses the dialog and opens this package's store page, first through the market:
     * scheme. When no app handles that scheme, startActivity throws ActivityNotFoundException, and
     * the https store page is opened instead.
     */
    public void showUpdate() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialogue_update);
        View btn_ok = dialog.findViewById(R.id.btn_dialog_ok);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                final String app_name = getPackageName();//your application package name i.e play store application url
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id="
                                    + app_name)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://play.google.com/store/apps/details?id="
                                    + app_name)));
                }
            }
        });

        dialog.show();
    }
}
