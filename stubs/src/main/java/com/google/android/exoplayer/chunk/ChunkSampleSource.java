/*
 * Stand-in for the customised ExoPlayer 1.x library's ChunkSampleSource, which no registry
 * serves. It loads no chunks: it reports the tracks that an adaptive manifest (DASH,
 * SmoothStreaming or HLS) declares.
 */
package com.google.android.exoplayer.chunk;

import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.SampleSource;

import java.util.List;

/**
 * A source whose tracks are those of a parsed manifest.
 */
public final class ChunkSampleSource implements SampleSource {

    private final List<MediaFormat> formats;

    public ChunkSampleSource(List<MediaFormat> formats) {
        this.formats = formats;
    }

    @Override
    public void prepare() {
    }

    @Override
    public int getTrackCount() {
        return formats.size();
    }

    @Override
    public MediaFormat getFormat(int track) {
        return formats.get(track);
    }

    @Override
    public long getDurationUs() {
        return ExoPlayer.UNKNOWN_TIME;
    }

    @Override
    public void release() {
    }
}
