/*
 * Builds HLS renderers: it gives the shared manifest loading an HLS playlist parser and no DRM.
 */
package com.google.android.exoplayer.demo.player;

import android.content.Context;

import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.drm.DrmSessionManager;
import com.google.android.exoplayer.hls.HlsPlaylistParser;
import com.google.android.exoplayer.util.ManifestFetcher;

import java.util.List;

/**
 * A {@link DemoPlayer.RendererBuilder} for HLS: its manifest is the master playlist.
 */
public class HlsRendererBuilder extends ManifestRendererBuilder {

    public HlsRendererBuilder(Context context, String userAgent, String url) {
        super(context, userAgent, url);
    }

    @Override
    ManifestFetcher.Parser<List<MediaFormat>> newParser() {
        return new HlsPlaylistParser();
    }

    @Override
    DrmSessionManager newDrmSessionManager() {
        // Null makes the renderers run without a DRM session manager.
        return null;
    }
}
