package com.mediatek.mmp;

import android.util.Log;

import com.google.android.exoplayer.upstream.FrameworkDataSource;
import com.google.android.exoplayer.upstream.Loader;
import com.mediatek.mmp.util.PcmMediaInfo;

import java.io.IOException;

/**
 * Serves the player's reads of a caller's stream (DLNA, SMB) from a DLNAStreamLoadable, which the
 * engine's Loader runs from construction until close().
 */
public class DLNAFrameworkDataSource extends FrameworkDataSource {
    private static final String TAG = "DLNAFrameworkDataSource";
    /**
     * Bytes the loadable's cache holds of the stream.
     */
    private static final long CACHE_SIZE = 4 * 1024 * 1024;
    /**
     * The stream is read from its start: no resume position.
     */
    private static final long START_POSITION = 0;
    private final StreamDataSource dataSource;
    /**
     * Kept as the caller gave it; nothing reads it.
     */
    private final PcmMediaInfo pcmMediaInfo;
    private final DLNAStreamLoadable loadable;
    private final Loader loader = new Loader(TAG);

    public DLNAFrameworkDataSource(StreamDataSource dataSource, PcmMediaInfo pcmMediaInfo) {
        this.dataSource = dataSource;
        this.pcmMediaInfo = pcmMediaInfo;
        loadable = new DLNAStreamLoadable(dataSource.newInputStream(), dataSource, CACHE_SIZE,
                START_POSITION);
        loader.startLoading(loadable, new Loader.Callback() {
            @Override
            public void onLoadCompleted(Loader.Loadable loadable) {
                Log.d(TAG, "onLoadCompleted");
            }

            @Override
            public void onLoadCanceled(Loader.Loadable loadable) {
                Log.d(TAG, "onLoadCanceled");
            }

            @Override
            public void onLoadError(Loader.Loadable loadable, IOException e) {
                Log.e(TAG, "onLoadError: " + e);
            }
        });
    }

    @Override
    protected int readAtV22(long position, byte[] buffer, int size) {
        int count = loadable.readAt(position, buffer, size);
        return count < 0 ? -1 : count;
    }

    @Override
    protected int readAtV23(long position, byte[] buffer, int offset, int size) {
        byte[] data = new byte[size];
        int count = readAtV22(position, data, size);
        if (count > 0) {
            System.arraycopy(data, 0, buffer, offset, count);
        }
        return count;
    }

    @Override
    protected long getSize() {
        return dataSource.getSize();
    }

    /**
     * Cancels the load, which also stops the loadable's cache. The loadable is canceled itself,
     * because its load may already have ended on a failed read while the cache still served.
     */
    @Override
    protected void close() {
        loadable.cancelLoad();
    }
}
