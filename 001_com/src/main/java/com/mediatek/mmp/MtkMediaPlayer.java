package com.mediatek.mmp;
import android.content.Context;
import android.media.TimedText;
import android.net.Uri;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.demo.player.DemoPlayer;
import com.mediatek.AudioTrackInfo;
import com.mediatek.SubtitleTrackInfo;
import com.mediatek.mmp.util.DivxChapInfo;
import com.mediatek.mmp.util.DivxDisplayInfo;
import com.mediatek.mmp.util.DivxDrmInfo;
import com.mediatek.mmp.util.DivxLastMemoryFilePosition;
import com.mediatek.mmp.util.DivxPlayListInfo;
import com.mediatek.mmp.util.DivxPositionInfo;
import com.mediatek.mmp.util.DivxTitleInfo;
import com.mediatek.mmp.util.MetaDataInfo;
import com.mediatek.mmp.util.PcmMediaInfo;
import com.mediatek.mmp.util.VideoCodecInfo;
import java.io.IOException;
import java.io.InputStream;

/**
 * MtkMediaPlayer class can be used to control playback of audio/video files and streams.
 */
public class MtkMediaPlayer {
    public static final int MEDIA_NOP = 0;
    public static final int MEDIA_PREPARED = 1;
    public static final int MEDIA_PLAYBACK_COMPLETE = 2;
    public static final int MEDIA_BUFFERING_UPDATE = 3;
    public static final int MEDIA_SEEK_COMPLETE = 4;
    public static final int MEDIA_SET_VIDEO_SIZE = 5;
    public static final int MEDIA_STARTED = 6;
    public static final int MEDIA_PAUSED = 7;
    public static final int MEDIA_STOPPED = 8;
    public static final int MEDIA_SKIPPED = 9;
    public static final int MEDIA_BUFFERING_UPDATE_EX = 10;
    public static final int MEDIA_TIMED_TEXT = 99;
    public static final int MEDIA_ERROR = 100;
    public static final int MEDIA_INFO = 200;
    public static final int MEDIA_SUBTITLE_DATA = 201;
    public static final int MEDIA_META_DATA = 202;
    public static final int MEDIA_INFO_SUBTITLE_UPDATA = 900;

    /** The file has rental */
    public static final int DIVX_DRM_RENTAL = 1;

    /** This video has expired. Some actions are not allowed except DivX_DrmDeactivate. */
    public static final int DIVX_DRM_RENTAL_EXPIRED = 2;

    /** The file is not authorized */
    public static final int DIVX_DRM_AUTH_ERROR = 4;

    /** The file has illegal version */
    public static final int DIVX_DRM_VER_ERROR = 8;

    private static final String TAG = "MtkMediaPlayer_network";

    private int mPlayerType = -1;
    
    //----------------------------------------------------------------------------------------------
    // Speed Definition: ff(FF_:Fast Forward) and fr(FR_:Fast Rewind)
    //----------------------------------------------------------------------------------------------
    private static final int PLYER_CTRL_SPEED_FR_64X = -6400000;
    private static final int PLYER_CTRL_SPEED_FR_32X = -3200000;
    private static final int PLYER_CTRL_SPEED_FR_16X = -1600000;
    private static final int PLYER_CTRL_SPEED_FR_8X = -800000;
    private static final int PLYER_CTRL_SPEED_FR_4X = -400000;
    private static final int PLYER_CTRL_SPEED_FR_2X = -200000;
    private static final int PLYER_CTRL_SPEED_FR_1X = -100000;
    private static final int PLYER_CTRL_SPEED_ZERO = 0;
    /**
     * Fast speeds scale from 1X = 100000. Each FF_ value is the multiplier times that, e.g. FF_8X
     * = 8 * 100000 = 800000, and the FR_ values are the same magnitudes negated.
     */
    private static final int PLYER_CTRL_SPEED_1X = 100000;
    private static final int PLYER_CTRL_SPEED_FF_2X = 200000;
    private static final int PLYER_CTRL_SPEED_FF_4X = 400000;
    private static final int PLYER_CTRL_SPEED_FF_8X = 800000;
    private static final int PLYER_CTRL_SPEED_FF_16X = 1600000;
    private static final int PLYER_CTRL_SPEED_FF_32X = 3200000;
    private static final int PLYER_CTRL_SPEED_FF_64X = 6400000;

    /**
     * Slow speeds use a separate scale: the value is the divisor times 100, so 1/2x is 200 and
     * 1/32x is 3200. The SR_ values below are the same numbers negated.
     */
    private static final int PLYER_CTRL_SPEED_SF_1_2X = 200;
    private static final int PLYER_CTRL_SPEED_SF_1_4X = 400;
    private static final int PLYER_CTRL_SPEED_SF_1_8X = 800;
    private static final int PLYER_CTRL_SPEED_SF_1_16X = 1600;
    private static final int PLYER_CTRL_SPEED_SF_1_32X = 3200;

    private static final int PLYER_CTRL_SPEED_SR_1_2X = -200;
    private static final int PLYER_CTRL_SPEED_SR_1_4X = -400;
    private static final int PLYER_CTRL_SPEED_SR_1_8X = -800;
    private static final int PLYER_CTRL_SPEED_SR_1_16X = -1600;
    private static final int PLYER_CTRL_SPEED_SR_1_32X = -3200;

    private OnCompletionListener mOnCompletionListener;
    private SubtitleTrackInfo[] mSubtitleTrackInfoArray;
    private SubtitleTrackInfo mSubtitleTrackInfo;
    private DivxDrmInfo mDivxDrmInfo;
    private DivxTitleInfo mDivxTitleInfo;
    private DivxChapInfo mDivxChapInfo;
    private DivxDisplayInfo mDivxDisplayInfo;
    private DivxPlayListInfo mDivxPlayListInfo;
    private DivxLastMemoryFilePosition mDivxLastMemoryFilePosition;
    private DivxPositionInfo mDivxPositionInfo;
    private VideoCodecInfo[] mVideoCodecInfoArray;
    private VideoCodecInfo mVideoCodecInfo;
    private MetaDataInfo mMetaDataInfo;
    private OnInfoListener mOnInfoListener;
    private AudioTrackInfo[] mAudioTrackInfoArray;
    private AudioTrackInfo mAudioTrackInfo;
    private OnErrorListener mOnErrorListener;
    private OnTimedTextListener mOnTimedTextListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;

    private static final String IMEDIA_PLAYER = "android.media.IMtkMediaPlayer";

    private long mNativeContext; // accessed by native methods
    private long mNativeSurfaceTexture; // accessed by native methods
    private int mListenerContext; // accessed by native methods
    private SurfaceHolder mSurfaceHolder;
    private EventHandler mEventHandler;

    public enum PlayerType {
        PV_PLAYER,
        SONIVOX_PLAYER,
        STAGEFRIGHT_PLAYER,
        NU_PLAYER,
        TEST_PLAYER,
        CMPB_PLAYER,
        MTK_STREAM_PLAYER,
        EXO_PLAYER
    }

    private PowerManager.WakeLock mWakeLock = null;
    private boolean mScreenOnWhilePlaying;
    /**
     * volatile means a write made on one thread is seen by reads on other threads without a lock.
     */
    private volatile boolean mStayAwake;

    /***************************************** streaming control *************************************/
    private DataSource mDataSource = null;
    private InputStream mInputStream = null;
    private boolean mStreamValide = false;
    private boolean mIsReadAborting = false;
    /**
     * 256 * 1024 = 262144 bytes.
     */
    private static final int STREAM_BUF_SIZE = 256 * 1024;
    private byte[] mStreamReadBuffer = null;
    private int mStreamReadBufferSize = 0;
    private long mStreamCurPos = 0;
    private long mStreamSize = 0;

    private static final int SEEK_BEGIN = 1;
    private static final int SEEK_CUR = 2;

    private boolean mStreamSeekable = true;

    private int mPreBufferPercent;

    private DataSourceMetadata mDataSourceMetadata;
    private boolean mStallingSupport = true;
    private int mSeekType = 3; 
    private long mStreamDuration = 0;
    private static final int DATA_SOURCE_TYPE_LOCAL = 0;
    private static final int DATA_SOURCE_TYPE_DLNA = 1;
    private static final int DATA_SOURCE_TYPE_SAMBA = 2;
    private static final int DATA_SOURCE_TYPE_BESTV = 3;
    private int mDataSourceType = DATA_SOURCE_TYPE_LOCAL;

    private PcmMediaInfo pcmMediaInfo;

    /***************************************** ExoPlayer *************************************/
    public static final String ExoPlayerString = "ExoPlayer fake";
    public static final int TYPE_DASH = 0;
    public static final int TYPE_SS = 1;
    public static final int TYPE_HLS = 2;
    public static final int TYPE_OTHER = 3;
    public static final int TYPE_NATIVE = 1001;
    private static final String MTK_UA_KEYWORD = "User-Agent";
    private static final String COOKIE_KEYWORD = "Cookie";
    private static final String DASH_HEADER = "application/dash+xml";
    private static final String DASH_MARLIN_HEADER = "application/vnd.marlin.drm.actiontoken+xml";
    private static final String MSS_HEADER = "application/vnd.ms-sstr+xml";
    private static final String WEBINI_HEADER1 = "application/vnd.ms-playready.initiator+xml";
    private static final String WEBINI_HEADER2 = "application/xml";
    private static final String HLS_HEADER = "application/vnd.apple.mpegurl";
    public static final int DRM_TYPE_UNKNOWN = 0;
    public static final int DRM_TYPE_WINDWINE = 1;
    public static final int DRM_TYPE_PLAYREADY = 2;
    public static final int DRM_TYPE_MARLIN_NAUTILUS_BB = 3;
    public static final int DRM_TYPE_MARLIN_NAUTILUS_MS3 = 4;
    public static final int DRM_TYPE_MARLIN_INTERTRUST_BB = 5;
    public static final int DRM_TYPE_MARLIN_INTERTRUST_MS3 = 6;
    /**
     * Exo event codes follow this base in order, from 6001 to 6007. This keeps them apart from the
     * MEDIA_ event codes above, which run from 0 to 900.
     */
    private static final int MTK_MEDIA_EXO_BASE = 6000;
    private static final int MTK_MEDIA_EXO_PREPARE_DONE = 6001;
    private static final int MTK_MEDIA_EXO_ON_INFO = 6002;
    private static final int MTK_MEDIA_EXO_END = 6003;
    private static final int MTK_MEDIA_EXO_VIDEO_SIZE_CHANGED = 6004;
    private static final int MTK_MEDIA_EXO_ON_CUES = 6005;
    private static final int MTK_MEDIA_EXO_ON_SEEK_COMPLETE = 6006;
    private static final int MTK_MEDIA_EXO_ON_ERROR = 6007;
    public static final int MEDIA_ERROR_DRM_NOT_SUPPORTED = 263;
    private static boolean USE_EXO_PLAYER;
    private Handler eventHandler;
    private String cookie;
    private String userAgent;
    private DemoPlayer player;
    private String mimeType;
    private int contentType;
    private Uri contentUri;
    private Context context;
    private AudioCapabilities audioCapabilities;
    private int drmType;
    private String drmHeader;
    private Surface surface;

    /**************************** data sourve begin **************************/
    public static interface DataSource {
        com.mediatek.MtkMediaPlayer.DataSourceType getSourceType();

        InputStream newInputStream();

        boolean isSeekable();
        long getSourceSize();
    }

    public static interface DataSourceMetadata {
        public static final int MEDIA_TYPE_UNKNOWN = 0;

        public static final int MEDIA_TYPE_AVI = 1;
        public static final int MEDIA_TYPE_MPEG2_PS = 2;
        public static final int MEDIA_TYPE_MPEG2_TS = 3;
        public static final int MEDIA_TYPE_ASF = 4;

        public static final int MEDIA_TYPE_MKV = 5;
        public static final int MEDIA_TYPE_OGG = 6;
        public static final int MEDIA_TYPE_FLAC = 7;
        public static final int MEDIA_TYPE_APE = 8;

        public static final int MEDIA_TYPE_VIDEO_ES = 9;
        public static final int MEDIA_TYPE_AUDIO_ES = 10;

        public static final int MEDIA_TYPE_MP4 = 11;
        public static final int MEDIA_TYPE_WAV = 12;
        public static final int MEDIA_TYPE_RM = 13;

        public static final int MEDIA_TYPE_MTK_P0 = 14;

        int getMediaType();
    }

    /************* call back begin *************/
    public interface OnPreparedListener {
        void onPrepared(MtkMediaPlayer mp);
    }

    /**
     * Register a callback to be invoked when the media source is ready for playback.
     * 
     * @param listener the callback that will be run
     */
    public void setOnPreparedListener(OnPreparedListener listener) {
        // Replaces any earlier listener, and passing null clears it.
        mOnPreparedListener = listener;
    }

    private OnPreparedListener mOnPreparedListener;

    public interface OnCompletionListener {
        void onCompletion(MtkMediaPlayer mp);
    }

    /**
     * Register a callback to be invoked when the end of a media source has been reached during playback.
     * 
     * @param listener the callback that will be run
     */
    public void setOnCompletionListener(OnCompletionListener listener) {
        // Replaces any earlier listener, and passing null clears it.
        mOnCompletionListener = listener;
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MtkMediaPlayer mp, int percent);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(MtkMediaPlayer mp);
    }

    /**
     * Register a callback to be invoked when a seek operation has been completed.
     * 
     * @param listener the callback that will be run
     */
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        // Replaces any earlier listener, and passing null clears it.
        mOnSeekCompleteListener = listener;
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(MtkMediaPlayer mp, int width, int height);
    }

    public interface OnTimedTextListener {
        void onTimedText(MtkMediaPlayer mp, TimedText text);
    }

    public interface OnErrorListener {
        boolean onError(MtkMediaPlayer mp, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(MtkMediaPlayer mp, int what, int extra);
    }

    private native void native_setVideoSurface(Surface surface);

    /**
     * On an emulator the native call is skipped and only logged, so the caller gets no error and
     * no surface is set.
     */
    private void wrapper_setVideoSurface(Surface surface) {
        if (isEmulator() == true) {
            Log.i(TAG, "[Emulator] native_setVideoSurface() is called!");
            return;
        }
        native_setVideoSurface(surface);
    }

    private native void native_setVideoRect(int left, int top, int right, int bottom);

    /**
     * As with the surface, an emulator only logs this call and the rectangle is not passed on.
     */
    private void wrapper_setVideoRect(int left, int top, int right, int bottom) {
        if (isEmulator() == true) {
            Log.i(TAG, "[Emulator] native_setVideoRect() is called!");
            return;
        }
        native_setVideoRect(left, top, right, bottom);
    }

    private native void native_setPcmFlag();

    private native void native_setDataSourceByInputStream();

    private native void native_start() throws IllegalStateException;

    private native void native_stop() throws IllegalStateException;

    private native void native_pause() throws IllegalStateException;

    private native boolean native_getAudioTrackInfo(boolean isSilence_);

    private native int native_getAllAudioTrackInfo(boolean isSilence_);

    private native int native_getAllVideoTrackInfo();

    private native boolean native_getMetaDataInfo();

    private native boolean native_getVideoCodecInfo();

    private native byte[] native_getEmbeddedPicture(int getCoverOption);

    /**
     * The native implementation for setting the access to pcm
     */
    private native void native_setPcmMediaInfo(PcmMediaInfo pcmMediaInfo);

    private native boolean native_ifMP3Media();

    /**********************************************************************
     * native getter and setter function for DivX
     **********************************************************************/

    /**
     * The native implementation for get DivX DRM information from system
     */
    private native boolean native_getDivxDRMInfo(int divxMode);

    /** The native implementation for get divx drm title information */
    private native boolean native_getDivxTitleInfo(int divxMode);

    /** The native implementation for get divx drm chapter information */
    private native boolean native_getDivxChapInfo(int titleId, int titleMode, int chapterMode);

    /** The native implementation for get divx drm PlayList information */
    private native boolean native_getDivxPlayListInfo(int playListId, int playListMode);

    /** The native implementation for get divx drm Position information */
    private native boolean native_getDivxPositionInfo();

    /** The native implementation for get divx drm Display information */
    private native boolean native_getDivxDisplayInfo(int titleId, int playListId, int chapterId, int index_start, int index_end);

    /** The native implementation for get divx drm last memory file position information */
    private native boolean native_getDivxLastMemoryFilePosition();

    /** The native implementation for get divx drm total title number */
    private native int native_getDivxTitleNum();

    /** The native implementation for get divx drm next last memory file Id */
    private native int native_getDivxLastMemoryFileID();

    /** The native implementation for set divx drm title */
    private native int native_setDivxTitleInfo(int titleId, int titleMode, int titleOption);

    /** The native implementation for set divx drm chapter */
    private native int native_setDivxChapInfo(int titleId, int playListId, int chapterId, int chapterOption);

    /** The native implementation for set divx drm menu */
    private native int native_setDivxPlayListInfo(int titleId, int playListId, int chapterId, int playListOption);

    /** The native implementation for set divx drm btn */
    private native int native_setDivxBtnInfo(int btnId, int valid);

    /** The native implementation for set divx drm last memory file position */
    private native int native_setDivxLastMemoryFilePosition(DivxLastMemoryFilePosition lastFilePostion);

    /** The native implementation for set divx drm current play position */
    private native int native_setDivxFilePosition(int filePositionOption, int filePositionValue);

    /**********************************************************************
     * native function for get current audio and subtitle track
     **********************************************************************/
    /** The native implementation for get current audio track index */
    private native int native_getCurrentAudioIndex();

    /** The native implementation for get current subtitle track index */
    private native int native_getCurrentSubtitleIndex();

    /**********************************************************************
     * native function for set unlockPin of parental_level
     **********************************************************************/
    private native int native_setUnLockPin(int pin);

    /**********************************************************************
     * VideoCodecInfo setter, called from JNI
     **********************************************************************/
    private void setVideoCodecInfo(int videoframeRate, int videoWidth, int videoHeight, int numTracks, int duration, int videoCodec) {
        Log.i(TAG, "setVideoCodecInfo(): occur, called from JNI");
        mVideoCodecInfo = new VideoCodecInfo(videoframeRate, videoWidth, videoHeight, numTracks, duration, videoCodec);
    }

    /**********************************************************************
     * streaming control function
     **********************************************************************/

    /* * Called from native code when needed. called by JNI */
    private int readStream(int readSize) {
        Log.i(TAG, "read Enter size=" + readSize);
        int rsize = 0;
        int ret = 0;
        int loopcount = 0;

        // A missing source or stream returns 0 before anything is allocated, the same value as end
        // of stream, so the caller cannot tell the two apart.
        if (mDataSource == null || mInputStream == null) {
            Log.e(TAG, "readStream(): mDataSource==null");
            return 0;
        }

        // The buffer only grows, to exactly the largest size requested so far, and is never
        // shrunk. Example: a first call for 65536 allocates 65536 bytes, and a later call for 4096
        // reuses that array. This check runs before the first read, so the array always has room
        // for readSize bytes.
        if (readSize > mStreamReadBufferSize) {
            Log.i(TAG, " size > mStreamReadBufferSize");

            mStreamReadBufferSize = readSize;
            mStreamReadBuffer = new byte[mStreamReadBufferSize];
        }

        // A cleared flag makes this call read from a new stream taken from the data source. The
        // flag is then set, so later calls continue on that stream and do not reopen it.
        if (mStreamValide == false) {
            mInputStream = mDataSource.newInputStream();
            mStreamValide = true;
        }

        try {
            while (true) {
                // This is checked again on every pass. If either reference is null here, the call
                // returns 0 even after bytes were read earlier in the same loop.
                if (mDataSource == null || mInputStream == null) {
                    Log.e(TAG, "readStream(): mDataSource==null happen.");
                    return 0;
                }

                // Reading at offset rsize for the remaining length appends each partial read after
                // the earlier ones. Example: readSize 4096 with a first read of 1500 asks next for
                // 2596 bytes at offset 1500.
                ret = mInputStream.read(mStreamReadBuffer, rsize, readSize - rsize);
                // InputStream.read returns -1 at end of stream, so this ends the loop with
                // whatever was gathered. A readSize of 0 requests zero bytes, gets 0 back and
                // returns 0.
                if (ret <= 0) {
                    Log.i(TAG, "read(" + readSize + "): ret<=0, result=" + rsize);
                    Log.i(TAG, "Read Leave 1");
                    break;
                }

                // Advanced per chunk, so it counts every byte handed out since the stream was
                // opened, including bytes from reads that later hit an exception.
                mStreamCurPos += ret;
                rsize += ret;
                if (rsize == readSize) {
                    break;
                }

                Log.i(TAG, "loopcount " + loopcount);
                // give up after a few partial reads and return what was read so far
                if ((loopcount++) >= 2) {
                    Log.i(TAG, "loopcount >=5 break");
                    break;
                }
            }
        } catch (IOException ex) {
            // -2 marks an I/O failure, apart from 0 (no source, end of stream or a zero-length
            // request). Bytes read before the exception are left out of the count, although
            // mStreamCurPos has already been advanced by them.
            rsize = -2;
            Log.e(TAG, "read(" + readSize + "): Exception Happen result = " + rsize);
            Log.i(TAG, "Read Leave 2");
        }

        return rsize;
    }

}
