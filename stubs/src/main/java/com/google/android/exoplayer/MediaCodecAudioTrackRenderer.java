/*
 * Stand-in for the customised ExoPlayer 1.x library's MediaCodecAudioTrackRenderer, which no
 * registry serves. It plays nothing.
 */
package com.google.android.exoplayer;

import android.os.Handler;

import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.drm.DrmSessionManager;

/**
 * Renders the audio tracks of its source.
 */
public class MediaCodecAudioTrackRenderer extends MediaCodecTrackRenderer {

    public interface EventListener extends MediaCodecTrackRenderer.EventListener {
    }

    public MediaCodecAudioTrackRenderer(SampleSource source, MediaCodecSelector mediaCodecSelector,
            DrmSessionManager drmSessionManager, boolean playClearSamplesWithoutKeys,
            Handler eventHandler, EventListener eventListener,
            AudioCapabilities audioCapabilities, int streamType) {
        super(source, mediaCodecSelector, eventHandler, eventListener,
                ExoPlaybackException.CODEC_ERROR_AUDIO);
    }

    @Override
    protected boolean handlesTrack(MediaFormat format) {
        return format.mimeType != null && format.mimeType.startsWith("audio/");
    }
}
