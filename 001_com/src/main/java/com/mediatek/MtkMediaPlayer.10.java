package com.mediatek;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;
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
import com.google.android.exoplayer.util.Util;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MtkMediaPlayer extends MediaPlayer {
    private List<String> mCAStore = new ArrayList<String>();
    private boolean mUseCA = false;
    /**
     * Chooses the path for every public method below: false uses the native player through invoke
     * calls or stored fields, true uses the ExoPlayer based DemoPlayer.
     */
    private boolean USE_EXO_PLAYER = false;
    private String cookie;
    private String userAgent;
    private DemoPlayer player;
    private Context context;
    private Uri contentUri;
    private int contentType;
    private int drmType;
    private String drmHeader;
    private String laUrl;
    /**
     * Width and height start at 1, so a size change reported before any real size is known gives
     * 1x1 rather than 0x0.
     */
    private int videoWidth = 1;
    private int videoHeight = 1;
    private MediaPlayer.OnPreparedListener onPreparedlistener;
    private MediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener;
    private MediaPlayer.OnSeekCompleteListener onSeekCompleteListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private MediaPlayer.OnInfoListener onInfoListener;
    private MediaPlayer.OnErrorListener onErrorListener;
    private List<Cue> cues;
    private WebInterface mWebInterface;
    private String customData;
    private TrackListener mTrackListener = null;
    private DurationChangeListener mDurationListener = null;

    /**
     * Maps the ExoPlayer per-type selection onto one flat index over video, then audio, then text
     * tracks. Type 1 is video, 2 is audio, 3 and 4 are text, and any other type or a missing
     * player gives -1. Example: with 2 video and 3 audio tracks, selected audio track 1 gives 1 +
     * 2 = 3.
     */
    private int getSelectedTrackExo(int trackType) {
        Log.d("MtkMediaPlayer", "getSelectedTrackExo called. trackType=" + trackType);
        int ret = -1;
        if (null != player && null != player.getMtkPlayerControl()) {
            // Both counts are read up front because the audio and text offsets are built from
            // them.
            int videoTrackCount = player.getMtkPlayerControl().getTrackCount(0);
            int audioTrackCount = player.getMtkPlayerControl().getTrackCount(1);
            switch (trackType) {
                case 1:
                    // Video tracks come first, so the exoplayer index is used as is.
                    ret = player.getMtkPlayerControl().getSelectedTrack(0);
                    break;
                case 2:
                    // Audio tracks follow the video tracks.
                    ret = player.getMtkPlayerControl().getSelectedTrack(1) + videoTrackCount;
                    break;
                case 3:
                case 4:
                    // Text tracks follow the video and audio tracks.
                    ret = player.getMtkPlayerControl().getSelectedTrack(2) + videoTrackCount + audioTrackCount;
                    break;
                default:
                    break;
            }
        }
        return ret;
    }

    /**
     * Builds the flat track list in the order video (0), audio (1), text (2). This is the same
     * order getSelectedTrackExo and selectTrackExo use, so position i here is flat index i there.
     * It returns null when there is no player or when any call throws, and an empty array when the
     * player has no tracks.
     */
    private com.google.android.exoplayer.MediaFormat[] getTrackInfoExo() {
        Log.d("MtkMediaPlayer", "getTrackInfoExo called");
        List<com.google.android.exoplayer.MediaFormat> trackInfos = new ArrayList<com.google.android.exoplayer.MediaFormat>();
        int count = 0;
        com.google.android.exoplayer.MediaFormat[] result = null;
        try {
            if (null != player && null != player.getMtkPlayerControl()) {
                count = player.getMtkPlayerControl().getTrackCount(0);
                for (int i = 0; i < count; i++) {
                    trackInfos.add(player.getMtkPlayerControl().getTrackFormat(0, i));
                }
                count = player.getMtkPlayerControl().getTrackCount(1);
                for (int i = 0; i < count; i++) {
                    trackInfos.add(player.getMtkPlayerControl().getTrackFormat(1, i));
                }
                count = player.getMtkPlayerControl().getTrackCount(2);
                for (int i = 0; i < count; i++) {
                    trackInfos.add(player.getMtkPlayerControl().getTrackFormat(2, i));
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

    /**
     * Reverses the flat index from getSelectedTrackExo into a type and a per-type index. Example:
     * with 2 video and 3 audio tracks, index 4 selects audio track 2 and index 6 selects text
     * track 1.
     */
    private void selectTrackExo(int index) {
        Log.d("MtkMediaPlayer", "selectTrackExo called. index=" + index);
        if (null != player && null != player.getMtkPlayerControl()) {
            int videoTrackCount = player.getMtkPlayerControl().getTrackCount(0);
            int audioTrackCount = player.getMtkPlayerControl().getTrackCount(1);

            if (index < videoTrackCount) {
                // It's a video track
                player.getMtkPlayerControl().setSelectedTrack(0, index);
            } else if (index >= videoTrackCount && index < videoTrackCount + audioTrackCount) {
                // It's a audio track
                player.getMtkPlayerControl().setSelectedTrack(1,
                        index - videoTrackCount);
            } else if (index >= videoTrackCount + audioTrackCount) {
                // it's a text track
                player.getMtkPlayerControl().setSelectedTrack(2,
                        index - (videoTrackCount + audioTrackCount));
            }
        }
    }

    /**
     * Clears the selection of the whole type that the index falls in by setting it to -1. Which
     * index inside that type is passed does not matter.
     */
    private void deselectTrackExo(int index) throws IllegalStateException {
        Log.d("MtkMediaPlayer", "deselectTrackExo called. index=" + index);
        if (null != player && null != player.getMtkPlayerControl()) {
            int videoTrackCount = player.getMtkPlayerControl().getTrackCount(0);
            int audioTrackCount = player.getMtkPlayerControl().getTrackCount(1);

            if (index < videoTrackCount) {
                // It's a video track
                player.getMtkPlayerControl().setSelectedTrack(0, -1);
            } else if (index >= videoTrackCount && index < videoTrackCount + audioTrackCount) {
                // It's a audio track
                player.getMtkPlayerControl().setSelectedTrack(1, -1);
            } else if (index >= videoTrackCount + audioTrackCount) {
                // it's a text track
                player.getMtkPlayerControl().setSelectedTrack(2, -1);
            }
        }
    }

    /**
     * Opens a network connection on the calling thread only to read the Content-Type. The connect
     * and read timeouts are 3 s each. It returns null on an IOException or when the server sends
     * no type. Example: "application/dash+xml; charset=utf-8" gives "application/dash+xml".
     */
    private String getMimeHeader(Uri uri, Map<String, String> header) {
        String mime = null;
        HttpURLConnection httpURLConnection = null;
        try {
            URL url = new URL(uri.toString());
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setConnectTimeout(3000);
            httpURLConnection.setReadTimeout(3000);
            // Values from the web interface overwrite the stored fields and stay there, so
            // getRendererBuilder later uses the same user agent.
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
            // Disconnecting in finally releases the connection whether connect succeeded or threw.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
                httpURLConnection = null;
            }
        }
        return mime;
    }

    // Returns 0 for DASH, 1 for Smooth Streaming, 2 for HLS and 1001 for anything else.
    private int getContentType(Uri uri, String mime) {
        // A null uri is handled before any uri.toString() call below.
        if (uri == null) {
            return 1001;
        }
        int ret = -1;
        // The server MIME type is checked before the URL text, so it wins over a file extension in
        // the path.
        if ("application/dash+xml".equals(mime) || "application/vnd.marlin.drm.actiontoken+xml".equals(mime)) {
            ret = 0;
        } else if ("application/vnd.ms-sstr+xml".equals(mime)) {
            ret = 1;
        } else if ("application/vnd.apple.mpegurl".equals(mime)) {
            ret = 2;
        } else if ("application/vnd.ms-playready.initiator+xml".equals(mime) || "application/xml".equals(mime)
                || uri.toString().contains("webinife")) {
            String content = null;
            if (TextUtils.isEmpty(content)) {
                ret = 1001;
            } else if (content.contains(".mpd")) {
                ret = 0;
                contentUri = Uri.parse(content);
            } else if (content.contains(".ism") || content.contains(".ssm") && content.contains("Manifest")
                    || content.contains(".smil") && content.contains("Manifest")) {
                ret = 1;
                contentUri = Uri.parse(content);
            }
        } else if (uri.toString().contains(".m3u8")) {
            ret = 2;
        } else if (uri.toString().contains(".mpd")) {
            ret = 0;
        } else if (uri.toString().contains(".ism") || uri.toString().contains(".ssm")
                && uri.toString().contains("Manifest")) {
            ret = 1;
        } else {
            ret = 1001;
        }
        return ret;
    }

    // Maps a CMPB playback speed to the ExoPlayer speed code, or -1 if the speed is unknown.
    private int cmpbSpeedToExoSpeed(int speed) {
        // Speeds with no case give -1. Large values and their small counterparts map to different
        // codes, for example 200000 gives 4 but 200 gives 14. Negative speeds have codes of their
        // own.
        int speedExo = -1;
        switch (speed) {
            case 0:
                speedExo = 1;
                break;
            case 100000:
                speedExo = 3;
                break;
            case -200000:
                speedExo = 9;
                break;
            case -400000:
                speedExo = 10;
                break;
            case -800000:
                speedExo = 11;
                break;
            case -1600000:
                speedExo = 12;
                break;
            case -3200000:
                speedExo = 13;
                break;
            case -3200:
                speedExo = 23;
                break;
            case -1600:
                speedExo = 22;
                break;
            case -200:
                speedExo = 19;
                break;
            case -400:
                speedExo = 20;
                break;
            case -800:
                speedExo = 21;
                break;
            case 200:
                speedExo = 14;
                break;
            case 200000:
                speedExo = 4;
                break;
            case 400000:
                speedExo = 5;
                break;
            case 400:
                speedExo = 15;
                break;
            case 800000:
                speedExo = 6;
                break;
            case 800:
                speedExo = 16;
                break;
            case 1600000:
                speedExo = 7;
                break;
            case 1600:
                speedExo = 17;
                break;
            case 3200000:
                speedExo = 8;
                break;
            case 3200:
                speedExo = 18;
                break;
            default:
                break;
        }
        return speedExo;
    }

    /**
     * Picks a builder from contentType and, for DASH, from drmType. context and contentUri must
     * already be set. Unknown types throw IllegalStateException, which the caller has to catch.
     */
    private DemoPlayer.RendererBuilder getRendererBuilder() {
        // The default ExoPlayer user agent is used only when neither the web interface nor an
        // earlier call supplied one.
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = Util.getUserAgent(context, "ExoPlayer");
        }
        switch (contentType) {
            case 1:
                return new SmoothStreamingRendererBuilder(context, userAgent, contentUri.toString(),
                        new SmoothStreamingTestMediaDrmCallback(laUrl), drmHeader, customData);
            case 0:
                switch (drmType) {
                    // drmType 0 is unprotected DASH. Type 2 passes the widened header, 3 and 5
                    // pass the raw header bytes, and 4 and 6 pass the content URI bytes in place
                    // of a header.
                    case 0:
                        return new DashRendererBuilder(context, userAgent, contentUri.toString(), null, null);
                    case 1:
                        return new DashRendererBuilder(context, userAgent, contentUri.toString(),
                                                       new WidevineTestMediaDrmCallback("", ""), null);
                    case 2:
                        return new DashRendererBuilder(context, userAgent, contentUri.toString(),
                                                     new PlayreadyTestMediaDrmCallback(),
                                drmHeader == null ? null : StringToByteArray(drmHeader));
                    case 3:
                        return new DashRendererBuilder(context, userAgent, contentUri.toString(),
                                new MarlinNautilusTestMediaDrmCallback(), drmHeader.getBytes());
                    case 4:
                        return new DashRendererBuilder(context, userAgent, contentUri.toString(),
                                new MarlinNautilusTestMediaDrmCallback(), contentUri.toString().getBytes());
                    case 5:
                        return new DashRendererBuilder(context, userAgent, contentUri.toString(),
                                new MarlinIntertrustTestMediaDrmCallback(), drmHeader.getBytes());
                    case 6:
                        return new DashRendererBuilder(context, userAgent, contentUri.toString(),
                                new MarlinIntertrustTestMediaDrmCallback(), contentUri.toString().getBytes());
                    default:
                        Log.d("MtkMediaPlayer", "If crash, need APP add try catch");
                        throw new IllegalStateException("Unsupported drm type: " + drmType);
                }
            // Every path of the DRM switch above returns or throws, so case 0 never falls through
            // into this case.
            case 2:
                return new HlsRendererBuilder(context, userAgent, contentUri.toString());
            case 3:
                return new ExtractorRendererBuilder(context, userAgent, contentUri);
            case 1001:
                return new DefaultRendererBuilder(context, contentUri);
            default:
                Log.d("MtkMediaPlayer", "If crash, need APP add try catch");
                throw new IllegalStateException("Unsupported type: " + contentType);
        }
    }

    // Widens each character byte into two bytes, the high one zero.
    private static byte[] StringToByteArray(String drmHeader) {
        // Example: "ab" becomes 61 00 62 00, which for ASCII text matches UTF-16LE.
        byte[] dataToken = drmHeader.getBytes();
        byte[] data = new byte[drmHeader.length() * 2];
        for (int i = 0; i < drmHeader.length(); i++) {
            data[i * 2] = dataToken[i];
            data[i * 2 + 1] = 0;
        }
        return data;
    }

    /**
     * Turns message codes 6001 to 6007 into the matching MediaPlayer listener calls on the
     * handler's thread. A message whose listener is null is still consumed, and an unknown code
     * returns false so the Handler can handle it itself. 6004 reports the stored width and height,
     * and 6005 reports info code -5015.
     */
    private class ExoHanlderCallback implements Handler.Callback {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 6001:
                    if (onPreparedlistener != null) {
                        Log.d("MtkMediaPlayer", "onPrepared called");
                        onPreparedlistener.onPrepared(MtkMediaPlayer.this);
                    }
                    break;
                case 6002:
                    if (onInfoListener != null) {
                        Log.d("MtkMediaPlayer", "onInfo called: arg1=" + msg.arg1);
                        onInfoListener.onInfo(MtkMediaPlayer.this, msg.arg1, msg.arg2);
                    }
                    break;
                case 6003:
                    if (onCompletionListener != null) {
                        Log.d("MtkMediaPlayer", "onCompletion called");
                        onCompletionListener.onCompletion(MtkMediaPlayer.this);
                    }
                    break;
                case 6004:
                    if (onVideoSizeChangedListener != null) {
                        onVideoSizeChangedListener.onVideoSizeChanged(MtkMediaPlayer.this, videoWidth, videoHeight);
                    }
                    break;
                case 6005:
                    if (onInfoListener != null) {
                        onInfoListener.onInfo(MtkMediaPlayer.this, -5015, 0);
                    }
                    break;
                case 6006:
                    if (onSeekCompleteListener != null) {
                        onSeekCompleteListener.onSeekComplete(MtkMediaPlayer.this);
                    }
                    break;
                case 6007:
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

    /**
     * Only EIA-608 cues produce an object. WebVTT and every other MIME type give null.
     */
    private TextTrackCue exoCueToTextTrackCue(String mimeType, Cue cue) {
        Log.d("MtkMediaPlayer", "getTextTrackCueExo called. mimeType=" + mimeType);
        if ("text/vtt".equals(mimeType)) {
            return null;
        } else if ("application/eia-608".equals(mimeType)) {
            return new Eia608Cue(cue.text.toString());
        }
        return null;
    }

    public List<Cue> getCues() {
        return cues;
    }

    /**
     * In native mode the interface is only stored, and getMimeHeader reads it for cookie and user
     * agent. In ExoPlayer mode it is handed on.
     */
    public void setWebInterface(WebInterface webInterface) {
        if (!USE_EXO_PLAYER) {
            mWebInterface = webInterface;
            return;
        }
        setWebInterfaceExo(webInterface);
    }

    public class Track {
        private MtkTrackInfo mTrackInfo;
        private int mTrackIndex;
        private String mTrackId;
        private int mTrackKind;
        private boolean mIsSelected;

        public MtkTrackInfo getTrackInfo() {
            return mTrackInfo;
        }

        public int getIndex() {
            return mTrackIndex;
        }

        public String getId() {
            return mTrackId;
        }

        public int getKind() {
            return mTrackKind;
        }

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

        /**
         * The read order (index, id, kind, selected) must match the order the parcel was written
         * in. Any positive int counts as selected.
         */
        public Track(MtkTrackInfo track, Parcel in) {
            mTrackInfo = track;
            mTrackIndex = in.readInt();
            mTrackId = in.readString();
            mTrackKind = in.readInt();
            mIsSelected = in.readInt() > 0;
        }
    }

    public class TextTrack extends Track {
        public CuesListener mLitener = null;
        private boolean mIsMultiplexed = true;

        public boolean isMultiplexed() {
            return mIsMultiplexed;
        }

        public void setCueListener(CuesListener l) {
            mLitener = l;
        }

        TextTrack(MtkTrackInfo track, Parcel in) {
            super(track, in);
        }
    }

    /**
     * The listener is stored, but every call also logs an error with a stack trace.
     */
    public void setTrackListener(TrackListener l) {
        Log.d("MtkMediaPlayer", "setTrackListener called");
        Log.e("MtkMediaPlayer", "TrackListener is not used  now", new UnsupportedOperationException());
        mTrackListener = l;
    }

    public class WebVTTCue implements VTTCue {
        private String mId;
        private double mStartTime;
        private double mEndTime;
        private String mText;
        private String mSettings;

        @Override
        public String getId() {
            return mId;
        }

        @Override
        public double getStartTime() {
            return mStartTime;
        }

        @Override
        public double getEndTime() {
            return mEndTime;
        }

        @Override
        public String getText() {
            return mText;
        }

        @Override
        public String getSettings() {
            return mSettings;
        }

        public WebVTTCue() {
            mId = null;
            mStartTime = 0.0;
            mEndTime = 0.0;
            mText = null;
            mSettings = null;
        }

        /**
         * Reads id, start, end and text in that order. Settings is not read and stays null.
         */
        public WebVTTCue(Parcel in) {
            mId = in.readString();
            mStartTime = in.readDouble();
            mEndTime = in.readDouble();
            mText = in.readString();
        }
    }

    /**
     * The listener is stored, but every call also logs an error with a stack trace.
     */
    public void setDurationChangeListener(DurationChangeListener l) {
        Log.d("MtkMediaPlayer", "setDurationChangeListener called");
        Log.e("MtkMediaPlayer", "DurationChangeListener is not used  now", new UnsupportedOperationException());
        mDurationListener = l;
    }

    public static class ByteRange {
        public long offset;
        public long length;
    }

    public static class TimeRange {
        public double start;
        public double end;
    }

    public TimeRange[] getBufferedByteRange() {
        return null;
    }

    /**
     * In native mode sends request code 8217, and the reply holds start then end as doubles. If
     * the call throws, one range with start and end 0 comes back. ExoPlayer mode returns null.
     */
    public TimeRange[] getBufferedTimeRange() {
        if (!USE_EXO_PLAYER) {
            // Asks the native player for the buffered time range.
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            TimeRange[] ret = new TimeRange[1];
            ret[0] = new TimeRange();
            try {
                request.writeInterfaceToken("android.media.IMediaPlayer");
                request.writeInt(8217);
                invoke(request, reply);
                ret[0].start = reply.readDouble();
                ret[0].end = reply.readDouble();
            } catch (Exception ex) {
                ex.printStackTrace();
                // Returning from catch still runs finally, so both parcels are recycled on every
                // path.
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

    /**
     * Same reply layout as getBufferedTimeRange but with request code 8218. If the call throws,
     * one range of 0 to 0 comes back. ExoPlayer mode delegates instead.
     */
    public TimeRange[] getSeekableTimeRange() {
        if (!USE_EXO_PLAYER) {
            // Asks the native player for the seekable time range.
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            TimeRange[] ret = new TimeRange[1];
            ret[0] = new TimeRange();
            try {
                request.writeInterfaceToken("android.media.IMediaPlayer");
                request.writeInt(8218);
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

    /**
     * Native mode sends request code 8212. A failed call leaves ret at 0, which then turns into
     * NaN. ExoPlayer mode always returns -1.0.
     */
    public double getStartDate() {
        Log.d("MtkMediaPlayer", "getStartDate called");
        if (!USE_EXO_PLAYER) {
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            double ret = 0.0;
            try {
                request.writeInterfaceToken("android.media.IMediaPlayer");
                request.writeInt(8212);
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
        // The bytes are decoded with the platform default charset. The same certificate added
        // twice is kept twice.
        String ca = new String(rootCertBytes);
        Log.d("MtkMediaPlayer", "add CA = " + ca);
        mCAStore.add(ca);
    }

    public void clearCustomRootCertificates() {
        Log.d("MtkMediaPlayer", "clear all CAs.");
        mCAStore.clear();
    }

    /**
     * Only the flag is set here, and the stored certificates stay as they are.
     */
    public void setUseCustomRootCertificates(boolean useCustom) {
        Log.d("MtkMediaPlayer", "set use root certificate to " + useCustom);
        mUseCA = useCustom;
    }

    public interface DurationChangeListener {
        void onDurationChanged(MediaPlayer player, double duration);
    }

    public interface CuesListener {
        void onNewCues(TextTrack track, List<TextTrackCue> cues);
    }

    public interface VTTCue extends TextTrackCue {
        String getText();

        String getSettings();
    }

    public interface TextTrackCue {
        String getId();

        double getStartTime();

        double getEndTime();
    }

    public interface TrackListener {
        void onTracksAdded(List<Track> tracks);

        void onTracksRemoved(List<Track> tracks);
    }

    public interface WebInterface {
        void setCookie(String url, String cookie);

        String getCookie(String url);

        String getUserAgent();
    }

    public interface CueBase extends TextTrackCue {
        String getText();
    }

    public interface OnAddSubtitleListener {
        void onAddSubtitle(int result);
    }

    public interface PlayerRole {
        int ROLE_AUDIO_PLAYBACK = 0;
        int ROLE_VIDEO_PLAYBACK = 1;
        int ROLE_GET_METADATA = 2;
    }
}
