package com.mediatek.mmp;

import android.util.Log;

import com.google.android.exoplayer.upstream.FrameworkDataSource;
import com.mediatek.dlna.object.ContentInputStream;

import java.io.IOException;
import java.io.InputStream;

/**
 * A read-ahead cache of bufferSize bytes over one forward stream. A thread of its own fills it
 * from the stream; readAt() serves reads at any position from it, waiting for data still to come
 * and reopening the stream through the data source for a position behind the cache.
 */
public class CachedSource {
    private static final String TAG = "CachedSource";
    /**
     * readAt() result when the server failed the transfer.
     */
    public static final int STATUS_DMS_BUSY = -2;
    private static final int DLNA_SEEK_TYPE_TIME_ONLY = 2;
    private static final int DLNA_SEEK_TYPE_BYTE_AND_TIME = 3;
    /**
     * The DLNA role, as DLNAStreamLoadable.setLoadableFlag passes it.
     */
    private static int loadableFlag;

    private final FrameworkDataSource.StreamDataSource dataSource;
    private final int seekType;
    /**
     * The byte at stream position p is at buffer[p % buffer.length], for start <= p < end.
     */
    private final byte[] buffer;
    private long start;
    private long end;
    private boolean endOfStream;
    private boolean failed;
    private boolean quitting;
    /**
     * A byte position or a time in seconds the filling moves to next, or -1.
     */
    private long pendingBytePosition = -1;
    private long pendingTime = -1;
    /**
     * Counts the moves, so the filling drops what it read from the stream before a move.
     */
    private int generation;
    /**
     * Read and replaced only by the filling thread once it has started.
     */
    private InputStream stream;

    public CachedSource(InputStream is, FrameworkDataSource.StreamDataSource dataSource,
            long bufferSize, int seekType) {
        stream = is;
        this.dataSource = dataSource;
        this.seekType = seekType;
        buffer = new byte[(int) bufferSize];
    }

    public static void setLoadableFlag(int flg) {
        Log.d(TAG, "setLoadableFlag: " + flg);
        loadableFlag = flg;
    }

    /**
     * Moves the transfer to timeSec seconds of the content, for a time-seekable DLNA stream. The
     * cache drops what it holds and counts the bytes that follow on from its end.
     */
    public synchronized void timeSeek(long timeSec) {
        if (seekType != DLNA_SEEK_TYPE_TIME_ONLY && seekType != DLNA_SEEK_TYPE_BYTE_AND_TIME) {
            return;
        }
        pendingTime = timeSec;
        pendingBytePosition = -1;
        moved(end);
    }

    /**
     * Moves the transfer to bytePosition: the stream is opened again and skipped there.
     */
    public synchronized void byteSeek(long bytePosition) {
        pendingBytePosition = bytePosition;
        pendingTime = -1;
        moved(bytePosition);
    }

    private void moved(long position) {
        start = position;
        end = position;
        endOfStream = false;
        failed = false;
        generation++;
        notifyAll();
    }

    /**
     * Stops the filling; the stream is closed and reads no longer wait.
     */
    public synchronized void quit() {
        quitting = true;
        notifyAll();
    }

    public void startLoading() {
        new Thread(TAG) {
            @Override
            public void run() {
                fill();
            }
        }.start();
    }

    /**
     * Reads up to len bytes at pos into buf. Returns the count, -1 at the end of the stream or
     * once quit, and STATUS_DMS_BUSY when the server failed the transfer.
     */
    public synchronized int readAt(long pos, byte[] buf, int len) {
        if (pos < start) {
            byteSeek(pos);
        }
        try {
            while (true) {
                // Keeps at most half the cache behind the read, so the rest reads ahead.
                start = Math.min(end, Math.max(start, pos - buffer.length / 2));
                notifyAll();
                if (pos < end || endOfStream || failed || quitting) {
                    break;
                }
                wait();
            }
        } catch (InterruptedException e) {
            return -1;
        }
        if (pos >= end) {
            return failed ? STATUS_DMS_BUSY : -1;
        }
        int count = (int) Math.min(len, end - pos);
        int offset = (int) (pos % buffer.length);
        int first = Math.min(count, buffer.length - offset);
        System.arraycopy(buffer, offset, buf, 0, first);
        System.arraycopy(buffer, 0, buf, first, count - first);
        return count;
    }

    private void fill() {
        while (true) {
            int readGeneration;
            long bytePosition;
            long time;
            long position;
            int offset;
            int length;
            synchronized (this) {
                try {
                    while (!quitting && pendingBytePosition < 0 && pendingTime < 0
                            && (endOfStream || failed || end - start == buffer.length)) {
                        wait();
                    }
                } catch (InterruptedException e) {
                    quitting = true;
                }
                if (quitting) {
                    break;
                }
                readGeneration = generation;
                bytePosition = pendingBytePosition;
                time = pendingTime;
                pendingBytePosition = -1;
                pendingTime = -1;
                position = end;
                offset = (int) (end % buffer.length);
                length = (int) Math.min(buffer.length - (end - start), buffer.length - offset);
            }
            int count = 0;
            try {
                if (time >= 0) {
                    ((ContentInputStream) stream).timeskip(time, position);
                } else if (bytePosition >= 0) {
                    stream.close();
                    InputStream reopened = dataSource.newInputStream();
                    if (reopened == null) {
                        throw new IOException("No stream from the data source");
                    }
                    stream = reopened;
                    long skipped = 0;
                    while (skipped < bytePosition) {
                        long n = stream.skip(bytePosition - skipped);
                        if (n <= 0) {
                            break;
                        }
                        skipped += n;
                    }
                    // A stream that ends before bytePosition has nothing there.
                    count = skipped < bytePosition ? -1 : 0;
                } else {
                    count = stream.read(buffer, offset, length);
                }
            } catch (IOException e) {
                Log.e(TAG, "Transfer failed: " + e);
                count = STATUS_DMS_BUSY;
            }
            synchronized (this) {
                if (readGeneration == generation) {
                    if (count == STATUS_DMS_BUSY) {
                        failed = true;
                    } else if (count < 0) {
                        endOfStream = true;
                    } else {
                        end += count;
                    }
                    notifyAll();
                }
            }
        }
        try {
            stream.close();
        } catch (IOException e) {
            Log.e(TAG, "Close failed: " + e);
        }
    }
}
