/*
 * Stand-in for the customised ExoPlayer 1.x library's MtkPlayerControl, which no registry serves.
 * It controls the stand-in ExoPlayer: play, pause, seek, track selection and trick play, which it
 * runs on the player's position clock.
 */
package com.google.android.exoplayer.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.text.TextRenderer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Controls an ExoPlayer by renderer type (0 video, 1 audio, 2 text) and by speed code: 1 pause,
 * 2 step, 3 normal play, 4 to 8 fast forward at 2x to 32x, 9 to 13 fast rewind at 2x to 32x,
 * 14 to 18 slow forward at 1/2x to 1/32x and 19 to 23 slow rewind at 1/2x to 1/32x.
 */
public class MtkPlayerControl implements TextRenderer {

    public interface CaptionListener {
        void onCues(List<Cue> cues);
    }

    public interface Listener {
        /**
         * Trick play reached the start (direction 0) or the end (direction 1) of the media.
         */
        void onTrickEnded(int speed, int direction);

        void onTrackStateChanged(int type, int track, boolean enable);

        void onPrepared();

        void onSeekReadyInTrick();
    }

    private static final int SPEED_PAUSE = 1;
    private static final int SPEED_STEP = 2;
    private static final int SPEED_NORMAL = 3;
    /** One frame at 25 frames a second. */
    private static final long STEP_MS = 40;

    private final ExoPlayer player;
    private final Handler handler;
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable trickEnd = this::onTrickEnd;
    private CaptionListener captionListener;
    private int speed = SPEED_PAUSE;
    private long trickBasePositionMs;
    private long trickBaseTimeMs;
    private boolean prepared;
    private boolean seekingInTrick;

    public MtkPlayerControl(ExoPlayer player) {
        this.player = player;
        handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        player.addListener(new ExoPlayer.Listener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if (playbackState != ExoPlayer.STATE_READY) {
                    return;
                }
                if (!prepared) {
                    prepared = true;
                    for (Listener listener : listeners) {
                        listener.onPrepared();
                    }
                }
                if (seekingInTrick) {
                    seekingInTrick = false;
                    for (Listener listener : listeners) {
                        listener.onSeekReadyInTrick();
                    }
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
            }
        });
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void setCaptionListener(CaptionListener captionListener) {
        this.captionListener = captionListener;
    }

    @Override
    public void onCues(List<Cue> cues) {
        if (captionListener != null) {
            captionListener.onCues(cues);
        }
    }

    public int getTrackCount(int type) {
        return player.getTrackCount(type);
    }

    public MediaFormat getTrackFormat(int type, int index) {
        return player.getTrackFormat(type, index);
    }

    public int getSelectedTrack(int type) {
        return player.getSelectedTrack(type);
    }

    /**
     * Selects a track of the type; -1 turns the type off.
     */
    public void setSelectedTrack(int type, int index) {
        player.setSelectedTrack(type, index);
        for (Listener listener : listeners) {
            listener.onTrackStateChanged(type, index, index >= 0);
        }
    }

    public void start() {
        endTrick();
        speed = SPEED_NORMAL;
        player.setPlayWhenReady(true);
    }

    public void pause() {
        endTrick();
        speed = SPEED_PAUSE;
        player.setPlayWhenReady(false);
    }

    public boolean isPlaying() {
        return player.getPlayWhenReady() || rateOf(speed) != 0;
    }

    /**
     * Seeking during trick play goes on with the trick from the new position.
     */
    public void seekTo(int positionMs) {
        if (rateOf(speed) != 0) {
            seekingInTrick = true;
            startTrickAt(positionMs);
        }
        player.seekTo(positionMs);
    }

    public int getCurrentPosition() {
        double rate = rateOf(speed);
        if (rate == 0) {
            return (int) player.getCurrentPosition();
        }
        long positionMs = trickBasePositionMs
                + (long) ((SystemClock.elapsedRealtime() - trickBaseTimeMs) * rate);
        return (int) Math.max(0, Math.min(positionMs, player.getDuration()));
    }

    public int getDuration() {
        return (int) player.getDuration();
    }

    public int getBufferPercentage() {
        return player.getBufferedPercentage();
    }

    public boolean canSeekForward() {
        return player.getDuration() > 0;
    }

    public boolean canSeekBackward() {
        return player.getDuration() > 0;
    }

    /**
     * Trick play and stepping need a known duration.
     */
    public boolean canTrick(int speed) {
        return player.getDuration() > 0
                && (speed == SPEED_STEP || (speed >= 4 && speed <= 23));
    }

    /**
     * Steps one frame (speed 2), or plays at a trick speed (4 to 23) until another call or the
     * start or end of the media.
     */
    public void trick(int speed) {
        if (speed == SPEED_STEP) {
            endTrick();
            this.speed = SPEED_STEP;
            player.setPlayWhenReady(false);
            player.seekTo(Math.min(player.getCurrentPosition() + STEP_MS, player.getDuration()));
            return;
        }
        long positionMs = getCurrentPosition();
        player.setPlayWhenReady(false);
        this.speed = speed;
        startTrickAt(positionMs);
    }

    public int getCurrentSpeed() {
        return speed;
    }

    /**
     * Runs the trick clock from the position and schedules the moment it reaches an end.
     */
    private void startTrickAt(long positionMs) {
        double rate = rateOf(speed);
        trickBasePositionMs = positionMs;
        trickBaseTimeMs = SystemClock.elapsedRealtime();
        long distanceMs = rate > 0 ? player.getDuration() - positionMs : positionMs;
        handler.removeCallbacks(trickEnd);
        handler.postDelayed(trickEnd, (long) (Math.max(0, distanceMs) / Math.abs(rate)));
    }

    /**
     * Leaves trick play where its clock stands.
     */
    private void endTrick() {
        if (rateOf(speed) != 0) {
            long positionMs = getCurrentPosition();
            handler.removeCallbacks(trickEnd);
            speed = SPEED_PAUSE;
            player.seekTo(positionMs);
        }
    }

    /**
     * Forward trick play stops paused at the end; rewinding plays on normally from the start.
     */
    private void onTrickEnd() {
        int trickSpeed = speed;
        boolean forward = rateOf(trickSpeed) > 0;
        speed = forward ? SPEED_PAUSE : SPEED_NORMAL;
        player.seekTo(forward ? player.getDuration() : 0);
        player.setPlayWhenReady(!forward);
        for (Listener listener : listeners) {
            listener.onTrickEnded(trickSpeed, forward ? 1 : 0);
        }
    }

    /**
     * The play rate of a trick speed code, negative for rewind; 0 for the other codes.
     */
    private static double rateOf(int speed) {
        if (speed >= 4 && speed <= 8) {
            return 1 << (speed - 3);
        } else if (speed >= 9 && speed <= 13) {
            return -(1 << (speed - 8));
        } else if (speed >= 14 && speed <= 18) {
            return 1.0 / (1 << (speed - 13));
        } else if (speed >= 19 && speed <= 23) {
            return -1.0 / (1 << (speed - 18));
        }
        return 0;
    }
}
