/*
 * Reads a title, an HTML detail and a video address from the launching intent, fills two text
 * views and starts playback in a VideoView with standard media controls. The "videoPath" extra
 * wins, and "vitamioPath" is read only when it is absent. Up finishes the screen and each resume
 * logs a screen view.
 */
package zalsaria.app.liveholyshrines.Activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.MenuItem;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import zalsaria.app.liveholyshrines.Application;
import zalsaria.app.liveholyshrines.R;

/**
 * Plays a live or media video: the "videoPath" extra, or else the "vitamioPath" extra, under its
 * "title" and HTML "detail".
 */
public class VideoViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String title = getIntent().getStringExtra("title");
        String detail = getIntent().getStringExtra("detail");
        String path = getIntent().getStringExtra("videoPath");
        // Only a null path falls back; an empty "videoPath" string is kept and passed to the
        // player as it is.
        if (path == null) {
            path = getIntent().getStringExtra("vitamioPath");
        }

        setTitle(title);
        ((TextView) findViewById(R.id.tv_video_title)).setText(title);
        // Without a detail extra, the detail view keeps its layout text; Html.fromHtml turns tags
        // such as <b> into styled text.
        if (detail != null) {
            ((TextView) findViewById(R.id.tv_video_detail)).setText(Html.fromHtml(detail));
        }

        VideoView videoView = (VideoView) findViewById(R.id.video_view);
        MediaController mediaController = new MediaController(this);
        // Anchoring places the controller's play button and seek bar over the video view.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        // With neither extra set, nothing is loaded and the player stays idle.
        if (path != null) {
            videoView.setVideoURI(Uri.parse(path));
            videoView.start();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Tracker t = ((Application) getApplication()).getDefaultTracker();
        t.setScreenName("VideoViewActivity");
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
