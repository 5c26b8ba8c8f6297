package com.mediatek.mmp;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.Metadata;
import android.os.Parcel;
import android.os.PowerManager;
import android.util.Log;
import android.view.SurfaceHolder;
import com.mediatek.mmp.util.PcmMediaInfo;
import com.mediatek.mmp.util.ThumbnailInfo;
import java.io.InputStream;
import java.util.Set;

/**
 * Player facade whose public methods each pick one of two backends by USE_EXO_PLAYER: the native
 * methods, or the ...Exo() methods. On the native path, an emulator check makes each call log and
 * return a default (0, false or null) without entering native code. Calls the Exo backend lacks
 * log an error and return false, null or -1.
 */
public class MtkMediaPlayer {
    private PowerManager.WakeLock mWakeLock = null;
    private boolean mScreenOnWhilePlaying;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnCompletionListener mOnCompletionListener;
    private OnInfoListener mOnInfoListener;
    private OnErrorListener mOnErrorListener;
    private OnTimedTextListener mOnTimedTextListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private SurfaceHolder mSurfaceHolder;
    private EventHandler mEventHandler;
    private DataSource mDataSource = null;
    private InputStream mInputStream = null;
    /**
     * release() spins on this flag and does not call native_release() while it is true.
     */
    private boolean mIsReadAborting = false;
    private int mStreamReadBufferSize = 0;
    private long mStreamCurPos = 0;
    private long mStreamSize = 0;
    private long mStreamDuration = 0;
    private int mDataSourceType = 0;
    private OnPreparedListener mOnPreparedListener;

    private PcmMediaInfo pcmMediaInfo;

    private static boolean USE_EXO_PLAYER;

    public void setWakeMode(Context context, int mode) {
        Log.i("MtkMediaPlayer_network", "setWakeMode(): Enter");
        Log.i("MtkMediaPlayer_network", "setWakeMode(): mode=" + mode);
        // The old lock is released and dropped before the new one is made, and the new lock is
        // acquired only if the old one was held. A mode change therefore keeps the held or
        // not-held state.
        boolean washeld = false;
        if (null != mWakeLock) {
            if (mWakeLock.isHeld()) {
                washeld = true;
                mWakeLock.release();
            }
            mWakeLock = null;
        }

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // ON_AFTER_RELEASE is always added to the caller's mode.
        mWakeLock = pm.newWakeLock(mode|PowerManager.ON_AFTER_RELEASE, MtkMediaPlayer.class.getName());
        // Without reference counting, a single release() drops the lock however many times
        // acquire() was called.
        mWakeLock.setReferenceCounted(false);
        if (washeld) {
            mWakeLock.acquire();
        }
        Log.i("MtkMediaPlayer_network", "setWakeMode(): Leave");
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        Log.i("MtkMediaPlayer_network", "setScreenOnWhilePlaying(): Enter");
        Log.i("MtkMediaPlayer_network", "setScreenOnWhilePlaying(): screenOn=" + screenOn);
        // Only a change of value updates the surface; repeating the current value does nothing.
        if (mScreenOnWhilePlaying != screenOn) {
            // The flag is still stored without a SurfaceHolder, so it applies to a holder set
            // later.
            if (screenOn && mSurfaceHolder == null) {
                Log.w("MtkMediaPlayer_network", "setScreenOnWhilePlaying(true) is ineffective without a SurfaceHolder");
            }
            mScreenOnWhilePlaying = screenOn;
            updateSurfaceScreenOn();
        }
        Log.i("MtkMediaPlayer_network", "setScreenOnWhilePlaying(): Leave");
    }

    private native int native_getVideoWidth();
    public int getVideoWidth() {
        if (!USE_EXO_PLAYER) {
            if (isEmulator()) {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_getVideoWidth() is called!");
                return 0;
            }
            int getResult = 0;
            try {
                getResult = native_getVideoWidth();
            } catch (Exception e) {
                Log.i("MtkMediaPlayer_network", "Exception");
                e.printStackTrace();
            } finally {
                // Returning from finally discards any throwable from the native call, Errors as
                // well as Exceptions, so this getter always returns, with 0 on failure. The other
                // getters below that return from finally behave the same way.
                return getResult;
            }
        } else {
            return getVideoWidthExo();
        }
    }

    private native int native_getVideoHeight();
    public int getVideoHeight() {
        if (!USE_EXO_PLAYER) {
            if (isEmulator()) {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_getVideoHeight() is called!");
                return 0;
            }
            int getResult = 0;
            try {
                getResult = native_getVideoHeight();
            } catch (Exception e) {
                Log.i("MtkMediaPlayer_network", "Exception");
                e.printStackTrace();
            } finally {
                return getResult;
            }
        } else {
            return getVideoHeightExo();
        }
    }

    private native boolean native_isPlaying();
    public boolean isPlaying() {
        if (!USE_EXO_PLAYER) {
            if (isEmulator()) {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_isPlaying() is called!");
                return false;
            }
            boolean getResult = false;
            try {
                getResult = native_isPlaying();
            } catch (Exception e) {
                Log.i("MtkMediaPlayer_network", "Exception");
                e.printStackTrace();
            } finally {
                return getResult;
            }
        } else {
            return isPlayingExo();
        }
    }

    private native void native_seekTo(int msec) throws IllegalStateException;
    public void seekTo(int msec) throws IllegalStateException {
        if (!USE_EXO_PLAYER) {
            if (isEmulator()) {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_seekTo() is called!");
            } else {
                // Exceptions from native_seekTo(), including IllegalStateException, reach the
                // caller uncaught.
                native_seekTo(msec);
            }
        } else {
            seekToExo(msec);
        }
    }

    private native byte[] native_getThumbnailInfo(ThumbnailInfo thumbnailInfo);
    public byte[] getThumbnailInfo(ThumbnailInfo thumbNailInfo){
        if (!USE_EXO_PLAYER) {
            if (isEmulator()) {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_getThumbnailInfo() is called!");
                return null;
            }
            byte[] getResult = null;
            try {
                getResult = native_getThumbnailInfo(thumbNailInfo);
            } catch (Exception e) {
                Log.i("MtkMediaPlayer_network", "Exception");
                e.printStackTrace();
            } finally {
                return getResult;
            }
        } else {
            // The Exo backend has no thumbnail support, so null is returned here with no log.
            return null;
        }
    }

    private native void native_step(int steps) throws IllegalStateException;
    public boolean step(int step) throws IllegalStateException {
        if (!USE_EXO_PLAYER) {
            if (isEmulator()) {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_step() is called!");
                return true;
            }
            // Unlike the getters, any exception from native_step() reaches the caller, and true is
            // returned only if it completes.
            native_step(step);
            return true;
        } else {
            return stepExo();
        }
    }

    private native int native_getCurrentBytePosition();
    public int getCurrentBytePosition() {
        if (!USE_EXO_PLAYER) {
            if (isEmulator()) {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_getCurrentBytePosition() is called!");
                return 0;
            }
            int getResult = 0;
            try {
                getResult = native_getCurrentBytePosition();
            } catch (Exception e) {
                Log.i("MtkMediaPlayer_network", "Exception");
                e.printStackTrace();
            } finally {
                return getResult;
            }
        } else {
            Log.e("MtkMediaPlayer_network", "getCurrentBytePosition is not supported by ExoPlayer");
            // -1 under Exo is distinct from 0, which the native path returns on the emulator or on
            // failure.
            return -1;
        }
    }

    private native int native_getCurrentPosition();
    public int getCurrentPosition() {
        if (!USE_EXO_PLAYER) {
            if (isEmulator()) {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_getCurrentPosition() is called!");
                return 0;
            }
            int getResult = 0;
            try {
                getResult = native_getCurrentPosition();
            } catch (Exception e) {
                Log.i("MtkMediaPlayer_network", "Exception");
                e.printStackTrace();
            } finally {
                return getResult;
            }
        } else {
            return getCurrentPositionExo();
        }
    }

    private native int native_getDuration();
    public int getDuration() {
        if (!USE_EXO_PLAYER) {
            if (isEmulator()) {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_getDuration() is called!");
                return 0;
            }
            int getResult = 0;
            try {
                getResult = native_getDuration();
            } catch (Exception e) {
                Log.i("MtkMediaPlayer_network", "Exception");
                e.printStackTrace();
            } finally {
                // prefer the duration reported by the server (in seconds) for this source type
                if (mDataSourceType == 1
                && mStreamDuration > 0
                && (mStreamDuration * 1000) != getResult) {
                    // The server value is cast to int and then multiplied in int arithmetic, while
                    // the test above compares in long. For example, a server duration of 90 s
                    // against a native 89960 ms returns 90000. A zero or negative server duration
                    // keeps the native value.
                    getResult = (int)mStreamDuration * 1000;
                    Log.d("MtkMediaPlayer_network", "Server duration" + getResult);
                }
                return getResult;
            }

        } else {
            return getDurationExo();
        }
    }

    private native boolean native_setTS(int player);
    public boolean setTS(int player) {
        if (!USE_EXO_PLAYER) {
            if (isEmulator()) {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_setTS() is called!");
                return false;
            }
            boolean getResult = false;
            try {
                getResult = native_setTS(player);
            } catch (Exception e) {
                Log.i("MtkMediaPlayer_network", "Exception");
                e.printStackTrace();
            } finally {
                return getResult;
            }

        } else {
            Log.e("MtkMediaPlayer_network", "setTS is not supported by ExoPlayer");
            return false;
        }
    }

    public Metadata getMetadata(final boolean update_only, final boolean apply_filter) {
        Log.i("MtkMediaPlayer_network", "getMetadata( boolean, boolean): Enter");
        Log.i("MtkMediaPlayer_network", "getMetadata( boolean, boolean): update_only=" + update_only + "apply_filter=" + apply_filter);
        if (!USE_EXO_PLAYER) {
            Parcel reply = Parcel.obtain();
            Metadata data = new Metadata();
            boolean isgetMetadata = false;

            if (isEmulator()) {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_getMetadata() is called!");
            } else {
                try {
                    isgetMetadata = native_getMetadata(update_only, apply_filter,reply);
                } catch (Exception e) {
                    Log.i("MtkMediaPlayer_network", "Exception");
                    e.printStackTrace();
                }
            }
            // Also taken on the emulator, where the native call is skipped, so getMetadata()
            // returns null there. The reply parcel is recycled on each failure path.
            if (!isgetMetadata) {
                reply.recycle();
                Log.e("MtkMediaPlayer_network", "getMetadata( boolean, boolean): error 1 & Leave");
                return null;
            }
            // A parcel that the native side filled but Metadata cannot parse also yields null.
            if (!data.parse(reply)) {
                reply.recycle();
                Log.e("MtkMediaPlayer_network", "getMetadata( boolean, boolean): error 2 & Leave");
                return null;
            }
            Log.i("MtkMediaPlayer_network", "getMetadata( boolean, boolean): Leave");
            return data;
        } else {
            Log.e("MtkMediaPlayer_network", "getMetadata is not supported by ExoPlayer");
            return null;
        }
    }
    public int setMetadataFilter(Set<Integer> allow, Set<Integer> block) {
        Log.i("MtkMediaPlayer_network", "setMetadataFilter(): occur");
        if (!USE_EXO_PLAYER) {
            Parcel request = newRequest();
            // Each writeInt takes 4 bytes: one count plus the allow ids, then one count plus the
            // block ids. With 3 allowed and 2 blocked ids, that is 4 * (1 + 3 + 1 + 2) = 28 bytes
            // beyond the current data size.
            int capacity = request.dataSize() + 4 * (1 + allow.size() + 1 + block.size());
            if (request.dataCapacity() < capacity) {
                request.setDataCapacity(capacity);
            }
            // Layout is the allow count, then the allow ids, then the block count, then the block
            // ids. A reader must take them in this order. Empty sets write just a count of 0.
            request.writeInt(allow.size());
            for(Integer t: allow) {
                request.writeInt(t);
            }
            request.writeInt(block.size());
            for(Integer t: block) {
                request.writeInt(t);
            }
            // On the emulator the request is still built, but 0 is returned without sending it.
            if (isEmulator()) {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_setMetadataFilter() is called!");
                return 0;
            }
            int getResult = 0;
            try {
                getResult = native_setMetadataFilter(request);
            } catch (Exception e) {
                Log.i("MtkMediaPlayer_network", "Exception");
                e.printStackTrace();
            } finally {
                return getResult;
            }
        } else {
            Log.e("MtkMediaPlayer_network", "setMetadataFilter is not supported by ExoPlayer");
            return -1;
        }
    }

    public void release() {
        Log.i("MtkMediaPlayer_network", "release(): Enter");
        // The wake lock and screen-on state are cleared first on both backends, even on the
        // emulator.
        stayAwake(false);
        updateSurfaceScreenOn();
        if (USE_EXO_PLAYER) {
            // The Exo path skips the stream cancel, close and wait steps and leaves listener
            // clearing to releaseExo().
            releaseExo();
        } else {
            if (isEmulator()) {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_release() is called!");
            } else {
                // The pending read is cancelled and the stream closed before the wait below, and
                // native_release() runs only after mIsReadAborting reads false. The wait never
                // sleeps or times out, so it ends only when another thread clears the flag.
                cancelRead();
                closeStream();
                Log.i("MtkMediaPlayer_network", " mIsReadAborting " + mIsReadAborting);
                // spin until the pending stream read abort has returned
                while(mIsReadAborting) {
                    Log.i("MtkMediaPlayer_network", "Library abortRead not return, just wait");
                    Log.i("MtkMediaPlayer_network", "Can't release instance. Release will make crash.");
                }
                // Listeners and stream fields are cleared before native_release(), so the object
                // holds no callbacks or stream references while the native side is released.
                mOnPreparedListener = null;
                mOnBufferingUpdateListener = null;
                mOnCompletionListener = null;
                mOnSeekCompleteListener = null;
                mOnErrorListener = null;
                mOnInfoListener = null;
                mOnVideoSizeChangedListener = null;
                mOnTimedTextListener = null;
                mDataSource = null;
                mInputStream = null;
                mStreamReadBufferSize = 0;
                mStreamCurPos = 0;
                mStreamSize = 0;
                pcmMediaInfo = null;
                try {
                    native_release();
                } catch (Exception e) {
                    Log.i("MtkMediaPlayer_network", "Exception");
                    e.printStackTrace();
                }
            }
        }
        Log.i("MtkMediaPlayer_network", "release(): Leave");
    }

    public void reset() {
        Log.i("MtkMediaPlayer_network", "reset(): Enter");
        stayAwake(false);
        if (!USE_EXO_PLAYER) {
            if (isEmulator()) {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_reset() is called!");
            } else {
                // Unlike release(), reset() calls native_reset() without waiting on
                // mIsReadAborting, and clears listeners and stream state only after the native
                // call.
                cancelRead();
                closeStream();
                try {
                    native_reset();
                } catch (Exception e) {
                    Log.i("MtkMediaPlayer_network", "reset(): Exception");
                    e.printStackTrace();
                }
                mOnPreparedListener = null;
                mOnBufferingUpdateListener = null;
                mOnCompletionListener = null;
                mOnSeekCompleteListener = null;
                mOnErrorListener = null;
                mOnInfoListener = null;
                mOnVideoSizeChangedListener = null;
                mOnTimedTextListener = null;
                mDataSource = null;
                mInputStream = null;
                mStreamReadBufferSize = 0;
                mStreamCurPos = 0;
                mStreamSize = 0;
                pcmMediaInfo = null;
            }
            // This runs on the emulator path too and drops every pending message and callback, so
            // events queued before reset() are never delivered. mEventHandler must be non-null
            // here.
            mEventHandler.removeCallbacksAndMessages(null);
        } else {
            resetExo();
        }

        Log.i("MtkMediaPlayer_network", "reset(): Leave");
    }

    private native void native_setAudioStreamType(int streamtype);
    public void setAudioStreamType(int streamtype) {
        if (!USE_EXO_PLAYER) {
            if (isEmulator()) {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_setAudioStreamType() is called!");
            } else {
                try {
                    native_setAudioStreamType(streamtype);
                } catch (Exception e) {
                    Log.i("MtkMediaPlayer_network", "Exception");
                    e.printStackTrace();
                }
            }
        } else {
            Log.e("MtkMediaPlayer_network", "setAudioStreamType is not supported by ExoPlayer");
        }
    }

    private native void native_setLooping(boolean looping);
    public void setLooping(boolean looping) {
        if (!USE_EXO_PLAYER) {
            if (isEmulator()) {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_setLooping() is called!");
            } else {
                try {
                    native_setLooping(looping);
                } catch (Exception e) {
                    Log.i("MtkMediaPlayer_network", "Exception");
                    e.printStackTrace();
                }
            }
        } else {
            Log.e("MtkMediaPlayer_network", "setLooping is not supported by ExoPlayer");
        }
    }

    private native boolean native_isLooping();
    public boolean isLooping() {
        if (!USE_EXO_PLAYER) {
            if (isEmulator()) {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_isLooping() is called!");
                return false;
            }
            boolean getResult = false;
            try {
                getResult = native_isLooping();
            } catch (Exception e) {
                Log.i("MtkMediaPlayer_network", "Exception");
                e.printStackTrace();
            } finally {
                return getResult;
            }
        } else {
            Log.e("MtkMediaPlayer_network", "isLooping is not supported by ExoPlayer");
            return false;
        }
    }

    private native void native_setVolume(float leftVolume, float rightVolume);
    public void setVolume(float leftVolume, float rightVolume) {
        if (!USE_EXO_PLAYER) {
            if (isEmulator()) {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_setVolume() is called!");
            } else {
                try {
                    native_setVolume(leftVolume, rightVolume);
                } catch (Exception e) {
                    Log.i("MtkMediaPlayer_network", "Exception");
                    e.printStackTrace();
                }
            }
        } else {
            Log.e("MtkMediaPlayer_network", "setVolume is not supported by ExoPlayer");
        }
    }

    private native Bitmap native_getFrameAt(int msec) throws IllegalStateException;
    public Bitmap getFrameAt(int msec) throws IllegalStateException {
        if (!USE_EXO_PLAYER) {
            if (isEmulator()) {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_getFrameAt() is called!");
                return null;
            }
            // Exceptions from native_getFrameAt() are not caught here.
            return native_getFrameAt(msec);
        } else {
            Log.e("MtkMediaPlayer_network", "getFrameAt is not supported by ExoPlayer");
            return null;
        }
    }


    private native void native_setAudioSessionId(int sessionId) throws IllegalArgumentException, IllegalStateException;

    public void setAudioSessionId(int sessionId) throws IllegalArgumentException, IllegalStateException {
        if (!USE_EXO_PLAYER) {
            if (isEmulator()) {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_setAudioSessionId() is called!");
            } else {
                // IllegalArgumentException and IllegalStateException from the native call reach
                // the caller.
                native_setAudioSessionId(sessionId);
            }
        } else {
            Log.e("MtkMediaPlayer_network", "setAudioSessionId is not supported by ExoPlayer");
        }
    }

    private native int native_getAudioSessionId();
    public int getAudioSessionId() {
        if (!USE_EXO_PLAYER) {
            if (isEmulator()) {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_getAudioSessionId() is called!");
                return 0;
            }
            int getResult = 0;
            try {
                getResult = native_getAudioSessionId();
            } catch (Exception e) {
                Log.i("MtkMediaPlayer_network", "Exception");
                e.printStackTrace();
            } finally {
                return getResult;
            }
        } else {
            Log.e("MtkMediaPlayer_network", "getAudioSessionId is not supported by ExoPlayer");
            return -1;
        }
    }

    private native void native_attachAuxEffect(int effectId);
    public void attachAuxEffect(int effectId) {
        if (!USE_EXO_PLAYER) {
            if (isEmulator()) {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_attachAuxEffect() is called!");
            } else {
                try {
                    native_attachAuxEffect(effectId);
                } catch (Exception e) {
                    Log.i("MtkMediaPlayer_network", "Exception");
                    e.printStackTrace();
                }
            }
        } else {
            Log.e("MtkMediaPlayer_network", "attachAuxEffect is not supported by ExoPlayer");
        }
    }

    private native boolean native_setParameter(int key, Parcel value);
    public boolean setParameter(int key, String value) {
        Log.i("MtkMediaPlayer_network", "setParameter(int, String): Enter");
        Log.i("MtkMediaPlayer_network", "setParameter(int, String): key=" + key + ", value=" + value);
        if (!USE_EXO_PLAYER) {
            Parcel p = Parcel.obtain();
            // The value is sent as a single string in a parcel, and the parcel is recycled on
            // every native-path exit, emulator included.
            p.writeString(value);
            boolean ret = false;
            if (isEmulator()) {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_setParameter() is called!");
            } else {
                try {
                    ret = native_setParameter(key, p);
                } catch (Exception e) {
                    Log.i("MtkMediaPlayer_network", "Exception");
                    e.printStackTrace();
                }
            }
            p.recycle();
            Log.i("MtkMediaPlayer_network", "setParameter(int, String): Leave");
            // false means the emulator path, a native exception, or a native refusal; callers
            // cannot tell these apart.
            return ret;
        } else {
            Log.e("MtkMediaPlayer_network", "setParameter is not supported by ExoPlayer");
            return false;
        }
    }

}
