/*
 * Stand-in for the device library mediaplayer_mtk, which cannot be had: a Robolectric shadow of
 * com.mediatek.mmp.MtkMediaPlayer whose methods do the work of its natives. It decodes nothing:
 * it keeps the player's source, state and position clock, posts the player's events through
 * postEventFromNative, and pulls a stream source through the player's Java callbacks as the device
 * does. The duration of a source is what the host registered with ShadowMediaPlayer.addMediaInfo
 * (a stream's under the key of media given as a data source). Natives it does not implement answer
 * false, 0 or null.
 */
package com.mediatek.mmp;

import android.media.MediaDataSource;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileDescriptor;
import java.util.Arrays;

@Implements(MtkMediaPlayer.class)
public class ShadowMtkMediaPlayer {

    private static final int MEDIA_PREPARED = 1;
    private static final int MEDIA_PLAYBACK_COMPLETE = 2;
    private static final int MEDIA_SEEK_COMPLETE = 4;
    /** What the device reads of a stream's head and tail while it prepares. */
    private static final int PROBE_SIZE = 4096;
    private static final int SEEK_FROM_BEGIN = 1;
    private static final int SEEK_FROM_END = 3;

    @RealObject
    private MtkMediaPlayer player;
    private Object playerReference;
    private DataSource source;
    private boolean streamSource;
    private Handler handler;
    private final Runnable completion = this::onCompletion;
    private int durationMs;
    private boolean playing;
    private long positionMs;
    private long clockBaseMs;
    private int playMode = 100000;
    /** The stream's head and tail as the device read them while preparing. */
    byte[] streamHead;
    byte[] streamTail;

    @Implementation
    protected void native_setup(Object mediaPlayerThis) {
        playerReference = mediaPlayerThis;
        handler = new Handler(Looper.myLooper() != null ? Looper.myLooper()
                : Looper.getMainLooper());
        ReflectionHelpers.setField(player, "mNativeContext", 1L);
    }

    @Implementation
    protected void native_setDataSource(String path) {
        source = DataSource.toDataSource(path);
    }

    @Implementation
    protected void native_setDataSource(String path, String[] keys, String[] values) {
        source = DataSource.toDataSource(path);
    }

    @Implementation
    protected void native_setDataSource(FileDescriptor fd, long offset, long length) {
        source = DataSource.toDataSource(fd, offset, length);
    }

    @Implementation
    protected void native_setDataSourceByInputStream() {
        source = DataSource.toDataSource((MediaDataSource) null);
        streamSource = true;
    }

    @Implementation
    protected void native_prepare() {
        ShadowMediaPlayer.MediaInfo info = ShadowMediaPlayer.getMediaInfo(source);
        durationMs = info == null ? 0 : info.duration;
        positionMs = 0;
        if (streamSource) {
            pullStream();
        }
    }

    @Implementation
    protected void native_prepareAsync() {
        native_prepare();
        postEvent(MEDIA_PREPARED, 0, 0);
    }

    /**
     * Reads the head, then the tail from the end, then goes back to the start, as a demuxer does.
     */
    private void pullStream() {
        callPlayer("getSeekType");
        streamHead = readStream(PROBE_SIZE);
        callPlayer("seekStream", ClassParameter.from(int.class, SEEK_FROM_END),
                ClassParameter.from(long.class, (long) -PROBE_SIZE));
        streamTail = readStream(PROBE_SIZE);
        callPlayer("seekStream", ClassParameter.from(int.class, SEEK_FROM_BEGIN),
                ClassParameter.from(long.class, 0L));
    }

    private byte[] readStream(int size) {
        int read = callPlayer("readStream", ClassParameter.from(int.class, size));
        byte[] buffer = ReflectionHelpers.getField(player, "mStreamReadBuffer");
        return Arrays.copyOf(buffer, Math.max(read, 0));
    }

    private <T> T callPlayer(String method, ClassParameter<?>... parameters) {
        return ReflectionHelpers.callInstanceMethod(player, method, parameters);
    }

    @Implementation
    protected void native_start() {
        if (!playing) {
            positionMs = native_getCurrentPosition();
            clockBaseMs = SystemClock.elapsedRealtime();
            playing = true;
            handler.postDelayed(completion, Math.max(0, durationMs - positionMs));
        }
    }

    @Implementation
    protected void native_pause() {
        positionMs = native_getCurrentPosition();
        playing = false;
        handler.removeCallbacks(completion);
    }

    @Implementation
    protected void native_stop() {
        native_pause();
    }

    @Implementation
    protected boolean native_isPlaying() {
        return playing;
    }

    @Implementation
    protected void native_seekTo(int msec) {
        boolean wasPlaying = playing;
        native_pause();
        positionMs = Math.max(0, Math.min(msec, durationMs));
        if (wasPlaying) {
            native_start();
        }
        postEvent(MEDIA_SEEK_COMPLETE, 0, 0);
    }

    @Implementation
    protected int native_getCurrentPosition() {
        long position = positionMs + (playing ? SystemClock.elapsedRealtime() - clockBaseMs : 0);
        return (int) Math.min(position, durationMs);
    }

    @Implementation
    protected int native_getDuration() {
        return durationMs;
    }

    @Implementation
    protected int native_setPlayMode(int speed) {
        playMode = speed;
        return 1;
    }

    @Implementation
    protected int native_getPlayMode() {
        return playMode;
    }

    @Implementation
    protected void native_reset() {
        native_pause();
        source = null;
        streamSource = false;
        positionMs = 0;
        durationMs = 0;
    }

    @Implementation
    protected void native_release() {
        native_reset();
        ReflectionHelpers.setField(player, "mNativeContext", 0L);
    }

    private void onCompletion() {
        positionMs = durationMs;
        playing = false;
        postEvent(MEDIA_PLAYBACK_COMPLETE, 0, 0);
    }

    private void postEvent(int what, int arg1, int arg2) {
        ReflectionHelpers.callStaticMethod(MtkMediaPlayer.class, "postEventFromNative",
                ClassParameter.from(Object.class, playerReference),
                ClassParameter.from(int.class, what), ClassParameter.from(int.class, arg1),
                ClassParameter.from(int.class, arg2), ClassParameter.from(Object.class, null));
    }
}
