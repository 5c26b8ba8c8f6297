/*
 * Stand-in for the customised ExoPlayer 1.x library's SampleSource, which no registry serves.
 */
package com.google.android.exoplayer;

import java.io.IOException;

/**
 * A source of tracks. One source may feed several renderers, so prepare and release may be called
 * more than once.
 */
public interface SampleSource {

    void prepare() throws IOException;

    int getTrackCount();

    MediaFormat getFormat(int track);

    /**
     * The duration in microseconds, or ExoPlayer.UNKNOWN_TIME.
     */
    long getDurationUs();

    void release();
}
