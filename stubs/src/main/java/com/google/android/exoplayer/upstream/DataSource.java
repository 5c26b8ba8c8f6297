/*
 * Stand-in for the customised ExoPlayer 1.x library's DataSource, which no registry serves.
 */
package com.google.android.exoplayer.upstream;

import java.io.IOException;

/**
 * Reads the data that a DataSpec names.
 */
public interface DataSource {

    /**
     * Opens the data; returns its length from the spec's position, or DataSpec.LENGTH_UNBOUNDED.
     */
    long open(DataSpec dataSpec) throws IOException;

    /**
     * Returns the number of bytes read, or -1 at the end of the data.
     */
    int read(byte[] buffer, int offset, int readLength) throws IOException;

    void close() throws IOException;
}
