/*
 * Stand-in for the customised ExoPlayer 1.x library's FrameworkSampleSource, which no registry
 * serves. It reads no samples: it reports the tracks that android.media.MediaExtractor finds.
 */
package com.google.android.exoplayer;

import android.media.MediaDataSource;
import android.media.MediaExtractor;

import java.io.IOException;

/**
 * A source whose tracks are what android.media.MediaExtractor finds in its data.
 */
public abstract class FrameworkSampleSource implements SampleSource {

    private MediaDataSource data;
    private MediaExtractor extractor;
    private MediaFormat[] formats;
    private long durationUs = ExoPlayer.UNKNOWN_TIME;

    /**
     * Opens the data that the extractor reads.
     */
    protected abstract MediaDataSource openMediaDataSource() throws IOException;

    /**
     * Fails with an IOException when the data cannot be read.
     */
    @Override
    public synchronized void prepare() throws IOException {
        if (formats != null) {
            return;
        }
        data = openMediaDataSource();
        if (data.readAt(0, new byte[1], 0, 1) < 0) {
            throw new IOException("No data can be read");
        }
        extractor = new MediaExtractor();
        extractor.setDataSource(data);
        MediaFormat[] found = new MediaFormat[extractor.getTrackCount()];
        for (int i = 0; i < found.length; i++) {
            found[i] = MediaFormat.createFromFrameworkMediaFormat(String.valueOf(i),
                    extractor.getTrackFormat(i));
            durationUs = Math.max(durationUs, found[i].durationUs);
        }
        formats = found;
    }

    @Override
    public synchronized int getTrackCount() {
        return formats == null ? 0 : formats.length;
    }

    @Override
    public synchronized MediaFormat getFormat(int track) {
        return formats[track];
    }

    @Override
    public synchronized long getDurationUs() {
        return durationUs;
    }

    @Override
    public synchronized void release() {
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
        if (data != null) {
            try {
                data.close();
            } catch (IOException e) {
                // Nothing more to release.
            }
            data = null;
        }
        formats = null;
    }
}
