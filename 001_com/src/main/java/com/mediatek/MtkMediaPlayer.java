package com.mediatek;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.Surface;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.demo.player.DemoPlayer;
import com.mediatek.mmp.util.DivxDrmInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclass of the platform MediaPlayer that carries a large set of player-specific codes and,
 * alongside them, state for an ExoPlayer-based path (content URI, stream type, DemoPlayer, surface
 * and DRM settings).
 */
public class MtkMediaPlayer extends MediaPlayer {

    private static final String TAG = "MtkMediaPlayer";

    private static final String IMEDIA_PLAYER = "android.media.IMediaPlayer";

    private DivxDrmInfo mDivxDrmInfo;

    /*
     *  For subtitle
     */
    public interface OnAddSubtitleListener {
        /**
         * Called when Add external subtitle to an open media player.
         * @param result the result of adding external subtitle.
         */
        public void onAddSubtitle(int result);
    }

    // Media Status.
    // Invoked during a regular operation of the media player.
    /** Indicate unkown message. */
    public static final int MEDIA_NOP = 0;
    /** Indicate prepared. */
    public static final int MEDIA_PREPARED = 1;
    public static final int MEDIA_PLAYBACK_COMPLETE = 2;
    /** Indicate buffering update. */
    public static final int MEDIA_BUFFERING_UPDATE = 3;
    /** Indicate seek complete. */
    public static final int MEDIA_SEEK_COMPLETE = 4;
    /** Indicate set video size. */
    public static final int MEDIA_SET_VIDEO_SIZE = 5;
    /** Indicate player started. */
    public static final int MEDIA_STARTED = 6;
    /** Indicate player paused. */
    public static final int MEDIA_PAUSED = 7;
    /** Indicate player stopped. */
    public static final int MEDIA_STOPPED = 8;
    /** Indicate skipped. */
    public static final int MEDIA_SKIPPED = 9;
    /*
     * VP download and play use a different period than DDS peroid
     * or use data size.
     */
    public static final int MEDIA_BUFFERING_UPDATE_EX = 10;

    public static final int MEDIA_TIMED_TEXT = 99;
    /** Indicate media error. */
    public static final int MEDIA_ERROR = 100;
    /** Indicate media info. */
    public static final int MEDIA_INFO = 200;
    public static final int MEDIA_SUBTITLE_DATA = 201;
    public static final int MEDIA_META_DATA = 202;
    /* player id */
    public static final int PLAYER_ID_PV_PLAYER = 1;
    public static final int PLAYER_ID_SONIVOX_PLAYER = 2;
    public static final int PLAYER_ID_STAGEFRIGHT_PLAYER = 3;
    public static final int PLAYER_ID_NU_PLAYER = 4;
    public static final int PLAYER_ID_TEST_PLAYER = 5;
    public static final int PLAYER_ID_CMPB_PLAYER = 6;
    public static final int PLAYER_ID_MTK_STREAM_PLAYER = 7;
    public static final int PLAYER_ID_EXO_PLAYER = 8;

    // error define
    public static final int MTK_MEDIA_ERROR_INTERRUPTED = 44;

    /**
     * The 3000-range info codes skip 3005; ADD_SUBTITLE_COMPLETE is 3006.
     */
    public static final int MEDIA_INFO_TRACK_ADDED = 3000;
    public static final int MEDIA_INFO_TRACK_REMOVED = 3001;
    public static final int MEDIA_INFO_GET_COOKIE = 3002;
    public static final int MEDIA_INFO_SET_COOKIE = 3003;
    public static final int MEDIA_INFO_WEBVTT_DATA_ADDED = 3004;
    public static final int MEDIA_INFO_ADD_SUBTITLE_COMPLETE = 3006;

    // DRM error define
    public static final int MEDIA_ERROR_DRM_NOT_SUPPORTED = 263;

    // MTK media info
    /** Indicate update video information. */
    public static final int MTK_MEDIA_INFO_VID_INFO_UPDATE = 1004;
    /** Indicate update picture information. */
    public static final int MTK_MEDIA_INFO_PIX_INFO_UPDATE = 1005;
    public static final int MTK_MEDIA_INFO_CHAP_CHANGED = 1006;
    /** Indicate title number change. */
    public static final int MTK_MEDIA_INFO_TITLE_CHANGED = 1007;
    public static final int MEDIA_ERROR_RESOURCE_INTERRUPT = 4000;
    public static final int MEDIA_ERROR_DECODE = -1011;

    // MDP media id
    /** Indicate video encode format not support. */
    public static final int MEDIA_INFO_VIDEO_ENCODE_FORMAT_UNSUPPORT = -5000;
    /** Indicate audio encode format not support. */
    public static final int MEDIA_INFO_AUDIO_ENCODE_FORMAT_UNSUPPORT = -5001;
    /** Indicate file not support. */
    public static final int MEDIA_ERROR_FILE_NOT_SUPPORT = -5002;
    /** Indicate file corrupt. */
    public static final int MEDIA_ERROR_FILE_CORRUPT = -5003;
    /** Indicate open file failed. */
    public static final int MEDIA_ERROR_OPEN_FILE_FAILED = -5004;
    /** Indicate 3D video playerd. */
    public static final int MEDIA_INFO_3D_VIDEO_PLAYED = -5005;

    /**
     * The negative info codes continue the -5000 series one by one down to -5015. The -5100 series
     * below is a separate block.
     */
    public static final int MEDIA_INFO_ON_REPLAY = -5006;
    public static final int MEDIA_INFO_POSITION_UPDATE = -5007;

    public static final int MEDIA_INFO_AUDIO_ONLY_SERVICE = -5008; // audio
                                                                   // only
    public static final int MTK_MEDIA_INFO_VIDEO_ONLY_SERVICE = -5009; // video
                                                                       // only
    public static final int MTK_MEDIA_INFO_SCRAMBLED_AUDIO_VIDEO_SERVICE = -5010; // audio and
                                                                                  // video are
                                                                                  // scrambled
    public static final int MTK_MEDIA_INFO_SCRAMBLED_AUDIO_CLEAR_VIDEO_SERVICE = -5011; // audio
                                                                                        // is
                                                                                        // scrambled,
                                                                                        // video
                                                                                        // is clear
    public static final int MTK_MEDIA_INFO_SCRAMBLED_AUDIO_NO_VIDEO_SERVICE = -5012; // audio
                                                                                     // is
                                                                                     // scrambled,
                                                                                     // no video
    public static final int MTK_MEDIA_INFO_SCRAMBLED_VIDEO_CLEAR_AUDIO_SERVICE = -5013; // video
                                                                                        // is
                                                                                        // scrambled,
                                                                                        // audio
                                                                                        // is clear
    public static final int MTK_MEDIA_INFO_SCRAMBLED_VIDEO_NO_AUDIO_SERVICE = -5014; // video
                                                                                     // is
                                                                                     // scrambled,
                                                                                     // no audio
    public static final int MTK_MEDIA_INFO_ON_CUES = -5015;

    /**
     * Audio formats are numbered as powers of two up to DRA (16384 = 1 << 14), so the power-of-two
     * values can be ORed into one mask and tested with a bitwise AND.
     */
    public static final int AUDIO_ENCODE_FORMAT_LPCM = 1;
    public static final int AUDIO_ENCODE_FORMAT_ADPCM = 2;
    public static final int AUDIO_ENCODE_FORMAT_MP3 = 4;
    public static final int AUDIO_ENCODE_FORMAT_MPEG1_LAYER1_2 = 8;
    public static final int AUDIO_ENCODE_FORMAT_AC3 = 16;
    public static final int AUDIO_ENCODE_FORMAT_AAC = 32;
    public static final int AUDIO_ENCODE_FORMAT_HE_AAC = 64;
    public static final int AUDIO_ENCODE_FORMAT_WMA = 128;
    public static final int AUDIO_ENCODE_FORMAT_CDDA = 256;
    public static final int AUDIO_ENCODE_FORMAT_REALAUDIO8_LBR = 512;
    public static final int AUDIO_ENCODE_FORMAT_DD51 = 1024;
    public static final int AUDIO_ENCODE_FORMAT_DDPLUS = 2048;
    public static final int AUDIO_ENCODE_FORMAT_DTS_5_1 = 4096;
    public static final int AUDIO_ENCODE_FORMAT_DTS_HD = 8192;
    /**
     * 8193 and 8194 are not single bits. 8193 is 8192 | 1 (DTS_HD plus the LPCM bit) and 8194 is
     * 8192 | 2 (DTS_HD plus the ADPCM bit), so a mask test for DTS_HD, LPCM or ADPCM also matches
     * them; compare these two with equality.
     */
    public static final int AUDIO_ENCODE_FORMAT_DTS_EXPRESS = 8193;
    public static final int AUDIO_ENCODE_FORMAT_DTS_NORMAL = 8194;
    public static final int AUDIO_ENCODE_FORMAT_DRA = 16384;

    /**
     * A second negative block starts at -5100 so it stays clear of the -5000 series above.
     */
    public static final int MEDIA_INFO_VIDEO_REPLAY_DONE = -5100;
    public static final int MTK_MEDIA_INFO_CAM_CARD_MISSING = -5101;
    public static final String TK_MMP_ADPlayer_FLAG = "use.adplayer.in.videoview";
    public static final String TK_MMP_CMPB_FLAG = "use.cmpb.in.videoview";
    /**
     * This flag is static, so one assignment is seen by every instance. USE_EXO_PLAYER below is
     * per instance.
     */
    private static boolean is_MMP_UseADPlayer = false;
    private boolean USE_EXO_PLAYER = false;

    /** Indicate seekable range update. */
    private static final int MEDIA_SEEKABLE_RANGE_UPDATE = 602;
    /** Indicate period update. */
    private static final int MEDIA_PERIOD_UPDATE = 603;

    /**
     * A value of -1 matches none of the PLAYER_ID constants, which start at 1, so it marks that no
     * player type has been recorded.
     */
    private int mPlayerType = -1;
    /**
     * -1 marks the absence of a file descriptor, since valid descriptors are never negative.
     */
    private int mFD = -1;
    /**
     * Volumes start at 1, the full-scale gain for each channel.
     */
    private float mLeftVolume = 1;
    private float mRightVolume = 1;
    private int mVolumeHandle = -1;

    private static final boolean FileNeedFd = true;
    private Handler.Callback mMediaPlayerOrgCb;
    /**
     * The list is created with the object, so it starts empty and is never null at construction.
     */
    private List<String> mCAStore = new ArrayList<String>();

    private boolean mUseCA = false;

    private static final int INVOKE_ID_GET_TRACK_INFO = 1;
    private static final int INVOKE_ID_ADD_EXTERNAL_SOURCE = 2;
    private static final int INVOKE_ID_ADD_EXTERNAL_SOURCE_FD = 3;
    private static final int INVOKE_ID_SELECT_TRACK = 4;
    private static final int INVOKE_ID_DESELECT_TRACK = 5;
    private static final int INVOKE_ID_SET_VIDEO_SCALE_MODE = 6;
    private static final int INVOKE_ID_GET_SELECTED_TRACK = 7;
    private static final int INVOKE_ID_SET_SWVideoDecoder = 0x1000;
    private static final int INVOKE_ID_SET_SWAudioDecoder = 0x1001;
    private static final int INVOKE_ID_SET_SURFACE_TYPE = 0x1002;
    private static final int INVOKE_ID_SET_RM_Priority = 0x1003;
    private static final int INVOKE_ID_SET_WITH_AUDIO = 0x1004;

    private static final int INVOKE_ID_GET_IS_TS_FORMAT = 0x1005;
    private static final int INVOKE_ID_SET_PR_KEY_INFO = 0x1006;

    private static final int INVOKE_ID_GET_DRM_OPL = 0x1007;
    private static final int INVOKE_ID_GET_LAURL = 0x1008;
    private static final int INVOKE_ID_GET_DRM_ENCRYPTED = 0x1009;

    private static final int INVOKE_ID_GET_MTK_TRACK_INFO = 0x100a;

    /**
     * Invoke ids are grouped by their high bits: 1 to 7 at the bottom, then 0x1000, 0x2000 and
     * 0x3000 blocks. Every id must stay distinct.
     */
    private static final int INVOKE_ID_SET_PLAY_MODE = 0x2000;
    private static final int INVOKE_ID_SET_AUD_TRACK = 0x2001;
    private static final int INVOKE_ID_SET_SUB_TITLE_SRC = 0x2002;
    private static final int INVOKE_ID_SEEK_TO_POS = 0x2003;
    private static final int INVOKE_ID_SET_PLAY_ROLE = 0x2004;
    private static final int INVOKE_ID_SET_AB_REPEAT = 0x2005;
    private static final int INVOKE_ID_SET_TS = 0x2006;
    private static final int INVOKE_ID_STEP = 0x2007;
    private static final int INVOKE_ID_GET_PLAY_MODE = 0x2009;
    private static final int INVOKE_ID_GET_BUFFER_PRECENT = 0x200A;
    private static final int INVOKE_ID_GET_MP3_FILE = 0x200B;
    private static final int INVOKE_ID_GET_SEEKABLE = 0x200C;
    private static final int INVOKE_ID_GET_TRICKABLE = 0x200D;
    private static final int INVOKE_ID_GET_BYTE_POS = 0x200E;
    private static final int INVOKE_ID_GET_DOWNLOAD_RATE = 0x200F;
    private static final int INVOKE_ID_SET_SVCTX = 0x2010;
    private static final int INVOKE_ID_SET_ON_OFF_SUBTITLE = 0x2011;
    private static final int INVOKE_ID_SET_PVR_PATH = 0x2012;
    private static final int INVOKE_ID_GET_SELECTED_TRACK_INFO = 0x2013;
    private static final int INVOKE_ID_GET_PROGRAM_START_DATE = 0x2014;
    private static final int INVOKE_ID_SET_FD = 0x2015;
    private static final int INVOKE_ID_GET_ADDITIONAL_TRACK_INFO = 0x2016;
    private static final int INVOKE_ID_SET_RECT = 0x2017;
    private static final int INVOKE_ID_SET_SUB_TITLE_PATH = 0x2018;
    private static final int INVOKE_ID_GET_BUFFER_STATUS = 0x2019;
    private static final int INVOKE_ID_GET_SEEKABLE_RANGE = 0x201A;
    private static final int INVOKE_ID_SET_COOKIE = 0x201B;
    private static final int INVOKE_ID_SET_COOKIE_RETURN_NULL = 0x201C;
    private static final int INVOKE_ID_SET_CLIENT_CERTIFICATE = 0x201D;
    /**
     * 0x201E is not used by any id in this list.
     */
    private static final int INVOKE_ID_SET_ROOT_CERTIFICATE = 0x201F;
    private static final int INVOKE_ID_GET_CUR_AUD_IDX = 0x2020;
    private static final int INVOKE_ID_GET_CUR_SUBTL_IDX = 0x2021;
    private static final int INVOKE_ID_SET_AV_UNBLOCK = 0x2022;
    private static final int INVOKE_ID_CONFIG_PLAYER = 0x2023;
    private static final int INVOKE_ID_SET_PIP_STATUS = 0x2024;
    private static final int INVOKE_ID_SET_SUB_TITLE_ATTR = 0x2025;
    private static final int INVOKE_ID_SET_URL_BEFORE_SEEK = 0x2026;
    private static final int INVOKE_ID_GET_SUBTITLE_TRACK_COUNT = 0x2027;
    private static final int INVOKE_ID_SET_DIVX_DRM_INFO = 0x3000;
    /**
     * The DivX group is numbered as offsets from 0x3000, so this is 0x3001 and SET_FILE_POS is
     * 0x300E. New entries should continue from +15 so no id is reused.
     */
    private static final int INVOKE_ID_GET_DIVX_DRM_INFO = INVOKE_ID_SET_DIVX_DRM_INFO + 1;
    private static final int INVOKE_ID_GET_DIVX_TITLE_INFO = INVOKE_ID_SET_DIVX_DRM_INFO + 2;
    private static final int INVOKE_ID_SET_DIVX_TITLE_INFO = INVOKE_ID_SET_DIVX_DRM_INFO + 3;
    private static final int INVOKE_ID_GET_DIVX_CHAP_INFO = INVOKE_ID_SET_DIVX_DRM_INFO + 4;
    private static final int INVOKE_ID_SET_DIVX_CHAP_INFO = INVOKE_ID_SET_DIVX_DRM_INFO + 5;
    private static final int INVOKE_ID_GET_DIVX_PLAYLIST_INFO = INVOKE_ID_SET_DIVX_DRM_INFO + 6;
    private static final int INVOKE_ID_SET_DIVX_PLAYLIST_INFO = INVOKE_ID_SET_DIVX_DRM_INFO + 7;
    private static final int INVOKE_ID_GET_DIVX_TITLE_NUM = INVOKE_ID_SET_DIVX_DRM_INFO + 8;
    private static final int INVOKE_ID_GET_DIVX_POS_INFO = INVOKE_ID_SET_DIVX_DRM_INFO + 9;
    private static final int INVOKE_ID_SET_NAV_BTN_INFO = INVOKE_ID_SET_DIVX_DRM_INFO + 10;
    private static final int INVOKE_ID_GET_NAV_DISP_INFO = INVOKE_ID_SET_DIVX_DRM_INFO + 11;
    private static final int INVOKE_ID_GET_FILE_ID = INVOKE_ID_SET_DIVX_DRM_INFO + 12;
    private static final int INVOKE_ID_GET_FILE_POS = INVOKE_ID_SET_DIVX_DRM_INFO + 13;
    private static final int INVOKE_ID_SET_FILE_POS = INVOKE_ID_SET_DIVX_DRM_INFO + 14;

    // for speed
    private static final int PLYER_CTRL_SPEED_FR_64X = -6400000;
    private static final int PLYER_CTRL_SPEED_FR_32X = -3200000;
    private static final int PLYER_CTRL_SPEED_FR_16X = -1600000;
    private static final int PLYER_CTRL_SPEED_FR_8X = -800000;
    private static final int PLYER_CTRL_SPEED_FR_4X = -400000;
    private static final int PLYER_CTRL_SPEED_FR_2X = -200000;
    private static final int PLYER_CTRL_SPEED_FR_1X = -100000;
    private static final int PLYER_CTRL_SPEED_ZERO = 0;
    /**
     * Normal-rate speeds are scaled by 100000 and the sign gives direction: 1X is 100000, FF_4X is
     * 400000 and FR_4X is -400000. The speed divided by 100000 gives the multiplier, for example
     * -3200000 / 100000 = -32.
     */
    private static final int PLYER_CTRL_SPEED_1X = 100000;
    private static final int PLYER_CTRL_SPEED_FF_2X = 200000;
    private static final int PLYER_CTRL_SPEED_FF_4X = 400000;
    private static final int PLYER_CTRL_SPEED_FF_8X = 800000;
    private static final int PLYER_CTRL_SPEED_FF_16X = 1600000;
    private static final int PLYER_CTRL_SPEED_FF_32X = 3200000;
    private static final int PLYER_CTRL_SPEED_FF_64X = 6400000;
    /**
     * Slow speeds use a separate scale of 100 times the denominator, with the sign giving
     * direction. SF_1_4X is 400 = 100 * 4 and SR_1_8X is -800. They therefore cannot be compared
     * numerically with the 100000-scaled fast speeds; 200 here means 1/2x, not 2x.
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

    /**
     * Each constant's ordinal is one less than the matching PLAYER_ID value: PV_PLAYER has ordinal
     * 0 and id 1, and EXO_PLAYER has ordinal 7 and id 8. Keep this order in step with the
     * PLAYER_ID list.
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

    public enum DataSourceType {
        SOURCE_TYPE_LOCAL,
        SOURCE_TYPE_DLNA,
        SOURCE_TYPE_SAMBA,
        SOURCE_TYPE_BESTV
    }

    public enum DivxDrmInfoType {
        DIVX_DRM_BASIC,
        DIVX_DRM_REGISTRATION,
        DIVX_DRM_UI_HELP,
        DIVX_DRM_DACT
    }

    /**
     * This enum has 22 values and no 64X or reverse-1X entries, although speed constants for those
     * exist. Adding them would shift the ordinals of everything after the insertion point.
     */
    public enum PlayerSpeed {
        SPEED_FR_32X,
        SPEED_FR_16X,
        SPEED_FR_8X,
        SPEED_FR_4X,
        SPEED_FR_2X,
        SPEED_ZERO,
        SPEED_1X,
        SPEED_FF_2X,
        SPEED_FF_4X,
        SPEED_FF_8X,
        SPEED_FF_16X,
        SPEED_FF_32X,
        SPEED_SF_1_2X,
        SPEED_SF_1_4X,
        SPEED_SF_1_8X,
        SPEED_SF_1_16X,
        SPEED_SF_1_32X,
        SPEED_SR_1_2X,
        SPEED_SR_1_4X,
        SPEED_SR_1_8X,
        SPEED_SR_1_16X,
        SPEED_SR_1_32X
    }

    public enum ABRpeatType {
        ABREPEAT_TYPE_NONE,
        ABREPEAT_TYPE_A,
        ABREPEAT_TYPE_B,
        ABREPEAT_TYPE_CANCEL_ALL
    }

    private static String strOfSWVideoDecoder = "X-tv-assign-software-video-decoder";
    private static String strOfSWAudioDecoder = "X-tv-assign-software-audio-decoder";
    private static String strOfOutputPath = "X-tv-output-path";
    private static String strOfRMPriority = "X-tv-resource-manager-client-priority";
    private static String strOfWithAudio = "X-tv-with-audio";

    // for 4k
    private static String strOf4K = "X-tv-output-4k";
    private static String strOfPicQuality = "X-tv-output-picture-quality";
    private static String strOfSecure = "X-tv-output-secure";
    private static String strOf3D = "X-tv-output-3d";
    /**
     * The output selectors are separate bits (0x100, 0x200, 0x400), so they can be ORed together.
     * Default is 0, meaning no bit is set.
     */
    private static final int OUTPUT_VIDEO_Default = 0;
    private static final int OUTPUT_VIDEO_MAIN = 0x100;
    private static final int OUTPUT_VIDEO_SUB = 0x200;
    private static final int OUTPUT_GRAPHIC = 0x400;

    // AUDIO DEC CHANNEL
    public static final int MT_AUD_DEC_MAIN = 0;
    public static final int MTAUDDEC_CH_INPUT_DEC = 21;

    private Handler eventHandler;
    private OnAddSubtitleListener mOnAddSubtitleListener;

    public static final String ExoPlayerString = "ExoPlayer fake";
    /**
     * The stream types run from 0 to 3. NATIVE is set well apart at 1001, so range checks over 0
     * to 3 exclude it.
     */
    public static final int TYPE_DASH = 0;
    public static final int TYPE_SS = 1;
    public static final int TYPE_HLS = 2;
    public static final int TYPE_OTHER = 3;
    public static final int TYPE_NATIVE = 1001;

    private static final String MTK_UA_KEYWORD = "User-Agent";
    private static final String COOKIE_KEYWORD = "Cookie";

    /**
     * Standard MIME types for the DASH manifest (application/dash+xml), Smooth Streaming
     * (vnd.ms-sstr+xml) and HLS playlists (vnd.apple.mpegurl).
     */
    private static final String DASH_HEADER = "application/dash+xml";
    private static final String DASH_MARLIN_HEADER = "application/vnd.marlin.drm.actiontoken+xml";
    private static final String MSS_HEADER = "application/vnd.ms-sstr+xml";
    private static final String WEBINI_HEADER1 = "application/vnd.ms-playready.initiator+xml";
    private static final String WEBINI_HEADER2 = "application/xml";
    private static final String HLS_HEADER = "application/vnd.apple.mpegurl";

    /**
     * UNKNOWN must stay 0 so that the default value of an int field means that no DRM type was
     * chosen.
     */
    public static final int DRM_TYPE_UNKNOWN = 0;
    public static final int DRM_TYPE_WINDWINE = 1;
    public static final int DRM_TYPE_PLAYREADY = 2;
    public static final int DRM_TYPE_MARLIN_NAUTILUS_BB = 3;
    public static final int DRM_TYPE_MARLIN_NAUTILUS_MS3 = 4;
    public static final int DRM_TYPE_MARLIN_INTERTRUST_BB = 5;
    public static final int DRM_TYPE_MARLIN_INTERTRUST_MS3 = 6;

    /**
     * The ExoPlayer event codes are this base plus 1 to 7, from PREPARE_DONE (6001) to ON_ERROR
     * (6007). They sit above the 3000-range info codes and the 4000 interrupt code, so they do not
     * collide with them.
     */
    private static final int MTK_MEDIA_EXO_BASE = 6000;
    private static final int MTK_MEDIA_EXO_PREPARE_DONE = 6001;
    private static final int MTK_MEDIA_EXO_ON_INFO = 6002;
    private static final int MTK_MEDIA_EXO_END = 6003;
    private static final int MTK_MEDIA_EXO_VIDEO_SIZE_CHANGED = 6004;
    private static final int MTK_MEDIA_EXO_ON_CUES = 6005;
    private static final int MTK_MEDIA_EXO_ON_SEEK_COMPLETE = 6006;
    private static final int MTK_MEDIA_EXO_ON_ERROR  = 6007;

    private Context context;
    private Uri contentUri;
    /**
     * An unset int field is 0, which is TYPE_DASH, so a player whose type is never assigned reads
     * as DASH.
     */
    private int contentType;
    private String userAgent;
    private String cookie;

    private DemoPlayer player;
    private String mimeType;

    private Surface surface;

    private AudioCapabilities audioCapabilities;

    private String drmHeader;
    /**
     * An unset int field is 0, which is DRM_TYPE_UNKNOWN.
     */
    private int drmType;

}
