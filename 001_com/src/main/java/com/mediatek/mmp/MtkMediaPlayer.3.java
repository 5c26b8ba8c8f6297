package com.mediatek.mmp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.PowerManager;
import android.util.Log;
import android.view.SurfaceHolder;
import com.mediatek.mmp.util.DivxChapInfo;
import com.mediatek.mmp.util.DivxDisplayInfo;
import com.mediatek.mmp.util.DivxDrmInfo;
import com.mediatek.mmp.util.DivxLastMemoryFilePosition;
import com.mediatek.mmp.util.DivxPlayListInfo;
import com.mediatek.mmp.util.DivxPositionInfo;
import com.mediatek.mmp.util.DivxTitleInfo;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class MtkMediaPlayer
{

    /**
     * Zero means no native player. EventHandler drops every event while this is zero.
     */
    private long mNativeContext;
    private SurfaceHolder mSurfaceHolder;
    private EventHandler mEventHandler;
    private PowerManager.WakeLock mWakeLock = null;
    private boolean mScreenOnWhilePlaying;
    private volatile boolean mStayAwake;
    /**
     * The highest buffer percent reported so far. Buffering updates never report less than this.
     */
    private int mPreBufferPercent;

    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnTimedTextListener mOnTimedTextListener;

    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;

    private DivxDrmInfo mDivxDrmInfo;
    private DivxTitleInfo mDivxTitleInfo;
    private DivxChapInfo mDivxChapInfo;
    private DivxPlayListInfo mDivxPlayListInfo;
    private DivxLastMemoryFilePosition mDivxLastMemoryFilePosition;
    private DivxPositionInfo mDivxPositionInfo;
    private DivxDisplayInfo mDivxDisplayInfo;

    /**
     * A lock is acquired only when not held and released only when held, so repeated calls with
     * the same value don't stack acquisitions. Without a wake lock, the flag and the screen-on
     * state are still updated.
     */
    private void stayAwake(boolean awake)
    {
        if (mWakeLock != null)
        {
            if (awake && !mWakeLock.isHeld())
            {
                mWakeLock.acquire();
            }
            else if (!awake && mWakeLock.isHeld())
            {
                mWakeLock.release();
            }
        }
        // Set before updateSurfaceScreenOn so the surface sees the new value.
        mStayAwake = awake;
        updateSurfaceScreenOn();
    }

    /**
     * The screen stays on only while both mScreenOnWhilePlaying and mStayAwake are true. Without a
     * surface holder this does nothing.
     */
    private void updateSurfaceScreenOn()
    {
        if (mSurfaceHolder != null)
        {
            mSurfaceHolder.setKeepScreenOn(mScreenOnWhilePlaying && mStayAwake);
        }
    }

    private native void native_release();

    private final native void native_finalize();

    private native void native_reset();

    private final native int native_invoke(Parcel request, Parcel reply);

    private final native boolean native_getMetadata(boolean updateOnly, boolean applyFilter, Parcel reply);

    private final native int native_setMetadataFilter(Parcel request);

    private static final native void native_init();

    private final native void native_setup(Object mediaPlayerThis);

    private native void native_getParameter(int key, Parcel reply);

    /**
     * Listener fields are read from the enclosing instance. mMtkMediaPlayer is only the object
     * handed to the listeners and checked for a native context.
     */
    private class EventHandler extends Handler
    {
        private MtkMediaPlayer mMtkMediaPlayer;

        /**
         * The looper chosen here decides which thread runs every listener callback.
         */
        public EventHandler(MtkMediaPlayer mp, Looper looper)
        {
            super(looper);
            mMtkMediaPlayer = mp;
        }

        @Override
        public void handleMessage(Message msg)
        {
            int tPercent;
            // Events can arrive after the native player is gone. A zero mNativeContext drops them
            // here, so no listener runs and no native call is made on a released player.
            if (mMtkMediaPlayer.mNativeContext == 0)
            {
                Log.w("MtkMediaPlayer_network", "EventHandler::handleMessage(), MtkMediaPlayer went away with unhandled events");
                return;
            }

                switch (msg.what)
                {
                case 1: // MEDIA_PREPARED
                    Log.w("MtkMediaPlayer_network", "EventHandler::handleMessage(), receive MEDIA_PREPARED");
                    if (mOnPreparedListener != null)
                    {
                        mOnPreparedListener.onPrepared(mMtkMediaPlayer);
                    }
                    return;

                case 2: // MEDIA_PLAYBACK_COMPLETE
                    Log.w("MtkMediaPlayer_network", "EventHandler::handleMessage(), receive MEDIA_PLAYBACK_COMPLETE");
                    if (mOnCompletionListener != null)
                    {
                        mOnCompletionListener.onCompletion(mMtkMediaPlayer);
                    }
                    // Completion releases the wake lock and clears keep-screen-on.
                    stayAwake(false);
                    return;

                // This case polls itself. While the buffer is below 100 it posts another 10 after
                // 500 ms. Reaching 100 starts playback and stops the polling.
                case 10: // buffering update, polled until the buffer is full
                    // On the emulator, or when the native query throws, the reading stays 0.
                    // Polling then goes on, and listeners keep getting the last maximum.
                    tPercent = 0;
                    if (isEmulator())
                    {
                        Log.i("MtkMediaPlayer_network", "[Emulator] native_getBufferPercent() is called!");
                    }
                    else
                    {
                        try
                        {
                            tPercent = native_getBufferPercent();
                        }
                        catch (Exception e)
                        {
                            Log.i("MtkMediaPlayer_network", "handleMessage(): Exception");
                            e.printStackTrace();
                        }
                    }
                    // Readings above 100 also land here and are reported as exactly 100.
                    if (tPercent >= 100)
                    {
                        try
                        {
                            // A failure to start is only logged. Listeners still get 100 and
                            // polling still stops.
                            native_start();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        tPercent = 100;

                        // This also clears any other queued polls, so a duplicate 10 already in
                        // the queue cannot restart the loop.
                        mEventHandler.removeMessages(10);
                    }
                    else
                    {
                        Message m;
                        m = new Message();
                        m.what = 10;

                        // The reported percent never goes down. For readings 30, 20, 45 the
                        // listener sees 30, 30, 45.
                        if (tPercent > mPreBufferPercent)
                        {
                            mPreBufferPercent = tPercent;
                        }
                        else
                        {
                            tPercent = mPreBufferPercent;
                            Log.w("MtkMediaPlayer_network", "percent:" + tPercent);
                        }

                        // Each pass posts at most one follow-up, so a single loop leaves at most
                        // one pending poll.
                        mEventHandler.sendMessageDelayed(m, 500);
                    }

                    if (mOnBufferingUpdateListener != null)
                    {
                        mOnBufferingUpdateListener.onBufferingUpdate(mMtkMediaPlayer, tPercent);
                    }
                    return;

                case 4: // MEDIA_SEEK_COMPLETE
                    Log.w("MtkMediaPlayer_network", "EventHandler::handleMessage(), receive MEDIA_SEEK_COMPLETE");
                    if (mOnSeekCompleteListener != null)
                    {
                        Log.w("MtkMediaPlayer_network", "send MEDIA_SEEK_COMPLETE to APP");
                        mOnSeekCompleteListener.onSeekComplete(mMtkMediaPlayer);
                    }
                    else
                    {
                        Log.w("MtkMediaPlayer_network", "MEDIA_SEEK_COMPLETE mOnSeekCompleteListener null");
                    }

                    return;

                case 5: // MEDIA_SET_VIDEO_SIZE
                    Log.w("MtkMediaPlayer_network", "EventHandler::handleMessage(), receive MEDIA_SET_VIDEO_SIZE");
                    if (mOnVideoSizeChangedListener != null)
                    {
                        mOnVideoSizeChangedListener.onVideoSizeChanged(mMtkMediaPlayer, msg.arg1, msg.arg2);
                    }
                    return;

                case 100: // MEDIA_ERROR
                    Log.w("MtkMediaPlayer_network", "EventHandler::handleMessage(), receive MEDIA_ERROR");
                    Log.e("MtkMediaPlayer_network", "Error (" + msg.arg1 + "," + msg.arg2 + ")");
                    // These codes only add a log line. The error listener still receives arg1 and
                    // arg2 unchanged.
                    if (msg.arg1 == -5002)
                    {
                        Log.i("MtkMediaPlayer_network", "EventHandler::handleMessage(): receive MEDIA_ERROR_FILE_NOT_SUPPORT");
                    }
                    else if (msg.arg1 == -5003)
                    {
                        Log.i("MtkMediaPlayer_network", "EventHandler::handleMessage(): receive MEDIA_ERROR_FILE_CORRUPT");
                    }
                    else if (msg.arg1 == -5004)
                    {
                        Log.i("MtkMediaPlayer_network", "EventHandler::handleMessage(): receive MEDIA_ERROR_OPEN_FILE_FAILED");
                    }

                    boolean error_was_handled = false;
                    if (mOnErrorListener != null)
                    {
                        error_was_handled = mOnErrorListener.onError(mMtkMediaPlayer, msg.arg1, msg.arg2);
                    }

                    // The completion listener runs only when no error listener is set or it
                    // returns false. The wake lock is released either way.
                    if (mOnCompletionListener != null && ! error_was_handled)
                    {
                        mOnCompletionListener.onCompletion(mMtkMediaPlayer);
                    }
                    stayAwake(false);
                    return;

                case 200: // MEDIA_INFO
                    Log.w("MtkMediaPlayer_network", "EventHandler::handleMessage(), receive MEDIA_INFO");
                    // Code 700 skips this log line but is still passed to the info listener.
                    if (msg.arg1 != 700)
                    {
                        Log.i("MtkMediaPlayer_network", "Info (" + msg.arg1 + "," + msg.arg2 + ")");
                    }
                    if (msg.arg1 == -5000)
                    {
                        Log.i("MtkMediaPlayer_network", "EventHandler::handleMessage(): receive MEDIA_INFO_VIDEO_ENCODE_FORMAT_UNSUPPORT");
                    }
                    else if (msg.arg1 == -5001)
                    {
                        Log.i("MtkMediaPlayer_network", "EventHandler::handleMessage(): receive MEDIA_INFO_AUDIO_ENCODE_FORMAT_UNSUPPORT");
                    }
                    else if (msg.arg1 == 702)
                    {
                        Log.i("MtkMediaPlayer_network", "EventHandler::handleMessage(): receive MEDIA_INFO_BUFFERING_END");
                    }
                    else if (msg.arg1 == 801)
                    {
                        Log.i("MtkMediaPlayer_network", "EventHandler::handleMessage(): receive MEDIA_INFO_NOT_SEEKABLE");
                    }
                    else if (msg.arg1 == -5005)
                    {
                        Log.i("MtkMediaPlayer_network", "EventHandler::handleMessage(): receive MEDIA_INFO_3D_VIDEO_PLAYED");
                    }
                    else if (msg.arg1 == -5006)
                    {
                        Log.i("MtkMediaPlayer_network", "EventHandler::handleMessage(): receive MEDIA_INFO_ON_REPLAY");
                    }
                    else if (msg.arg1 == -5007)
                    {
                        Log.i("MtkMediaPlayer_network", "EventHandler::handleMessage(): receive MEDIA_INFO_POSITION_UPDATE");
                    }
                    else if (msg.arg1 == -5008)
                    {
                        Log.i("MtkMediaPlayer_network", "EventHandler::handleMessage(): receive MEDIA_INFO_AUDIO_ONLY_SERVICE");
                    }
                    else if (msg.arg1 == 3)
                    {
                        Log.i("MtkMediaPlayer_network", "EventHandler::handleMessage(): receive MEDIA_INFO_VIDEO_RENDERING_START");
                    }

                    if (mOnInfoListener != null)
                    {
                        mOnInfoListener.onInfo(mMtkMediaPlayer, msg.arg1, msg.arg2);
                    }
                    // No real default action so far.
                    return;

                // Break and return act the same here, because nothing follows the switch.
                case 0: // MEDIA_NOP, interface test message - ignore
                    Log.w("MtkMediaPlayer_network", "EventHandler::handleMessage(), receive MEDIA_NOP");
                    break;
                    
                case 900: // MEDIA_INFO_SUBTITLE_UPDATA
                    Log.w("MtkMediaPlayer_network", "EventHandler::handleMessage(), receive MEDIA_INFO_SUBTITLE_UPDATA");
                    break;

                case 99: // MEDIA_TIMED_TEXT
                    Log.w("MtkMediaPlayer_network", "EventHandler::handleMessage(), receive MEDIA_TIMED_TEXT");
                    if (mOnTimedTextListener != null)
                    {
                        // A null payload is forwarded to the listener as null text.
                        if (msg.obj == null)
                        {
                            mOnTimedTextListener.onTimedText(mMtkMediaPlayer, null);
                        }
                        else
                        {
                            if (msg.obj instanceof byte[])
                            {
                            }
                        }
                    }
                    return;
                // Unknown message types are only logged; no listener is called.
                default:
                    Log.e("MtkMediaPlayer_network", "EventHandler::handleMessage(), Unknown message type " + msg.what);
                    return;
                }
        }
    }

    /*
     * Called from native code when an interesting event happens.  This method
     * just uses the EventHandler system to post the event back to the main app thread.
     * We use a weak reference to the original MtkMediaPlayer object so that the native
     * code is safe from the object disappearing from underneath it.
     */
    private static void postEventFromNative(Object MtkMediaPlayer_ref, int what, int arg1, int arg2, Object obj)
    {
        Log.i("MtkMediaPlayer_network", "static postEventFromNative(): Enter");
        // The native side must pass a WeakReference to this player, or the cast throws
        // ClassCastException. A null result means the player has been collected, and the event is
        // dropped.
        MtkMediaPlayer mp = (MtkMediaPlayer) ((WeakReference) MtkMediaPlayer_ref).get();
        if (mp == null)
        {
            Log.e("MtkMediaPlayer_network", "static postEventFromNative(): mp==null, please check");
            return;
        }


        // Events posted before mEventHandler is set are dropped without a log line.
        if (mp.mEventHandler != null)
        {
            // The native event number becomes msg.what and is matched in
            // EventHandler.handleMessage. The args and obj are passed through untouched.
            Message m = mp.mEventHandler.obtainMessage(what, arg1, arg2, obj);
            mp.mEventHandler.sendMessage(m);
        }
        Log.i("MtkMediaPlayer_network", "static postEventFromNative(): Leave");
    }


    /**
     * Native code calls this setter, as the log line states. Like the setters below, it replaces
     * the held object with a new one instead of updating the old one.
     */
    private void setDivxDrmInfo(int divxDrmUIHelpInfo)
    {
        Log.i("MtkMediaPlayer_network", "setDivxDrmInfo(): occur, called from JNI");
        mDivxDrmInfo = new DivxDrmInfo(divxDrmUIHelpInfo);
    }
    
    private void setDivxTitleInfoPrm(int u4TitleIdx, int u4PlaylistNum, int fgHidden)
    {
        Log.i("MtkMediaPlayer_network", "setDivxTitleInfoPrm(): occur, called from JNI");
    
        mDivxTitleInfo = new DivxTitleInfo(u4TitleIdx, u4PlaylistNum, fgHidden);
    }

    private void setDivxChapInfoPrm(int u4TitleIdx, int u4PlaylistIdx, int u4ChapIdx, int fgHidden)
    {
        Log.i("MtkMediaPlayer_network", "setDivxTitleInfoPrm(): occur, called from JNI");
    
        mDivxChapInfo = new DivxChapInfo(u4TitleIdx, u4PlaylistIdx, u4ChapIdx, fgHidden);
    }

    private void setDivxPlayListInfoPrm(int u4TitleIdx, int u4PlaylistIdx, int u4ChapterNum, int fgHidden)
    {
        Log.i("MtkMediaPlayer_network", "setDivxPlayListInfoPrm(): occur, called from JNI");

            
        mDivxPlayListInfo = new DivxPlayListInfo(u4TitleIdx, u4PlaylistIdx, u4ChapterNum, fgHidden);

    }

    private void setDivxPositionInfoPrm(int u4TitleIdx, int u4PlaylistIdx, int u4ChapIdx)
    {
        Log.i("MtkMediaPlayer_network", "setDivxPositionInfoPrm(): occur, called from JNI");
    
            
        mDivxPositionInfo = new DivxPositionInfo(u4TitleIdx,u4PlaylistIdx, u4ChapIdx);

    }

    /**
     * Both name strings and their lengths pass through as received. Nothing here checks that a
     * length matches its string.
     */
    private void setDivxDisplayInfoPrm(int e_type, 
        int ui4_title_idx, 
        int ui4_playlist_idx, 
        int ui4_chap_idx,
        int ui4_track_idx,
        int ui4_utf_len, 
        String ps_utf_name,
        int ui4_char_len,
        String ps_char_name)
    {
        Log.i("MtkMediaPlayer_network", "setDivxDisplayInfoPrm(): occur, called from JNI");
        
        mDivxDisplayInfo = new DivxDisplayInfo(e_type, 
            ui4_title_idx, 
            ui4_playlist_idx, 
            ui4_chap_idx,
            ui4_track_idx,
            ui4_utf_len, 
            ps_utf_name,
            ui4_char_len,
            ps_char_name);

    }

    /**
     * Arguments pass in the same order to the DivxLastMemoryFilePosition constructor. Reordering
     * either list shifts values into the wrong fields without a compile error, since most are int
     * or long.
     */
    private void setDivxLastMemoryFilePositionPrm(long ui8_clip_id, 
        int ui4_title_idx,
        int ui4_playlist_idx,
        int ui4_chap_idx, 
        int ui2_aud_idx,
        int ui2_sub_idx,
        long ui8_aud_pts_info,
        long ui8_aud_frame_position,
        long ui8_i_pts_info,
        long ui8_pts_info,
        long ui8_i_frame_position,
        long ui8_frame_position,
        int i4_temporal_reference,
        int ui2_decoding_order,
        long ui8_stc,
        long ui8_frame_position_disp,
        int ui4_timestap)
    {
        Log.i("MtkMediaPlayer_network", "setDivxLastMemoryFilePositionPrm(): occur, called from JNI");
    
       
        mDivxLastMemoryFilePosition = new DivxLastMemoryFilePosition(ui8_clip_id, 
            ui4_title_idx,
            ui4_playlist_idx,
            ui4_chap_idx, 
            ui2_aud_idx,
            ui2_sub_idx,
            ui8_aud_pts_info,
            ui8_aud_frame_position,
            ui8_i_pts_info,
            ui8_pts_info,
            ui8_i_frame_position,
            ui8_frame_position,
            i4_temporal_reference,
            ui2_decoding_order,
            ui8_stc,
            ui8_frame_position_disp,
            ui4_timestap);

    }

    private native void native_setDataSource(String path, String[] keys, String[] values)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

        /**
         * Speeds are fixed-point with 1x = 100000. Fast speeds are N x 100000; slow speeds 1/N are
         * N x 100, for example SF_1_4X gives 400. The sign gives the direction, so FR_8X gives
         * -800000 and SR_1_8X gives -800. Unlisted values give 0, the same as SPEED_ZERO, and a
         * null speed throws NullPointerException at the switch.
         */
        private int convertSpeedToInt(com.mediatek.MtkMediaPlayer.PlayerSpeed speed)
    {

            Log.i("MtkMediaPlayer_network", "getSpeed(): speed = " + speed);

        int s = 0;

        switch (speed)
        {
            case SPEED_FR_32X:
                s = -3200000;

                break;

            case SPEED_FR_16X:
                s = -1600000;

                break;

            case SPEED_FR_8X:
                s = -800000;

                break;

            case SPEED_FR_4X:
                s = -400000;

                break;

            case SPEED_FR_2X:
                s = -200000;

                break;

            case SPEED_ZERO:
                s = 0;

                break;

            case SPEED_1X:
                s = 100000;

                break;

            case SPEED_FF_2X:
                s = 200000;

                break;

            case SPEED_FF_4X:
                s = 400000;

                break;

            case SPEED_FF_8X:
                s = 800000;

                break;

            case SPEED_FF_16X:
                s = 1600000;

                break;

            case SPEED_FF_32X:
                s = 3200000;

                break;

            case SPEED_SF_1_2X:
                s = 200;

                break;

            case SPEED_SF_1_4X:
                s = 400;

                break;

            case SPEED_SF_1_8X:
                s = 800;

                break;

            case SPEED_SF_1_16X:
                s = 1600;

                break;

            case SPEED_SF_1_32X:
                s = 3200;

                break;

            case SPEED_SR_1_2X:
                s = -200;

                break;

            case SPEED_SR_1_4X:
                s = -400;

                break;

            case SPEED_SR_1_8X:
                s = -800;

                break;

            case SPEED_SR_1_16X:
                s = -1600;

                break;

            case SPEED_SR_1_32X:
                s = -3200;

                break;

            default:
                break;
        }

        return s;
    }

    /**
     * This is the inverse of convertSpeedToInt. Any value not listed, such as 300000, maps to
     * SPEED_ZERO. A round trip is exact only for the values produced by convertSpeedToInt.
     */
    private com.mediatek.MtkMediaPlayer.PlayerSpeed convertSpeedFromInt(int speed)
    {
        Log.i("MtkMediaPlayer_network", "convertSpeedFromInt(): speed = " + speed);

        com.mediatek.MtkMediaPlayer.PlayerSpeed s = com.mediatek.MtkMediaPlayer.PlayerSpeed.SPEED_ZERO;

        switch (speed)
        {
        case -3200000:
            s=(com.mediatek.MtkMediaPlayer.PlayerSpeed.SPEED_FR_32X);
            break;
        case -1600000:
            s=(com.mediatek.MtkMediaPlayer.PlayerSpeed.SPEED_FR_16X);
            break;
        case -800000:
            s=(com.mediatek.MtkMediaPlayer.PlayerSpeed.SPEED_FR_8X);
            break;
        case -400000:
            s=(com.mediatek.MtkMediaPlayer.PlayerSpeed.SPEED_FR_4X);
            break;
        case -200000:
            s=(com.mediatek.MtkMediaPlayer.PlayerSpeed.SPEED_FR_2X);
            break;
        case -3200:
            s=(com.mediatek.MtkMediaPlayer.PlayerSpeed.SPEED_SR_1_32X);
            break;
        case -1600:
            s=(com.mediatek.MtkMediaPlayer.PlayerSpeed.SPEED_SR_1_16X);
            break;
        case -800:
            s=(com.mediatek.MtkMediaPlayer.PlayerSpeed.SPEED_SR_1_8X);
            break;
        case -400:
            s=(com.mediatek.MtkMediaPlayer.PlayerSpeed.SPEED_SR_1_4X);
            break;
        case -200:
            s=(com.mediatek.MtkMediaPlayer.PlayerSpeed.SPEED_SR_1_2X);
            break;
        case 0:
            s=(com.mediatek.MtkMediaPlayer.PlayerSpeed.SPEED_ZERO);
            break;
        case 200:
            s=(com.mediatek.MtkMediaPlayer.PlayerSpeed.SPEED_SF_1_2X);
            break;
        case 400:
            s=(com.mediatek.MtkMediaPlayer.PlayerSpeed.SPEED_SF_1_4X);
            break;
        case 800:
            s=(com.mediatek.MtkMediaPlayer.PlayerSpeed.SPEED_SF_1_8X);
            break;
        case 1600:
            s=(com.mediatek.MtkMediaPlayer.PlayerSpeed.SPEED_SF_1_16X);
            break;
        case 3200:
            s=(com.mediatek.MtkMediaPlayer.PlayerSpeed.SPEED_SF_1_32X);
            break;
        case 100000:
            s=(com.mediatek.MtkMediaPlayer.PlayerSpeed.SPEED_1X);
            break;
        case 200000:
            s=(com.mediatek.MtkMediaPlayer.PlayerSpeed.SPEED_FF_2X);
            break;
        case 400000:
            s=(com.mediatek.MtkMediaPlayer.PlayerSpeed.SPEED_FF_4X);
            break;
        case 800000:
            s=(com.mediatek.MtkMediaPlayer.PlayerSpeed.SPEED_FF_8X);
            break;
        case 1600000:
            s=(com.mediatek.MtkMediaPlayer.PlayerSpeed.SPEED_FF_16X);
            break;
        case 3200000:
            s=(com.mediatek.MtkMediaPlayer.PlayerSpeed.SPEED_FF_32X);
            break;
        default:

            break;
        }

        return s;
    }

    private native int native_getAllSubtitleTrackInfo();

    private native boolean native_getSubtitleTrackInfo(int index);

    private native boolean native_canDoTrick(int trick);

    private native boolean native_canDoSeek(int seek);

}
