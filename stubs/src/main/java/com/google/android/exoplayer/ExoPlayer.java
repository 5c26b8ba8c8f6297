/*
 * Stand-in for the customised ExoPlayer 1.x library's ExoPlayer, which no registry serves. It
 * decodes and renders nothing: it keeps the player's state and position clock, asks the
 * renderers' sources for their tracks, and reports state changes and errors to its listeners.
 */
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The player. Its listeners are called on the looper of the thread that created it (the main
 * looper when that thread has none).
 */
public final class ExoPlayer {

    public static final int STATE_IDLE = 1;
    public static final int STATE_PREPARING = 2;
    public static final int STATE_BUFFERING = 3;
    public static final int STATE_READY = 4;
    public static final int STATE_ENDED = 5;

    public static final long UNKNOWN_TIME = -1;

    public interface Listener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayerError(ExoPlaybackException error);
    }

    public static final class Factory {
        private Factory() {
        }

        public static ExoPlayer newInstance(int rendererCount) {
            return new ExoPlayer(rendererCount);
        }
    }

    private final Handler eventHandler;
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private final int[] selectedTracks;
    private final Runnable endOfMedia = this::onEndOfMedia;
    private TrackRenderer[] renderers;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long durationMs = UNKNOWN_TIME;
    /** The position at clockBaseMs; it moves on from there while ready and playing. */
    private long positionMs;
    private long clockBaseMs;
    /** Counts prepares and stops, so that the result of an abandoned prepare is dropped. */
    private int generation;

    private ExoPlayer(int rendererCount) {
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        eventHandler = new Handler(looper);
        selectedTracks = new int[rendererCount];
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /**
     * Prepares the renderers' sources on a thread of its own; the tracks, the duration and the
     * first track of each renderer are taken on the event thread.
     */
    public synchronized void prepare(final TrackRenderer... renderers) {
        stopInternal();
        this.renderers = renderers;
        final int prepareGeneration = generation;
        setState(STATE_PREPARING);
        new Thread("ExoPlayer:Prepare") {
            @Override
            public void run() {
                long durationUs = UNKNOWN_TIME;
                ExoPlaybackException error = null;
                try {
                    for (TrackRenderer renderer : renderers) {
                        if (renderer != null) {
                            renderer.prepare();
                            durationUs = Math.max(durationUs, renderer.getDurationUs());
                        }
                    }
                } catch (IOException e) {
                    error = new ExoPlaybackException(e);
                }
                final long preparedDurationUs = durationUs;
                final ExoPlaybackException prepareError = error;
                eventHandler.post(() -> onPrepared(prepareGeneration, preparedDurationUs, prepareError));
            }
        }.start();
    }

    private synchronized void onPrepared(int prepareGeneration, long durationUs,
            ExoPlaybackException error) {
        if (prepareGeneration != generation) {
            return;
        }
        if (error != null) {
            fail(error);
            return;
        }
        durationMs = durationUs == UNKNOWN_TIME ? UNKNOWN_TIME : durationUs / 1000;
        for (int i = 0; i < renderers.length; i++) {
            selectedTracks[i] = 0;
            if (renderers[i] != null && renderers[i].getTrackCount() > 0) {
                try {
                    renderers[i].enable(0);
                } catch (ExoPlaybackException e) {
                    fail(e);
                    return;
                }
            }
        }
        setState(STATE_BUFFERING);
        setState(STATE_READY);
    }

    public synchronized int getTrackCount(int rendererIndex) {
        TrackRenderer renderer = renderers == null ? null : renderers[rendererIndex];
        return renderer == null ? 0 : renderer.getTrackCount();
    }

    public synchronized MediaFormat getTrackFormat(int rendererIndex, int trackIndex) {
        return renderers[rendererIndex].getFormat(trackIndex);
    }

    public synchronized int getSelectedTrack(int rendererIndex) {
        return selectedTracks[rendererIndex];
    }

    /**
     * Selects a track of a renderer; -1 disables the renderer.
     */
    public synchronized void setSelectedTrack(int rendererIndex, int trackIndex) {
        selectedTracks[rendererIndex] = trackIndex;
        TrackRenderer renderer = renderers == null ? null : renderers[rendererIndex];
        if (renderer != null && state >= STATE_BUFFERING) {
            try {
                renderer.enable(trackIndex);
            } catch (ExoPlaybackException e) {
                fail(e);
            }
        }
    }

    public synchronized void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            commitPosition();
            this.playWhenReady = playWhenReady;
            notifyState();
        }
    }

    public synchronized boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /**
     * Moves the clock; a prepared player buffers and then reports ready again.
     */
    public synchronized void seekTo(long positionMs) {
        this.positionMs = durationMs == UNKNOWN_TIME ? Math.max(0, positionMs)
                : Math.max(0, Math.min(positionMs, durationMs));
        clockBaseMs = SystemClock.elapsedRealtime();
        if (state >= STATE_BUFFERING) {
            setState(STATE_BUFFERING);
            final int seekGeneration = generation;
            eventHandler.post(() -> {
                synchronized (ExoPlayer.this) {
                    if (seekGeneration == generation && state == STATE_BUFFERING) {
                        setState(STATE_READY);
                    }
                }
            });
        }
    }

    public synchronized long getCurrentPosition() {
        long position = positionMs;
        if (state == STATE_READY && playWhenReady) {
            position += SystemClock.elapsedRealtime() - clockBaseMs;
        }
        return durationMs == UNKNOWN_TIME ? position : Math.min(position, durationMs);
    }

    public synchronized long getDuration() {
        return durationMs;
    }

    /**
     * Nothing is buffered before the player is ready; once ready, all of the media counts as
     * buffered.
     */
    public synchronized int getBufferedPercentage() {
        return state >= STATE_READY ? 100 : 0;
    }

    public void sendMessage(TrackRenderer target, int messageType, Object message) {
        if (target != null) {
            target.handleMessage(messageType, message);
        }
    }

    public synchronized void stop() {
        stopInternal();
        setState(STATE_IDLE);
    }

    public synchronized void release() {
        stopInternal();
        listeners.clear();
    }

    private void stopInternal() {
        generation++;
        eventHandler.removeCallbacks(endOfMedia);
        if (renderers != null) {
            for (TrackRenderer renderer : renderers) {
                if (renderer != null) {
                    renderer.release();
                }
            }
        }
        positionMs = 0;
        durationMs = UNKNOWN_TIME;
    }

    private void fail(final ExoPlaybackException error) {
        generation++;
        eventHandler.post(() -> {
            for (Listener listener : listeners) {
                listener.onPlayerError(error);
            }
        });
        setState(STATE_IDLE);
    }

    private synchronized void onEndOfMedia() {
        commitPosition();
        setState(STATE_ENDED);
    }

    private void commitPosition() {
        positionMs = getCurrentPosition();
        clockBaseMs = SystemClock.elapsedRealtime();
    }

    private void setState(int newState) {
        commitPosition();
        state = newState;
        notifyState();
    }

    /**
     * Reports the state to the listeners and schedules the end of the media while playing.
     */
    private void notifyState() {
        eventHandler.removeCallbacks(endOfMedia);
        if (state == STATE_READY && playWhenReady && durationMs != UNKNOWN_TIME) {
            eventHandler.postDelayed(endOfMedia, durationMs - positionMs);
        }
        final boolean reportedPlayWhenReady = playWhenReady;
        final int reportedState = state;
        eventHandler.post(() -> {
            for (Listener listener : listeners) {
                listener.onPlayerStateChanged(reportedPlayWhenReady, reportedState);
            }
        });
    }
}
