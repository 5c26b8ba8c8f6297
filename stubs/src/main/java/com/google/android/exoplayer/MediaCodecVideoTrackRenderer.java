/*
 * Stand-in for the customised ExoPlayer 1.x library's MediaCodecVideoTrackRenderer, which no
 * registry serves. It renders nothing: it keeps the surface and output path it is given and
 * reports the size of the video track it is enabled with.
 */
package com.google.android.exoplayer;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer.drm.DrmSessionManager;

/**
 * Renders the video tracks of its source.
 */
public class MediaCodecVideoTrackRenderer extends MediaCodecTrackRenderer {

    public static final int MSG_SET_SURFACE = 1;
    public static final int MSG_SET_OUTPUT_PATH = 10001;

    public interface EventListener extends MediaCodecTrackRenderer.EventListener {
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                float pixelWidthHeightRatio);
    }

    private final Handler eventHandler;
    private final EventListener eventListener;
    private Object surface;
    private String outputPath;

    public MediaCodecVideoTrackRenderer(Context context, SampleSource source,
            MediaCodecSelector mediaCodecSelector, int videoScalingMode,
            long allowedJoiningTimeMs, Handler eventHandler, EventListener eventListener,
            int maxDroppedFrameCountToNotify) {
        this(context, source, mediaCodecSelector, videoScalingMode, allowedJoiningTimeMs, null,
                false, eventHandler, eventListener, maxDroppedFrameCountToNotify);
    }

    public MediaCodecVideoTrackRenderer(Context context, SampleSource source,
            MediaCodecSelector mediaCodecSelector, int videoScalingMode,
            long allowedJoiningTimeMs, DrmSessionManager drmSessionManager,
            boolean playClearSamplesWithoutKeys, Handler eventHandler,
            EventListener eventListener, int maxDroppedFrameCountToNotify) {
        super(source, mediaCodecSelector, eventHandler, eventListener,
                ExoPlaybackException.CODEC_ERROR_VIDEO);
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    @Override
    protected boolean handlesTrack(MediaFormat format) {
        return format.mimeType != null && format.mimeType.startsWith("video/");
    }

    @Override
    protected void enable(int track) throws ExoPlaybackException {
        super.enable(track);
        if (track < 0 || eventHandler == null || eventListener == null) {
            return;
        }
        final MediaFormat format = getFormat(track);
        if (format.width != MediaFormat.NO_VALUE && format.height != MediaFormat.NO_VALUE) {
            // In this stub the size comes from the track's declared format on enable, with
            // rotation fixed at 0 and pixel ratio at 1, unlike ExoPlayer, which reports the
            // decoder's output size with the format's rotation and pixel ratio.
            eventHandler.post(() -> eventListener.onVideoSizeChanged(format.width, format.height,
                    0, 1f));
        }
    }

    @Override
    protected void handleMessage(int messageType, Object message) {
        if (messageType == MSG_SET_SURFACE) {
            // The surface is only stored in this stub; ExoPlayer's renderer hands it to the
            // decoder.
            surface = message;
        } else if (messageType == MSG_SET_OUTPUT_PATH) {
            outputPath = (String) message;
        }
    }
}
