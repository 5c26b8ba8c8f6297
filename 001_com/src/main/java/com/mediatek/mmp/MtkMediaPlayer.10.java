package com.mediatek.mmp;
import android.content.Context;
import android.media.TimedText;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import com.google.android.exoplayer.MediaFormat;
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
import com.google.android.exoplayer.text.Cue;
import com.mediatek.MtkTrackInfo;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MtkMediaPlayer {
    private static boolean USE_EXO_PLAYER;

    private Context context;
    private DemoPlayer player;
    private Uri contentUri;
    private String userAgent;
    private int contentType;

    /**
     * Starts at 1 so a size-changed report sent before a real size is known gives 1x1, not 0x0.
     */
    private int videoWidth = 1;
    private int videoHeight = 1;
    private OnPreparedListener       mOnPreparedListener;
    private OnInfoListener           mOnInfoListener;
    private OnErrorListener          mOnErrorListener;
    private OnCompletionListener     mOnCompletionListener;
    private OnVideoSizeChangedListener   mOnVideoSizeChangedListener;
    private OnSeekCompleteListener   mOnSeekCompleteListener;

    private List<Cue> cues;

    //drm related
    private int drmType;
    private String drmHeader;

    private String laUrl;
    private String customData;

    private boolean isSeekable = false;

    // Returns 0 for DASH, 1 for Smooth Streaming, 2 for HLS and 1001 for the default renderer.
    private int getContentType(Uri uri, String mimeType) {
        if (uri == null) {
            return 1001;
        }

        int type = -1;
        if ("application/dash+xml".equals(mimeType)) {
            type = 0;
        } else if ("application/vnd.marlin.drm.actiontoken+xml".equals(mimeType)) {
            type = 0;
        } else if ("application/vnd.ms-sstr+xml".equals(mimeType)) {
            type = 1;
        } else if ("application/vnd.apple.mpegurl".equals(mimeType)) {
            type = 2;
        } else if ("application/vnd.ms-playready.initiator+xml".equals(mimeType)
                || "application/xml".equals(mimeType)
                || (uri.toString().contains("webinife"))) {
            // The manifest location is not resolved here, so content stays empty.
            String content = null;

            // Only a non-empty content string reaches the manifest checks below; otherwise the
            // player falls back to the default renderer.
            if (TextUtils.isEmpty(content)) {
                return 1001;
            }
            if (content.contains(".mpd")) {
                type = 0;
                contentUri = Uri.parse(content);
            } else if (content.contains(".ism")
                    || content.contains(".ssm")
                            && content.contains("Manifest")
                    || content.contains(".smil")
                            && content.contains("Manifest")) {
                // With && binding tighter than ||, ".ism" alone is enough, while ".ssm" and
                // ".smil" also need "Manifest" in the string.
                type = 1;
                contentUri = Uri.parse(content);
            }
        } else if (uri.toString().contains(".m3u8")) {
            type = 2;
        } else if (uri.toString().contains(".mpd")) {
            type = 0;
        } else if (uri.toString().contains(".ism")
                || uri.toString().contains(".ssm")
                        && uri.toString().contains("Manifest")) {
            type = 1;
        } else {
            type = 1001;
        }

        return type;
    }

    /**
     * Maps only the listed speed values; any other input, including sign-flipped values not in the
     * table, returns -1. Zero maps to 1.
     */
    private int cmpbSpeedToExoSpeed(int cmpbSpeed) {
        int ret = -1;
        switch (cmpbSpeed) {
            case -3200000:
                ret = 13;
                break;
            case -1600000:
                ret = 12;
                break;
            case -800000:
                ret = 11;
                break;
            case -400000:
                ret = 10;
                break;
            case -200000:
                ret = 9;
                break;
            case -3200:
                ret = 23;
                break;
            case -1600:
                ret = 22;
                break;
            case -800:
                ret = 21;
                break;
            case -400:
                ret = 20;
                break;
            case -200:
                ret = 19;
                break;
            case 200:
                ret = 14;
                break;
            case 400:
                ret = 15;
                break;
            case 800:
                ret = 16;
                break;
            case 1600:
                ret = 17;
                break;
            case 3200:
                ret = 18;
                break;
            case 100000:
                ret = 3;
                break;
            case 200000:
                ret = 4;
                break;
            case 400000:
                ret = 5;
                break;
            case 800000:
                ret = 6;
                break;
            case 1600000:
                ret = 7;
                break;
            case 3200000:
                ret = 8;
                break;
            case 0:
                ret = 1;
                break;
            default:
                break;
        }
        return ret;
    }

    private DemoPlayer.RendererBuilder getRendererBuilder() {
        Log.d("MtkMediaPlayer_network", "getRendererBuilder: context = " + context);

        // Empty or null user agents are replaced once and kept in the field for later calls.
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = "ExoPlayer";
        }

        switch (contentType) {
            case 1001:
                return new DefaultRendererBuilder(context, contentUri);
            case 0:
                // drmType picks the DRM callback and init data for DASH. Types 3 and 5 call
                // drmHeader.getBytes() directly, so drmHeader must be set for them. Types 4 and 6
                // send the content URI's bytes instead of the header.
                switch (drmType) {
                    case 0:
                        return new DashRendererBuilder(context, userAgent, contentUri.toString(),
                                null, null);
                    case 1:
                        return new DashRendererBuilder(context, userAgent, contentUri.toString(),
                                new WidevineTestMediaDrmCallback("", ""), null);
                    case 2:
                        return new DashRendererBuilder(context, userAgent, contentUri.toString(),
                                new PlayreadyTestMediaDrmCallback(),
                                drmHeader == null ? null : StringToByteArray(drmHeader));
                    case 3:
                        return new DashRendererBuilder(context, userAgent, contentUri.toString(),
                                new MarlinNautilusTestMediaDrmCallback(),
                                drmHeader.getBytes());
                    case 4:
                        return new DashRendererBuilder(context, userAgent, contentUri.toString(),
                                new MarlinNautilusTestMediaDrmCallback(),
                                contentUri.toString().getBytes());
                    case 5:
                        return new DashRendererBuilder(context, userAgent, contentUri.toString(),
                                new MarlinIntertrustTestMediaDrmCallback(),
                                drmHeader.getBytes());
                    case 6:
                        return new DashRendererBuilder(context, userAgent, contentUri.toString(),
                                new MarlinIntertrustTestMediaDrmCallback(),
                                contentUri.toString().getBytes());
                    default:
                        // Any drmType outside 0 to 6 fails here rather than playing without DRM.
                        throw new IllegalStateException("Unsupported drm type: " + drmType);
                }
            case 1:
                // Smooth Streaming passes laUrl, drmHeader and customData through as they are,
                // whatever drmType says.
                return new SmoothStreamingRendererBuilder(context, userAgent, contentUri.toString(),
                        new SmoothStreamingTestMediaDrmCallback(laUrl),
                        drmHeader, customData);
            case 2:
                return new HlsRendererBuilder(context, userAgent, contentUri.toString());
            case 3:
                return new ExtractorRendererBuilder(context, userAgent, contentUri);
            default:
                throw new IllegalStateException("Unsupported type: " + contentType);
        }
    }

    // Widens each byte of the string to two bytes with a zero high byte.
    private static byte[] StringToByteArray(String lastString) {
        // The output length is twice the character count while src is indexed by character, so
        // this expects one byte per character from getBytes(). Example: "AB" gives {0x41, 0, 0x42,
        // 0}.
        byte[] src = lastString.getBytes();
        byte[] des = new byte[lastString.length() * 2];
        for (int i = 0; i < lastString.length(); i ++) {
            des[i * 2] = src[i];
            des[i * 2 + 1] = 0;
        }
        return des;
    }

    public MtkTrackInfo[] mtkGetTrackInfo() throws IllegalStateException {
        Log.d("MtkMediaPlayer_network", "mtkGetTrackInfo called");
        MtkTrackInfo[] ret = null;

        // Returns null instead of an empty array here, and also below when there are no tracks.
        if (!USE_EXO_PLAYER) {
            Log.d("MtkMediaPlayer_network", "Not work for DLNA cmpb case, binder issue");
            return ret;
        }

        MediaFormat[] trackInfo = getTrackInfoExo();

        // An empty track list and a failed lookup both reach callers as null.
        if (trackInfo != null && trackInfo.length > 0) {
            ret = new MtkTrackInfo[trackInfo.length];
            for (int i = 0; i < trackInfo.length; ++i) {
                ret[i] = new MtkTrackInfo(trackInfo[i]);
            }
        }
        return ret;
    }

    /**
     * Concatenates the tracks of renderers 0, 1 and 2 in that order, so an index into the result
     * is not a per-renderer track index. Example: 2, 1 and 3 tracks give 6 entries, and renderer
     * 2's first track sits at index 3.
     */
    private MediaFormat[] getTrackInfoExo() {
        Log.d("MtkMediaPlayer_network", "getTrackInfoExo called");

        List<MediaFormat> res = new ArrayList<>();
        int count = 0;
        MediaFormat[] ret = null;

        try {
            if (player != null && player.getMtkPlayerControl() != null) {
                count = player.getMtkPlayerControl().getTrackCount(0);
                for (int i = 0; i < count; i++) {
                    res.add(player.getMtkPlayerControl().getTrackFormat(0, i));
                }

                count = player.getMtkPlayerControl().getTrackCount(1);
                for (int i = 0; i < count; i++) {
                    res.add(player.getMtkPlayerControl().getTrackFormat(1, i));
                }

                count = player.getMtkPlayerControl().getTrackCount(2);
                for (int i = 0; i < count; i++) {
                    res.add(player.getMtkPlayerControl().getTrackFormat(2, i));
                }

                // A player with no tracks yields an empty array here, not null.
                ret = new MediaFormat[res.size()];
                res.toArray(ret);
            }
        } catch (Exception e) {
            Log.d("MtkMediaPlayer_network", e.toString());
            ret = null;
        }

        return ret;
    }

    private class ExoHanlderCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            // Known codes are consumed even when no listener is set; unknown codes return false so
            // the Handler's own handleMessage still runs.
            boolean ret = true;
            switch (msg.what) {
                case 6001:
                    if (mOnPreparedListener != null) {
                        Log.d("MtkMediaPlayer_network", "onPrepared called");
                        mOnPreparedListener.onPrepared(MtkMediaPlayer.this);
                    }
                    break;
                case 6002:
                    if (mOnInfoListener != null) {
                        Log.d("MtkMediaPlayer_network", "onInfo called: arg1=" + msg.arg1);
                        // The listener's boolean result is ignored here and for onError.
                        mOnInfoListener.onInfo(MtkMediaPlayer.this, msg.arg1, msg.arg2);
                    }
                    break;
                case 6003:
                    if (mOnCompletionListener != null) {
                        Log.d("MtkMediaPlayer_network", "onCompletion called");
                        mOnCompletionListener.onCompletion(MtkMediaPlayer.this);
                    }
                    break;
                case 6004:
                    if (mOnVideoSizeChangedListener != null) {
                        // The size comes from the fields, not from msg.arg1/arg2, so they must be
                        // updated before this message is sent.
                        mOnVideoSizeChangedListener.onVideoSizeChanged(MtkMediaPlayer.this, videoWidth, videoHeight);
                    }
                    break;
                case 6005:
                    if (mOnInfoListener != null) {
                        mOnInfoListener.onInfo(MtkMediaPlayer.this, -5015, 0);
                    }
                    break;
                case 6006:
                    if (mOnSeekCompleteListener != null) {
                        mOnSeekCompleteListener.onSeekComplete(MtkMediaPlayer.this);
                    }
                    break;
                case 6007:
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
     * Returns the field itself, so callers see later changes and may get null.
     */
    public List<Cue> getCues() {
        return cues;
    }

    public interface OnPreparedListener {
        void onPrepared(MtkMediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(MtkMediaPlayer mp);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MtkMediaPlayer mp, int percent);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(MtkMediaPlayer mp);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(MtkMediaPlayer mp, int width, int height);
    }

    public interface OnErrorListener {
        boolean onError(MtkMediaPlayer mp, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(MtkMediaPlayer mp, int what, int extra);
    }

    public interface DataSourceMetadata {
        int MEDIA_TYPE_UNKNOWN       = 0;
        int MEDIA_TYPE_AVI           = 1;
        int MEDIA_TYPE_MPEG2_PS      = 2;
        int MEDIA_TYPE_MPEG2_TS      = 3;
        int MEDIA_TYPE_ASF           = 4;
        int MEDIA_TYPE_MKV           = 5;
        int MEDIA_TYPE_OGG           = 6;
        int MEDIA_TYPE_FLAC          = 7;
        int MEDIA_TYPE_APE           = 8;
        int MEDIA_TYPE_VIDEO_ES      = 9;
        int MEDIA_TYPE_AUDIO_ES      = 10;
        int MEDIA_TYPE_MP4           = 11;
        int MEDIA_TYPE_WAV           = 12;
        int MEDIA_TYPE_RM            = 13;
        int MEDIA_TYPE_MTK_P0        = 14;

        int getMediaType();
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

    public interface DataSource {
        com.mediatek.MtkMediaPlayer.DataSourceType getSourceType();
        boolean isSeekable();
        long getSourceSize();
        InputStream newInputStream();
    }

    public interface OnTimedTextListener {
        void onTimedText(MtkMediaPlayer mp, TimedText text);
    }
}
