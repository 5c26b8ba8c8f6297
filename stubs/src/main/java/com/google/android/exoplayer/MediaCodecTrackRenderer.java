/*
 * Stand-in for the customised ExoPlayer 1.x library's MediaCodecTrackRenderer, which no registry
 * serves. It decodes nothing: enabling a track only looks up the decoder for it.
 */
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.SystemClock;

/**
 * A renderer whose tracks need a decoder of the device.
 */
public abstract class MediaCodecTrackRenderer extends TrackRenderer {

    public interface EventListener {
        void onDecoderInitialized(String decoderName, long elapsedRealtimeMs,
                long initializationDurationMs);
    }

    public static class DecoderInitializationException extends Exception {
        public DecoderInitializationException(String message) {
            super(message);
        }
    }

    private final MediaCodecSelector mediaCodecSelector;
    private final Handler eventHandler;
    private final EventListener eventListener;
    private final int codecErrorType;

    MediaCodecTrackRenderer(SampleSource source, MediaCodecSelector mediaCodecSelector,
            Handler eventHandler, EventListener eventListener, int codecErrorType) {
        super(source);
        this.mediaCodecSelector = mediaCodecSelector;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
        this.codecErrorType = codecErrorType;
    }

    /**
     * Fails with an ExoPlaybackException of the renderer's codec error type when the device has no
     * decoder for the track.
     */
    @Override
    protected void enable(int track) throws ExoPlaybackException {
        if (track < 0) {
            return;
        }
        final long startMs = SystemClock.elapsedRealtime();
        String mimeType = getFormat(track).mimeType;
        final String decoderName = mediaCodecSelector.getDecoderName(mimeType);
        if (decoderName == null) {
            throw new ExoPlaybackException(
                    new DecoderInitializationException("No decoder for " + mimeType),
                    codecErrorType);
        }
        if (eventHandler != null && eventListener != null) {
            final long doneMs = SystemClock.elapsedRealtime();
            eventHandler.post(() -> eventListener.onDecoderInitialized(decoderName, doneMs,
                    doneMs - startMs));
        }
    }
}
