/*
 * Builds DASH renderers: it gives the shared manifest loading a DASH media presentation parser
 * and, when content is protected, a streaming DRM session manager made from the callback and init
 * data.
 */
package com.google.android.exoplayer.demo.player;

import android.content.Context;

import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.dash.mpd.MediaPresentationDescriptionParser;
import com.google.android.exoplayer.drm.DrmSessionManager;
import com.google.android.exoplayer.drm.MediaDrmCallback;
import com.google.android.exoplayer.drm.StreamingDrmSessionManager;
import com.google.android.exoplayer.util.ManifestFetcher;

import java.util.List;

/**
 * A {@link DemoPlayer.RendererBuilder} for DASH.
 */
public class DashRendererBuilder extends ManifestRendererBuilder {

    private final MediaDrmCallback drmCallback;
    private final byte[] initData;

    /**
     * drmCallback is null for content without DRM; initData is the init data of the content's DRM
     * system, or null.
     */
    public DashRendererBuilder(Context context, String userAgent, String url,
            MediaDrmCallback drmCallback, byte[] initData) {
        super(context, userAgent, url);
        this.drmCallback = drmCallback;
        this.initData = initData;
    }

    @Override
    ManifestFetcher.Parser<List<MediaFormat>> newParser() {
        return new MediaPresentationDescriptionParser();
    }

    @Override
    DrmSessionManager newDrmSessionManager() {
        // Without a callback the renderers get no DRM session manager. initData is passed on as it
        // is and may be null.
        return drmCallback == null ? null : new StreamingDrmSessionManager(drmCallback, initData);
    }
}
