/*
 * Wraps the platform MediaPlayer and runs one of two backends, chosen by USE_EXO_PLAYER: the
 * inherited native player, extended through invoke() request parcels, or a DemoPlayer built from
 * the bundled ExoPlayer demo classes. setPlayerType, which the int constructor also calls, sets
 * that flag and mPlayerType, and many extension calls only send a request when mPlayerType is
 * PLAYER_ID_CMPB_PLAYER or PLAYER_ID_MTK_STREAM_PLAYER. Native events reach MtkMPCallback, which
 * reflection installs on MediaPlayer's private event handler. ExoPlayer listeners post
 * MTK_MEDIA_EXO_* messages to eventHandler, and ExoHanlderCallback passes them to the stored app
 * listeners. The backend must be chosen before setDataSource, and on ExoPlayer the order is data
 * source, prepare or prepareAsync, then start.
 */
package com.mediatek;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.chunk.Format;
import com.google.android.exoplayer.demo.DemoUtil;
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
import com.google.android.exoplayer.util.MtkPlayerControl;
import com.google.android.exoplayer.util.Util;
import com.mediatek.mmp.util.DivxChapInfo;
import com.mediatek.mmp.util.DivxDisplayInfo;
import com.mediatek.mmp.util.DivxDrmInfo;
import com.mediatek.mmp.util.DivxLastMemoryFilePosition;
import com.mediatek.mmp.util.DivxPlayListInfo;
import com.mediatek.mmp.util.DivxPositionInfo;
import com.mediatek.mmp.util.DivxTitleInfo;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Most public MediaPlayer overrides here first test USE_EXO_PLAYER, then call super or invoke() on
 * the native side or the matching private *Exo method on the other. Native extension requests
 * share one layout: the interface token "android.media.IMediaPlayer", an INVOKE_ID_* int, then the
 * arguments, and a reply int of 1 or more usually counts as success. Each method obtains its
 * request and reply parcels and recycles them in finally, so any reply value must be read before
 * that block runs.
 */
public class MtkMediaPlayer extends MediaPlayer {

    private static final String TAG = "MtkMediaPlayer";

    private static final String IMEDIA_PLAYER = "android.media.IMediaPlayer";

    /**
     * Holds the last object built by getDivxDRMInfo, which returns this field rather than a local.
     * If that method's invoke or a read throws, the caller gets whatever an earlier call stored
     * here, which is null before the first call that succeeds.
     */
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
    /**
     * Of the event values in this block, only MEDIA_INFO is tested in MtkMPCallback, and every
     * arg1 there returns false, so the platform's own handler still processes those events.
     */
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
    /**
     * CMPB and MTK_STREAM are the two ids that turn on the extension paths: the setDataSource
     * variants prefix paths and hand file descriptors over through invoke(), and many getters and
     * setters below return a fixed default without sending anything for any other player type.
     */
    public static final int PLAYER_ID_CMPB_PLAYER = 6;
    public static final int PLAYER_ID_MTK_STREAM_PLAYER = 7;
    /**
     * The only id for which setPlayerType(int) sets USE_EXO_PLAYER; the enum overload does the
     * same for PlayerType.EXO_PLAYER.
     */
    public static final int PLAYER_ID_EXO_PLAYER = 8;

    // error define
    public static final int MTK_MEDIA_ERROR_INTERRUPTED = 44;

    /**
     * MtkMPCallback compares msg.what, not arg1, with these values: TRACK_ADDED and TRACK_REMOVED
     * replay mTracks to mTrackListener, GET_COOKIE and SET_COOKIE go through mWebInterface,
     * WEBVTT_DATA_ADDED carries cues for a TextTrack, and ADD_SUBTITLE_COMPLETE reports its arg1
     * to mOnAddSubtitleListener.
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
    /**
     * 4000 is also the code the ExoPlayer onError handler reports when an ExoPlaybackException has
     * an IllegalStateException as its cause.
     */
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
     * mInfoListener answers MEDIA_INFO_ON_REPLAY by resetting MediaPlayer's private track tables.
     * The ExoPlayer onTrickEnded handler sends the same -5006 when a trick ends with direction 0
     * and there is no video track.
     */
    public static final int MEDIA_INFO_ON_REPLAY = -5006;
    public static final int MEDIA_INFO_POSITION_UPDATE = -5007;

    /**
     * The ExoPlayer onInfo handler sends MEDIA_INFO_AUDIO_ONLY_SERVICE when preparation finds
     * audio but no video and no text tracks, and MTK_MEDIA_INFO_VIDEO_ONLY_SERVICE for video with
     * no audio and no text tracks.
     */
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
     * Values from LPCM up to DRA double from 1 to 16384, one bit each, except DTS_EXPRESS and
     * DTS_NORMAL at 8193 and 8194, which sit beside DTS_HD and share its 8192 bit.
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
    public static final int AUDIO_ENCODE_FORMAT_DTS_EXPRESS = 8193;
    public static final int AUDIO_ENCODE_FORMAT_DTS_NORMAL = 8194;
    public static final int AUDIO_ENCODE_FORMAT_DRA = 16384;

    /**
     * -5100 is the arg1 that onTrickEnded posts when a trick ends with direction 0 and at least
     * one video track exists.
     */
    public static final int MEDIA_INFO_VIDEO_REPLAY_DONE = -5100;
    public static final int MTK_MEDIA_INFO_CAM_CARD_MISSING = -5101;
    /**
     * Holds the property name that the constructors pass to getProperty as a literal; only a value
     * of exactly 1 turns on is_MMP_UseADPlayer.
     */
    public static final String TK_MMP_ADPlayer_FLAG = "use.adplayer.in.videoview";
    public static final String TK_MMP_CMPB_FLAG = "use.cmpb.in.videoview";
    /**
     * Static, so each constructor overwrites it for every instance. While it is true, both
     * setPlayerType overloads force mPlayerType to 0, which disables the CMPB and MTK_STREAM
     * paths. The int constructor calls setPlayerType before it reads the property, so that call
     * sees the value left by an earlier construction, or false for the first one.
     */
    private static boolean is_MMP_UseADPlayer = false;
    /**
     * Chooses the backend for nearly every public method. It starts false and only setPlayerType
     * changes it. The constructors test it to decide between hooking the native event handler and
     * creating eventHandler, so ExoPlayer events need an instance built with
     * MtkMediaPlayer(PLAYER_ID_EXO_PLAYER).
     */
    private boolean USE_EXO_PLAYER = false;

    /** Indicate seekable range update. */
    private static final int MEDIA_SEEKABLE_RANGE_UPDATE = 602;
    /** Indicate period update. */
    private static final int MEDIA_PERIOD_UPDATE = 603;

    /**
     * Stays -1 until setPlayerType runs. -1 leaves paths unprefixed in the setDataSource variants,
     * and any value other than CMPB or MTK_STREAM keeps the plain platform calls.
     */
    private int mPlayerType = -1;
    /**
     * Set only by getFileDescription, from the int the native player returns after
     * INVOKE_ID_SET_FD.
     */
    private int mFD = -1;
    /**
     * setVolume stores the last left and right volumes it applied on the native backend; both
     * start at 1.
     */
    private float mLeftVolume = 1;
    private float mRightVolume = 1;
    private int mVolumeHandle = -1;

    private static final boolean FileNeedFd = true;
    /**
     * Gets the callback found on MediaPlayer's event handler just before a constructor swaps in
     * MtkMPCallback.
     */
    private Handler.Callback mMediaPlayerOrgCb;
    /**
     * Root certificate strings added by addCustomRootCertificate. Only the first entry is ever
     * sent, with INVOKE_ID_SET_ROOT_CERTIFICATE, and only when mUseCA is true while a
     * setDataSource path for http content runs.
     */
    private List<String> mCAStore = new ArrayList<String>();

    private boolean mUseCA = false;

    /**
     * Each INVOKE_ID_* value is the first int after the interface token in an invoke() request,
     * and the native player reads the arguments that follow by this id, so the write order in each
     * method below is part of the protocol. Of ids 1 to 7, getInbandTrackInfo sends 1 and
     * setSubtitleTrack sends 4.
     */
    private static final int INVOKE_ID_GET_TRACK_INFO = 1;
    private static final int INVOKE_ID_ADD_EXTERNAL_SOURCE = 2;
    private static final int INVOKE_ID_ADD_EXTERNAL_SOURCE_FD = 3;
    private static final int INVOKE_ID_SELECT_TRACK = 4;
    private static final int INVOKE_ID_DESELECT_TRACK = 5;
    private static final int INVOKE_ID_SET_VIDEO_SCALE_MODE = 6;
    private static final int INVOKE_ID_GET_SELECTED_TRACK = 7;
    /**
     * The 0x1000 block carries setup values. parseHeaders sends SET_SURFACE_TYPE, the two software
     * decoder choices, SET_RM_Priority and SET_WITH_AUDIO, each as a single int.
     */
    private static final int INVOKE_ID_SET_SWVideoDecoder = 0x1000;
    private static final int INVOKE_ID_SET_SWAudioDecoder = 0x1001;
    private static final int INVOKE_ID_SET_SURFACE_TYPE = 0x1002;
    private static final int INVOKE_ID_SET_RM_Priority = 0x1003;
    private static final int INVOKE_ID_SET_WITH_AUDIO = 0x1004;

    /**
     * 0x1005 to 0x100a are the queries and key input used by isTsFormat, setPrKeyInfo,
     * getPROPLInfo, getLAURL and isDrmEncrypt.
     */
    private static final int INVOKE_ID_GET_IS_TS_FORMAT = 0x1005;
    private static final int INVOKE_ID_SET_PR_KEY_INFO = 0x1006;

    private static final int INVOKE_ID_GET_DRM_OPL = 0x1007;
    private static final int INVOKE_ID_GET_LAURL = 0x1008;
    private static final int INVOKE_ID_GET_DRM_ENCRYPTED = 0x1009;

    private static final int INVOKE_ID_GET_MTK_TRACK_INFO = 0x100a;

    /**
     * The 0x2000 block holds playback controls and queries. SET_FD (0x2015) is the one the
     * setDataSource variants and getFileDescription use to hand over an open file descriptor.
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
    /**
     * SET_COOKIE and SET_COOKIE_RETURN_NULL answer a MEDIA_INFO_GET_COOKIE event: the first is
     * followed by the cookie string, the second by nothing.
     */
    private static final int INVOKE_ID_SET_COOKIE = 0x201B;
    private static final int INVOKE_ID_SET_COOKIE_RETURN_NULL = 0x201C;
    private static final int INVOKE_ID_SET_CLIENT_CERTIFICATE = 0x201D;
    private static final int INVOKE_ID_SET_ROOT_CERTIFICATE = 0x201F;
    private static final int INVOKE_ID_GET_CUR_AUD_IDX = 0x2020;
    private static final int INVOKE_ID_GET_CUR_SUBTL_IDX = 0x2021;
    private static final int INVOKE_ID_SET_AV_UNBLOCK = 0x2022;
    private static final int INVOKE_ID_CONFIG_PLAYER = 0x2023;
    private static final int INVOKE_ID_SET_PIP_STATUS = 0x2024;
    private static final int INVOKE_ID_SET_SUB_TITLE_ATTR = 0x2025;
    private static final int INVOKE_ID_SET_URL_BEFORE_SEEK = 0x2026;
    private static final int INVOKE_ID_GET_SUBTITLE_TRACK_COUNT = 0x2027;
    /**
     * Each later id in this block is 0x3000 plus a fixed offset, so for example
     * INVOKE_ID_GET_FILE_POS is 0x3000 + 13 = 0x300D and INVOKE_ID_SET_FILE_POS is 0x300E.
     */
    private static final int INVOKE_ID_SET_DIVX_DRM_INFO = 0x3000;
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
    /**
     * FR and SR values are the negatives of the FF and SF values. The FF and FR values are the
     * multiple times 100000, so FF_8X is 8 * 100000 = 800000. The SF and SR values are the divisor
     * times 100, so SF_1_4X is 400. FR_64X and FF_64X have no PlayerSpeed member, so
     * convertSpeedFromInt turns them into SPEED_ZERO.
     */
    private static final int PLYER_CTRL_SPEED_FR_32X = -3200000;
    private static final int PLYER_CTRL_SPEED_FR_16X = -1600000;
    private static final int PLYER_CTRL_SPEED_FR_8X = -800000;
    private static final int PLYER_CTRL_SPEED_FR_4X = -400000;
    private static final int PLYER_CTRL_SPEED_FR_2X = -200000;
    private static final int PLYER_CTRL_SPEED_FR_1X = -100000;
    private static final int PLYER_CTRL_SPEED_ZERO = 0;
    private static final int PLYER_CTRL_SPEED_1X = 100000;
    private static final int PLYER_CTRL_SPEED_FF_2X = 200000;
    private static final int PLYER_CTRL_SPEED_FF_4X = 400000;
    private static final int PLYER_CTRL_SPEED_FF_8X = 800000;
    private static final int PLYER_CTRL_SPEED_FF_16X = 1600000;
    private static final int PLYER_CTRL_SPEED_FF_32X = 3200000;
    private static final int PLYER_CTRL_SPEED_FF_64X = 6400000;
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
     * setPlayerType(PlayerType) maps each constant to the PLAYER_ID_* of the same name, which
     * equals its ordinal plus one; for example CMPB_PLAYER at ordinal 5 becomes 6.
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

    /**
     * DIVX_DRM_BASIC     : get DRM information
     * DIVX_DRM_REGISTRATION : get Registration code information
     * DIVX_DRM_UI_HELP : get DRM ui help information
     * DIVX_DRM_DACT : Deactivate information
     */
    public enum DivxDrmInfoType {
        /**
         * getDivxDRMInfo sends these as 0 to 3 in declaration order and reads a different reply
         * shape for each: 3 ints, 13 ints, 1 int or 9 ints.
         */
        DIVX_DRM_BASIC,
        DIVX_DRM_REGISTRATION,
        DIVX_DRM_UI_HELP,
        DIVX_DRM_DACT
    }

    /**
     * convertSpeedToInt and convertSpeedFromInt map these one to one to the PLYER_CTRL_SPEED_*
     * ints. There is no 64x member, and the order here is not the order of the ExoPlayer speed
     * codes.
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

    /**
     * setABRepeat sends these as 0 to 3 in declaration order.
     */
    public enum ABRpeatType {
        ABREPEAT_TYPE_NONE,
        ABREPEAT_TYPE_A,
        ABREPEAT_TYPE_B,
        ABREPEAT_TYPE_CANCEL_ALL
    }

    /**
     * parseHeaders looks up these first five keys in the headers given to setDataSource. A missing
     * key leaves that setting unsent, except the output path, whose absence still sends surface
     * type 0.
     */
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
     * setSurfaceType receives one of these from parseHeaders. OUTPUT_VIDEO_Default (0) is sent
     * when the output-path header is missing or names none of the three outputs.
     */
    private static final int OUTPUT_VIDEO_Default = 0;
    private static final int OUTPUT_VIDEO_MAIN = 0x100;
    private static final int OUTPUT_VIDEO_SUB = 0x200;
    private static final int OUTPUT_GRAPHIC = 0x400;

    // AUDIO DEC CHANNEL
    public static final int MT_AUD_DEC_MAIN = 0;
    public static final int MTAUDDEC_CH_INPUT_DEC = 21;

    /**
     * Receives ExoPlayer events. It is bound to the constructing thread's looper, or the main
     * looper, so the app listeners in ExoHanlderCallback run on that thread whichever thread posts
     * the message. It stays null on the native backend.
     */
    private Handler eventHandler;
    private OnAddSubtitleListener mOnAddSubtitleListener;

    public static final String ExoPlayerString = "ExoPlayer fake";
    /**
     * getContentType returns one of these and getRendererBuilder switches on it. TYPE_NATIVE
     * (1001) covers non-http URIs and any http content it cannot classify.
     */
    public static final int TYPE_DASH = 0;
    public static final int TYPE_SS = 1;
    public static final int TYPE_HLS = 2;
    public static final int TYPE_OTHER = 3;
    public static final int TYPE_NATIVE = 1001;

    private static final String MTK_UA_KEYWORD = "User-Agent";
    private static final String COOKIE_KEYWORD = "Cookie";

    /**
     * getContentType compares the server's media type with these same strings, which it writes out
     * as literals.
     */
    private static final String DASH_HEADER = "application/dash+xml";
    private static final String DASH_MARLIN_HEADER = "application/vnd.marlin.drm.actiontoken+xml";
    private static final String MSS_HEADER = "application/vnd.ms-sstr+xml";
    private static final String WEBINI_HEADER1 = "application/vnd.ms-playready.initiator+xml";
    private static final String WEBINI_HEADER2 = "application/xml";
    private static final String HLS_HEADER = "application/vnd.apple.mpegurl";

    /**
     * getRendererBuilder switches on drmType with these values for TYPE_DASH content; any other
     * value makes it throw IllegalStateException.
     */
    public static final int DRM_TYPE_UNKNOWN = 0;
    public static final int DRM_TYPE_WINDWINE = 1;
    public static final int DRM_TYPE_PLAYREADY = 2;
    public static final int DRM_TYPE_MARLIN_NAUTILUS_BB = 3;
    public static final int DRM_TYPE_MARLIN_NAUTILUS_MS3 = 4;
    public static final int DRM_TYPE_MARLIN_INTERTRUST_BB = 5;
    public static final int DRM_TYPE_MARLIN_INTERTRUST_MS3 = 6;

    /**
     * Message codes that the ExoPlayer listeners post to eventHandler and ExoHanlderCallback
     * decodes. Each carries, in arg1 and arg2, the values the matching MediaPlayer listener
     * expects.
     */
    private static final int MTK_MEDIA_EXO_BASE = 6000;
    private static final int MTK_MEDIA_EXO_PREPARE_DONE = 6001;
    private static final int MTK_MEDIA_EXO_ON_INFO = 6002;
    private static final int MTK_MEDIA_EXO_END = 6003;
    private static final int MTK_MEDIA_EXO_VIDEO_SIZE_CHANGED = 6004;
    private static final int MTK_MEDIA_EXO_ON_CUES = 6005;
    private static final int MTK_MEDIA_EXO_ON_SEEK_COMPLETE = 6006;
    private static final int MTK_MEDIA_EXO_ON_ERROR  = 6007;

    /**
     * context and contentUri are kept by setDataSourceExo for getRendererBuilder and the
     * external-subtitle scan in prepareExo.
     */
    private Context context;
    private Uri contentUri;
    /**
     * Set by setDataSourceExo to one of the TYPE_* values. Before that it is 0, which
     * getRendererBuilder treats as TYPE_DASH.
     */
    private int contentType;
    /**
     * getMimeHeader fills userAgent and cookie from mWebInterface. getRendererBuilder falls back
     * to the ExoPlayer default user agent when userAgent is empty.
     */
    private String userAgent;
    private String cookie;

    /**
     * Created by prepareExo. prepareExo (before it builds a new one), stopExo, resetExo and
     * releaseExo release it and set it to null, and most *Exo calls test it for null first.
     */
    private DemoPlayer player;
    private String mimeType;

    /**
     * Surface kept for the ExoPlayer backend so prepareExo and the codec-error retry can attach it
     * to the player; setDisplay and setSurface update it.
     */
    private Surface surface;

    private AudioCapabilities audioCapabilities;

    /**
     * drmHeader goes to the DASH builder: PLAYREADY widens it through StringToByteArray, and the
     * *_BB types pass its plain bytes.
     */
    private String drmHeader;
    private int drmType;

    /**
     * Track list for listeners. getTracksExo replaces it, the server-side open paths clear it
     * first, and MtkMPCallback hands it to mTrackListener and reads TextTracks from it by index.
     */
    private List<Track> mTracks;

    /**
     * Supplies the user agent and cookies. The native http paths put them into request headers,
     * MtkMPCallback answers cookie events with it, and on ExoPlayer getMimeHeader and the http
     * data-source callback use it.
     */
    private WebInterface mWebInterface;

    /**
     * Looper of the thread started by prepareAsync. stopExo and resetExo quit it, which ends that
     * thread's Looper.loop().
     */
    private Looper myLooper;
    /**
     * Last cue list the caption listener received outside trick mode; getCues returns it.
     */
    private List<Cue> cues;

    /**
     * Set by setTrackListener; MtkMPCallback calls it on track and period events from the native
     * player.
     */
    private TrackListener mTrackListener;

    /**
     * Event message.
     */
    private class MtkMPCallback implements Handler.Callback {
         /**
          * Runs first for every message on MediaPlayer's event handler, because
          * Handler.dispatchMessage gives the message to mCallback before handleMessage and skips
          * handleMessage when the callback returns true. Returning false therefore hands an event
          * to the platform's normal processing, which is what happens for MEDIA_INFO and for any
          * code not listed.
          */
         public boolean handleMessage(Message msg) {

             try {
                 Field nativeContextField;
                 long nativeContext;
                 // mNativeContext is read from MediaPlayer by reflection, and a value of 0 makes
                 // the callback drop the event with a warning by returning true. If the field
                 // cannot be read, the failure is only logged and the event is still processed.
                 nativeContextField = MediaPlayer.class.getDeclaredField("mNativeContext");
                 nativeContextField.setAccessible(true);
                 nativeContext = (Long)nativeContextField.get(MtkMediaPlayer.this);
                 if (nativeContext == 0) {
                     Log.w("MtkMediaPlayer", "mtkmediaplayer went away with unhandled events");
                     return true;
                 }
             } catch (Exception e) {
                 Log.w("MtkMediaPlayer", "MtkMPCallback try to access mNativeContext: " + e.toString());
             }

             switch(msg.what) {
                 case MEDIA_INFO:
                     switch(msg.arg1) {
                         default:
                             return false;
                     }
                 // The same list is reported as removed and then added, so listeners rebuild from
                 // the current mTracks. Nothing happens without both a listener and a list.
                 case MEDIA_PERIOD_UPDATE:
                     Log.d("MtkMediaPlayer", "MEDIA_PERIOD_UPDATE");
                     if (mTrackListener != null) {
                         if (mTracks != null)
                             mTrackListener.onTracksRemoved(mTracks);
                         if (mTracks != null)
                             mTrackListener.onTracksAdded(mTracks);
                     }
                     break;
                 // Both track events pass the whole mTracks list, not just the tracks that
                 // changed.
                 case MEDIA_INFO_TRACK_ADDED:
                     Log.d("MtkMediaPlayer", "MEDIA_INFO_TRACK_ADDED");
                     if (mTrackListener != null && mTracks != null) {
                         mTrackListener.onTracksAdded(mTracks);
                     }
                     break;
                 case MEDIA_INFO_TRACK_REMOVED:
                     Log.d("MtkMediaPlayer", "MEDIA_INFO_TRACK_REMOVED");
                     if (mTrackListener != null && mTracks != null) {
                         mTrackListener.onTracksRemoved(mTracks);
                     }
                     break;
                 case MEDIA_INFO_GET_COOKIE:
                     // The native side asks for the cookie of a URL carried in a Parcel in
                     // msg.obj. The answer goes back as a separate invoke(): SET_COOKIE followed
                     // by the cookie when mWebInterface returns a non-empty one, otherwise
                     // SET_COOKIE_RETURN_NULL, which is also the answer when there is no web
                     // interface or no payload.
                     Parcel request = Parcel.obtain();
                     Parcel reply = Parcel.obtain();
                     String url, cookie;
                     request.writeInterfaceToken("android.media.IMediaPlayer");
                     if (mWebInterface != null && msg.obj != null) {
                        if (msg.obj instanceof Parcel) {
                             Parcel parcel = (Parcel) msg.obj;
                             url = parcel.readString();
                             cookie = mWebInterface.getCookie(url);
                             if (cookie != null && cookie.length() != 0) {
                                 request.writeInt(INVOKE_ID_SET_COOKIE);
                                 request.writeString(cookie);
                             } else {
                                 request.writeInt(INVOKE_ID_SET_COOKIE_RETURN_NULL);
                             }
                        }
                     } else {
                         request.writeInt(INVOKE_ID_SET_COOKIE_RETURN_NULL);
                     }

                     // The reply is not read. Any exception from invoke() is logged, and both
                     // parcels are recycled either way.
                     try {
                         invoke(request, reply);
                     } catch (Exception e) {
                         Log.w("MtkMediaPlayer", "MtkMediaPlayer get callback Exception " + e.toString());
                     } finally {
                         request.recycle();
                         reply.recycle();
                     }
                     break;
                 case MEDIA_INFO_SET_COOKIE:
                     // The payload order is URL then cookie, and the event is ignored without a
                     // web interface.
                     if (mWebInterface != null && msg.obj != null) {
                         if (msg.obj instanceof Parcel) {
                             Parcel parcel = (Parcel) msg.obj;
                             url = parcel.readString();
                             cookie = parcel.readString();
                             mWebInterface.setCookie(url, cookie);
                         }
                     }
                     break;
                 case MEDIA_INFO_WEBVTT_DATA_ADDED:
                     Log.d("MtkMediaPlayer", "MEDIA_INFO_WEBVTT_DATA_ADDED, track id = " + msg.arg1);
                     // arg1 indexes mTracks, and index 0 is skipped by the > 0 test. Cues go only
                     // to a selected TextTrack that has a cue listener. The payload is a count
                     // followed by that many cues, each read by WebVTTCue(Parcel). The break
                     // leaves the switch early, so the drop message is logged only when delivery
                     // did not happen.
                     if (mTracks != null && msg.arg1 < mTracks.size() &&
                        msg.arg1 > 0) {
                         TextTrack t = (TextTrack)(mTracks.get(msg.arg1));
                         if (t != null && t instanceof TextTrack &&
                             t.isSelected() &&
                             t.mLitener != null && msg.obj != null) {
                             Parcel parcel = (Parcel) msg.obj;
                                int cueCount = parcel.readInt();
                             List<TextTrackCue> cues = new ArrayList<TextTrackCue>();
                             for (int i = 0; i < cueCount; i++) {
                                 cues.add(new WebVTTCue(parcel));
                             }
                             t.mLitener.onNewCues(t, cues);
                             break;
                         }
                         Log.d("MtkMediaPlayer", "drop webvtt data.");
                     }
                     break;
                 case MEDIA_INFO_ADD_SUBTITLE_COMPLETE:
                     // arg1 is passed to the listener unchanged, as the native player sent it.
                     Log.d("MtkMediaPlayer", "receive MEDIA_INFO_ADD_SUBTITLE_COMPLETE");
                     if (mOnAddSubtitleListener != null) {
                         mOnAddSubtitleListener.onAddSubtitle(msg.arg1);
                     }
                     break;
                 default:
                     return false;
            }
            // true tells the Handler the event was consumed, so the platform's handleMessage never
            // sees the codes handled above.
            return true;
        }
    }
    public MtkMediaPlayer() {
        // Reads use.adplayer.in.videoview through a getprop process, then, on the native backend,
        // puts MtkMPCallback in front of MediaPlayer's event handling.
        super();

        mCAStore = new ArrayList<String>();
        mUseCA = false;

        // getProperty returns -1 when the property is empty or not a number, so only the exact
        // value 1 turns the override on; the result goes into a static field shared by all
        // instances.
        int get_value = MtkMediaPlayer.getProperty("use.adplayer.in.videoview");
        Log.d("MtkMediaPlayer", "use.adplayer.in.videoview=" + get_value);
        if (1 == get_value) {
            is_MMP_UseADPlayer = true;
        } else {
            is_MMP_UseADPlayer = false;
        }

        if (!USE_EXO_PLAYER) {
            Log.d("MtkMediaPlayer", "new MtkMediaPlayer");
            Field evField;
            try {
                // Route MediaPlayer's internal event handler through MtkMPCallback.
                evField = MediaPlayer.class.getDeclaredField("mEventHandler");
                // Reflection swaps the mCallback of MediaPlayer's private event handler and keeps
                // the old one. If a field lookup fails, the player works without MtkMPCallback and
                // only a warning is logged; a null handler also leaves everything unhooked.
                evField.setAccessible(true);
                Handler mpEvntHdlr = (Handler)evField.get(this);
                Field cbField = Handler.class.getDeclaredField("mCallback");
                cbField.setAccessible(true);
                if (mpEvntHdlr != null) {
                    mMediaPlayerOrgCb = (Handler.Callback)cbField.get(mpEvntHdlr);
                    cbField.set(mpEvntHdlr, new MtkMPCallback());
                }
            } catch (Exception e) {
                Log.w("MtkMediaPlayer", "MtkMediaPlayer get callback Exception " + e.toString());
            }
        }
        else {
            ExoHanlderCallback exoHandlerCallBack = new ExoHanlderCallback();
            Looper looper;
            // eventHandler prefers the calling thread's looper, so ExoPlayer listener callbacks
            // run on the thread that built the player; without one it falls back to the main
            // looper.
            if ((looper = Looper.myLooper()) != null) {
                eventHandler = new Handler(looper, exoHandlerCallBack);
            } else if ((looper = Looper.getMainLooper()) != null) {
                eventHandler = new Handler(looper, exoHandlerCallBack);
            } else {
                eventHandler = null;
            }
        }
    }

    public MtkMediaPlayer(int playerType) {
        super();
        // setPlayerType runs before the property is read, so it applies the is_MMP_UseADPlayer
        // override with the value left by an earlier instance, and it decides USE_EXO_PLAYER for
        // the branch below.
        setPlayerType(playerType);

        mCAStore = new ArrayList<String>();
        mUseCA = false;
        int get_value = MtkMediaPlayer.getProperty("use.adplayer.in.videoview");
        Log.d("MtkMediaPlayer", "use.adplayer.in.videoview=" + get_value);
        if (1 == get_value) {
            is_MMP_UseADPlayer = true;
        }
        else {
            is_MMP_UseADPlayer = false;
        }

        if (!USE_EXO_PLAYER) {
            Log.d("MtkMediaPlayer", "new MtkMediaPlayer");
            Field evField;
            try {
                // Route MediaPlayer's internal event handler through MtkMPCallback.
                evField = MediaPlayer.class.getDeclaredField("mEventHandler");
                evField.setAccessible(true);
                Handler mpEvntHdlr = (Handler)evField.get(this);
                Field cbField = Handler.class.getDeclaredField("mCallback");
                cbField.setAccessible(true);
                if (mpEvntHdlr != null) {
                    mMediaPlayerOrgCb = (Handler.Callback)cbField.get(mpEvntHdlr);
                    cbField.set(mpEvntHdlr, new MtkMPCallback());
                  }
            } catch (Exception e) {
                Log.w("MtkMediaPlayer", "MtkMediaPlayer get callback Exception " + e.toString());
            }
        }
        else {
            // With playerType PLAYER_ID_EXO_PLAYER, setPlayerType has set the flag, so this
            // constructor builds eventHandler instead of hooking the native handler.
            ExoHanlderCallback exoHandlerCallBack = new ExoHanlderCallback();
            Looper looper;
            if ((looper = Looper.myLooper()) != null) {
                eventHandler = new Handler(looper, exoHandlerCallBack);
            } else if ((looper = Looper.getMainLooper()) != null) {
                eventHandler = new Handler(looper, exoHandlerCallBack);
            } else {
                eventHandler = null;
            }
        }
    }

    /**
     * Converts a playing speed to the native int value.
     * @param speed the playing speed.
     * @return the native speed value.
     */
    private int convertSpeedToInt(PlayerSpeed speed) {
        // Maps each PlayerSpeed to its PLYER_CTRL_SPEED_* value, for example SPEED_FR_4X to
        // -400000 and SPEED_SR_1_8X to -800. setPlayMode, canDoTrick and canDoSeek send the
        // result, and the ExoPlayer path feeds it through cmpbSpeedToExoSpeed.
        Log.i("MtkMediaPlayer", "getSpeed(): speed = " + speed);
        int s = 0;
        switch (speed) {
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

    private PlayerSpeed convertSpeedFromInt(int speed) {
        // Reverses convertSpeedToInt for the 22 enum speeds. Any other int, such as the 64x
        // values, 0 from a failed query or -1 from getPlayModeExo, results in SPEED_ZERO.
        Log.i("MtkMediaPlayer", "convertSpeedFromInt(): speed = " + speed);
        PlayerSpeed s = PlayerSpeed.SPEED_ZERO;
        switch (speed) {
            case PLYER_CTRL_SPEED_FR_32X:
                s = PlayerSpeed.SPEED_FR_32X;
                break;
            case PLYER_CTRL_SPEED_FR_16X:
                s = PlayerSpeed.SPEED_FR_16X;
                break;
            case PLYER_CTRL_SPEED_FR_8X:
                s = PlayerSpeed.SPEED_FR_8X;
                break;
            case PLYER_CTRL_SPEED_FR_4X:
                s = PlayerSpeed.SPEED_FR_4X;
                break;
            case PLYER_CTRL_SPEED_FR_2X:
                s = PlayerSpeed.SPEED_FR_2X;
                break;
            case PLYER_CTRL_SPEED_ZERO:
                s = PlayerSpeed.SPEED_ZERO;
                break;
            case PLYER_CTRL_SPEED_1X:
                s = PlayerSpeed.SPEED_1X;
                break;
            case PLYER_CTRL_SPEED_FF_2X:
                s = PlayerSpeed.SPEED_FF_2X;
                break;
            case PLYER_CTRL_SPEED_FF_4X:
                s = PlayerSpeed.SPEED_FF_4X;
                break;
            case PLYER_CTRL_SPEED_FF_8X:
                s = PlayerSpeed.SPEED_FF_8X;
                break;
            case PLYER_CTRL_SPEED_FF_16X:
                s = PlayerSpeed.SPEED_FF_16X;
                break;
            case PLYER_CTRL_SPEED_FF_32X:
                s = PlayerSpeed.SPEED_FF_32X;
                break;
            case PLYER_CTRL_SPEED_SF_1_2X:
                s = PlayerSpeed.SPEED_SF_1_2X;
                break;
            case PLYER_CTRL_SPEED_SF_1_4X:
                s = PlayerSpeed.SPEED_SF_1_4X;
                break;
            case PLYER_CTRL_SPEED_SF_1_8X:
                s = PlayerSpeed.SPEED_SF_1_8X;
                break;
            case PLYER_CTRL_SPEED_SF_1_16X:
                s = PlayerSpeed.SPEED_SF_1_16X;
                break;
            case PLYER_CTRL_SPEED_SF_1_32X:
                s = PlayerSpeed.SPEED_SF_1_32X;
                break;
            case PLYER_CTRL_SPEED_SR_1_2X:
                s = PlayerSpeed.SPEED_SR_1_2X;
                break;
            case PLYER_CTRL_SPEED_SR_1_4X:
                s = PlayerSpeed.SPEED_SR_1_4X;
                break;
            case PLYER_CTRL_SPEED_SR_1_8X:
                s = PlayerSpeed.SPEED_SR_1_8X;
                break;
            case PLYER_CTRL_SPEED_SR_1_16X:
                s = PlayerSpeed.SPEED_SR_1_16X;
                break;
            case PLYER_CTRL_SPEED_SR_1_32X:
                s = PlayerSpeed.SPEED_SR_1_32X;
                break;
            default:
                break;
        }
        return s;
    }

    /**
     * Asks the native player to use (or not use) the software video decoder.
     * @return always {@code 0}.
     */
    private int assignSWVideoDecoder(boolean useSWDec) {
        // Sends INVOKE_ID_SET_SWVideoDecoder with 1 for true and 0 for false. The reply is not
        // read, and a failure is only logged.
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int value = 0;
        if (useSWDec) {
            value = 1;
        } else {
            value = 0;
        }

        try {
            request.writeInterfaceToken("android.media.IMediaPlayer");
            request.writeInt(INVOKE_ID_SET_SWVideoDecoder);
            request.writeInt(value);
            invoke(request, reply);
        } catch (Exception e) {
            Log.w("MtkMediaPlayer", "assignSWVideoDecoder Exception ");
        } finally {
            request.recycle();
            reply.recycle();
        }
        return 0;
    }

    /**
     * Asks the native player to use (or not use) the software audio decoder.
     * @return always {@code 0}.
     */
    private int assignSWAudioDecoder(boolean useSWDec) {
        // Same request shape as assignSWVideoDecoder, with INVOKE_ID_SET_SWAudioDecoder.
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int value = 0;

        if (useSWDec) {
            value = 1;
        } else {
            value = 0;
        }

        try {
            request.writeInterfaceToken("android.media.IMediaPlayer");
            request.writeInt(INVOKE_ID_SET_SWAudioDecoder);
            request.writeInt(value);
            invoke(request, reply);
        } catch (Exception e) {
            Log.w("MtkMediaPlayer", "assignSWAudioDecoder Exception ");
        } finally {
            request.recycle();
            reply.recycle();
        }
        return 0;
    }

    /**
     * Passes the surface type to the native player.
     * @return always {@code 0}.
     */
    private int setSurfaceType(int type) {
        // Sends the OUTPUT_* value chosen by parseHeaders, for example 0x200 (512) for
        // OUTPUT_VIDEO_SUB. A failed invoke is logged and the method still returns 0.
        Log.d("MtkMediaPlayer", "setSurfaceType Enter ");
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            request.writeInterfaceToken("android.media.IMediaPlayer");
            request.writeInt(INVOKE_ID_SET_SURFACE_TYPE);
            request.writeInt(type);
            invoke(request, reply);
        } catch (Exception e) {
            Log.w("MtkMediaPlayer", "setSurfaceType Exception ");
        } finally {
            request.recycle();
            reply.recycle();
            Log.d("MtkMediaPlayer", "setSurfaceType Leave ");
        }
        return 0;
    }

    /**
     * Passes an unlock pin to the native player; does nothing with the ExoPlayer backend.
     * @return always {@code 0}.
     */
    public int setUnLockPin(int pin) {
        // On the native backend sends request id 8226 followed by the pin. The reply is not read,
        // and there is no player-type check.
        Log.d("MtkMediaPlayer", "setUnLockPin pin: " + pin);
        if (!USE_EXO_PLAYER) {
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                request.writeInterfaceToken("android.media.IMediaPlayer");
                request.writeInt(8226);
                request.writeInt(pin);
                invoke(request, reply);
            } catch (Exception e) {
                Log.w("MtkMediaPlayer", "setSurfaceType Exception ");
            } finally {
                request.recycle();
                reply.recycle();
                Log.d("MtkMediaPlayer", "setSurfaceType Leave ");
            }
            return 0;
        } else {
            return 0;
        }
    }

    /**
     * Sends INVOKE_ID_SET_RM_Priority followed by the number parsed from the header; a failure is
     * only logged.
     */
    private int setRMPriority(int value) {
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            request.writeInterfaceToken("android.media.IMediaPlayer");
            request.writeInt(INVOKE_ID_SET_RM_Priority);
            request.writeInt(value);
            invoke(request, reply);
        } catch (Exception e) {
            Log.w("MtkMediaPlayer", "setRMPriority Exception ");
        } finally {
            request.recycle();
            reply.recycle();
        }
        return 0;
    }

    /**
     * Tells the native player whether to play with audio.
     * @return always {@code 0}.
     */
    private int setWithAudio(boolean withAudio) {
        // Sends INVOKE_ID_SET_WITH_AUDIO with 1 or 0. parseHeaders calls it only when the
        // X-tv-with-audio header is present.
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int value = 0;
        if (withAudio) {
            value = 1;
        } else {
            value = 0;
        }

        try {
            request.writeInterfaceToken("android.media.IMediaPlayer");
            request.writeInt(INVOKE_ID_SET_WITH_AUDIO);
            request.writeInt(value);
            invoke(request, reply);
        } catch (Exception e) {
            Log.w("MtkMediaPlayer", "setWithAudio Exception ");
        } finally {
            request.recycle();
            reply.recycle();
        }
        return 0;
    }

    /** @hide */
    public class TextTrack extends Track {
        /**
         * Set by setCueListener. MtkMPCallback calls it with cues from the native player, and
         * buildTrackExo installs a logging listener on ExoPlayer text tracks.
         */
        public CuesListener mLitener = null;
        /**
         * No method changes this flag, so isMultiplexed returns true for every TextTrack.
         */
        private boolean mIsMultiplexed = true;

        /**
         * Indicates whether or not this track data is in some way multiplexed inside the data stream
         * (the container stream) that is also available on the SourceBuffer that generated it. If no
         * text tracks on the same SourceBuffer are marked as multiplexed, this can be null.
         */
        public boolean isMultiplexed() {
            return mIsMultiplexed;
        }

        public void setCueListener(CuesListener l) {
            mLitener = l;
        }

        /**
         * Reads index, id, kind and selection from the parcel, in that order, through Track's
         * constructor.
         */
        TextTrack(MtkTrackInfo track, Parcel in) {
            super(track, in);
        }
    }

    /** @hide */
    public class WebVTTCue implements VTTCue {
        /**
         * The identifier for the content text track cue.
         */
        @Override
        public String getId() {
            return mId;
        }

        /**
         * The start time of the time range that the content text track cue is active.
         */
        @Override
        public double getStartTime() {
            return mStartTime;
        }

        /**
         * The end time of the time range that the content text track cue is active.
         */
        @Override
        public double getEndTime() {
            return mEndTime;
        }

        @Override
        public String getSettings() {
            return mSettings;
        }

        @Override
        public String getText() {
            return mText;
        }

        private String mId;
        private double mStartTime;
        private double mEndTime;
        private String mText;
        private String mSettings;

        public WebVTTCue() {
            mId = null;
            mStartTime = 0;
            mEndTime = 0;
            mText = null;
            mSettings = null;
        }

        /**
         * Field order must match the native payload: id, start time, end time, text. mSettings is
         * not part of it, so getSettings returns null for cues built here.
         */
        public WebVTTCue(Parcel in) {
            mId = in.readString();
            mStartTime = in.readDouble();
            mEndTime = in.readDouble();
            mText = in.readString();
        }
    }

    /**
     * Output path name given to player.setOutputPath when the ExoPlayer backend prepares or
     * retries after a codec error. Only parseHeadersExo changes it, since parseHeaders declares a
     * local int with the same name for the native surface type.
     */
    private String output = "OUTPUT_VIDEO_MAIN";

    private void parseHeaders(Map<String, String> headers) {
        // Applies the native setup headers in this order: surface type, software video decoder,
        // software audio decoder, RM priority, with-audio. For example, X-tv-output-path =
        // output_graphic (any case) and X-tv-with-audio = TRUE send surface type 0x400 and
        // with-audio 1. Nothing is sent when headers is null.
        Log.d("MtkMediaPlayer", "parseHeaders Enter");
        if (null != headers) {
            String valueOfOutputPath = headers.get(strOfOutputPath);
            String value_AssignSWVideoDecoder = headers.get(strOfSWVideoDecoder);
            String value_AssignSWAudioDecoder = headers.get(strOfSWAudioDecoder);
            String valueOfRMPriority = headers.get(strOfRMPriority);
            String valueOfWithAudio = headers.get(strOfWithAudio);
            int ret = 0;
            int output = 0;

            // Matching ignores case; an unknown value leaves output at 0, and that 0 is still sent
            // below.
            if (null != valueOfOutputPath) {
                Log.d("MtkMediaPlayer", "valueOfOutputPath: " + valueOfOutputPath);

                if (valueOfOutputPath.equalsIgnoreCase("OUTPUT_VIDEO_MAIN")) {
                    output = OUTPUT_VIDEO_MAIN;
                    Log.d("MtkMediaPlayer", "OUTPUT_VIDEO_MAIN case");
                } else if (valueOfOutputPath.equalsIgnoreCase("OUTPUT_VIDEO_SUB")) {
                    output = OUTPUT_VIDEO_SUB;
                    Log.d("MtkMediaPlayer", "OUTPUT_VIDEO_SUB case");
                } else if (valueOfOutputPath.equalsIgnoreCase("OUTPUT_GRAPHIC")) {
                    output = OUTPUT_GRAPHIC;
                    Log.d("MtkMediaPlayer", "OUTPUT_GRAPHIC case");
                }
            }
            // setSurfaceType runs whenever headers is non-null, even when the output-path key is
            // absent.
            Log.d("MtkMediaPlayer", "setSurfaceType before");
            try {
                ret = setSurfaceType(output);
            } catch (Exception e) {
                Log.d("MtkMediaPlayer", "setSurfaceType Exception ");
            }
            Log.d("MtkMediaPlayer", "setSurfaceType ret" + ret);

            // Only the text true, in any case, turns a decoder on; any other present value sends
            // 0.
            if (null != value_AssignSWVideoDecoder) {
                Log.d("MtkMediaPlayer", "AssignSWVideoDecoder: " + value_AssignSWVideoDecoder);
                boolean SWVideo = value_AssignSWVideoDecoder.equalsIgnoreCase("true");
                try {
                    assignSWVideoDecoder(SWVideo);
                } catch (Exception e) {
                    Log.w("MtkMediaPlayer", "assignSWVideoDecoder Exception ");
                }
            }

            if (null != value_AssignSWAudioDecoder) {
                Log.d("MtkMediaPlayer", "value_AssignSWAudioDecoder: " + value_AssignSWAudioDecoder);
                boolean SWAudio = value_AssignSWAudioDecoder.equalsIgnoreCase("true");
                try {
                    assignSWAudioDecoder(SWAudio);
                } catch (Exception e) {
                    Log.w("MtkMediaPlayer", "assignSWAudioDecoder Exception ");
                }
            }

            if (null != valueOfRMPriority) {
                Log.d("MtkMediaPlayer", "valueOfRMPriority: " + valueOfRMPriority);
                // Integer.parseInt sits outside the try, so a non-numeric priority throws
                // NumberFormatException out of parseHeaders. Both callers catch it, and the
                // with-audio header is then never applied.
                int Priority = Integer.parseInt(valueOfRMPriority);
                try {
                    ret = setRMPriority(Priority);
                } catch (Exception e) {
                    Log.w("MtkMediaPlayer", "setRMPriority Exception ");
                }
                Log.d("MtkMediaPlayer", "setRMPriority ret" + ret);
            }

            if (null != valueOfWithAudio) {
                Log.d("MtkMediaPlayer", "valueOfWithAudio: " + valueOfWithAudio);
                boolean withAudio = valueOfWithAudio.equalsIgnoreCase("true");
                try {
                    ret = setWithAudio(withAudio);
                } catch (Exception e) {
                    Log.w("MtkMediaPlayer", "setRMPriority Exception ");
                }
                Log.d("MtkMediaPlayer", "setRMPriority ret" + ret);
            }

        }
        Log.d("MtkMediaPlayer", "parseHeaders Leave!!");
    }

    /**
     * Headers are null here, so parseHeaders applies nothing, unless the server side opens the
     * uri with a web interface's user agent and cookie.
     */
    public void setDataSource(Context context, Uri uri)
        throws IOException, IllegalArgumentException, SecurityException, IllegalStateException
    {
        Log.e("MtkMediaPlayer", "setDataSource(Context context, Uri uri) API:1");
        setDataSource(context, uri, null);
    }

    // If content can be opened directly, do so. Otherwise,
    // let the server side open the uri
    public void setDataSource(Context context, Uri uri, Map<String, String> headers)
            throws IOException, IllegalArgumentException, SecurityException,
            IllegalStateException {
        Log.d("MtkMediaPlayer", "setDataSource(Context context, Uri uri, Map<String, String> headers) API:2");

        // Native backend: a file URI is set through its path, and other URIs first through a
        // content-resolver descriptor and, if that open fails, as a URL string with web-interface
        // headers. MTK types then get configPlayer, and parseHeaders applies the setup headers on
        // every native path.
        if (!USE_EXO_PLAYER) {

        // A URI without a scheme, or with file, goes to setDataSource(String) with just its path,
        // so that method's prefixing and descriptor handling apply.
        final String scheme = uri.getScheme();
        if (scheme == null || scheme.equals("file")) {
            setDataSource(uri.getPath());
        } else {
            AssetFileDescriptor fd = null;
            boolean openFailed = false;

            try {
                // Other schemes are first opened through the content resolver. SecurityException
                // or IOException here sets openFailed and leads to the server-side branch instead
                // of propagating.
                fd = context.getContentResolver().openAssetFileDescriptor(uri, "r");
                // A null descriptor sets nothing and does not count as a failure, so the method
                // goes on to configPlayer and parseHeaders without a data source.
                if (null == fd) {

                }
                else {

                    /* route the path to the mtk player instead of the http player */
                    String NewPath = uri.getPath();
                    String tmpStr = null;
                    // For CMPB the path becomes the fixed scheme prefix with player_type=6
                    // followed by the original path, and for MTK_STREAM the same with 7. Other
                    // types keep the path, and only the two MTK types use NewPath.
                    if((null != NewPath) && (mPlayerType != -1)) {
                        if (PLAYER_ID_CMPB_PLAYER == mPlayerType) {
                            NewPath = ("https://mtk://player_type=6" + NewPath);
                        }
                        else if (PLAYER_ID_MTK_STREAM_PLAYER == mPlayerType) {
                            NewPath = ("https://mtk://player_type=7" + NewPath);
                        }

                    }
                    Log.e("MtkMediaPlayer", "setDataSource(String path): NewPath " + NewPath);
                    // The MTK types register the prefixed path with a one-entry header map before
                    // the descriptor is handed over through INVOKE_ID_SET_FD below.
                    if( (PLAYER_ID_CMPB_PLAYER==mPlayerType) || (PLAYER_ID_MTK_STREAM_PLAYER==mPlayerType) ) {
                        String KEY_FAKE = "fake";
                        String VALUE_FAKE = "fake";
                        Map<String, String> Headers_t = new HashMap<String, String>();
                        Headers_t = new HashMap<String, String>();
                        Headers_t.put(KEY_FAKE, VALUE_FAKE);
                        super.setDataSource(NewPath, Headers_t);
                        }
                    // A negative declared length means the descriptor covers the whole file, so
                    // only the descriptor is sent. Otherwise the start offset and length follow as
                    // two longs. A failure in the whole-file branch is rethrown as
                    // IllegalArgumentException, while a failure in the offset branch is only
                    // printed. Other player types take the descriptor through setDataSource in
                    // the same two forms.
                    if (fd.getDeclaredLength() < 0 && ((PLAYER_ID_CMPB_PLAYER==mPlayerType) || (PLAYER_ID_MTK_STREAM_PLAYER==mPlayerType))) {
                        /* hand the whole file descriptor to the player */
                        Parcel request = Parcel.obtain();
                        Parcel reply = Parcel.obtain();
                        int value = 0;
                        try {
                            request.writeInterfaceToken("android.media.IMediaPlayer");
                            request.writeInt(INVOKE_ID_SET_FD);
                            Log.d("MtkMediaPlayer", "INVOKE_ID_SET_FD 1");
                            request.writeFileDescriptor(fd.getFileDescriptor());
                            invoke(request, reply);
                        } catch (Exception ex) {
                            // The IllegalArgumentException thrown here leaves the method, since
                            // the outer try only catches SecurityException and IOException; the
                            // outer finally still closes fd.
                            Log.e("MtkMediaPlayer", "IllegalArgumentException");
                            Log.d("MtkMediaPlayer", "If crash, need APP add try catch");
                        throw new IllegalArgumentException("setDataSource Failed!");
                        } finally {
                            request.recycle();
                            reply.recycle();
                        }
                    }
                    else {
                        if((PLAYER_ID_CMPB_PLAYER==mPlayerType) || (PLAYER_ID_MTK_STREAM_PLAYER==mPlayerType)) {
                            /* hand the file descriptor with offset and length to the player */
                            Parcel request = Parcel.obtain();
                            // In the offset form the start offset and declared length follow the
                            // descriptor as two longs; an asset at offset 4096 with length 100000
                            // writes 4096L then 100000L.
                            Parcel reply = Parcel.obtain();
                            int value = 0;
                            try {
                                request.writeInterfaceToken("android.media.IMediaPlayer");
                                request.writeInt(INVOKE_ID_SET_FD);
                                Log.d("MtkMediaPlayer", "INVOKE_ID_SET_FD 2");
                                request.writeFileDescriptor(fd.getFileDescriptor());
                                request.writeLong(fd.getStartOffset());
                                request.writeLong(fd.getDeclaredLength());
                                invoke(request, reply);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            } finally {
                            request.recycle();
                            reply.recycle();
                            }
                        } else if (fd.getDeclaredLength() < 0) {
                            setDataSource(fd.getFileDescriptor());
                        } else {
                            setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getDeclaredLength());
                        }
                    }
                }
            } catch (SecurityException ex) {
                openFailed = true;
            } catch (IOException ex) {
                openFailed = true;
            } finally {
                    // The AssetFileDescriptor is closed on every path, after the player has
                    // received its descriptor or the open has failed.
                    if (fd != null) {
                        fd.close();
                    }
            }

            if (openFailed) {
            // Server-side fallback: mTracks is cleared, and the web interface's User-Agent and
            // Cookie are added to headers. The map is created if the caller passed null, otherwise
            // entries are written into the caller's own map. The URI string then goes to
            // setDataSource(String, Map).
            Log.d("MtkMediaPlayer", "Couldn't open file on client side, trying server side");

            if (mTracks != null)
                mTracks.clear();

            if (mWebInterface != null) {
                String ua = mWebInterface.getUserAgent();
                String cookie = mWebInterface.getCookie(uri.toString());
                if (headers == null) {
                    headers = new HashMap<String, String>();
                }

                if (ua != null) {
                    headers.put("User-Agent", ua);
                    Log.d("MtkMediaPlayer", "User-Agent:" + ua);
                }

                if (cookie != null) {
                    headers.put("Cookie", cookie);
                    Log.d("MtkMediaPlayer", "Cookie:" + cookie);
                }
            }
            // This is this class's override, which for MTK types already runs configPlayer and
            // parseHeaders before the steps below repeat them.
            setDataSource(uri.toString(), headers);

            // Only the first stored certificate is sent, and only when custom certificates were
            // enabled before this call.
            if (mUseCA && mCAStore.size() != 0) {
                /* pass the CA entry to the player */
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                request.writeInterfaceToken("android.media.IMediaPlayer");
                request.writeInt(INVOKE_ID_SET_ROOT_CERTIFICATE);
                request.writeString(mCAStore.get(0));
                invoke(request, reply);
                }catch (Exception ex) {
                    ex.printStackTrace();
                }finally {
                    request.recycle();
                    reply.recycle();
                }
            }
            }
        }
        // For MTK types, configPlayer gets 1 when the lower-cased path starts with / and ends with
        // ssif, as /mnt/usb/Disc.SSIF does, and 0 for a path such as /mnt/usb/disc.mkv.
        if((PLAYER_ID_CMPB_PLAYER==mPlayerType) || (PLAYER_ID_MTK_STREAM_PLAYER==mPlayerType)) {
            int ssif = 0;
            String tmpPath = uri.getPath().toLowerCase();
            if(tmpPath.startsWith("/") && (tmpPath.endsWith("ssif"))){
                ssif = 1;
            }
            else{
                ssif = 0;
            }
            configPlayer(ssif);
        }
        try {
            // parseHeaders runs last, after the source is set; its exceptions, such as a bad
            // priority number, are logged and swallowed.
            parseHeaders(headers);
        } catch (Exception e) {
            Log.w("MtkMediaPlayer", "setDataSource Exception ");
        }
        } else {
                   // The ExoPlayer branch only records the URI and works out its content type;
                   // nothing is opened until prepare.
                   setDataSourceExo(context, uri, headers);
        }
    }

    @Override
    public void setDataSource(String path)
        throws IOException, IllegalArgumentException, SecurityException, IllegalStateException
    {
        Log.e("MtkMediaPlayer", "setDataSource(String path) API:3");

        // Picks one of four routes by two tests on the lower-cased path: an http or https prefix,
        // and a .pvr or .tshift suffix. The MTK types get the prefixed path, while other types
        // mostly call the platform method with the path unchanged.
        if (!USE_EXO_PLAYER) {

        /* route the path to the mtk player instead of the http player */
        String NewPath = path;
        String tmpStr = null;
        boolean http =false;
        boolean isPvr = false;

        // A null path skips this prefixing and then throws NullPointerException at toLowerCase
        // below.
        if((null != path) && (mPlayerType != -1)) {
            if (PLAYER_ID_CMPB_PLAYER == mPlayerType) {
                NewPath = ("https://mtk://player_type=6" + path);
            }
            else if (PLAYER_ID_MTK_STREAM_PLAYER == mPlayerType) {
                NewPath = ("https://mtk://player_type=7" + path);
            }

        }
        Log.e("MtkMediaPlayer", "setDataSource(String path): NewPath " + NewPath);

        tmpStr = path.toLowerCase();
        // For example /mnt/usb/REC01.TSHIFT is lower-cased and matches, while an http URL ending
        // in .pvr still takes the http branch because http is tested first.
        if((tmpStr.endsWith(".pvr")) || (tmpStr.endsWith(".tshift"))) {
            isPvr = true;
        }
        else {
            isPvr = false;
        }

        if((tmpStr.startsWith("http://")) || (tmpStr.startsWith("https://"))){
            http = true;
            Log.e("MtkMediaPlayer", "setDataSource(String path): http= true ");
        }
        else{
            http = false;
            Log.e("MtkMediaPlayer", "setDataSource(String path): http= false ");
        }

        if(http){
            // For MTK types mTracks is cleared, then the prefixed path is set with the User-Agent
            // and Cookie the web interface gives for this URL, or without headers when there is no
            // web interface. Other types get the unprefixed URL through the platform call.
            if ((PLAYER_ID_CMPB_PLAYER==mPlayerType) || (PLAYER_ID_MTK_STREAM_PLAYER==mPlayerType)) {
                if (mTracks != null)
                    mTracks.clear();

                if (mWebInterface != null) {
                    Map<String, String> headers = new HashMap<String, String>();
                    String ua = mWebInterface.getUserAgent();
                    String cookie = mWebInterface.getCookie(path);

                    if (ua != null) {
                        headers.put("User-Agent", ua);
                        Log.d("MtkMediaPlayer", "User-Agent:" + ua);
                    }

                    if (cookie != null) {
                        headers.put("Cookie", cookie);
                        Log.d("MtkMediaPlayer", "Cookie:" + cookie);
                    }

                    super.setDataSource(NewPath, headers);
                }
                else {
                    super.setDataSource(NewPath);
                }

                // The certificate handoff matches setDataSource(Context, Uri, Map): only the first
                // entry, and only when enabled.
                if (mUseCA && mCAStore.size() != 0)
                {
                    /* pass the CA entry to the player */
                    Parcel request = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                request.writeInterfaceToken("android.media.IMediaPlayer");
                request.writeInt(INVOKE_ID_SET_ROOT_CERTIFICATE);
                request.writeString(mCAStore.get(0));
                invoke(request, reply);
                    }catch (Exception ex) {
                        ex.printStackTrace();
                    }finally {
                    request.recycle();
                    reply.recycle();
                    }
                }
            }
            else {
                /* online case */
                super.setDataSource(path);
            }
        }
        else {
            // .pvr and .tshift paths always use the one-entry header form; for non-MTK types
            // NewPath equals path here.
            if (isPvr) {
                /* pvr and timeshift files */
                String KEY_FAKE = "fake";
                String VALUE_FAKE = "fake";
                Map<String, String> Headers_t = new HashMap<String, String>();
                Headers_t = new HashMap<String, String>();
                Headers_t.put(KEY_FAKE, VALUE_FAKE);
                super.setDataSource(NewPath, Headers_t);
            }
            else if((false == isPvr) && (false == http))
            {
                 // On MTK types a local file is set in two steps: the prefixed path with a
                 // one-entry header map, then an open descriptor of the same file through
                 // INVOKE_ID_SET_FD. Any failure, including a missing file, comes out as
                 // IllegalArgumentException, and the stream is closed in finally after the invoke.
                 if( (PLAYER_ID_CMPB_PLAYER==mPlayerType) || (PLAYER_ID_MTK_STREAM_PLAYER==mPlayerType) ) {

                    /* set the path, then hand the file descriptor to the player */
                    String KEY_FAKE = "fake";
                    String VALUE_FAKE = "fake";
                    Map<String, String> Headers_t = new HashMap<String, String>();
                    Headers_t = new HashMap<String, String>();
                    Headers_t.put(KEY_FAKE, VALUE_FAKE);
                    super.setDataSource(NewPath, Headers_t);
                    try
                    {
                        // file.exists() is only logged; a missing file fails at the
                        // FileInputStream constructor, and the outer catch turns that into
                        // IllegalArgumentException.
                        File file = new File(path);
                        Log.e("MtkMediaPlayer", "setDataSource(String path): file.exists()" + file.exists());
                        FileInputStream is = new FileInputStream (file);
                        FileDescriptor fd = is.getFD();

                        Parcel request = Parcel.obtain();
                        Parcel reply = Parcel.obtain();
                        int value = 0;
                        try {
                            request.writeInterfaceToken("android.media.IMediaPlayer");
                            request.writeInt(INVOKE_ID_SET_FD);
                            Log.d("MtkMediaPlayer", "INVOKE_ID_SET_FD 3");
                            request.writeFileDescriptor(fd);
                            invoke(request, reply);
                        } catch (Exception ex) {
                            Log.e("MtkMediaPlayer", "IllegalArgumentException");
                            Log.d("MtkMediaPlayer", "If crash, need APP add try catch");
                            throw new IllegalArgumentException("setDataSource Failed!");
                        } finally {
                            request.recycle();
                            reply.recycle();
                            is.close();
                        }
                    }
                    catch (Exception ex)
                    {
                        Log.e("MtkMediaPlayer", "IllegalArgumentException");
                        Log.d("MtkMediaPlayer", "If crash, need APP add try catch");
                        throw new IllegalArgumentException("setDataSource Failed!");
                    }
                }
                else {
                    /* offline case */
                    super.setDataSource(path);
                }
            }
        }

        // configPlayer gets the same ssif flag as in the Uri variant; this variant does not call
        // parseHeaders.
        if((PLAYER_ID_CMPB_PLAYER==mPlayerType) || (PLAYER_ID_MTK_STREAM_PLAYER==mPlayerType)) {
            int ssif = 0;
            tmpStr = path.toLowerCase();
            if(tmpStr.startsWith("/") && (tmpStr.endsWith("ssif"))){
                ssif = 1;
            }
            else{
                ssif = 0;
            }
            configPlayer(ssif);
        }

        } else {
              setDataSourceExo(path);
        }
    }

    @Override
    public void setDataSource(String path, Map<String, String> headers)
            throws IOException, IllegalArgumentException,
            SecurityException, IllegalStateException {
        Log.e("MtkMediaPlayer", "setDataSource(String path, Map<String, String> headers) API:4");

        // Routes the same way as setDataSource(String), except that the caller's headers replace
        // the one-entry map and no web-interface headers or certificate are added; parseHeaders
        // then applies the setup headers.
        if (!USE_EXO_PLAYER) {
        String NewPath = path;
        String tmpStr = null;
            boolean http = false;
            boolean isPvr = false;

        /* route the path to the mtk player instead of the http player */
        if((null != path) && (mPlayerType != -1)) {
            if (PLAYER_ID_CMPB_PLAYER == mPlayerType) {
                NewPath = ("https://mtk://player_type=6" + path);
            }
            else if (PLAYER_ID_MTK_STREAM_PLAYER == mPlayerType) {
                NewPath = ("https://mtk://player_type=7" + path);
            }
        }
        Log.e("MtkMediaPlayer", "setDataSource(String path): NewPath " + NewPath);

            tmpStr = path.toLowerCase();
            if((tmpStr.endsWith(".pvr")) || (tmpStr.endsWith(".tshift"))) {
                    isPvr = true;
            }
            else {
                    isPvr = false;
            }

        if((tmpStr.startsWith("http://")) || (tmpStr.startsWith("https://"))){
                http = true;
                Log.e("MtkMediaPlayer", "setDataSource(): http= true ");
            }
        else{
                http = false;
                Log.e("MtkMediaPlayer", "setDataSource(): http= false ");
            }
        // For http the MTK types get the prefixed path and other types the original one, both with
        // the caller's headers.
        if(http){
            if((PLAYER_ID_CMPB_PLAYER==mPlayerType) || (PLAYER_ID_MTK_STREAM_PLAYER==mPlayerType)) {
                super.setDataSource(NewPath, headers);
        }
        else{
                super.setDataSource(path, headers);
            }
        }
        else {
                if(isPvr){
                super.setDataSource(NewPath, headers);
                }
                else if((false == isPvr) && (false == http))
                {

                    // For a local file on an MTK type, the prefixed path is set with the caller's
                    // headers, then the descriptor is sent through INVOKE_ID_SET_FD, and failures
                    // become IllegalArgumentException.
                    if((PLAYER_ID_CMPB_PLAYER==mPlayerType) || (PLAYER_ID_MTK_STREAM_PLAYER==mPlayerType)) {

                        super.setDataSource(NewPath, headers);
                        try
                        {
                            File file = new File(path);
                            Log.e("MtkMediaPlayer", "setDataSource(String path): file.exists()" + file.exists());
                            FileInputStream is = new FileInputStream (file);
                            FileDescriptor fd = is.getFD();

                            Parcel request = Parcel.obtain();
                            Parcel reply = Parcel.obtain();
                            int value = 0;
                            try {
                                request.writeInterfaceToken("android.media.IMediaPlayer");
                                request.writeInt(INVOKE_ID_SET_FD);
                                Log.d("MtkMediaPlayer", "INVOKE_ID_SET_FD 4");
                                request.writeFileDescriptor(fd);
                                invoke(request, reply);
                            } catch (Exception ex) {
                                Log.e("MtkMediaPlayer", "IllegalArgumentException");
                                Log.d("MtkMediaPlayer", "If crash, need APP add try catch");
                                throw new IllegalArgumentException("setDataSource Failed!");
                            } finally {
                                request.recycle();
                                reply.recycle();
                                is.close();
                            }
                        }
                        catch (Exception ex)
                        {
                            Log.e("MtkMediaPlayer", "IllegalArgumentException");
                            Log.d("MtkMediaPlayer", "If crash, need APP add try catch");
                            throw new IllegalArgumentException("setDataSource Failed!");
            }
            }
            else{
                    super.setDataSource(path, headers);
            }
                }

           }
        // configPlayer runs before parseHeaders, as in the Uri variant, so the ssif flag is sent
        // before the setup headers.
        if((PLAYER_ID_CMPB_PLAYER==mPlayerType) || (PLAYER_ID_MTK_STREAM_PLAYER==mPlayerType)) {
                int ssif = 0;
                tmpStr = path.toLowerCase();
               if(tmpStr.startsWith("/") && (tmpStr.endsWith("ssif"))){
                    ssif = 1;
               }
               else{
                    ssif = 0;
               }
           configPlayer(ssif);
        }
        try {
            parseHeaders(headers);
        } catch (Exception e) {
            Log.w("MtkMediaPlayer", "setDataSource Exception ");
        }

        } else {
              // On ExoPlayer, parseHeadersExo reads only the output-path header from these
              // headers.
              setDataSourceExo(path, headers);
        }
    }

    public void setOnAddSubtitleListener(OnAddSubtitleListener listener) {
        mOnAddSubtitleListener = listener;
    }

    /**
     * Stores the id, then lets is_MMP_UseADPlayer force it to 0. USE_EXO_PLAYER is cleared and set
     * again only for PLAYER_ID_EXO_PLAYER, which cannot match while the override is on. An unknown
     * id is kept as given, so 42 stays 42 but is logged as 0. The method always returns 0.
     */
    public int setPlayerType(int playertype) {

        int ret = 0;
        Log.d("MtkMediaPlayer", "Set player type " + playertype);

        mPlayerType = playertype;
        if (is_MMP_UseADPlayer) {
            mPlayerType = 0;
        }
        USE_EXO_PLAYER = false;

        if(PLAYER_ID_PV_PLAYER==mPlayerType) {
            Log.d("MtkMediaPlayer", "playertype: PV_PLAYER");
        }
        else if(PLAYER_ID_SONIVOX_PLAYER==mPlayerType) {
            Log.d("MtkMediaPlayer", "playertype: SONIVOX_PLAYER");
        }
        else if(PLAYER_ID_STAGEFRIGHT_PLAYER==mPlayerType) {
            Log.d("MtkMediaPlayer", "playertype: STAGEFRIGHT_PLAYER");
        }
        else if(PLAYER_ID_NU_PLAYER==mPlayerType) {
            Log.d("MtkMediaPlayer", "playertype: NU_PLAYER");
        }
        else if(PLAYER_ID_TEST_PLAYER==mPlayerType) {
            Log.d("MtkMediaPlayer", "playertype: TEST_PLAYER");
        }
        else if(PLAYER_ID_CMPB_PLAYER==mPlayerType) {
            Log.d("MtkMediaPlayer", "playertype: CMPB_PLAYER");
        }
        else if(PLAYER_ID_MTK_STREAM_PLAYER==mPlayerType) {
            Log.d("MtkMediaPlayer", "playertype: MTK_STREAM_PLAYER");
        }
        else if(PLAYER_ID_EXO_PLAYER==mPlayerType) {
            Log.d("MtkMediaPlayer", "playertype: PLAYER_ID_EXO_PLAYER");
            USE_EXO_PLAYER = true;
        }
        else {
            Log.d("MtkMediaPlayer", "playertype: 0");
        }
        return ret;
    }

    // ----------------------------------------------
    // function
    // ----------------------------------------------
    public int setPlayerType(PlayerType pt) {
        // Unlike the int overload, the EXO_PLAYER branch sets USE_EXO_PLAYER before the
        // is_MMP_UseADPlayer override runs, so with the override on the result is mPlayerType 0
        // with the ExoPlayer backend still selected. A null argument gives mPlayerType 0. Always
        // returns 0.
        Log.d("MtkMediaPlayer", "Set player type " + pt);
        int ret = 0;

        USE_EXO_PLAYER = false;
        if (PlayerType.PV_PLAYER == pt) {
            mPlayerType = PLAYER_ID_PV_PLAYER;
            Log.d("MtkMediaPlayer", "playertype: PLAYER_ID_PV_PLAYER");
        } else if (PlayerType.SONIVOX_PLAYER == pt) {
            mPlayerType = PLAYER_ID_SONIVOX_PLAYER;
            Log.d("MtkMediaPlayer", "playertype: PLAYER_ID_SONIVOX_PLAYER");
        } else if (PlayerType.STAGEFRIGHT_PLAYER == pt) {
            mPlayerType = PLAYER_ID_STAGEFRIGHT_PLAYER;
            Log.d("MtkMediaPlayer", "playertype: PLAYER_ID_STAGEFRIGHT_PLAYER");
        } else if (PlayerType.NU_PLAYER == pt) {
            mPlayerType = PLAYER_ID_NU_PLAYER;
            Log.d("MtkMediaPlayer", "playertype: PLAYER_ID_NU_PLAYER");
        } else if (PlayerType.TEST_PLAYER == pt) {
            mPlayerType = PLAYER_ID_TEST_PLAYER;
            Log.d("MtkMediaPlayer", "playertype: PLAYER_ID_TEST_PLAYER");
        } else if (PlayerType.CMPB_PLAYER == pt) {
            mPlayerType = PLAYER_ID_CMPB_PLAYER;
            Log.d("MtkMediaPlayer", "playertype: PLAYER_ID_CMPB_PLAYER");
        } else if (PlayerType.MTK_STREAM_PLAYER == pt) {
            mPlayerType = PLAYER_ID_MTK_STREAM_PLAYER;
            Log.d("MtkMediaPlayer", "playertype: PLAYER_ID_MTK_STREAM_PLAYER");
        } else if (PlayerType.EXO_PLAYER == pt) {
            mPlayerType = PLAYER_ID_EXO_PLAYER;
            USE_EXO_PLAYER = true;
            Log.d("MtkMediaPlayer", "playertype: PLAYER_ID_EXO_PLAYER");
        } else {
            mPlayerType = 0;
        }

        if (is_MMP_UseADPlayer == true) {
            mPlayerType = 0;
        }
        return ret;
    }

    public boolean isTsFormat() {
        boolean fgRet = false;
        // On ExoPlayer the exception object is only logged as a stack trace, never thrown, and
        // false is returned.
        if (USE_EXO_PLAYER) {
            Log.e("MtkMediaPlayer", "isTsFormat is not supported ",
                    new UnsupportedOperationException());
            return fgRet;
        }

        // A reply int of 1 or more means true. A failed invoke leaves ret at 0, so errors read as
        // false, and non-MTK types return false without asking.
        if ((PLAYER_ID_CMPB_PLAYER == mPlayerType) || (PLAYER_ID_MTK_STREAM_PLAYER == mPlayerType)) {
            int ret = 0;
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
                request.writeInterfaceToken("android.media.IMediaPlayer");
                request.writeInt(INVOKE_ID_GET_IS_TS_FORMAT); // request: isTsFormat
                invoke(request, reply);
                ret = reply.readInt();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                request.recycle();
                reply.recycle();
            }
            fgRet = ret >= 1 ? true : false;
        }

        return fgRet;
    }

    public boolean isDrmEncrypt() {
        boolean fgRet = false;
        // Same pattern as isTsFormat, with INVOKE_ID_GET_DRM_ENCRYPTED.
        if (USE_EXO_PLAYER) {
            Log.e("MtkMediaPlayer", "isDrmDecrypt is not supported ",
                    new UnsupportedOperationException());
            return fgRet;
        }

        if ((PLAYER_ID_CMPB_PLAYER == mPlayerType) || (PLAYER_ID_MTK_STREAM_PLAYER == mPlayerType)) {
            int ret = 0;
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
                request.writeInterfaceToken("android.media.IMediaPlayer");
                request.writeInt(INVOKE_ID_GET_DRM_ENCRYPTED); // request: isDrmEncrypt
                invoke(request, reply);
                ret = reply.readInt();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                request.recycle();
                reply.recycle();
            }

            fgRet = ret >= 1 ? true : false;

        }

        return fgRet;
    }

    public int[] getPROPLInfo() {
        int[] propl = null;

        if (USE_EXO_PLAYER) {
            Log.e("MtkMediaPlayer", "getPROPLInfo is not supported ",
                    new UnsupportedOperationException());
            return propl;
        }
        if ((PLAYER_ID_CMPB_PLAYER == mPlayerType) || (PLAYER_ID_MTK_STREAM_PLAYER == mPlayerType)) {
            int ret = 0;

            // The array exists before the invoke, so a failure part way returns it with the
            // remaining entries still 0; only ExoPlayer and non-MTK types get null.
            propl = new int[5];
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
                request.writeInterfaceToken("android.media.IMediaPlayer");
                request.writeInt(INVOKE_ID_GET_DRM_OPL); // request: getPROPLInfo
                invoke(request, reply);
                propl[0] = reply.readInt();
                propl[1] = reply.readInt();
                propl[2] = reply.readInt();
                propl[3] = reply.readInt();
                propl[4] = reply.readInt();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                request.recycle();
                reply.recycle();
            }
        }

        return propl;
    }

    public String getLAURL() {
        if (USE_EXO_PLAYER) {
            Log.e("MtkMediaPlayer", "getlaurl is not supported ",
                    new UnsupportedOperationException());
            return null;
        }
        // Returns null on ExoPlayer, for non-MTK types, and when the invoke or the read fails.
        if ((PLAYER_ID_CMPB_PLAYER == mPlayerType) || (PLAYER_ID_MTK_STREAM_PLAYER == mPlayerType)) {
            String laUrl = null;
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
                request.writeInterfaceToken("android.media.IMediaPlayer");
                request.writeInt(INVOKE_ID_GET_LAURL); // request: getLAURL
                invoke(request, reply);
                // read before the reply parcel is recycled
                laUrl = reply.readString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                request.recycle();
                reply.recycle();
            }
            return laUrl;
        }
        return null;
    }

    public boolean setPrKeyInfo(int keyNum, byte[] contentKey, byte[] contentId) {
        boolean fgRet = false;

        if (USE_EXO_PLAYER) {
            Log.e("MtkMediaPlayer", "setPrKeyInfo", new UnsupportedOperationException());
            return fgRet;
        }
        if ((PLAYER_ID_CMPB_PLAYER == mPlayerType) || (PLAYER_ID_MTK_STREAM_PLAYER == mPlayerType)) {
            int ret = 0;
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            // Request layout: keyNum, then the content key and the content id, each written as a
            // Parcel byte array. True when the reply int is 1 or more.
            try {
                request.writeInterfaceToken("android.media.IMediaPlayer");
                request.writeInt(INVOKE_ID_SET_PR_KEY_INFO);
                request.writeInt(keyNum);
                request.writeByteArray(contentKey);
                request.writeByteArray(contentId);
                invoke(request, reply);
                ret = reply.readInt();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                request.recycle();
                reply.recycle();
            }
            fgRet = ret >= 1 ? true : false;
        }
        return fgRet;
    }

    public int setSvctxPath(String path) {
        if (USE_EXO_PLAYER) {
            return 0;
        }

        if ((PLAYER_ID_CMPB_PLAYER == mPlayerType) || (PLAYER_ID_MTK_STREAM_PLAYER == mPlayerType)) {
            int ret = 0;
            // The name check's result counts only if the invoke or read throws: a path with
            // neither main_svctx nor sub_svctx then returns -1, and any other path 0. A successful
            // call returns the reply int instead.
            int mainSvctxIndex = path.indexOf("main_svctx");
            int subSvctxIndex = path.indexOf("sub_svctx");

            if (mainSvctxIndex == -1 && subSvctxIndex == -1) {
                ret = -1;
            } else {
                ret = 0;
            }
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
                request.writeInterfaceToken("android.media.IMediaPlayer");
                request.writeInt(INVOKE_ID_SET_SVCTX); // request: setSvctxPath
                request.writeString(path);
                invoke(request, reply);
                ret = reply.readInt();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                request.recycle();
                reply.recycle();
            }
            return ret;
        }
        return 0;
    }

    public int setPlayMode(PlayerSpeed speed) {
        Log.i("MtkMediaPlayer", "setSpeed(): Enter");
        Log.i("MtkMediaPlayer", "setSpeed():  " + ", speed = " + speed);

        // On ExoPlayer speed changes go through setPlayModeExo, which returns 0 on success and -1
        // otherwise.
        if (USE_EXO_PLAYER) {
            return setPlayModeExo(speed);
        }

        // MTK types send the converted speed, for example SPEED_FF_2X as 200000, and return the
        // reply int unchanged; other native types return 0 without asking.
        if ((PLAYER_ID_CMPB_PLAYER == mPlayerType) || (PLAYER_ID_MTK_STREAM_PLAYER == mPlayerType)) {
            int ret = 0;
            int s = 0;

            s = convertSpeedToInt(speed);

            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
                request.writeInterfaceToken("android.media.IMediaPlayer");
                request.writeInt(INVOKE_ID_SET_PLAY_MODE); // request: setplaymode
                request.writeInt(s);
                invoke(request, reply);
                ret = reply.readInt();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                request.recycle();
                reply.recycle();
            }
            Log.i("MtkMediaPlayer", "setSpeed(): ret=" + ret);
            Log.i("MtkMediaPlayer", "setSpeed(): Leave");
            return ret;
        }
        return 0;
    }

    public PlayerSpeed getPlayMode() {
        int ret = 0;
        // On ExoPlayer the player control's current speed code is turned into a PLYER_CTRL value
        // by getPlayModeExo, then into PlayerSpeed, so -1 ends as SPEED_ZERO.
        if (USE_EXO_PLAYER) {
            return convertSpeedFromInt(getPlayModeExo());
        }

        // A failed query leaves ret at 0, which also maps to SPEED_ZERO, as non-MTK types do.
        if ((PLAYER_ID_CMPB_PLAYER == mPlayerType) || (PLAYER_ID_MTK_STREAM_PLAYER == mPlayerType)) {
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                request.writeInterfaceToken("android.media.IMediaPlayer");
                request.writeInt(INVOKE_ID_GET_PLAY_MODE); // request: getplaymode
                invoke(request, reply);
                ret = reply.readInt();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                request.recycle();
                reply.recycle();
            }

            return convertSpeedFromInt(ret);

        }
        return PlayerSpeed.SPEED_ZERO;
    }

    public boolean setAudioTrack(int track) {
        Log.i("MtkMediaPlayer", "setAudioTrack(): Enter");
        Log.i("MtkMediaPlayer", "setAudioTrack():  " + ", track = " + track);
        boolean fgRet = true;

        // ExoPlayer takes an index among the audio tracks, with 255 meaning none; see
        // setAudioTrackExo.
        if (USE_EXO_PLAYER) {
            return setAudioTrackExo(track);
        }

        // fgRet starts true, so non-MTK native types report success without a request, while MTK
        // types report the reply.
        if ((PLAYER_ID_CMPB_PLAYER == mPlayerType) || (PLAYER_ID_MTK_STREAM_PLAYER == mPlayerType)) {
            int ret = 0;
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
                request.writeInterfaceToken("android.media.IMediaPlayer");
                request.writeInt(INVOKE_ID_SET_AUD_TRACK); // request: setaudiotrack
                request.writeInt(track);
                invoke(request, reply);
                ret = reply.readInt();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                request.recycle();
                reply.recycle();
            }
            fgRet = ret >= 1 ? true : false;
            Log.i("MtkMediaPlayer", "setAudioTrack(): fgRet=" + fgRet);
            Log.i("MtkMediaPlayer", "setAudioTrack(): Leave");
        }

        return fgRet;
    }

    // Returns the buffering progress in percent.
    public int getBufferPercent() {
        // -1 on ExoPlayer without a player. On the native backend the request goes to every player
        // type, and a failure returns 0.
        if (USE_EXO_PLAYER) {
            return getBufferPercentExo();
        }

        int ret = 0;
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            request.writeInterfaceToken("android.media.IMediaPlayer");
            request.writeInt(INVOKE_ID_GET_BUFFER_PRECENT); // request: getBufferPercent
            invoke(request, reply);
            ret = reply.readInt();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            request.recycle();
            reply.recycle();
        }

        return ret;
    }

    public boolean onSubtitleTrack() {
        Log.i("MtkMediaPlayer", "onSubtitleTrack");
        // Turns subtitles on with value 0 through the two-argument form.
        return onSubtitleTrack(true, 0);
    }

    public boolean onSubtitleTrack(boolean isOn, int value) {
        Log.i("MtkMediaPlayer", "onSubtitleTrack(int value) called. value=" + value);
        boolean fgRet = true;
        // On ExoPlayer value is ignored: turning on selects the first text track, and turning off
        // deselects text.
        if (USE_EXO_PLAYER) {
            return onSubtitleTrackExo(isOn, value);
        }
        // isOn is sent as 0xff or 0x00, followed by value, and the result is true when the reply
        // int is 1 or more. Non-MTK native types return true.
        if ((PLAYER_ID_CMPB_PLAYER == mPlayerType) || (PLAYER_ID_MTK_STREAM_PLAYER == mPlayerType)) {
            int ret = 0;
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
                request.writeInterfaceToken("android.media.IMediaPlayer");
                request.writeInt(INVOKE_ID_SET_ON_OFF_SUBTITLE); // request: onsubtitletrack
                request.writeInt(isOn ? 0xff : 0x00); // setting by isOn
                request.writeInt(value);
                invoke(request, reply);
                ret = reply.readInt();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                request.recycle();
                reply.recycle();
            }
            fgRet = ret >= 1 ? true : false;
        }

        return fgRet;
    }

    public boolean offSubtitleTrack() {
        Log.i("MtkMediaPlayer", "offSubtitleTrack");
        return onSubtitleTrack(false, 0);
    }

    public boolean setSubtitleDataSource(String uri) {
        Log.d("MtkMediaPlayer", "setSubtitleDataSource called. uri=" + uri);
        // On ExoPlayer the URI is not used: the call only marks that an external subtitle exists,
        // and prepareExo then scans next to the content for subtitle files, so it must come before
        // prepare.
        if (USE_EXO_PLAYER) {
            return setSubtitleDataSourceExo(uri);
        }

        boolean fgRet = true;

        // MTK types send the URI with INVOKE_ID_SET_SUB_TITLE_PATH; other native types return true
        // without a request.
        if ((PLAYER_ID_CMPB_PLAYER == mPlayerType) || (PLAYER_ID_MTK_STREAM_PLAYER == mPlayerType)) {
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            int ret = 0;
            try {
                request.writeInterfaceToken("android.media.IMediaPlayer");
                request.writeInt(INVOKE_ID_SET_SUB_TITLE_PATH); // request: setSubtitleDataSource
                request.writeString(uri);
                invoke(request, reply);
                ret = reply.readInt();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                request.recycle();
                reply.recycle();
            }
            fgRet = (ret >= 1) ? true : false;
        }
        return fgRet;
    }


    public boolean setSubtitleDataSourceEx(String UriSub, String UriIdx) {
        Log.d("MtkMediaPlayer", "setSubtitleDataSourceEx called. UriSub=" + UriSub + "UriIdx="
                + UriIdx);
        if (USE_EXO_PLAYER) {
            return setSubtitleDataSourceExExo(UriSub, UriIdx);
        }

        boolean fgRet = true;
        // Both URIs are written as strings, sub first, then idx, under
        // INVOKE_ID_SET_SUB_TITLE_SRC.
        if ((PLAYER_ID_CMPB_PLAYER == mPlayerType) || (PLAYER_ID_MTK_STREAM_PLAYER == mPlayerType)) {
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            int ret = 0;
            try {
                request.writeInterfaceToken("android.media.IMediaPlayer");
                request.writeInt(INVOKE_ID_SET_SUB_TITLE_SRC); // request: setSubtitleDataSourceEx
                request.writeString(UriSub);
                request.writeString(UriIdx);
                invoke(request, reply);
                ret = reply.readInt();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                request.recycle();
                reply.recycle();
            }
            fgRet = (ret >= 1) ? true : false;
        }
        return fgRet;
    }

    public boolean ifMP3Media() {
        boolean fgRet = false;

        if (USE_EXO_PLAYER) {
            return fgRet;
        }

        // ExoPlayer and non-MTK types return false; MTK types return true when the reply int is 1
        // or more.
        if ((PLAYER_ID_CMPB_PLAYER == mPlayerType) || (PLAYER_ID_MTK_STREAM_PLAYER == mPlayerType)) {
            int ret = 0;
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
                request.writeInterfaceToken("android.media.IMediaPlayer");
                request.writeInt(INVOKE_ID_GET_MP3_FILE); // request: ifmp3media
                invoke(request, reply);
                ret = reply.readInt();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                request.recycle();
                reply.recycle();
            }
            fgRet = ret >= 1 ? true : false;
        }

        return fgRet;
    }

    public boolean seekToPosition(long position) {
        boolean fgRet = false;
        if (USE_EXO_PLAYER) {
            return fgRet;
        }

        // No player-type check: the long position is sent to any native player, and the result is
        // false when the reply is below 1 or the call fails.
        int ret = 0;
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            request.writeInterfaceToken("android.media.IMediaPlayer");
            request.writeInt(INVOKE_ID_SEEK_TO_POS); // request: seektoposition
            request.writeLong(position);
            invoke(request, reply);
            ret = reply.readInt();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            request.recycle();
            reply.recycle();
        }
        fgRet = ret >= 1 ? true : false;

        return fgRet;
    }

    public boolean setPlayerRole(int role) {
        boolean fgRet = true;
        if (USE_EXO_PLAYER) {
            return fgRet;
        }

        // role is one of the PlayerRole values at the end of this class. ExoPlayer and non-MTK
        // types return true without a request.
        if ((PLAYER_ID_CMPB_PLAYER == mPlayerType) || (PLAYER_ID_MTK_STREAM_PLAYER == mPlayerType)) {
            int ret = 0;
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
                request.writeInterfaceToken("android.media.IMediaPlayer");
                request.writeInt(INVOKE_ID_SET_PLAY_ROLE); // request: setplayerrole
                request.writeInt(role);
                invoke(request, reply);
                ret = reply.readInt();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                request.recycle();
                reply.recycle();
            }
            fgRet = ret >= 1 ? true : false;
        }

        return fgRet;
    }

    public boolean setABRepeat(ABRpeatType type) {
        boolean fgRet = true;

        if (USE_EXO_PLAYER) {
            return false;
        }

        if ((PLAYER_ID_CMPB_PLAYER == mPlayerType) || (PLAYER_ID_MTK_STREAM_PLAYER == mPlayerType)) {
            // Maps NONE, A, B and CANCEL_ALL to 0, 1, 2 and 3; a null type also sends 0.
            int cmccType = 0;
            int ret = 0;
            if (MtkMediaPlayer.ABRpeatType.ABREPEAT_TYPE_NONE == type)
                cmccType = 0;
            else if (MtkMediaPlayer.ABRpeatType.ABREPEAT_TYPE_A == type)
                cmccType = 1;
            else if (MtkMediaPlayer.ABRpeatType.ABREPEAT_TYPE_B == type)
                cmccType = 2;
            else if (MtkMediaPlayer.ABRpeatType.ABREPEAT_TYPE_CANCEL_ALL == type)
                cmccType = 3;
            else
                cmccType = 0;

            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
                request.writeInterfaceToken("android.media.IMediaPlayer");
                request.writeInt(INVOKE_ID_SET_AB_REPEAT); // request: setabrepeat
                request.writeInt(cmccType);
                invoke(request, reply);
                ret = reply.readInt();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                request.recycle();
                reply.recycle();
            }
            fgRet = ret >= 1 ? true : false;
        }

        return fgRet;
    }

    public boolean setTS(int index) {
        boolean fgRet = true;
        if (USE_EXO_PLAYER) {
            return false;
        }

        // Sends the index under INVOKE_ID_SET_TS; non-MTK types return true and ExoPlayer false.
        if ((PLAYER_ID_CMPB_PLAYER == mPlayerType) || (PLAYER_ID_MTK_STREAM_PLAYER == mPlayerType)) {
            int ret = 0;
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
                request.writeInterfaceToken("android.media.IMediaPlayer");
                request.writeInt(INVOKE_ID_SET_TS); // request: setts
                request.writeInt(index);
                invoke(request, reply);
                ret = reply.readInt();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                request.recycle();
                reply.recycle();
            }
            fgRet = ret >= 1 ? true : false;
        }

        return fgRet;
    }

    public boolean canDoTrick(PlayerSpeed speed) {
        Log.i("MtkMediaPlayer", "canDoTrick():, speed = " + speed);
        boolean fgRet = false;
        if (USE_EXO_PLAYER) {
            return canDoTrickExo(speed);
        }

        // Sent to any native player type, with the speed as its PLYER_CTRL value, for example
        // SPEED_FR_16X as -1600000; true when the reply is 1 or more.
        int s = convertSpeedToInt(speed);
        int ret = 0;
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            request.writeInterfaceToken("android.media.IMediaPlayer");
            request.writeInt(INVOKE_ID_GET_TRICKABLE); // request: candotrick
            request.writeInt(s);
            invoke(request, reply);
            ret = reply.readInt();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            request.recycle();
            reply.recycle();
        }
        fgRet = ret >= 1 ? true : false;

        return fgRet;
    }

    public boolean canDoSeek(PlayerSpeed speed) {
        Log.i("MtkMediaPlayer", "canDoSeek(), speed = " + speed);
        boolean fgRet = false;
        // ExoPlayer ignores the speed and only answers whether seeking is possible at all; see
        // canDoSeekExo.
        if (USE_EXO_PLAYER) {
            return canDoSeekExo();
        }

        int s = convertSpeedToInt(speed);
        int ret = 0;
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            request.writeInterfaceToken("android.media.IMediaPlayer");
            request.writeInt(INVOKE_ID_GET_SEEKABLE); // request: candoseek
            request.writeInt(s);
            invoke(request, reply);
            ret = reply.readInt();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            request.recycle();
            reply.recycle();
        }
        fgRet = ret >= 1 ? true : false;

        return fgRet;
    }

    /**
     * Steps the player by a number of frames.
     * 
     * @param amount is number of frames to step
     * @throws IllegalStateException if the step request fails.
     * @return A boolean indicating whether the step() succeeded or failed.
     */
    public boolean step(int amount) throws IllegalStateException {
        Log.i("MtkMediaPlayer", "step Enter");

        boolean fgRet = false;
        // ExoPlayer ignores amount and returns stepExo's result without throwing.
        if (USE_EXO_PLAYER) {
            return stepExo();
        }

        int ret = 0;
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            request.writeInterfaceToken("android.media.IMediaPlayer");
            request.writeInt(INVOKE_ID_STEP); // request: step
            request.writeInt(amount);
            invoke(request, reply);
            ret = reply.readInt();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            request.recycle();
            reply.recycle();
        }
        // A failed invoke leaves ret at 0, so a call that fails to reach the player also ends in
        // IllegalStateException rather than a false return.
        fgRet = ret >= 1 ? true : false;
        if (!fgRet) {
            Log.d("MtkMediaPlayer", "If crash, need APP add try catch");
            throw new IllegalStateException("MtkMediaPlayer : step error");
        }

        Log.i("MtkMediaPlayer", "step Leave");
        return fgRet;
    }

    /**
     * set divx subtitle track index
     * @param index subtitle track index
     * @return true if the player accepted the track, or if the player is not an MTK player
     */
    public boolean setSubtitleTrack(int index) {
        if (!USE_EXO_PLAYER) {
            // MTK types select with INVOKE_ID_SELECT_TRACK (4) and the index. Other native types
            // return true without a request, and ExoPlayer takes an index among the text tracks,
            // with 255 meaning none.
            if ((PLAYER_ID_CMPB_PLAYER == mPlayerType) || (PLAYER_ID_MTK_STREAM_PLAYER == mPlayerType)) {
                int ret = 0;
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken("android.media.IMediaPlayer");
                    request.writeInt(INVOKE_ID_SELECT_TRACK);  // InvokeID
                    request.writeInt(index);
                    invoke(request, reply);
                    ret = reply.readInt();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    request.recycle();
                    reply.recycle();
                }

                boolean fgret = false;
                if (ret >= 1) {
                    fgret = true;
                } else {
                    fgret = false;
                }
                return fgret;
            } else {
                return true;
            }
        } else {
            return setSubtitleTrackExo(index);
        }
    }

    /**
     ** get the bytes position of a sub media
     * @return current position in bytes
     */
    public int getCurrentBytePosition() {
        if (!USE_EXO_PLAYER) {
            // Returns the reply int for MTK types, 0 for other types and on failure, and -1 on
            // ExoPlayer.
            if ((PLAYER_ID_CMPB_PLAYER == mPlayerType) || (PLAYER_ID_MTK_STREAM_PLAYER == mPlayerType)) {
                int ret = 0;
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken("android.media.IMediaPlayer");
                    request.writeInt(INVOKE_ID_GET_BYTE_POS);  // InvokeID
                    invoke(request, reply);
                    ret = reply.readInt();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return ret;
                } finally {
                    request.recycle();
                    reply.recycle();
                }
                return ret;
            } else {
                return 0;
            }
        } else {
            return -1;
        }
    }

    /**
     * get divx drm info
     * @param e_divx_type which info want to get, refer DivxDrmInfoType
     * @param index title index or -1
     * @return DivxDrmInfo class object
     */
    public DivxDrmInfo getDivxDRMInfo(DivxDrmInfoType e_divx_type, int index) {
        if (!USE_EXO_PLAYER) {
            if ((PLAYER_ID_CMPB_PLAYER == mPlayerType) || (PLAYER_ID_MTK_STREAM_PLAYER == mPlayerType)) {
                Log.i("MtkMediaPlayer", "getDivxDRMInfo(): occur");
                int divx_type = 0;
                int ret = 0;

                // The enum is sent as 0 to 3, after the index. A null type sends 0, but then
                // matches no reply branch, sets ret to -1 and returns null.
                if (DivxDrmInfoType.DIVX_DRM_BASIC == e_divx_type) {
                    divx_type = 0;
                } else if (DivxDrmInfoType.DIVX_DRM_REGISTRATION == e_divx_type) {
                    divx_type = 1;
                } else if (DivxDrmInfoType.DIVX_DRM_UI_HELP == e_divx_type) {
                    divx_type = 2;
                } else if (DivxDrmInfoType.DIVX_DRM_DACT == e_divx_type) {
                    divx_type = 3;
                } else {
                    divx_type = 0;
                }

                boolean bSuccess = false;

                int firstParameter = INVOKE_ID_GET_DIVX_DRM_INFO;
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken("android.media.IMediaPlayer");
                    request.writeInt(firstParameter);  // InvokeID
                    request.writeInt(index);
                    request.writeInt(divx_type);
                    invoke(request, reply);

                    // Each type reads its own reply shape into a new DivxDrmInfo: 3 ints for
                    // BASIC, 13 for REGISTRATION, 1 for UI_HELP and 9 for DACT.
                    if (DivxDrmInfoType.DIVX_DRM_BASIC == e_divx_type) {
                        int u1Flag = reply.readInt();
                        int u1UseCount = reply.readInt();
                        int u1UseLimit = reply.readInt();
                        Log.i("MtkMediaPlayer", "getDivxDRMInfo():DIVX_DRM_BASIC");
                        Log.i("MtkMediaPlayer", "u1Flag" + u1Flag);
                        Log.i("MtkMediaPlayer", "u1UseCount" + u1UseCount);
                        Log.i("MtkMediaPlayer", "u1UseLimit" + u1UseLimit);
                        mDivxDrmInfo = new DivxDrmInfo(u1Flag, u1UseCount, u1UseLimit);
                    } else if (DivxDrmInfoType.DIVX_DRM_REGISTRATION == e_divx_type) {
                        Log.i("MtkMediaPlayer", "getDivxDRMInfo():DIVX_DRM_REGISTRATION");
                        int[] RegistrationCode = new int[13];
                        int i = 0;
                        for (i = 0; i < 13; i++) {
                            RegistrationCode[i] = reply.readInt();
                            Log.i("MtkMediaPlayer", "getDivxDRMInfo():DIVX_DRM_REGISTRATION" + RegistrationCode[i]);
                        }

                        mDivxDrmInfo = new DivxDrmInfo(RegistrationCode[0], RegistrationCode[1],
                                RegistrationCode[2], RegistrationCode[3], RegistrationCode[4],
                                RegistrationCode[5], RegistrationCode[6], RegistrationCode[7],
                                RegistrationCode[8], RegistrationCode[9], RegistrationCode[10],
                                RegistrationCode[11], RegistrationCode[12]);
                    } else if (DivxDrmInfoType.DIVX_DRM_UI_HELP == e_divx_type) {
                        int DivxDrmUIHelpInfo = reply.readInt();
                        Log.i("MtkMediaPlayer", "getDivxDRMInfo():DIVX_DRM_UI_HELP" + DivxDrmUIHelpInfo);
                        mDivxDrmInfo = new DivxDrmInfo(DivxDrmUIHelpInfo);
                    } else if (DivxDrmInfoType.DIVX_DRM_DACT == e_divx_type) {
                        Log.i("MtkMediaPlayer", "getDivxDRMInfo():DIVX_DRM_DACT");
                        int[] DeactivationCode = new int[9];
                        int i = 0;
                        for (i = 0; i < 9; i++) {
                            DeactivationCode[i] = reply.readInt();
                            Log.i("MtkMediaPlayer", "getDivxDRMInfo():DIVX_DRM_DACT" + DeactivationCode[i]);
                        }

                        mDivxDrmInfo = new DivxDrmInfo(DeactivationCode[0], DeactivationCode[1],
                                DeactivationCode[2], DeactivationCode[3], DeactivationCode[4],
                                DeactivationCode[5], DeactivationCode[6], DeactivationCode[7],
                                DeactivationCode[8]);
                    } else {
                        Log.i("MtkMediaPlayer", "getDivxDRMInfo(), Please check your input type");
                        ret = -1;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    request.recycle();
                    reply.recycle();
                }

                // If the invoke or a read throws, ret stays 0 and the field left by an earlier
                // call is returned, which is null before any successful call.
                if (ret >= 0) {
                    Log.i("MtkMediaPlayer", "getDivxDRMInfo(): return instance");
                    return mDivxDrmInfo;
                } else {
                    Log.e("MtkMediaPlayer", "getDivxDRMInfo(): native return failed");
                    return null;
                }
            }
            else {
                return null;
            }
        } else {
            return null;
        }

    }

    /**
     * Get Divx title number, playlist number and title type(hidden or unhidden)
     * @param index title index or -1
     * @return TitleInfo class object
     */
    public DivxTitleInfo getDivxTitleInfo(int index) throws UnsupportedOperationException {
        if (!USE_EXO_PLAYER) {
            if ((PLAYER_ID_CMPB_PLAYER == mPlayerType) || (PLAYER_ID_MTK_STREAM_PLAYER == mPlayerType)) {
                int ret = 0;
                int u4TitleIdx = 0;
                int u4PlaylistNum = 0;
                int fgHidden = 0;

                int firstParameter = INVOKE_ID_GET_DIVX_TITLE_INFO;
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken("android.media.IMediaPlayer");
                    request.writeInt(firstParameter);  // InvokeID
                    request.writeInt(index);
                    invoke(request, reply);
                    // The title index is copied from the argument, and only the playlist number
                    // and hidden flag come from the reply; a failure leaves them 0 but still
                    // returns an object.
                    u4TitleIdx     = index;
                    u4PlaylistNum  = reply.readInt();
                    fgHidden     = reply.readInt();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    request.recycle();
                    reply.recycle();
                }

                boolean fgret = false;
                if (ret >= 0) {
                    Log.i("MtkMediaPlayer", "getDivxDRMInfo(): u4PlaylistNum:" + u4PlaylistNum);
                    fgret = true;
                    return new DivxTitleInfo(u4TitleIdx, u4PlaylistNum, fgHidden);
                } else {
                    fgret = false;
                }
                return null;
            }
            else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     **   set title_list , only change one title index while the other keep.
     */
    public int setDivxTitleInfo(DivxTitleInfo Info) throws UnsupportedOperationException {
        if (!USE_EXO_PLAYER) {
            if ((PLAYER_ID_CMPB_PLAYER == mPlayerType) || (PLAYER_ID_MTK_STREAM_PLAYER == mPlayerType)) {
                // Writes title index, playlist number and hidden flag, in that order, and returns
                // the reply int: 0 on failure, for non-MTK types and on ExoPlayer.
                int ret = 0;

                int firstParameter = INVOKE_ID_SET_DIVX_TITLE_INFO;
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken("android.media.IMediaPlayer");
                    request.writeInt(firstParameter);  // InvokeID
                    request.writeInt(Info.u4TitleIdx);
                    request.writeInt(Info.u4PlaylistNum);
                    request.writeInt(Info.fgHidden);
                    invoke(request, reply);
                    ret = reply.readInt();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    request.recycle();
                    reply.recycle();
                }

                boolean fgret = false;
                if (ret >= 0) {
                    fgret = true;
                } else {
                    fgret = false;
                }

                return ret;
            }
            else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     **    get Chapter Information.
     */
    public DivxChapInfo getDivxChapInfo(int TitleIdx , int PlaylistIdx , int ChapIdx) {
        if (!USE_EXO_PLAYER) {
            if ((PLAYER_ID_CMPB_PLAYER == mPlayerType) || (PLAYER_ID_MTK_STREAM_PLAYER == mPlayerType)) {
                int ret = 0;
                int u4TitleIdx   = 0;
                int u4PlaylistIdx   = 0;
                int u4ChapIdx   = 0;
                int fgHidden   = 0;

                int firstParameter = INVOKE_ID_GET_DIVX_CHAP_INFO;
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken("android.media.IMediaPlayer");
                    request.writeInt(firstParameter);  // InvokeID
                    request.writeInt(TitleIdx);
                    request.writeInt(PlaylistIdx);
                    request.writeInt(ChapIdx);
                    invoke(request, reply);
                    // All four values come from the reply in this order; on failure the returned
                    // object holds zeros.
                    u4TitleIdx      = reply.readInt();
                    u4PlaylistIdx   = reply.readInt();
                    u4ChapIdx       = reply.readInt();
                    fgHidden        = reply.readInt();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    request.recycle();
                    reply.recycle();
                }

                boolean fgret = false;
                if (ret >= 0) {
                    fgret = true;
                } else {
                    fgret = false;
                }
                return new DivxChapInfo(u4TitleIdx, u4PlaylistIdx, u4ChapIdx, fgHidden);
            }
            else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     **      set Chapter hidden or unhidden
     */
    public int setDivxChapInfo(DivxChapInfo Info) {
        if (!USE_EXO_PLAYER) {
            if ((PLAYER_ID_CMPB_PLAYER == mPlayerType) || (PLAYER_ID_MTK_STREAM_PLAYER == mPlayerType)) {
                // Writes the four chapter fields in the order getDivxChapInfo reads them and
                // returns the reply int, 0 for non-MTK types and -1 on ExoPlayer.
                int ret = 0;

                int firstParameter = INVOKE_ID_SET_DIVX_CHAP_INFO;
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken("android.media.IMediaPlayer");
                    request.writeInt(firstParameter);  // InvokeID
                    request.writeInt(Info.u4TitleIdx);
                    request.writeInt(Info.u4PlaylistIdx);
                    request.writeInt(Info.u4ChapIdx);
                    request.writeInt(Info.fgHidden);
                    invoke(request, reply);
                    ret = reply.readInt();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    request.recycle();
                    reply.recycle();
                }

                boolean fgret = false;
                if (ret >= 0) {
                    fgret = true;
                } else {
                    fgret = false;
                }
                return ret;
            }
            else {
                return 0;
            }
        } else {
            return -1;
        }

    }

    /**
     * get play list information for divx ,
     * the return value is the Divx play list information
     * @return return value is null if no info is available
     */
    public DivxPlayListInfo getDivxPlayListInfo(int TitleIdx , int PlaylistIdx) {
        if (!USE_EXO_PLAYER) {
            if ((PLAYER_ID_CMPB_PLAYER == mPlayerType) || (PLAYER_ID_MTK_STREAM_PLAYER == mPlayerType)) {
                int ret = 0;
                int u4TitleIdx   = 0;
                int u4PlaylistIdx   = 0;
                int u4ChapterNum   = 0;
                int fgHidden   = 0;

                int firstParameter = INVOKE_ID_GET_DIVX_PLAYLIST_INFO;
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken("android.media.IMediaPlayer");
                    request.writeInt(firstParameter);  // InvokeID
                    request.writeInt(TitleIdx);
                    request.writeInt(PlaylistIdx);
                    invoke(request, reply);
                    // Title and playlist indexes are copied from the arguments; chapter count and
                    // hidden flag come from the reply, and stay 0 on failure.
                    u4TitleIdx     = TitleIdx;
                    u4PlaylistIdx     = PlaylistIdx;
                    u4ChapterNum   = reply.readInt();
                    fgHidden     = reply.readInt();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    request.recycle();
                    reply.recycle();
                }

                boolean fgret = false;
                if (ret >= 0) {
                    fgret = true;
                } else {
                    fgret = false;
                }
                return new DivxPlayListInfo(u4TitleIdx, u4PlaylistIdx, u4ChapterNum, fgHidden);
            }
            else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     ** divx play list hidden or unhidden setting
     */
    public int setDivxPlayListInfo(DivxPlayListInfo Info) {
        if (!USE_EXO_PLAYER) {
            if ((PLAYER_ID_CMPB_PLAYER == mPlayerType) || (PLAYER_ID_MTK_STREAM_PLAYER == mPlayerType)) {
                // Writes title, playlist, chapter count and hidden flag, and returns the reply
                // int, 0 for non-MTK types and -1 on ExoPlayer.
                int ret = 0;

                int firstParameter = INVOKE_ID_SET_DIVX_PLAYLIST_INFO;
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken("android.media.IMediaPlayer");
                    request.writeInt(firstParameter);  // InvokeID
                    request.writeInt(Info.u4TitleIdx);
                    request.writeInt(Info.u4PlaylistIdx);
                    request.writeInt(Info.u4ChapterNum);
                    request.writeInt(Info.fgHidden);
                    invoke(request, reply);
                    ret = reply.readInt();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    request.recycle();
                    reply.recycle();
                }

                boolean fgret = false;
                if (ret >= 0) {
                    fgret = true;
                } else {
                    fgret = false;
                }

                return ret;
            }
            else {
                return 0;
            }
        } else {
            return -1;
        }

    }

    /**
    * get divx  title number
    * @return number of title number
    */
    public int getDivxTitleNum() {
        if (!USE_EXO_PLAYER) {
            if ((PLAYER_ID_CMPB_PLAYER == mPlayerType) || (PLAYER_ID_MTK_STREAM_PLAYER == mPlayerType)) {
                // Returns the reply int, 0 on failure or for non-MTK types, and -1 on ExoPlayer.
                int ret = 0;
                int num = 0;

                int firstParameter = INVOKE_ID_GET_DIVX_TITLE_NUM;
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken("android.media.IMediaPlayer");
                    request.writeInt(firstParameter);  // InvokeID
                    invoke(request, reply);
                    num  = reply.readInt();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    request.recycle();
                    reply.recycle();
                }
                return num;
            }
            else {
                return 0;
            }
        } else {
            return -1;
        }

    }

    /**
    * get Current Divx  position info,
    * the return value is a class indicates what is the current title index
    * @return structure of Position info , divx title/playlist/chapter index
    */
    public DivxPositionInfo getDivxPositionInfo() {
        if (!USE_EXO_PLAYER) {
            if ((PLAYER_ID_CMPB_PLAYER == mPlayerType) || (PLAYER_ID_MTK_STREAM_PLAYER == mPlayerType)) {
                int ret = 0;
                int u4TitleIdx   = 0;
                int u4PlaylistIdx   = 0;
                int u4ChapIdx   = 0;

                int firstParameter = INVOKE_ID_GET_DIVX_POS_INFO;
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken("android.media.IMediaPlayer");
                    request.writeInt(firstParameter);  // InvokeID
                    invoke(request, reply);

                    // The reply order is title, playlist, chapter; all stay 0 on failure.
                    u4TitleIdx     = reply.readInt();
                    u4PlaylistIdx     = reply.readInt();
                    u4ChapIdx     = reply.readInt();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    request.recycle();
                    reply.recycle();
                }

                boolean fgret = false;
                if (ret >= 0) {
                    fgret = true;
                } else {
                    fgret = false;
                }
                return new DivxPositionInfo(u4TitleIdx, u4PlaylistIdx, u4ChapIdx);
            }
            else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * get Divx display info (names) of a title, playlist, chapter or track
     * @return structure of display info with the utf and char names
     */
    public DivxDisplayInfo getDivxDisplayInfo(int type, int ui4_title_idx, int ui4_playlist_idx, int ui4_chap_idx, int ui4_track_idx) {
        if (!USE_EXO_PLAYER) {
            if ((PLAYER_ID_CMPB_PLAYER == mPlayerType) || (PLAYER_ID_MTK_STREAM_PLAYER == mPlayerType)) {
                int ret = 0;
                int ui4_utf_len = 0;
                String ps_utf_name = null;
                int ui4_char_len = 0;
                String ps_char_name = null;

                int firstParameter = INVOKE_ID_GET_NAV_DISP_INFO;
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken("android.media.IMediaPlayer");
                    request.writeInt(firstParameter);  // InvokeID
                    // The request order is type, title, playlist, chapter, track. The reply holds
                    // a length and a string twice, the utf name first, then the char name.
                    request.writeInt(type);
                    request.writeInt(ui4_title_idx);
                    request.writeInt(ui4_playlist_idx);
                    request.writeInt(ui4_chap_idx);
                    request.writeInt(ui4_track_idx);
                    invoke(request, reply);

                    ui4_utf_len = reply.readInt();
                    ps_utf_name = reply.readString();
                    ui4_char_len = reply.readInt();
                    ps_char_name = reply.readString();

                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    request.recycle();
                    reply.recycle();
                }

                boolean fgret = false;
                if (ret >= 0) {
                    fgret = true;
                } else {
                    fgret = false;
                }
                return new DivxDisplayInfo(type, ui4_title_idx, ui4_playlist_idx, ui4_chap_idx, ui4_track_idx,
                                            ui4_utf_len, ps_utf_name, ui4_char_len, ps_char_name);
            }
            else {
                return null;
            }
        } else {
            return null;
        }
    }

    public int setDivxBtnInfo(int type, int value) {
        if (!USE_EXO_PLAYER) {
            if ((PLAYER_ID_CMPB_PLAYER == mPlayerType) || (PLAYER_ID_MTK_STREAM_PLAYER == mPlayerType)) {
                // Sends type and value under INVOKE_ID_SET_NAV_BTN_INFO and returns the reply int,
                // 0 for non-MTK types and -1 on ExoPlayer.
                int ret = 0;

                int firstParameter = INVOKE_ID_SET_NAV_BTN_INFO;
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken("android.media.IMediaPlayer");
                    request.writeInt(firstParameter);  // InvokeID
                    request.writeInt(type);
                    request.writeInt(value);
                    invoke(request, reply);

                    ret = reply.readInt();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    request.recycle();
                    reply.recycle();
                }

                boolean fgret = false;
                if (ret >= 0) {
                    fgret = true;
                } else {
                    fgret = false;
                }
                return ret;
            }
            else {
                return 0;
            }
        } else {
            return -1;
        }

    }

    /**
     * get the file id of the Divx last memory
     * @return file id, 0 if not an MTK player, -1 with the exo player
     */
    public long getDivxLastMemoryFileID() {
        if (!USE_EXO_PLAYER) {
            if ((PLAYER_ID_CMPB_PLAYER == mPlayerType) || (PLAYER_ID_MTK_STREAM_PLAYER == mPlayerType)) {
                int ret = 0;
                long file_id = 0;

                int firstParameter = INVOKE_ID_GET_FILE_ID;
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken("android.media.IMediaPlayer");
                    request.writeInt(firstParameter);  // InvokeID
                    invoke(request, reply);
                    // The id is read as a long, and a failure returns 0.
                    file_id  = reply.readLong();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    request.recycle();
                    reply.recycle();
                }

                boolean fgret = false;
                if (ret >= 0) {
                    fgret = true;
                } else {
                    fgret = false;
                }
                return file_id;
            }
            else {
                return 0;
            }
        } else {
            return -1;
        }

    }

    public DivxLastMemoryFilePosition getDivxLastMemoryFilePosition(){
        if (USE_EXO_PLAYER){
            return null;
        }

        if ( PLAYER_ID_CMPB_PLAYER != mPlayerType && PLAYER_ID_MTK_STREAM_PLAYER != mPlayerType ){
            return null;
        }
        // The reply is read in this order: clip id as a long; title, playlist, chapter, audio and
        // subtitle indexes as ints; six longs from audio pts to frame position; temporal reference
        // and decoding order as ints; stc and display frame position as longs; then the timestamp
        // as an int. A failed read leaves the later fields 0 but still returns an object.
        int ret = 0;
        long ui8_clip_id = 0; ///< clipid for divx
        int ui4_title_idx = 0; ///< title index for divx
        int ui4_playlist_idx = 0; ///< playlist index for divx
        int ui4_chap_idx = 0; ///< chapter index for divx
        int ui2_aud_idx = 0; ///< audio index for divx
        int ui2_sub_idx = 0; ///< subtitle index for divx
        long   ui8_aud_pts_info = 0; ///< audio pts for divx
        long   ui8_aud_frame_position = 0; ///< audio frame position for divx
        long   ui8_i_pts_info = 0; ///< video iframe pts for divx
        long   ui8_pts_info = 0; ///< video pts for divx
        long   ui8_i_frame_position = 0; ///< video iframe frame position for divx
        long   ui8_frame_position = 0; ///< video frame position for divx
        int  i4_temporal_reference = 0; ///< video iframe temporal reference for divx
        int  ui2_decoding_order = 0; ///< video frame decoding order for divx
        long   ui8_stc = 0; ///< video frame stc for divx
        long   ui8_frame_position_disp = 0; ///< video frame frame position for divx
        int ui4_timestap = 0; ///< video frame timestap for divx
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            request.writeInterfaceToken("android.media.IMediaPlayer");
            request.writeInt(INVOKE_ID_GET_FILE_POS);
            invoke(request, reply);
            ui8_clip_id = reply.readLong();
            Log.d("MtkMediaPlayer","ui8_clip_id =" + ui8_clip_id);
            ui4_title_idx = reply.readInt();
            Log.d("MtkMediaPlayer","ui4_title_idx =" + ui4_title_idx);
            ui4_playlist_idx = reply.readInt();
            Log.d("MtkMediaPlayer","ui4_playlist_idx =" + ui4_playlist_idx);
            ui4_chap_idx = reply.readInt();
            Log.d("MtkMediaPlayer","ui4_chap_idx =" + ui4_chap_idx);
            ui2_aud_idx = reply.readInt();
            Log.d("MtkMediaPlayer","ui2_aud_idx =" + ui2_aud_idx);
            ui2_sub_idx = reply.readInt();
            Log.d("MtkMediaPlayer","ui2_sub_idx =" + ui2_sub_idx);
            ui8_aud_pts_info = reply.readLong();
            Log.d("MtkMediaPlayer","ui8_aud_pts_info =" + ui8_aud_pts_info);
            ui8_aud_frame_position = reply.readLong();
            Log.d("MtkMediaPlayer","ui8_aud_frame_position =" + ui8_aud_frame_position);
            ui8_i_pts_info = reply.readLong();
            Log.d("MtkMediaPlayer","ui8_i_pts_info =" + ui8_i_pts_info);
            ui8_pts_info = reply.readLong();
            Log.d("MtkMediaPlayer","ui8_pts_info =" + ui8_pts_info);
            ui8_i_frame_position = reply.readLong();
            Log.d("MtkMediaPlayer","ui8_i_frame_position =" + ui8_i_frame_position);
            ui8_frame_position = reply.readLong();
            Log.d("MtkMediaPlayer","ui8_frame_position =" + ui8_frame_position);
            i4_temporal_reference = reply.readInt();
            Log.d("MtkMediaPlayer","i4_temporal_reference =" + i4_temporal_reference);
            ui2_decoding_order = reply.readInt();
            Log.d("MtkMediaPlayer","ui2_decoding_order =" + ui2_decoding_order);
            ui8_stc = reply.readLong();
            Log.d("MtkMediaPlayer","ui8_stc =" + ui8_stc);
            ui8_frame_position_disp = reply.readLong();
            Log.d("MtkMediaPlayer","ui8_frame_position_disp =" + ui8_frame_position_disp);
            ui4_timestap = reply.readInt();
            Log.d("MtkMediaPlayer","ui4_timestap =" + ui4_timestap);

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
          request.recycle();
          reply.recycle();
        }
        boolean fgret = false;
        if (ret >= 0) {
            fgret= true;
        } else {
            fgret = false;
        }
        return new DivxLastMemoryFilePosition(ui8_clip_id, ui4_title_idx, ui4_playlist_idx, ui4_chap_idx,
                    ui2_aud_idx, ui2_sub_idx, ui8_aud_pts_info, ui8_aud_frame_position, ui8_i_pts_info,
                    ui8_pts_info, ui8_i_frame_position, ui8_frame_position, i4_temporal_reference,
                    ui2_decoding_order, ui8_stc, ui8_frame_position_disp, ui4_timestap);
    }

    public int setDivxLastMemoryFilePosition(DivxLastMemoryFilePosition Info){
        if (USE_EXO_PLAYER){
            return -1;
        }

        if ( PLAYER_ID_CMPB_PLAYER != mPlayerType && PLAYER_ID_MTK_STREAM_PLAYER != mPlayerType ){
            return 0;
        }
        int ret = 0;
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            request.writeInterfaceToken("android.media.IMediaPlayer");
            request.writeInt(INVOKE_ID_SET_FILE_POS);
            // The int after the id tells the two setters apart: this one always writes 3, then the
            // same 17 fields in the order getDivxLastMemoryFilePosition reads them, while
            // setDivxFilePosition writes its caller's type and a long start position.
            request.writeInt(3);
            request.writeLong(Info.ui8_clip_id);
            request.writeInt(Info.ui4_title_idx);
            request.writeInt(Info.ui4_playlist_idx);
            request.writeInt(Info.ui4_chap_idx);
            request.writeInt(Info.ui2_aud_idx);
            request.writeInt(Info.ui2_sub_idx);
            request.writeLong(Info.ui8_aud_pts_info);
            request.writeLong(Info.ui8_aud_frame_position);
            request.writeLong(Info.ui8_i_pts_info);
            request.writeLong(Info.ui8_pts_info);
            request.writeLong(Info.ui8_i_frame_position);
            request.writeLong(Info.ui8_frame_position);
            request.writeInt(Info.i4_temporal_reference);
            request.writeInt(Info.ui2_decoding_order);
            request.writeLong(Info.ui8_stc);
            request.writeLong(Info.ui8_frame_position_disp);
            request.writeInt(Info.ui4_timestap);

            invoke(request, reply);
            ret = reply.readInt();

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
          request.recycle();
          reply.recycle();
        }
        boolean fgret = false;
        if (ret >= 0) {
            fgret= true;
        } else {
            fgret = false;
        }
        return ret;
    }

    public int setDivxFilePosition(int type, int startPos){
        if (USE_EXO_PLAYER){
            return -1;
        }

        if ( PLAYER_ID_CMPB_PLAYER != mPlayerType && PLAYER_ID_MTK_STREAM_PLAYER != mPlayerType ){
            return 0;
        }
        // Shares the request id with setDivxLastMemoryFilePosition, writing the caller's type and
        // startPos widened to a long, so (1, 5000) writes 1 then 5000L. Returns the reply int, 0
        // for non-MTK types and -1 on ExoPlayer.
        int ret = 0;
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            request.writeInterfaceToken("android.media.IMediaPlayer");
            request.writeInt(INVOKE_ID_SET_FILE_POS);
            request.writeInt(type);
            request.writeLong(startPos);
            invoke(request, reply);
            ret = reply.readInt();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
          request.recycle();
          reply.recycle();
        }
        boolean fgret = false;
        if (ret >= 0) {
            fgret= true;
        } else {
            fgret = false;
        }
        return ret;
    }

    // Reads a system property with the getprop tool and parses it as an int; -1 if empty or not a number.
    public static int getProperty(String proName){
        int result = -1;
        Process process = null;
        String line = null;
        try {
            // Only the first output line is read, and the process is destroyed in finally whether
            // or not reading worked. Output 1 gives 1, while an empty line, no line or a value
            // such as true gives -1.
            process = Runtime.getRuntime().exec("getprop " + proName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            line = reader.readLine();
            Log.w("MtkMediaPlayer", "line =" + line);
        } catch(Exception e) {
            e.printStackTrace();
        }finally{
            if (process != null) {
                process.destroy();
            }
        }
        Log.w("MtkMediaPlayer", proName+"line =" + line);
        if (line != null && line.length() > 0) {
            try {
                result = Integer.valueOf(line);
            }catch(Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    // Runs setprop with the given arguments, then reads them back with getprop; returns the result as an int, or -1.
    public static int setProperty(String proName){
        int result = -1;
        Process setpropProcess = null;
        Process getpropProcess = null;
        String line = null;
        try {
            // The same argument string follows both setprop and getprop, and the first getprop
            // line is parsed as in getProperty; a failure of either process is only printed.
            setpropProcess = Runtime.getRuntime().exec("setprop " + proName);
            // The property is written once setprop has exited, before it is read back.
            setpropProcess.waitFor();
        } catch(Exception e) {
            e.printStackTrace();
        }finally{
            if (setpropProcess != null) {
                setpropProcess.destroy();
            }
        }
        try {
            getpropProcess = Runtime.getRuntime().exec("getprop " + proName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(getpropProcess.getInputStream()));
            line = reader.readLine();
            Log.w("MtkMediaPlayer", "line =" + line);
        } catch(Exception e) {
            e.printStackTrace();
        }finally{
            if (getpropProcess != null) {
                getpropProcess.destroy();
            }
        }
        Log.w("MtkMediaPlayer", proName+line);
        if (line != null && line.length() > 0) {
            try {
                result = Integer.valueOf(line);
            }catch(Exception ex) {
                ex.printStackTrace();
            }

        }
        return result;
    }

    /** 
      * Get the total count of audio track
      * 
      * @return total audio track count 
      * @throws IllegalStateException if it is called in an invalid state
      */    
    public int getAllAudioTrackCount()throws IllegalStateException
    {
       Log.d("MtkMediaPlayer", "getAllAudioTrackCount");
       // Counts audio-type tracks in whatever mtkGetTrackInfo returns: the native in-band list, or
       // on ExoPlayer the player's tracks in video, audio, text order. No tracks gives 0.
       MtkTrackInfo[] tracks = mtkGetTrackInfo();       
       int TrackNum = 0;

       if (tracks == null || tracks.length <= 0) {         
          return TrackNum;
       }            

      for (MtkTrackInfo track : tracks) {
           if (track.getTrackType() == MtkTrackInfo.MEDIA_TRACK_TYPE_AUDIO)
           TrackNum++;
       }
      return TrackNum;     
    }   
    
   /** 
     * Get the total count of subtitle track
     * 
     * @return total subtitle track count 
     * @throws IllegalStateException if it is called in an invalid state
     */         
   public int getAllSubtitleTrackCount()throws IllegalStateException
   {
      Log.d("MtkMediaPlayer", "getAllSubtitleTrackCount");
      // Both subtitle and timed-text track types count.
      MtkTrackInfo[] tracks = mtkGetTrackInfo(); 
      int TrackNum = 0;        
          
      if (tracks == null || tracks.length <= 0) {         
         return TrackNum;
      }
          
      int type = 0;       
      for (MtkTrackInfo track : tracks) { 
            type = track.getTrackType(); 
            Log.d("MtkMediaPlayer", "getTrackType" + type);
          if (type == MtkTrackInfo.MEDIA_TRACK_TYPE_SUBTITLE ||
                  type == MtkTrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT) {                
                TrackNum++;                     
          }
       }        
       return TrackNum;      
   }
    
   /** 
     * Get audio codec mime type  
     * 
     * @param index: the index of audio stream
     * @return string of audio mime type
     * @throws IllegalStateException if it is called in an invalid state
     */ 
   public String getAudioCodecType(int index)throws IllegalStateException
   {    
      Log.d("MtkMediaPlayer", "getAudioCodecType");
      // The index counts audio tracks only: with tracks [video, audio, audio], index 1 returns the
      // media type of the third entry. An index at or past the total track count returns null at
      // once.
      MtkTrackInfo[] tracks = mtkGetTrackInfo();
      int TrackNum = 0;
       
      String mimetype = null; 
      if (tracks == null || tracks.length <= 0 || index >= tracks.length) {         
         return mimetype;
      }
      
      for(MtkTrackInfo track : tracks) {           
          // TrackNum counts the type-2 tracks already passed, and the index of an audio track
          // is compared with that count. A negative index never matches and yields null.
          if (track.getTrackType() == MtkTrackInfo.MEDIA_TRACK_TYPE_AUDIO && index == TrackNum) { 
                MediaFormat mFormat = track.getFormat();                
                mimetype = mFormat.getString(MediaFormat.KEY_MIME);
                Log.i("MtkMediaPlayer", "mimetype=" + mimetype);               
                return mimetype;
           }

           if (track.getTrackType() == MtkTrackInfo.MEDIA_TRACK_TYPE_AUDIO) { 
                  TrackNum++;
           }           
       }		
      return mimetype;
    } 
   
   /** 
     * Get video codec mime type  
     * 
     * @return string of video mime type
     * @throws IllegalStateException if it is called in an invalid state
     */    
   public String getVideoCodecType()throws IllegalStateException
   {    
      Log.d("MtkMediaPlayer", "getVideoCodecType");
      // Returns the media type of the first video track only, or null when there is none.
      MtkTrackInfo[] tracks = mtkGetTrackInfo();
      int TrackNum = 0;
              
      String mimetype = null; 
      if (tracks == null || tracks.length <= 0) {         
         return mimetype;
      }     
    
      for(MtkTrackInfo track : tracks) {           
         if (track.getTrackType() == MtkTrackInfo.MEDIA_TRACK_TYPE_VIDEO) {               
               MediaFormat mFormat = track.getFormat();               
               mimetype = mFormat.getString(MediaFormat.KEY_MIME);
               Log.i("MtkMediaPlayer", "mimetype=" + mimetype);               
               return mimetype;              
         }          
      }		
      return mimetype;
   } 
   
   /** 
     * Check whether current video stream is Dolby stream  
     * 
     * @return value: 1, stream is Dolby stream; 0, stream is not Dolby stream
     * @throws IllegalStateException if it is called in an invalid state
     */  
    public int checkCurrentVideoStreamIsDolby()throws IllegalStateException
    {
        Log.d("MtkMediaPlayer", "checkCurrentVideoStreamIsDolby");
        // Only the first video track is checked. Its media type must equal one of the two strings
        // below, ignoring case, for a result of 1; the return inside the loop gives 0 for any
        // other type.
        int dolbytype = 0;
        MtkTrackInfo[] tracks = mtkGetTrackInfo();
        int TrackNum = 0;
              
        String mimetype = null; 
        if (tracks == null || tracks.length <= 0) {         
              return dolbytype;
        }     
        
        for(MtkTrackInfo track : tracks) {           
              if (track.getTrackType() == MtkTrackInfo.MEDIA_TRACK_TYPE_VIDEO) {      
                   MediaFormat mFormat = track.getFormat();                    
                   mimetype = mFormat.getString(MediaFormat.KEY_MIME);
                   Log.i("MtkMediaPlayer", "mimetype=" + mimetype);
                  
                  if (mimetype == null) { 
                        dolbytype = 0;                          
                     } 
                  else if (mimetype.equalsIgnoreCase("video/dobly-vision.h264")||
                           mimetype.equalsIgnoreCase("video/dobly-vision.h265")) {                                                
                        dolbytype = 1;                                                   
                     }                                                                   
                     return dolbytype; 
                }          
          }		
        return dolbytype;
    } 
    
   /** 
     * Check whether current audio stream is Dolby stream  
     * 
     * @return value: 0, stream is not Dolby stream ; 1, stream is ac3 stream; 
     *                2, stream is eac3 stream; 3, stream is x-dts stream; 
     *                4, stream is vnd dts hd stream; 5, stream is vnd dts express stream 
     * @throws IllegalStateException if it is called in an invalid state
     */    
    public int checkCurrentAudioStreamIsDolby()throws IllegalStateException
    {    
       Log.d("MtkMediaPlayer", "checkCurrentAudioStreamIsDolby");
       int dolbytype = 0;
       // The selected index comes from getCurrentAudioIndex, which is 0 for non-MTK native types
       // and may be -1 on ExoPlayer; -1 matches no audio track, so the result is 0.
       int currentIndex = getCurrentAudioIndex();
           
       MtkTrackInfo[] tracks = mtkGetTrackInfo();
       int TrackNum = 0;
          
       String mimetype = null;          
              
       if (tracks == null || tracks.length <= 0 || currentIndex >= tracks.length) {         
             return dolbytype;
       }     
        
       for(MtkTrackInfo track : tracks) {
              // TrackNum counts only the type-2 tracks passed so far. The check runs before the
              // increment, so an audio track is compared against the count of earlier ones.
              if (track.getTrackType() == MtkTrackInfo.MEDIA_TRACK_TYPE_AUDIO && currentIndex == TrackNum) {       
                   MediaFormat mFormat = track.getFormat();                   
                   mimetype = mFormat.getString(MediaFormat.KEY_MIME);
                   Log.i("MtkMediaPlayer", "mimetype=" + mimetype);               

                   // Codes returned: 1 for the four ac3 variants, 2 for the four eac3 variants, 3
                   // for audio/x-dts, 4 for audio/vnd.dts.hd, 5 for audio/vnd.dts.express. Since
                   // matching ignores case, audio/EAC3-Stereo gives 2. Any other type on the
                   // selected track keeps 0, and no later track can match the index.
                   if (mimetype == null) {
                        dolbytype = 0;
                        return dolbytype;
                     }
                  else if (mimetype.equalsIgnoreCase("audio/ac3-mono")    ||
                           mimetype.equalsIgnoreCase("audio/ac3-stereo")  ||
                           mimetype.equalsIgnoreCase("audio/ac3-dualmono")||
                           mimetype.equalsIgnoreCase("audio/ac3-surround")) {
                        dolbytype = 1; //AC3_TYPE;
                        return dolbytype;
                      } 
                  else if (mimetype.equalsIgnoreCase("audio/eac3-mono")    ||
                           mimetype.equalsIgnoreCase("audio/eac3-stereo")  ||
                           mimetype.equalsIgnoreCase("audio/eac3-dualmono")||
                           mimetype.equalsIgnoreCase("audio/eac3-surround")) {
                        dolbytype = 2; //EAC3_TYPE;
                        return dolbytype;
                      }  
                  else if (mimetype.equalsIgnoreCase("audio/x-dts")) {
                        dolbytype = 3; //X_DTS_TYPE;
                        return dolbytype;
                      }  
                  else if (mimetype.equalsIgnoreCase("audio/vnd.dts.hd")) {
                        dolbytype = 4; //DTS_HD_TYPE;
                        return dolbytype;
                      }  
                  else if (mimetype.equalsIgnoreCase("audio/vnd.dts.express")) {
                        dolbytype = 5; //DTS_EXPRESS_TYPE;
                        return dolbytype;
                     }               
               }

           if (track.getTrackType() == MtkTrackInfo.MEDIA_TRACK_TYPE_AUDIO) { 
                TrackNum++;
             }           
          }		
        return dolbytype;
    }         
   
    public int getSubtitleTrackCount() {
        if (USE_EXO_PLAYER){
            // getSubtitleTrackCount do not support
            return 0;
        }

        if ( PLAYER_ID_CMPB_PLAYER != mPlayerType && PLAYER_ID_MTK_STREAM_PLAYER != mPlayerType ){
            return 0;
        }

        // MTK types only; returns the reply int, or 0 on failure.
        int ret = 0;
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            request.writeInterfaceToken("android.media.IMediaPlayer");
            request.writeInt(INVOKE_ID_GET_SUBTITLE_TRACK_COUNT);
            invoke(request, reply);
            ret = reply.readInt();
        } catch (Exception ex) {
            ex.printStackTrace();
            return ret;
        } finally {
            request.recycle();
            reply.recycle();
        }
        return ret;
    }

    @Override
    public void addTimedTextSource(String path, String mimeType)
            throws IOException, IllegalArgumentException, IllegalStateException {
        Log.d("MtkMediaPlayer", "addTimedTextSource API1 called. path=" + path + "; mimeType=" + mimeType);
        
        // addTimedTextSource do not support
        if (USE_EXO_PLAYER)
            return;
        // Non-MTK types keep the platform behavior; MTK types pass the path to
        // setSubtitleDataSource, ignoring mimeType and its boolean result.
        if (PLAYER_ID_CMPB_PLAYER != mPlayerType && PLAYER_ID_MTK_STREAM_PLAYER != mPlayerType){
            super.addTimedTextSource(path, mimeType);
        } else {
            setSubtitleDataSource(path);
        }
    }

    @Override
    public void addTimedTextSource(Context context, Uri uri, String mimeType)
            throws IOException, IllegalArgumentException, IllegalStateException {
        Log.d("MtkMediaPlayer", "addTimedTextSource API2 called. uri=" + 
                  uri.toString() + "; mimeType=" + mimeType);
        
        // addTimedTextSource do not support
        if (USE_EXO_PLAYER)
            return;
        
        // MTK types pass only the URI's path, so a content URI is sent as its path component.
        if (PLAYER_ID_CMPB_PLAYER != mPlayerType && PLAYER_ID_MTK_STREAM_PLAYER != mPlayerType){
            super.addTimedTextSource(context, uri, mimeType);
        } else {
            setSubtitleDataSource(uri.getPath());
        }
    }
    
    public int getCurrentAudioIndex() {
        if (USE_EXO_PLAYER) {
            return getCurrentAudioIndexExo();
        }

        // Non-MTK native types report 0 without asking, and a failure also returns 0.
        if ( PLAYER_ID_CMPB_PLAYER != mPlayerType && PLAYER_ID_MTK_STREAM_PLAYER != mPlayerType ){
            return 0;
        }

        int ret = 0;
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            request.writeInterfaceToken("android.media.IMediaPlayer");
            request.writeInt(INVOKE_ID_GET_CUR_AUD_IDX);
            invoke(request, reply);
            ret = reply.readInt();
        } catch (Exception ex) {
            ex.printStackTrace();
            return ret;
        } finally {
            request.recycle();
            reply.recycle();
        }
        return ret;
    }

    public int getCurrentSubtitleIndex() {
        if (USE_EXO_PLAYER) {
            return getCurrentSubtitleIndexExo();
        }

        if ( PLAYER_ID_CMPB_PLAYER != mPlayerType && PLAYER_ID_MTK_STREAM_PLAYER != mPlayerType ){
            return 0;
        }
        int ret = 0;
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            request.writeInterfaceToken("android.media.IMediaPlayer");
            request.writeInt(INVOKE_ID_GET_CUR_SUBTL_IDX);
            invoke(request, reply);
            ret = reply.readInt();
        } catch (Exception ex) {
            Log.w("MtkMediaPlayer", "getCurrentSubtitleIndex catch exception: " + ex.toString());
            return 0;
        } finally {
            request.recycle();
            reply.recycle();
        }
        return ret;
    }

    private int configPlayer(int isIsoSsif) throws IllegalStateException{
        if (USE_EXO_PLAYER){
            return -1;
        }
        // Sends the ssif flag chosen by the setDataSource variants. Returns 0 whether or not the
        // invoke works, and -1 on ExoPlayer.
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            request.writeInterfaceToken("android.media.IMediaPlayer");
            request.writeInt(INVOKE_ID_CONFIG_PLAYER);
            request.writeInt(isIsoSsif);
            invoke(request, reply);
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        } finally {
            request.recycle();
            reply.recycle();
        }
        return 0;
    }

    public int setPipStatus(int b_pip_status) throws IllegalStateException{
        if (USE_EXO_PLAYER){
            return -1;
        }
        // Sends the status to any native player type and ignores the reply; returns 0, or -1 on
        // ExoPlayer.
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            request.writeInterfaceToken("android.media.IMediaPlayer");
            request.writeInt(INVOKE_ID_SET_PIP_STATUS);
            request.writeInt(b_pip_status);
            invoke(request, reply);
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        } finally {
            request.recycle();
            reply.recycle();
        }
        return 0;
    }

    public static class TimeRange {
        /**
         * Times are doubles; getBufferedTimeRange and getSeekableTimeRange fill start and end from
         * the native reply.
         */
        public double start;
        public double end;
    }

    /**
     * Subtitle related feature setting
     * 
     * @param attribute
     * @return true if the native player accepted the attributes
     */
    public boolean setSubtitleAttr(SubtitleAttr attribute) throws IllegalStateException {
        boolean fgret = false;
        if (!USE_EXO_PLAYER) {
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            int ret = 0;

            // getMask runs outside the try, so a null attribute throws NullPointerException to the
            // caller before anything is sent.
            int i4Mask = attribute.getMask();

            try {
                request.writeInterfaceToken("android.media.IMediaPlayer");
                request.writeInt(INVOKE_ID_SET_SUB_TITLE_ATTR);
                /* Dtv Subtitle attribute start */
                request.writeInt(i4Mask);
                Log.d("MtkMediaPlayer", "setSubtitleAttr i4Mask" + i4Mask);

                /* time offset */
                do {

                    // Each do/while(false) block writes one attribute when its bit is set: the bit
                    // value itself, then its fields. continue jumps to the false condition and
                    // leaves the block, so a clear bit writes nothing. For mask 0x11 the request
                    // holds the mask, then 1, offset type and offset value, then 16 and the text
                    // color A, R, G, B.
                    if (0 != (i4Mask & 0x1)) {
                        Log.d("MtkMediaPlayer", "setSubtitleAttr FLAG_TIME_OFFSET");
                        request.writeInt(1);
                        request.writeInt(attribute.mTimeOffset.mTimeOffsetType);
                        request.writeInt(attribute.mTimeOffset.mOffsetValue);
                    } else {
                        continue;
                    }
                } while (false);

                /* font info */
                do {
                    // Font info writes 4, the size type, then the custom size.
                    if (0 != (i4Mask & 0x4)) {
                        Log.d("MtkMediaPlayer", "setSubtitleAttr FLAG_FONT_INFO");
                        request.writeInt(4);
                        request.writeInt(attribute.mFontInfo.mFontSizeType);
                        request.writeInt(attribute.mFontInfo.mCustomSize);
                    } else {
                        continue;
                    }
                } while (false);

                /* Bg Color */
                do {
                    // Color blocks write their flag, then alpha, red, green and blue as ints; 8 is
                    // the background color.
                    if (0 != (i4Mask & 0x8)) {
                        Log.d("MtkMediaPlayer", "setSubtitleAttr FLAG_BG_COLOR");
                        request.writeInt(8);
                        request.writeInt(attribute.mBgColor.mA);
                        request.writeInt(attribute.mBgColor.mR);
                        request.writeInt(attribute.mBgColor.mG);
                        request.writeInt(attribute.mBgColor.mB);
                    } else {
                        continue;
                    }
                } while (false);

                /* text Color */
                do {
                    // 16 is the text color, with the same four ints.
                    if (0 != (i4Mask & 0x10)) {
                        Log.d("MtkMediaPlayer", "setSubtitleAttr FLAG_TEXT_COLOR");
                        request.writeInt(16);
                        request.writeInt(attribute.mTextColor.mA);
                        request.writeInt(attribute.mTextColor.mR);
                        request.writeInt(attribute.mTextColor.mG);
                        request.writeInt(attribute.mTextColor.mB);
                    } else {
                        continue;
                    }
                } while (false);

                /* edge Color */
                do {
                    // 32 is the edge color, read from mEdgColor.
                    if (0 != (i4Mask & 0x20)) {
                        Log.d("MtkMediaPlayer", "setSubtitleAttr FLAG_EDGE_COLOR");
                        request.writeInt(32);
                        request.writeInt(attribute.mEdgColor.mA);
                        request.writeInt(attribute.mEdgColor.mR);
                        request.writeInt(attribute.mEdgColor.mG);
                        request.writeInt(attribute.mEdgColor.mB);
                    } else {
                        continue;
                    }
                } while (false);

                /* display offset */
                do {
                    // The display offset (0x80) is written before the display rect (0x40), so the
                    // native reader receives these two out of ascending bit order.
                    if (0 != (i4Mask & 0x80)) {
                        Log.d("MtkMediaPlayer", "setSubtitleAttr FLAG_DISPLAY_OFFSET");
                        request.writeInt(128);
                        request.writeInt(attribute.mDisplayOffset.mX);
                        request.writeInt(attribute.mDisplayOffset.mY);
                    } else {
                        continue;
                    }
                } while (false);

                /* display rect */
                do {
                    // The display rect writes 64, then x, y, width and height.
                    if (0 != (i4Mask & 0x40)) {
                        Log.d("MtkMediaPlayer", "setSubtitleAttr FLAG_DISPLAY_RECT");
                        request.writeInt(64);
                        request.writeInt(attribute.mDisplayRect.mX);
                        request.writeInt(attribute.mDisplayRect.mY);
                        request.writeInt(attribute.mDisplayRect.mW);
                        request.writeInt(attribute.mDisplayRect.mH);
                    } else {
                        continue;
                    }
                } while (false);

                /* font encode */
                do {
                    if (0 != (i4Mask & 0x100)) {
                        Log.d("MtkMediaPlayer", "setSubtitleAttr FLAG_FONT_ENC");
                        request.writeInt(256);
                        // Each enum value maps to a fixed number from 0 for AUTO to 22 for ASCI,
                        // in the order tested; a value that matches none, including null, sends 0.
                        int fontEnc = 0x00;
                        if (SubtitleAttr.SbtlFontEnc.SBTL_FONT_ENC_AUTO == attribute.mFontEnc) {
                            fontEnc = 0;
                            Log.d("MtkMediaPlayer",
                                    "setSubtitleAttr FLAG_FONT_ENC. IMTK_PB_CTRL_SBTL_FONT_ENC_AUTO");
                        } else if (SubtitleAttr.SbtlFontEnc.SBTL_FONT_ENC_UTF8 == attribute.mFontEnc) {
                            fontEnc = 1;
                            Log.d("MtkMediaPlayer",
                                    "setSubtitleAttr FLAG_FONT_ENC. IMTK_PB_CTRL_SBTL_FONT_ENC_UTF8");
                        } else if (SubtitleAttr.SbtlFontEnc.SBTL_FONT_ENC_UTF16 == attribute.mFontEnc) {
                            fontEnc = 2;
                            Log.d("MtkMediaPlayer",
                                    "setSubtitleAttr FLAG_FONT_ENC. IMTK_PB_CTRL_SBTL_FONT_ENC_UTF16");
                        } else if (SubtitleAttr.SbtlFontEnc.SBTL_FONT_ENC_BIG5 == attribute.mFontEnc) {
                            fontEnc = 3;
                            Log.d("MtkMediaPlayer",
                                    "setSubtitleAttr FLAG_FONT_ENC. IMTK_PB_CTRL_SBTL_FONT_ENC_BIG5");
                        } else if (SubtitleAttr.SbtlFontEnc.SBTL_FONT_ENC_GB == attribute.mFontEnc) {
                            fontEnc = 4;
                            Log.d("MtkMediaPlayer",
                                    "setSubtitleAttr FLAG_FONT_ENC. IMTK_PB_CTRL_SBTL_FONT_ENC_GB");
                        } else if (SubtitleAttr.SbtlFontEnc.SBTL_FONT_ENC_GB18030 == attribute.mFontEnc) {
                            fontEnc = 5;
                            Log.d("MtkMediaPlayer",
                                    "setSubtitleAttr FLAG_FONT_ENC. IMTK_PB_CTRL_SBTL_FONT_ENC_GB18030");
                        } else if (SubtitleAttr.SbtlFontEnc.SBTL_FONT_ENC_CODEPAGE1250 == attribute.mFontEnc) {
                            fontEnc = 6;
                            Log.d("MtkMediaPlayer",
                                    "setSubtitleAttr FLAG_FONT_ENC. IMTK_PB_CTRL_SBTL_FONT_ENC_CODEPAGE1250");
                        } else if (SubtitleAttr.SbtlFontEnc.SBTL_FONT_ENC_CODEPAGE1251 == attribute.mFontEnc) {
                            fontEnc = 7;
                            Log.d("MtkMediaPlayer",
                                    "setSubtitleAttr FLAG_FONT_ENC. IMTK_PB_CTRL_SBTL_FONT_ENC_CODEPAGE1251");
                        } else if (SubtitleAttr.SbtlFontEnc.SBTL_FONT_ENC_CODEPAGE1252 == attribute.mFontEnc) {
                            fontEnc = 8;
                            Log.d("MtkMediaPlayer",
                                    "setSubtitleAttr FLAG_FONT_ENC. IMTK_PB_CTRL_SBTL_FONT_ENC_CODEPAGE1252");
                        } else if (SubtitleAttr.SbtlFontEnc.SBTL_FONT_ENC_CODEPAGE1253 == attribute.mFontEnc) {
                            fontEnc = 9;
                            Log.d("MtkMediaPlayer",
                                    "setSubtitleAttr FLAG_FONT_ENC. IMTK_PB_CTRL_SBTL_FONT_ENC_CODEPAGE1253");
                        } else if (SubtitleAttr.SbtlFontEnc.SBTL_FONT_ENC_CODEPAGE1254 == attribute.mFontEnc) {
                            fontEnc = 10;
                            Log.d("MtkMediaPlayer",
                                    "setSubtitleAttr FLAG_FONT_ENC. IMTK_PB_CTRL_SBTL_FONT_ENC_CODEPAGE1254");
                        } else if (SubtitleAttr.SbtlFontEnc.SBTL_FONT_ENC_CODEPAGE1255 == attribute.mFontEnc) {
                            fontEnc = 11;
                            Log.d("MtkMediaPlayer",
                                    "setSubtitleAttr FLAG_FONT_ENC. IMTK_PB_CTRL_SBTL_FONT_ENC_CODEPAGE1255");
                        } else if (SubtitleAttr.SbtlFontEnc.SBTL_FONT_ENC_CODEPAGE1256 == attribute.mFontEnc) {
                            fontEnc = 12;
                            Log.d("MtkMediaPlayer",
                                    "setSubtitleAttr FLAG_FONT_ENC. IMTK_PB_CTRL_SBTL_FONT_ENC_CODEPAGE1256");
                        } else if (SubtitleAttr.SbtlFontEnc.SBTL_FONT_ENC_CODEPAGE1257 == attribute.mFontEnc) {
                            fontEnc = 13;
                            Log.d("MtkMediaPlayer",
                                    "setSubtitleAttr FLAG_FONT_ENC. IMTK_PB_CTRL_SBTL_FONT_ENC_CODEPAGE1257");
                        } else if (SubtitleAttr.SbtlFontEnc.SBTL_FONT_ENC_CODEPAGE1258 == attribute.mFontEnc) {
                            fontEnc = 14;
                            Log.d("MtkMediaPlayer",
                                    "setSubtitleAttr FLAG_FONT_ENC. IMTK_PB_CTRL_SBTL_FONT_ENC_CODEPAGE1258");
                        } else if (SubtitleAttr.SbtlFontEnc.SBTL_FONT_ENC_ISO8859_2 == attribute.mFontEnc) {
                            fontEnc = 15;
                            Log.d("MtkMediaPlayer",
                                    "setSubtitleAttr FLAG_FONT_ENC. IMTK_PB_CTRL_SBTL_FONT_ENC_ISO8859_2");
                        } else if (SubtitleAttr.SbtlFontEnc.SBTL_FONT_ENC_ISO8859_5 == attribute.mFontEnc) {
                            fontEnc = 16;
                            Log.d("MtkMediaPlayer",
                                    "setSubtitleAttr FLAG_FONT_ENC. IMTK_PB_CTRL_SBTL_FONT_ENC_ISO8859_5");
                        } else if (SubtitleAttr.SbtlFontEnc.SBTL_FONT_ENC_ISO8859_7 == attribute.mFontEnc) {
                            fontEnc = 17;
                            Log.d("MtkMediaPlayer",
                                    "setSubtitleAttr FLAG_FONT_ENC. IMTK_PB_CTRL_SBTL_FONT_ENC_ISO8859_7");
                        } else if (SubtitleAttr.SbtlFontEnc.SBTL_FONT_ENC_ISO8859_8 == attribute.mFontEnc) {
                            fontEnc = 18;
                            Log.d("MtkMediaPlayer",
                                    "setSubtitleAttr FLAG_FONT_ENC. IMTK_PB_CTRL_SBTL_FONT_ENC_ISO8859_8");
                        } else if (SubtitleAttr.SbtlFontEnc.SBTL_FONT_ENC_ISO8859_9 == attribute.mFontEnc) {
                            fontEnc = 19;
                            Log.d("MtkMediaPlayer",
                                    "setSubtitleAttr FLAG_FONT_ENC. IMTK_PB_CTRL_SBTL_FONT_ENC_ISO8859_9");
                        } else if (SubtitleAttr.SbtlFontEnc.SBTL_FONT_ENC_ISO8859_16 == attribute.mFontEnc) {
                            fontEnc = 20;
                            Log.d("MtkMediaPlayer",
                                    "setSubtitleAttr FLAG_FONT_ENC. IMTK_PB_CTRL_SBTL_FONT_ENC_ISO8859_16");
                        } else if (SubtitleAttr.SbtlFontEnc.SBTL_FONT_ENC_KOI8_R == attribute.mFontEnc) {
                            fontEnc = 21;
                            Log.d("MtkMediaPlayer",
                                    "setSubtitleAttr FLAG_FONT_ENC. IMTK_PB_CTRL_SBTL_FONT_ENC_KOI8_R");
                        } else if (SubtitleAttr.SbtlFontEnc.SBTL_FONT_ENC_ASCI == attribute.mFontEnc) {
                            fontEnc = 22;
                            Log.d("MtkMediaPlayer",
                                    "setSubtitleAttr FLAG_FONT_ENC. IMTK_PB_CTRL_SBTL_FONT_ENC_ASCI");
                        }
                        Log.d("MtkMediaPlayer", "setSubtitleAttr FLAG_FONT_ENC. fontEnc:" + fontEnc);

                        request.writeInt(fontEnc);
                    } else {
                        continue;
                    }
                } while (false);

                /* Dtv Subtitle attribute end */
                invoke(request, reply);
                // True only when the reply int is 1 or more. A failure while building or sending
                // leaves ret at 0 and returns false.
                ret = reply.readInt();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                request.recycle();
                reply.recycle();
            }
            fgret = (ret >= 1) ? true : false;
            return fgret;
        } else {
            return false;
        }

    }

    @Override
    public void start() throws IllegalStateException {
        Log.d("MtkMediaPlayer", "start() called");
        // On ExoPlayer start resumes the player control, and does nothing before prepareExo has
        // built a player.
        if (!USE_EXO_PLAYER) {
            super.start();
            return;
        }
        startExo();
    }

    /**
     * setVolume
     * 
     * @param leftVolume
     *            rightVolume
     * 
     */
    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        Log.d("MtkMediaPlayer", "setVolume left=" + leftVolume + ", right=" + rightVolume);
        // Volumes are stored only after the native call. On ExoPlayer the call is ignored and
        // nothing is stored.
        if (!USE_EXO_PLAYER) {
            setVolume_l(leftVolume, rightVolume);
            mLeftVolume = leftVolume;
            mRightVolume = rightVolume;
        } else {
            /* not supported */
        }
    }

    private void setVolume_l(float leftVolume, float rightVolume) {
        Log.d("MtkMediaPlayer", "setVolume_l left=" + leftVolume + ", right=" + rightVolume);
        if (!USE_EXO_PLAYER) {

            // Both branches apply the volume through the same platform call.
            if ((PLAYER_ID_CMPB_PLAYER == mPlayerType) || (PLAYER_ID_MTK_STREAM_PLAYER == mPlayerType)) {

                Log.d("MtkMediaPlayer", "TV API setVolume " + leftVolume);

                Log.d("MtkMediaPlayer", "Android Flow setVolume" + leftVolume);
                super.setVolume(leftVolume, rightVolume);
            } else {

                Log.d("MtkMediaPlayer", "Android Flow setVolume" + leftVolume);
                super.setVolume(leftVolume, rightVolume);
            }
        } else {
            /* not supported */
        }
    }

    @Override
    public void release() {
        // On ExoPlayer releaseExo releases the player and clears the listeners, then also calls
        // super.release.
        if (!USE_EXO_PLAYER) {
            super.release();
        } else {

            releaseExo();
            return;
        }

    }

    @Override
    public void reset() {
        // On ExoPlayer resetExo also quits the prepareAsync looper and then calls super.reset.
        if (!USE_EXO_PLAYER) {
            super.reset();
        } else {
            resetExo();
            return;
        }
    }

    private void setPlayerDualMono() {

    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        Log.d("MtkMediaPlayer", "setDisplay");
        if (!USE_EXO_PLAYER) {
            // On ExoPlayer a null holder is ignored and the earlier surface kept. Otherwise the
            // holder's surface is stored and attached to the current player at once, and
            // prepareExo attaches it to later players.
            super.setDisplay(sh);
        } else {
            if (sh != null) {
                surface = sh.getSurface();
                if (player != null) {
                    player.setSurface(surface);
                }
            }

            return;
        }
    }

    @Override
    public void setSurface(Surface surface) {
        Log.d("MtkMediaPlayer", "setSurface");

        if (!USE_EXO_PLAYER) {
            // On ExoPlayer the surface, even null, replaces the stored one and is passed to the
            // current player.
            super.setSurface(surface);
        } else {
            this.surface = surface;

            if (player != null) {
                player.setSurface(surface);
            }
            return;
        }
    }

    public int getFileDescription(String path) {
        Log.e("MtkMediaPlayer", "getFileDescription(String path) API");
        String NewPath = path;
        // Always uses the player_type=6 prefix whatever mPlayerType is, and a failure of this
        // platform call is only logged.
        if (null != path) {
            NewPath = "https://mtk://player_type=6" + path;
        }
        Log.e("MtkMediaPlayer", "getFileDescription(String path): NewPath " + NewPath);
        String KEY_FAKE = "fake";
        String VALUE_FAKE = "fake";
        Map<String, String> Headers = new HashMap<String, String>();
        Headers = new HashMap<String, String>();
        Headers.put(KEY_FAKE, VALUE_FAKE);

        try {

            super.setDataSource(NewPath, Headers);
        } catch (Exception e) {
            Log.e("MtkMediaPlayer", "IllegalArgumentException");
        }

        // Then opens the file and hands its descriptor over with INVOKE_ID_SET_FD, storing the
        // reply int in mFD. If that invoke fails, the error is printed and mFD keeps its earlier
        // value, while failing to open the file becomes IllegalArgumentException.
        try {
            File file = new File(path);
            Log.e("MtkMediaPlayer", "setDataSource(String path): file.exists()" + file.exists());
            FileInputStream is = new FileInputStream(file);
            FileDescriptor fd = is.getFD();

            Parcel options = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            int what = 0;

            try {
                options.writeInterfaceToken("android.media.IMediaPlayer");
                options.writeInt(INVOKE_ID_SET_FD);
                Log.d("MtkMediaPlayer", "INVOKE_ID_SET_FD 3");
                options.writeFileDescriptor(fd);
                invoke(options, reply);
                mFD = reply.readInt();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {

                options.recycle();
                reply.recycle();
            }

            is.close();
        } catch (Exception e) {
            Log.e("MtkMediaPlayer", "IllegalArgumentException");
            Log.d("MtkMediaPlayer", "If crash, need APP add try catch");
            throw new IllegalArgumentException("setDataSource Failed!");
        }
        return mFD;
    }

    /**
     * getDownloadRate()
     * 
     * @param none
     * @return reference . double
     * 
     */
    public double getDownloadRate() {
        // The native reply double is divided by 1024, so 2048000 becomes 2000.0, and failures
        // return 0.0. On ExoPlayer the last bandwidth estimate is divided by 1024 * 1024 instead,
        // so 5242880 gives 5.0.
        if (!USE_EXO_PLAYER) {
            double ret = 0.0;
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                request.writeInterfaceToken("android.media.IMediaPlayer");
                request.writeInt(INVOKE_ID_GET_DOWNLOAD_RATE);
                invoke(request, reply);
                ret = reply.readDouble() / 1024.0;
                return ret;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                request.recycle();
                reply.recycle();
            }
            return ret;
        } else {
            return getDownloadRateExo();
        }
    }

    /**
     * Last size from ExoPlayer's onVideoSizeChanged. Both start at 1, which getVideoWidth and
     * getVideoHeight report before any size event.
     */
    private int videoWidth = 1;

    private int videoHeight = 1;

    /**
     * setVideoScalingModeExo stores the mode here after checking that it is one of the two
     * platform modes.
     */
    private int videoScalingMode = VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING; // see MediaPlayer

    /**
     * Latest bitrateEstimate from onBandwidthSample, read by getDownloadRateExo.
     */
    private double bitRate = 0;

    /**
     * getSeekableTimeRangeExo returns it in a one-element array when it is not null.
     */
    private TimeRange timeRange;

    /**
     * Built by setWebInterfaceExo and given to each renderer builder in prepareExo; releaseExo and
     * resetExo clear it.
     */
    private DefaultHttpDataSource.Callback httpDataSourceCallBack;

    /**
     * These listener fields are used only on ExoPlayer: the setOn*Listener overrides store them
     * and ExoHanlderCallback calls them.
     */
    private MediaPlayer.OnPreparedListener onPreparedlistener;

    private MediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener;

    private MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;

    private MediaPlayer.OnSeekCompleteListener onSeekCompleteListener;

    private MediaPlayer.OnCompletionListener onCompletionListener;

    private MediaPlayer.OnInfoListener onInfoListener;

    private MediaPlayer.OnErrorListener onErrorListener;

    /**
     * Set when onInfo reports type 3. STATE_READY events are ignored until then, and releaseExo
     * and resetExo clear it.
     */
    private boolean prepared = false;

    private String customData;

    private String laUrl;

    /**
     * Set by seekToExo and cleared when the next STATE_READY posts the seek-complete message.
     */
    private boolean isSeeking = false;

    /**
     * Set by the Exo subtitle-source calls; prepareExo then adds subtitle files found next to
     * contentUri to a DefaultRendererBuilder.
     */
    private boolean hasExternalSubtitle;

    /**
     * True between a posted BUFFERING_START and the matching BUFFERING_END, so STATE_READY sends
     * the end only once per start.
     */
    private boolean buffering = false;

    /**
     * setVideoScalingMode
     * 
     * @param mode
     *            1 = scale to fit, 2 = scale to fit with cropping
     * 
     */
    @Override
    public void setVideoScalingMode(int mode) {

        Log.d("MtkMediaPlayer", "setVideoScalingMode:mode=" + mode);
        // On ExoPlayer an unsupported mode throws IllegalArgumentException; a valid mode is only
        // stored.
        if (!USE_EXO_PLAYER) {
            super.setVideoScalingMode(mode);
        } else {
            setVideoScalingModeExo(mode);
        }
    }

    @Override
    public void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException, IllegalStateException {
        Log.d("MtkMediaPlayer", "setDataSource(FileDescriptor fd) API:5");
        // On ExoPlayer descriptor sources are not used: the call logs a stack trace and returns
        // normally with no data source set.
        if (!USE_EXO_PLAYER) {
            super.setDataSource(fd);
        } else {
            Log.e("MtkMediaPlayer", "setDataSource(FileDescriptor fd) is not supported ",
                    new UnsupportedOperationException());
        }
    }

    @Override
    public void setDataSource(FileDescriptor fd, long offset, long length) throws IOException,
            IllegalArgumentException, IllegalStateException, UnsupportedOperationException {
        Log.d("MtkMediaPlayer", "setDataSource(FileDescriptor fd, long offset, long length) API:6");
        if (!USE_EXO_PLAYER) {
            super.setDataSource(fd, offset, length);
        } else {
            Log.e("MtkMediaPlayer",
                    "setDataSource(FileDescriptor fd, long offset, long length) is not supported ",
                    new UnsupportedOperationException());
        }
    }

    @Override
    public void prepare() throws IOException, IllegalStateException {
        Log.d("MtkMediaPlayer", "prepare");
        // On ExoPlayer preparation starts on the calling thread: prepareExo builds the renderer
        // and player, and completion arrives later through onPrepared.
        if (!USE_EXO_PLAYER) {
            super.prepare();
        } else {
            prepareExo();
        }
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        Log.d("MtkMediaPlayer", "prepareAsync");
        if (!USE_EXO_PLAYER) {
            super.prepareAsync();
        } else {
            // prepare the ExoPlayer backend on a thread with its own looper
            new Thread() {
                @Override
                public void run() {
                    // The new thread gets its own looper, which keeps running after prepareExo
                    // returns until stopExo or resetExo quits it.
                    Looper.prepare();
                    MtkMediaPlayer.this.myLooper = Looper.myLooper();
                    MtkMediaPlayer.this.prepareExo();
                    Looper.loop();
                }
            }.start();
        }
    }

    @Override
    public void stop() throws IllegalStateException {
        Log.d("MtkMediaPlayer", "stop");
        if (!USE_EXO_PLAYER) {
            // On ExoPlayer stop releases the player and quits the prepareAsync looper, so prepare
            // must run again before start has any effect.
            super.stop();
        } else {
            stopExo();
        }
    }

    @Override
    public void pause() throws IllegalStateException {
        Log.d("MtkMediaPlayer", "pause");
        if (!USE_EXO_PLAYER) {
            // On ExoPlayer pause goes to the player control; nothing happens without a player.
            super.pause();
        } else {
            pauseExo();
        }
    }

    @Override
    public void setWakeMode(Context context, int mode) {
        // On ExoPlayer wake mode and screen-on requests are ignored.
        if (!USE_EXO_PLAYER) {
            super.setWakeMode(context, mode);
        } else {
            return;
        }

    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        if (!USE_EXO_PLAYER) {
            super.setScreenOnWhilePlaying(screenOn);
        } else {
            return;
        }
    }

    @Override
    public int getVideoWidth() {
        if (!USE_EXO_PLAYER) {
            return super.getVideoWidth();
        } else {
            return getVideoWidthExo();
        }
    }

    @Override
    public int getVideoHeight() {
        if (!USE_EXO_PLAYER) {
            return super.getVideoHeight();
        } else {
            return getVideoHeightExo();
        }
    }

    @Override
    public boolean isPlaying() {
        if (!USE_EXO_PLAYER) {
            // On ExoPlayer the player control answers; false when no player exists.
            return super.isPlaying();
        } else {
            return isPlayingExo();
        }
    }

    @Override
    public void seekTo(int msec) throws IllegalStateException {
        Log.d("MtkMediaPlayer", "seekTo called : msec=" + msec);
        // On ExoPlayer seekToExo sets isSeeking, so the next STATE_READY reports the seek as
        // complete.
        if (!USE_EXO_PLAYER) {
            super.seekTo(msec);

        } else {
            seekToExo(msec);
        }
    }

    @Override
    public int getCurrentPosition() {
        if (!USE_EXO_PLAYER) {
            // On ExoPlayer -1 is returned when no player exists.
            return super.getCurrentPosition();
        } else {
            return getCurrentPositionExo();
        }
    }

    /**
     * Plain holder built from a Parcel in the order index, id, kind, selection flag; buildTrackExo
     * writes that order, and TextTrack reuses the same constructor.
     */
    public class Track {
        /**
         * Gets the track info of the track.
         */

        private MtkTrackInfo mTrackInfo;
        public MtkTrackInfo getTrackInfo() {
            return mTrackInfo;
        }

        private int mTrackIndex;
        /**
         * Gets the index of the track.
         */
        public int getIndex() {
            return mTrackIndex;
        }

        private String mTrackId;
        /**
         * Gets the id of the track.
         */
        public String getId() {
            return mTrackId;
        }

        private int mTrackKind;
        /**
         * Gets the kind of the track.
         */
        public int getKind() {
            return mTrackKind;
        }

        private boolean mIsSelected;
        /**
         * Checks if the track is selected for rendering.
         */
        public boolean isSelected() {
            return mIsSelected;
        }

        Track() {
            mTrackInfo = null;
            mTrackIndex = 0;
            mTrackId = null;
            mTrackKind = 0;
            mIsSelected = false;
        }

        public Track(MtkTrackInfo track, Parcel in) {
            mTrackInfo = track;
            mTrackIndex = in.readInt();
            mTrackId = in.readString();
            mTrackKind = in.readInt();
            // Any positive int counts as selected, so 1 or 2 do, while 0 and negatives do not.
            mIsSelected = in.readInt() > 0 ? true : false;
        }

    }

    /* A web interface to expose cookies and the user agent. */
    public interface WebInterface {
        void setCookie(String domain, String cookie);
        String getCookie(String domain);
        String getUserAgent();
    }

    /* An interface to listen to track changes */
    public interface TrackListener {
        /**
         * Receives the full mTracks list on native track and period events.
         */
        void onTracksAdded(List<Track> tracks);
        void onTracksRemoved(List<Track> tracks);
    }

    /* An interface to listen to duration change */
    public interface DurationChangeListener {
        void onDurationChanged(MediaPlayer mp, double duration);
    }


    public static final String StreamPlayerString = "StreamPlayer fake";

    public int getDuration() {
        Log.d("MtkMediaPlayer", "getDuration called");
        // On ExoPlayer the duration comes from the player control, 0 without a player.
        if (!USE_EXO_PLAYER)
            return super.getDuration();
        else
            return getDurationExo();
    }

    public void setNextMediaPlayer(MediaPlayer next) {
        // These platform setters pass through on the native backend and are silently ignored on
        // ExoPlayer.
        if (!USE_EXO_PLAYER)
            super.setNextMediaPlayer(next);

    }

    public void setAudioStreamType(int streamtype) {
        if (!USE_EXO_PLAYER)
            super.setAudioStreamType(streamtype);
    }

    public void setAudioAttributes(AudioAttributes attributes)
            throws IllegalArgumentException {
        if (!USE_EXO_PLAYER)
            super.setAudioAttributes(attributes);

    }

    public void setLooping(boolean looping) {
        if (!USE_EXO_PLAYER)
            super.setLooping(looping);
    }

    public boolean isLooping() {
        // On ExoPlayer isLooping reports false and getAudioSessionId -1, matching the ignored
        // setters.
        if (!USE_EXO_PLAYER)
            return super.isLooping();
        else
            return false;
    }

    public void setAudioSessionId(int sessionId) throws IllegalArgumentException,
            IllegalStateException {
        if (!USE_EXO_PLAYER)
            super.setAudioSessionId(sessionId);
    }

    public int getAudioSessionId() {
        if (!USE_EXO_PLAYER)
            return super.getAudioSessionId();
        else
            return -1;
    }

    public void attachAuxEffect(int effectId) {
        if (!USE_EXO_PLAYER)
            super.attachAuxEffect(effectId);
    }

    public void setAuxEffectSendLevel(float level) {
        if (!USE_EXO_PLAYER)
            super.setAuxEffectSendLevel(level);
    }

    /**
     * Returns an array of track information.
     *
     * @return Array of track info, or null when the exo player is used.
     * @throws IllegalStateException if it is called in an invalid state.
     */
    public MediaPlayer.TrackInfo[] getTrackInfo() throws IllegalStateException {
        Log.d("MtkMediaPlayer", "getTrackInfo called");
        // On ExoPlayer this returns null; mtkGetTrackInfo describes the ExoPlayer tracks instead.
        if (!USE_EXO_PLAYER)
            return super.getTrackInfo();
        return null;
    }


    /**
     * Returns an array of track information.
     *
     * @return Array of track info. The total number of tracks is the array length.
     * @throws IllegalStateException if it is called in an invalid state.
     */
    private MtkTrackInfo[] getInbandTrackInfo() throws IllegalStateException {
        // Asks with INVOKE_ID_GET_TRACK_INFO and reads a typed array through MtkTrackInfo.CREATOR.
        // Any exception, including a malformed reply, returns null, and there is no player-type
        // check.
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        MtkTrackInfo trackInfo[] = null;
        try {
            request.writeInterfaceToken("android.media.IMediaPlayer");
            request.writeInt(INVOKE_ID_GET_TRACK_INFO);
            invoke(request, reply);

            trackInfo = reply.createTypedArray(MtkTrackInfo.CREATOR);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            request.recycle();
            reply.recycle();
        }
        return trackInfo;
    }


    // For MTK-ext
    public MtkTrackInfo[] mtkGetTrackInfo() throws IllegalStateException {
        Log.d("MtkMediaPlayer", "mtkGetTrackInfo called");
        MtkTrackInfo[] mMtkTrackInfo = null;
        // On ExoPlayer each track format becomes an MtkTrackInfo in video, audio, text order; no
        // player or no tracks gives null.
        if (!USE_EXO_PLAYER)
            mMtkTrackInfo = getInbandTrackInfo();
        else {
            com.google.android.exoplayer.MediaFormat[] info = getTrackInfoExo();
            if (info != null && info.length > 0) {
                mMtkTrackInfo = new MtkTrackInfo[info.length];
                for (int i = 0; i < info.length; i++) {
                    mMtkTrackInfo[i] = new MtkTrackInfo(info[i]);
                }
            }
        }
        return mMtkTrackInfo;
    }


    /**
     * Adds an external timed text source file (Java FileDescriptor).
     * Not supported when the exo player is used.
     *
     * @param fd       the FileDescriptor for the file you want to play
     * @param mimeType The mime type of the file.
     */

    public void addTimedTextSource(FileDescriptor fd, String mimeType) throws IllegalArgumentException, IllegalStateException {
        // On ExoPlayer only a stack trace is logged; nothing is thrown.
        if (!USE_EXO_PLAYER)
            super.addTimedTextSource(fd, mimeType);
        else
            Log.e("MtkMediaPlayer", "addTimedTextSource is not supported ", new UnsupportedOperationException());
    }

    public void addTimedTextSource(FileDescriptor fd, long offset, long length, String mime)
            throws IllegalArgumentException, IllegalStateException {
        if (!USE_EXO_PLAYER)
            super.addTimedTextSource(fd, offset, length, mime);
        else
            Log.e("MtkMediaPlayer", "addTimedTextSource is not supported ", new UnsupportedOperationException());
    }

    /**
     * Returns the index of the audio, video, or subtitle track currently selected for playback.
     *
     * @param trackType the type of the track
     */
    public int getSelectedTrack(int trackType) throws IllegalStateException {
        // On ExoPlayer the returned index follows the combined video, audio, text order of
        // mtkGetTrackInfo, and -1 means nothing is selected.
        if (!USE_EXO_PLAYER)
            return super.getSelectedTrack(trackType);
        else
            return getSelectedTrackExo(trackType);
    }

    /**
     * Selects a subtitle or audio track by index.
     *
     * @param index the index of the track to be selected.
     *              Throws:
     *              IllegalStateException - if called in an invalid state.
     */
    public void selectTrack(int index) throws IllegalStateException {
        // On ExoPlayer the index is split by the type counts; see selectTrackExo.
        if (!USE_EXO_PLAYER)
            super.selectTrack(index);
        else
            selectTrackExo(index);
    }

    /**
     * Deselect a subtitle or audio track by index. Does nothing when the exo player is used.
     *
     * @param index the index of the track to be deselected.
     *              Throws:
     *              IllegalStateException - if called in an invalid state.
     */
    public void deselectTrack(int index) throws IllegalStateException {
        // On ExoPlayer the call has no effect.
        if (!USE_EXO_PLAYER) {
            super.deselectTrack(index);
        }
    }

    protected void finalize() {
        // On ExoPlayer the platform finalize is skipped.
        if (!USE_EXO_PLAYER)
            super.finalize();
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        // On ExoPlayer the listener is kept in a field for ExoHanlderCallback, and the other
        // setOn*Listener overrides below work the same way.
        if (!USE_EXO_PLAYER)
            super.setOnPreparedListener(listener);
        else
            onPreparedlistener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        if (!USE_EXO_PLAYER)
            super.setOnCompletionListener(listener);
        else
            onCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        if (!USE_EXO_PLAYER)
            super.setOnBufferingUpdateListener(listener);
        else
            onBufferingUpdateListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        if (!USE_EXO_PLAYER)
            super.setOnSeekCompleteListener(listener);
        else
            onSeekCompleteListener = listener;
    }

    /**
     * Register a callback to be invoked when a Size of the video being played has been determined or changed
     *
     * @param listener the callback that will be run
     */
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        if (!USE_EXO_PLAYER)
            super.setOnVideoSizeChangedListener(listener);
        else
            onVideoSizeChangedListener = listener;
    }

    /**
     * Register a callback to be invoked when a OnTimedTextListener is set.
     *
     * @param listener the callback that will be run
     */
    public void setOnTimedTextListener(OnTimedTextListener listener) {
        // On ExoPlayer timed-text listeners are ignored; cues are announced through onInfo with
        // MTK_MEDIA_INFO_ON_CUES instead.
        if (!USE_EXO_PLAYER)
            super.setOnTimedTextListener(listener);
    }

    public void setOnErrorListener(OnErrorListener listener) {
        if (!USE_EXO_PLAYER)
            super.setOnErrorListener(listener);
        else
            onErrorListener = listener;
    }

    /**
     * The app's info listener on the native backend; mInfoListener calls it after its own
     * handling.
     */
    private OnInfoListener mLis = null;
    private OnInfoListener mInfoListener = new OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            // On MEDIA_INFO_ON_REPLAY, MediaPlayer's private mIndexTrackPairs and
            // mInbandTrackIndices are replaced by new instances of their declared types, built
            // with no-argument constructors, so later track queries start from empty tables.
            // Reflection failures are printed, and the event is still forwarded.
            Log.d("MtkMediaPlayer", "onInfo what = " + what + " rep = " + MEDIA_INFO_ON_REPLAY);
            // clear track information
            if (what == MEDIA_INFO_ON_REPLAY) {
                try {
                    Class clz = Class.forName("android.media.MediaPlayer");
                    Field mIndexTrackPairs = clz.getDeclaredField("mIndexTrackPairs");
                    Field mInbandTrackIndices = clz.getDeclaredField("mInbandTrackIndices");

                    mIndexTrackPairs.setAccessible(true);
                    mInbandTrackIndices.setAccessible(true);

                    synchronized (mIndexTrackPairs) {
                        Object pObj = mIndexTrackPairs.getType().newInstance();
                        mIndexTrackPairs.set(mp, pObj);
                        Object iObj = mInbandTrackIndices.getType().newInstance();
                        mInbandTrackIndices.set(mp, iObj);
                    }
                    Log.d("MtkMediaPlayer", "mIndexTrackPairs  = " + mIndexTrackPairs.get(mp) + " mInbandTrackIndices = " + mInbandTrackIndices.get(mp));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (what == MEDIA_INFO_VIDEO_RENDERING_START) {
                Log.i("MtkMediaPlayer", "EventHandler::handleMessage(): receive MEDIA_INFO_VIDEO_RENDERING_START");
            }

            // The wrapper returns the app listener's result, or false when there is none.
            if (mLis != null) {
                return mLis.onInfo(mp, what, extra);
            } else {
                return false;
            }
        }
    };

    /**
     * Registers a callback to be invoked when an info/warning is available.
     *
     * @param listener the callback that will be run
     */
    public void setOnInfoListener(OnInfoListener listener) {
        // The wrapper is registered even for a null listener, so replay handling still runs; on
        // ExoPlayer the listener is kept for ExoHanlderCallback.
        if (!USE_EXO_PLAYER) {
            mLis = listener;
            super.setOnInfoListener(mInfoListener);
        } else {
            onInfoListener = listener;
        }
    }

    private boolean stepExo() {
        // Ignores the frame count. It runs trick code 2 once when the control allows it, the
        // duration is positive, and either there is no video track or one is selected. Success
        // also posts a seek-complete message, and without a player or control the result is false.
        Log.d("MtkMediaPlayer", "stepExo called.");
        boolean ret = false;
        if (player != null && player.getMtkPlayerControl() != null) {
            if (player.getMtkPlayerControl().canTrick(2)
                    && player.getMtkPlayerControl().getDuration() > 0) {
                if (player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_VIDEO) <= 0
                        || player.getMtkPlayerControl().getSelectedTrack(DemoPlayer.TYPE_VIDEO) != -1) {
                    player.getMtkPlayerControl().trick(2);
                    ret = true;

                    // notify seek complete
                    if (eventHandler != null) {
                        Log.d("MtkMediaPlayer", "sendEmptyMessage MTK_MEDIA_EXO_ON_SEEK_COMPLETE");
                        eventHandler.sendEmptyMessage(MTK_MEDIA_EXO_ON_SEEK_COMPLETE);
                    }
                } else
                    ret = false;
            } else
                ret = false;
        }
        Log.i("MtkMediaPlayer", "stepExo Leave");
        return ret;
    }

    /**
     * Sets video scaling mode. If not called, the default video
     * scaling mode is {@code VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING}.
     * <p>
     * <p> The supported video scaling modes are:
     * <ul>
     * <li> {@code VIDEO_SCALING_MODE_SCALE_TO_FIT}
     * <li> {@code VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING}
     * </ul>
     *
     * @param mode target video scaling mode. Most be one of the supported
     *             video scaling modes; otherwise, IllegalArgumentException will be thrown.
     *             throws IllegalArgumentException if mode is not supported.
     */
    private void setVideoScalingModeExo(int mode) {
        // Accepts only the two platform scaling constants and throws IllegalArgumentException
        // otherwise.
        if (mode != VIDEO_SCALING_MODE_SCALE_TO_FIT
                && mode != VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING) {
            String msg = "Scaling mode " + mode + " is not supported";
            Log.d("MtkMediaPlayer", "If crash, need APP add try catch");
            throw new IllegalArgumentException(msg);
        }
        videoScalingMode = mode;
    }

    /**
     * Sets the data source as a content Uri.
     *
     * @param context the Context to keep
     * @param uri     the Content URI of the data you want to play
     * @param headers the headers to be sent together with the request for the data
     */
    private void setDataSourceExo(Context context, Uri uri, final Map<String, String> headers) throws IOException {
        // A null URI throws IllegalArgumentException before any state changes.
        if (uri == null) {
            Log.d("MtkMediaPlayer", "If crash, need APP add try catch");
            throw new IllegalArgumentException("uri is null");
        }

        Log.d("MtkMediaPlayer", "setDataSourceExo: uri=" + uri.toString());


        contentUri = uri;
        this.context = context;

        final String scheme = contentUri.getScheme();
        // Non-http schemes, file and content included, become TYPE_NATIVE without any network
        // access.
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            contentType = TYPE_NATIVE;
        } else {
            // the mime header is fetched off the calling thread and awaited
            Thread httpWorkThread = new Thread() {
                @Override
                public void run() {
                    mimeType = getMimeHeader(contentUri, headers);
                    Log.d("MtkMediaPlayer", "mimeType=" + mimeType);
                    contentType = getContentType(contentUri, mimeType);
                    Log.d("MtkMediaPlayer", "contentType=" + contentType);
                }
            };
            // The probe runs on a separate thread, but join blocks the caller until it ends, which
            // can take up to the 3-second connect and read timeouts. If join is interrupted,
            // contentType may still hold its earlier value.
            httpWorkThread.start();
            try {
                httpWorkThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Only the output-path header is taken from headers; the other setup headers apply to the
        // native backend only.
        parseHeadersExo(headers);
    }

    /**
     * Sets the data source (file-path or http URL) to use.
     *
     * @param path the path of the file, or the http URL
     */
    private void setDataSourceExo(String path) throws IOException {
        // The path is parsed into a URI, so a plain file path without a scheme becomes
        // TYPE_NATIVE, and context stays null.
        setDataSourceExo(null, Uri.parse(path), null);
    }

    /**
     * Sets the data source (file-path or http URL) to use.
     *
     * @param path    the path of the file, or the http URL
     * @param headers the headers associated with the http request for the stream you want to play
     */
    private void setDataSourceExo(String path, Map<String, String> headers) throws IOException {
        setDataSourceExo(null, Uri.parse(path), headers);
    }

    private void parseHeadersExo(Map<String, String> headers) {
        // Stores OUTPUT_VIDEO_MAIN, OUTPUT_VIDEO_SUB or OUTPUT_GRAPHIC in that spelling whatever
        // the header's case; an unknown value keeps the previous output.
        Log.d("MtkMediaPlayer", "parseHeadersExo Enter");
        if (null != headers) {
            String valueOfOutputPath = headers.get(strOfOutputPath);
            if (null != valueOfOutputPath) {
                Log.d("MtkMediaPlayer", "parseHeaders valueOfOutputPath: " + valueOfOutputPath);

                boolean OutputMain = valueOfOutputPath.equalsIgnoreCase("OUTPUT_VIDEO_MAIN");
                boolean OutputSub = valueOfOutputPath.equalsIgnoreCase("OUTPUT_VIDEO_SUB");
                boolean OutputGraph = valueOfOutputPath.equalsIgnoreCase("OUTPUT_GRAPHIC");

                if (OutputMain) {
                    output = "OUTPUT_VIDEO_MAIN";
                    Log.d("MtkMediaPlayer", "parseHeaders OUTPUT_VIDEO_MAIN case");
                } else if (OutputSub) {
                    output = "OUTPUT_VIDEO_SUB";
                    Log.d("MtkMediaPlayer", "parseHeaders OUTPUT_VIDEO_SUB case");
                } else if (OutputGraph) {
                    output = "OUTPUT_GRAPHIC";
                    Log.d("MtkMediaPlayer", "parseHeaders OUTPUT_GRAPHIC case");
                }
            }
        }
        Log.d("MtkMediaPlayer", "parseHeadersExo Leave!!");
    }

    public int setPlayModeExo(int speed) {
        // Converts the PLYER_CTRL speed to an ExoPlayer code: 1 pauses, 3 plays at normal speed,
        // and other codes start a trick only if canDoTrickExo agrees. For example 400000 (FF_4X)
        // becomes code 5 and calls trick(5) when the duration is positive, while -6400000 (FR_64X)
        // has no code and returns -1. Returns 0 on success.
        Log.i("MtkMediaPlayer", "setPlayModeExo(): speed = " + speed);

        int ret = 0;

        if (player != null && player.getMtkPlayerControl() != null) {
            int s = cmpbSpeedToExoSpeed(speed);
            if (s == 1) {            // pause
                player.getMtkPlayerControl().pause();
            } else if (s == 3) {     // normal play
                player.getMtkPlayerControl().start();
            } else if (canDoTrickExo(convertSpeedFromInt(speed))) {
                player.getMtkPlayerControl().trick(s);
            } else {
                ret = -1;
            }
        } else {
            ret = -1;
        }
        return ret;
    }

    public int setPlayModeExo(PlayerSpeed speed) {
        // Goes through the int form, so each PlayerSpeed is first turned into its PLYER_CTRL
        // value.
        return setPlayModeExo(convertSpeedToInt(speed));
    }

    public int getPlayModeExo(){
        // Reverses cmpbSpeedToExoSpeed: 1 and 3 become ZERO and 1X, 4 to 8 become FF 2x to 32x, 9
        // to 13 FR 2x to 32x, 14 to 18 SF 1/2 to 1/32, and 19 to 23 SR 1/2 to 1/32. Code 2, any
        // unknown code and a missing player give -1.
        int ret = 0;
        if (player != null && player.getMtkPlayerControl() != null) {
            int speed = player.getMtkPlayerControl().getCurrentSpeed();
            switch (speed) {
                case 1:
                    ret = PLYER_CTRL_SPEED_ZERO;
                    break;
                case 3:
                    ret = PLYER_CTRL_SPEED_1X;
                    break;
                case 4:
                    ret = PLYER_CTRL_SPEED_FF_2X;
                    break;
                case 5:
                    ret = PLYER_CTRL_SPEED_FF_4X;
                    break;
                case 6:
                    ret = PLYER_CTRL_SPEED_FF_8X;
                    break;
                case 7:
                    ret = PLYER_CTRL_SPEED_FF_16X;
                    break;
                case 8:
                    ret = PLYER_CTRL_SPEED_FF_32X;
                    break;
                case 9:
                    ret = PLYER_CTRL_SPEED_FR_2X;
                    break;
                case 10:
                    ret = PLYER_CTRL_SPEED_FR_4X;
                    break;
                case 11:
                    ret = PLYER_CTRL_SPEED_FR_8X;
                    break;
                case 12:
                    ret = PLYER_CTRL_SPEED_FR_16X;
                    break;
                case 13:
                    ret = PLYER_CTRL_SPEED_FR_32X;
                    break;
                case 14:
                    ret = PLYER_CTRL_SPEED_SF_1_2X;
                    break;
                case 15:
                    ret = PLYER_CTRL_SPEED_SF_1_4X;
                    break;
                case 16:
                    ret = PLYER_CTRL_SPEED_SF_1_8X;
                    break;
                case 17:
                    ret = PLYER_CTRL_SPEED_SF_1_16X;
                    break;
                case 18:
                    ret = PLYER_CTRL_SPEED_SF_1_32X;
                    break;
                case 19:
                    ret = PLYER_CTRL_SPEED_SR_1_2X;
                    break;
                case 20:
                    ret = PLYER_CTRL_SPEED_SR_1_4X;
                    break;
                case 21:
                    ret = PLYER_CTRL_SPEED_SR_1_8X;
                    break;
                case 22:
                    ret = PLYER_CTRL_SPEED_SR_1_16X;
                    break;
                case 23:
                    ret = PLYER_CTRL_SPEED_SR_1_32X;
                    break;
                default:
                    ret = -1;
                    break;
            }
        }
        else {
            ret = -1;
        }
        return ret;
    }


    private boolean setAudioTrackExo(int track) {
        // track indexes audio tracks only: an in-range value selects that track, 255 deselects
        // audio, and anything else returns false. Without a player the result is false.
        boolean ret = false;
        if (player != null && player.getMtkPlayerControl() != null) {
            if (track >= 0 && track < player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_AUDIO)) {
                player.getMtkPlayerControl().setSelectedTrack(DemoPlayer.TYPE_AUDIO, track);
                ret = true;
            } else if (track == 255) {
                player.getMtkPlayerControl().setSelectedTrack(DemoPlayer.TYPE_AUDIO, -1);
                ret = true;
            } else {
                ret = false;
            }
        }
        return ret;
    }

    private int getBufferPercentExo() {
        int ret = -1;
        if (player != null && player.getMtkPlayerControl() != null) {
            ret = player.getMtkPlayerControl().getBufferPercentage();
        }
        return ret;
    }

    private boolean onSubtitleTrackExo(boolean isOpen, int track) {
        // Turning on selects text track 0 when at least one exists; turning off deselects text.
        boolean ret = false;
        if (player != null && player.getMtkPlayerControl() != null) {
            if (true == isOpen) {
                if (player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_TEXT) > 0) {
                    player.getMtkPlayerControl().setSelectedTrack(DemoPlayer.TYPE_TEXT, 0);
                    ret = true;
                } else {
                    ret = false;
                }
            } else if (false == isOpen) {
                player.getMtkPlayerControl().setSelectedTrack(DemoPlayer.TYPE_TEXT, -1);
                ret = true;
            } else {
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Marks that an external subtitle is set.
     *
     * @return always true
     */
    private boolean setSubtitleDataSourceExo(String Uri) {
        // The URI argument is not stored; prepareExo finds subtitle files itself from contentUri.
        hasExternalSubtitle = true;
        return true;
    }

    /**
     * Marks that an external subtitle is set.
     *
     * @return always true
     */
    private boolean setSubtitleDataSourceExExo(String UriSub, String UriIdx) {
        hasExternalSubtitle = true;
        return true;
    }

    /**
     * False without a player, or when the duration is 0 or less. Otherwise true only for speeds
     * that map to codes 4 through 23, so SPEED_ZERO (code 1) and SPEED_1X (code 3) never count.
     */
    private boolean canDoTrickExo(PlayerSpeed speed) {
        boolean ret = false;
        if (player != null && player.getMtkPlayerControl() != null) {
            if (player.getMtkPlayerControl().getDuration() <= 0)  //for Live streaming
            {
                ret = false;
            } else {
                int speedExo = cmpbSpeedToExoSpeed(convertSpeedToInt(speed));
                if (speedExo >= 4 && speedExo <= 23)//trick speeds
                {
                    ret = true;
                } else {
                    ret = false;
                }
            }
        }
        return ret;
    }

    /**
     * True without a player; otherwise false when the duration is 0 or less or a trick is running.
     */
    private boolean canDoSeekExo() {
        boolean ret = true;
        if (player != null && player.getMtkPlayerControl() != null) {
            if (player.getMtkPlayerControl().getDuration() <= 0 || isTrickingExo()) { //for Live streaming
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Code 2, which stepExo uses, counts as a trick along with 4 to 23.
     */
    private boolean isTrickingExo() {
        if (player != null && player.getMtkPlayerControl() != null) {
            int s = player.getMtkPlayerControl().getCurrentSpeed();
            if (s == 2 || (s >= 4 && s <= 23)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    private boolean setSubtitleTrackExo(int track) {
        // Same rule as setAudioTrackExo, for text tracks: an in-range index selects, 255
        // deselects, and anything else fails.
        Log.d("MtkMediaPlayer", "setSubtitleTrackExo called. track=" + track);
        boolean ret = false;
        if (player != null && player.getMtkPlayerControl() != null) {
            if (track >= 0 && track < player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_TEXT)) {
                player.getMtkPlayerControl().setSelectedTrack(DemoPlayer.TYPE_TEXT, track);
                ret = true;
            } else if (track == 255) {
                player.getMtkPlayerControl().setSelectedTrack(DemoPlayer.TYPE_TEXT, -1);
                ret = true;
            } else {
                ret = false;
            }
        }
        return ret;
    }


    /**
     * buildTrackExo marks video and audio as TRACK_KIND_MAIN and text as TRACK_KIND_SUBTITLES.
     */
    public static final int TRACK_KIND_ALTERNATIVE = 1;
    public static final int TRACK_KIND_CAPTIONS = 2;
    public static final int TRACK_KIND_DESCRIPTION = 3;
    public static final int TRACK_KIND_MAIN = 4;
    public static final int TRACK_KIND_MAIN_DESC = 5;
    public static final int TRACK_KIND_SIGN = 6;
    public static final int TRACK_KIND_SUBTITLES = 7;
    public static final int TRACK_KIND_TRANSLATION = 8;
    public static final int TRACK_KIND_COMMENTARY = 9;
    public static final int TRACK_KIND_CHAPTERS = 10;
    public static final int TRACK_KIND_METADATA = 11;

    private DurationChangeListener mDurationListener;

    /**
     * TextTrack listener for new cues; MtkMPCallback and buildTrackExo both deliver cue lists to
     * it.
     */
    public interface CuesListener {
        public void onNewCues(TextTrack track, List<TextTrackCue> cues);
    }

    private void setWebInterfaceExo(WebInterface i) {
        // A null interface is ignored, so the previous one and its callback stay. The callback
        // adapts the ExoPlayer http source: cookies go through mWebInterface, only the first value
        // of a set-cookie array is stored, and the three SSL methods return fixed values.
        if (i != null) {
            mWebInterface = i;
            httpDataSourceCallBack = new DefaultHttpDataSource.Callback() {
                @Override
                public void setCookie(String url, String[] value) {
                    mWebInterface.setCookie(url, value[0]);
                }

                @Override
                public String getCookie(String url) {
                    return mWebInterface.getCookie(url);
                }

                @Override
                public String getSSLPassword() {
                    return "<SSL_KEYSTORE_PASSWORD>";
                }

                @Override
                public String getSSLKeyStorePath() {
                    return "/system/etc/security/client.cer";
                }

                @Override
                public String getSSLKeyPath() {
                    return "/system/etc/security/client.bks";
                }

            };
        }
    }

    private List<Track> getTracksExo() {
        Log.d("MtkMediaPlayer", "getTracksExo called.");
        // Builds a fresh Track list in video, audio, text order with one running index across
        // types, so 1 video, 2 audio and 1 text track get indexes 0, 1, 2 and 3, and makes it the
        // new mTracks. Without a player the list is empty and mTracks is untouched; an exception
        // clears mTracks but still returns what was built.
        List<Track> tracks = new ArrayList<Track>();
        int newIndex = 0;
        int count = 0;
        com.google.android.exoplayer.MediaFormat trackInfo = null;
        try {
            if (player != null && player.getMtkPlayerControl() != null) {
                // video first
                count = player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_VIDEO);
                for (int i = 0; i < count; ++i) {
                    trackInfo = player.getMtkPlayerControl().getTrackFormat(DemoPlayer.TYPE_VIDEO, i);
                    // selected is 1 only for the track whose index within its type equals the
                    // control's selected index.
                    int selected = i == player.getMtkPlayerControl().getSelectedTrack(DemoPlayer.TYPE_VIDEO) ? 1 : 0;
                    Track track = buildTrackExo(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO, trackInfo, newIndex, "video", TRACK_KIND_MAIN, selected);
                    tracks.add(track);
                    newIndex++;
                }

                // audio second
                count = player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_AUDIO);
                for (int i = 0; i < count; ++i) {
                    trackInfo = player.getMtkPlayerControl().getTrackFormat(DemoPlayer.TYPE_AUDIO, i);
                    int selected = i == player.getMtkPlayerControl().getSelectedTrack(DemoPlayer.TYPE_AUDIO) ? 1 : 0;
                    Track track = buildTrackExo(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO, trackInfo, newIndex, "audio", TRACK_KIND_MAIN, selected);
                    tracks.add(track);
                    newIndex++;
                }

                // at last, text
                count = player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_TEXT);
                for (int i = 0; i < count; ++i) {
                    trackInfo = player.getMtkPlayerControl().getTrackFormat(DemoPlayer.TYPE_TEXT, i);
                    int selected = i == player.getMtkPlayerControl().getSelectedTrack(DemoPlayer.TYPE_TEXT) ? 1 : 0;
                    Track track = buildTrackExo(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT, trackInfo, newIndex, "subtitle", TRACK_KIND_SUBTITLES, selected);
                    tracks.add(track);
                    newIndex++;
                }

                if (mTracks != null) {
                    mTracks.clear();
                    mTracks = null;
                }
                mTracks = tracks;
            }
        } catch (Exception e) {
            Log.e("MtkMediaPlayer", e.toString());
            if (mTracks != null) {
                mTracks.clear();
                mTracks = null;
            }
        }

        return tracks;
    }

    private Track buildTrackExo(int type, com.google.android.exoplayer.MediaFormat trackInfoExo, int newIndex, String id, int kind, int selected) {
        MtkTrackInfo trackInfo = new MtkTrackInfo(trackInfoExo);
        // Goes through a Parcel so Track's parcel constructor can be reused: the four values are
        // written, the position is reset to 0 before reading, and the parcel is recycled after the
        // Track has read it.
        Parcel in = Parcel.obtain();
        in.writeInt(newIndex);
        in.writeString(id);
        in.writeInt(kind);
        in.writeInt(selected);
        in.setDataPosition(0);
        Track track = null;
        // Text and subtitle types become TextTracks with a listener that only logs each cue's
        // text, cast to Eia608Cue.
        if (type == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT || type == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_SUBTITLE) {
            track = new TextTrack(trackInfo, in);
            ((TextTrack) track).setCueListener(new CuesListener() {
                @Override
                public void onNewCues(TextTrack track, List<TextTrackCue> cues) {
                    Log.d("MtkMediaPlayer", "onNewCues called.");
                    if (track != null) {
                        Log.d("MtkMediaPlayer", "track index=" + track.getIndex());
                        if (cues != null && cues.size() > 0) {
                            for (TextTrackCue c : cues) {
                                Eia608Cue eia608Cue = (Eia608Cue) c;
                                Log.d("MtkMediaPlayer", "onNewCues cue=" + eia608Cue.getText());
                            }
                        }
                    }
                }
            });
        } else {
            track = new Track(trackInfo, in);
        }
        in.recycle();
        return track;
    }

    private int getCurrentAudioIndexExo() {
        // -1 when no player exists, otherwise the control's selected audio index.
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

    private double getDownloadRateExo() {
        return bitRate / (1024.0 * 1024.0);
    }

    private TimeRange[] getSeekableTimeRangeExo() {
        if (timeRange != null) {
            TimeRange[] timeRanges = new TimeRange[1];
            timeRanges[0] = this.timeRange;
            return timeRanges;
        } else {
            return null;
        }
    }

    private void startExo() {
        // Does nothing until prepareExo has built a player.
        if (player != null && player.getMtkPlayerControl() != null) {
            player.getMtkPlayerControl().start();
        }
    }

    private void prepareExo() {
        // Any previous player is released first, so a second prepare rebuilds from the current
        // contentType, DRM fields, output path and surface.
        if (player != null) {
            player.release();
            player = null;
        }
        DemoPlayer.RendererBuilder rendererBuilder = getRendererBuilder();
        // The http callback is set before the builder is used; it is null unless setWebInterface
        // ran with ExoPlayer selected, and again after release or reset.
        rendererBuilder.setHttpDataSourceCallback(httpDataSourceCallBack);
        // External subtitles are scanned only for DefaultRendererBuilder, which getRendererBuilder
        // returns for TYPE_NATIVE content.
        if (rendererBuilder instanceof DefaultRendererBuilder && hasExternalSubtitle) {
            String[] externalSubtitlePaths = DemoUtil.scanExternalSubtitle(contentUri);
            ((DefaultRendererBuilder) rendererBuilder).addExternalSubtitle(externalSubtitlePaths);
        }
        player = new DemoPlayer(rendererBuilder);
        player.addListener(new DemoPlayer.Listener() {
            @Override
            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                    float pixelWidthAspectRatio) {
                // Stores the size for getVideoWidth and getVideoHeight and posts a message so the
                // app listener runs on eventHandler's thread.
                videoWidth = width;
                videoHeight = height;
                if (eventHandler != null) {
                    eventHandler.sendEmptyMessage(MTK_MEDIA_EXO_VIDEO_SIZE_CHANGED);
                }
            }

            @Override
            public void onError(Exception e) {
                // Turns the failure into a what code: UnsupportedDrmException gives
                // MEDIA_ERROR_DRM_NOT_SUPPORTED (263), an IllegalArgumentException cause -5003, a
                // codec failure -5000 or -5001 reported as info when tracks of that kind exist and
                // -5002 when none do, an IOException cause -5002, an IllegalStateException cause
                // 4000, and a player with no video and no audio tracks -5002; anything else keeps
                // 1.
                int what = 1;
                // 0 and 1 are the audio and video codec failures; any other error keeps -1.
                int codecErrorType = ExoPlaybackException.CODEC_ERROR_NONE;
                String type = "error";
                if (e instanceof UnsupportedDrmException) {
                    what = MEDIA_ERROR_DRM_NOT_SUPPORTED;
                } else if (e instanceof ExoPlaybackException && e.getCause() instanceof IllegalArgumentException) {
                    what = -5003;
                } else if (e instanceof ExoPlaybackException) {
                    codecErrorType = ((ExoPlaybackException) e).codecErrorType;
                    if (codecErrorType == ExoPlaybackException.CODEC_ERROR_VIDEO) {
                        if (player.getTrackCount(DemoPlayer.TYPE_VIDEO) == 0) {
                            what = -5002;
                        } else {
                            what = -5001;
                            type = "info";
                        }
                    } else if (codecErrorType == ExoPlaybackException.CODEC_ERROR_AUDIO) {
                        if (player.getTrackCount(DemoPlayer.TYPE_AUDIO) == 0) {
                            what = -5002;
                        } else {
                            what = -5000;
                            type = "info";
                        }
                    } else if (e.getCause() instanceof IOException) {
                        what = -5002;
                    } else if (e.getCause() instanceof IllegalStateException) {
                        what = 4000;
                    } else if (player != null
                            && player.getMtkPlayerControl() != null
                            && player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_VIDEO) == 0
                            && player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_AUDIO) == 0) {
                        what = -5002;
                    }
                } else if (e instanceof IOException) {
                    what = -5002;
                }
                // Errors go to onErrorListener through eventHandler and end here. Without an error
                // listener the message is dropped and control falls through to the retry test
                // below.
                if ("error".equals(type) && onErrorListener != null) {
                    Message msg = Message.obtain();
                    msg.what = MTK_MEDIA_EXO_ON_ERROR;
                    msg.arg1 = what;
                    msg.arg2 = 0;
                    eventHandler.sendMessage(msg);
                    return;
                }
                // Info-level codec failures are reported, then playback is retried below.
                if ("info".equals(type) && onInfoListener != null) {
                    Message msg = Message.obtain();
                    msg.what = MTK_MEDIA_EXO_ON_INFO;
                    msg.arg1 = what;
                    msg.arg2 = 0;
                    eventHandler.sendMessage(msg);
                }
                // retry playback after a codec failure if a renderer is still usable
                if (codecErrorType == ExoPlaybackException.CODEC_ERROR_VIDEO || codecErrorType == ExoPlaybackException.CODEC_ERROR_AUDIO) {
                    // The retry prepares the same player again if audio or video is still
                    // supported, keeping the output path and surface and leaving playback paused
                    // until start.
                    boolean[] renderersUnsupported = player.getRenderersUnsupported();
                    if (!renderersUnsupported[DemoPlayer.TYPE_AUDIO] || !renderersUnsupported[DemoPlayer.TYPE_VIDEO]) {
                        Log.i("MtkMediaPlayer", "Catch MediaCodec error, try to replay it!");
                        player.setOutputPath(output);
                        player.prepare();
                        if (player != null) {
                            player.setSurface(surface);
                            player.setPlayWhenReady(false);
                        }
                    }
                }
            }

            @Override
            public void onStateChanged(boolean playWhenReady, int playbackState) {
                // Buffering start is reported only while no trick runs. STATE_READY is ignored
                // until onInfo has set prepared; then it ends a reported buffering period and
                // completes a pending seek. STATE_ENDED with no video and no audio tracks is
                // reported as error -5002 instead of completion.
                switch (playbackState) {
                    case DemoPlayer.STATE_BUFFERING:
                        if (eventHandler != null && !isTrickingExo()) {
                            buffering = true;
                            Message msg = Message.obtain();
                            msg.what = MTK_MEDIA_EXO_ON_INFO;
                            msg.arg1 = MEDIA_INFO_BUFFERING_START;
                            msg.arg2 = 0;
                            eventHandler.sendMessage(msg);
                        }
                        break;
                    case DemoPlayer.STATE_READY:
                        if (eventHandler != null && prepared) {
                            if (buffering) {
                                buffering = false;
                                Message msg = Message.obtain();
                                msg.what = MTK_MEDIA_EXO_ON_INFO;
                                msg.arg1 = MEDIA_INFO_BUFFERING_END;
                                msg.arg2 = 0;
                                eventHandler.sendMessage(msg);
                            }
                            if (isSeeking) {
                                eventHandler.sendEmptyMessage(MTK_MEDIA_EXO_ON_SEEK_COMPLETE);
                                isSeeking = false;
                            }
                        }
                        break;
                    case DemoPlayer.STATE_ENDED:
                        if (eventHandler != null) {
                            if (player != null
                                    && player.getMtkPlayerControl() != null
                                    && player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_VIDEO) == 0
                                    && player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_AUDIO) == 0) {
                                Message msg = Message.obtain();
                                msg.what = MTK_MEDIA_EXO_ON_ERROR;
                                msg.arg1 = -5002;
                                msg.arg2 = 0;
                                eventHandler.sendMessage(msg);
                                return;
                            }
                            Message msg = Message.obtain();
                            msg.what = MTK_MEDIA_EXO_END;
                            eventHandler.sendMessage(msg);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onInfo(int type) {
                // Type 3 marks preparation done. PREPARE_DONE is posted first, so onPrepared runs
                // before the info messages that follow on the same queue: audio-only or video-only
                // when there are no text tracks, not-seekable when neither seek direction works,
                // and finally rendering start.
                switch (type) {
                    case 3: {
                        int videoTrackCount = 0;
                        int audioTrackCount = 0;
                        int textTrackCount = 0;
                        if (player != null && player.getMtkPlayerControl() != null) {
                            videoTrackCount = player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_VIDEO);
                            audioTrackCount = player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_AUDIO);
                            textTrackCount = player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_TEXT);
                        }
                        Log.d("MtkMediaPlayer", "videoTrackCount=" + videoTrackCount + ", audioTrackCount=" + audioTrackCount
                                + ", textTrackCount=" + textTrackCount);
                        prepared = true;
                        eventHandler.sendEmptyMessage(MTK_MEDIA_EXO_PREPARE_DONE);
                        if (textTrackCount == 0) {
                            if (videoTrackCount == 0 && audioTrackCount != 0) {
                                Log.d("MtkMediaPlayer", "send audio only message");
                                Message msg = Message.obtain();
                                msg.what = MTK_MEDIA_EXO_ON_INFO;
                                msg.arg1 = MEDIA_INFO_AUDIO_ONLY_SERVICE;
                                msg.arg2 = 0;
                                eventHandler.sendMessage(msg);
                            } else if (audioTrackCount == 0 && videoTrackCount != 0) {
                                Log.d("MtkMediaPlayer", "send video only message");
                                Message msg = Message.obtain();
                                msg.what = MTK_MEDIA_EXO_ON_INFO;
                                msg.arg1 = MTK_MEDIA_INFO_VIDEO_ONLY_SERVICE;
                                msg.arg2 = 0;
                                eventHandler.sendMessage(msg);
                            }
                        }
                        if (player != null
                                && player.getMtkPlayerControl() != null
                                && !player.getMtkPlayerControl().canSeekForward()
                                && !player.getMtkPlayerControl().canSeekBackward()) {
                            Message msg = Message.obtain();
                            msg.what = MTK_MEDIA_EXO_ON_INFO;
                            msg.arg1 = MEDIA_INFO_NOT_SEEKABLE;
                            msg.arg2 = 0;
                            eventHandler.sendMessage(msg);
                        }
                        Message msg = Message.obtain();
                        msg.what = MTK_MEDIA_EXO_ON_INFO;
                        msg.arg1 = MEDIA_INFO_VIDEO_RENDERING_START;
                        msg.arg2 = 0;
                        eventHandler.sendMessage(msg);
                        break;
                    }
                    default:
                        break;
                }
            }
        });
        player.setInfoListener(new DemoPlayer.InfoListener() {
            @Override
            public void onVideoFormatEnabled(Format format, int trigger, long mediaTimeMs) {}

            @Override
            public void onLoadStarted(int sourceId, long length, int type, int trigger, Format format,
                    long mediaStartTimeMs, long mediaEndTimeMs) {}

            @Override
            public void onLoadCompleted(int sourceId, long bytesLoaded, int type, int trigger, Format format,
                    long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs) {}

            @Override
            public void onDroppedFrames(int count, long elapsed) {}

            @Override
            public void onDecoderInitialized(String decoderName, long elapsedRealtimeMs, long initializationDurationMs) {}

            @Override
            public void onBandwidthSample(int elapsedMs, long bytes, long bitrateEstimate) {
                // Only bandwidth samples are kept; the estimate feeds getDownloadRate.
                bitRate = bitrateEstimate;
            }

            @Override
            public void onAvailableRangeChanged(int sourceId, com.google.android.exoplayer.TimeRange availableRange) {}

            @Override
            public void onAudioFormatEnabled(Format format, int trigger, long mediaTimeMs) {}
        });
        player.getMtkPlayerControl().setCaptionListener(new MtkPlayerControl.CaptionListener() {
            public void onCues(List<Cue> cues) {
                Log.d("MtkMediaPlayer", "onCues called");
                // While a trick runs, cues are dropped before the stored list changes; setting the
                // parameter to null does not touch this.cues. Otherwise the list is stored for
                // getCues, and an ON_CUES message tells the app through onInfo.
                if (isTrickingExo()) {
                    Log.v("MtkMediaPlayer", "Tricking...don't show subtitles");
                    cues = null;
                    return;
                }
                MtkMediaPlayer.this.cues = cues;
                if (cues != null && cues.size() > 0) {
                    Log.d("MtkMediaPlayer", "cues != null; cues.size = " + cues.size());
                    for (Cue c : cues) {
                        Log.d("MtkMediaPlayer", "cue.text=" + c.text);
                    }
                }
                if (eventHandler != null) {
                    Message msg = Message.obtain();
                    msg.what = MTK_MEDIA_EXO_ON_CUES;
                    msg.obj = cues;
                    eventHandler.sendMessage(msg);
                }
            }
        });
        player.getMtkPlayerControl().addListener(new MtkPlayerControl.Listener() {
            // direction 0 posts info -5100 when a video track exists and -5006 when none does; any
            // other direction posts completion.
            public void onTrickEnded(int speed, int direction) {
                if (player != null && player.getMtkPlayerControl() != null) {
                    Message msg = Message.obtain();
                    if (direction == 0) {
                        msg.what = MTK_MEDIA_EXO_ON_INFO;
                        if (player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_VIDEO) > 0) {
                            msg.arg1 = -5100;
                        } else {
                            msg.arg1 = -5006;
                        }
                        msg.arg2 = 0;
                    } else {
                        msg.what = MTK_MEDIA_EXO_END;
                    }
                    eventHandler.sendMessage(msg);
                }
            }

            public void onTrackStateChanged(int type, int track, boolean enable) {}

            public void onPrepared() {}

            public void onSeekReadyInTrick() {}
        });
        // The output path from parseHeadersExo is set before prepare; the surface is attached
        // afterwards, and playback waits for start.
        player.setOutputPath(output);
        player.prepare();
        if (player != null) {
            player.setSurface(surface);
            player.setPlayWhenReady(false);
        }
    }

    private void stopExo() {
        // Also quits the prepareAsync looper, ending that thread; the listener fields and the
        // prepared flag are kept.
        if (player != null) {
            player.release();
            player = null;
        }
        if (myLooper != null) {
            myLooper.quitSafely();
            myLooper = null;
        }
    }

    private void pauseExo() {
        if (player != null && player.getMtkPlayerControl() != null) {
            player.getMtkPlayerControl().pause();
        }
    }

    private int getVideoWidthExo() {
        return videoWidth;
    }

    private int getVideoHeightExo() {
        return videoHeight;
    }

    private boolean isPlayingExo() {
        boolean ret = false;
        if (player != null) {
            return player.getMtkPlayerControl().isPlaying();
        }
        return ret;
    }

    private void seekToExo(int msec) {
        // isSeeking stays set until the next STATE_READY reports the seek.
        Log.d("MtkMediaPlayer", "seekToExo called : msec=" + msec);
        if (player != null) {
            isSeeking = true;
            player.getMtkPlayerControl().seekTo(msec);
        }
    }

    private int getCurrentPositionExo() {
        Log.d("MtkMediaPlayer", "getCurrentPositionExo called");
        int ret = -1;
        if (player != null && player.getMtkPlayerControl() != null) {
            ret = player.getMtkPlayerControl().getCurrentPosition();
        }

        return ret;
    }

    private int getDurationExo() {
        Log.d("MtkMediaPlayer", "getDurationExo called");
        int ret = 0;
        if (player != null && player.getMtkPlayerControl() != null) {
            ret = player.getMtkPlayerControl().getDuration();
        }

        return ret;
    }

    private void releaseExo() {
        // Releases the player, clears the http callback, the listeners set here and prepared, then
        // releases the platform player; onErrorListener, eventHandler and the prepareAsync looper
        // are kept.
        Log.d("MtkMediaPlayer", "releaseExo() called");
        if (player != null) {
            player.release();
            player = null;
        }

        httpDataSourceCallBack = null;
        onPreparedlistener = null;
        onVideoSizeChangedListener = null;
        onBufferingUpdateListener = null;
        onSeekCompleteListener = null;
        onCompletionListener = null;
        onInfoListener = null;

        this.prepared = false;
        super.release();
    }

    private void resetExo() {
        // Like releaseExo, but also quits the prepareAsync looper and ends with the platform
        // reset, so the object can take a new data source.
        Log.d("MtkMediaPlayer", "resetExo() called");
        if (player != null) {
            player.release();
            player = null;
        }

        if (myLooper != null) {
            myLooper.quitSafely();
            myLooper = null;
        }

        httpDataSourceCallBack = null;
        onPreparedlistener = null;
        onVideoSizeChangedListener = null;
        onBufferingUpdateListener = null;
        onSeekCompleteListener = null;
        onCompletionListener = null;
        onInfoListener = null;

        this.prepared = false;
        super.reset();
    }

    private int getSelectedTrackExo(int trackType) {
        // Converts the selection within one type to the combined index of mtkGetTrackInfo. With 2
        // video and 3 audio tracks, selected audio 1 gives 3 and selected text 0 gives 5. -1 stays
        // -1, and other types or a missing player give -1.
        Log.d("MtkMediaPlayer", "getSelectedTrackExo called. trackType=" + trackType);
        int ret = -1;
        if (null != player && null != player.getMtkPlayerControl()) {
            int videoTrackCount = player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_VIDEO);
            int audioTrackCount = player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_AUDIO);
            switch (trackType) {
                case MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO:
                    // Video tracks come first, so the exoplayer index is used as is.
                    ret = player.getMtkPlayerControl().getSelectedTrack(DemoPlayer.TYPE_VIDEO);
                    break;
                case MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO:
                    // Audio tracks follow the video tracks; no selection stays -1.
                    ret = player.getMtkPlayerControl().getSelectedTrack(DemoPlayer.TYPE_AUDIO);
                    ret = ret == -1 ? -1 : ret + videoTrackCount;
                    break;
                case MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT:
                case MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_SUBTITLE:
                    // Text tracks follow the video and audio tracks; no selection stays -1.
                    ret = player.getMtkPlayerControl().getSelectedTrack(DemoPlayer.TYPE_TEXT);
                    ret = ret == -1 ? -1 : ret + videoTrackCount + audioTrackCount;
                    break;
                default:
                    break;
            }
        }
        return ret;
    }

    private com.google.android.exoplayer.MediaFormat[] getTrackInfoExo() {
        // Collects formats in the same video, audio, text order as getTracksExo and
        // selectTrackExo, so array positions match the combined index; an exception or a missing
        // player gives null.
        Log.d("MtkMediaPlayer", "getTrackInfoExo called");
        List<com.google.android.exoplayer.MediaFormat> trackInfos = new ArrayList<com.google.android.exoplayer.MediaFormat>();
        int count = 0;
        com.google.android.exoplayer.MediaFormat[] result = null;
        try {
            if (null != player && null != player.getMtkPlayerControl()) {
                count = player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_VIDEO);
                for (int i = 0; i < count; i++) {
                    trackInfos.add(player.getMtkPlayerControl().getTrackFormat(DemoPlayer.TYPE_VIDEO, i));
                }
                count = player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_AUDIO);
                for (int i = 0; i < count; i++) {
                    trackInfos.add(player.getMtkPlayerControl().getTrackFormat(DemoPlayer.TYPE_AUDIO, i));
                }
                count = player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_TEXT);
                for (int i = 0; i < count; i++) {
                    trackInfos.add(player.getMtkPlayerControl().getTrackFormat(DemoPlayer.TYPE_TEXT, i));
                }
                result = new com.google.android.exoplayer.MediaFormat[trackInfos.size()];
                trackInfos.toArray(result);
            }
        } catch (Exception e) {
            Log.d("MtkMediaPlayer", e.toString());
            result = null;
        }
        return result;
    }

    private void selectTrackExo(int index) {
        // Splits a combined index by the type counts. With 2 video and 3 audio tracks, index 4
        // selects audio 2 and index 6 selects text 1. A negative index falls into the video branch
        // unchanged.
        Log.d("MtkMediaPlayer", "selectTrackExo called. index=" + index);
        if (null != player && null != player.getMtkPlayerControl()) {
            int videoTrackCount = player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_VIDEO);
            int audioTrackCount = player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_AUDIO);

            if (index < videoTrackCount) {
                // It's a video track
                player.getMtkPlayerControl().setSelectedTrack(DemoPlayer.TYPE_VIDEO, index);
            } else if (index >= videoTrackCount && index < videoTrackCount + audioTrackCount) {
                // It's a audio track
                player.getMtkPlayerControl().setSelectedTrack(DemoPlayer.TYPE_AUDIO,
                        index - videoTrackCount);
            } else if (index >= videoTrackCount + audioTrackCount) {
                // it's a text track
                player.getMtkPlayerControl().setSelectedTrack(DemoPlayer.TYPE_TEXT,
                        index - (videoTrackCount + audioTrackCount));
            }
        }
    }

    private void deselectTrackExo(int index) throws IllegalStateException {
        // Finds the type the same way as selectTrackExo and deselects that whole type, whatever
        // the index within it.
        Log.d("MtkMediaPlayer", "deselectTrackExo called. index=" + index);
        if (null != player && null != player.getMtkPlayerControl()) {
            int videoTrackCount = player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_VIDEO);
            int audioTrackCount = player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_AUDIO);

            if (index < videoTrackCount) {
                // It's a video track
                player.getMtkPlayerControl().setSelectedTrack(DemoPlayer.TYPE_VIDEO, -1);
            } else if (index >= videoTrackCount && index < videoTrackCount + audioTrackCount) {
                // It's a audio track
                player.getMtkPlayerControl().setSelectedTrack(DemoPlayer.TYPE_AUDIO, -1);
            } else if (index >= videoTrackCount + audioTrackCount) {
                // it's a text track
                player.getMtkPlayerControl().setSelectedTrack(DemoPlayer.TYPE_TEXT, -1);
            }
        }
    }

    /**
     * Connects with 3-second connect and read timeouts, adding Cookie and User-Agent when present,
     * and keeps the media type before any ';', so application/dash+xml; charset=UTF-8 gives
     * application/dash+xml. It also stores userAgent and cookie from mWebInterface. An IOException
     * is logged and returns null.
     */
    private String getMimeHeader(Uri uri, Map<String, String> header) {
        String mime = null;
        HttpURLConnection httpURLConnection = null;
        try {
            URL url = new URL(uri.toString());
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setConnectTimeout(3000);
            httpURLConnection.setReadTimeout(3000);
            if (mWebInterface != null) {
                userAgent = mWebInterface.getUserAgent();
                cookie = mWebInterface.getCookie(uri.toString());
            }
            if (!TextUtils.isEmpty(cookie)) {
                httpURLConnection.addRequestProperty("Cookie", cookie);
            }
            if (!TextUtils.isEmpty(userAgent)) {
                httpURLConnection.addRequestProperty("User-Agent", userAgent);
            }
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

    // Returns 0 for DASH, 1 for Smooth Streaming, 2 for HLS and 1001 for anything else.
    private int getContentType(Uri uri, String mime) {
        // A recognized media type decides first, then the URL. A null type with a URL containing
        // .m3u8 gives TYPE_HLS; .ism gives TYPE_SS, but .ssm only together with Manifest, because
        // && binds tighter than ||.
        if (uri == null) {
            return TYPE_NATIVE;
        }
        int ret = -1;
        if ("application/dash+xml".equals(mime) || "application/vnd.marlin.drm.actiontoken+xml".equals(mime)) {
            ret = TYPE_DASH;
        } else if ("application/vnd.ms-sstr+xml".equals(mime)) {
            ret = TYPE_SS;
        } else if ("application/vnd.apple.mpegurl".equals(mime)) {
            ret = TYPE_HLS;
        } else if ("application/vnd.ms-playready.initiator+xml".equals(mime) || "application/xml".equals(mime)
                || uri.toString().contains("webinife")) {
            String content = null;
            if (TextUtils.isEmpty(content)) {
                ret = TYPE_NATIVE;
            } else if (content.contains(".mpd")) {
                ret = TYPE_DASH;
                contentUri = Uri.parse(content);
            } else if (content.contains(".ism") || content.contains(".ssm") && content.contains("Manifest")
                    || content.contains(".smil") && content.contains("Manifest")) {
                ret = TYPE_SS;
                contentUri = Uri.parse(content);
            }
        } else if (uri.toString().contains(".m3u8")) {
            ret = TYPE_HLS;
        } else if (uri.toString().contains(".mpd")) {
            ret = TYPE_DASH;
        } else if (uri.toString().contains(".ism") || uri.toString().contains(".ssm")
                && uri.toString().contains("Manifest")) {
            ret = TYPE_SS;
        } else {
            ret = TYPE_NATIVE;
        }
        return ret;
    }

    // Maps a CMPB playback speed to the ExoPlayer speed code, or -1 if the speed is unknown.
    private int cmpbSpeedToExoSpeed(int speed) {
        // Groups: 1 for ZERO, 3 for 1X, FF 2x to 32x become 4 to 8, FR 2x to 32x 9 to 13, SF 1/2
        // to 1/32 14 to 18, and SR 1/2 to 1/32 19 to 23. The 64x values and anything else give -1.
        int speedExo = -1;
        switch (speed) {
            case PLYER_CTRL_SPEED_ZERO:
                speedExo = 1;
                break;
            case PLYER_CTRL_SPEED_1X:
                speedExo = 3;
                break;
            case PLYER_CTRL_SPEED_FR_2X:
                speedExo = 9;
                break;
            case PLYER_CTRL_SPEED_FR_4X:
                speedExo = 10;
                break;
            case PLYER_CTRL_SPEED_FR_8X:
                speedExo = 11;
                break;
            case PLYER_CTRL_SPEED_FR_16X:
                speedExo = 12;
                break;
            case PLYER_CTRL_SPEED_FR_32X:
                speedExo = 13;
                break;
            case PLYER_CTRL_SPEED_SR_1_32X:
                speedExo = 23;
                break;
            case PLYER_CTRL_SPEED_SR_1_16X:
                speedExo = 22;
                break;
            case PLYER_CTRL_SPEED_SR_1_2X:
                speedExo = 19;
                break;
            case PLYER_CTRL_SPEED_SR_1_4X:
                speedExo = 20;
                break;
            case PLYER_CTRL_SPEED_SR_1_8X:
                speedExo = 21;
                break;
            case PLYER_CTRL_SPEED_SF_1_2X:
                speedExo = 14;
                break;
            case PLYER_CTRL_SPEED_FF_2X:
                speedExo = 4;
                break;
            case PLYER_CTRL_SPEED_FF_4X:
                speedExo = 5;
                break;
            case PLYER_CTRL_SPEED_SF_1_4X:
                speedExo = 15;
                break;
            case PLYER_CTRL_SPEED_FF_8X:
                speedExo = 6;
                break;
            case PLYER_CTRL_SPEED_SF_1_8X:
                speedExo = 16;
                break;
            case PLYER_CTRL_SPEED_FF_16X:
                speedExo = 7;
                break;
            case PLYER_CTRL_SPEED_SF_1_16X:
                speedExo = 17;
                break;
            case PLYER_CTRL_SPEED_FF_32X:
                speedExo = 8;
                break;
            case PLYER_CTRL_SPEED_SF_1_32X:
                speedExo = 18;
                break;
            default:
                break;
        }
        return speedExo;
    }

    private DemoPlayer.RendererBuilder getRendererBuilder() {
        // A user agent left empty by getMimeHeader is replaced by the ExoPlayer default built from
        // context before any builder is made.
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = Util.getUserAgent(context, "ExoPlayer");
        }
        switch (contentType) {
            case TYPE_SS:
                return new SmoothStreamingRendererBuilder(context, userAgent, contentUri.toString(),
                        new SmoothStreamingTestMediaDrmCallback(laUrl), drmHeader, customData);
            case TYPE_DASH:
                // DASH content picks its DRM callback by drmType: PLAYREADY widens drmHeader to
                // two bytes per char, the *_BB types use drmHeader's bytes, and the *_MS3 types
                // use the URI string's bytes.
                switch (drmType) {
                    case DRM_TYPE_UNKNOWN:
                        return new DashRendererBuilder(context, userAgent, contentUri.toString(), null, null);
                    case DRM_TYPE_WINDWINE:
                        return new DashRendererBuilder(context, userAgent, contentUri.toString(),
                                                       new WidevineTestMediaDrmCallback("", ""), null);
                    case DRM_TYPE_PLAYREADY:
                        return new DashRendererBuilder(context, userAgent, contentUri.toString(),
                                                     new PlayreadyTestMediaDrmCallback(),
                                drmHeader == null ? null : StringToByteArray(drmHeader));
                    case DRM_TYPE_MARLIN_NAUTILUS_BB:
                        return new DashRendererBuilder(context, userAgent, contentUri.toString(),
                                new MarlinNautilusTestMediaDrmCallback(), drmHeader.getBytes());
                    case DRM_TYPE_MARLIN_NAUTILUS_MS3:
                        return new DashRendererBuilder(context, userAgent, contentUri.toString(),
                                new MarlinNautilusTestMediaDrmCallback(), contentUri.toString().getBytes());
                    case DRM_TYPE_MARLIN_INTERTRUST_BB:
                        return new DashRendererBuilder(context, userAgent, contentUri.toString(),
                                new MarlinIntertrustTestMediaDrmCallback(), drmHeader.getBytes());
                    case DRM_TYPE_MARLIN_INTERTRUST_MS3:
                        return new DashRendererBuilder(context, userAgent, contentUri.toString(),
                                new MarlinIntertrustTestMediaDrmCallback(), contentUri.toString().getBytes());
                    default:
                        Log.d("MtkMediaPlayer", "If crash, need APP add try catch");
                        throw new IllegalStateException("Unsupported drm type: " + drmType);
                }
            case TYPE_HLS:
                return new HlsRendererBuilder(context, userAgent, contentUri.toString());
            case TYPE_OTHER:
                return new ExtractorRendererBuilder(context, userAgent, contentUri);
            case TYPE_NATIVE:
                return new DefaultRendererBuilder(context, contentUri);
            // An unknown content type throws IllegalStateException out of prepareExo.
            default:
                Log.d("MtkMediaPlayer", "If crash, need APP add try catch");
                throw new IllegalStateException("Unsupported type: " + contentType);
        }
    }

    // Widens each character byte into two bytes, the high one zero.
    private static byte[] StringToByteArray(String drmHeader) {
        // For example AB gives {65, 0, 66, 0}. The bytes come from the default charset, but only
        // as many as the string has chars are copied.
        byte[] dataToken = drmHeader.getBytes();
        byte[] data = new byte[drmHeader.length() * 2];
        for (int i = 0; i < drmHeader.length(); i++) {
            data[i * 2] = dataToken[i];
            data[i * 2 + 1] = 0;
        }
        return data;
    }

    private class ExoHanlderCallback implements Handler.Callback {
        /**
         * Runs on eventHandler's looper and calls the stored listener for each code when one is
         * set, passing this object and the arg1 and arg2 the poster filled; unknown codes return
         * false.
         */
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MTK_MEDIA_EXO_PREPARE_DONE:
                    if (onPreparedlistener != null) {
                        Log.d("MtkMediaPlayer", "onPrepared called");
                        onPreparedlistener.onPrepared(MtkMediaPlayer.this);
                    }
                    break;
                case MTK_MEDIA_EXO_ON_INFO:
                    if (onInfoListener != null) {
                        Log.d("MtkMediaPlayer", "onInfo called: arg1=" + msg.arg1);
                        onInfoListener.onInfo(MtkMediaPlayer.this, msg.arg1, msg.arg2);
                    }
                    break;
                case MTK_MEDIA_EXO_END:
                    if (onCompletionListener != null) {
                        Log.d("MtkMediaPlayer", "onCompletion called");
                        onCompletionListener.onCompletion(MtkMediaPlayer.this);
                    }
                    break;
                case MTK_MEDIA_EXO_VIDEO_SIZE_CHANGED:
                    if (onVideoSizeChangedListener != null) {
                        onVideoSizeChangedListener.onVideoSizeChanged(MtkMediaPlayer.this, videoWidth, videoHeight);
                    }
                    break;
                case MTK_MEDIA_EXO_ON_CUES:
                    if (onInfoListener != null) {
                        onInfoListener.onInfo(MtkMediaPlayer.this, MTK_MEDIA_INFO_ON_CUES, 0);
                    }
                    break;
                case MTK_MEDIA_EXO_ON_SEEK_COMPLETE:
                    if (onSeekCompleteListener != null) {
                        onSeekCompleteListener.onSeekComplete(MtkMediaPlayer.this);
                    }
                    break;
                case MTK_MEDIA_EXO_ON_ERROR:
                    if (onErrorListener != null) {
                        Log.d("MtkMediaPlayer", "onError called: arg1=" + msg.arg1);
                        onErrorListener.onError(MtkMediaPlayer.this, msg.arg1, msg.arg2);
                    }
                    break;
                default:
                    return false;
            }
            return true;
        }
    }

    private TextTrackCue exoCueToTextTrackCue(String mimeType, Cue cue) {
        // Returns null for text/vtt and for any type other than application/eia-608, which is
        // wrapped as an Eia608Cue holding the cue text.
        Log.d("MtkMediaPlayer", "getTextTrackCueExo called. mimeType=" + mimeType);
        if ("text/vtt".equals(mimeType)) {
            return null;
        } else if ("application/eia-608".equals(mimeType)) {
            return new Eia608Cue(cue.text.toString());
        }
        return null;
    }

    public List<Cue> getCues() {
        // Latest cues stored by the caption listener, or null before any arrive.
        return cues;
    }

    public void setWebInterface(WebInterface webInterface) {
        // On the native backend only the field is set; on ExoPlayer the http callback is built
        // too, and a null interface is ignored there.
        if (!USE_EXO_PLAYER) {
            mWebInterface = webInterface;
            return;
        }
        setWebInterfaceExo(webInterface);
    }

    public void setTrackListener(TrackListener l) {
        // The listener is stored, and MtkMPCallback calls it for native track and period events.
        Log.d("MtkMediaPlayer", "setTrackListener called");
        Log.e("MtkMediaPlayer", "TrackListener is not used  now", new UnsupportedOperationException());
        mTrackListener = l;
    }

    public void setDurationChangeListener(DurationChangeListener l) {
        Log.d("MtkMediaPlayer", "setDurationChangeListener called");
        Log.e("MtkMediaPlayer", "DurationChangeListener is not used  now", new UnsupportedOperationException());
        mDurationListener = l;
    }

    public static class ByteRange {
        public long offset;
        public long length;
    }

    public TimeRange[] getBufferedByteRange() {
        // Always null, on both backends.
        return null;
    }

    public TimeRange[] getBufferedTimeRange() {
        // The reply holds start then end as doubles. A failure returns the range with both at 0,
        // and ExoPlayer gets null.
        if (!USE_EXO_PLAYER) {
            // Asks the native player for the buffered time range.
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            TimeRange[] ret = new TimeRange[1];
            ret[0] = new TimeRange();
            try {
                request.writeInterfaceToken("android.media.IMediaPlayer");
                request.writeInt(INVOKE_ID_GET_BUFFER_STATUS);
                invoke(request, reply);
                ret[0].start = reply.readDouble();
                ret[0].end = reply.readDouble();
            } catch (Exception ex) {
                ex.printStackTrace();
                return ret;
            } finally {
                request.recycle();
                reply.recycle();
            }
            return ret;
        }
        return null;
    }

    public TimeRange[] getSeekableByteRange() {
        return null;
    }

    public TimeRange[] getSeekableTimeRange() {
        // Same layout as getBufferedTimeRange; on ExoPlayer the stored timeRange comes back in an
        // array, or null.
        if (!USE_EXO_PLAYER) {
            // Asks the native player for the seekable time range.
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            TimeRange[] ret = new TimeRange[1];
            ret[0] = new TimeRange();
            try {
                request.writeInterfaceToken("android.media.IMediaPlayer");
                request.writeInt(INVOKE_ID_GET_SEEKABLE_RANGE);
                invoke(request, reply);
                ret[0].start = reply.readDouble();
                ret[0].end = reply.readDouble();
            } catch (Exception ex) {
                ex.printStackTrace();
                return ret;
            } finally {
                request.recycle();
                reply.recycle();
            }
            return ret;
        }
        return getSeekableTimeRangeExo();
    }

    public double getStartDate() {
        Log.d("MtkMediaPlayer", "getStartDate called");
        // The request goes to any native player type; ExoPlayer returns -1.0.
        if (!USE_EXO_PLAYER) {
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            double ret = 0.0;
            try {
                request.writeInterfaceToken("android.media.IMediaPlayer");
                request.writeInt(INVOKE_ID_GET_PROGRAM_START_DATE);
                invoke(request, reply);
                ret = reply.readDouble();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                request.recycle();
                reply.recycle();
            }
            // A zero start date means none is known.
            if (ret == 0.0) {
                ret = Double.NaN;
            }
            Log.d("MtkMediaPlayer", "getStartDate ret=" + ret);
            return ret;
        }
        return -1.0;
    }

    public void addCustomRootCertificate(byte[] rootCertBytes) {
        // The bytes become a String in the default charset and are appended. setDataSource later
        // sends only the first stored entry, and only if setUseCustomRootCertificates(true) was
        // called first.
        String ca = new String(rootCertBytes);
        Log.d("MtkMediaPlayer", "add CA = " + ca);
        mCAStore.add(ca);
    }

    public void clearCustomRootCertificates() {
        Log.d("MtkMediaPlayer", "clear all CAs.");
        // Clearing empties the list, so no certificate is sent later even if custom certificates
        // stay enabled.
        mCAStore.clear();
    }

    public void setUseCustomRootCertificates(boolean useCustom) {
        Log.d("MtkMediaPlayer", "set use root certificate to " + useCustom);
        // Read only inside setDataSource, so it must be set before that call to take effect.
        mUseCA = useCustom;
    }

    public interface VTTCue extends TextTrackCue {
        /**
         * WebVTTCue implements this; its settings are null for cues read from a Parcel.
         */
        String getText();

        String getSettings();
    }

    /** @hide */
    public interface TextTrackCue {
        /**
         * The identifier for the content text track cue.
         */
        String getId();

        /**
         * The start time of the time range that the content text track cue is active.
         */
        double getStartTime();

        /**
         * The end time of the time range that the content text track cue is active.
         */
        double getEndTime();
    }

    public interface CueBase extends TextTrackCue {
        String getText();
    }

    public interface PlayerRole {
        /**
         * Values callers pass to setPlayerRole, which sends them unchanged.
         */
        int ROLE_AUDIO_PLAYBACK = 0;
        int ROLE_VIDEO_PLAYBACK = 1;
        int ROLE_GET_METADATA = 2;
    }
}
