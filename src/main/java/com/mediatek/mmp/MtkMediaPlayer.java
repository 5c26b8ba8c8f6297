/*
 * Wraps two playback engines behind one MediaPlayer-like API. One is a JNI player from the
 * mediaplayer_mtk library, with most calls reduced to log lines when the mtk.inside property is
 * unset or "0"; the other is an ExoPlayer DemoPlayer, and the static USE_EXO_PLAYER flag written
 * by setPlayerType picks between them on each call. On the native path, bytes from a DataSource
 * are pulled through the private readStream, seekStream, skipStream and timeSeekStream callbacks,
 * which share mInputStream, mStreamCurPos and the read buffer. Native code also fills cached info
 * objects through private setters and posts events through postEventFromNative to an EventHandler
 * bound to a Looper. On the ExoPlayer path, prepareExo builds a DemoPlayer whose listeners post
 * MTK_MEDIA_* messages to eventHandler, where ExoHanlderCallback calls the same registered
 * listeners. Calls follow the usual order: construct, setDataSource, prepare or prepareAsync,
 * start, then stop, reset or release.
 */
package com.mediatek.mmp;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.media.Metadata;
import android.media.TimedText;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.PowerManager;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.TimeRange;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.chunk.Format;
import com.google.android.exoplayer.demo.MarlinIntertrustTestMediaDrmCallback;
import com.google.android.exoplayer.demo.MarlinNautilusTestMediaDrmCallback;
import com.google.android.exoplayer.demo.PlayreadyTestMediaDrmCallback;
import com.google.android.exoplayer.demo.SmoothStreamingTestMediaDrmCallback;
import com.google.android.exoplayer.demo.WidevineTestMediaDrmCallback;
import com.google.android.exoplayer.demo.player.DashRendererBuilder;
import com.google.android.exoplayer.demo.player.DefaultRendererBuilder;
import com.google.android.exoplayer.demo.player.DemoPlayer;
import com.google.android.exoplayer.demo.player.ExtractorRendererBuilder;
import com.google.android.exoplayer.demo.player.HlsRendererBuilder;
import com.google.android.exoplayer.demo.player.SmoothStreamingRendererBuilder;
import com.google.android.exoplayer.drm.UnsupportedDrmException;
import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer.upstream.FrameworkDataSource;
import com.google.android.exoplayer.util.MtkPlayerControl;
import com.mediatek.AudioTrackInfo;
import com.mediatek.MtkTrackInfo;
import com.mediatek.SubtitleAttr;
import com.mediatek.SubtitleTrackInfo;
import com.mediatek.dlna.object.ContentInputStream;
import com.mediatek.mmp.util.DivxChapInfo;
import com.mediatek.mmp.util.DivxDisplayInfo;
import com.mediatek.mmp.util.DivxDrmInfo;
import com.mediatek.mmp.util.DivxLastMemoryFilePosition;
import com.mediatek.mmp.util.DivxPlayListInfo;
import com.mediatek.mmp.util.DivxPositionInfo;
import com.mediatek.mmp.util.DivxTitleInfo;
import com.mediatek.mmp.util.MetaDataInfo;
import com.mediatek.mmp.util.PcmMediaInfo;
import com.mediatek.mmp.util.ThumbnailInfo;
import com.mediatek.mmp.util.VideoCodecInfo;
import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import jcifs.smb.SmbFileInputStream;

/**
 * MtkMediaPlayer class can be used to control playback of audio/video files and streams.
 */
public class MtkMediaPlayer {
    /**
     * Event codes the native layer posts through postEventFromNative and that EventHandler
     * switches on. A code with no case there, such as MEDIA_STARTED or MEDIA_META_DATA, reaches
     * the default branch and is only logged as unknown. MEDIA_BUFFERING_UPDATE_EX is the one code
     * the handler re-posts to itself, every 500 ms, until the native buffer reports 100 percent.
     */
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

    /**
     * Same text as LOG_TAG and as the literal most log calls in this class pass, so output from
     * both player paths can be filtered under a single tag.
     */
    private static final String TAG = "MtkMediaPlayer_network";

    /**
     * Player id stored by either setPlayerType overload; -1 means no type has been set on this
     * instance yet. Unlike USE_EXO_PLAYER it belongs to one instance only.
     */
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
     * Native speed units: normal forward play is 100000 and each fast speed is that value times
     * its multiplier, so FF_4X is 4 × 100000 = 400000. Negative values run backwards, and zero is
     * the pause code that convertSpeedToInt produces for SPEED_ZERO and cmpbSpeedToExoSpeed turns
     * into the DemoPlayer pause code 1.
     */
    private static final int PLYER_CTRL_SPEED_1X = 100000;
    private static final int PLYER_CTRL_SPEED_FF_2X = 200000;
    private static final int PLYER_CTRL_SPEED_FF_4X = 400000;
    private static final int PLYER_CTRL_SPEED_FF_8X = 800000;
    private static final int PLYER_CTRL_SPEED_FF_16X = 1600000;
    private static final int PLYER_CTRL_SPEED_FF_32X = 3200000;
    private static final int PLYER_CTRL_SPEED_FF_64X = 6400000;

    /**
     * Slow forward speeds are encoded as 100 times the divisor rather than as a fraction of
     * 100000: 1/2 speed is 200 and 1/32 speed is 3200. They stay positive and far below
     * PLYER_CTRL_SPEED_1X, so they cannot collide with the fast codes.
     */
    private static final int PLYER_CTRL_SPEED_SF_1_2X = 200;
    private static final int PLYER_CTRL_SPEED_SF_1_4X = 400;
    private static final int PLYER_CTRL_SPEED_SF_1_8X = 800;
    private static final int PLYER_CTRL_SPEED_SF_1_16X = 1600;
    private static final int PLYER_CTRL_SPEED_SF_1_32X = 3200;

    /**
     * Slow rewind uses the same encoding with a negative sign, so 1/8 speed backwards is -800.
     * convertSpeedFromInt and cmpbSpeedToExoSpeed list each of these values explicitly.
     */
    private static final int PLYER_CTRL_SPEED_SR_1_2X = -200;
    private static final int PLYER_CTRL_SPEED_SR_1_4X = -400;
    private static final int PLYER_CTRL_SPEED_SR_1_8X = -800;
    private static final int PLYER_CTRL_SPEED_SR_1_16X = -1600;
    private static final int PLYER_CTRL_SPEED_SR_1_32X = -3200;

    private OnCompletionListener mOnCompletionListener;
    /**
     * Filled slot by slot by the setAllSubtitleTrackInfo callbacks, which allocate a fresh array
     * when index 0 arrives. getAllSubtitleTrackInfo hands out this array itself, so a caller
     * holding an earlier result keeps the old array after a refresh.
     */
    private SubtitleTrackInfo[] mSubtitleTrackInfoArray;
    /**
     * Single-track result written by setSubtitleTrackInfo. getSubtitleTrackInfo returns it only
     * when native_getSubtitleTrackInfo reports success; on failure the previous value stays here
     * but null is returned.
     */
    private SubtitleTrackInfo mSubtitleTrackInfo;
    /**
     * Shared by all four setDivxDrmInfo overloads, so it holds whichever DRM view the native layer
     * delivered last; getDivxDRMInfo returns it only after its native call reports success.
     */
    private DivxDrmInfo mDivxDrmInfo;
    /**
     * The DivX title, chapter, display, playlist, last-memory and position fields follow one
     * pattern: a setDivx*Prm callback replaces the object, and the matching public getter returns
     * it only when its native call returned true.
     */
    private DivxTitleInfo mDivxTitleInfo;
    private DivxChapInfo mDivxChapInfo;
    private DivxDisplayInfo mDivxDisplayInfo;
    private DivxPlayListInfo mDivxPlayListInfo;
    private DivxLastMemoryFilePosition mDivxLastMemoryFilePosition;
    private DivxPositionInfo mDivxPositionInfo;
    /**
     * Filled by setAllVideoCodecInfo in index order and returned as is by getAllVideoTrackInfo
     * when the native count is positive.
     */
    private VideoCodecInfo[] mVideoCodecInfoArray;
    /**
     * Single video codec result from setVideoCodecInfo, returned by getVideoInfo after
     * native_getVideoCodecInfo reports success.
     */
    private VideoCodecInfo mVideoCodecInfo;
    /**
     * media meta data
     */
    private MetaDataInfo mMetaDataInfo;
    private OnInfoListener mOnInfoListener;
    /**
     * Per-track audio results from setAllAudioTrackInfo, allocated anew when index 0 arrives and
     * returned by getAllAudioTrackInfo.
     */
    private AudioTrackInfo[] mAudioTrackInfoArray;
    /**
     * Audio info of the current track from setAudioTrackInfo; getAudioTrackInfo returns it only
     * when native_getAudioTrackInfo returns true.
     */
    private AudioTrackInfo mAudioTrackInfo;
    /**
     * Read by both the native EventHandler and ExoHanlderCallback; the native-path reset and
     * release set it to null.
     */
    private OnErrorListener mOnErrorListener;
    private OnTimedTextListener mOnTimedTextListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;

    /**
     * Same interface token that newRequest writes into every request parcel, where the literal
     * text is repeated instead of this constant.
     */
    private static final String IMEDIA_PLAYER = "android.media.IMtkMediaPlayer";

    /**
     * EventHandler treats a value of 0 here as the player having gone away and drops every message
     * it receives.
     */
    private long mNativeContext; // accessed by native methods
    private long mNativeSurfaceTexture; // accessed by native methods
    private int mListenerContext; // accessed by native methods
    /**
     * Holder last given to setDisplay; setSurface clears it, and updateSurfaceScreenOn only
     * changes the keep-screen-on flag while it is non-null.
     */
    private SurfaceHolder mSurfaceHolder;
    /**
     * Handler for native events, created by the constructors only on the native path; it is null
     * on the ExoPlayer path or when no Looper is found, and postEventFromNative drops events while
     * it is null.
     */
    private EventHandler mEventHandler;

    /**
     * Enum form of the player id; setPlayerType(PlayerType) maps each member to the matching
     * PLAYER_ID constant, and only EXO_PLAYER turns on the ExoPlayer path.
     */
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

    /**
     * Null until setWakeMode builds one; stayAwake then acquires or releases it, and without it
     * only the screen-on flag is affected.
     */
    private PowerManager.WakeLock mWakeLock = null;
    /**
     * Set by setScreenOnWhilePlaying; the screen is kept on only while both this and mStayAwake
     * are true and a SurfaceHolder is attached.
     */
    private boolean mScreenOnWhilePlaying;
    /**
     * True between start and a stop, pause, completion, error, reset or release. Besides driving
     * the screen-on flag it is read in the ExoPlayer error listener to decide whether to
     * re-prepare after a codec error; volatile makes a write on one thread visible to reads on
     * another.
     */
    private volatile boolean mStayAwake;

    /***************************************** streaming control *************************************/
    private DataSource mDataSource = null;
    /**
     * Stream the native side reads from through readStream. It is replaced whenever a seek reopens
     * the source, and closeStream closes it and sets it to null.
     */
    private InputStream mInputStream = null;
    /**
     * True while mInputStream is an open stream obtained from mDataSource; when false, readStream
     * and the seek methods call newInputStream before using it.
     */
    private boolean mStreamValide = false;
    /**
     * Raised by cancelRead for the duration of the abort call; release waits on it and
     * IsReadingBlock reports it.
     */
    private boolean mIsReadAborting = false;
    /**
     * Initial capacity of the read buffer, 256 KiB, allocated when a DataSource is set; readStream
     * grows the buffer if the native side asks for more in one call.
     */
    private static final int STREAM_BUF_SIZE = 256 * 1024;
    /**
     * readStream leaves the bytes it read at the start of this array and returns only their count,
     * so the data has to be taken from here before the next read overwrites it.
     */
    private byte[] mStreamReadBuffer = null;
    /**
     * Current capacity of mStreamReadBuffer and the chunk size skipStream reads in. reset and
     * release set it to 0, so the next readStream of any positive size allocates a new buffer.
     */
    private int mStreamReadBufferSize = 0;
    /**
     * Byte offset of mInputStream as tracked here: readStream adds each chunk it reads and the
     * seek methods move it. closeStream resets it to 0, matching a reopened stream that starts at
     * byte 0.
     */
    private long mStreamCurPos = 0;
    /**
     * Total size from DataSource.getSourceSize. End-relative seeks work only while it is positive;
     * reset and release set it to 0.
     */
    private long mStreamSize = 0;

    /**
     * whence codes for seekStream and seekStreamEx; any value other than these two is handled as
     * relative to the end of the stream.
     */
    private static final int SEEK_BEGIN = 1;
    private static final int SEEK_CUR = 2;

    private boolean mStreamSeekable = true;

    /**
     * Highest buffer percentage seen while polling MEDIA_BUFFERING_UPDATE_EX; a lower reading is
     * replaced by this value so the reported percentage never goes down.
     */
    private int mPreBufferPercent;

    /**
     * Kept for its media type: an AUDIO_ES type makes setDataSourceMetadata call
     * native_setPcmFlag.
     */
    private DataSourceMetadata mDataSourceMetadata;
    /**
     * Reported by a DLNA ContentInputStream; it starts out true and is only written for DLNA
     * sources. With ExoPlayer, pause() throws when this is false and mSeekType is 0.
     */
    private boolean mStallingSupport = true;
    /**
     * Seek capability code of the DLNA stream, 3 by default. setDataSource and getSeekType replace
     * it from ContentInputStream.getseektype; a value of 0 combined with no stalling support
     * blocks pause on the ExoPlayer path.
     */
    private int mSeekType = 3; 
    /**
     * Server-reported duration in seconds, parsed in setDataSource for DLNA sources and 0 for
     * Samba. getDuration and getDurationExo multiply it by 1000 and use it instead of the player's
     * value when it is positive and differs.
     */
    private long mStreamDuration = 0;
    /**
     * Source kinds derived from DataSource.getSourceType; DLNA and Samba streams get type-specific
     * handling in seekStream, getSeekType and cancelRead.
     */
    private static final int DATA_SOURCE_TYPE_LOCAL = 0;
    private static final int DATA_SOURCE_TYPE_DLNA = 1;
    private static final int DATA_SOURCE_TYPE_SAMBA = 2;
    private static final int DATA_SOURCE_TYPE_BESTV = 3;
    // 0: normal, 1: DLNA, 2: Samba
    private int mDataSourceType = DATA_SOURCE_TYPE_LOCAL;

    /**
     * Stored only on the ExoPlayer path by setPcmMediaInfo and passed to the
     * DLNAFrameworkDataSource that prepareExo builds; the native path hands the value straight to
     * native code instead.
     */
    private PcmMediaInfo pcmMediaInfo;

    /***************************************** ExoPlayer *************************************/
    public static final String ExoPlayerString = "ExoPlayer fake";
    /**
     * Values of contentType chosen by getContentType; getRendererBuilder turns DASH, SS, HLS and
     * OTHER into their streaming renderer builders and TYPE_NATIVE into a DefaultRendererBuilder.
     */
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
    /**
     * Values of drmType; getRendererBuilder picks the DASH DRM callback and the key data passed
     * with it from these, and throws IllegalStateException for any other value.
     */
    public static final int DRM_TYPE_UNKNOWN = 0;
    public static final int DRM_TYPE_WINDWINE = 1;
    public static final int DRM_TYPE_PLAYREADY = 2;
    public static final int DRM_TYPE_MARLIN_NAUTILUS_BB = 3;
    public static final int DRM_TYPE_MARLIN_NAUTILUS_MS3 = 4;
    public static final int DRM_TYPE_MARLIN_INTERTRUST_BB = 5;
    public static final int DRM_TYPE_MARLIN_INTERTRUST_MS3 = 6;
    /**
     * Same numbers as MTK_MEDIA_PREPARED, MTK_MEDIA_INFO and the other MTK_MEDIA_* constants
     * declared further down, which are what the ExoPlayer listeners send and what
     * ExoHanlderCallback switches on.
     */
    private static final int MTK_MEDIA_EXO_BASE = 6000;
    private static final int MTK_MEDIA_EXO_PREPARE_DONE = 6001;
    private static final int MTK_MEDIA_EXO_ON_INFO = 6002;
    private static final int MTK_MEDIA_EXO_END = 6003;
    private static final int MTK_MEDIA_EXO_VIDEO_SIZE_CHANGED = 6004;
    private static final int MTK_MEDIA_EXO_ON_CUES = 6005;
    private static final int MTK_MEDIA_EXO_ON_SEEK_COMPLETE = 6006;
    private static final int MTK_MEDIA_EXO_ON_ERROR = 6007;
    /**
     * Equal to MTK_MEDIA_ERROR_UNSUPPORTED_DRM, the arg1 the ExoPlayer error listener reports for
     * an UnsupportedDrmException.
     */
    public static final int MEDIA_ERROR_DRM_NOT_SUPPORTED = 263;
    /**
     * This is static, so one value decides the path for every instance. Changing it after a player
     * is built would send calls to a path that was never set up.
     *
     * Every public method branches on this flag. When it is true, the native and emulator paths
     * are skipped entirely. Most getters then return null or a sentinel, and track and subtitle
     * calls go to the *Exo helpers.
     *
     * Static, so one value selects the ExoPlayer or native path for every instance at once.
     *
     * Static, so it is shared by every instance: calling setPlayerType on any one player switches
     * the routing for all of them.
     */
    private static boolean USE_EXO_PLAYER;
    /**
     * Handler for the ExoPlayer path, built by the constructors with ExoHanlderCallback on the
     * constructing thread's Looper or the main Looper; every DemoPlayer listener set up in
     * prepareExo posts its events here.
     */
    private Handler eventHandler;
    private String cookie;
    /**
     * Sent with streaming requests by the DASH, SmoothStreaming and HLS builders;
     * getRendererBuilder substitutes "ExoPlayer" when it is empty.
     */
    private String userAgent;
    /**
     * Current ExoPlayer instance: prepareExo releases and replaces it, and stopExo, releaseExo and
     * resetExo release it and set it to null. The *Exo helpers test it for null before use, so
     * calls made before prepare return their fallback values.
     */
    private DemoPlayer player;
    /**
     * Content type from the HTTP response without parameters, as returned by getMimeHeader; null
     * for non-HTTP sources or when the request fails.
     */
    private String mimeType;
    /**
     * Renderer kind for prepareExo, set by setDataSourceExo: TYPE_NATIVE, or the result of
     * getContentType for http and https URIs.
     */
    private int contentType;
    /**
     * URI given to the ExoPlayer path; getContentType may replace it with a manifest location
     * before getRendererBuilder reads it.
     */
    private Uri contentUri;
    private Context context;
    private AudioCapabilities audioCapabilities;
    //drm related
    private int drmType;
    private String drmHeader;
    /**
     * Last surface given to setDisplay or setSurface on the ExoPlayer path, kept so prepareExo and
     * the error-recovery prepare can attach it to a newly built player.
     */
    private Surface surface;

    /**************************** data sourve begin **************************/
    public static interface DataSource {
        /**
         * Decides mDataSourceType in setDataSource, which selects the DLNA and Samba handling of
         * reads, seeks and aborts.
         */
        com.mediatek.MtkMediaPlayer.DataSourceType getSourceType();

        /**
         * Called for the first stream and again each time a seek must restart from byte 0; a null
         * result makes setDataSource throw IOException and makes readStream return 0.
         */
        InputStream newInputStream();

        boolean isSeekable();
        /**
         * Used as the stream size for end-relative seeks; a negative value makes setDataSource
         * throw IOException.
         */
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

        /**
         * Only MEDIA_TYPE_AUDIO_ES changes behaviour, by making setDataSourceMetadata set the
         * native PCM flag.
         */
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
        // Invoked on the handler's Looper when native MEDIA_PREPARED or the ExoPlayer prepared
        // message arrives. reset and release clear this field, so it has to be set again for the
        // next source.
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
        // Invoked at end of playback and, on the native path, also after an error the error
        // listener did not handle.
        mOnCompletionListener = listener;
    }

    public interface OnBufferingUpdateListener {
        /**
         * On the native path percent comes from polling MEDIA_BUFFERING_UPDATE_EX, capped at 100
         * and never lower than an earlier report.
         */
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
        // Called on the native path for MEDIA_SEEK_COMPLETE; on the ExoPlayer path after a seek
        // reaches the ready state, after stepExo, or at once for a repeated seek to the same
        // position within 100 ms.
        mOnSeekCompleteListener = listener;
    }

    public interface OnVideoSizeChangedListener {
        /**
         * width and height come from the event's arg1 and arg2 on the native path and from the
         * last DemoPlayer size report on the ExoPlayer path.
         */
        void onVideoSizeChanged(MtkMediaPlayer mp, int width, int height);
    }

    public interface OnTimedTextListener {
        /**
         * Called only with a null text, for a MEDIA_TIMED_TEXT event that carries no object.
         */
        void onTimedText(MtkMediaPlayer mp, TimedText text);
    }

    /**
     * Interface definition of a callback to be invoked when an error arises during playback or setup.
     */
    public interface OnErrorListener {
    /**
     * Called to indicate an error.
     */
    boolean onError(MtkMediaPlayer mp, int what, int extra);
    
    }

    public interface OnInfoListener {
        /**
        * Called to indicate an info or a warning.
        */
       boolean onInfo(MtkMediaPlayer mp, int what, int extra);    
   }

    private native void native_setVideoSurface(Surface surface);

    /**
     * Passes the surface to native code, null included; on the emulator the call is logged and
     * dropped so no native state is touched.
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
     * Forwards the absolute video rectangle as left, top, right, bottom; on the emulator only a
     * log line is written.
     */
    private void wrapper_setVideoRect(int left, int top, int right, int bottom) {
        if (isEmulator() == true) {
            Log.i(TAG, "[Emulator] native_setVideoRect() is called!");
            return;
        }
        native_setVideoRect(left, top, right, bottom);
    }

    private native void native_setPcmFlag();

    /**
     * Hands the prepared stream to native code; setDataSource calls it only after mInputStream,
     * the 256 KiB buffer, the size and the position are all set, because reads go through
     * readStream from then on.
     */
    private native void native_setDataSourceByInputStream();

    private native void native_start() throws IllegalStateException;

    private native void native_stop() throws IllegalStateException;

    private native void native_pause() throws IllegalStateException;

    /**
     * Returns success; getAudioTrackInfo then returns mAudioTrackInfo, the field setAudioTrackInfo
     * writes.
     */
    private native boolean native_getAudioTrackInfo(boolean isSilence_);

    /**
     * Returns the track count, 0 for none and negative on failure; the per-track results arrive
     * through setAllAudioTrackInfo.
     */
    private native int native_getAllAudioTrackInfo(boolean isSilence_);

    /**
     * Same count convention as the audio variant, with results delivered through
     * setAllVideoCodecInfo.
     */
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
        // Replaces the cached result outright; getVideoInfo returns it only after
        // native_getVideoCodecInfo reports success.
        mVideoCodecInfo = new VideoCodecInfo(videoframeRate, videoWidth, videoHeight, numTracks, duration, videoCodec);
    }

    /**********************************************************************
     * streaming control function
     **********************************************************************/

    /* * Called from native code when needed. called by JNI */
    private int readStream(int readSize) {
        // Fills mStreamReadBuffer from index 0 with up to readSize bytes and returns how many
        // arrived. At most three read calls are made, so short reads of 400, 300 and 200 bytes
        // against a request of 1000 return 900. The result is 0 at end of stream or without a
        // source, and -2 after an IOException.
        Log.i(TAG, "read Enter size=" + readSize);
        int rsize = 0;
        int ret = 0;
        int loopcount = 0;

        // A missing source returns 0 before anything is allocated, the same value as end of
        // stream, so the caller cannot tell the two apart. A stream that stop() closed is opened
        // again below.
        if (mDataSource == null) {
            Log.e(TAG, "readStream(): mDataSource==null");
            return 0;
        }

        // The buffer only grows: a request larger than its capacity replaces it with one of
        // exactly readSize bytes, and nothing read earlier needs keeping because every call starts
        // writing at index 0.
        if (readSize > mStreamReadBufferSize) {
            Log.i(TAG, " size > mStreamReadBufferSize");

            mStreamReadBufferSize = readSize;
            mStreamReadBuffer = new byte[mStreamReadBufferSize];
        }

        if (mStreamValide == false) {
            // Reopens after closeStream, starting again at byte 0, which matches the 0 that
            // closeStream left in mStreamCurPos.
            mInputStream = mDataSource.newInputStream();
            mStreamValide = true;
        }

        try {
            while (true) {
                // Also catches a null from newInputStream above, so the read below is never
                // attempted on a missing stream; the caller sees 0, as at end of stream.
                if (mDataSource == null || mInputStream == null) {
                    Log.e(TAG, "readStream(): mDataSource==null happen.");
                    return 0;
                }

                // Each read continues at offset rsize with only the remaining length, so partial
                // reads land contiguously and never exceed readSize.
                ret = mInputStream.read(mStreamReadBuffer, rsize, readSize - rsize);
                // -1 means end of stream; a 0 from read is treated the same, and whatever was
                // gathered so far is returned.
                if (ret <= 0) {
                    Log.i(TAG, "read(" + readSize + "): ret<=0, result=" + rsize);
                    Log.i(TAG, "Read Leave 1");
                    break;
                }

                // Advanced per chunk rather than once at the end, so the position includes every
                // chunk read even if a later read throws.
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
            // -2 lets the caller tell an I/O error apart from the 0 of end of stream.
            rsize = -2;
            Log.e(TAG, "read(" + readSize + "): Exception Happen result = " + rsize);
            Log.i(TAG, "Read Leave 2");
        }

        return rsize;
    }

    // whence: 1 = from begin, 2 = from current position, otherwise from end
    private long seekStream(int whence, long offset) {
        // Returns the new byte position, or 0 when there is no source or stream. An InputStream
        // can only move forward, so backward moves reopen the source and skip from byte 0, while
        // short forward moves skip on the open stream.
        if (null != mDataSource && null != mInputStream) {
            if (whence == SEEK_CUR) {
                Log.i("MtkMediaPlayer_network", "whence == SEEK_CUR ");

                // A zero relative offset is a position query; the stream is not touched.
                if (offset == 0) {
                    Log.i("MtkMediaPlayer_network", "offset == 0 ");
                    Log.i("MtkMediaPlayer_network", "return mStreamCurPos = 0 1 ");
                    return mStreamCurPos;
                }

                // Backward relative move: from position 5000 with offset -2000 the target is 3000,
                // so the stream is reopened and skip(3000) is called from byte 0.
                if (offset < 0) {
                    Log.i("MtkMediaPlayer_network", "offset < 0 ");
                    try {
                        mStreamCurPos += offset;
                        // Clamps a move past the start to byte 0, so the reopened stream is left
                        // at its start.
                        if (mStreamCurPos < 0) {
                            Log.i("MtkMediaPlayer_network", "mStreamCurPos2 = " + mStreamCurPos);
                            mStreamCurPos = 0;
                        }
                        if(mStreamValide){
                            Log.i("MtkMediaPlayer_network", "seekStream(): 1 call this.mInputStream.close()");
                            mInputStream.close();
                        }
                        mInputStream = mDataSource.newInputStream();
                        mStreamValide = true;

                        try{
                            // skip may move fewer bytes than asked, so its result rather than the
                            // target becomes the position.
                            mStreamCurPos = mInputStream.skip(mStreamCurPos);
                            Log.i("MtkMediaPlayer_network", "mStreamCurPos3 = " + mStreamCurPos);
                        }catch (Exception e){
                            Log.i("MtkMediaPlayer_network", "seekStream(): Exception 1");
                            mStreamCurPos += skipStream(offset);
                            Log.i("MtkMediaPlayer_network", "mStreamCurPos4 = " + mStreamCurPos);
                        }
                        Log.i("MtkMediaPlayer_network", "return mStreamCurPos 5 " + mStreamCurPos);
                        return mStreamCurPos;
                    } catch (IOException e) {
                        Log.i("MtkMediaPlayer_network", "seekStream(): Exception 2");
                        Log.i("MtkMediaPlayer_network", "return mStreamCurPos 6 " + mStreamCurPos);
                        return mStreamCurPos;
                    }
                } else
                {
                    Log.i("MtkMediaPlayer_network", "offset > 0");
                }
                // Forward relative move on the open stream; the bytes actually skipped are added,
                // so a short skip leaves the position behind the request.
                try{
                    mStreamCurPos += mInputStream.skip(offset);
                    Log.i("MtkMediaPlayer_network", "return mStreamCurPos 7 " + mStreamCurPos);
                }catch (Exception e){
                    Log.i("MtkMediaPlayer_network", "seekStream(): Exception 3");
                    mStreamCurPos += skipStream(offset);
                }
                Log.i("MtkMediaPlayer_network", "return mStreamCurPos 8 " + mStreamCurPos);
                return mStreamCurPos;
            } else if (whence == SEEK_BEGIN) {
                // Already at the requested absolute position, so nothing is read or skipped.
                if (mStreamCurPos == offset) {
                    return mStreamCurPos;
                }

                // Targets ahead of the position by less than 1 MiB (1024 × 1024 bytes) are reached
                // by skipping the open stream instead of reopening; from 10,000 to 500,000 the
                // distance of 490,000 qualifies.
                if (offset > mStreamCurPos && (offset - mStreamCurPos) < (1024*1024)) {
                    if(!mStreamValide){
                        mInputStream = mDataSource.newInputStream();
                        mStreamValide = true;
                    }
                    try{
                        mStreamCurPos += mInputStream.skip(offset - mStreamCurPos);
                    }catch (Exception e){
                        Log.i("MtkMediaPlayer_network", "seekStream(): Exception skip");
                        mStreamCurPos += skipStream(offset);
                    }

                    Log.i("MtkMediaPlayer_network", "return mStreamCurPos 6"+ mStreamCurPos);
                    return mStreamCurPos;
                } else {
                    try {
                        // Absolute offset 0 rewinds by reopening the source, as skip cannot move
                        // backward.
                        if(0 == offset)
                        {
                            Log.i("MtkMediaPlayer_network", "0 == offset");
                            if(mStreamValide){
                                Log.i("MtkMediaPlayer_network", "seekStream(): 2 call this.mInputStream.close()");
                                mInputStream.close();
                            }
                            mInputStream = mDataSource.newInputStream();
                            mStreamValide = true;
                            mStreamCurPos = 0;
                        }
                        else
                        {
                            Log.i("MtkMediaPlayer_network", "Seek backward or forward offset" + offset);
                            if(DATA_SOURCE_TYPE_DLNA == mDataSourceType)
                            {
                                // DLNA streams skip relative to the current position, also backwards
                                long diff = 0;
                                // The difference can be negative: from 800,000 to 200,000 it is
                                // -600,000, handed to the DLNA stream's skip as is.
                                diff = offset - mStreamCurPos;
                                Log.i("MtkMediaPlayer_network", "Seek backward" + diff);
                                try{
                                mInputStream.skip(diff);
                                // The target is recorded as the position without checking skip's
                                // return value.
                                mStreamCurPos = offset;
                                }catch (Exception e){
                                    Log.i("MtkMediaPlayer_network", "seekStream(): Exception 4");
                                    mStreamCurPos += skipStream(offset);
                                }
                            }
                            else{
                                // Other sources reach a target behind the position, or 1 MiB or
                                // more ahead, by reopening and skipping from byte 0; from 0 to
                                // 5,000,000 this is one skip(5,000,000).
                                if(mStreamValide){
                                    Log.i("MtkMediaPlayer_network", "seekStream(): 2 call this.mInputStream.close()");
                                    mInputStream.close();
                                }
                                mInputStream = mDataSource.newInputStream();
                                mStreamValide = true;
                                mStreamCurPos = 0;
                                try{
                                    mStreamCurPos = mInputStream.skip(offset);
                                }catch (Exception e){
                                    Log.i("MtkMediaPlayer_network", "seekStream(): Exception 4");
                                    mStreamCurPos += skipStream(offset);
                                }
                            }
                        }

                        Log.i("MtkMediaPlayer_network", "return mStreamCurPos 7 "+ mStreamCurPos);
                        return mStreamCurPos;
                    } catch (Exception e) {
                        Log.i("MtkMediaPlayer_network", "seekStream(): Exception 5");
                        Log.i("MtkMediaPlayer_network", "return mStreamCurPos 8 "+ mStreamCurPos);
                        return mStreamCurPos;
                    }
                }
            } else {
                Log.i("MtkMediaPlayer_network", "whence IMTK_CTRL_PULL_SEEK_END");
                // End-relative seeks need a known positive size and a negative offset; in any
                // other case the current position is returned unchanged.
                if (mStreamSize > 0 && offset < 0) {
                    if(!mStreamValide){
                        mInputStream = mDataSource.newInputStream();
                        mStreamValide = true;
                    }
                    // With a size of 10,000,000 and offset -128 the target is byte 9,999,872.
                    long pos = mStreamSize + offset;
                    Log.i("MtkMediaPlayer_network", "seekStream(): else pos = " + pos);
                    // Same 1 MiB window as absolute seeks: a target at or ahead of the position
                    // and less than 1 MiB away is skipped to on the open stream; anything else
                    // reopens.
                    if (pos >= mStreamCurPos && (pos - mStreamCurPos) < (1024*1024)) {
                        try{
                            mStreamCurPos += mInputStream.skip(pos - mStreamCurPos);
                        }catch (Exception e){
                            mStreamCurPos += skipStream(pos - mStreamCurPos);
                            Log.i("MtkMediaPlayer_network", "seekStream Exception 6");
                        }

                        Log.i("MtkMediaPlayer_network", "return mStreamCurPos 9 "+ mStreamCurPos);
                        return mStreamCurPos;
                    } else {
                        if(mStreamValide){
                            try {
                                Log.i("MtkMediaPlayer_network", "seekStream(): 3 call this.mInputStream.close()");
                                mInputStream.close();
                            } catch (IOException e) {
                                Log.i("MtkMediaPlayer_network", "seekStream():IOException()");
                            }
                        }

                        mInputStream = mDataSource.newInputStream();
                        mStreamValide = true;

                        mStreamCurPos = 0;
                        // A target at or before byte 0 leaves the reopened stream at its start.
                        if (pos > 0) {
                            try{
                                mStreamCurPos = mInputStream.skip(pos);
                            }catch (Exception e){
                                mStreamCurPos = skipStream(pos);
                                Log.i("MtkMediaPlayer_network", "seekStream(): Exception 7");
                            }
                        }
                        Log.i("MtkMediaPlayer_network", "return mStreamCurPos 10"+ mStreamCurPos);
                        return mStreamCurPos;
                    }
                }
                Log.i("MtkMediaPlayer_network", "return mStreamCurPos 11"+ mStreamCurPos);
                return mStreamCurPos;
            }
        } else {
            Log.e("MtkMediaPlayer_network", "seekStream(): mDataSource==null");
        }
        // Reached only when the source or the stream is missing.
        return 0;
    }

    // Skips forward by reading and discarding data in chunks of at most mStreamReadBufferSize bytes.
    private long skipStream(long bytePosition) {
        // Moves forward by reading and discarding through readStream, so mStreamCurPos advances
        // with each chunk. To skip 600,000 bytes with a 262,144-byte buffer it reads 262,144
        // twice, leaving 75,712, then reads that remainder. The value returned is the count of the
        // final readStream call, or the 0 or -2 that stopped the loop.
        long ret = 0;
        if (null != mDataSource && null != mInputStream) {
            // Nothing to skip, and no stream is reopened.
            if (bytePosition == 0) {
                return 0;
            }
            if(!mStreamValide){
                mInputStream = mDataSource.newInputStream();
                mStreamValide = true;
            }
            if (bytePosition > mStreamReadBufferSize) {
                long count = bytePosition;
                while(true) {
                    ret = readStream(mStreamReadBufferSize);
                    if (ret <= 0) {
                        return ret;
                    }
                    count -= ret;
                    // Stops looping once the remainder fits in one buffer; that remainder is read
                    // in a single call after the loop.
                    if (count <= mStreamReadBufferSize) {
                        break;
                    }
                }
                ret = readStream((int) count);
                if (ret > 0) {
                    count -= ret;
                }
            } else {
                ret = readStream((int) bytePosition);
            }
        } else {
            Log.e("MtkMediaPlayer_network", "skipStream(): mDataSource==null");
        }
        return ret;
    }

    private long seekStreamEx(int whence, long offset) {
        // Variant of seekStream that never reopens the source: every move, backward ones included,
        // is a skip on the open stream. InputStream.skip in the base class returns 0 for a
        // negative count, so backward moves depend on the stream type supporting them. Returns the
        // tracked position, or 0 without a source or stream.
        if (null != mDataSource && null != mInputStream) {
            if (!mStreamValide){
                mInputStream = mDataSource.newInputStream();
                mStreamValide = true;
            }

            if (whence == SEEK_CUR) {
                Log.d("MtkMediaPlayer_network", "whence == SEEK_CUR");

                if (offset == 0) {
                    Log.d("MtkMediaPlayer_network", "seekStreamEx 1 mStreamCurPos:" + mStreamCurPos);
                    return mStreamCurPos;
                }

                try {
                    if (offset > 0) {
                        mStreamCurPos += mInputStream.skip(offset);
                    } else {
                        // Backward: the position is moved by the full offset whatever skip
                        // returned.
                        mInputStream.skip(offset);
                        mStreamCurPos += offset;
                    }
                } catch (Exception e) {
                    Log.e("MtkMediaPlayer_network", "seekStreamEx(): call mInputStream.skip(), exception happened * !");
                    mStreamCurPos += skipStream(offset);
                    Log.d("MtkMediaPlayer_network", "seekStreamEx 2 mStreamCurPos:" + mStreamCurPos);
                }
                return mStreamCurPos;
            } else if (whence == SEEK_BEGIN) {
                Log.d("MtkMediaPlayer_network", "whence == SEEK_BEGIN");

                if (mStreamCurPos == offset) {
                    return mStreamCurPos;
                }

                try {
                    // Forward distances add the bytes skip reports; backward ones are applied in
                    // full to the position, as in the relative case.
                    if ((offset - mStreamCurPos) > 0) {
                        mStreamCurPos += mInputStream.skip(offset - mStreamCurPos);
                    } else {
                        mInputStream.skip(offset - mStreamCurPos);
                        mStreamCurPos += (offset - mStreamCurPos);
                    }
                } catch (Exception e) {
                    Log.e("MtkMediaPlayer_network", "seekStreamEx(): call mInputStream.skip(), exception happened ** !");
                    mStreamCurPos += skipStream(offset);
                }

                Log.d("MtkMediaPlayer_network", "seekStreamEx 3 mStreamCurPos:" + mStreamCurPos);
                return mStreamCurPos;
            } else {
                // End-relative target computed from mStreamSize as in seekStream, then reached
                // with one skip from the current position.
                if (mStreamSize > 0 && offset < 0) {
                    long pos = mStreamSize + offset;

                    try {
                        if ((pos - mStreamCurPos) > 0) {
                            mStreamCurPos += mInputStream.skip(pos - mStreamCurPos);
                        } else {
                            mInputStream.skip(pos - mStreamCurPos);
                            mStreamCurPos += (pos - mStreamCurPos);
                        }
                    } catch (Exception e) {
                        Log.e("MtkMediaPlayer_network", "seekStreamEx(): call mInputStream.skip(), exception happened *** !");
                        mStreamCurPos += skipStream(pos - mStreamCurPos);
                    }

                    Log.d("MtkMediaPlayer_network", "seekStreamEx 4 mStreamCurPos:" + mStreamCurPos);
                    return mStreamCurPos;
                }

                // Unknown size or non-negative offset: the position is returned unchanged.
                Log.d("MtkMediaPlayer_network", "seekStreamEx 5 mStreamCurPos:" + mStreamCurPos);
                return mStreamCurPos;
            }
        } else {
            Log.e("MtkMediaPlayer_network", "seekStreamEx(): mDataSource==null");
            return 0;
        }
    }

    /**
     * For DLNA streams re-reads the seek type from the ContentInputStream, keeping the previous
     * value if that throws; for other sources returns the stored value, 3 unless a DLNA
     * setDataSource changed it. Returns 0 when there is no source or stream.
     */
    private int getSeekType() {
        if (null != mDataSource && null != mInputStream) {
            if(DATA_SOURCE_TYPE_DLNA == mDataSourceType) {
                 if (mInputStream instanceof ContentInputStream) {
                     try {
                        mSeekType = ((ContentInputStream)mInputStream).getseektype();
                     } catch (Exception e) {
                         Log.e("MtkMediaPlayer_network", "getSeekType(): call mInputStream.getseektype(), exception happened * !");
                     }
                 }
            }
            else if((DATA_SOURCE_TYPE_SAMBA == mDataSourceType)) {
                if (mInputStream instanceof SmbFileInputStream) {
                }
            }
        } else {
            Log.e("MtkMediaPlayer_network", "seekStream(): mDataSource==null");
            return 0;
        }
        return mSeekType;
    }

    /**
     * Asks the DLNA stream to skip by time from start to pos and returns its result, where a
     * nonzero value is logged as a failure. The cast is not guarded, so a stream of another type
     * throws ClassCastException into the catch, which falls back to skipping pos bytes and returns
     * 0.
     */
    private long timeSeekStream(long start, long pos) {
        Log.i("MtkMediaPlayer_network", "timeSeekStream Enter");
        Log.i("MtkMediaPlayer_network", "start:" + start);
        Log.i("MtkMediaPlayer_network", "pos:" + pos);

        long ret = 0;

        if (null != mDataSource && null != mInputStream) {
            if(!mStreamValide){
                mInputStream = mDataSource.newInputStream();
                mStreamValide = true;
            }
            try{
                Log.i("MtkMediaPlayer_network", "Before call mInputStream timeskip");
                ret =((ContentInputStream)mInputStream).timeskip(start,pos);
                Log.i("MtkMediaPlayer_network", "End call mInputStream timeskip");

                if(ret != 0)
                {
                   Log.e("MtkMediaPlayer_network", "timeskip Fail. Ret: " + ret);
                }

            }catch (Exception e){
                Log.e("MtkMediaPlayer_network", "seekStream(): call mInputStream.timeskip(), exception happened * !");
                skipStream(pos);
            }

            Log.i("MtkMediaPlayer_network", "timeSeekStream Leave");
        } else {
            Log.e("MtkMediaPlayer_network", "timeSeekStream(): mDataSource==null");
            return 0;
        }

        return ret;
    }

    /**
     * Interrupts a read that may be blocked in a network stream, through abort for DLNA and
     * abortRead for Samba; other source types are left alone. mIsReadAborting is raised for the
     * duration of the call and lowered on both the normal and the exception route.
     */
    private void cancelRead() {
        Log.i("MtkMediaPlayer_network", "cancelRead(): Enter");

        mIsReadAborting = true;

        if(DATA_SOURCE_TYPE_DLNA == mDataSourceType){
            if (mInputStream instanceof ContentInputStream) {
                try {
                    Log.i("MtkMediaPlayer_network", "DATA_SOURCE_TYPE_DLNA Cancel Reading");
                    ((ContentInputStream)mInputStream).abort();
                }catch (Exception e){
                    mIsReadAborting = false;
                    e.printStackTrace();
                }
            }
        } else if (DATA_SOURCE_TYPE_SAMBA == mDataSourceType) {
            if (mInputStream instanceof SmbFileInputStream) {
                try {
                    Log.i("MtkMediaPlayer_network", "DATA_SOURCE_TYPE_SAMBA Cancel Reading");
                    ((SmbFileInputStream)mInputStream).abortRead();
                }catch (Exception e){
                    mIsReadAborting = false;
                    e.printStackTrace();
                }
            }
        }

        mIsReadAborting = false;

        Log.i("MtkMediaPlayer_network", "cancelRead(): Leave");
    }

    /**
     * After this, seekStream and skipStream return 0 because they need a non-null stream, while
     * readStream reopens one from mDataSource, which is kept. stop and reset call cancelRead
     * first, so a blocked read is aborted before the stream is closed.
     */
    private void closeStream() {

        Log.i("MtkMediaPlayer_network", "closeStream(): Enter");
        mStreamCurPos = 0;
        if (mInputStream != null) {
            try {
                mInputStream.close();
            } catch (IOException e) {
                Log.i("MtkMediaPlayer_network", "closeStream():IOException()");
            }
            mInputStream = null;
            mStreamValide = false;
        }
        Log.i("MtkMediaPlayer_network", "closeStream(): Leave");
    }

    // called from JNI
    private void setSubtitleTrackInfo(int SubtitleType,
                          int SubtitleCodeType,
                          String szSubtitleLanguage,
                          int SubtitleLanguageType) {

        // Replaces the single subtitle result; getSubtitleTrackInfo returns it after
        // native_getSubtitleTrackInfo reports success.
        Log.i("MtkMediaPlayer_network", "setSubtitleTrackInfo(): occur, called from JNI");

        mSubtitleTrackInfo = new SubtitleTrackInfo(SubtitleType,
                                                                    SubtitleCodeType,
                                                                    szSubtitleLanguage,
                                                                    SubtitleLanguageType);
    }

    private void setAllSubtitleTrackInfo(int count,
                                         int index,
                                         int SubtitleType,
                                         int SubtitleCodeType,
                                         String szSubtitleLanguage,
                                         int SubtitleLanguageType) {

        Log.i("MtkMediaPlayer_network", "setAllSubtitleTrackInfo(): occur, called from JNI");

        // The native side delivers tracks in index order: index 0 allocates an array of count
        // slots and later calls fill their own slot, so for count 3 the calls carry index 0, 1 and
        // 2. An index at or past count throws ArrayIndexOutOfBoundsException, and a first call
        // with an index above 0 writes into whatever array is already there.
        if (index == 0) {
            mSubtitleTrackInfoArray = new SubtitleTrackInfo[count];
        }

        mSubtitleTrackInfoArray[index] = new SubtitleTrackInfo(SubtitleType,
                                                                            SubtitleCodeType,
                                                                            szSubtitleLanguage,
                                                                            SubtitleLanguageType);
    }


    // called from JNI
     private void setAllSubtitleTrackInfo(int count,
                                         int index,
                                         int SubtitleType,
                                         int SubtitleCodeType,
                                         String szSubtitleLanguage,
                                         String szSubtitleTitle) {

        // Same indexing rule as the overload above; this one carries a title string in place of
        // the language type.
        Log.i("MtkMediaPlayer_network", "setAllSubtitleTrackInfo(): occur, called from JNI");

        if (index == 0) {
            mSubtitleTrackInfoArray = new SubtitleTrackInfo[count];
        }

        mSubtitleTrackInfoArray[index] = new SubtitleTrackInfo(SubtitleType,
                                                                            SubtitleCodeType,
                                                                            szSubtitleLanguage,
                                                                            szSubtitleTitle);
    }

    private void setAllVideoCodecInfo(int count,
                                      int index,
                                      int videoframeRate,
                                      int videoWidth,
                                      int videoHeight,
                                      int numTracks,
                                      int duration,
                                      int videoCodec) {

        Log.i("MtkMediaPlayer_network", "setAllVideoCodecInfo(): occur, called from JNI");

        // Index 0 starts a new array of count entries, the same sequencing rule as the subtitle
        // callbacks.
        if (index == 0) {
            mVideoCodecInfoArray = new VideoCodecInfo[count];
        }

        mVideoCodecInfoArray[index] = new VideoCodecInfo(videoframeRate,
                                                                          videoWidth,
                                                                          videoHeight,
                                                                          numTracks,
                                                                          duration,
                                                                          videoCodec);
    }

    private void setAllAudioTrackInfo(int count,
                                      int index,
                                      int audioTrackNum,
                                      int bitRate,
                                      int totalPlayTime,
                                      int currentPlayTime,
                                      int sampleRate,
                                      int codecID,
                                      String year,
                                      String title,
                                      String album,
                                      String artist,
                                      int channelNum,
                                      String genre,
                                      String director,
                                      String copyRight,
                                      String language) {

        Log.i("MtkMediaPlayer_network", "setAllAudioTrackInfo(): occur, called from JNI");

        // Same index-0 allocation as the other per-track callbacks; unlike setAudioTrackInfo, each
        // entry also receives a language string.
        if (index == 0) {
            mAudioTrackInfoArray = new AudioTrackInfo[count];
        }
        mAudioTrackInfoArray[index] = new AudioTrackInfo(audioTrackNum,
                                                                        bitRate,
                                                                        totalPlayTime,
                                                                        currentPlayTime,
                                                                        sampleRate,
                                                                        codecID,
                                                                        year,
                                                                        title,
                                                                        album,
                                                                        artist,
                                                                        channelNum,
                                                                        genre,
                                                                        director,
                                                                        copyRight,
                                                                        language);
    }


    private void setAudioTrackInfo(int audioTrackNum,
                                   int bitRate,
                                   int totalPlayTime,
                                   int currentPlayTime,
                                   int sampleRate,
                                   int codecID,
                                   String year,
                                   String title,
                                   String album,
                                   String artist,
                                   int channelNum,
                                   String genre,
                                   String director,
                                   String copyRight) {

        Log.i("MtkMediaPlayer_network", "setAudioTrackInfo(): occur, called from JNI");

        // Overwrites the cached single-track audio info that getAudioTrackInfo returns.
        mAudioTrackInfo = new AudioTrackInfo(audioTrackNum,
                                                                 bitRate,
                                                                 totalPlayTime,
                                                                 currentPlayTime,
                                                                 sampleRate,
                                                                 codecID,
                                                                 year,
                                                                 title,
                                                                 album,
                                                                 artist,
                                                                 channelNum,
                                                                 genre,
                                                                 director,
                                                                 copyRight);
    }

    private void setMetaDataInfo(int audioTrackNum,
                                 int bitRate,
                                 int totalPlayTime,
                                 int sampleRate,
                                 String year,
                                 String title,
                                 String album,
                                 String artist,
                                 int channelNum,
                                 String genre,
                                 String director,
                                 String copyRight) {

        Log.i("MtkMediaPlayer_network", "setMetaDataInfo(): occur, called from JNI");

        // Overwrites the metadata that getMetaDataInfo returns after native_getMetaDataInfo
        // succeeds.
        mMetaDataInfo = new MetaDataInfo(audioTrackNum,
                                                              bitRate,
                                                              totalPlayTime,
                                                              sampleRate,
                                                              year,
                                                              title,
                                                              album,
                                                              artist,
                                                              channelNum,
                                                              genre,
                                                              director,
                                                              copyRight);
    }


    private void setDivxDrmInfo(int m_flag,
                                int m_UseCount,
                                int m_UseLimit) {
        Log.i("MtkMediaPlayer_network", "setDivxDrmInfo(): occur, called from JNI");
         // Three-value overload; the setDivxDrmInfo overloads are told apart by their argument
         // count and all of them overwrite the same mDivxDrmInfo.
         mDivxDrmInfo = new DivxDrmInfo(m_flag,
                                        m_UseCount,
                                        m_UseLimit);
     }

    private void setDivxDrmInfo(int RegistrationCode_0,
                                int RegistrationCode_1,
                                int RegistrationCode_2,
                                int RegistrationCode_3,
                                int RegistrationCode_4,
                                int RegistrationCode_5,
                                int RegistrationCode_6,
                                int RegistrationCode_7,
                                int RegistrationCode_8,
                                int RegistrationCode_9,
                                int RegistrationCode_10,
                                int RegistrationCode_11,
                                int RegistrationCode_12) {

        Log.i("MtkMediaPlayer_network", "setDivxDrmInfo(): occur, called from JNI");

         // The thirteen values are forwarded in order to the matching DivxDrmInfo constructor.
         mDivxDrmInfo = new DivxDrmInfo(RegistrationCode_0,
                                         RegistrationCode_1,
                                         RegistrationCode_2,
                                         RegistrationCode_3,
                                         RegistrationCode_4,
                                         RegistrationCode_5,
                                         RegistrationCode_6,
                                         RegistrationCode_7,
                                         RegistrationCode_8,
                                         RegistrationCode_9,
                                         RegistrationCode_10,
                                         RegistrationCode_11,
                                         RegistrationCode_12);
     }

    private void setDivxDrmInfo(int divxDRMDeactivation_0,
                                int divxDRMDeactivation_1,
                                int divxDRMDeactivation_2,
                                int divxDRMDeactivation_3,
                                int divxDRMDeactivation_4,
                                int divxDRMDeactivation_5,
                                int divxDRMDeactivation_6,
                                int divxDRMDeactivation_7,
                                int divxDRMDeactivation_8) {
        Log.i("MtkMediaPlayer_network", "setDivxDrmInfo(): occur, called from JNI");
         // Nine-value overload, forwarded in order like the others.
         mDivxDrmInfo = new DivxDrmInfo(divxDRMDeactivation_0,
                                         divxDRMDeactivation_1,
                                         divxDRMDeactivation_2,
                                         divxDRMDeactivation_3,
                                         divxDRMDeactivation_4,
                                         divxDRMDeactivation_5,
                                         divxDRMDeactivation_6,
                                         divxDRMDeactivation_7,
                                         divxDRMDeactivation_8);
     }

    /**
     * Acquires or releases only when the lock's held state differs from the request, so repeated
     * calls with the same value change nothing; setWakeMode makes the lock non-reference-counted.
     * The flag is recorded even without a wake lock so the screen-on state follows playback.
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
        mStayAwake = awake;
        updateSurfaceScreenOn();
    }

    /**
     * Without a SurfaceHolder nothing is changed, which is why setScreenOnWhilePlaying has no
     * effect after setSurface.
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

    /**
     * Called once from the static initializer, after the library is loaded.
     */
    private static final native void native_init();

    /**
     * Receives a WeakReference to this object, which postEventFromNative later unwraps.
     */
    private final native void native_setup(Object mediaPlayerThis);

    private native void native_getParameter(int key, Parcel reply);

    /**
     * Delivers native events to the registered listeners on the Looper chosen by the constructor.
     * A Handler runs one message at a time on its thread, so listener callbacks from here never
     * overlap each other.
     */
    private class EventHandler extends Handler
    {
        /**
         * Always the enclosing player; it is passed to listener callbacks, while the listeners
         * themselves are read from the enclosing instance's fields at delivery time.
         */
        private MtkMediaPlayer mMtkMediaPlayer;

        public EventHandler(MtkMediaPlayer mp, Looper looper)
        {
            super(looper);
            mMtkMediaPlayer = mp;
        }

        @Override
        public void handleMessage(Message msg)
        {
            int tPercent;
            // Events that arrive after the native side went away, shown by a zero context, are
            // dropped without reaching any listener.
            if (mMtkMediaPlayer.mNativeContext == 0)
            {
                Log.w("MtkMediaPlayer_network", "EventHandler::handleMessage(), MtkMediaPlayer went away with unhandled events");
                return;
            }

                switch (msg.what)
                {
                // Native preparation finished; only the listener is told, and playback does not
                // start by itself.
                case MEDIA_PREPARED:
                    Log.w("MtkMediaPlayer_network", "EventHandler::handleMessage(), receive MEDIA_PREPARED");
                    if (mOnPreparedListener != null)
                    {
                        mOnPreparedListener.onPrepared(mMtkMediaPlayer);
                    }
                    return;

                case MEDIA_PLAYBACK_COMPLETE:
                    Log.w("MtkMediaPlayer_network", "EventHandler::handleMessage(), receive MEDIA_PLAYBACK_COMPLETE");
                    if (mOnCompletionListener != null)
                    {
                        mOnCompletionListener.onCompletion(mMtkMediaPlayer);
                    }
                    // Playback is over, so the wake lock and screen-on are released after the
                    // listener has run.
                    stayAwake(false);
                    return;

                case MEDIA_BUFFERING_UPDATE_EX: // buffering update, polled until the buffer is full
                    // Each pass reads the native buffer percentage; on the emulator it stays 0, so
                    // polling goes on.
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
                    // At 100 percent native playback starts, the value is capped at 100 and any
                    // queued poll is removed so polling stops.
                    if (tPercent >= 100)
                    {
                        try
                        {
                            native_start();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        tPercent = 100;

                        mEventHandler.removeMessages(MEDIA_BUFFERING_UPDATE_EX);
                    }
                    else
                    {
                        Message m;
                        m = new Message();
                        m.what = MEDIA_BUFFERING_UPDATE_EX;

                        // Keeps the report from going down: readings of 30, 25 and 60 are reported
                        // as 30, 30 and 60.
                        if (tPercent > mPreBufferPercent)
                        {
                            mPreBufferPercent = tPercent;
                        }
                        else
                        {
                            tPercent = mPreBufferPercent;
                            Log.w("MtkMediaPlayer_network", "percent:" + tPercent);
                        }

                        // Polls again in 500 ms with a fresh message.
                        mEventHandler.sendMessageDelayed(m, 500);
                    }

                    // The listener is told on every pass, including the final 100.
                    if (mOnBufferingUpdateListener != null)
                    {
                        mOnBufferingUpdateListener.onBufferingUpdate(mMtkMediaPlayer, tPercent);
                    }
                    return;

                // Logged either way, so a missing seek listener shows up in the log.
                case MEDIA_SEEK_COMPLETE:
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

                // arg1 and arg2 carry the new width and height.
                case MEDIA_SET_VIDEO_SIZE:
                    Log.w("MtkMediaPlayer_network", "EventHandler::handleMessage(), receive MEDIA_SET_VIDEO_SIZE");
                    if (mOnVideoSizeChangedListener != null)
                    {
                        mOnVideoSizeChangedListener.onVideoSizeChanged(mMtkMediaPlayer, msg.arg1, msg.arg2);
                    }
                    return;

                case MEDIA_ERROR:
                    Log.w("MtkMediaPlayer_network", "EventHandler::handleMessage(), receive MEDIA_ERROR");
                    Log.e("MtkMediaPlayer_network", "Error (" + msg.arg1 + "," + msg.arg2 + ")");
                    // The chain below only logs specific codes; every error is passed unchanged to
                    // the error listener.
                    if (msg.arg1 == com.mediatek.MtkMediaPlayer.MEDIA_ERROR_FILE_NOT_SUPPORT)
                    {
                        Log.i("MtkMediaPlayer_network", "EventHandler::handleMessage(): receive MEDIA_ERROR_FILE_NOT_SUPPORT");
                    }
                    else if (msg.arg1 == com.mediatek.MtkMediaPlayer.MEDIA_ERROR_FILE_CORRUPT)
                    {
                        Log.i("MtkMediaPlayer_network", "EventHandler::handleMessage(): receive MEDIA_ERROR_FILE_CORRUPT");
                    }
                    else if (msg.arg1 == com.mediatek.MtkMediaPlayer.MEDIA_ERROR_OPEN_FILE_FAILED)
                    {
                        Log.i("MtkMediaPlayer_network", "EventHandler::handleMessage(): receive MEDIA_ERROR_OPEN_FILE_FAILED");
                    }

                    boolean error_was_handled = false;
                    if (mOnErrorListener != null)
                    {
                        error_was_handled = mOnErrorListener.onError(mMtkMediaPlayer, msg.arg1, msg.arg2);
                    }

                    // An error the listener did not claim, or one arriving with no error listener,
                    // also ends playback through the completion listener.
                    if (mOnCompletionListener != null && ! error_was_handled)
                    {
                        mOnCompletionListener.onCompletion(mMtkMediaPlayer);
                    }
                    // Releases the wake lock whether or not the error was handled.
                    stayAwake(false);
                    return;

                case MEDIA_INFO:
                    Log.w("MtkMediaPlayer_network", "EventHandler::handleMessage(), receive MEDIA_INFO");
                    if (msg.arg1 != 700)
                    {
                        Log.i("MtkMediaPlayer_network", "Info (" + msg.arg1 + "," + msg.arg2 + ")");
                    }
                    // The chain below only logs; every info code reaches the listener, and the
                    // listener's boolean result is ignored.
                    if (msg.arg1 == com.mediatek.MtkMediaPlayer.MEDIA_INFO_VIDEO_ENCODE_FORMAT_UNSUPPORT)
                    {
                        Log.i("MtkMediaPlayer_network", "EventHandler::handleMessage(): receive MEDIA_INFO_VIDEO_ENCODE_FORMAT_UNSUPPORT");
                    }
                    else if (msg.arg1 == com.mediatek.MtkMediaPlayer.MEDIA_INFO_AUDIO_ENCODE_FORMAT_UNSUPPORT)
                    {
                        Log.i("MtkMediaPlayer_network", "EventHandler::handleMessage(): receive MEDIA_INFO_AUDIO_ENCODE_FORMAT_UNSUPPORT");
                    }
                    else if (msg.arg1 == MTK_MEDIA_INFO_BUFFERING_END)
                    {
                        Log.i("MtkMediaPlayer_network", "EventHandler::handleMessage(): receive MEDIA_INFO_BUFFERING_END");
                    }
                    else if (msg.arg1 == MEDIA_INFO_NOT_SEEKABLE)
                    {
                        Log.i("MtkMediaPlayer_network", "EventHandler::handleMessage(): receive MEDIA_INFO_NOT_SEEKABLE");
                    }
                    else if (msg.arg1 == com.mediatek.MtkMediaPlayer.MEDIA_INFO_3D_VIDEO_PLAYED)
                    {
                        Log.i("MtkMediaPlayer_network", "EventHandler::handleMessage(): receive MEDIA_INFO_3D_VIDEO_PLAYED");
                    }
                    else if (msg.arg1 == com.mediatek.MtkMediaPlayer.MEDIA_INFO_ON_REPLAY)
                    {
                        Log.i("MtkMediaPlayer_network", "EventHandler::handleMessage(): receive MEDIA_INFO_ON_REPLAY");
                    }
                    else if (msg.arg1 == com.mediatek.MtkMediaPlayer.MEDIA_INFO_POSITION_UPDATE)
                    {
                        Log.i("MtkMediaPlayer_network", "EventHandler::handleMessage(): receive MEDIA_INFO_POSITION_UPDATE");
                    }
                    else if (msg.arg1 == com.mediatek.MtkMediaPlayer.MEDIA_INFO_AUDIO_ONLY_SERVICE)
                    {
                        Log.i("MtkMediaPlayer_network", "EventHandler::handleMessage(): receive MEDIA_INFO_AUDIO_ONLY_SERVICE");
                    }
                    else if (msg.arg1 == MTK_MEDIA_INFO_VIDEO_RENDERING_START)
                    {
                        Log.i("MtkMediaPlayer_network", "EventHandler::handleMessage(): receive MEDIA_INFO_VIDEO_RENDERING_START");
                    }

                    if (mOnInfoListener != null)
                    {
                        mOnInfoListener.onInfo(mMtkMediaPlayer, msg.arg1, msg.arg2);
                    }
                    // No real default action so far.
                    return;

                // break leaves the switch and nothing follows it, so this behaves like the returns
                // in the other cases.
                case MEDIA_NOP: // interface test message - ignore
                    Log.w("MtkMediaPlayer_network", "EventHandler::handleMessage(), receive MEDIA_NOP");
                    break;
                    
                // Subtitle update events are logged and no listener is called.
                case MEDIA_INFO_SUBTITLE_UPDATA:
                    Log.w("MtkMediaPlayer_network", "EventHandler::handleMessage(), receive MEDIA_INFO_SUBTITLE_UPDATA");
                    break;

                case MEDIA_TIMED_TEXT:
                    Log.w("MtkMediaPlayer_network", "EventHandler::handleMessage(), receive MEDIA_TIMED_TEXT");
                    if (mOnTimedTextListener != null)
                    {
                        // Only an event without a payload is forwarded, as a null text.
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
        // If the player was collected, or it has no EventHandler because the ExoPlayer path or a
        // missing Looper left it null, the event is dropped. Otherwise it is queued, so listeners
        // run later on the handler's thread rather than inside this call.
        Log.i("MtkMediaPlayer_network", "static postEventFromNative(): Enter");
        MtkMediaPlayer mp = (MtkMediaPlayer) ((WeakReference) MtkMediaPlayer_ref).get();
        if (mp == null)
        {
            Log.e("MtkMediaPlayer_network", "static postEventFromNative(): mp==null, please check");
            return;
        }


        if (mp.mEventHandler != null)
        {
            Message m = mp.mEventHandler.obtainMessage(what, arg1, arg2, obj);
            mp.mEventHandler.sendMessage(m);
        }
        Log.i("MtkMediaPlayer_network", "static postEventFromNative(): Leave");
    }


    private void setDivxDrmInfo(int divxDrmUIHelpInfo)
    {
        Log.i("MtkMediaPlayer_network", "setDivxDrmInfo(): occur, called from JNI");
        // One-value overload, the last of the four that share mDivxDrmInfo.
        mDivxDrmInfo = new DivxDrmInfo(divxDrmUIHelpInfo);
    }
    
    private void setDivxTitleInfoPrm(int u4TitleIdx, int u4PlaylistNum, int fgHidden)
    {
        Log.i("MtkMediaPlayer_network", "setDivxTitleInfoPrm(): occur, called from JNI");
    
        // Result for getDivxTitleInfo, returned only when native_getDivxTitleInfo reports success.
        mDivxTitleInfo = new DivxTitleInfo(u4TitleIdx, u4PlaylistNum, fgHidden);
    }

    private void setDivxChapInfoPrm(int u4TitleIdx, int u4PlaylistIdx, int u4ChapIdx, int fgHidden)
    {
        Log.i("MtkMediaPlayer_network", "setDivxTitleInfoPrm(): occur, called from JNI");
    
        // Result for getDivxChapInfo, returned only when native_getDivxChapInfo reports success.
        mDivxChapInfo = new DivxChapInfo(u4TitleIdx, u4PlaylistIdx, u4ChapIdx, fgHidden);
    }

    private void setDivxPlayListInfoPrm(int u4TitleIdx, int u4PlaylistIdx, int u4ChapterNum, int fgHidden)
    {
        Log.i("MtkMediaPlayer_network", "setDivxPlayListInfoPrm(): occur, called from JNI");

            
        // Result for getDivxPlayListInfo, returned only when its native call reports success.
        mDivxPlayListInfo = new DivxPlayListInfo(u4TitleIdx, u4PlaylistIdx, u4ChapterNum, fgHidden);

    }

    private void setDivxPositionInfoPrm(int u4TitleIdx, int u4PlaylistIdx, int u4ChapIdx)
    {
        Log.i("MtkMediaPlayer_network", "setDivxPositionInfoPrm(): occur, called from JNI");
    
            
        // Result for getDivxPositionInfo, returned only when its native call reports success.
        mDivxPositionInfo = new DivxPositionInfo(u4TitleIdx,u4PlaylistIdx, u4ChapIdx);

    }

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
        
        // Result for getDivxDisplayInfo; each name string arrives together with its length value.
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
    
       
        // Result for getDivxLastMemoryFilePosition; setDivxLastMemoryFilePosition passes such an
        // object back to native code whole.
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

    /**
     * keys and values are parallel arrays, the entry at each index pairing a header name with its
     * value; both are null when no headers were given.
     */
    private native void native_setDataSource(String path, String[] keys, String[] values)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

        /**
         * Maps the enum to native speed units, for example SPEED_FF_4X to 400000 and SPEED_SR_1_8X
         * to -800. Any enum value without a case below falls to the default and returns 0, the
         * same code as SPEED_ZERO.
         */
        private int convertSpeedToInt(com.mediatek.MtkMediaPlayer.PlayerSpeed speed)
    {

            Log.i("MtkMediaPlayer_network", "getSpeed(): speed = " + speed);

        int s = 0;

        switch (speed)
        {
            case SPEED_FR_32X:
                s = PLYER_CTRL_SPEED_FR_32X;

                break;

            case SPEED_FR_16X:
                s = PLYER_CTRL_SPEED_FR_16X;

                break;

            case SPEED_FR_8X:
                s = PLYER_CTRL_SPEED_FR_8X;

                break;

            case SPEED_FR_4X:
                s = PLYER_CTRL_SPEED_FR_4X;

                break;

            case SPEED_FR_2X:
                s = PLYER_CTRL_SPEED_FR_2X;

                break;

            case SPEED_ZERO:
                s = PLYER_CTRL_SPEED_ZERO;

                break;

            case SPEED_1X:
                s = PLYER_CTRL_SPEED_1X;

                break;

            case SPEED_FF_2X:
                s = PLYER_CTRL_SPEED_FF_2X;

                break;

            case SPEED_FF_4X:
                s = PLYER_CTRL_SPEED_FF_4X;

                break;

            case SPEED_FF_8X:
                s = PLYER_CTRL_SPEED_FF_8X;

                break;

            case SPEED_FF_16X:
                s = PLYER_CTRL_SPEED_FF_16X;

                break;

            case SPEED_FF_32X:
                s = PLYER_CTRL_SPEED_FF_32X;

                break;

            case SPEED_SF_1_2X:
                s = PLYER_CTRL_SPEED_SF_1_2X;

                break;

            case SPEED_SF_1_4X:
                s = PLYER_CTRL_SPEED_SF_1_4X;

                break;

            case SPEED_SF_1_8X:
                s = PLYER_CTRL_SPEED_SF_1_8X;

                break;

            case SPEED_SF_1_16X:
                s = PLYER_CTRL_SPEED_SF_1_16X;

                break;

            case SPEED_SF_1_32X:
                s = PLYER_CTRL_SPEED_SF_1_32X;

                break;

            case SPEED_SR_1_2X:
                s = PLYER_CTRL_SPEED_SR_1_2X;

                break;

            case SPEED_SR_1_4X:
                s = PLYER_CTRL_SPEED_SR_1_4X;

                break;

            case SPEED_SR_1_8X:
                s = PLYER_CTRL_SPEED_SR_1_8X;

                break;

            case SPEED_SR_1_16X:
                s = PLYER_CTRL_SPEED_SR_1_16X;

                break;

            case SPEED_SR_1_32X:
                s = PLYER_CTRL_SPEED_SR_1_32X;

                break;

            default:
                break;
        }

        return s;
    }

    /**
     * Inverse of convertSpeedToInt. A value with no case maps to SPEED_ZERO, which is also what
     * the -1 from a failed getPlayModeExo becomes.
     */
    private com.mediatek.MtkMediaPlayer.PlayerSpeed convertSpeedFromInt(int speed)
    {
        Log.i("MtkMediaPlayer_network", "convertSpeedFromInt(): speed = " + speed);

        com.mediatek.MtkMediaPlayer.PlayerSpeed s = com.mediatek.MtkMediaPlayer.PlayerSpeed.SPEED_ZERO;

        switch (speed)
        {
        case PLYER_CTRL_SPEED_FR_32X:
            s=(com.mediatek.MtkMediaPlayer.PlayerSpeed.SPEED_FR_32X);
            break;
        case PLYER_CTRL_SPEED_FR_16X:
            s=(com.mediatek.MtkMediaPlayer.PlayerSpeed.SPEED_FR_16X);
            break;
        case PLYER_CTRL_SPEED_FR_8X:
            s=(com.mediatek.MtkMediaPlayer.PlayerSpeed.SPEED_FR_8X);
            break;
        case PLYER_CTRL_SPEED_FR_4X:
            s=(com.mediatek.MtkMediaPlayer.PlayerSpeed.SPEED_FR_4X);
            break;
        case PLYER_CTRL_SPEED_FR_2X:
            s=(com.mediatek.MtkMediaPlayer.PlayerSpeed.SPEED_FR_2X);
            break;
        case PLYER_CTRL_SPEED_SR_1_32X:
            s=(com.mediatek.MtkMediaPlayer.PlayerSpeed.SPEED_SR_1_32X);
            break;
        case PLYER_CTRL_SPEED_SR_1_16X:
            s=(com.mediatek.MtkMediaPlayer.PlayerSpeed.SPEED_SR_1_16X);
            break;
        case PLYER_CTRL_SPEED_SR_1_8X:
            s=(com.mediatek.MtkMediaPlayer.PlayerSpeed.SPEED_SR_1_8X);
            break;
        case PLYER_CTRL_SPEED_SR_1_4X:
            s=(com.mediatek.MtkMediaPlayer.PlayerSpeed.SPEED_SR_1_4X);
            break;
        case PLYER_CTRL_SPEED_SR_1_2X:
            s=(com.mediatek.MtkMediaPlayer.PlayerSpeed.SPEED_SR_1_2X);
            break;
        case PLYER_CTRL_SPEED_ZERO:
            s=(com.mediatek.MtkMediaPlayer.PlayerSpeed.SPEED_ZERO);
            break;
        case PLYER_CTRL_SPEED_SF_1_2X:
            s=(com.mediatek.MtkMediaPlayer.PlayerSpeed.SPEED_SF_1_2X);
            break;
        case PLYER_CTRL_SPEED_SF_1_4X:
            s=(com.mediatek.MtkMediaPlayer.PlayerSpeed.SPEED_SF_1_4X);
            break;
        case PLYER_CTRL_SPEED_SF_1_8X:
            s=(com.mediatek.MtkMediaPlayer.PlayerSpeed.SPEED_SF_1_8X);
            break;
        case PLYER_CTRL_SPEED_SF_1_16X:
            s=(com.mediatek.MtkMediaPlayer.PlayerSpeed.SPEED_SF_1_16X);
            break;
        case PLYER_CTRL_SPEED_SF_1_32X:
            s=(com.mediatek.MtkMediaPlayer.PlayerSpeed.SPEED_SF_1_32X);
            break;
        case PLYER_CTRL_SPEED_1X:
            s=(com.mediatek.MtkMediaPlayer.PlayerSpeed.SPEED_1X);
            break;
        case PLYER_CTRL_SPEED_FF_2X:
            s=(com.mediatek.MtkMediaPlayer.PlayerSpeed.SPEED_FF_2X);
            break;
        case PLYER_CTRL_SPEED_FF_4X:
            s=(com.mediatek.MtkMediaPlayer.PlayerSpeed.SPEED_FF_4X);
            break;
        case PLYER_CTRL_SPEED_FF_8X:
            s=(com.mediatek.MtkMediaPlayer.PlayerSpeed.SPEED_FF_8X);
            break;
        case PLYER_CTRL_SPEED_FF_16X:
            s=(com.mediatek.MtkMediaPlayer.PlayerSpeed.SPEED_FF_16X);
            break;
        case PLYER_CTRL_SPEED_FF_32X:
            s=(com.mediatek.MtkMediaPlayer.PlayerSpeed.SPEED_FF_32X);
            break;
        default:

            break;
        }

        return s;
    }

    /**
     * Returns a track count: 0 means none, negative means failure, and on a positive count the
     * tracks have arrived through setAllSubtitleTrackInfo.
     */
    private native int native_getAllSubtitleTrackInfo();

    private native boolean native_getSubtitleTrackInfo(int index);

    /**
     * Both take a native speed value as produced by convertSpeedToInt.
     */
    private native boolean native_canDoTrick(int trick);

    private native boolean native_canDoSeek(int seek);

	/**
	 * Looper of the thread prepareAsync starts on the ExoPlayer path; stopExo and resetExo quit
	 * it, which ends that thread's loop.
	 */
	private Looper myLooper;

    /**
     * Only the handler for the path selected at construction time is created: mEventHandler plus
     * native setup on the native path, or eventHandler with ExoHanlderCallback on the ExoPlayer
     * path. The other handler stays null for this instance.
     */
    public MtkMediaPlayer()
    {
		Log.i("MtkMediaPlayer_network","MtkMediaPlayer(): Enter");

        // Native setup requires a weak reference to our object.
        if(!USE_EXO_PLAYER){
		    Looper looper;
		    // The calling thread's Looper is preferred so callbacks arrive on the thread that
		    // built the player; the main Looper is the fallback for threads without one.
		    if((looper = Looper.myLooper()) != null){
			    mEventHandler = new EventHandler(this, looper);
			    Log.i("MtkMediaPlayer_network","MtkMediaPlayer(): new EventHandler by myLooper, success");
		    }else if((looper = Looper.getMainLooper()) != null){
			    mEventHandler = new EventHandler(this, looper);
			    Log.i("MtkMediaPlayer_network","MtkMediaPlayer(): new EventHandler by MainLooper, success");
		    }else{
			    mEventHandler = null;
		    }
		    // On the emulator native_setup is skipped, so no native player stands behind this
		    // instance.
		    if(isEmulator())
				{
					Log.i("MtkMediaPlayer_network","[Emulator] native_setup() is called!");
				}
			else
				{
		    		try
						{
				    		// A weak reference lets this object be garbage collected while native
				    		// code still holds the reference; postEventFromNative then finds it
				    		// empty and drops the event.
				    		native_setup(new WeakReference(this));
						}
		    		catch(Exception e)
						{
							Log.i("MtkMediaPlayer_network","handleMessage(): Exception");
							e.printStackTrace();
						}
				}
		}else{
			Looper looper;
			// This callback object turns MTK_MEDIA_* messages into listener calls.
			ExoHanlderCallback exoHandlerCallBack = new ExoHanlderCallback();
			if((looper = Looper.myLooper()) != null){
				eventHandler = new Handler(looper, exoHandlerCallBack);
			}else if((looper = Looper.getMainLooper()) != null){
				eventHandler = new Handler(looper, exoHandlerCallBack);
			}else{
				eventHandler = null;
			}
		}
	Log.i("MtkMediaPlayer_network","MtkMediaPlayer(): Leave");	
    }

    /**
     * setPlayerType runs first so the handler built below matches the requested path.
     */
    public MtkMediaPlayer(int playertype){
		Log.i("MtkMediaPlayer_network","MtkMediaPlayer(): Enter");
		setPlayerType(playertype);
		if(!USE_EXO_PLAYER){
			Looper looper;
			if((looper = Looper.myLooper()) != null){
				mEventHandler = new EventHandler(this, looper);
				Log.i("MtkMediaPlayer_network","MtkMediaPlayer(): new EventHandler by myLooper, success");
			}else if((looper = Looper.getMainLooper()) != null){
				mEventHandler = new EventHandler(this, looper);
				Log.i("MtkMediaPlayer_network","MtkMediaPlayer(): new EventHandler by MainLooper, success");
			}else{
				mEventHandler = null;
			}
			if(isEmulator())
				{
					Log.i("MtkMediaPlayer_network","[Emulator] native_setup() is called!");
				}
			else
				{
					try
						{
							native_setup(new WeakReference(this));
						}
					catch(Exception e)
						{
							Log.i("MtkMediaPlayer_network","handleMessage(): Exception");
							e.printStackTrace();
						}
				}
		}else{
			Looper looper;
			ExoHanlderCallback exoHandlerCallBack = new ExoHanlderCallback();
			if((looper = Looper.myLooper()) != null){
				eventHandler = new Handler(looper, exoHandlerCallBack);
			}else if((looper = Looper.getMainLooper()) != null){
				eventHandler = new Handler(looper, exoHandlerCallBack);
			}else{
				eventHandler = null;
			}
		}
		Log.i("MtkMediaPlayer_network","MtkMediaPlayer(): Leave");
    }
	/**
	 * Returns a parcel already carrying the interface token, ready for request fields; the caller
	 * owns it. setMetadataFilter builds its request on one.
	 */
	public Parcel newRequest() {
    
    Log.i("MtkMediaPlayer_network","newRequest(): Enter");
    Parcel parcel = Parcel.obtain();
    parcel.writeInterfaceToken("android.media.IMtkMediaPlayer");
    Log.i("MtkMediaPlayer_network","newRequest(): Leave");
    return parcel;
	}

     
/**
 * On the native path the holder is stored before the null check, so a null holder clears
 * mSurfaceHolder but returns without touching the native surface or the screen-on flag. On the
 * ExoPlayer path a null holder is ignored, and a valid holder's surface is kept for later players
 * and applied to the current one.
 */
public void setDisplay(SurfaceHolder sh)
    {
	    Log.i("MtkMediaPlayer_network","setDisplay(SurfaceHolder): Enter");
		if(!USE_EXO_PLAYER){
			mSurfaceHolder = sh;
			Surface surface_temp;
			if (sh == null) {
				Log.e("MtkMediaPlayer_network","setDisplay(SurfaceHolder): surface = null, return");
				surface_temp = null;
				return;
			} else {
				surface_temp = sh.getSurface();
			}
			wrapper_setVideoSurface(surface_temp);
			updateSurfaceScreenOn();
		}else{
			if(sh != null)
			{
				mSurfaceHolder = sh;
				surface = sh.getSurface();
				if(player != null){
					player.setSurface(surface);
				}
			}
			updateSurfaceScreenOn();
		}
	Log.i("MtkMediaPlayer_network","setDisplay(SurfaceHolder): leave");
    }

/**
 * Only the native path can place video in an absolute rectangle; the ExoPlayer path logs an error
 * and does nothing.
 */
public void setVideoRect(Rect absRect)
    {
	    Log.i("MtkMediaPlayer_network","setDisplay(Rect): Enter");
		Log.v("MtkMediaPlayer_network","setDisplay(Rect): Display Video in Abs Rect " + absRect);
		if(!USE_EXO_PLAYER){
			wrapper_setVideoRect(absRect.left,absRect.top,absRect.right,absRect.bottom);
		}else{
			Log.e("MtkMediaPlayer_network","setVideoRect is not supported by ExoPlayer");
		}
	Log.i("MtkMediaPlayer_network","setDisplay(SurfaceHolder): leave");
    }

/**
 * Clears mSurfaceHolder, so keep-screen-on handling stops applying; on the ExoPlayer path the
 * surface is remembered for players that prepareExo builds later.
 */
public void setSurface(Surface surface)
    {
	    Log.i("MtkMediaPlayer_network","setSurface(Surface): Enter");
		if(!USE_EXO_PLAYER){
			if (mScreenOnWhilePlaying && surface != null) {
				Log.w("MtkMediaPlayer_network","setScreenOnWhilePlaying(true) is ineffective for Surface");
			}
			mSurfaceHolder = null;
			wrapper_setVideoSurface(surface);
			updateSurfaceScreenOn();
		}else{
			mSurfaceHolder = null;
			this.surface = surface;
			if(player != null){
				player.setSurface(surface);
			}
			updateSurfaceScreenOn();
		}
	Log.i("MtkMediaPlayer_network","setSurface(Surface): leave");
    }
     
/**
 * Delegates without headers to the overload below on the native path, or to setDataSourceExo.
 */
public void setDataSource(Context context, Uri uri)
    throws IOException, IllegalArgumentException, SecurityException, IllegalStateException
    {
		Log.i("MtkMediaPlayer_network","setDataSource(Context, Uri): Enter");
		if(!USE_EXO_PLAYER){
	    	setDataSource(context, uri, null);
		}else{
			setDataSourceExo(context, uri, null);
		}
	Log.i("MtkMediaPlayer_network","setDataSource(Context, Uri): Leave");
    }

/**
 * Native path resolution order: a missing or file scheme goes straight to the path overload; other
 * schemes are opened through the ContentResolver; if that throws SecurityException or IOException,
 * the URI string is passed on with its headers for the native side to open.
 */
public void setDataSource(Context context, Uri uri, Map<String,String> headers)
    throws IOException, IllegalArgumentException, SecurityException, IllegalStateException
    {
	    Log.i("MtkMediaPlayer_network","setDataSource(Context, Uri, headers): Enter");
		if(!USE_EXO_PLAYER){
	    	final String scheme = uri.getScheme();
	    	if(scheme == null || scheme.equals("file")) 
			{
			Log.i("MtkMediaPlayer_network","setDataSource(Context, Uri, headers): schema is file");
			setDataSource(uri.getPath());
			Log.i("MtkMediaPlayer_network","setDataSource(Context, Uri, headers): Leave");
			return;
			}
	    	AssetFileDescriptor fd = null;
	    	try 
			{
	        		ContentResolver resolver = context.getContentResolver();
	 	        	fd = resolver.openAssetFileDescriptor(uri, "r");
		        	// A resolver that returns no descriptor ends the call without any source being
		        	// set.
		        	if(fd == null) 
				{
					Log.e("MtkMediaPlayer_network","setDataSource(Context, Uri, headers): fd == null");
					Log.e("MtkMediaPlayer_network","setDataSource(Context, Uri, headers): error & Leave");
					return;
				}
	 	        	// A negative declared length means the whole file.
	 	        	if (fd.getDeclaredLength() < 0) 
				{
					setDataSource(fd.getFileDescriptor());
				} 
				else 
				{
					setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getDeclaredLength());
				}
				Log.i("MtkMediaPlayer_network","setDataSource(Context, Uri, headers): Leave");
				return;
			} 
		catch (SecurityException ex) 
			{
	        	} 
		catch (IOException ex) 
			{
	    	} 
		finally 
			{
	        	// The descriptor is closed on every route out of the try, including after a
	        	// successful native setDataSource.
	        	if (fd != null) 
			{
	        		    fd.close();
			}
	    }
	    // Opening on the client side failed; let the server side open the URI.
	    Log.d("MtkMediaPlayer_network","setDataSource(Context, Uri, headers): Couldn't open file on client side, trying server side");
	    // Reached only when opening or handing over the descriptor threw one of the two caught
	    // exceptions.
	    setDataSource(uri.toString(), headers);
	    Log.i("MtkMediaPlayer_network","setDataSource(Context, Uri, headers): Leave");
		}else{
			setDataSourceExo(context, uri, headers);
		}
    }

private native void native_setDataSource(String path)
		     throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

/**
 * On the emulator the call returns at once, leaving no source; the ExoPlayer path parses the path
 * as a URI.
 */
public void setDataSource(String path)
		   throws IOException, IllegalArgumentException, SecurityException, IllegalStateException 
		{
		if(!USE_EXO_PLAYER){
			if(isEmulator())
				{
					Log.i("MtkMediaPlayer_network","[Emulator] native_setDataSource is called!");
					return;
				}

			native_setDataSource(path);
		}else{
			setDataSourceExo(path);
		}
		}

public void setDataSource(String path, Map<String,String> headers)
    throws IOException, IllegalArgumentException, SecurityException, IllegalStateException
    {
	    Log.i("MtkMediaPlayer_network","setDataSource(String path, headers): Enter");
	    Log.i("MtkMediaPlayer_network","setDataSource(String path, headers): path="+path);
		if(!USE_EXO_PLAYER){
			String[] keys = null;
			String[] values = null;

			// Header entries are copied in the map's iteration order, so {A=1, B=2} gives keys [A,
			// B] and values [1, 2].
			if (headers != null) 
			{
				keys = new String[headers.size()];
				values = new String[headers.size()];

				int i = 0;
				for (Map.Entry<String, String> entry: headers.entrySet()) 
				{
					keys[i] = entry.getKey();
					values[i] = entry.getValue();
					++i;
				}
			}
			if(isEmulator()){
				Log.i("MtkMediaPlayer_network","[Emulator] native_setDataSource() is called!");
			}else{
				native_setDataSource(path, keys, values);
			}
		}else{
			setDataSourceExo(path, headers); 
		}
	Log.i("MtkMediaPlayer_network","setDataSource(String path, headers): Leave");	
    }

private native void native_setDataSource(FileDescriptor fd, long offset, long length)
    throws IOException, IllegalArgumentException, IllegalStateException;

public void setDataSource(FileDescriptor fd)
		   throws IOException, IllegalArgumentException, IllegalStateException 
		{
		Log.i("MtkMediaPlayer_network","setDataSource(FileDescriptor): Enter");
    		Log.i("MtkMediaPlayer_network","setDataSource(FileDescriptor): fd="+fd);
			if(!USE_EXO_PLAYER){
	    			// Whole-descriptor form: offset 0 with a fixed large length. The ExoPlayer
	    			// path has no descriptor support and only logs.
	    			setDataSource(fd, 0, 576460752303423487L);
			}else{
				Log.e("MtkMediaPlayer_network","setDataSource with FileDescriptor is not supported by ExoPlayer");
			}
			Log.i("MtkMediaPlayer_network","setDataSource(FileDescriptor): Leave");
		}

public void setDataSource(FileDescriptor fd, long offset, long length)
    throws IOException, IllegalArgumentException, IllegalStateException
    {
			if(!USE_EXO_PLAYER){
				if(isEmulator()){
					Log.i("MtkMediaPlayer_network","[Emulator] native_setDataSource is called!");
					return;
				}
				native_setDataSource(fd, offset, length);
			}else{
				Log.e("MtkMediaPlayer_network","setDataSource with FileDescriptor is not supported by ExoPlayer");
			}
		}

public void setDataSourceMetadata(DataSourceMetadata metadata) throws IllegalStateException
    {
	    Log.i("MtkMediaPlayer_network","setDataSourceMetadata(DataSourceMetadata): Enter");
		if(!USE_EXO_PLAYER){
			mDataSourceMetadata = metadata;

			// The type is read right away, so a null metadata throws NullPointerException on the
			// native path.
			if (DataSourceMetadata.MEDIA_TYPE_AUDIO_ES == mDataSourceMetadata.getMediaType()) 
			{
				if (isEmulator()) 
				{
					Log.i("MtkMediaPlayer_network","[Emulator] native_setPcmFlag() is called!");
				} 
				else 
				{
					native_setPcmFlag();
				}
			}
		}else{
			Log.e("MtkMediaPlayer_network","setDataSourceMetadata is not supported by ExoPlayer");
		}
	Log.i("MtkMediaPlayer_network","setDataSourceMetadata(DataSourceMetadata): Leave");
    }

public void setDataSource(final DataSource source, Context context)
    throws IOException, IllegalArgumentException, IllegalStateException
    {
	    Log.i("MtkMediaPlayer_network","setDataSource(final DataSource, Context): Enter DLNA");
		mDataSource = source;
        // getSourceType is read once here; later reads, seeks and aborts branch on the stored int.
        com.mediatek.MtkMediaPlayer.DataSourceType eSourceType =  mDataSource.getSourceType();
		if(eSourceType == com.mediatek.MtkMediaPlayer.DataSourceType.SOURCE_TYPE_LOCAL){
			Log.i("MtkMediaPlayer_network","DATA_SOURCE_TYPE_LOCAL");
			mDataSourceType = DATA_SOURCE_TYPE_LOCAL;
		}else if(eSourceType == com.mediatek.MtkMediaPlayer.DataSourceType.SOURCE_TYPE_DLNA){
			Log.i("MtkMediaPlayer_network","DATA_SOURCE_TYPE_DLNA");
			mDataSourceType = DATA_SOURCE_TYPE_DLNA;
			mInputStream = mDataSource.newInputStream();
			// A null DLNA stream means the content cannot be opened, reported as IOException
			// before anything is probed.
			if (mInputStream == null) {
				Log.e("MtkMediaPlayer_network","File Not Found, throw Exception");
				throw new IOException("File Not Found");
			    }
				// The stream opened here serves only to read stalling support, duration and seek
				// type, and is closed once they are read. On the native path a second stream from
				// newInputStream() replaces it below.
				mStallingSupport = ((ContentInputStream) mInputStream).getstallingsupport();
				Log.i("MtkMediaPlayer_network","mStallingSupport " + mStallingSupport);
				ContentInputStream.MediaInfo mediainfo = ((ContentInputStream) mInputStream).new MediaInfo();
				if(mediainfo.getDuration() != null){
				// Duration is given as hours:minutes:seconds
				String[] s = mediainfo.getDuration().split(":");
				Log.i("MtkMediaPlayer_network","getDuration: " + mediainfo.getDuration());
				// For a duration string of 01:02:03 this gives 1 × 3600 + 2 × 60 + 3 = 3723
				// seconds.
				mStreamDuration = Integer.parseInt(s[0])*3600 + Integer.parseInt(s[1])*60 +
					Integer.parseInt(s[2]);
				}else{
					mStreamDuration = 0;
					Log.i("MtkMediaPlayer_network","getDuration: return null. Reset streamDuration to 0");
				}
				mSeekType = ((ContentInputStream) mInputStream).getseektype();
				Log.i("MtkMediaPlayer_network","mSeekType " + mSeekType);
				mInputStream.close();
		}else if(eSourceType == com.mediatek.MtkMediaPlayer.DataSourceType.SOURCE_TYPE_SAMBA){
			Log.i("MtkMediaPlayer_network","DATA_SOURCE_TYPE_SAMBA");
			mDataSourceType = DATA_SOURCE_TYPE_SAMBA;
			// Samba sources carry no server duration, so getDuration keeps the player's own value.
			mStreamDuration = 0;
			Log.i("MtkMediaPlayer_network","mStreamDuration: " + mStreamDuration);
		}else if(eSourceType == com.mediatek.MtkMediaPlayer.DataSourceType.SOURCE_TYPE_BESTV){
			Log.i("MtkMediaPlayer_network"," DATA_SOURCE_TYPE_BESTV");
			mDataSourceType = DATA_SOURCE_TYPE_BESTV;
		}
		if(!USE_EXO_PLAYER){
			// Opens the stream the native side will read, starting at byte 0.
			mInputStream = mDataSource.newInputStream();
			if (mInputStream == null) {
				Log.e("MtkMediaPlayer_network","setDataSource(final DataSource source, Context context): File Not Found, throw Exception");
				throw new IOException("File Not Found");
			    }
			mStreamValide = true;
			mStreamSize = mDataSource.getSourceSize();
			Log.i("MtkMediaPlayer_network","mStreamSize = " + mStreamSize);
			// A size of 0 is accepted; only a negative size is rejected.
			if (mStreamSize < 0) {
				Log.e("MtkMediaPlayer_network","setDataSource(final DataSource source, Context context): mStreamSize <= 0, throw Exception");
				throw new IOException("File Size Error");
			}
			mStreamCurPos = 0;
			// Each new source starts with a fresh 256 KiB buffer at position 0, replacing any
			// buffer left from an earlier source.
			mStreamReadBuffer = new byte[STREAM_BUF_SIZE];
			mStreamReadBufferSize = STREAM_BUF_SIZE;
			mStreamSeekable = mDataSource.isSeekable();
			// On the emulator everything above is still set up, but the native side never receives
			// the stream.
			if(isEmulator()){
				Log.i("MtkMediaPlayer_network","[Emulator] native_setDataSourceByInputStream() is called!");
			}else{
				native_setDataSourceByInputStream();
			}
		}else{
			// Wrap the caller's source for the ExoPlayer path
			setDataSourceExo(new MtkMediaPlayerSourceAdapter(this, source), context);
		}
	Log.i("MtkMediaPlayer_network","setDataSource(final DataSource source, Context context): Leave");
    }    
     
     
private native void native_prepare() throws IOException, IllegalStateException;

/**
 * Blocking prepare: native_prepare on the native path, prepareExo on the calling thread otherwise;
 * on the emulator it returns at once.
 */
public void prepare() throws IOException, IllegalStateException 
		{
		if(!USE_EXO_PLAYER){
			if(isEmulator()) 
			{
				Log.i("MtkMediaPlayer_network","[Emulator] native_prepare is called!");
				return;
			}
			native_prepare();
		}else{
			prepareExo();
		}
		}

/**
 * The ExoPlayer path runs prepareExo on a new thread with its own Looper, and completion is
 * reported through the prepared message on eventHandler.
 */
public void prepareAsync() throws IllegalStateException 
		{
			if(!USE_EXO_PLAYER){
				if(isEmulator()){
					Log.i("MtkMediaPlayer_network","[Emulator] prepareAsync is called!");
					return;
					}
				native_prepareAsync();
			}else{
				// Prepare on a new thread that runs its own looper
				new Thread(){
				       @Override public void run() {
						Looper.prepare();
						// Stored so stopExo and resetExo can quit this Looper.
						myLooper = Looper.myLooper();
						prepareExo();
						// Blocks, keeping the thread alive until the Looper is quit.
						Looper.loop();
					}
				}.start();
			}
		}

private native void native_prepareAsync() throws IllegalStateException;

/**
 * The wake lock is taken before playback begins on either path; native_start exceptions reach the
 * caller.
 */
public void start() throws IllegalStateException 
	{	
	Log.i("MtkMediaPlayer_network","start(): Enter");
	stayAwake(true);
	if(!USE_EXO_PLAYER){
		native_start();
	}else{
		this.startExo();
	}
	Log.i("MtkMediaPlayer_network","start(): Leave");
	}

/**
 * Releases the wake lock first; on the native path it then aborts any blocked read before the
 * stream is closed and stops native playback, logging its errors. The ExoPlayer path releases the
 * player and quits the prepareAsync Looper.
 */
public void stop() throws IllegalStateException 
		{
		Log.i("MtkMediaPlayer_network","stop(): Enter");
		stayAwake(false);
		if(!USE_EXO_PLAYER){
			if(isEmulator()) 
				{
				Log.i("MtkMediaPlayer_network","[Emulator] native_stop() is called!");
				return;
				}
			cancelRead();
			closeStream();
			try{
				native_stop();
			}catch(Exception e){
				Log.i("MtkMediaPlayer_network","Exception");
				e.printStackTrace(); 
			}
		}else{
			stopExo();
		}
		Log.i("MtkMediaPlayer_network","stop(): Leave");
		}

public void pause() throws IllegalStateException 
		{
		Log.i("MtkMediaPlayer_network","pause(): Enter");
		if(!USE_EXO_PLAYER){
			stayAwake(false);
			if(isEmulator()) 
				{
					Log.i("MtkMediaPlayer_network","[Emulator] native_pause() is called!");
					return;
				}
			native_pause();
		}else{
			Log.i("MtkMediaPlayer_network","mStallingSupport " + mStallingSupport); 
			// A DLNA source that reported no stalling support and seek type 0 cannot be paused
			// under ExoPlayer: IllegalStateException is thrown before the wake lock is touched.
			if(mStallingSupport == false && mSeekType == 0){
				Log.i("MtkMediaPlayer_network","pauseExo Exception");
				throw new IllegalStateException("pauseExo Exception");
			}
			stayAwake(false);
			pauseExo();
		}
		Log.i("MtkMediaPlayer_network","pause(): Leave");
		}

    /**
     * Replaces the wake lock: a held old lock is released, the new one is built with
     * ON_AFTER_RELEASE and without reference counting so a single release undoes any number of
     * acquires, and it is acquired again if the old one was held so ongoing playback keeps the
     * device awake.
     */
    public void setWakeMode(Context context, int mode) {
        Log.i("MtkMediaPlayer_network", "setWakeMode(): Enter");
        Log.i("MtkMediaPlayer_network", "setWakeMode(): mode=" + mode);
        boolean washeld = false;
        if (null != mWakeLock) {
            if (mWakeLock.isHeld()) {
                washeld = true;
                mWakeLock.release();
            }
            mWakeLock = null;
        }

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(mode|PowerManager.ON_AFTER_RELEASE, MtkMediaPlayer.class.getName());
        mWakeLock.setReferenceCounted(false);
        if (washeld) {
            mWakeLock.acquire();
        }
        Log.i("MtkMediaPlayer_network", "setWakeMode(): Leave");
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        Log.i("MtkMediaPlayer_network", "setScreenOnWhilePlaying(): Enter");
        Log.i("MtkMediaPlayer_network", "setScreenOnWhilePlaying(): screenOn=" + screenOn);
        // Only a change of value updates the surface; a warning is logged when there is no holder
        // to apply it to.
        if (mScreenOnWhilePlaying != screenOn) {
            if (screenOn && mSurfaceHolder == null) {
                Log.w("MtkMediaPlayer_network", "setScreenOnWhilePlaying(true) is ineffective without a SurfaceHolder");
            }
            mScreenOnWhilePlaying = screenOn;
            updateSurfaceScreenOn();
        }
        Log.i("MtkMediaPlayer_network", "setScreenOnWhilePlaying(): Leave");
    }

    private native int native_getVideoWidth();
    /**
     * Returns the native width, or 0 on the emulator or on failure. The return inside finally also
     * discards any Throwable the catch does not handle, so native failures never reach the caller;
     * the other getters below use the same pattern.
     */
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
                return getResult;
            }
        } else {
            // The ExoPlayer size is the last one DemoPlayer reported, 1 by 1 until then.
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
    /**
     * Native exceptions reach the caller here, unlike in the getters; the ExoPlayer path may
     * replace a repeated seek with an immediate completion report.
     */
    public void seekTo(int msec) throws IllegalStateException {
        if (!USE_EXO_PLAYER) {
            if (isEmulator()) {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_seekTo() is called!");
            } else {
                native_seekTo(msec);
            }
        } else {
            seekToExo(msec);
        }
    }

    private native byte[] native_getThumbnailInfo(ThumbnailInfo thumbnailInfo);
    /**
     * Returns the native byte data, or null on the emulator, on failure or on the ExoPlayer path.
     */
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
            return null;
        }
    }

    private native void native_step(int steps) throws IllegalStateException;
    /**
     * Returns true whenever the native call returns, and native exceptions propagate; the
     * ExoPlayer path returns false when stepping is not possible.
     */
    public boolean step(int step) throws IllegalStateException {
        if (!USE_EXO_PLAYER) {
            if (isEmulator()) {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_step() is called!");
                return true;
            }
            native_step(step);
            return true;
        } else {
            return stepExo();
        }
    }

    private native int native_getCurrentBytePosition();
    /**
     * -1 on the ExoPlayer path marks the call as unsupported, distinct from the 0 of the emulator
     * or a failed native call.
     */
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
            return -1;
        }
    }

    private native int native_getCurrentPosition();
    /**
     * Milliseconds from native, or -1 from the ExoPlayer path before a player exists.
     */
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
                if (mDataSourceType == DATA_SOURCE_TYPE_DLNA
                && mStreamDuration > 0
                && (mStreamDuration * 1000) != getResult) {
                    // A native duration of 3,600,500 ms with a server duration of 3600 s is
                    // replaced by 3,600,000 ms.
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
    /**
     * Returns the native result, or false on the emulator, on failure or with ExoPlayer.
     */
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
            // The reply parcel is recycled on both failure routes; on success it is not recycled
            // here and the parsed Metadata is returned.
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
            if (!isgetMetadata) {
                reply.recycle();
                Log.e("MtkMediaPlayer_network", "getMetadata( boolean, boolean): error 1 & Leave");
                return null;
            }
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
            // Reserves 4 bytes per int written: one count and the ids for each set. With allow {1,
            // 2} and an empty block set that is 4 × (1 + 2 + 1 + 0) = 16 bytes beyond what the
            // token already used.
            int capacity = request.dataSize() + 4 * (1 + allow.size() + 1 + block.size());
            if (request.dataCapacity() < capacity) {
                request.setDataCapacity(capacity);
            }
            // Wire order is allow count, allow ids, block count, block ids; a null set throws
            // NullPointerException.
            request.writeInt(allow.size());
            for(Integer t: allow) {
                request.writeInt(t);
            }
            request.writeInt(block.size());
            for(Integer t: block) {
                request.writeInt(t);
            }
            // The emulator returns 0 after the request parcel has been built.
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

    /**
     * Native order: abort a blocked read, close the stream, wait for the abort flag, clear
     * listeners and stream state, then native_release. Listeners are cleared before the native
     * player goes away, so events still queued find no listener to call.
     */
    public void release() {
        Log.i("MtkMediaPlayer_network", "release(): Enter");
        stayAwake(false);
        updateSurfaceScreenOn();
        if (USE_EXO_PLAYER) {
            releaseExo();
        } else {
            if (isEmulator()) {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_release() is called!");
            } else {
                cancelRead();
                closeStream();
                Log.i("MtkMediaPlayer_network", " mIsReadAborting " + mIsReadAborting);
                // spin until the pending stream read abort has returned
                while(mIsReadAborting) {
                    Log.i("MtkMediaPlayer_network", "Library abortRead not return, just wait");
                    Log.i("MtkMediaPlayer_network", "Can't release instance. Release will make crash.");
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
                // The source is dropped as well, so a new setDataSource is needed before reuse;
                // the buffer size of 0 forces a new buffer on the next read.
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

    /**
     * Same stream teardown as release, but native_reset keeps the native player, and afterwards
     * all pending EventHandler messages are removed, including any buffering poll. The listeners
     * are cleared too, so they have to be registered again after reset.
     */
    public void reset() {
        Log.i("MtkMediaPlayer_network", "reset(): Enter");
        stayAwake(false);
        if (!USE_EXO_PLAYER) {
            if (isEmulator()) {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_reset() is called!");
            } else {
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
            mEventHandler.removeCallbacksAndMessages(null);
        } else {
            resetExo();
        }

        Log.i("MtkMediaPlayer_network", "reset(): Leave");
    }

    private native void native_setAudioStreamType(int streamtype);
    /**
     * Forwarded to native with failures only logged; the ExoPlayer path logs that it is
     * unsupported.
     */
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
    /**
     * Left and right gains go to native unchanged, with no range check here.
     */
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
    /**
     * Unlike most getters, native exceptions reach the caller.
     */
    public Bitmap getFrameAt(int msec) throws IllegalStateException {
        if (!USE_EXO_PLAYER) {
            if (isEmulator()) {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_getFrameAt() is called!");
                return null;
            }
            return native_getFrameAt(msec);
        } else {
            Log.e("MtkMediaPlayer_network", "getFrameAt is not supported by ExoPlayer");
            return null;
        }
    }


    private native void native_setAudioSessionId(int sessionId) throws IllegalArgumentException, IllegalStateException;

    /**
     * Native exceptions propagate, matching the declared IllegalArgumentException and
     * IllegalStateException.
     */
    public void setAudioSessionId(int sessionId) throws IllegalArgumentException, IllegalStateException {
        if (!USE_EXO_PLAYER) {
            if (isEmulator()) {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_setAudioSessionId() is called!");
            } else {
                native_setAudioSessionId(sessionId);
            }
        } else {
            Log.e("MtkMediaPlayer_network", "setAudioSessionId is not supported by ExoPlayer");
        }
    }

    private native int native_getAudioSessionId();
    /**
     * -1 marks the ExoPlayer path; 0 comes from the emulator or a failed native call.
     */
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
    /**
     * Wraps the value in a parcel holding one string, passes it with the key and recycles it
     * afterwards; false on the emulator, on failure or with ExoPlayer.
     */
    public boolean setParameter(int key, String value) {
        Log.i("MtkMediaPlayer_network", "setParameter(int, String): Enter");
        Log.i("MtkMediaPlayer_network", "setParameter(int, String): key=" + key + ", value=" + value);
        if (!USE_EXO_PLAYER) {
            Parcel p = Parcel.obtain();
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
            return ret;
        } else {
            Log.e("MtkMediaPlayer_network", "setParameter is not supported by ExoPlayer");
            return false;
        }
    }

        
    /**
     * Same as the string overload with a single int in the parcel; the return inside finally
     * recycles the parcel and turns any native failure into false.
     */
    public boolean setParameter(int key, int value)  
    {
        Log.i("MtkMediaPlayer_network", "setParameter(int, int): Enter");
        Log.i("MtkMediaPlayer_network", "setParameter(int, int): key=" + key + ", value=" + value);
        
        boolean  result = false;
        if (USE_EXO_PLAYER == false){
            Parcel p = Parcel.obtain();
            p.writeInt(value);

            try
            {
                result = native_setParameter(key, p);
            }    
            catch (Exception e)
            {
               Log.i("MtkMediaPlayer_network", "Exception");
               e.printStackTrace();
            }
            finally
            {
                p.recycle();
                Log.i("MtkMediaPlayer_network", "setParameter(int, int): Leave");
                return result;
            }
        }else{
            Log.e("MtkMediaPlayer_network", "setParameter is not supported by ExoPlayer");
            return false;
        }
    }

    /**
     * Returns the reply parcel unrecycled, so the caller has to recycle it; the parcel is returned
     * even when the native call failed or was skipped. null on the ExoPlayer path.
     */
    public  Parcel getParcelParameter(int key)
    {
        Log.i("MtkMediaPlayer_network", "Parcel getParcelParameter(int): Enter");
        Log.i("MtkMediaPlayer_network", "Parcel getParcelParameter(int): key=" + key);
        
        if (USE_EXO_PLAYER == false){
            Parcel p = Parcel.obtain();
            
            if(isEmulator())
           	{
           	    Log.i("MtkMediaPlayer_network", "[Emulator] native_getParameter() is called!");
           	}
           	else
           	{
                try
                {
                    native_getParameter(key, p);
                }    
                catch (Exception e)
                {
                    Log.i("MtkMediaPlayer_network", "Exception");
                    e.printStackTrace();
                }
           	}
            Log.i("MtkMediaPlayer_network", "Parcel getParcelParameter(int): Leave");
            return p; // don't recycle it.
        }else{
            Log.e("MtkMediaPlayer_network", "getParcelParameter is not supported by ExoPlayer");
            return null;
        }       
    }
    
    /**
     * Reads one string from the reply and recycles the parcel before returning it.
     */
    public  String getStringParameter(int key)
    {
        Log.i("MtkMediaPlayer_network", "String getParcelParameter(int): Enter");
        Log.i("MtkMediaPlayer_network", "String getParcelParameter(int): key=" + key);
        
        if (USE_EXO_PLAYER == false){
            Parcel p = Parcel.obtain();
        
            if(isEmulator())
            {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_getParameter() is called!");
            }
             else
           	{
                try
                {
                    native_getParameter(key, p);                
                }        	        
                catch (Exception e)
                {
                    Log.i("MtkMediaPlayer_network", "Exception");
                    e.printStackTrace();
                }
           	}

            String ret_str = p.readString();
                        
            p.recycle(); // recycle parcel
            
            Log.i("MtkMediaPlayer_network", "String getParcelParameter(int): ret=" + ret_str);   
            Log.i("MtkMediaPlayer_network", "String getParcelParameter(int): Leave");
            return ret_str;
        }else{
            Log.e("MtkMediaPlayer_network", "getStringParameter is not supported by ExoPlayer");
            return null;
        }        
    }
     
    /**
     * Reads one int from the reply and recycles the parcel; -1 on the ExoPlayer path.
     */
    public int getIntParameter(int key)
    {
        Log.i("MtkMediaPlayer_network", "int getParcelParameter(int): Enter");
        Log.i("MtkMediaPlayer_network", "int getParcelParameter(int): key=" + key);
        
        if (USE_EXO_PLAYER == false){
            Parcel p = Parcel.obtain();
        
            if(isEmulator())
            {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_getParameter() is called!");
            }
            else
            {
                try
                {
                   native_getParameter(key, p);                
                }        	        
                catch (Exception e)
                {
                    Log.i("MtkMediaPlayer_network", "Exception");
                    e.printStackTrace();                
                }
            }

            int ret_num = p.readInt();
            p.recycle(); // recycle parcel
            
            Log.i("MtkMediaPlayer_network", "int getParcelParameter(int): ret=" + ret_num);   
            Log.i("MtkMediaPlayer_network", "int getParcelParameter(int): Leave");
            return ret_num;
        }else{
           Log.e("MtkMediaPlayer_network", "getStringParameter is not supported by ExoPlayer"); 
           return -1;
        }               
    }
         
    private native void native_setAuxEffectSendLevel(float level);
    /**
     * Sets the send level of the player to the attached auxiliary effect.
     */
     public void setAuxEffectSendLevel(float level)
     {
        if (USE_EXO_PLAYER == false){
            if(isEmulator())
       	    {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_setAuxEffectSendLevel() is called!");
       	    }
            else
            {
                try  
                {
                   native_setAuxEffectSendLevel(level);
                }
                catch (Exception e)
                {
                    Log.i("MtkMediaPlayer_network", "Exception");
                    e.printStackTrace();
                }    
            }
        }else{
            Log.e("MtkMediaPlayer_network", "setAuxEffectSendLevel is not supported by ExoPlayer");
        }
     }
	
	/**
     * Releases the native resources when this object is collected.
     */
    @Override
    protected void finalize() {
    	// Runs when the collector finalizes this object; exceptions are caught so native cleanup
    	// errors are only logged.
    	try {
    		native_finalize();
    	} catch (Exception e) {
			Log.i("MtkMediaPlayer_network", "Exception");
			e.printStackTrace();
		}
    	}
    
    /**
     * Register a callback to be invoked when data buffering status updates.
     * @param listener the callback that will be run
     */
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener)
    {
        mOnBufferingUpdateListener = listener;
    }
	/**
     * Register a callback to be invoked when the video size is
     * known or changed.
     * @param listener the callback that will be run
     */
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener)
    {
        mOnVideoSizeChangedListener = listener;
    }
    
    
	/**
     * Register a callback to be invoked when a timed text is available
     * for display.
     * @param listener the callback that will be run
     */
    public void setOnTimedTextListener(OnTimedTextListener listener)
    {
        mOnTimedTextListener = listener;
    }
    
    /**
     * Register a callback to be invoked when an error occurs
     * @param listener the callback that will run
     */
    public void setOnErrorListener(OnErrorListener listener) {
        // Its return value matters on the native path: true stops the completion listener from
        // also being called. ExoHanlderCallback ignores it.
        this.mOnErrorListener = listener;
    }

    /**
     * Register a callback to be invoked when an informational event
     * occurs during playback or setup.
     * @param listener the callback that will be run
     */
    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }
     
    
    /**
     * get the parsed meta data info.
     * @return meta data info. null if get failed.
     */
    public MetaDataInfo getMetaDataInfo() {
        // Returns the cached metadata only when native_getMetaDataInfo reports success; null on
        // failure and with ExoPlayer.
        Log.i("MtkMediaPlayer_network", "getMetaDataInfo(): occur");
        boolean bSuccess = false;
        if (USE_EXO_PLAYER == false){
            if(isEmulator())
       	    {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_getMetaDataInfo() is called!");
       	    }
        	else
        	{
            	try
                {        		
                    bSuccess = native_getMetaDataInfo();                
                }    
                catch (Exception e) 
                {
                    Log.i("MtkMediaPlayer_network", "Exception");
                    e.printStackTrace();
                }  
        	}
        	
            // The emulator leaves bSuccess false, so it gets null here.
            if (!bSuccess)
            {
                Log.e("MtkMediaPlayer_network", "getMetaDataInfo(): native return failed");
                return null;
            }
        }else{
            Log.e("MtkMediaPlayer_network", "getMetaDataInfo is not supported by ExoPlayer");
            return null;
        }        
        return mMetaDataInfo;
    }
    
    /**
     * audio
     * @return audio track info, null if get failed
     */
    public AudioTrackInfo getAudioTrackInfo(boolean typeIsAudio) {
        // typeIsAudio is passed through to native unchanged; the result is the shared cached
        // instance, not a copy.
        Log.i("MtkMediaPlayer_network", "getAudioTrackInfo(): occur");
        boolean bsucces = false;
        
        if (USE_EXO_PLAYER == false){
            if(isEmulator())
            {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_getAudioTrackInfo() is called!");
            }
            else
            {
                try
                {
                    bsucces = native_getAudioTrackInfo(typeIsAudio);
                }    
                catch (Exception e) 
                {
                    Log.i("MtkMediaPlayer_network", "Exception");
                    e.printStackTrace();
                }    
            }

            if (!bsucces){
                Log.e("MtkMediaPlayer_network", "getAudioTrackInfo(): native return failed");
                return null;
            }
        }else{
            Log.e("MtkMediaPlayer_network", "getAudioTrackInfo is not supported by ExoPlayer");
            return null;
        }        
        return mAudioTrackInfo;
    }
    
    /**
     * audio
     * @param typeIsAudio
     * @return all audio track infos, empty if none found or get failed
     */
    public AudioTrackInfo[] getAllAudioTrackInfo(boolean typeIsAudio) {
        // Both zero and negative native counts give an empty array, so callers cannot tell no
        // tracks from failure; the ExoPlayer path returns null instead.
        Log.i("MtkMediaPlayer_network", "getAllAudioTrackInfo(): occur");
        int totalCount = 0;
        
        if (USE_EXO_PLAYER == false){
            if(isEmulator())
            {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_getAllAudioTrackInfo() is called!");
            }
            else
            {
                try
                {
                    totalCount = native_getAllAudioTrackInfo(typeIsAudio);
                }
                catch (Exception e)
                {
                    Log.i("MtkMediaPlayer_network", "Exception");
                    e.printStackTrace();
                }
            }
                
            if (totalCount == 0)
            {
                Log.i("MtkMediaPlayer_network", "getAllAudioTrackInfo(): no subtitle found");
                return new AudioTrackInfo[0];
            }
            
            if (totalCount < 0)
            {
                Log.e("MtkMediaPlayer_network", "getAllAudioTrackInfo(): native return failed");
                return new AudioTrackInfo[0];
            }
        }else{
            Log.e("MtkMediaPlayer_network", "getAllAudioTrackInfo is not supported by ExoPlayer");
            return null;
        }       
        return mAudioTrackInfoArray;
    }
	    
    private native boolean native_setAudioTrack(int track);
    /**
    * audio
    * @param track
    * @return
    */
    public boolean setAudioTrack(int track) {
        // The native call has no emulator branch or try here, so its exceptions reach the caller.
        // On the ExoPlayer path track is an audio index, or 255.
        Log.i("MtkMediaPlayer_network", "setAudioTrack(): Enter");
        Log.i("MtkMediaPlayer_network", "setAudioTrack(): "+" , track = " + track);

        if (USE_EXO_PLAYER == false){
            boolean fgRet = false;            
            fgRet = native_setAudioTrack(track);
            Log.i("MtkMediaPlayer_network", "setAudioTrack(): fgRet=" + fgRet);
            Log.i("MtkMediaPlayer_network", "setAudioTrack(): Leave");
            return fgRet;
        }else{
            return setAudioTrackExo(track);
        }              
    }
    
    /**
     * subtitle
     * 
     * @return subtitle track info, null if get failed
     */
    public SubtitleTrackInfo getSubtitleTrackInfo(int trackIndex) {
        // trackIndex goes to native; the result is the cached single subtitle record.
        Log.i("MtkMediaPlayer_network", "getSubtitleTrackInfo(): occur");
        boolean bSuccess = false;
        if (USE_EXO_PLAYER == false){
            if(isEmulator())
            {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_getSubtitleTrackInfo() is called!");
            }
            else
            {
                try
                {
                    bSuccess = native_getSubtitleTrackInfo(trackIndex);
                }
                catch (Exception e) 
                {
                    Log.i("MtkMediaPlayer_network", "Exception");
                    e.printStackTrace();
                }
            }
            
            if (!bSuccess){
                Log.e("MtkMediaPlayer_network", "getSubtitleTrackInfo(): native return failed");
                return null;
            }
        }else{
            Log.e("MtkMediaPlayer_network", "getSubtitleTrackInfo is not supported by ExoPlayer");
            return null;
        }
        
        return mSubtitleTrackInfo;
    }
    
    /**
     * Same count convention as getAllAudioTrackInfo, over the results of setAllSubtitleTrackInfo.
     */
    public SubtitleTrackInfo[] getAllSubtitleTrackInfo() {
        Log.i("MtkMediaPlayer_network", "getAllSubtitleTrackInfo(): occur");
        int totalCount = 0;
        
        if (USE_EXO_PLAYER == false){
            if(isEmulator())
            {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_getAllSubtitleTrackInfo() is called!");
            }
            else
            {
                try
                {
                    totalCount = native_getAllSubtitleTrackInfo();
                }
                catch (Exception e)
                {
                    Log.i("MtkMediaPlayer_network", "Exception");
                    e.printStackTrace();
                }
            }
            
            if (totalCount == 0)
            {
                Log.i("MtkMediaPlayer_network", "getAllSubtitleTrackInfo(): no subtitle found");
                return new SubtitleTrackInfo[0];
            }
            
            if (totalCount < 0)
            {
                Log.e("MtkMediaPlayer_network", "getAllSubtitleTrackInfo(): native return failed");
                return new SubtitleTrackInfo[0];
            }
        }else{
            Log.e("MtkMediaPlayer_network", "getAllSubtitleTrackInfo is not supported by ExoPlayer");
            return null;
        }        
        return mSubtitleTrackInfoArray;
    }
    
    private native void native_selectTrack(int track);
    /**
    * @param track
    */
    public void setSubtitleTrack(int track) {    
        if (USE_EXO_PLAYER == false){
            if(isEmulator())
           	{
                Log.i("MtkMediaPlayer_network", "[Emulator] native_selectTrack() is called!");
           	}
            else
            {
                try 
                {
                    native_onSubtitleTrack(track);  
                }
                catch (Exception e)
                {
                    Log.i("MtkMediaPlayer_network", "Exception");
                    e.printStackTrace();
                }
            }
        }else{
            setSubtitleTrackExo(track);
        }
            
    }
    
    /**
     * On the ExoPlayer path the index is treated as a text-track index, not as the combined video,
     * audio and text index that selectTrackExo uses.
     */
    public void selectTrack(int track) {    
        if (USE_EXO_PLAYER == false){
            if(isEmulator())
           	{
                Log.i("MtkMediaPlayer_network", "[Emulator] selectTrack() is called!");
           	}
            else
            {
                try
                {
                    native_selectTrack(track);
                }
                catch (Exception e)
                {
                    Log.i("MtkMediaPlayer_network", "Exception");
                    e.printStackTrace();
                }
            }
        }else{
            setSubtitleTrackExo(track);
        }    
            
    }
        
    private native void native_deselectTrack(int index);
    /**
     * On the ExoPlayer path the index is ignored and subtitles are turned off.
     */
    public void deselectTrack(int index) throws IllegalStateException{    
        if (USE_EXO_PLAYER == false){
            if(isEmulator())
           	{
                Log.i("MtkMediaPlayer_network", "[Emulator] native_offSubtitleTrack() is called!");
           	}
            else
            {
                try 
                {
                    native_deselectTrack(index);
                }    
                catch (Exception e)
                {
                    Log.i("MtkMediaPlayer_network", "Exception");
                    e.printStackTrace();
                }
            }
        }else{
            onSubtitleTrackExo(0);
        }        
            
    }
        
    private native void native_onSubtitleTrack(int track);
    /**
     * The native path turns on track 0 and reports true even if the call threw; ExoPlayer selects
     * the first text track and returns false when there is none.
     */
    public boolean onSubtitleTrack() {    
        if (USE_EXO_PLAYER == false){
            if(isEmulator())
           	{
                Log.i("MtkMediaPlayer_network", "[Emulator] native_onSubtitleTrack() is called!");
           	}
            else
            {
                try 
                {
                    native_onSubtitleTrack(0);
                }    
                catch (Exception e)
                {
                    Log.i("MtkMediaPlayer_network", "Exception");
                    e.printStackTrace();
                }
            }
            return true;
        }else{
            return onSubtitleTrackExo(1);
        }             
    }
    
    private native void native_offSubtitleTrack();
    /**
     * true on the native path once the call returns, even if it threw, and on the emulator;
     * ExoPlayer deselects the text renderer.
     */
    public boolean offSubtitleTrack() {  
        
        boolean result = false;
        if (USE_EXO_PLAYER == false){
            if(isEmulator())
            {
                return true;
            }
            try
            {
                native_offSubtitleTrack();
            }
            catch (Exception e) 
            {
                Log.i("MtkMediaPlayer_network", "Exception");
                e.printStackTrace();
            }
            result = true;
        }else{
            result = onSubtitleTrackExo(0);
        } 
        return result;      
    }

    private native void native_setSubtitleDataSource(String uri);
    /**
     * The ExoPlayer path returns false; the native path returns true even when the native call
     * threw.
     */
    public boolean setSubtitleDataSource(String uri){
        if (USE_EXO_PLAYER == false){
            if(isEmulator())
           	{
                Log.i("MtkMediaPlayer_network", "[Emulator] native_setSubtitleDataSource() is called!");
           	}
            else
            {
                try
                {
                    native_setSubtitleDataSource(uri);
                }
                catch (Exception e)
                {
                    Log.i("MtkMediaPlayer_network", "Exception");
                    e.printStackTrace();
                }
            }
            return true;
        }else{
            return setSubtitleDataSourceExo(uri);
        }         
    }
       
    private native void native_setSubtitleDataSourceEx(String uriSub, String uriIdx);
    public boolean setSubtitleDataSourceEx(String UriSub, String UriIdx){
        
        if (USE_EXO_PLAYER == false){
            if(isEmulator())
           	{
                Log.i("MtkMediaPlayer_network", "[Emulator] native_setSubtitleDataSourceEx() is called!");
           	}
            else
            {
                try
                {
                    native_setSubtitleDataSourceEx(UriSub,  UriIdx);
                }
                catch (Exception e) 
                {
                    Log.i("MtkMediaPlayer_network", "Exception");
                    e.printStackTrace();
                }
            } 
        return true;
        }else{
            return setSubtitleDataSourceExExo(UriSub,  UriIdx);
        }
    } 
    
    private native int native_setPlayMode(int speed);
    /**
     * Returns the native result, or -1 on the emulator or when the native call throws; on the
     * ExoPlayer path 0 means the speed was applied and -1 that it was refused.
     */
    public int setPlayMode(com.mediatek.MtkMediaPlayer.PlayerSpeed speed) {
        Log.i("MtkMediaPlayer_network", "setSpeed(): Enter");
        Log.i("MtkMediaPlayer_network", "setSpeed(): "+" , speed = " + speed);
        int fgRet = 0;
        if (USE_EXO_PLAYER == false){
            int s = 0;
            s = convertSpeedToInt(speed);
            fgRet = -1;
            if(isEmulator())
           	{
                Log.i("MtkMediaPlayer_network", "[Emulator] native_setPlayModeEx() is called!");
           	}
            else
            {
                try
                {
                    fgRet = native_setPlayMode(s);
                }
                catch (Exception e)
                {
                    Log.i("MtkMediaPlayer_network", "Exception");
                    e.printStackTrace();
                }
            }
            Log.i("MtkMediaPlayer_network", "setSpeed(): fgRet=" + fgRet);
            Log.i("MtkMediaPlayer_network", "setSpeed(): Leave");
            return fgRet;
        }else{
        	return setPlayModeExo(speed);
        }             
    }
    
    private native int native_getPlayMode();
    public com.mediatek.MtkMediaPlayer.PlayerSpeed getPlayMode() {
        int speedValue = 0;
        if (USE_EXO_PLAYER == false){
            if(isEmulator())
           	{
                Log.i("MtkMediaPlayer_network", "[Emulator] native_getPlayMode() is called!");
                return com.mediatek.MtkMediaPlayer.PlayerSpeed.SPEED_ZERO;
           	}
            else
            {
                try
                {
                    speedValue = native_getPlayMode();
                }
                catch (Exception e)
                {
                    Log.i("MtkMediaPlayer_network", "Exception");
                    e.printStackTrace();
                }
                finally
                {
                    // The return sits in finally, so a caught exception still yields a speed.
                    // speedValue stays 0 and is passed through convertSpeedFromInt, the same as a
                    // native result of 0.
                    return convertSpeedFromInt(speedValue);
                }
            }
        }else{
            // The ExoPlayer code is first translated to native units, so both paths end in
            // convertSpeedFromInt.
            speedValue = getPlayModeExo();
            return convertSpeedFromInt(speedValue);
        }      
    }
    
    private native int native_getBufferPercent();
    public int getBufferPercent() {  
        
        int percent = 0;
        if (USE_EXO_PLAYER == false){
            // On the emulator the result is 0, the initial value of percent.
            if(isEmulator())
            {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_getBufferPercent() is called!");
                return percent;
            }
            else
            {
                try
                {
                    percent = native_getBufferPercent();
                }
                catch (Exception e) 
                {
                    Log.i("MtkMediaPlayer_network", "Exception");
                    e.printStackTrace();
                }
                finally
                {
                    return percent;
                }
            }
        }else{
            return getBufferPercentExo();
        }      
    }
    
    public VideoCodecInfo getVideoInfo() {
        Log.i("MtkMediaPlayer_network", "getVideoInfo(): occur");
        boolean bSuccess = false;
        
        if (USE_EXO_PLAYER == false){
            if(isEmulator())
            {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_getVideoCodecInfo() is called!");
            }
            else
            {
                try
                {
                    bSuccess = native_getVideoCodecInfo();
                }    
                catch (Exception e) 
                {
                    Log.i("MtkMediaPlayer_network", "Exception");
                    e.printStackTrace();
                }    
            }
            if (!bSuccess){
                  Log.e("MtkMediaPlayer_network", "getVideoInfo(): native return failed");
                  return null;
            }
        }else{
            Log.e("MtkMediaPlayer_network", "getVideoInfo is not supported by ExoPlayer");
            return null;
        }     
        return mVideoCodecInfo;
    }
    
	private native void native_setSubtitleAttr(SubtitleAttr attr); 
    
    /**
     * Same count convention as the audio and subtitle variants, over the results of
     * setAllVideoCodecInfo.
     */
    public VideoCodecInfo[] getAllVideoTrackInfo() {
        Log.i("MtkMediaPlayer_network", "getAllSubtitleTrackInfo(): occur");
        int totalCount = 0;
        
        if (USE_EXO_PLAYER == false){
            if(isEmulator())
            {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_getAllVideoTrackInfo() is called!");
            }
            else
            {
                try
                {
                    totalCount = native_getAllVideoTrackInfo();
                }
                catch (Exception e)
                {
                    Log.i("MtkMediaPlayer_network", "Exception");
                    e.printStackTrace();
                }
            }
            
            if (totalCount == 0)
            {
                Log.i("MtkMediaPlayer_network", "getAllSubtitleTrackInfo(): no subtitle found");
                return new VideoCodecInfo[0];
            }
            
            if (totalCount < 0)
            {
                Log.e("MtkMediaPlayer_network", "getAllSubtitleTrackInfo(): native return failed");
                return new VideoCodecInfo[0];
            }
        }else{
            Log.e("MtkMediaPlayer_network", "getAllVideoTrackInfo is not supported by ExoPlayer");
            return null;
        }
        
        return mVideoCodecInfoArray;
    }

    /**
     * Set subtitle attribute,
     * refer to "import com.mediatek.SubtitleAttr" class
     * 
     * @param attribute 
     *            all subtitle attribute need to be assign, 
     *             such as font-style/font-color/bk-color/type...
     *            
     * @return false if not supported by ExoPlayer, otherwise true.
     */
    public  boolean setSubtitleAttr(SubtitleAttr attribute){
        // Returns true on the native path even when the native call threw.
        if (!USE_EXO_PLAYER) {
            if (isEmulator()) {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_setSubtitleAttr() is called!");
                return true;
            }
            try {
                native_setSubtitleAttr(attribute);
            }catch (Exception e) {
                Log.i("MtkMediaPlayer_network", "Exception");
                e.printStackTrace();
            }
            return true;
        } else {
            Log.e("MtkMediaPlayer_network", "setSubtitleAttr is not supported by ExoPlayer");
            return false;
        }
    }

        
    /**
     * during player start or playing, OEM can check if this speed
     * is supported or not, before the trick change
     *
     * @param speed
     *            trick speed,
     *            refer to "com.mediatek.MtkMediaPlayer.PlayerSpeed" enum class.
     * @return
     * true , if this speed can be support on current media
     * false , if this speed not supported on current media
     */
    public boolean canDoTrick (com.mediatek.MtkMediaPlayer.PlayerSpeed speed) {
        Log.i("MtkMediaPlayer_network", "canDoTrick():, speed = " + speed);
        if (!USE_EXO_PLAYER) {
            int s = convertSpeedToInt (speed);
            if (isEmulator()) {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_canDoTrick() is called!");
                return false;
            }
            boolean rc = false;
            try {
                rc = native_canDoTrick(s);
            }catch (Exception e) {
                Log.i("MtkMediaPlayer_network", "Exception");
                e.printStackTrace();
            }
            return rc;
        } else {
            return canDoTrickExo(speed);
        }
    }

    /**
     * during player start or playing, OEM can check if seek is
     * supported or not.
     *
     * @param speed
     *            current speed,
     *            refer to "com.mediatek.MtkMediaPlayer.PlayerSpeed" enum class.
     * @return true if seek is supported, otherwise false.
     */
    public boolean canDoSeek(com.mediatek.MtkMediaPlayer.PlayerSpeed speed) {
        // The ExoPlayer answer ignores speed and depends on the source being seekable, a positive
        // duration and no trick in progress.
        Log.i("MtkMediaPlayer_network", "canDoSeek(), speed = " + speed);
        if (!USE_EXO_PLAYER) {
            int s = convertSpeedToInt (speed);

            if (isEmulator()) {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_canDoSeek() is called!");
                return false;
            }

            boolean rc = false;
            try {
                rc = native_canDoSeek(s);
            }catch (Exception e) {
                Log.i("MtkMediaPlayer_network", "Exception");
                e.printStackTrace();
            }
            return rc;
        } else {
            return canDoSeekExo();
        }
    }

    private native boolean native_isMVCVideo();
    public boolean isMVCVideo() {
        if (USE_EXO_PLAYER) {
            Log.e("MtkMediaPlayer_network", "isMVCVideo is not supported by ExoPlayer");
            return false;
        }
        
        if (isEmulator()) {
            Log.i("MtkMediaPlayer_network", "[Emulator] native_isMVCVideo() is called!");
            return false;
        }
        boolean rc = false;
        try {
            rc = native_isMVCVideo();
        }catch (Exception e) {
            Log.i("MtkMediaPlayer_network", "Exception");
            e.printStackTrace();
        }
        return rc;
    }

    /**
     * Returns the native picture bytes, or null on failure or with ExoPlayer.
     */
    public byte[] getEmbeddedPicture() {
        if (USE_EXO_PLAYER) {
            Log.e("MtkMediaPlayer_network", "getEmbeddedPicture is not supported by ExoPlayer");
            return null;
        }

        byte[] rc = null;
        try {
            rc = native_getEmbeddedPicture(0x0000FFFF);
        }catch (Exception e) {
            Log.i("MtkMediaPlayer_network", "Exception");
            e.printStackTrace();
        }
        return rc;
    }


    public boolean ifMP3Media() { 
        if (USE_EXO_PLAYER) {
            Log.e("MtkMediaPlayer_network", "ifMP3Media is not supported by ExoPlayer");
            return false;
        } else if (isEmulator()) {
            Log.i("MtkMediaPlayer_network", "[Emulator] native_ifMP3Media() is called!");
            return false;
        } else {
            boolean rc = false;
            try {
                rc = native_ifMP3Media();
            }catch (Exception e) {
                Log.i("MtkMediaPlayer_network", "Exception");
                e.printStackTrace();
            }
            return rc;
        }

    }

    /**
     * The native path passes the info on at once and returns; the ExoPlayer path keeps it for the
     * data source prepareExo creates, so there it takes effect only if set before prepare.
     */
    public void setPcmMediaInfo(PcmMediaInfo PcmMediaData) {
        Log.i("MtkMediaPlayer_network", "setPcmMediaInfo(): Enter, USE_EXO_PLAYER=" + USE_EXO_PLAYER);
        if (!USE_EXO_PLAYER) {
            if (!isEmulator()) {
                try {
                    native_setPcmMediaInfo(PcmMediaData);
                } catch (Exception e) {
                    Log.i("MtkMediaPlayer_network", "Exception");
                    e.printStackTrace();
                }
                return;
            } else {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_setPcmMediaInfo() is called!");
            }
        } else {
            pcmMediaInfo = PcmMediaData;
        }
        Log.i("MtkMediaPlayer_network", "setPcmMediaInfo(): Leave");
    }

    private native void native_set3DVideoMode(int format);
    /**
     * format is passed to native without any check.
     */
    public void set3DVideoMode(int format) {
        if (USE_EXO_PLAYER) {
            Log.e("MtkMediaPlayer_network", "set3DVideoMode is not supported by ExoPlayer");
            return;
        }

        if (isEmulator()) {
            Log.i("MtkMediaPlayer_network", "[Emulator] native_set3DVideoMode() is called!");
            return;
        }
        
        try {
            native_set3DVideoMode(format);
        }catch (Exception e) {
            Log.i("MtkMediaPlayer_network", "Exception");
            e.printStackTrace();
        }
    }

    private native void native_seekToPosition(long position);

    /**
     * Seek to target position through the native player.
     */
    public boolean seekToPosition(long position) throws IllegalStateException {
        // Native exceptions propagate; true means only that the call returned.
        if (USE_EXO_PLAYER) {
            Log.e("MtkMediaPlayer_network", "seekToPosition is not supported by ExoPlayer");
            return false;
        }

        if (isEmulator()) {
            Log.i("MtkMediaPlayer_network", "[Emulator] native_seekToPosition() is called!");
            return true;
        }

        native_seekToPosition(position);
        return true;
    }

    private native void native_setPlayerRole(int playerRole);
    /**
     * Returns true on every path, whether or not the native call succeeded.
     */
    public boolean setPlayerRole(int playerRole) {
        if (USE_EXO_PLAYER) {
            return true;
        }

        if (isEmulator()) {
            Log.i("MtkMediaPlayer_network", "[Emulator] native_setPlayerRole() is called!");
            return true;
        }

        try {
            native_setPlayerRole(playerRole);
        }catch (Exception e) {
            Log.i("MtkMediaPlayer_network", "Exception");
            e.printStackTrace();
        }
        return true;
    }


    private native void native_setSvctxPath(String svctxPath);
    /**
     * Returns 0 in every case.
     */
    public int setSvctxPath(String p_svctx_path) {
        if (USE_EXO_PLAYER) {
            return 0;
        }

        if (isEmulator()) {
            Log.i("MtkMediaPlayer_network", "[Emulator] native_setSvctxPath() is called!");
            return 0;
        }

        try {
            native_setSvctxPath(p_svctx_path);
        }catch (Exception e) {
            Log.i("MtkMediaPlayer_network", "Exception");
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Maps the info type to the native mode: BASIC 0, REGISTRATION 1, UI_HELP 2, DACT 3, and
     * anything else, null included, to 0. The ExoPlayer path returns null without asking native.
     */
    public DivxDrmInfo getDivxDRMInfo(com.mediatek.MtkMediaPlayer.DivxDrmInfoType e_divx_type){

        Log.i("MtkMediaPlayer_network", "getDivxDRMInfo(): occur");

        if (USE_EXO_PLAYER) {
            return null;
        }

        int divx_type =0;
        boolean bSuccess = false;
        
        if(com.mediatek.MtkMediaPlayer.DivxDrmInfoType.DIVX_DRM_BASIC == e_divx_type)
        {
           divx_type = 0;
        }
        else if(com.mediatek.MtkMediaPlayer.DivxDrmInfoType.DIVX_DRM_REGISTRATION == e_divx_type)
        {
           divx_type = 1;
        }
        else if(com.mediatek.MtkMediaPlayer.DivxDrmInfoType.DIVX_DRM_UI_HELP  == e_divx_type)
        {
           divx_type = 2;
        }
        else if(com.mediatek.MtkMediaPlayer.DivxDrmInfoType.DIVX_DRM_DACT == e_divx_type)
        {
           divx_type = 3;
        }
        else 
        {
           divx_type = 0;
        }
       
        Log.i("MtkMediaPlayer_network", "getDivxDRMInfo(): occur Before Native");

        if (isEmulator()) {
            Log.i("MtkMediaPlayer_network", "[Emulator] native_getDivxDRMInfo() is called!");
        } else {
            try {
                bSuccess = native_getDivxDRMInfo(divx_type);
            }catch (Exception e) {
                Log.i("MtkMediaPlayer_network", "Exception");
                e.printStackTrace();
            }
        }

        if(bSuccess)
        {
            Log.i("MtkMediaPlayer_network", "getDivxDRMInfo(): return instance");
            return mDivxDrmInfo;
        }
        else
        {
            Log.e("MtkMediaPlayer_network", "getDivxDRMInfo(): native return failed");
            return null;
        }
    
    }

    /**
     * Reads the property on every call, so most public methods query it each time and a change
     * takes effect on the next call.
     */
    private static boolean isEmulator() {
        // true unless the mtk.inside property is set to a value other than "0"
        if(0 == SystemProperties.get("mtk.inside").length() || "0".equals(SystemProperties.get("mtk.inside"))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Add Timed text source from path
     * @param path The path of timed text source.
     */
    private native int native_addTimedTextSource(String path);
    /**
     * -1 marks the ExoPlayer path; 0 is returned on the emulator or after a native failure.
     */
    public int addTimedTextSource(String path) {

        if (USE_EXO_PLAYER) {
            Log.e("MtkMediaPlayer_network", "addTimedTextSource is not supported by ExoPlayer");
            return -1;
        }

        if (isEmulator()) {
            Log.i("MtkMediaPlayer_network", "[Emulator] native_addTimedTextSource() is called!");
            return 0;
        }

        int ret = 0;
        try {
            ret = native_addTimedTextSource(path);
        }catch (Exception e) {
            Log.i("MtkMediaPlayer_network", "Exception");
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * Support AB repeat: NONE, A, B or CANCEL ALL.
     * 
     * @param etype
     * @return true if the native call reports success, otherwise false.
     */
    private native int native_setABRepeat(int type);

    /**
     * Maps NONE, A, B and CANCEL_ALL to 0 to 3 and anything else to 0; a native result of 1 or
     * more is success, so 0 or a failure gives false. The emulator reports true.
     */
    public boolean setABRepeat(com.mediatek.MtkMediaPlayer.ABRpeatType etype) {

        if (USE_EXO_PLAYER) {
            Log.e("MtkMediaPlayer_network", "setABRepeat is not supported by ExoPlayer");
            return false;
        }

        if (isEmulator()) {
            Log.i("MtkMediaPlayer_network", "[Emulator] native_setABRepeat() is called!");
            return true;
        }
        
        int rc = 0;
        int type = 0;
        
        if(com.mediatek.MtkMediaPlayer.ABRpeatType.ABREPEAT_TYPE_NONE == etype)
        {
           type = 0;
        }
        else if(com.mediatek.MtkMediaPlayer.ABRpeatType.ABREPEAT_TYPE_A == etype)
        {
           type = 1;
        }
        else if(com.mediatek.MtkMediaPlayer.ABRpeatType.ABREPEAT_TYPE_B == etype)
        {
           type = 2;
        }
        else if(com.mediatek.MtkMediaPlayer.ABRpeatType.ABREPEAT_TYPE_CANCEL_ALL == etype)
        {
           type = 3;
        }
        else 
        {
           type = 0;
        }

        try {
            rc = native_setABRepeat(type);
        }catch (Exception e) {
            Log.i("MtkMediaPlayer_network", "Exception");
            e.printStackTrace();
        }
        return (rc >= 1) ? true : false;
        
    }
    
    /**
     * Sends a CLI command through the native player.
     * 
     * @param command
     *          command which will be sent.
     * @return
     */
    private native int native_MTVDECSendCliCommand(String command, int len);
    /**
     * len is passed through as given and is not derived from command.
     */
    public int MTVDECSendCliCommand(String command, int len)
    {
        // -1 on the ExoPlayer path, 0 on the emulator or after a native failure, otherwise the
        // native result.
        if (USE_EXO_PLAYER) {
            Log.e("MtkMediaPlayer_network", "MTVDECSendCliCommand is not supported by ExoPlayer");
            return -1;
        }

        if (isEmulator()) {
            Log.i("MtkMediaPlayer_network", "[Emulator] native_MTVDECSendCliCommand() is called!");
            return 0;
        }

        int ret = 0;
        try {
            ret = native_MTVDECSendCliCommand(command, len);
        }catch (Exception e) {
            Log.i("MtkMediaPlayer_network", "Exception");
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * @brief get title info.
     * @param eTitleindex
     *          [IN] Get title by its index.
     * @return DivxTitleInfo
     *          If successful return instance of DivxTitleInfo, otherwise return NULL 
     */
    public DivxTitleInfo getDivxTitleInfo(int eTitleindex){

        Log.i("MtkMediaPlayer_network", "getDivxTitleInfo(): occur");
        
        boolean bsucces = false;

        if (isEmulator()) {
            Log.i("MtkMediaPlayer_network", "[Emulator] native_getDivxTitleInfo() is called!");
        } else {
            try {
                bsucces = native_getDivxTitleInfo(eTitleindex);
            }catch (Exception e) {
                Log.i("MtkMediaPlayer_network", "Exception");
                e.printStackTrace();
            }
        }
        if(bsucces)
        {
            return mDivxTitleInfo;
        }
        else
        {
            Log.e("MtkMediaPlayer_network", "getDivxTitleInfo(): native return failed");
        }

        return null;
    }

    /**
     * @brief Set title info.
     * @return the native result, or 0 on emulator or when the native call fails.
     */
    public int setDivxTitleInfo(DivxTitleInfo Info){

        // Sends the title index, playlist count and hidden flag from Info; a null Info raises
        // NullPointerException inside the try, which is logged, and 0 is returned.
        Log.i("MtkMediaPlayer_network", "setDivxTitleInfo(): occur");

        int ret = 0;
        if (isEmulator()) {
            Log.i("MtkMediaPlayer_network", "[Emulator] native_setDivxTitleInfo() is called!");
        } else {
            try {
                ret = native_setDivxTitleInfo(Info.u4TitleIdx, Info.u4PlaylistNum, Info.fgHidden);
            }catch (Exception e) {
                Log.i("MtkMediaPlayer_network", "Exception");
                e.printStackTrace();
            }
        }

        return ret;
    }
    


    /**
     * @brief Get chapter info.
     * @param eTitleindex
     *          [IN] Get title by its index.
     * @param ePlaylistindex
     *          [IN] Get Chapter by its play list index.
     * @param eChapindex
     *          [IN] Get Chapter by its index in the play list.
     * @return DivxChapInfo
     *          If successful return instance of DivxChapInfo, otherwise return NULL.
     */
    public DivxChapInfo getDivxChapInfo(int eTitleindex ,int ePlaylistindex ,int eChapindex){

        Log.i("MtkMediaPlayer_network", "getDivxChapInfo(): occur");
        
        boolean bsucces = false;

        if (isEmulator()) {
            Log.i("MtkMediaPlayer_network", "[Emulator] native_getDivxTitleInfo() is called!");
        } else {
            try {
                bsucces = native_getDivxChapInfo(eTitleindex, ePlaylistindex, eChapindex);
            }catch (Exception e) {
                Log.i("MtkMediaPlayer_network", "Exception");
                e.printStackTrace();
            }
        }
        if(bsucces)
        {
            return mDivxChapInfo;
        }
        else
        {
            Log.e("MtkMediaPlayer_network", "getDivxTitleInfo(): native return failed");
        }

        return null;
    }

    /**
     * @brief Set chapter info.
     * @param Info
     *          [IN] chapter instance.           
     * @return the native result, or 0 on emulator or when the native call fails.
     */
    public int setDivxChapInfo(DivxChapInfo Info){

        // Sends the title, playlist, chapter and hidden flag from Info; like the title setter it
        // returns 0 on the emulator or after an exception.
        Log.i("MtkMediaPlayer_network", "setDivxChapInfo(): occur");

        int ret = 0;
        if (isEmulator()) {
            Log.i("MtkMediaPlayer_network", "[Emulator] native_setDivxChapInfo() is called!");
        } else {
            try {
                ret = native_setDivxChapInfo(Info.u4TitleIdx, Info.u4PlaylistIdx, Info.u4ChapIdx, Info.fgHidden);
            }catch (Exception e) {
                Log.i("MtkMediaPlayer_network", "Exception");
                e.printStackTrace();
            }
        }

        return ret;
    }

    /**
     * @brief Get play list info.
     * @param eTitleindex
     *          [IN] Get play list by its title index.
     * @param ePlayListindex
     *          [IN] Get play list by its index.
     * @return If successful return instance of DivxPlayListInfo, otherwise return NULL
     */
    public DivxPlayListInfo getDivxPlayListInfo(int eTitleindex ,int ePlayListindex){

        Log.i("MtkMediaPlayer_network", "getDivxPlayListInfo(): occur");
        
        boolean bsucces = false;

        if (isEmulator()) {
            Log.i("MtkMediaPlayer_network", "[Emulator] native_getDivxPlayListInfo() is called!");
        } else {
            try {
                bsucces = native_getDivxPlayListInfo(eTitleindex, ePlayListindex);
            }catch (Exception e) {
                Log.i("MtkMediaPlayer_network", "Exception");
                e.printStackTrace();
            }
        }
        if(bsucces)
        {
            return mDivxPlayListInfo;
        }
        else
        {
            Log.e("MtkMediaPlayer_network", "getDivxPlayListInfo(): native return failed");
        }

        return null;
    }

    /** 
     * @brief Set play list info.
     * @param Info
     *          [IN] play list instance.           
     * @return the native result, or 0 on emulator or when the native call fails.
     */
    public int setDivxPlayListInfo(DivxPlayListInfo Info){

        Log.i("MtkMediaPlayer_network", "setDivxPlayListInfo(): occur");

        int ret = 0;
        if (isEmulator()) {
            Log.i("MtkMediaPlayer_network", "[Emulator] native_setDivxPlayListInfo() is called!");
        } else {
            try {
                ret = native_setDivxPlayListInfo(Info.u4TitleIdx, Info.u4PlaylistIdx, Info.u4ChapterNum, Info.fgHidden);
            }catch (Exception e) {
                Log.i("MtkMediaPlayer_network", "Exception");
                e.printStackTrace();
            }
        }

        return ret;
    }

    /**
     * 0 on the emulator or after a native exception.
     */
    public int getDivxTitleNum(){

        Log.i("MtkMediaPlayer_network", "getDivxTitleNum(): occur");

        if (isEmulator()) {
            Log.i("MtkMediaPlayer_network", "[Emulator] native_getDivxTitleNum() is called!");
            return 0;
        }

        int u4TitleNum = 0;
        try {
            u4TitleNum = native_getDivxTitleNum();
        }catch (Exception e) {
            Log.i("MtkMediaPlayer_network", "Exception");
            e.printStackTrace();
        }
        return u4TitleNum;
    }

    public DivxPositionInfo getDivxPositionInfo(){

        Log.i("MtkMediaPlayer_network", "getDivxPositionInfo(): occur");
        
        boolean bsucces = false;

        if (isEmulator()) {
            Log.i("MtkMediaPlayer_network", "[Emulator] native_getDivxPositionInfo() is called!");
        } else {
            try {
                bsucces = native_getDivxPositionInfo();
            }catch (Exception e) {
                Log.i("MtkMediaPlayer_network", "Exception");
                e.printStackTrace();
            }
        }
        if(bsucces)
        {
            return mDivxPositionInfo;
        }
        else
        {
            Log.e("MtkMediaPlayer_network", "getDivxPositionInfo(): native return failed");
        }

        return null;
    }


    public DivxDisplayInfo getDivxDisplayInfo(int ui4_param_type, int ui4_title_idx, int ui4_playlist_idx,int ui4_chap_idx, int ui4_track_idx){

        Log.i("MtkMediaPlayer_network", "getDivxDisplayInfo(): occur");
        
        boolean bsucces = false;

        if (isEmulator()) {
            Log.i("MtkMediaPlayer_network", "[Emulator] native_getDivxDisplayInfo() is called!");
        } else {
            try {
                bsucces = native_getDivxDisplayInfo(ui4_param_type, ui4_title_idx, ui4_playlist_idx, ui4_chap_idx, ui4_track_idx);
            }catch (Exception e) {
                Log.i("MtkMediaPlayer_network", "Exception");
                e.printStackTrace();
            }
        }
        if(bsucces)
        {
            return mDivxDisplayInfo;
        }
        else
        {
            Log.e("MtkMediaPlayer_network", "getDivxDisplayInfo(): native return failed");
        }

        return null;
    }

    /**
     * The two arguments are forwarded in order as the native call's two parameters.
     */
    public int setDivxBtnInfo(int eAudioindex ,int eSubTitleindex){

        Log.i("MtkMediaPlayer_network", "setDivxBtnInfo(): occur");

        int ret = 0;
        if (isEmulator()) {
            Log.i("MtkMediaPlayer_network", "[Emulator] native_setDivxBtnInfo() is called!");
        } else {
            try {
                ret = native_setDivxBtnInfo(eAudioindex, eSubTitleindex);
            }catch (Exception e) {
                Log.i("MtkMediaPlayer_network", "Exception");
                e.printStackTrace();
            }
        }

        return ret;
    }

    /**
     * Has no emulator branch; the native int is widened to long, with 0 after an exception.
     */
    public long getDivxLastMemoryFileID(){

        Log.i("MtkMediaPlayer_network", "getDivxLastMemoryFileID(): occur");

        int iRet =0;
        try {
           iRet =   native_getDivxLastMemoryFileID();
        }catch (Exception e) {
            Log.i("MtkMediaPlayer_network", "Exception");
            e.printStackTrace();
        }
        return (long)iRet;
    }

    /**
     * Video output path for DemoPlayer, changed only by parseHeadersExo from the X-tv-output-path
     * header and applied in prepareExo and in the error-recovery prepare.
     */
    private String output = "OUTPUT_VIDEO_MAIN";
    /**
     * Last size from DemoPlayer's onVideoSizeChanged; 1 by 1 until the first report, and returned
     * as is by the ExoPlayer size getters.
     */
    private int videoWidth = 1;
    private int videoHeight = 1;
    /**
     * Set only through setVideoScalingModeExo, which accepts the two MediaPlayer fit modes.
     */
    private int videoScalingMode = MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING;
    /**
     * Latest bandwidth estimate from DemoPlayer's onBandwidthSample.
     */
    private double bitRate = 0;
    /**
     * Set when DemoPlayer reports prepared and cleared by releaseExo and resetExo; until it is
     * set, the ready state sends neither buffering-end nor seek-complete.
     */
    private boolean prepared = false;
    /**
     * Passed with laUrl to the SmoothStreaming renderer builder.
     */
    private String customData;
    private String laUrl;
    /**
     * Raised by seekToExo and cleared when the player next reaches the ready state, which is when
     * seek completion is reported.
     */
    private boolean isSeeking = false;
    /**
     * Pairs buffering-start and buffering-end info messages, so an end is sent only after a start.
     */
    private boolean buffering = false;
    /**
     * Stream source for the ExoPlayer path; prepareExo wraps it for the default renderer builder
     * and canDoSeekExo asks it whether seeking is possible.
     */
    private FrameworkDataSource.StreamDataSource dataSource;
    private boolean isSeekable = false;
    /**
     * Target and wall-clock time of the last seekToExo call, used to collapse a repeated seek to
     * the same position within 100 ms.
     */
    private int lastSeekTime= 0;
    private long lastSeekSystemTime = 0;


    public DivxLastMemoryFilePosition getDivxLastMemoryFilePosition() {
        Log.i("MtkMediaPlayer_network", "getDivxLastMemoryFilePosition(): occur");

        boolean bsucces = false;
        if (isEmulator()) {
            Log.i("MtkMediaPlayer_network", "[Emulator] native_getDivxLastMemoryFilePosition() is called!");
        } else {
            try {
                bsucces = native_getDivxLastMemoryFilePosition();
            } catch (Exception e) {
                Log.i("MtkMediaPlayer_network", "Exception");
                e.printStackTrace();
            }
        }

        if (bsucces == true) {
            return mDivxLastMemoryFilePosition;
        } else {
            Log.e("MtkMediaPlayer_network", "getDivxLastMemoryFilePosition(): native return failed");
            return null;
        }
    }

    /**
     * Passes Info whole to native; 0 on the emulator or after an exception.
     */
    public int setDivxLastMemoryFilePosition(DivxLastMemoryFilePosition Info) {
        Log.i("MtkMediaPlayer_network", "setDivxLastMemoryFilePosition(): occur");

        int ret = 0;
        if (isEmulator()) {
            Log.i("MtkMediaPlayer_network", "[Emulator] native_setDivxLastMemoryFilePosition() is called!");
        } else {
            try {
                ret = native_setDivxLastMemoryFilePosition(Info);
            } catch (Exception e) {
                Log.i("MtkMediaPlayer_network", "Exception");
                e.printStackTrace();
            }
        }

        return ret;
    }

    public int setDivxFilePosition(int type, int startPos) {
        Log.i("MtkMediaPlayer_network", "setDivxFilePosition(): occur");

        int ret = 0;
        if (isEmulator()) {
            Log.i("MtkMediaPlayer_network", "[Emulator] native_setDivxFilePosition() is called!");
        } else {
            try {
                ret = native_setDivxFilePosition(type, startPos);
            } catch (Exception e) {
                Log.i("MtkMediaPlayer_network", "Exception");
                e.printStackTrace();
            }
        }

        return ret;
    }

    /**
     * Has no emulator branch or try on the native path; on the ExoPlayer path -1 means no player
     * yet.
     */
    public int getCurrentAudioIndex() {
        int ret = 0;

        if ( USE_EXO_PLAYER == false ) {            
           ret = native_getCurrentAudioIndex();
        } else {
           ret = getCurrentAudioIndexExo();
        }
        return ret;
    }

    /**
     * Same routing as getCurrentAudioIndex, for the text track.
     */
    public int getCurrentSubtitleIndex() {
        int ret = 0;

        if ( USE_EXO_PLAYER == false ) {         
           ret = native_getCurrentSubtitleIndex();
        } else {
           ret = getCurrentSubtitleIndexExo();
        }
        return ret;
    }

    /**
     * Clears the static flag first, so each call leaves ExoPlayer on only when playertype is
     * PLAYER_ID_EXO_PLAYER; any other value, known or not, selects the native path. Returns 0 in
     * every case.
     */
    public int setPlayerType(int playertype) {
        Log.d("MtkMediaPlayer_network", "Set player type " + playertype);
        int ret = 0;
        mPlayerType = playertype;
        USE_EXO_PLAYER = false;

        if (com.mediatek.MtkMediaPlayer.PLAYER_ID_PV_PLAYER == mPlayerType) {
            Log.d("MtkMediaPlayer_network", "playertype: PV_PLAYER");
        } else if (com.mediatek.MtkMediaPlayer.PLAYER_ID_SONIVOX_PLAYER == mPlayerType) {
            Log.d("MtkMediaPlayer_network", "playertype: SONIVOX_PLAYER");
        } else if (com.mediatek.MtkMediaPlayer.PLAYER_ID_STAGEFRIGHT_PLAYER == mPlayerType) {
            Log.d("MtkMediaPlayer_network", "playertype: STAGEFRIGHT_PLAYER");
        } else if (com.mediatek.MtkMediaPlayer.PLAYER_ID_NU_PLAYER == mPlayerType) {
            Log.d("MtkMediaPlayer_network", "playertype: NU_PLAYER");
        } else if (com.mediatek.MtkMediaPlayer.PLAYER_ID_TEST_PLAYER == mPlayerType) {
            Log.d("MtkMediaPlayer_network", "playertype: TEST_PLAYER");
        } else if (com.mediatek.MtkMediaPlayer.PLAYER_ID_CMPB_PLAYER == mPlayerType) {
            Log.d("MtkMediaPlayer_network", "playertype: CMPB_PLAYER");
        } else if (com.mediatek.MtkMediaPlayer.PLAYER_ID_MTK_STREAM_PLAYER == mPlayerType) {
            Log.d("MtkMediaPlayer_network", "playertype: MTK_STREAM_PLAYER");
        } else if (com.mediatek.MtkMediaPlayer.PLAYER_ID_EXO_PLAYER == mPlayerType) {
            Log.d("MtkMediaPlayer_network", "playertype: PLAYER_ID_EXO_PLAYER");
            USE_EXO_PLAYER = true;
        } else {
            Log.d("MtkMediaPlayer_network", "playertype: 0");
        }
        return ret;
    }

    /**
     * Same rule as the int overload; a type outside the listed members, null included, stores 0 as
     * the player id and selects the native path.
     */
    public int setPlayerType(PlayerType type) {
        Log.d("MtkMediaPlayer_network", "Set player type " + type);
        int ret = 0;
        USE_EXO_PLAYER = false;

        if (PlayerType.PV_PLAYER == type) {
            mPlayerType = com.mediatek.MtkMediaPlayer.PLAYER_ID_PV_PLAYER;
            Log.d("MtkMediaPlayer_network", "playertype: PLAYER_ID_PV_PLAYER");
        } else if (PlayerType.SONIVOX_PLAYER == type) {
            mPlayerType = com.mediatek.MtkMediaPlayer.PLAYER_ID_SONIVOX_PLAYER;
            Log.d("MtkMediaPlayer_network", "playertype: PLAYER_ID_SONIVOX_PLAYER");
        } else if (PlayerType.STAGEFRIGHT_PLAYER == type) {
            mPlayerType = com.mediatek.MtkMediaPlayer.PLAYER_ID_STAGEFRIGHT_PLAYER;
            Log.d("MtkMediaPlayer_network", "playertype: PLAYER_ID_STAGEFRIGHT_PLAYER");
        } else if (PlayerType.NU_PLAYER == type) {
            mPlayerType = com.mediatek.MtkMediaPlayer.PLAYER_ID_NU_PLAYER;
            Log.d("MtkMediaPlayer_network", "playertype: PLAYER_ID_NU_PLAYER");
        } else if (PlayerType.TEST_PLAYER == type) {
            mPlayerType = com.mediatek.MtkMediaPlayer.PLAYER_ID_TEST_PLAYER;
            Log.d("MtkMediaPlayer_network", "playertype: PLAYER_ID_TEST_PLAYER");
        } else if (PlayerType.CMPB_PLAYER == type) {
            mPlayerType = com.mediatek.MtkMediaPlayer.PLAYER_ID_CMPB_PLAYER;
            Log.d("MtkMediaPlayer_network", "playertype: PLAYER_ID_CMPB_PLAYER");
        } else if (PlayerType.MTK_STREAM_PLAYER == type) {
            mPlayerType = com.mediatek.MtkMediaPlayer.PLAYER_ID_MTK_STREAM_PLAYER;
            Log.d("MtkMediaPlayer_network", "playertype: PLAYER_ID_MTK_STREAM_PLAYER");
        } else if (PlayerType.EXO_PLAYER == type) {
            mPlayerType = com.mediatek.MtkMediaPlayer.PLAYER_ID_EXO_PLAYER;
            Log.d("MtkMediaPlayer_network", "playertype: PLAYER_ID_EXO_PLAYER");
            USE_EXO_PLAYER = true;
        } else {
            mPlayerType = 0;
        }
        return ret;
    }

    /**
     * true only while cancelRead is inside its abort call; a caller can check it before release.
     */
    public boolean IsReadingBlock() {
        if (mIsReadAborting == true) {
            Log.w("MtkMediaPlayer_network", "mIsReadAborting, APP can't release instance. Release will make crash.");
        }
        return mIsReadAborting;
    }

    // Reads a system property through the getprop command.
    public static int getProperty(String proName) {
        // Runs getprop as a child process and parses the first output line as an int, so "1" gives
        // 1 while a missing or empty line, or text such as "true", gives -1. The process is
        // destroyed on every route.
        String line = null;
        Process process = null;
        int result = -1;
        try {
            process = Runtime.getRuntime().exec("getprop " + proName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            line = reader.readLine();
            Log.w("MtkMediaPlayer_network", "line =" + line);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        Log.w("MtkMediaPlayer_network", proName + "line =" + line);
        if (line != null && line.length() > 0) {
            try {
                result = Integer.valueOf(line);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;

    }

    // Sets a system property through setprop, then reads it back with getprop.
    public static int setProperty(String proName) {
        // Runs setprop with the argument, waits for it to exit, then runs getprop with the same
        // argument and parses the first line as getProperty does, returning -1 when nothing
        // numeric comes back.
        String line = null;
        Process setpropProcess = null;
        Process getpropProcess = null;
        int result = -1;

        try {
            setpropProcess = Runtime.getRuntime().exec("setprop " + proName);
            // The property is written once setprop has exited, before it is read back.
            setpropProcess.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (setpropProcess != null) {
                setpropProcess.destroy();
            }
        }

        try {
            getpropProcess = Runtime.getRuntime().exec("getprop " + proName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(getpropProcess.getInputStream()));
            line = reader.readLine();
            Log.w("MtkMediaPlayer_network", "line =" + line);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (getpropProcess != null) {
                getpropProcess.destroy();
            }
        }
        Log.w("MtkMediaPlayer_network", proName + line);
        if (line != null && line.length() > 0) {
            try {
                result = Integer.valueOf(line);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 0 on the ExoPlayer path without calling native; on the native path there is no try, so its
     * exceptions propagate.
     */
    public int setUnLockPin(int pin) {
        Log.d("MtkMediaPlayer_network", "setUnLockPin pin: " + pin);
        int ret = 0;
        if ( USE_EXO_PLAYER == false ) {          
            ret = native_setUnLockPin(pin);
        }
        return ret;
    }

    static {
        // The library has to be loaded before native_init can run; both happen once, when the
        // class is first initialized, before any constructor.
        System.loadLibrary("mediaplayer_mtk");
        native_init();
    } 

  
    // EXO PLAYER-----------------------------------------------------------------------------


    private List<Cue> cues;
    private DefaultHttpDataSource.Callback httpDataSourceCallBack;


    private void setVideoScalingModeExo(int mode) {
        // Only the two scaling modes 1 and 2 are accepted
        if(mode==MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT || mode==MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
        {
           videoScalingMode = mode;
        } else {
           throw new IllegalArgumentException("Scaling mode "+mode+" is not supported");
        }
    } 

    // set data source for EXO player
    private void setDataSourceExo(Context context, Uri uri, Map<String, String> headers) throws IOException {
        if (uri == null) {
            throw new IllegalArgumentException("uri is null");
        }

        Log.d("MtkMediaPlayer_network", "setDataSourceExo: uri=" + uri.toString());

        contentUri = uri;
        this.context = context;
        String scheme = contentUri.getScheme();
        // Only http and https sources are probed over the network; any other scheme, file and
        // content included, plays through the default renderer builder.
        if ("http".equals(scheme) || "https".equals(scheme)) {
            contentUri.toString();
            
             // The MIME header is fetched off the calling thread, which then waits for it
             Thread httpWorkThread = new Thread()  
             {    
                 @Override    
                 public void run() 
                 {
                     // Network I/O stays off the calling thread, which Android refuses on the main
                     // thread; join below makes the call block anyway, bounded by the 3-second
                     // connect and read timeouts in getMimeHeader.
                     mimeType = getMimeHeader(contentUri, headers);
                     Log.d("MtkMediaPlayer_network", "mimeType=" + mimeType);
                     contentType = getContentType(contentUri, mimeType);
                     Log.d("MtkMediaPlayer_network", "contentType=" + mimeType);
                 }
             };  

             httpWorkThread.start();
 
             try {  
                 httpWorkThread.join();  
             } catch (InterruptedException e) {  
                 // An interrupt ends the wait early, and mimeType and contentType may then not be
                 // set yet.
                 e.printStackTrace();
             } 
        } else {
            contentType = TYPE_NATIVE;
        }

        // Headers are scanned for the output path on every route, HTTP or not.
        parseHeadersExo(headers);
    }

    private void setDataSourceExo(String path) throws IOException 
    {
        // A null context is passed; getRendererBuilder hands it to the builder as is.
        setDataSourceExo(null,Uri.parse(path),null); 
    }

    private void setDataSourceExo(String path, Map<String, String> headers) throws IOException
    {
        setDataSourceExo(null,Uri.parse(path),headers); 
    }

    private void setDataSourceExo( com.google.android.exoplayer.upstream.FrameworkDataSource.StreamDataSource source, Context context)
    {
        Log.d("MtkMediaPlayer_network", "setDataSourceExo: context=" + context);

        // TYPE_NATIVE routes prepareExo to the default renderer builder, where this source gets
        // wrapped in a DLNAFrameworkDataSource.
        dataSource = source;
        this.context = context;
        contentType = TYPE_NATIVE;
    }

    private void parseHeadersExo(Map<String, String> headers) 
    {
       Log.d("MtkMediaPlayer_network", "parseHeadersExo Enter");

       // Only X-tv-output-path is read; its value is matched ignoring case, and an unrecognised
       // value leaves output unchanged.
       if( null != headers ) 
       {
           String valueOfOutputPath = headers.get("X-tv-output-path");
           if(null != valueOfOutputPath) 
           {
               Log.d("MtkMediaPlayer_network", "parseHeaders valueOfOutputPath: " + valueOfOutputPath);

               boolean OutputMain = valueOfOutputPath.equalsIgnoreCase("OUTPUT_VIDEO_MAIN");
               boolean OutputSub = valueOfOutputPath.equalsIgnoreCase("OUTPUT_VIDEO_SUB");
               boolean OutputGraph = valueOfOutputPath.equalsIgnoreCase("OUTPUT_GRAPHIC");
               if (OutputMain) {
                   output = "OUTPUT_VIDEO_MAIN";
                   Log.d("MtkMediaPlayer_network", "parseHeaders OUTPUT_VIDEO_MAIN case");
               } else if (OutputSub) {
                   output = "OUTPUT_VIDEO_SUB";
                   Log.d("MtkMediaPlayer_network", "parseHeaders OUTPUT_VIDEO_SUB case");
               } else if (OutputGraph) {
                   output = "OUTPUT_GRAPHIC";
                   Log.d("MtkMediaPlayer_network", "parseHeaders OUTPUT_GRAPHIC case");
               }              
           } 
       }

       Log.d("MtkMediaPlayer_network", "parseHeadersExo Leave!!");
    }

    /**
     * Translates native units to a DemoPlayer speed code: 1 pauses, 3 resumes normal play, and a
     * code canDoTrickExo accepts starts a trick, so FF_4X, 400000, becomes trick(5). Returns 0
     * when applied and -1 when refused or when there is no player.
     */
    public int setPlayModeExo(int speed) {
        Log.i("MtkMediaPlayer_network", "setSpeed():  , speed = " + speed);

        int ret = 0;

        if (player != null && player.getMtkPlayerControl()!=null) { 
            int exoSpeed = cmpbSpeedToExoSpeed(speed);
            if (exoSpeed == 1)
            {
               player.getMtkPlayerControl().pause();
            } 
            else if (exoSpeed == 3) 
            {
               player.getMtkPlayerControl().start();  
            } 
            else if (canDoTrickExo( convertSpeedFromInt(speed) ) ) 
            {
               player.getMtkPlayerControl().trick(exoSpeed);
            } 
            else 
            {
               ret=-1;
            }
        } 
        else {
           ret = -1;
        }

        return ret;
    }

    public int setPlayModeExo(com.mediatek.MtkMediaPlayer.PlayerSpeed speed) {
        return setPlayModeExo(convertSpeedToInt(speed));
    }

    /**
     * Reverses cmpbSpeedToExoSpeed; a code with no mapping here, 2 among them, and the no-player
     * case return -1, which getPlayMode turns into SPEED_ZERO.
     */
    public int getPlayModeExo() {
        int ret = 0;
        
        if (player != null && player.getMtkPlayerControl()!=null) {
            int speed = player.getMtkPlayerControl().getCurrentSpeed();
            switch (speed) 
            {
               case 1: ret=PLYER_CTRL_SPEED_ZERO; break;                 
               case 3: ret=PLYER_CTRL_SPEED_1X; break;
               case 4: ret=PLYER_CTRL_SPEED_FF_2X; break;
               case 5: ret=PLYER_CTRL_SPEED_FF_4X; break;
               case 6: ret=PLYER_CTRL_SPEED_FF_8X; break;
               case 7: ret=PLYER_CTRL_SPEED_FF_16X; break;
               case 8: ret=PLYER_CTRL_SPEED_FF_32X; break;
               case 9: ret=PLYER_CTRL_SPEED_FR_2X; break;
               case 10: ret=PLYER_CTRL_SPEED_FR_4X; break;
               case 11: ret=PLYER_CTRL_SPEED_FR_8X; break;
               case 12: ret=PLYER_CTRL_SPEED_FR_16X; break;
               case 13: ret=PLYER_CTRL_SPEED_FR_32X; break;
               case 14: ret=PLYER_CTRL_SPEED_SF_1_2X; break;
               case 15: ret=PLYER_CTRL_SPEED_SF_1_4X; break;
               case 16: ret=PLYER_CTRL_SPEED_SF_1_8X; break;
               case 17: ret=PLYER_CTRL_SPEED_SF_1_16X; break;
               case 18: ret=PLYER_CTRL_SPEED_SF_1_32X; break;
               case 19: ret=PLYER_CTRL_SPEED_SR_1_2X; break;
               case 20: ret=PLYER_CTRL_SPEED_SR_1_4X; break;
               case 21: ret=PLYER_CTRL_SPEED_SR_1_8X; break;
               case 22: ret=PLYER_CTRL_SPEED_SR_1_16X; break;
               case 23: ret=PLYER_CTRL_SPEED_SR_1_32X; break;
               default:
                 ret = -1;
                 break;
            }
        } else {
           ret = -1;
        }

        return ret;
    }

    /**
     * Stepping is refused when code 2 cannot be applied, when the duration is not positive, or
     * when video tracks exist but none is selected; otherwise trick(2) is issued and seek
     * completion is posted at once.
     */
    private boolean stepExo()
    {
        Log.d("MtkMediaPlayer_network", "stepExo called.");
        boolean ret = false;
        
        if (player != null && player.getMtkPlayerControl()!=null) {
            if( !player.getMtkPlayerControl().canTrick(2) ||
                player.getMtkPlayerControl().getDuration() <= 0 || 
                ( (player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_VIDEO) > 0) && 
                (player.getMtkPlayerControl().getSelectedTrack(DemoPlayer.TYPE_VIDEO) == -1)) ) 
            {
               ret = false;
            } 
            else 
            {
               player.getMtkPlayerControl().trick(2);
               ret = true;
               if(ret == true ) {
                  if(eventHandler != null) { 
                    Log.d("MtkMediaPlayer_network", "sendEmptyMessage MTK_MEDIA_EXO_ON_SEEK_COMPLETE");
                    // Value 6006 is handled by ExoHanlderCallback as a seek completion.
                    eventHandler.sendEmptyMessage(MTK_MEDIA_SEEK_COMPLETE);
                  }
               }
            }
        }

        Log.i("MtkMediaPlayer_network", "stepExo Leave");

        return ret;
    }


    /**
     * Accepts an audio index below the track count, or the value 255; any other value, or no
     * player, returns false.
     */
    private boolean setAudioTrackExo(int track)
    {
        boolean ret = false;
	if (player != null && player.getMtkPlayerControl() != null) {
            if(track >= 0 && track < player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_AUDIO))
            {
                player.getMtkPlayerControl().setSelectedTrack(DemoPlayer.TYPE_AUDIO,track);
                ret = true;
            } 
            else if (track == 255) 
            {
                // 255 deselects the audio track
                player.getMtkPlayerControl().setSelectedTrack(DemoPlayer.TYPE_AUDIO,-1);
                ret = true;
            }
        }

        return ret;
    }

    /**
     * -1 until a player exists.
     */
    private int getBufferPercentExo()
    {
        int ret = -1;
	if (player != null && player.getMtkPlayerControl() != null) {
            ret = player.getMtkPlayerControl().getBufferPercentage();
        }
        return ret;
    }

    /**
     * value 1 selects text track 0 when at least one exists and value 0 deselects text; other
     * values and the no-player case return false.
     */
    private boolean onSubtitleTrackExo(int value)
    {
        boolean ret = false;

	if (player != null && player.getMtkPlayerControl() != null) {
            if(value==1)
            {
                // Select the first subtitle track
                if( player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_TEXT) > 0 ) 
                {
                   player.getMtkPlayerControl().setSelectedTrack(DemoPlayer.TYPE_TEXT,0);
                    ret = true;
                }
            }
            else if(value==0)
            {
                // Disable the subtitle
                player.getMtkPlayerControl().setSelectedTrack(DemoPlayer.TYPE_TEXT,-1);
                ret = true;
            }
        }

        return ret;
    }
    
    private boolean setSubtitleDataSourceExo(String uri)
    {
        // not support for current EXO ported player
        return false;
    }
  
    private boolean setSubtitleDataSourceExExo(String UriSub,String UriIdx)
    {
        // not support for current EXO ported player
        return false;
    }  

    /**
     * True only for a positive duration and a speed whose DemoPlayer code lies in 4..23, the fast
     * and slow speeds; normal play maps to 3 and pause to 1, so both give false, as does an
     * unmapped speed at -1 or a missing player.
     */
    private boolean canDoTrickExo(com.mediatek.MtkMediaPlayer.PlayerSpeed speed) 
    {
        boolean ret = false;

	if (player != null && player.getMtkPlayerControl() != null) {
            if( player.getMtkPlayerControl().getDuration() <= 0 ) 
            {
               ret = false;
            } 
            else 
            {
               int s = convertSpeedToInt(speed);
               int speedExo = cmpbSpeedToExoSpeed(s);
               if(speedExo >= 4 && speedExo <= 23)
               {
                   ret = true;
               } 
               else 
               {
                   ret = false;
               }
            }
        }

        return ret;
    }    

    /**
     * A source reporting that it cannot seek refuses first. Without a player the answer is true;
     * with one, a non-positive duration or a running trick refuses.
     */
    private boolean canDoSeekExo()
    {
        if(dataSource!=null &&  (!dataSource.isSeekable()) ) {
           return false;
        }
			
        boolean ret = true;
        
	if (player != null && player.getMtkPlayerControl() != null) {
            if( ( player.getMtkPlayerControl().getDuration() <= 0 ) || 
            isTrickingExo() == true ) 
            {
                ret = false;
            }
        } 
		
        return ret;
    }      

    /**
     * Codes 2 and 4..23 count as trick play; 1 and 3, the pause and normal codes from
     * cmpbSpeedToExoSpeed, do not, and neither does the no-player case.
     */
    private boolean isTrickingExo()
    {
	boolean ret = false;
        int currentSpeed = -1;

	if (player != null && player.getMtkPlayerControl() != null) {
            currentSpeed = player.getMtkPlayerControl().getCurrentSpeed();
            if (currentSpeed == 2 ) 
            {
                ret = true;
            } 
            else if(currentSpeed>=4&&currentSpeed<=23) 
            {
                ret = true;
            } 
            else 
            {
                ret = false;
            }
        }

        return ret;
    }          

    /**
     * Same acceptance rule as setAudioTrackExo, applied to text tracks.
     */
    private boolean setSubtitleTrackExo(int track) 
    {
        Log.d("MtkMediaPlayer_network", "setSubtitleTrackExo called. track=" + track);

        boolean ret = false;

	if (player != null && player.getMtkPlayerControl() != null) {
            if(track >= 0 && track < player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_TEXT))
            {
                player.getMtkPlayerControl().setSelectedTrack(DemoPlayer.TYPE_TEXT,track);
                ret = true;
            }
            else if (track == 255) 
            {
                // disable subtitle rendering
                player.getMtkPlayerControl().setSelectedTrack(DemoPlayer.TYPE_TEXT,-1);
                ret = true;
            }
        }

        return ret;
    }

    private int getCurrentAudioIndexExo() {
        int ret = -1;

        if (player != null && player.getMtkPlayerControl() != null) {
            ret = player.getMtkPlayerControl().getSelectedTrack(DemoPlayer.TYPE_AUDIO);
        }
        return ret;
    }

    private int getCurrentSubtitleIndexExo() {
        int ret = -1;

        if (player != null && player.getMtkPlayerControl() != null) {
            ret = player.getMtkPlayerControl().getSelectedTrack(DemoPlayer.TYPE_TEXT);
        }
        return ret;
    }

    /**
     * A stored estimate of 2,097,152 gives 2.0.
     */
    private double getDownloadRateExo() {
        // Scales the stored bit rate down by 2^20
        return bitRate/1048576;
    }

    /**
     * Does nothing before prepareExo has built a player.
     */
    private void startExo() {
        if (player != null && player.getMtkPlayerControl() != null) {
            player.getMtkPlayerControl().start();
        }
    }

  private static final String LOG_TAG = "MtkMediaPlayer_network";

  /**
   * arg1 values of MTK_MEDIA_INFO messages on the ExoPlayer path; 3, 702 and 801 are also compared
   * against in the native EventHandler.
   */
  private static final int MTK_MEDIA_INFO_VIDEO_RENDERING_START = 3;
  private static final int MEDIA_INFO_NOT_SEEKABLE = 801;
  private static final int MTK_MEDIA_INFO_ERROR_END_OF_TRICK = -5100;

  /**
   * arg1 codes reported by the ExoPlayer listeners; the codec, audio-only, video-only and
   * end-of-trick codes travel in info messages rather than error messages.
   */
  private static final int MTK_MEDIA_ERROR_UNSUPPORTED_DRM = 263;
  private static final int MTK_MEDIA_ERROR_AUDIO_MEDIA_CODEC = -5000;
  private static final int MTK_MEDIA_ERROR_VIDEO_MEDIA_CODEC = -5001;
  private static final int MTK_MEDIA_ERROR_IO = -5002;
  private static final int MTK_MEDIA_ERROR_ILLEGAL_ARGUMENT = -5003;
  private static final int MTK_MEDIA_EXO_ON_VIDEO_SIZE_CHANGED = 6004;
  private static final int MTK_MEDIA_ERROR_END_OF_TRICK = -5006;
  private static final int MTK_MEDIA_ERROR_ILLEGAL_STATE = 4000;
  private static final int MTK_MEDIA_ERROR_AUDIO_ONLY = -5008;
  private static final int MTK_MEDIA_ERROR_VIDEO_ONLY = -5009;
  private static final int MTK_MEDIA_INFO_BUFFERING_START = 701;
  private static final int MTK_MEDIA_INFO_BUFFERING_END = 702;

  /**
   * what codes for eventHandler messages; each has a case in ExoHanlderCallback.
   */
  private static final int MTK_MEDIA_PREPARED = 6001;
  private static final int MTK_MEDIA_SEEK_COMPLETE = 6006;
  private static final int MTK_MEDIA_END_OF_STREAM = 6003;
  private static final int MTK_MEDIA_CUES = 6005;
  private static final int MTK_MEDIA_INFO = 6002;
  private static final int MTK_MEDIA_ERROR = 6007;

  /**
   * Has the same value, 1, as DATA_SOURCE_TYPE_DLNA, so getDurationExo's server-duration check
   * applies to DLNA sources.
   */
  private static final int DATA_SOURCE_TYPE_WEBSERVER = 1;

  /**
   * Builds a new DemoPlayer each time, releasing any previous one first, wires its listeners to
   * eventHandler, then prepares it with playWhenReady false so playback waits for start. It runs
   * on the calling thread for prepare and on the thread prepareAsync starts otherwise.
   */
  private void prepareExo() {
    if (player != null) {
      player.release();
      player = null;
    }

    DemoPlayer.RendererBuilder rendererBuilder = getRendererBuilder();
    // Only the default renderer builder with a stream source gets the DLNA data source, which also
    // carries the PCM info set earlier.
    if (rendererBuilder instanceof DefaultRendererBuilder && dataSource != null) {
      DLNAFrameworkDataSource dlnaDataSource = new DLNAFrameworkDataSource(dataSource, pcmMediaInfo);
      ((DefaultRendererBuilder)rendererBuilder).setDataSource(dlnaDataSource);
    }

    player = new DemoPlayer(rendererBuilder);

    player.addListener(new DemoPlayer.Listener() {
      @Override
      public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float
          pixelWidthHeightRatio) {
        // The size is stored before the message is posted, so the handler reads the values at
        // delivery time.
        videoWidth = width;
        videoHeight = height;
        if (eventHandler != null) {
          eventHandler.sendEmptyMessage(MTK_MEDIA_EXO_ON_VIDEO_SIZE_CHANGED);
        }
      }

      @Override
      public void onError(Exception e) {
        // Classifies the exception into an arg1 code and a level. Codec errors with tracks of that
        // type become info (MTK_MEDIA_ERROR_VIDEO_MEDIA_CODEC or
        // MTK_MEDIA_ERROR_AUDIO_MEDIA_CODEC); a video codec error with no video track becomes
        // MTK_MEDIA_ERROR_IO at error level. Exceptions matching no branch keep the code 1.
        int errorType = 1;
        // 0 and 1 are the audio and video codec failures; any other error keeps -1.
        int codecError = ExoPlaybackException.CODEC_ERROR_NONE;
        String logContent = "error";
        if (e instanceof UnsupportedDrmException) {
          errorType = MTK_MEDIA_ERROR_UNSUPPORTED_DRM;
        } else if (e instanceof ExoPlaybackException && e
            .getCause() instanceof IllegalArgumentException) {
          errorType = MTK_MEDIA_ERROR_ILLEGAL_ARGUMENT;
        } else if (e instanceof ExoPlaybackException) {
          // codecErrorType says which decoder failed; otherwise the cause decides, with
          // IOException giving the I/O code, IllegalStateException 4000, and a source without
          // video or audio tracks the I/O code as well.
          codecError = ((ExoPlaybackException) e).codecErrorType;
          if (codecError == ExoPlaybackException.CODEC_ERROR_VIDEO) { // video codec
            if (player.getTrackCount(DemoPlayer.TYPE_VIDEO) == 0) {
              errorType = MTK_MEDIA_ERROR_IO;
            } else {
              errorType = MTK_MEDIA_ERROR_VIDEO_MEDIA_CODEC;
              logContent = "info";
            }
          } else if (codecError == ExoPlaybackException.CODEC_ERROR_AUDIO) { // audio codec
            if (player.getTrackCount(DemoPlayer.TYPE_AUDIO) == 0) {
              errorType = MTK_MEDIA_ERROR_IO;
            } else {
              errorType = MTK_MEDIA_ERROR_AUDIO_MEDIA_CODEC;
              logContent = "info";
            }
          } else if (e.getCause() instanceof IOException) {
            errorType = MTK_MEDIA_ERROR_IO;
          } else if (e.getCause() instanceof IllegalStateException) {
            errorType = MTK_MEDIA_ERROR_ILLEGAL_STATE;
          } else if (player != null && player.getMtkPlayerControl() != null && player
              .getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_VIDEO) == 0 && player
              .getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_AUDIO) == 0) {
            errorType = MTK_MEDIA_ERROR_IO;
          }
        } else if (e instanceof IOException) {
          errorType = MTK_MEDIA_ERROR_IO;
        }

        /* 1. when now level is ERROR and there has a error listener, drop message to JAVA level. */
        if ("error".equals(logContent) && mOnErrorListener != null) {
          Message msg = Message.obtain();
          msg.what = MTK_MEDIA_ERROR;
          msg.arg1 = errorType;
          msg.arg2 = 0;
          eventHandler.sendMessage(msg);
          // An error-level report ends here, so no replay is attempted after it.
          return;
        /* 2. when now level is INFO and there has an info listener, drop message to JAVA level. */
        } else if ("info".equals(logContent) && mOnInfoListener != null) {
          // Info-level reports do not return, so the replay check below still runs.
          Message msg = Message.obtain();
          msg.what = MTK_MEDIA_INFO;
          msg.arg1 = errorType;
          msg.arg2 = 0;
          eventHandler.sendMessage(msg);
        }

        // Codec failures try a replay in place unless both the audio and video renderers are
        // unsupported, and only while playback is meant to be running, as mStayAwake shows.
        if (codecError == ExoPlaybackException.CODEC_ERROR_VIDEO || codecError == ExoPlaybackException.CODEC_ERROR_AUDIO) {
          boolean renderersUnsupported[] = player.getRenderersUnsupported();
          boolean bothUnsupported = (renderersUnsupported[DemoPlayer.TYPE_AUDIO] && renderersUnsupported[DemoPlayer.TYPE_VIDEO]);
          if (!bothUnsupported && mStayAwake) {
            Log.i(LOG_TAG, "Catch MediaCodec error, try to replay it!");
            // The replay re-applies the output path and the surface, in the same order prepareExo
            // uses for a new player.
            player.setOutputPath(output);
            player.prepare();
            if (player != null) {
              player.setSurface(surface);
            }
          }
        }
      }

      @Override
      public void onStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
        case DemoPlayer.STATE_BUFFERING:
          // Buffering during trick play is not reported, so tricks produce no buffering info.
          if (eventHandler != null && isTrickingExo() == false) {
            buffering = true;
            Message msg = Message.obtain();
            msg.what = MTK_MEDIA_INFO;
            msg.arg1 = MTK_MEDIA_INFO_BUFFERING_START;
            msg.arg2 = 0;
            eventHandler.sendMessage(msg);
          }
          break;
        case DemoPlayer.STATE_READY:
          // Ready-state reports wait for prepared, so the initial preparation produces neither
          // buffering-end nor seek-complete.
          if (eventHandler != null && prepared) {
            if (buffering) {
              buffering = false;
              Message msg = Message.obtain();
              msg.what = MTK_MEDIA_INFO;
              msg.arg1 = MTK_MEDIA_INFO_BUFFERING_END;
              msg.arg2 = 0;
              eventHandler.sendMessage(msg);
            }
            // A pending seek's completion is sent once, and isSeeking is cleared so a later ready
            // state does not repeat it.
            if (isSeeking) {
              eventHandler.sendEmptyMessage(MTK_MEDIA_SEEK_COMPLETE);
              isSeeking = false;
            }
          }
          break;
        case DemoPlayer.STATE_ENDED:
          if (eventHandler != null) {
            Message msg = Message.obtain();
            // An ended state with neither a video nor an audio track is reported as an I/O error
            // instead of completion.
            if (player != null && player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_VIDEO) == 0
                && player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_AUDIO) == 0) {
              msg.what = MTK_MEDIA_ERROR;
              msg.arg1 = MTK_MEDIA_ERROR_IO;
              msg.arg2 = 0;
            } else {
              msg.what = MTK_MEDIA_END_OF_STREAM;
            }
            eventHandler.sendMessage(msg);
          }
          break;
        default:
          break;
        }
      }

      @Override
      public void onInfo(int info) {
        switch (info) {
        case 3: // MTK_INFO_TYPE_PREPARED
          Log.d(LOG_TAG, "onInfo recive MTK_INFO_TYPE_PREPARED");
          // prepared is set before the message is posted, so ready-state reports are already
          // enabled when it is handled.
          prepared = true;
          eventHandler.sendEmptyMessage(MTK_MEDIA_PREPARED);

          if (player != null && player.getMtkPlayerControl() != null) {
            int videoTrackCount = player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_VIDEO);
            int audioTrackCount = player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_AUDIO);
            int textTrackCount = player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_TEXT);
            Log.d(LOG_TAG, "videoTrackCount=" + videoTrackCount
                + ", audioTrackCount=" + audioTrackCount + ", textTrackCount=" + textTrackCount);

            // Audio-only needs zero text and video tracks with at least one audio track, and
            // video-only is the mirror case; both are sent as info, not errors.
            if (textTrackCount == 0 && videoTrackCount == 0 && audioTrackCount != 0) {
              Log.d(LOG_TAG, "send audio only message");
              Message msg = Message.obtain();
              msg.what = MTK_MEDIA_INFO;
              msg.arg1 = MTK_MEDIA_ERROR_AUDIO_ONLY;
              msg.arg2 = 0;
              eventHandler.sendMessage(msg);
            } else if (textTrackCount == 0 && audioTrackCount == 0 && videoTrackCount != 0) {
              Log.d(LOG_TAG, "send video only message");
              Message msg = Message.obtain();
              msg.what = MTK_MEDIA_INFO;
              msg.arg1 = MTK_MEDIA_ERROR_VIDEO_ONLY;
              msg.arg2 = 0;
              eventHandler.sendMessage(msg);
            }

            if (player != null) {
              // A source that can seek in neither direction is reported as not seekable.
              if (player.getMtkPlayerControl().canSeekForward() == false
                  && player.getMtkPlayerControl().canSeekBackward() == false) {
                Message msg = Message.obtain();
                msg.what = MTK_MEDIA_INFO;
                msg.arg1 = MEDIA_INFO_NOT_SEEKABLE;
                msg.arg2 = 0;
                eventHandler.sendMessage(msg);
              }
            }
          }

          // Rendering start is reported after every prepare, even when there is no video track.
          Log.d(LOG_TAG, "onInfo send MEDIA_INFO_VIDEO_RENDERING_START");
          Message msg = Message.obtain();
          msg.what = MTK_MEDIA_INFO;
          msg.arg1 = MTK_MEDIA_INFO_VIDEO_RENDERING_START;
          msg.arg2 = 0;
          eventHandler.sendMessage(msg);

          break;
        default:
          break;
        }
      }
    });

    player.setInfoListener(new DemoPlayer.InfoListener() {
      @Override
      public void onVideoFormatEnabled(Format format, int trigger,
                                       long mediaTimeMs) {
      }

      @Override
      public void onLoadStarted(int sourceId, long length, int type, int trigger, Format format,
          long mediaStartTimeMs, long mediaEndTimeMs){
      }

      @Override
      public void onLoadCompleted(int sourceId, long bytesLoaded, int type, int trigger, Format
          format, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long
          loadDurationMs){
      }

      @Override
      public void onDroppedFrames(int count, long elapsed) {
      }

      @Override
      public void onDecoderInitialized(String decoderName,
                                       long elapsedRealtimeMs, long initializationDurationMs) {
      }

      @Override
      public void onBandwidthSample(int elapsedMs, long bytes, long bitrateEstimate) {
        // This is the only InfoListener callback that keeps data; the others are empty.
        bitRate = bitrateEstimate;
      }

      @Override
      public void onAvailableRangeChanged(int sourceId, TimeRange availableRange) {
      }

      @Override
      public void onAudioFormatEnabled(Format format, int trigger, long mediaTimeMs) {
      }
    });

    player.getMtkPlayerControl().setCaptionListener(new MtkPlayerControl.CaptionListener() {
      @Override
      public void onCues(List<Cue> cues) {
        Log.d(LOG_TAG, "onCues called");

        // During trick play cues are neither stored nor delivered.
        if (isTrickingExo() == true) {
          Log.v(LOG_TAG, "Tricking...don't show subtitles");
          cues = null;
        } else {
          // Stored for getCues; the posted message only tells the listener that new cues exist.
          MtkMediaPlayer.this.cues = cues;

          if (cues != null && cues.size() > 0) {
            Log.d(LOG_TAG, "cues != null; cues.size = " + cues.size());
            for (Cue c : cues) {
              Log.d(LOG_TAG, "cue.text=" + c.text);
            }
          }

          if (eventHandler != null) {
            Message msg = Message.obtain();
            msg.what = MTK_MEDIA_CUES;
            msg.obj = cues;
            eventHandler.sendMessage(msg);
          }
        }
      }
    });

    player.getMtkPlayerControl().addListener(new MtkPlayerControl.Listener() {
      public void onTrackStateChanged(int rendererIndex, int trackIndex, boolean trackEnabled) {}
      public void onPrepared() {}
      public void onSeekReadyInTrick() {}
      public void onTrickEnded(int playState, int errorCode) {
        if (player != null && player.getMtkPlayerControl() != null) {
          Message msg = Message.obtain();
          // errorCode 0 means the trick ended normally and is reported as info, with a code that
          // depends on whether video tracks exist; any other code is reported as end of stream,
          // which reaches the completion listener.
          if (errorCode == 0) {
            msg.what = MTK_MEDIA_INFO;
            if (player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_VIDEO) > 0) {
              // -5100 when video tracks exist and -5006 for sources without video; both travel as
              // info codes.
              msg.arg1 = MTK_MEDIA_INFO_ERROR_END_OF_TRICK;
            } else {
              msg.arg1 = MTK_MEDIA_ERROR_END_OF_TRICK;
            }
            msg.arg2 = 0;
          } else {
            msg.what = MTK_MEDIA_END_OF_STREAM;
          }
          eventHandler.sendMessage(msg);
        }
      }
    });

    // The output path is set before prepare, the same order the error recovery uses.
    player.setOutputPath(output);
    player.prepare();
    // The surface saved by setDisplay or setSurface is attached, and playback stays paused until
    // start.
    if (player != null) {
      player.setSurface(surface);
      player.setPlayWhenReady(false);
    }
  }

  /**
   * quitSafely lets messages already due on the Looper finish before the prepareAsync thread
   * exits.
   */
  private void stopExo() {
    if (player != null) {
      player.release();
      player = null;
    }

    if (myLooper != null) {
      myLooper.quitSafely();
      myLooper = null;
    }
  }

  /**
   * Does nothing when no player exists yet.
   */
  private void pauseExo() {
    Log.i(LOG_TAG, "pauseExo(): Enter");
    if (player != null && player.getMtkPlayerControl() != null) {
      player.getMtkPlayerControl().pause();
      Log.d(LOG_TAG, "DlnaPlayer_Pause PASS!!");
    }
    Log.i(LOG_TAG, "pauseExo(): Leave");
  }

  private int getVideoWidthExo() {
    return videoWidth;
  }

  private int getVideoHeightExo() {
    return videoHeight;
  }

  /**
   * false when no player exists.
   */
  private boolean isPlayingExo() {
    boolean ret = false;
    if (player != null) {
      ret = player.getMtkPlayerControl().isPlaying();
    } else {
      ret = false;
    }

    return ret;
  }

  private void seekToExo(int msec) {
    // A second seek to the same msec within 100 ms of the previous call skips the player and
    // reports completion at once: seekTo(5000) at t=0 and again at t=50 ms performs one seek.
    // Otherwise isSeeking is raised and completion is reported when the player is ready again. The
    // time and target are recorded even when there is no player.
    Log.d(LOG_TAG, "seekToExo called : msec=" + msec);
    long currentSystemTime = System.currentTimeMillis();
    if (player != null) {

      if ((currentSystemTime - lastSeekSystemTime) < 100 && lastSeekTime == msec) {
        if (eventHandler != null) {
          eventHandler.sendEmptyMessage(MTK_MEDIA_SEEK_COMPLETE);
          Log.d(LOG_TAG, "DlnaPlayer_Seek PASS MTK_MEDIA_EXO_ON_SEEK_COMPLETE!!");
        } else {
          Log.e(LOG_TAG, "eventHandler is null");
        }
      } else {
        isSeeking = true;
        player.getMtkPlayerControl().seekTo(msec);
        Log.d(LOG_TAG, "DlnaPlayer_Seek PASS seekTo(msec)!!");
      }
    } else {
      Log.e(LOG_TAG, "player is null");
    }

    lastSeekSystemTime = currentSystemTime;
    lastSeekTime = msec;
  }

  private int getCurrentPositionExo() {
    Log.d(LOG_TAG, "getCurrentPositionExo called");
    // -1 before a player exists.
    int ret = -1;

    if (player != null && player.getMtkPlayerControl() != null) {
      ret = player.getMtkPlayerControl().getCurrentPosition();
      Log.d(LOG_TAG, "getCurrentPositionExo ret:" + ret);
        if (ret > 3000 && ret < 5000)
            Log.d(LOG_TAG, "DlnaPlayer_Play_To_5S PASS!!");
    }
    return ret;
  }

  /**
   * 0 before a player exists; a DLNA server duration replaces the player's value, as on the native
   * path.
   */
  private int getDurationExo() {
    Log.d(LOG_TAG, "getDurationExo called");
    int ret = 0;
    if (player != null && player.getMtkPlayerControl() != null) {
      ret = player.getMtkPlayerControl().getDuration();
    }

    if (mDataSourceType == DATA_SOURCE_TYPE_WEBSERVER
            && mStreamDuration > 0 && mStreamDuration * 1000 != ret) {
      ret = (int) mStreamDuration * 1000;
      Log.d(LOG_TAG, "Server duration" + ret);
    }

    return ret;
  }

  /**
   * Releases the player and clears the listeners, the PCM info, the stream source and the prepared
   * flag.
   */
  private void releaseExo() {
    Log.d(LOG_TAG, "releaseExo() called");
    if (player != null) {
      player.release();
      player = null;
    }

    httpDataSourceCallBack = null;
    mOnPreparedListener = null;
    mOnVideoSizeChangedListener = null;
    mOnBufferingUpdateListener = null;
    mOnSeekCompleteListener = null;
    mOnCompletionListener = null;
    mOnInfoListener = null;
    pcmMediaInfo = null;
    dataSource = null;
    prepared = false;
  }

  /**
   * Same as releaseExo plus quitting the prepareAsync Looper, so a later prepareAsync starts a new
   * thread.
   */
  private void resetExo() {
    Log.d(LOG_TAG, "resetExo() called");
    if (player != null) {
      player.release();
      player = null;
    }

    if (myLooper != null) {
      myLooper.quitSafely();
      myLooper = null;
    }

    httpDataSourceCallBack = null;
    mOnPreparedListener = null;
    mOnVideoSizeChangedListener = null;
    mOnBufferingUpdateListener = null;
    mOnSeekCompleteListener = null;
    mOnCompletionListener = null;
    mOnInfoListener = null;
    pcmMediaInfo = null;
    dataSource = null;
    prepared = false;
  }

  /**
   * Lists video formats, then audio, then text, giving one combined index space: with 1 video, 2
   * audio and 3 text tracks the indices are 0, 1-2 and 3-5. Any exception gives null, as does the
   * no-player case.
   */
  private MediaFormat[] getMediaFormatsExo() {
    Log.d(LOG_TAG, "getTrackInfoExo called");
    List<MediaFormat> mediaFormats = new ArrayList<MediaFormat>();
    MediaFormat[] result = null;

    try {
      if (player != null && player.getMtkPlayerControl() != null) {
        int count = 0;

        count = player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_VIDEO);
        for (int i = 0; i < count; i++) {
          mediaFormats.add(player.getMtkPlayerControl().getTrackFormat(DemoPlayer.TYPE_VIDEO, i));
        }

        count = player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_AUDIO);
        for (int i = 0; i < count; i++) {
          mediaFormats.add(player.getMtkPlayerControl().getTrackFormat(DemoPlayer.TYPE_AUDIO, i));
        }

        count = player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_TEXT);
        for (int i = 0; i < count; i++) {
          mediaFormats.add(player.getMtkPlayerControl().getTrackFormat(DemoPlayer.TYPE_TEXT, i));
        }
        result = new MediaFormat[mediaFormats.size()];
        mediaFormats.toArray(result);
      }
    } catch (Exception e) {
      Log.d(LOG_TAG, e.toString());
      result = null;
    }
    return result;
  }

  /**
   * Uses the combined index of getMediaFormatsExo: with 1 video and 2 audio tracks, index 4
   * selects text track 4 - 3 = 1.
   */
  private void selectTrackExo(int trackIndex) {
    Log.d(LOG_TAG, "selectTrackExo called. index=" + trackIndex);

    if (player != null && player.getMtkPlayerControl() != null) {
      int videoTrackCount = player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_VIDEO);
      int audioTrackCount = player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_AUDIO);

      if (trackIndex < videoTrackCount) {
        player.getMtkPlayerControl().setSelectedTrack(DemoPlayer.TYPE_VIDEO, trackIndex);
      } else if (trackIndex >= videoTrackCount && trackIndex < videoTrackCount + audioTrackCount) {
        player.getMtkPlayerControl().setSelectedTrack(DemoPlayer.TYPE_AUDIO,
            trackIndex - videoTrackCount);
      } else if (trackIndex >= videoTrackCount + audioTrackCount) {
        player.getMtkPlayerControl().setSelectedTrack(DemoPlayer.TYPE_TEXT,
            trackIndex - (videoTrackCount + audioTrackCount));
      }
    }
  }

  /**
   * Same index split as selectTrackExo, but it deselects the whole renderer for that type rather
   * than one track.
   */
  private void deselectTrackExo(int trackIndex) throws IllegalStateException {
    Log.d(LOG_TAG, "deselectTrackExo called. index=" + trackIndex);

    if (player != null && player.getMtkPlayerControl() != null) {
      int videoTrackCount = player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_VIDEO);
      int audioTrackCount = player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_AUDIO);

      if (trackIndex < videoTrackCount) {
        player.getMtkPlayerControl().setSelectedTrack(DemoPlayer.TYPE_VIDEO, -1);
      } else if (trackIndex >= videoTrackCount && trackIndex < videoTrackCount + audioTrackCount) {
        player.getMtkPlayerControl().setSelectedTrack(DemoPlayer.TYPE_AUDIO, -1);
      } else if (trackIndex >= videoTrackCount + audioTrackCount) {
        player.getMtkPlayerControl().setSelectedTrack(DemoPlayer.TYPE_TEXT, -1);
      }
    }
  }

  private String getMimeHeader(Uri uri, Map<String, String> header) {
    // Opens a connection with 3-second connect and read timeouts and keeps the content type before
    // any ';', trimmed, so "application/dash+xml; charset=UTF-8" gives "application/dash+xml".
    // Returns null on an I/O failure or an empty header.
    HttpURLConnection httpURLConnection = null;
    String mime = null;
    try {
      URL url = new URL(uri.toString());
      httpURLConnection = (HttpURLConnection) url.openConnection();
      httpURLConnection.setConnectTimeout(3000);
      httpURLConnection.setReadTimeout(3000);
      httpURLConnection.connect();
      String contentType = httpURLConnection.getContentType();
      if (!TextUtils.isEmpty(contentType)) {
        mime = contentType.split(";")[0].trim();
      }
    } catch (IOException e) {
      Log.d("MyTest", e.toString());
    } finally {
      if (httpURLConnection != null) {
        httpURLConnection.disconnect();
        httpURLConnection = null;
      }
    }
    return mime;
  }

    // Returns 0 for DASH, 1 for Smooth Streaming, 2 for HLS and 1001 for the default renderer.
    private int getContentType(Uri uri, String mimeType) {
        // MIME matches are tried before URL substrings. Without a MIME type, ".../index.m3u8" is
        // HLS and ".../video.mpd" is DASH; for Smooth Streaming ".ism" alone suffices while ".ssm"
        // also needs "Manifest", because && binds tighter than ||. A null URI gives TYPE_NATIVE.
        if (uri == null) {
            return TYPE_NATIVE;
        }

        int type = -1;
        if ("application/dash+xml".equals(mimeType)) {
            type = TYPE_DASH;
        } else if ("application/vnd.marlin.drm.actiontoken+xml".equals(mimeType)) {
            type = TYPE_DASH;
        } else if ("application/vnd.ms-sstr+xml".equals(mimeType)) {
            type = TYPE_SS;
        } else if ("application/vnd.apple.mpegurl".equals(mimeType)) {
            type = TYPE_HLS;
        } else if ("application/vnd.ms-playready.initiator+xml".equals(mimeType)
                || "application/xml".equals(mimeType)
                || (uri.toString().contains("webinife"))) {
            // The manifest location is not resolved here, so content stays empty.
            String content = null;

            if (TextUtils.isEmpty(content)) {
                return TYPE_NATIVE;
            }
            if (content.contains(".mpd")) {
                type = TYPE_DASH;
                contentUri = Uri.parse(content);
            } else if (content.contains(".ism")
                    || content.contains(".ssm")
                            && content.contains("Manifest")
                    || content.contains(".smil")
                            && content.contains("Manifest")) {
                type = TYPE_SS;
                contentUri = Uri.parse(content);
            }
        } else if (uri.toString().contains(".m3u8")) {
            type = TYPE_HLS;
        } else if (uri.toString().contains(".mpd")) {
            type = TYPE_DASH;
        } else if (uri.toString().contains(".ism")
                || uri.toString().contains(".ssm")
                        && uri.toString().contains("Manifest")) {
            type = TYPE_SS;
        } else {
            type = TYPE_NATIVE;
        }

        return type;
    }

    /**
     * Maps native units to DemoPlayer speed codes: 1 for pause, 3 for normal play, 4..8 fast
     * forward, 9..13 fast rewind, 14..18 slow forward and 19..23 slow rewind. An unmapped value
     * gives -1.
     */
    private int cmpbSpeedToExoSpeed(int cmpbSpeed) {
        int ret = -1;
        switch (cmpbSpeed) {
            case PLYER_CTRL_SPEED_FR_32X:
                ret = 13;
                break;
            case PLYER_CTRL_SPEED_FR_16X:
                ret = 12;
                break;
            case PLYER_CTRL_SPEED_FR_8X:
                ret = 11;
                break;
            case PLYER_CTRL_SPEED_FR_4X:
                ret = 10;
                break;
            case PLYER_CTRL_SPEED_FR_2X:
                ret = 9;
                break;
            case PLYER_CTRL_SPEED_SR_1_32X:
                ret = 23;
                break;
            case PLYER_CTRL_SPEED_SR_1_16X:
                ret = 22;
                break;
            case PLYER_CTRL_SPEED_SR_1_8X:
                ret = 21;
                break;
            case PLYER_CTRL_SPEED_SR_1_4X:
                ret = 20;
                break;
            case PLYER_CTRL_SPEED_SR_1_2X:
                ret = 19;
                break;
            case PLYER_CTRL_SPEED_SF_1_2X:
                ret = 14;
                break;
            case PLYER_CTRL_SPEED_SF_1_4X:
                ret = 15;
                break;
            case PLYER_CTRL_SPEED_SF_1_8X:
                ret = 16;
                break;
            case PLYER_CTRL_SPEED_SF_1_16X:
                ret = 17;
                break;
            case PLYER_CTRL_SPEED_SF_1_32X:
                ret = 18;
                break;
            case PLYER_CTRL_SPEED_1X:
                ret = 3;
                break;
            case PLYER_CTRL_SPEED_FF_2X:
                ret = 4;
                break;
            case PLYER_CTRL_SPEED_FF_4X:
                ret = 5;
                break;
            case PLYER_CTRL_SPEED_FF_8X:
                ret = 6;
                break;
            case PLYER_CTRL_SPEED_FF_16X:
                ret = 7;
                break;
            case PLYER_CTRL_SPEED_FF_32X:
                ret = 8;
                break;
            case PLYER_CTRL_SPEED_ZERO:
                ret = 1;
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * Chooses the builder from contentType and, for DASH, drmType; the PlayReady case sends
     * drmHeader widened by StringToByteArray, while the Marlin cases send the raw bytes of the
     * header or of the URI. Unknown types throw IllegalStateException out of prepareExo.
     */
    private DemoPlayer.RendererBuilder getRendererBuilder() {
        Log.d("MtkMediaPlayer_network", "getRendererBuilder: context = " + context);

        if (TextUtils.isEmpty(userAgent)) {
            userAgent = "ExoPlayer";
        }

        switch (contentType) {
            case TYPE_NATIVE:
                return new DefaultRendererBuilder(context, contentUri);
            case TYPE_DASH:
                switch (drmType) {
                    case DRM_TYPE_UNKNOWN:
                        return new DashRendererBuilder(context, userAgent, contentUri.toString(),
                                null, null);
                    case DRM_TYPE_WINDWINE:
                        return new DashRendererBuilder(context, userAgent, contentUri.toString(),
                                new WidevineTestMediaDrmCallback("", ""), null);
                    case DRM_TYPE_PLAYREADY:
                        return new DashRendererBuilder(context, userAgent, contentUri.toString(),
                                new PlayreadyTestMediaDrmCallback(),
                                drmHeader == null ? null : StringToByteArray(drmHeader));
                    case DRM_TYPE_MARLIN_NAUTILUS_BB:
                        return new DashRendererBuilder(context, userAgent, contentUri.toString(),
                                new MarlinNautilusTestMediaDrmCallback(),
                                drmHeader.getBytes());
                    case DRM_TYPE_MARLIN_NAUTILUS_MS3:
                        return new DashRendererBuilder(context, userAgent, contentUri.toString(),
                                new MarlinNautilusTestMediaDrmCallback(),
                                contentUri.toString().getBytes());
                    case DRM_TYPE_MARLIN_INTERTRUST_BB:
                        return new DashRendererBuilder(context, userAgent, contentUri.toString(),
                                new MarlinIntertrustTestMediaDrmCallback(),
                                drmHeader.getBytes());
                    case DRM_TYPE_MARLIN_INTERTRUST_MS3:
                        return new DashRendererBuilder(context, userAgent, contentUri.toString(),
                                new MarlinIntertrustTestMediaDrmCallback(),
                                contentUri.toString().getBytes());
                    default:
                        throw new IllegalStateException("Unsupported drm type: " + drmType);
                }
            case TYPE_SS:
                return new SmoothStreamingRendererBuilder(context, userAgent, contentUri.toString(),
                        new SmoothStreamingTestMediaDrmCallback(laUrl),
                        drmHeader, customData);
            case TYPE_HLS:
                return new HlsRendererBuilder(context, userAgent, contentUri.toString());
            case TYPE_OTHER:
                return new ExtractorRendererBuilder(context, userAgent, contentUri);
            default:
                throw new IllegalStateException("Unsupported type: " + contentType);
        }
    }

    // Widens each byte of the string to two bytes with a zero high byte.
    private static byte[] StringToByteArray(String lastString) {
        // "ab" becomes the bytes a, 0, b, 0: each byte is followed by a zero, which for characters
        // below 128 is UTF-16 little-endian.
        byte[] src = lastString.getBytes();
        byte[] des = new byte[lastString.length() * 2];
        for (int i = 0; i < lastString.length(); i ++) {
            des[i * 2] = src[i];
            des[i * 2 + 1] = 0;
        }
        return des;
    }

    /**
     * null on the native path and when ExoPlayer has no tracks or no player; otherwise one
     * MtkTrackInfo per format, in video, audio, text order.
     */
    public MtkTrackInfo[] mtkGetTrackInfo() throws IllegalStateException {
        Log.d("MtkMediaPlayer_network", "mtkGetTrackInfo called");
        MtkTrackInfo[] ret = null;

        if (!USE_EXO_PLAYER) {
            Log.d("MtkMediaPlayer_network", "Not work for DLNA cmpb case, binder issue");
            return ret;
        }

        MediaFormat[] trackInfo = getTrackInfoExo();

        if (trackInfo != null && trackInfo.length > 0) {
            ret = new MtkTrackInfo[trackInfo.length];
            for (int i = 0; i < trackInfo.length; ++i) {
                ret[i] = new MtkTrackInfo(trackInfo[i]);
            }
        }
        return ret;
    }

    /**
     * Builds the same list as getMediaFormatsExo.
     */
    private MediaFormat[] getTrackInfoExo() {
        Log.d("MtkMediaPlayer_network", "getTrackInfoExo called");

        List<MediaFormat> res = new ArrayList<>();
        int count = 0;
        MediaFormat[] ret = null;

        try {
            if (player != null && player.getMtkPlayerControl() != null) {
                count = player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_VIDEO);
                for (int i = 0; i < count; i++) {
                    res.add(player.getMtkPlayerControl().getTrackFormat(DemoPlayer.TYPE_VIDEO, i));
                }

                count = player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_AUDIO);
                for (int i = 0; i < count; i++) {
                    res.add(player.getMtkPlayerControl().getTrackFormat(DemoPlayer.TYPE_AUDIO, i));
                }

                count = player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_TEXT);
                for (int i = 0; i < count; i++) {
                    res.add(player.getMtkPlayerControl().getTrackFormat(DemoPlayer.TYPE_TEXT, i));
                }

                ret = new MediaFormat[res.size()];
                res.toArray(ret);
            }
        } catch (Exception e) {
            Log.d("MtkMediaPlayer_network", e.toString());
            ret = null;
        }

        return ret;
    }

    /**
     * Runs on eventHandler's Looper and turns each MTK_MEDIA_* message into a listener call.
     * Returning false for unknown codes lets Handler fall back to its own handleMessage. An error
     * here does not also trigger completion, unlike in the native EventHandler, and listener
     * return values are ignored.
     */
    private class ExoHanlderCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            boolean ret = true;
            switch (msg.what) {
                case MTK_MEDIA_PREPARED:
                    if (mOnPreparedListener != null) {
                        Log.d("MtkMediaPlayer_network", "onPrepared called");
                        mOnPreparedListener.onPrepared(MtkMediaPlayer.this);
                    }
                    break;
                case MTK_MEDIA_INFO:
                    if (mOnInfoListener != null) {
                        Log.d("MtkMediaPlayer_network", "onInfo called: arg1=" + msg.arg1);
                        mOnInfoListener.onInfo(MtkMediaPlayer.this, msg.arg1, msg.arg2);
                    }
                    break;
                case MTK_MEDIA_END_OF_STREAM:
                    if (mOnCompletionListener != null) {
                        Log.d("MtkMediaPlayer_network", "onCompletion called");
                        mOnCompletionListener.onCompletion(MtkMediaPlayer.this);
                    }
                    break;
                case MTK_MEDIA_EXO_ON_VIDEO_SIZE_CHANGED:
                    if (mOnVideoSizeChangedListener != null) {
                        mOnVideoSizeChangedListener.onVideoSizeChanged(MtkMediaPlayer.this, videoWidth, videoHeight);
                    }
                    break;
                case MTK_MEDIA_CUES:
                    if (mOnInfoListener != null) {
                        // Cue updates arrive as an info event; the listener fetches the text
                        // through getCues.
                        mOnInfoListener.onInfo(MtkMediaPlayer.this, com.mediatek.MtkMediaPlayer.MTK_MEDIA_INFO_ON_CUES, 0);
                    }
                    break;
                case MTK_MEDIA_SEEK_COMPLETE:
                    if (mOnSeekCompleteListener != null) {
                        mOnSeekCompleteListener.onSeekComplete(MtkMediaPlayer.this);
                    }
                    break;
                case MTK_MEDIA_ERROR:
                    if (mOnErrorListener != null) {
                        Log.d("MtkMediaPlayer_network", "onError called: arg1=" + msg.arg1);
                        mOnErrorListener.onError(MtkMediaPlayer.this, msg.arg1, msg.arg2);
                    }
                    break;
                default:
                    ret = false;
                    break;
            }
            return ret;
        }
    }

    /**
     * Last cue list delivered outside trick play; null until the first one.
     */
    public List<Cue> getCues() {
        return cues;
    }

    public interface PlayerRole {
        int ROLE_AUDIO_PLAYBACK = 0;
        int ROLE_VIDEO_PLAYBACK = 1;
        int ROLE_GET_METADATA = 2;
    }

    public interface ThreeDimensionVideoMode {
        int THREEDIMENSION_VIDEO_TAB_LE_T = 0;
        int THREEDIMENSION_VIDEO_TAB_RE_T = 1;
        int THREEDIMENSION_VIDEO_SBS_LE_L = 2;
        int THREEDIMENSION_VIDEO_SBS_RE_L = 3;
        int THREEDIMENSION_VIDEO_AF_LE_F = 4;
        int THREEDIMENSION_VIDEO_AF_RE_F = 5;
    }
}
