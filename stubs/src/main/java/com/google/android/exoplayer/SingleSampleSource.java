/*
 * Stand-in for the customised ExoPlayer 1.x library's SingleSampleSource, which no registry
 * serves. It loads nothing: it reports the one track of the format it is given.
 */
package com.google.android.exoplayer;

import android.net.Uri;

import com.google.android.exoplayer.upstream.DataSource;

/**
 * A source of one track, such as a subtitle file, whose format is known.
 */
public final class SingleSampleSource implements SampleSource {

    private final MediaFormat format;

    public SingleSampleSource(Uri uri, DataSource dataSource, MediaFormat format) {
        this.format = format;
    }

    @Override
    public void prepare() {
    }

    @Override
    public int getTrackCount() {
        return 1;
    }

    @Override
    public MediaFormat getFormat(int track) {
        return format;
    }

    @Override
    public long getDurationUs() {
        return ExoPlayer.UNKNOWN_TIME;
    }

    @Override
    public void release() {
    }
}
