/*
 * Stand-in for the customised ExoPlayer 1.x library's NonBlockingFrameworkSampleSource, which no
 * registry serves. It reports the tracks that android.media.MediaExtractor finds in the data of a
 * FrameworkDataSource.
 */
package com.google.android.exoplayer.nbfss;

import android.content.Context;
import android.media.MediaDataSource;

import com.google.android.exoplayer.FrameworkSampleSource;
import com.google.android.exoplayer.upstream.FrameworkDataSource;

/**
 * A source over a FrameworkDataSource.
 */
public final class NonBlockingFrameworkSampleSource extends FrameworkSampleSource {

    private final FrameworkDataSource dataSource;

    public NonBlockingFrameworkSampleSource(Context context, FrameworkDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    protected MediaDataSource openMediaDataSource() {
        return dataSource.asMediaDataSource();
    }
}
