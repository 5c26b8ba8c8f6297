/*
 * Stand-in for the customised ExoPlayer 1.x library's ExtractorSampleSource, which no registry
 * serves. It reports the tracks that android.media.MediaExtractor finds in the data that it reads
 * through its DataSource.
 */
package com.google.android.exoplayer.extractor;

import android.media.MediaDataSource;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer.FrameworkSampleSource;
import com.google.android.exoplayer.upstream.Allocator;
import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.DataSpec;

import java.io.IOException;

/**
 * A source over the media at a uri, read through a DataSource.
 */
public final class ExtractorSampleSource extends FrameworkSampleSource {

    public interface EventListener {
    }

    private final Uri uri;
    private final DataSource dataSource;

    public ExtractorSampleSource(Uri uri, DataSource dataSource, Allocator allocator,
            int requestedBufferSize, Handler eventHandler, EventListener eventListener,
            int eventSourceId, Extractor... extractors) {
        this.uri = uri;
        this.dataSource = dataSource;
    }

    @Override
    protected MediaDataSource openMediaDataSource() throws IOException {
        return new DataSourceReader();
    }

    /**
     * Random access over the DataSource: a read that does not continue the last one opens the
     * DataSource again at its position.
     */
    private final class DataSourceReader extends MediaDataSource {
        private long readPosition = -1;
        private long size = -1;

        @Override
        public synchronized int readAt(long position, byte[] buffer, int offset, int length)
                throws IOException {
            if (position != readPosition) {
                close();
                long remaining = dataSource.open(new DataSpec(uri, position, DataSpec.LENGTH_UNBOUNDED));
                if (remaining != DataSpec.LENGTH_UNBOUNDED) {
                    size = position + remaining;
                }
                readPosition = position;
            }
            int read = dataSource.read(buffer, offset, length);
            if (read > 0) {
                readPosition += read;
            }
            return read;
        }

        @Override
        public synchronized long getSize() {
            return size;
        }

        @Override
        public synchronized void close() throws IOException {
            if (readPosition != -1) {
                readPosition = -1;
                dataSource.close();
            }
        }
    }
}
