package com.google.android.exoplayer.demo.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.chunk.ChunkSampleSource;
import com.google.android.exoplayer.drm.DrmSessionManager;
import com.google.android.exoplayer.text.SubtitleParser;
import com.google.android.exoplayer.text.TextTrackRenderer;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer.util.ManifestFetcher;

import java.io.IOException;
import java.util.List;

/**
 * The part that the DASH, SmoothStreaming and HLS builders share. It loads the manifest, then
 * builds {@link MediaCodecVideoTrackRenderer}, {@link MediaCodecAudioTrackRenderer} and
 * {@link TextTrackRenderer} over one {@link ChunkSampleSource} of the manifest's tracks.
 */
abstract class ManifestRendererBuilder implements DemoPlayer.RendererBuilder {

    private final Context context;
    private final String userAgent;
    private final String url;

    private DefaultHttpDataSource.Callback httpDataSourceCallback;
    private ManifestFetcher<List<MediaFormat>> manifestFetcher;

    ManifestRendererBuilder(Context context, String userAgent, String url) {
        this.context = context;
        this.userAgent = userAgent;
        this.url = url;
    }

    /**
     * The parser of the format's manifest.
     */
    abstract ManifestFetcher.Parser<List<MediaFormat>> newParser();

    /**
     * The DRM session manager for the renderers, or null for content without DRM.
     */
    abstract DrmSessionManager newDrmSessionManager();

    /**
     * Loads the manifest on a thread of its own. The renderers are built on the player's main
     * thread once it is in; a manifest that cannot be loaded is reported to the player's
     * listeners.
     */
    @Override
    public void buildRenderers(final DemoPlayer player) {
        // Connect and read timeouts are 8 seconds each, and cross-protocol redirects are off.
        DefaultHttpDataSource dataSource = new DefaultHttpDataSource(userAgent, null, null,
                8 * 1000, 8 * 1000, false, httpDataSourceCallback);
        manifestFetcher = new ManifestFetcher<>(url, dataSource, newParser());
        manifestFetcher.singleLoad(player.getMainHandler().getLooper(),
                new ManifestFetcher.ManifestCallback<List<MediaFormat>>() {
                    @Override
                    public void onSingleManifest(List<MediaFormat> formats) {
                        onManifest(player, formats);
                    }

                    @Override
                    public void onSingleManifestError(IOException e) {
                        player.onRenderersError(e);
                    }
                });
    }

    /**
     * Only slots 0 to 2 are filled and slots 3 to 5 stay null.
     */
    private void onManifest(DemoPlayer player, List<MediaFormat> formats) {
        Handler mainHandler = player.getMainHandler();
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter(mainHandler, null);
        DrmSessionManager drmSessionManager = newDrmSessionManager();

        ChunkSampleSource sampleSource = new ChunkSampleSource(formats);
        MediaCodecVideoTrackRenderer videoRenderer = new MediaCodecVideoTrackRenderer(context,
                sampleSource, MediaCodecSelector.DEFAULT,
                MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT, 5000, /* allowedJoiningTimeMs */
                drmSessionManager, true, mainHandler, player, 50);
        MediaCodecAudioTrackRenderer audioRenderer = new MediaCodecAudioTrackRenderer(sampleSource,
                MediaCodecSelector.DEFAULT, drmSessionManager, true, mainHandler, player,
                AudioCapabilities.getCapabilities(context), AudioManager.STREAM_MUSIC);
        // No subtitle parsers are given.
        TextTrackRenderer textRenderer = new TextTrackRenderer(sampleSource, player,
                mainHandler.getLooper(), new SubtitleParser[0]);

        TrackRenderer[] trackRenderers = new TrackRenderer[DemoPlayer.RENDERER_COUNT];

        // A renderer whose codec failed in an earlier prepare is left out.
        boolean[] unsupported = player.getRenderersUnsupported();
        trackRenderers[DemoPlayer.TYPE_VIDEO] = unsupported[DemoPlayer.TYPE_VIDEO] ? null : videoRenderer;
        trackRenderers[DemoPlayer.TYPE_AUDIO] = unsupported[DemoPlayer.TYPE_AUDIO] ? null : audioRenderer;
        trackRenderers[DemoPlayer.TYPE_TEXT] = textRenderer;
        player.onRenderers(trackRenderers, bandwidthMeter);
    }

    @Override
    public void cancel() {
        if (manifestFetcher != null) {
            manifestFetcher.cancel();
            manifestFetcher = null;
        }
    }

    @Override
    public void setHttpDataSourceCallback(DefaultHttpDataSource.Callback callback) {
        // Only takes effect on the next buildRenderers call.
        this.httpDataSourceCallback = callback;
    }

    @Override
    public boolean sourceIsLocal() {
        // Local means any scheme other than http or https.
        String scheme = Uri.parse(url).getScheme();
        return !"http".equals(scheme) && !"https".equals(scheme);
    }
}
