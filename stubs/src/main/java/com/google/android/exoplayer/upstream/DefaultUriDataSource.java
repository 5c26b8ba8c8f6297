/*
 * Stand-in for the customised ExoPlayer 1.x library's DefaultUriDataSource, which no registry
 * serves. It reads local files itself and http and https through DefaultHttpDataSource.
 */
package com.google.android.exoplayer.upstream;

import android.content.Context;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A DataSource over file paths, file uris and http or https uris.
 */
public final class DefaultUriDataSource implements DataSource {

    private final TransferListener listener;
    private final String userAgent;
    private DataSource httpDataSource;
    private RandomAccessFile file;

    public DefaultUriDataSource(Context context, String userAgent) {
        this(context, null, userAgent);
    }

    public DefaultUriDataSource(Context context, TransferListener listener, String userAgent) {
        this.listener = listener;
        this.userAgent = userAgent;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        String scheme = dataSpec.uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            httpDataSource = new DefaultHttpDataSource(userAgent, null, listener, 8000, 8000,
                    false, null);
            return httpDataSource.open(dataSpec);
        }
        // Any scheme but http or https opens as a file path; ExoPlayer routes asset and content
        // uris to their own sources.
        file = new RandomAccessFile(dataSpec.uri.getPath(), "r");
        file.seek(dataSpec.position);
        long remaining = file.length() - dataSpec.position;
        return dataSpec.length == DataSpec.LENGTH_UNBOUNDED ? remaining
                : Math.min(remaining, dataSpec.length);
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        // Files read past the spec's length; ExoPlayer stops there.
        return httpDataSource != null ? httpDataSource.read(buffer, offset, readLength)
                : file.read(buffer, offset, readLength);
    }

    @Override
    public void close() throws IOException {
        if (httpDataSource != null) {
            httpDataSource.close();
            httpDataSource = null;
        }
        if (file != null) {
            file.close();
            file = null;
        }
    }
}
