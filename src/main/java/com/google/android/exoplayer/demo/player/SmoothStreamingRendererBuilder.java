package com.google.android.exoplayer.demo.player;

import android.content.Context;

import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.drm.DrmSessionManager;
import com.google.android.exoplayer.drm.MediaDrmCallback;
import com.google.android.exoplayer.drm.StreamingDrmSessionManager;
import com.google.android.exoplayer.smoothstreaming.SmoothStreamingManifestParser;
import com.google.android.exoplayer.util.ManifestFetcher;

import java.util.List;

/**
 * A {@link DemoPlayer.RendererBuilder} for SmoothStreaming.
 */
public class SmoothStreamingRendererBuilder extends ManifestRendererBuilder {

    private final MediaDrmCallback drmCallback;
    private final String drmHeader;
    private final String customData;

    /**
     * drmCallback is null for content without DRM; drmHeader is the PlayReady header and
     * customData the custom data that goes with key requests, each possibly null.
     */
    public SmoothStreamingRendererBuilder(Context context, String userAgent, String url,
            MediaDrmCallback drmCallback, String drmHeader, String customData) {
        super(context, userAgent, url);
        this.drmCallback = drmCallback;
        this.drmHeader = drmHeader;
        this.customData = customData;
    }

    @Override
    ManifestFetcher.Parser<List<MediaFormat>> newParser() {
        return new SmoothStreamingManifestParser();
    }

    @Override
    DrmSessionManager newDrmSessionManager() {
        return drmCallback == null ? null
                : new StreamingDrmSessionManager(drmCallback, drmHeader, customData);
    }
}
