/*
 * Wraps an ExoPlayer with six renderer slots. prepare stops the player, cancels the builder's
 * earlier work and asks the builder for renderers. The builder hands them back through
 * onRenderers, which first resends the kept surface and output path to the new video renderer and
 * then prepares the player. Player callbacks are relayed to the listeners. The first READY after
 * prepare is also reported as info 3. A codec error marks the video or audio slot unsupported so
 * that the next build leaves it out.
 */
package com.google.android.exoplayer.demo.player;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.TimeRange;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.TsSiTableTrackRenderer;
import com.google.android.exoplayer.chunk.Format;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.text.TextRenderer;
import com.google.android.exoplayer.upstream.BandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer.upstream.FrameworkDataSource;
import com.google.android.exoplayer.util.MtkPlayerControl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A wrapper around {@link ExoPlayer} that builds its renderers through a {@link RendererBuilder}
 * and relays the player's states, video size and errors to its listeners. Renderer slots: 0 video,
 * 1 audio, 2 text, 4 TS SI tables, 5 closed captions.
 */
public class DemoPlayer implements ExoPlayer.Listener, ExtractorSampleSource.EventListener,
        MediaCodecVideoTrackRenderer.EventListener, MediaCodecAudioTrackRenderer.EventListener,
        TsSiTableTrackRenderer.EventListener, TextRenderer {

    /**
     * Builds the renderers for a player and hands them to
     * {@link DemoPlayer#onRenderers(TrackRenderer[], BandwidthMeter)}.
     */
    public interface RendererBuilder {
        void buildRenderers(DemoPlayer player);

        void cancel();

        void setHttpDataSourceCallback(DefaultHttpDataSource.Callback callback);

        /**
         * In the manifest builders this is true for any URL scheme other than http or https.
         */
        boolean sourceIsLocal();
    }

    public interface Listener {
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                float pixelWidthHeightRatio);

        void onError(Exception e);

        void onStateChanged(boolean playWhenReady, int playbackState);

        /**
         * Info 3: the player is prepared.
         */
        void onInfo(int type);
    }

    public interface InfoListener {
        void onVideoFormatEnabled(Format format, int trigger, long mediaTimeMs);

        void onAudioFormatEnabled(Format format, int trigger, long mediaTimeMs);

        void onDroppedFrames(int count, long elapsed);

        void onBandwidthSample(int elapsedMs, long bytes, long bitrateEstimate);

        void onLoadStarted(int sourceId, long length, int type, int trigger, Format format,
                long mediaStartTimeMs, long mediaEndTimeMs);

        void onLoadCompleted(int sourceId, long bytesLoaded, int type, int trigger, Format format,
                long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs,
                long loadDurationMs);

        void onDecoderInitialized(String decoderName, long elapsedRealtimeMs,
                long initializationDurationMs);

        void onAvailableRangeChanged(int sourceId, TimeRange availableRange);
    }

    /**
     * These mirror ExoPlayer's states so that listeners can compare the values given to
     * onStateChanged against them.
     */
    public static final int STATE_IDLE = ExoPlayer.STATE_IDLE;
    public static final int STATE_PREPARING = ExoPlayer.STATE_PREPARING;
    public static final int STATE_BUFFERING = ExoPlayer.STATE_BUFFERING;
    public static final int STATE_READY = ExoPlayer.STATE_READY;
    public static final int STATE_ENDED = ExoPlayer.STATE_ENDED;

    /**
     * Slots 0 to 5. The arrays handed to onRenderers are indexed by the TYPE_ constants below, and
     * slots 3 to 5 have no constant here.
     */
    public static final int RENDERER_COUNT = 6;
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_TEXT = 2;

    /**
     * The value passed to Listener.onInfo when the player first becomes ready after prepare.
     */
    private static final int INFO_PREPARED = 3;

    private final RendererBuilder rendererBuilder;
    private final ExoPlayer player;
    private final MtkPlayerControl playerControl;
    private final Handler mainHandler;
    /**
     * A copy-on-write list, so a listener can be added while a notification loop runs; that loop
     * keeps iterating over its own snapshot.
     */
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Index 0 video, 1 audio: set when that renderer's codec failed, so that the next prepare
     * leaves it out.
     */
    private final boolean[] renderersUnsupported = new boolean[2];

    /**
     * May be null; onDecoderInitialized checks it before forwarding.
     */
    private InfoListener infoListener;
    /**
     * Null from prepare until onRenderers. surface and outputPath are kept so that onRenderers can
     * send them to each newly built video renderer.
     */
    private TrackRenderer videoRenderer;
    private FrameworkDataSource frameworkDataSource;
    private Surface surface;
    private String outputPath;
    /** Set by prepare until the player is first ready, which is reported as info 3. */
    private boolean preparing;

    public DemoPlayer(RendererBuilder rendererBuilder) {
        this.rendererBuilder = rendererBuilder;
        // Created with six renderer slots, so an array passed to player.prepare should be
        // RENDERER_COUNT long.
        player = ExoPlayer.Factory.newInstance(RENDERER_COUNT);
        // Registering itself as listener routes onPlayerStateChanged and onPlayerError through
        // this class.
        player.addListener(this);
        playerControl = new MtkPlayerControl(player);
        // Uses the constructing thread's looper when it has one, otherwise the main looper. The
        // manifest builders deliver their results on this looper, and renderer events are posted
        // to it.
        mainHandler = new Handler(Looper.myLooper() != null ? Looper.myLooper()
                : Looper.getMainLooper());
    }

    public MtkPlayerControl getMtkPlayerControl() {
        return playerControl;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void setInfoListener(InfoListener listener) {
        infoListener = listener;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        // The surface is stored as well as sent, so a later rebuild applies it again.
        player.sendMessage(videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, surface);
    }

    /**
     * The video plane to show on: OUTPUT_VIDEO_MAIN, OUTPUT_VIDEO_SUB or OUTPUT_GRAPHIC.
     */
    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
        player.sendMessage(videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_OUTPUT_PATH,
                outputPath);
    }

    /**
     * Builds the renderers anew and prepares the player with them.
     */
    public void prepare() {
        // Playback is stopped and any earlier build is cancelled before a new build starts.
        // videoRenderer is cleared so that setSurface does not reach the old renderer in the
        // meantime.
        player.stop();
        rendererBuilder.cancel();
        videoRenderer = null;
        // Set before building, so the first READY that follows, however soon, is reported as info
        // 3.
        preparing = true;
        rendererBuilder.buildRenderers(this);
    }

    /**
     * Passing null for the data source leaves any earlier kept one in place.
     */
    void onRenderers(TrackRenderer[] renderers, BandwidthMeter bandwidthMeter) {
        onRenderers(renderers, bandwidthMeter, null);
    }

    /**
     * The data source is kept and closed when the player is released.
     */
    void onRenderers(TrackRenderer[] renderers, BandwidthMeter bandwidthMeter,
            FrameworkDataSource frameworkDataSource) {
        // A null source leaves the one kept earlier, so release still closes it.
        if (frameworkDataSource != null) {
            this.frameworkDataSource = frameworkDataSource;
        }
        // The slot may be null when the builder left video out after a codec error.
        videoRenderer = renderers[TYPE_VIDEO];
        player.sendMessage(videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, surface);
        player.sendMessage(videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_OUTPUT_PATH,
                outputPath);
        // The surface and output path messages are sent before prepare, so the renderer has both
        // when it starts.
        player.prepare(renderers);
    }

    /**
     * Reports that the builder could not build the renderers, such as for a manifest that could
     * not be loaded.
     */
    void onRenderersError(Exception e) {
        // Cleared so that a later READY is not reported as prepared.
        preparing = false;
        for (Listener listener : listeners) {
            listener.onError(e);
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
    }

    /**
     * The builder is cancelled before the player is released. The data source is then released
     * once and nulled, so a second call does not release it again.
     */
    public void release() {
        rendererBuilder.cancel();
        player.release();
        if (frameworkDataSource != null) {
            frameworkDataSource.release();
            frameworkDataSource = null;
        }
        surface = null;
    }

    public int getTrackCount(int type) {
        return player.getTrackCount(type);
    }

    /**
     * Returns the live array, not a copy. The builder reads it on each build, and the flags are
     * only ever set, so they stay set for the life of this player.
     */
    public boolean[] getRenderersUnsupported() {
        return renderersUnsupported;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        // For example, after prepare the states run PREPARING, BUFFERING, READY. At READY,
        // onInfo(3) comes before onStateChanged. A later READY, such as after a seek, gives only
        // onStateChanged.
        if (state == STATE_READY && preparing) {
            preparing = false;
            for (Listener listener : listeners) {
                listener.onInfo(INFO_PREPARED);
            }
        }
        for (Listener listener : listeners) {
            listener.onStateChanged(playWhenReady, state);
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        // A video codec error marks slot 0 and an audio codec error marks slot 1; any other error
        // marks nothing. The mark takes effect only at the next prepare.
        if (e.codecErrorType == ExoPlaybackException.CODEC_ERROR_VIDEO) {
            renderersUnsupported[TYPE_VIDEO] = true;
        } else if (e.codecErrorType == ExoPlaybackException.CODEC_ERROR_AUDIO) {
            renderersUnsupported[TYPE_AUDIO] = true;
        }
        // Ends the wait for info 3. prepare sets the flag again.
        preparing = false;
        for (Listener listener : listeners) {
            listener.onError(e);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
            float pixelWidthHeightRatio) {
        for (Listener listener : listeners) {
            listener.onVideoSizeChanged(width, height, unappliedRotationDegrees,
                    pixelWidthHeightRatio);
        }
    }

    @Override
    public void onDecoderInitialized(String decoderName, long elapsedRealtimeMs,
            long initializationDurationMs) {
        if (infoListener != null) {
            infoListener.onDecoderInitialized(decoderName, elapsedRealtimeMs,
                    initializationDurationMs);
        }
    }

    @Override
    public void onCues(List<Cue> cues) {
        // Subtitle cues go to the player control, not to the listeners.
        playerControl.onCues(cues);
    }
}
