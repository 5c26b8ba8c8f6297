/*
 * Builds video, audio and text renderers that all read from one ExtractorSampleSource for a single
 * URI, then hands them to the player together with a bandwidth meter. http and https URIs get a
 * DefaultHttpDataSource carrying the stored callback; any other scheme gets a
 * DefaultUriDataSource. setHttpDataSourceCallback must be called before buildRenderers for the
 * callback to reach the HTTP source.
 */
package com.google.android.exoplayer.demo.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.extractor.Extractor;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.text.SubtitleParser;
import com.google.android.exoplayer.text.TextTrackRenderer;
import com.google.android.exoplayer.upstream.Allocator;
import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;

/**
 * A {@link DemoPlayer.RendererBuilder} that uses {@link MediaCodecVideoTrackRenderer},
 * {@link MediaCodecAudioTrackRenderer} and {@link TextTrackRenderer}. This builder uses a
 * {@link ExtractorSampleSource} to read an input file.
 */
public class ExtractorRendererBuilder implements DemoPlayer.RendererBuilder {

    /**
     * With 256 segments the total buffer is 64 KiB × 256 = 16,777,216 bytes (16 MiB).
     */
    private static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
    private static final int BUFFER_SEGMENT_COUNT = 256;

    private final Context context;
    private final String userAgent;
    private final Uri uri;

    /**
     * Null until setHttpDataSourceCallback is called; read only when buildRenderers creates an
     * HTTP source.
     */
    private DefaultHttpDataSource.Callback httpDataSourceCallback;

    public ExtractorRendererBuilder(Context context, String userAgent, Uri uri) {
        this.context = context;
        this.userAgent = userAgent;
        this.uri = uri;
    }

    @Override
    public void buildRenderers(DemoPlayer player) {
        Allocator allocator = new DefaultAllocator(BUFFER_SEGMENT_SIZE);
        Handler mainHandler = player.getMainHandler();

        // Reports to the main handler; only the non-HTTP data source is given it, but it is always
        // passed to the player.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter(player.getMainHandler(), null);

        DataSource dataSource;
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            // Receives whatever callback is stored at build time, which may be null.
            dataSource = new DefaultHttpDataSource(userAgent, null, null,
                    8 * 1000, 8 * 1000, false, httpDataSourceCallback);
        } else {
            dataSource = new DefaultUriDataSource(context, bandwidthMeter, userAgent);
        }
        // The buffer limit is BUFFER_SEGMENT_COUNT × BUFFER_SEGMENT_SIZE, and the empty extractor
        // array supplies no custom extractors.
        ExtractorSampleSource sampleSource = new ExtractorSampleSource(uri, dataSource, allocator,
                BUFFER_SEGMENT_COUNT * BUFFER_SEGMENT_SIZE, mainHandler, player, 0 /* Extractor flags */,
                new Extractor[0] /* custom extractors */);
        MediaCodecVideoTrackRenderer videoRenderer = new MediaCodecVideoTrackRenderer(context,
                sampleSource, MediaCodecSelector.DEFAULT, MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT,
                5000, /* allowedJoiningTimeMs */
                mainHandler, player, 50);
        MediaCodecAudioTrackRenderer audioRenderer = new MediaCodecAudioTrackRenderer(sampleSource,
                MediaCodecSelector.DEFAULT, null, true, mainHandler, player,
                AudioCapabilities.getCapabilities(context), AudioManager.STREAM_MUSIC);
        // The empty parser array gives this renderer no subtitle parsers.
        TextTrackRenderer textRenderer = new TextTrackRenderer(sampleSource, player,
                mainHandler.getLooper(), new SubtitleParser[0]);

        // Only the video, audio and text slots are filled; every other slot stays null.
        TrackRenderer[] trackRenderers = new TrackRenderer[DemoPlayer.RENDERER_COUNT];

        trackRenderers[DemoPlayer.TYPE_VIDEO] = videoRenderer;
        trackRenderers[DemoPlayer.TYPE_AUDIO] = audioRenderer;
        trackRenderers[DemoPlayer.TYPE_TEXT] = textRenderer;
        player.onRenderers(trackRenderers, bandwidthMeter);
    }

    /**
     * Nothing is opened outside the sample source, so there is nothing here to release.
     */
    @Override
    public void cancel() {
        // Do nothing.
    }

    @Override
    public void setHttpDataSourceCallback(DefaultHttpDataSource.Callback callback) {
        this.httpDataSourceCallback = callback;
    }

    @Override
    public boolean sourceIsLocal() {
        // Unlike DefaultRendererBuilder, only the URI scheme decides: anything other than http or
        // https counts as local.
        return !"http".equals(uri.getScheme()) && !"https".equals(uri.getScheme());
    }

}
