package zalsaria.app.liveholyshrines;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The device's MediaPlayer as Robolectric emulates it, except that position and duration read
 * before any audio is set are 0, as a device answers, where the emulation has no media to read.
 */
@Implements(MediaPlayer.class)
public class DeviceMediaPlayer extends ShadowMediaPlayer {

    @Implementation
    @Override
    protected int getDuration() {
        return getMediaInfo() == null ? 0 : super.getDuration();
    }

    @Implementation
    @Override
    protected int getCurrentPosition() {
        return getMediaInfo() == null ? 0 : super.getCurrentPosition();
    }
}
