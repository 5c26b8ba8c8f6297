/*
 * Stand-in for the customised ExoPlayer 1.x library's FrameworkDataSource, which no registry
 * serves.
 */
package com.google.android.exoplayer.upstream;

import android.media.MediaDataSource;

import java.io.InputStream;

/**
 * Media data that the platform's extractor reads at random positions. Subclasses serve the reads.
 */
public abstract class FrameworkDataSource {

    /**
     * A stream of the media that can be opened again from its start.
     */
    public interface StreamDataSource {
        boolean isSeekable();

        long getSize();

        InputStream newInputStream();
    }

    /**
     * Reads up to size bytes at position into buffer; returns the count, or -1 at the end or on
     * failure.
     */
    protected abstract int readAtV22(long position, byte[] buffer, int size);

    /**
     * As readAtV22, writing into buffer from offset.
     */
    protected abstract int readAtV23(long position, byte[] buffer, int offset, int size);

    /**
     * The size of the data in bytes, or -1 when it is unknown.
     */
    protected abstract long getSize();

    protected abstract void close();

    /**
     * The data as the platform's MediaDataSource. Closing that view leaves this source open.
     */
    public final MediaDataSource asMediaDataSource() {
        return new MediaDataSource() {
            @Override
            public int readAt(long position, byte[] buffer, int offset, int size) {
                return readAtV23(position, buffer, offset, size);
            }

            @Override
            public long getSize() {
                return FrameworkDataSource.this.getSize();
            }

            @Override
            public void close() {
            }
        };
    }

    /**
     * Closes the source once the player is done with it.
     */
    public final void release() {
        close();
    }
}
