/*
 * Wraps a network InputStream in a CachedSource and exposes it to ExoPlayer as a Loader.Loadable.
 * load() starts the CachedSource loading and then blocks on a lock condition until cancelLoad() or
 * a failing readAt() signals it. readAt() reads through the CachedSource and records the result in
 * loaderResult, which load() checks after waking so that a DMS-busy status becomes an IOException.
 * The constructor picks a seek type from the stream and, if the static flag is DMR and the start
 * position is nonzero, seeks the CachedSource by time or by byte.
 */
package com.mediatek.mmp;

import android.util.Log;

import com.google.android.exoplayer.upstream.FrameworkDataSource;
import com.google.android.exoplayer.upstream.Loader;
import com.mediatek.dlna.object.ContentInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import jcifs.smb.SmbFileInputStream;

public class DLNAStreamLoadable implements Loader.Loadable {
    private static final String TAG = "DLNAStreamLoadable";
    private static final int LOG_TYPE = 64;
    private CachedSource cachedSource;
    private final Lock loaderLock;
    private final Condition loaderCondition;
    private volatile boolean isCanceled;
    /**
     * Last value returned by readAt(), written by reader threads and read by load(). It starts at
     * 0, so load() waits until a negative result or a cancel arrives.
     */
    private volatile int loaderResult;
    // Define seek types
    private static final int DLNA_SEEK_TYPE_NONSUPPORTED = 0;
    private static final int DLNA_SEEK_TYPE_BYTE_ONLY    = 1;
    private static final int DLNA_SEEK_TYPE_TIME_ONLY    = 2;
    private static final int DLNA_SEEK_TYPE_BYTE_AND_TIME= 3;
    private static final int DLNA_SEEK_TYPE_UNKNOWN      = 13;
    /**
     * Stays BYTE_AND_TIME for streams that are not ContentInputStream, and when getseektype()
     * throws.
     */
    private int mSeekType = DLNA_SEEK_TYPE_BYTE_AND_TIME;
    private InputStream mInputStream;
    private final FrameworkDataSource.StreamDataSource mDataSource;

    public static final int Loadable_FLG_BASE = 0x00;
    public static final int Loadable_FLG_DMR  = 0x01;
    public static final int Loadable_FLG_DMC  = 0x02;
    /**
     * Static, so it applies to every instance, including ones constructed later.
     */
    private static int mLoadable_FLG = Loadable_FLG_BASE;

    public DLNAStreamLoadable(InputStream is, FrameworkDataSource.StreamDataSource dataSource, long bufferSize, long lastBytePosition) {
        loaderLock = new ReentrantLock();
        loaderCondition = loaderLock.newCondition();
        mInputStream = is;
        mDataSource = dataSource;

        if(is instanceof ContentInputStream) {
            try {
                // map the stream's seek type onto the local seek types
                switch (((ContentInputStream) is).getseektype()) {
                case 0:
                    mSeekType = DLNA_SEEK_TYPE_NONSUPPORTED;
                    Log.d(TAG, "mSeekType is DLNA_SEEK_TYPE_NONSUPPORTED");
                    break;
                case 1:
                    mSeekType = DLNA_SEEK_TYPE_BYTE_ONLY;
                    Log.d(TAG, "mSeekType is DLNA_SEEK_TYPE_BYTE_ONLY");
                    break;
                case 2:
                    mSeekType = DLNA_SEEK_TYPE_TIME_ONLY;
                    Log.d(TAG, "mSeekType is DLNA_SEEK_TYPE_TIME_ONLY");
                    break;
                case 3:
                    mSeekType = DLNA_SEEK_TYPE_BYTE_AND_TIME;
                    Log.d(TAG, "mSeekType is DLNA_SEEK_TYPE_BYTE_AND_TIME");
                    break;
                // Values 4, 8 and 12, and any value not listed, all fall back to NONSUPPORTED.
                // Only 13 maps to UNKNOWN.
                case 4:
                case 8:
                case 12:
                    mSeekType = DLNA_SEEK_TYPE_NONSUPPORTED;
                    Log.d(TAG, "mSeekType is DLNA_SEEK_TYPE_NONSUPPORTED");
                    break;
                case 13:
                    mSeekType = DLNA_SEEK_TYPE_UNKNOWN;
                    Log.d(TAG, "mSeekType is DLNA_SEEK_TYPE_UNKNOWN");
                    break;
                default:
                    mSeekType = DLNA_SEEK_TYPE_NONSUPPORTED;
                    Log.d(TAG, "mSeekType is DLNA_SEEK_TYPE_NONSUPPORTED");
                break;
                }

                Log.d(TAG, "mSeekType = " + mSeekType + ", lastBytePosition = " + lastBytePosition);
                cachedSource = new CachedSource(is, dataSource, bufferSize, mSeekType);

                // A zero start position means no initial seek is made.
                if(lastBytePosition != 0) {
                    if(mSeekType == DLNA_SEEK_TYPE_TIME_ONLY) {
                        // Integer division truncates: 5,500,000 us gives a time seek to 5 s.
                        long timeSeekPos = lastBytePosition / 1000000; // Us->sec
                        if(mLoadable_FLG == Loadable_FLG_DMR) {
                            cachedSource.timeSeek(timeSeekPos);
                            Log.d(TAG, "timeSeek");
                        }
                    } else if((mSeekType == DLNA_SEEK_TYPE_BYTE_ONLY) || (mSeekType == DLNA_SEEK_TYPE_BYTE_AND_TIME)) {
                         if(mLoadable_FLG == Loadable_FLG_DMR) {
                             // A byte seek passes the position unchanged.
                             cachedSource.byteSeek(lastBytePosition);
                         }
                    }
                }
            } catch (Exception e) {
                 // Any exception in the try block is only logged, and construction still
                 // completes.
                 Log.e(TAG, "getmSeekType(): call inputStream.getmSeekType(), exception happened!" + e.toString());
            }
        } else if(is instanceof SmbFileInputStream) {
            // SMB streams are handed to CachedSource as byte-seekable, while mSeekType keeps its
            // default.
            cachedSource = new CachedSource(is, dataSource, bufferSize, DLNA_SEEK_TYPE_BYTE_ONLY);
        } else {
            Log.e(TAG, "Not expected network type");
            cachedSource = new CachedSource(is, dataSource, bufferSize, DLNA_SEEK_TYPE_BYTE_ONLY);
        }

    }

    @Override
    public final void cancelLoad() {
        Log.d(TAG, "cancelLoad");

        // The flag is set before taking the lock, so a load() that has not reached its check yet
        // skips await() instead of waiting for a signal.
        isCanceled = true;

        loaderLock.lock();
        cachedSource.quit();
        // signal() must be called while the lock is held.
        loaderCondition.signal();
        loaderLock.unlock();
    }

    @Override
    public final boolean isLoadCanceled() {
        return isCanceled;
    }

    @Override
    public final void load() throws IOException, InterruptedException {
        Log.d(TAG, "load");
        cachedSource.startLoading();

        try {
            loaderLock.lock();
            // Waits for cancelLoad() or a readAt() failure, unless one came before. An interrupt
            // is caught below, so load() then returns normally instead of throwing
            // InterruptedException.
            if (!isCanceled && loaderResult >= 0) {
                loaderCondition.await();
            }
        } catch(Exception e) {
            Log.e(TAG, "Exception: load(), ex: " + e.getMessage());
            return;
        } finally {
            loaderLock.unlock();
            // This check runs even after the catch's return, so a DMS-busy result still throws an
            // IOException after an interrupted wait.
            if (loaderResult == CachedSource.STATUS_DMS_BUSY){
                Log.e(TAG, "loaderResult == STATUS_DMS_BUSY.");
                throw new IOException("dms busy");
            }
        }
    }

    public int readAt(long pos, byte[] buf, int len) {
        long startTime = System.currentTimeMillis();
        // Synchronizing serializes concurrent reads, so loaderResult matches the call that
        // produced it.
        synchronized(this) {
            loaderResult = cachedSource.readAt(pos,buf,len);
            // Only a negative result wakes load(). A non-negative result is passed back to the
            // caller without a signal.
            if (loaderResult < 0) {
                loaderLock.lock();
                loaderCondition.signal();
                loaderLock.unlock();
                return loaderResult;
            }

            return loaderResult;

        }
    }

    public void seekTo(long positionUs){
        Log.d(TAG, "seekTo(Us): " + positionUs);
        if((mLoadable_FLG == Loadable_FLG_DMR)) {
            Log.d(TAG, "Loadable_FLG_DMR");
            if(mSeekType == DLNA_SEEK_TYPE_TIME_ONLY) {
                long timeSeekPos = positionUs / 1000000; // Us->sec
                if((mInputStream instanceof ContentInputStream) || (mInputStream instanceof SmbFileInputStream)) {
                }
            }else if((mSeekType == DLNA_SEEK_TYPE_BYTE_ONLY) || (mSeekType == DLNA_SEEK_TYPE_BYTE_AND_TIME)) {
            }
        }else {
            Log.d(TAG, "skip seekTo");
        }
    }
    /**
     * Updates the shared flag here and in CachedSource. Constructors read it to decide whether to
     * apply the start seek, so it must be set before construction to affect that.
     */
    public static void setLoadableFlag(int flg) {
        Log.d(TAG, "setLoadableFlag: " + flg);
        mLoadable_FLG = flg;
        if(Loadable_FLG_DMR == mLoadable_FLG) {
            Log.d(TAG, "setLoadableFlag to Loadable_FLG_DMR");
        } else {
            Log.d(TAG, "setLoadableFlag to Loadable_FLG_other");
        }
        //Pass loadable flag to cachedSource as well
        CachedSource.setLoadableFlag(mLoadable_FLG);
    }
}
