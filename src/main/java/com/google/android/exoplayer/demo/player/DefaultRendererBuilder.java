/*
 * Builds the player's renderers for one media URI and hands them to the player through
 * onRenderers. buildRenderers picks one NonBlockingFrameworkSampleSource, either over the inner
 * RandomAccessFile-backed DefaultFrameworkDataSource for the URI's path or over a
 * FrameworkDataSource supplied earlier by setDataSource. It builds video, audio, TS SI table and
 * text renderers on that source, plus a closed-caption renderer on the file path only. Subtitle
 * files registered by addExternalSubtitle become extra text sources. setDataSource and
 * addExternalSubtitle only take effect if called before buildRenderers, and cancel closes the
 * file-backed source.
 */
package com.google.android.exoplayer.demo.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaCodec;
import android.net.Uri;
import android.util.Log;

import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.SingleSampleSource;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.TsSiTableTrackRenderer;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.demo.DemoUtil;
import com.google.android.exoplayer.nbfss.NonBlockingFrameworkSampleSource;
import com.google.android.exoplayer.text.SubtitleParser;
import com.google.android.exoplayer.text.TextTrackRenderer;
import com.google.android.exoplayer.text.dvb.DvbParser;
import com.google.android.exoplayer.text.eia608.Eia608TrackRenderer;
import com.google.android.exoplayer.text.pgs.external.ExtPgsParser;
import com.google.android.exoplayer.text.pgs.internal.IntPgsParser;
import com.google.android.exoplayer.text.smi.SmiParser;
import com.google.android.exoplayer.text.srt.InternalSrtParser;
import com.google.android.exoplayer.text.srt.SrtParser;
import com.google.android.exoplayer.text.ssa.InternalSsaParser;
import com.google.android.exoplayer.text.ssa.SsaParser;
import com.google.android.exoplayer.text.sub.SubParser;
import com.google.android.exoplayer.text.ttx.TeletextParser;
import com.google.android.exoplayer.text.txt.TxtParser;
import com.google.android.exoplayer.text.vobsub.InternalVobSubParser;
import com.google.android.exoplayer.text.vobsub.VobSubParser;
import com.google.android.exoplayer.upstream.DataSpec;
import com.google.android.exoplayer.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.android.exoplayer.upstream.FrameworkDataSource;
import com.google.android.exoplayer.util.Util;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * A {@link DemoPlayer.RendererBuilder} that uses {@link MediaCodecVideoTrackRenderer},
 * {@link MediaCodecAudioTrackRenderer}, {@link TextTrackRenderer}, {@link TsSiTableTrackRenderer}
 * and {@link Eia608TrackRenderer}. This builder uses a {@link NonBlockingFrameworkSampleSource} to
 * read the input.
 *
 */
public class DefaultRendererBuilder implements DemoPlayer.RendererBuilder {
    private static final String TAG = "DefaultRendererBuilder";
    /**
     * Static, so it is shared by every builder instance; each buildRenderers that builds audio
     * overwrites it from the system property.
     */
    private static boolean enable_audio = true;
    private final Context context;
    private final Uri uri;
    /**
     * When non-null, this source replaces the local-file path for every renderer and is passed on
     * to the player.
     */
    private FrameworkDataSource dataSource;
    private String[] externalSubtitlePaths;
    /**
     * Kept in a field so cancel can close the file that buildRenderers opened.
     */
    private DefaultFrameworkDataSource defaultFrameworkDataSource;

    public DefaultRendererBuilder(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    @Override
    public void buildRenderers(DemoPlayer player) {

        NonBlockingFrameworkSampleSource sampleSource = null;
        NonBlockingFrameworkSampleSource audioSource = null;
        NonBlockingFrameworkSampleSource dataFs = null;
        // With no custom source the URI path is opened as a local file; if that fails, the method
        // returns without calling onRenderers, so the player receives no renderers.
        if (dataSource == null) {
            DataSpec dataSpec = new DataSpec(uri);
            try {
                defaultFrameworkDataSource = new DefaultFrameworkDataSource(dataSpec);
            } catch (FileNotFoundException e) {
                Log.e(TAG, "File not found. uri:" + uri.getPath());
                return;
            }
            sampleSource = new NonBlockingFrameworkSampleSource(context, defaultFrameworkDataSource);
            // Both locals point at the same instance, so every renderer on the file path reads
            // from one sample source.
            audioSource = sampleSource;
        } else {
            // Only this branch leaves sampleSource null, which later selects the parser list
            // without VobSubParser and skips the closed-caption renderer.
            dataFs = new NonBlockingFrameworkSampleSource(context, dataSource);
        }

        // Indexed by renderer type; a true entry leaves that renderer's slot null.
        boolean[] unsupportedRenderers = player.getRenderersUnsupported();

        MediaCodecVideoTrackRenderer videoRenderer = null;
        if (!unsupportedRenderers[DemoPlayer.TYPE_VIDEO]) {
            videoRenderer = new MediaCodecVideoTrackRenderer(context,
                    dataSource != null ? dataFs : sampleSource,
                    MediaCodecSelector.DEFAULT,
                    MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT,
                    5000,
                    null,
                    true,
                    player.getMainHandler(),
                    player,
                    50);
        }

        // Build audio renderers.
        MediaCodecAudioTrackRenderer audioRenderer = null;
        if (!unsupportedRenderers[DemoPlayer.TYPE_AUDIO]) {
            // getProperty returns -1 when the property is absent or not numeric, so audio stays on
            // unless it reads exactly 0: "0" disables audio, while "" or "1" keeps it.
            enable_audio = getProperty("media.exoplayer.enable.audio") != 0;
            if (enable_audio) {
                audioRenderer = new MediaCodecAudioTrackRenderer(
                        dataSource != null ? dataFs : audioSource,
                        MediaCodecSelector.DEFAULT,
                        null,
                        true,
                        player.getMainHandler(),
                        player,
                        AudioCapabilities.getCapabilities(context),
                        AudioManager.STREAM_MUSIC);
            }
        }

        // Built regardless of unsupportedRenderers, so slot 4 is always filled.
        TsSiTableTrackRenderer tsSiTableRenderer = new TsSiTableTrackRenderer(
                dataSource != null ? dataFs : sampleSource,
                player.getMainHandler(),
                player);

        // Build text renderer.
        List<SampleSource> textSampleSourcesList = new ArrayList<SampleSource>();
        // The main source goes first; external subtitle sources follow in the order their paths
        // were given.
        textSampleSourcesList.add(dataSource != null ? dataFs : sampleSource);

        if (externalSubtitlePaths != null && externalSubtitlePaths.length > 0) {
            for (String path : externalSubtitlePaths) {
                // The extension keeps its dot, so "/sdcard/movie.srt" yields ".srt"; the path must
                // contain a dot, because lastIndexOf returns -1 otherwise and substring(-1)
                // throws.
                String extName = path.substring(path.lastIndexOf("."));
                String mimeType = DemoUtil.getSubtitleMimeType(extName);
                // Unknown extensions are logged and skipped, so they add no text source.
                if (mimeType == null) {
                    Log.d(TAG, "Can not find type = " + extName);
                    continue;
                }
                MediaFormat format = MediaFormat.createTextFormat(null, mimeType,
                        0, -2L, "");
                SingleSampleSource textSampleSource = new SingleSampleSource(
                        Uri.parse(path),
                        new DefaultUriDataSource(context, Util.getUserAgent(context, "ExoPlayerDemo")),
                        format);
                textSampleSourcesList.add(textSampleSource);
            }
        }

        // A presized array makes toArray fill it in place rather than allocate a new one.
        SampleSource[] textSampleSources = new SampleSource[textSampleSourcesList.size()];
        textSampleSourcesList.toArray(textSampleSources);

        TextTrackRenderer textRenderer;
        // Only the local-file path adds a VobSubParser, which is given the media file's own path.
        if (sampleSource != null) {
            textRenderer = new TextTrackRenderer(textSampleSources,
                    player.getMtkPlayerControl(),
                    player.getMainHandler().getLooper(),
                    new SubtitleParser[]{
                            new InternalSsaParser(),
                            new InternalVobSubParser(),
                            new InternalSrtParser(),
                            new DvbParser(),
                            new TeletextParser(),
                            new IntPgsParser(),
                            new ExtPgsParser(),
                            new SmiParser(),
                            new SrtParser(),
                            new SsaParser(),
                            new SubParser(),
                            new TxtParser(),
                            new VobSubParser(uri.getPath())
                    });
        } else {
            textRenderer = new TextTrackRenderer(textSampleSources,
                    player.getMtkPlayerControl(),
                    player.getMainHandler().getLooper(),
                    new SubtitleParser[]{
                            new InternalSsaParser(),
                            new InternalVobSubParser(),
                            new InternalSrtParser(),
                            new DvbParser(),
                            new TeletextParser(),
                            new IntPgsParser(),
                            new ExtPgsParser(),
                            new SmiParser(),
                            new SrtParser(),
                            new SsaParser(),
                            new SubParser(),
                            new TxtParser(),
                    });
        }

        // Built only on the local-file path; with a custom data source slot 5 stays null.
        Eia608TrackRenderer closedCapionRenderer = null;
        if (sampleSource != null) {
            closedCapionRenderer = new Eia608TrackRenderer(sampleSource,
                    player.getMtkPlayerControl(),
                    player.getMainHandler().getLooper());
        }

        // Slots 4 and 5 are literal indexes, so RENDERER_COUNT must be at least 6; any slot for a
        // renderer that was not built stays null.
        TrackRenderer[] trackRenderers = new TrackRenderer[DemoPlayer.RENDERER_COUNT];

        trackRenderers[DemoPlayer.TYPE_VIDEO] = videoRenderer;
        trackRenderers[DemoPlayer.TYPE_AUDIO] = audioRenderer;
        trackRenderers[4] = tsSiTableRenderer;
        trackRenderers[DemoPlayer.TYPE_TEXT] = textRenderer;
        trackRenderers[5] = closedCapionRenderer;

        // On the local-file path dataSource is null here.
        player.onRenderers(trackRenderers, null, dataSource);
    }

    @Override
    public void cancel() {
        // Nulling the field makes a second cancel do nothing.
        if (defaultFrameworkDataSource != null) {
            defaultFrameworkDataSource.close();
            defaultFrameworkDataSource = null;
        }
    }

    @Override
    public void setHttpDataSourceCallback(DefaultHttpDataSource.Callback callback) {
        // Do nothing.
    }

    /**
     * Replaces any earlier list rather than appending; it is read only by the next buildRenderers.
     */
    public void addExternalSubtitle(String... paths) {
        externalSubtitlePaths = paths;
    }

    /**
     * Builds a standalone text source for one subtitle URL without adding it to any renderer;
     * returns null for a null URL or an extension with no known MIME type.
     */
    public SampleSource getExternalTextTrackSourceFromUrl(String url, DemoPlayer player) {
        if (url == null) {
            Log.e(TAG, "error, input url is null");
            return null;
        }
        // Same extension rule as in buildRenderers: ".ass" comes from "subs.ass", and the URL must
        // contain a dot.
        String extName = url.substring(url.lastIndexOf("."));
        String mimeType = DemoUtil.getSubtitleMimeType(extName);
        if (mimeType == null) {
            Log.i(TAG, "not found type = " + extName);
            return null;
        }
        MediaFormat format = MediaFormat.createTextFormat(null, mimeType,
                0, -2L, "");
        return new SingleSampleSource(
                Uri.parse(url),
                new DefaultUriDataSource(context, Util.getUserAgent(context, "ExoPlayerDemo")),
                format);
    }

    public void setDataSource(FrameworkDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Runs the getprop shell command and parses its first output line as an int; any exec or read
     * failure, empty output or non-numeric text gives -1, e.g. "1" gives 1 and "abc" gives -1.
     */
    public static int getProperty(String property) {
        String str = null;
        Process p = null;
        try {
            p = Runtime.getRuntime().exec("getprop " + property);
            BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
            str = in.readLine();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The process is destroyed whether or not the read succeeded.
            if (p != null) {
                p.destroy();
            }
        }

        if (str != null && str.length() > 0) {
        	try {
				return Integer.valueOf(str);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }

        return -1;
    }

    @Override
    public boolean sourceIsLocal() {
        // Local only when no custom source is set and the scheme is neither http nor https, so a
        // file URI or a scheme-less path counts as local.
        return dataSource == null && !"http".equals(uri.getScheme()) && !"https".equals(uri.getScheme());
    }

    /**
     * Reads the media file through a read-only RandomAccessFile, remembering where the last read
     * ended so sequential reads skip the seek; the volatile closed flag lets a close from another
     * thread make later reads return -1.
     */
    class DefaultFrameworkDataSource extends FrameworkDataSource {
        private RandomAccessFile file;
        private volatile boolean closed;
        private long lastReadPosition = -1;

        public DefaultFrameworkDataSource(DataSpec dataSpec) throws FileNotFoundException {
            try {
                file = new RandomAccessFile(dataSpec.uri.getPath(), "r");
            } catch (FileNotFoundException e) {
                Log.e(TAG, "Invalid uri: " + dataSpec.uri.getPath());
                throw e;
            }
            closed = false;
        }

        protected int readAtV22(long position, byte[] buffer, int size) {
            if (closed) return -1;
            int actualRead = -1;
            try {
                // After reading 4096 bytes at 0, lastReadPosition is 4096, so a following read at
                // 4096 skips the seek.
                if (lastReadPosition != position) {
                    file.seek(position);
                }
                actualRead = file.read(buffer, 0, size);
            } catch (IOException e) {
                Log.e(TAG, "File read error. " + e.toString());
                return -1;
            }
            // At end of file read returns -1, leaving lastReadPosition at position - 1; that never
            // equals the next requested position, so the next read seeks again.
            lastReadPosition = position + actualRead;
            return actualRead;
        }

        /**
         * Same logic as readAtV22, except the bytes are written starting at offset in the buffer.
         */
        protected int readAtV23(long position, byte[] buffer, int offset, int length) {
            if (closed) return -1;
            int actualRead = -1;
            try {
                if (lastReadPosition != position) {
                    file.seek(position);
                }
                actualRead = file.read(buffer, offset, length);
            } catch (IOException e) {
                Log.e(TAG, "File read error. " + e.toString());
                return -1;
            }
            lastReadPosition = position + actualRead;
            return actualRead;
        }

        /**
         * Returns -1 when the length cannot be read.
         */
        protected long getSize() {
            try {
                return file.length();
            } catch (IOException e) {
                Log.e(TAG, "File get size error. " + e.toString());
                return -1;
            }
        }

        protected void close() {
            try {
                // The flag is set before closing, so a read that checks it afterwards returns -1
                // without touching the file; a read already past the check gets an IOException and
                // also returns -1.
                closed = true;
                file.close();
            } catch (IOException e) {
                Log.e(TAG, "File close error. " + e.toString());
            }
        }
    }
}
