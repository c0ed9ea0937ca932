/*
 * Displays one write-up passed in through the launching intent: HTML text whose size can be
 * changed with buttons or a pinch, an optional image, and an optional audio track that is
 * downloaded into the app's internal files directory and played from there. onCreate reads the
 * extras and the saved text size, then setUpComponents looks up views, prepares the player and
 * loads the image from its cached copy or from the network. After that, setUpListeners wires the
 * controls and starts a ticker that refreshes the playback time once a second. Both media files
 * are cached under the last path segment of their link, so a later visit uses the local copy.
 */
package zalsaria.app.liveholyshrines.Activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.pixplicity.easyprefs.library.Prefs;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.concurrent.TimeUnit;

import zalsaria.app.liveholyshrines.Application;
import zalsaria.app.liveholyshrines.R;
import zalsaria.app.liveholyshrines.Utils.CommonMethods;

import uk.co.senab.photoview.PhotoView;

public class WriteUpsActivity extends AppCompatActivity {

    /**
     * TAG prefixes every log line here; text, imageLink and audioLink stay null when their extra
     * is absent, and setUpComponents uses that to decide what to show.
     */
    private String imageLink = null, text = null, audioLink = null, TAG = "WriteUps:";
    /**
     * Names of the cached files inside getFilesDir(), taken from the text after the last '/' of
     * each link; for ".../media/a1.mp3" that is "a1.mp3", and a link with no '/' is used whole
     * because lastIndexOf returns -1.
     */
    private String audioDestinationName = null, imageDestinationName = null;
    /**
     * Created by setUpMediaPlayer and set back to null in onDestroy; the ticker and the seek bar
     * listener check for null, while the other handlers use it directly.
     */
    private MediaPlayer mediaPlayer;

    //UI Elements
    private TextView tv_writeups_text, txt_running_time, txt_total_time;
    private PhotoView iv_writeups_image;
    private ProgressDialog progressDialog;
    private ImageView iv_zoomin, iv_zoomout, iv_play, iv_download;
    /**
     * Static, so the value is shared by every instance of this screen in the process; the initial
     * 13 is replaced in onCreate by the saved value, or by 18 when none is saved. Zoom in acts
     * only while it is at most 70 and zoom out only while it is at least 15, so from the default
     * it stays between 14 and 71.
     */
    private static int textSize = 13;
    private ScaleGestureDetector scaleGestureDetector;
    private RelativeLayout rl_seekbar_container, rl_text_container;
    private LinearLayout ll_audio_container, ll_zoom_container;
    private SeekBar seekBar;
    private Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_ups);
        getSupportActionBar().hide();

        //Initialization of variables
        extras = getIntent().getExtras();

        if (extras != null) {
            try {
                text = extras.getString("textdetail");
                imageLink = extras.getString("imagedetail");
                audioLink = extras.getString("audioLink");
                // If audioLink is absent, substring throws on null, the catch absorbs it and
                // audioDestinationName stays null; text and imageLink are read first, so they are
                // still set.
                audioDestinationName = audioLink.substring(audioLink.lastIndexOf('/') + 1, audioLink.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Read after the extras and before setUpComponents, so the text view starts at the saved
        // size.
        textSize = Prefs.getInt("textSize", 18);
        setUpComponents();
        setUpListeners();
    }

    private void setUpComponents() {

        // Runs before the views are looked up, so it must be called with false here: autoplay
        // would touch iv_play, seekBar and rl_seekbar_container, which are still null at this
        // point.
        setUpMediaPlayer(false);
        tv_writeups_text = (TextView) findViewById(R.id.tv_writeups_text);
        tv_writeups_text.setFocusable(true);
        tv_writeups_text.setFocusableInTouchMode(true);
        tv_writeups_text.setTextSize(textSize);
        iv_writeups_image = (PhotoView) findViewById(R.id.iv_writeups_image);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        txt_running_time = (TextView) findViewById(R.id.txt_running_time);
        txt_total_time = (TextView) findViewById(R.id.txt_total_time);
        progressDialog = new ProgressDialog(this);
        iv_zoomin = (ImageView) findViewById(R.id.iv_zoom_in);
        iv_zoomout = (ImageView) findViewById(R.id.iv_zoom_out);
        ll_zoom_container = (LinearLayout) findViewById(R.id.ll_zoom_container);
        iv_play = (ImageView) findViewById(R.id.iv_play);
        iv_download = (ImageView) findViewById(R.id.iv_download);
        // On API 23 and up without the permission, this requests it; the screen stays, as it reads
        // and writes internal storage only. Its return value is not used here.
        isStoragePermissionGranted();
        rl_text_container = (RelativeLayout) findViewById(R.id.rl_text_container);
        rl_seekbar_container = (RelativeLayout) findViewById(R.id.rl_seekbar_container);
        ll_audio_container = (LinearLayout) findViewById(R.id.ll_audio_container);
        // Receives the touch events forwarded by the text view's touch listener and turns pinch
        // gestures into text size steps.
        scaleGestureDetector = new ScaleGestureDetector(this, new MyOnScaleGestureListener());

        if (text != null) {

            tv_writeups_text.setVisibility(View.VISIBLE);
            // The text is rendered as HTML, so tags in the extra become formatting.
            tv_writeups_text.setText(Html.fromHtml(text));
        }

        if (audioLink == null) {
            // Without an audio link the play, download and seek controls are hidden; their
            // listeners are still attached.
            ll_audio_container.setVisibility(View.GONE);
        }

        if (imageLink != null) {

            // The zoom buttons are hidden whenever an image is shown, even if text is present too,
            // leaving the pinch as the only way to resize.
            ll_zoom_container.setVisibility(View.GONE);
            imageDestinationName = imageLink.substring(imageLink.lastIndexOf('/') + 1, imageLink.length());
            File file = new File(getFilesDir() + "/" + imageDestinationName);

            // With no cached copy, the image is shown straight from the link while
            // downloadingImage saves a copy at this same path for the next visit; the loading
            // drawable fills the view until the full image arrives.
            if (!file.exists()) {

                iv_writeups_image.setVisibility(View.VISIBLE);
                Glide.with(this).load(imageLink)
                        .thumbnail(Glide.with(this).load(R.drawable.loading))
                        .into(iv_writeups_image);
                downloadingImage();

            } else if (file.exists()) {

                iv_writeups_image.setVisibility(View.VISIBLE);
                Glide.with(this).load(file)
                        .thumbnail(Glide.with(this).load(R.drawable.loading))
                        .into(iv_writeups_image);
            }
        }
    }

    private void setUpListeners() {

        iv_zoomin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The check runs before the increment, so the largest size reached is 71; nothing
                // happens when there is no text.
                if (textSize <= 70 && text != null) {
                    tv_writeups_text.setTextSize(++textSize);
                }
            }
        });

        iv_zoomout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Likewise the check precedes the decrement, so the smallest size reached is 14.
                if (textSize >= 15 && text != null) {
                    tv_writeups_text.setTextSize(--textSize);
                }
            }
        });

        tv_writeups_text.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true means every touch on the text view is consumed here after the
                // detector has seen it.
                scaleGestureDetector.onTouchEvent(event);
                return true;
            }
        });

        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Playback only uses the cached copy; when it is missing, the click starts a
                // download instead, whose success rebuilds the player and starts it.
                File file = new File(getFilesDir() + "/" + audioDestinationName);
                if (file.exists()) {

                    if (!mediaPlayer.isPlaying()) {

                        mediaPlayer.start();
                        iv_play.setImageResource(android.R.drawable.ic_media_pause);
                        // The seek bar's range is the duration in milliseconds, so its progress
                        // values line up with seekTo and getCurrentPosition.
                        seekBar.setMax(mediaPlayer.getDuration());
                        rl_seekbar_container.setVisibility(View.VISIBLE);
                        // txt_total_time receives the remaining time at the moment playback
                        // starts; setUpAudioTime shows how it is computed.
                        setUpAudioTime(txt_total_time);
                    } else {

                        mediaPlayer.pause();
                        iv_play.setImageResource(android.R.drawable.ic_media_play);
                    }
                } else {
                    downloadingAudio();
                    Toast.makeText(WriteUpsActivity.this, "File does'nt exists", Toast.LENGTH_SHORT).show();

                }
            }
        });

        // Created on the main thread, so the reposted runnable keeps running on the UI thread. It
        // updates the clock and seek bar once a second until the screen is destroyed.
        final Handler mHandler = new Handler();
        //Make sure you update Seekbar on UI thread
        WriteUpsActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer != null) {
                    // Called only while the player exists, which also skips every tick after
                    // onDestroy has cleared it.
                    setUpAudioTime(txt_running_time);
                }
                // Reposting stops once the screen is destroyed, so the loop ends with the
                // activity.
                if (!isDestroyed()) {
                    mHandler.postDelayed(this, 1000);
                }
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.d("stop", "onStopTrackingTouch: ");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Log.d("start", "onStartTrackingTouch: ");
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Only user drags seek; the ticker's own setProgress calls also arrive here with
                // fromUser false and are ignored.
                if (mediaPlayer != null && fromUser) {
                    mediaPlayer.seekTo(progress);
                }
            }
        });

        iv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (audioLink != null) {
                    File audioFile = new File(getFilesDir() + "/" + audioDestinationName);
                    if (!audioFile.exists()) {

                        // When offline, no download starts and no message is shown.
                        if (CommonMethods.isOnline(WriteUpsActivity.this)) {

                            downloadingAudio();
                        }
                    } else {
                        Toast.makeText(WriteUpsActivity.this, "Audio already exists", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(WriteUpsActivity.this, "Audio Not Available", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                // Rewinds so that the next play click starts from the beginning.
                mediaPlayer.seekTo(0);
                iv_play.setImageResource(android.R.drawable.ic_media_play);
            }
        });
    }

    /**
     * Both time labels get the remaining time, not the elapsed one. Example: a duration of 185000
     * ms at position 65000 ms leaves 120000 ms, which is 2 minutes and 120 − 120 = 0 seconds, so
     * the label reads "2 : 0 ". Seconds are not zero-padded.
     */
    private void setUpAudioTime(final TextView textView) {

        int currentPosition = mediaPlayer.getCurrentPosition();
        int totalDuration = mediaPlayer.getDuration();
        int currentDuration = totalDuration - currentPosition;

        // Updating progress bar
        seekBar.setProgress(currentPosition);
        textView.setText(String.format("%d : %d ", TimeUnit.MILLISECONDS.toMinutes(currentDuration),
                TimeUnit.MILLISECONDS.toSeconds(currentDuration)
                        - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(currentDuration))));
    }

    @Override
    public void finish() {
        super.finish();
        // The size is saved only when finish is called, after super.finish, and the next onCreate
        // restores it.
        Prefs.putInt("textSize", textSize);
    }

    /**
     * The progress dialog stays up for the whole request and is dismissed on both failure and
     * success. On success the temporary response file is copied into internal storage, then the
     * player is rebuilt from it with autoplay and the time label refreshed.
     */
    public void downloadingAudio() {

        progressDialog.setMessage("Downloading..");
        progressDialog.show();
        AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
        mAsyncHttpClient.get(audioLink, new FileAsyncHttpResponseHandler(getApplicationContext()) {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                Log.d(TAG, "onFailure: " + new Error(throwable));
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {

                try {

                    // The destination is the same internal path that the play button and
                    // setUpMediaPlayer check for.
                    WriteUpsActivity.cacheCopy(file, new File(WriteUpsActivity.this.getFilesDir(), audioDestinationName));

                    setUpMediaPlayer(true);
                    setUpAudioTime(txt_total_time);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(WriteUpsActivity.this, "Downloading failed", Toast.LENGTH_SHORT).show();
                }
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Runs without a dialog because the image is already being shown from the link; what it adds
     * is the saved copy that later visits load instead.
     */
    public void downloadingImage() {
        AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
        mAsyncHttpClient.get(imageLink, new FileAsyncHttpResponseHandler(getApplicationContext()) {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {

                Log.d(TAG, "onFailure: " + new Error(throwable));
                Toast.makeText(WriteUpsActivity.this, "Downloading failed", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {

                try {

                    WriteUpsActivity.cacheCopy(file, new File(WriteUpsActivity.this.getFilesDir(), imageDestinationName));
                    Toast.makeText(WriteUpsActivity.this, "Downloading completed", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Copies src into dst from position 0 for src's full size; FileOutputStream creates dst or
     * truncates an existing one. Both channels are closed in finally, so the input is closed even
     * if opening the output throws, and any IOException reaches the caller.
     */
    public static void cacheCopy(File src, File dst) throws IOException {

        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {

            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dst).getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } finally {
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }
    }

    /**
     * Returns true when the write permission is held or the device is below API 23, where it is
     * granted at install. Otherwise it asks for the permission with request code 1 and returns
     * false at once, before the user answers.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted");
                return true;
            } else {
                Log.v(TAG, "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(TAG, "Permission is granted");
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant of the first requested permission is logged; nothing else on this screen
        // depends on the answer.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v(TAG, "Permission: " + permissions[0] + "was " + grantResults[0]);
        }
    }

    /**
     * Developing Custom onScaleListener for scaling different view
     */
    public class MyOnScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            // Each of the three callbacks moves the size by at most one step, and a pinch triggers
            // begin, one or more scale events and end, so one gesture can change the size by
            // several steps.
            float scaleFactor = detector.getScaleFactor();

            if (textSize > 0) {
                // A spreading pinch, with a factor above 1, grows the text while it is at most 70;
                // other cases fall to the shrink branch, which stops at 14.
                if (scaleFactor > 1 && textSize <= 70) {
                    tv_writeups_text.setTextSize(++textSize);
                } else if (textSize >= 15) {
                    tv_writeups_text.setTextSize(--textSize);
                }
            }
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {

            if (detector.getScaleFactor() > 1 && textSize <= 70) {

                tv_writeups_text.setTextSize(++textSize);
            } else if (textSize >= 15) {

                tv_writeups_text.setTextSize(--textSize);
            }
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {

            if (detector.getScaleFactor() > 1 && textSize <= 70) {

                tv_writeups_text.setTextSize(++textSize);
            } else if (textSize >= 15) {

                tv_writeups_text.setTextSize(--textSize);
            }
        }
    }

    /**
     * Creates mediaPlayer on the first call and resets it on later ones, so it keeps its completion
     * listener, even when no cached file exists. Callers can therefore rely on it being non-null
     * afterwards.
     */
    private void setUpMediaPlayer(boolean autoPlay) {

        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            mediaPlayer.reset();
        }
        File file = new File(getFilesDir() + "/" + audioDestinationName);

        if (file.exists()) {

            try {
                // The data source is set only when the cached file exists, so with no file the
                // player stays reset and idle until a finished download calls this again.
                mediaPlayer.setDataSource(getFilesDir() + "/" + audioDestinationName);
                mediaPlayer.prepare();
                if (autoPlay) {
                    if (!mediaPlayer.isPlaying()) {

                        mediaPlayer.start();
                        iv_play.setImageResource(android.R.drawable.ic_media_pause);
                        seekBar.setMax(mediaPlayer.getDuration());
                        rl_seekbar_container.setVisibility(View.VISIBLE);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses when the screen leaves the foreground, and the icon swap keeps the button in step
        // with the player.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            iv_play.setImageResource(android.R.drawable.ic_media_play);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player, and the ticker's null check relies on the field being cleared here.
        mediaPlayer.release();
        mediaPlayer = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends an analytics screen view each time the screen comes to the foreground, not only on
        // first creation.
        Tracker mTracker = ((Application) getApplication()).getDefaultTracker();
        mTracker.setScreenName("WriteUpsActivity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
