package com.mediatek;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Parcel;
import android.util.Log;
import com.google.android.exoplayer.demo.player.DemoPlayer;
import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/**
 * MediaPlayer subclass where nearly every override checks USE_EXO_PLAYER. When it is false, the
 * call goes to MediaPlayer. When true, the call goes to the DemoPlayer-based methods, is ignored,
 * or only stores a listener in a field. The flag starts false.
 */
public class MtkMediaPlayer extends MediaPlayer {
    // flag to distinguish using exo player or not
    private boolean USE_EXO_PLAYER = false;

    private Handler eventHandler;

    // exo player related member
    private DemoPlayer player;
    private Uri contentUri;
    private Context context;
    private String mimeType;
    private int contentType;

    // exo player related members
    private String output = "OUTPUT_VIDEO_MAIN";
    private static String strOfOutputPath = "X-tv-output-path";
    private int videoScalingMode = VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING;
    private OnPreparedListener onPreparedlistener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnCompletionListener onCompletionListener;
    private OnInfoListener onInfoListener;
    private OnErrorListener onErrorListener;
    private boolean hasExternalSubtitle;



    public enum PlayerSpeed {
        // fast rewind
        SPEED_FR_32X,
        SPEED_FR_16X,
        SPEED_FR_8X,
        SPEED_FR_4X,
        SPEED_FR_2X,
        // pause
        SPEED_ZERO,
        // normal play
        SPEED_1X,
        // fast forward
        SPEED_FF_2X,
        SPEED_FF_4X,
        SPEED_FF_8X,
        SPEED_FF_16X,
        SPEED_FF_32X,
        // slow forward
        SPEED_SF_1_2X,
        SPEED_SF_1_4X,
        SPEED_SF_1_8X,
        SPEED_SF_1_16X,
        SPEED_SF_1_32X,
        // slow reverse
        SPEED_SR_1_2X,
        SPEED_SR_1_4X,
        SPEED_SR_1_8X,
        SPEED_SR_1_16X,
        SPEED_SR_1_32X
    };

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

        /**
         * Fields are read in a fixed order: index (int), id (string), kind (int), selected (int).
         * The writer must use the same order. Any positive selected value counts as selected.
         */
        public Track(MtkTrackInfo track, Parcel in) {
            mTrackInfo = track;
            mTrackIndex = in.readInt();
            mTrackId = in.readString();
            mTrackKind = in.readInt();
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
        if (!USE_EXO_PLAYER)
            return super.getDuration();
        else
            return getDurationExo();
    }

    /**
     * In exo mode this and the following audio and effect setters do nothing and report nothing.
     */
    public void setNextMediaPlayer(MediaPlayer next) {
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

    /**
     * In exo mode looping is always reported as off and the session id as -1.
     */
    public boolean isLooping() {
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
        // Always null in exo mode; mtkGetTrackInfo returns track data in both modes.
        Log.d("MtkMediaPlayer", "getTrackInfo called");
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
        // The request carries the interface token followed by the int 1 before invoke. The reply
        // must hold a typed array readable by MtkTrackInfo.CREATOR. Any exception gives null, and
        // both parcels are recycled in finally on every path.
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        MtkTrackInfo trackInfo[] = null;
        try {
            request.writeInterfaceToken("android.media.IMediaPlayer");
            request.writeInt(1);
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
        // In exo mode this logs an error with a stack trace instead of throwing, so the caller
        // gets no failure signal.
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
        if (!USE_EXO_PLAYER) {
            super.deselectTrack(index);
        }
    }

    /**
     * MediaPlayer's finalize runs only when the exo player is not in use.
     */
    protected void finalize() {
        if (!USE_EXO_PLAYER)
            super.finalize();
    }

    /**
     * In exo mode the listener is only stored in a field and never registered with MediaPlayer, so
     * MediaPlayer's own events do not reach it. The other listener setters below follow the same
     * rule.
     */
    public void setOnPreparedListener(OnPreparedListener listener) {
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
        // In exo mode the timed text listener is dropped without being stored.
        if (!USE_EXO_PLAYER)
            super.setOnTimedTextListener(listener);
    }

    public void setOnErrorListener(OnErrorListener listener) {
        if (!USE_EXO_PLAYER)
            super.setOnErrorListener(listener);
        else
            onErrorListener = listener;
    }

    private OnInfoListener mLis = null;
    /**
     * Wraps the caller's info listener (mLis) so that MediaPlayer always receives this object.
     * When what is -5006, it replaces MediaPlayer's private fields mIndexTrackPairs and
     * mInbandTrackIndices with new empty instances of their declared types. This works only if
     * those fields exist and their types have a public no-argument constructor. Any reflection
     * failure is caught and printed, and the caller's listener is still called afterwards.
     */
    private OnInfoListener mInfoListener = new OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            Log.d("MtkMediaPlayer", "onInfo what = " + what + " rep = " + -5006);
            // clear track information
            if (what == -5006) {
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

            // With no caller listener registered, false is returned, which tells MediaPlayer the
            // info event was not handled.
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
        // Super gets the wrapper rather than the caller's listener, so the track reset runs before
        // the app sees the event. Passing null still installs the wrapper, which then just returns
        // false.
        if (!USE_EXO_PLAYER) {
            mLis = listener;
            super.setOnInfoListener(mInfoListener);
        } else {
            onInfoListener = listener;
        }
    }

    /**
     * Steps only when trick speed 2 is allowed and the duration is positive. There must also be
     * either no track of kind 0 or one selected. On success it posts message 6006 to eventHandler,
     * logged as seek complete. It returns false when there is no player.
     */
    private boolean stepExo() {
        Log.d("MtkMediaPlayer", "stepExo called.");
        boolean ret = false;
        if (player != null && player.getMtkPlayerControl() != null) {
            if (player.getMtkPlayerControl().canTrick(2)
                    && player.getMtkPlayerControl().getDuration() > 0) {
                if (player.getMtkPlayerControl().getTrackCount(0) <= 0
                        || player.getMtkPlayerControl().getSelectedTrack(0) != -1) {
                    player.getMtkPlayerControl().trick(2);
                    ret = true;

                    // notify seek complete
                    if (eventHandler != null) {
                        Log.d("MtkMediaPlayer", "sendEmptyMessage MTK_MEDIA_EXO_ON_SEEK_COMPLETE");
                        eventHandler.sendEmptyMessage(6006);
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
        if (mode != VIDEO_SCALING_MODE_SCALE_TO_FIT
                && mode != VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING) {
            String msg = "Scaling mode " + mode + " is not supported";
            Log.d("MtkMediaPlayer", "If crash, need APP add try catch");
            throw new IllegalArgumentException(msg);
        }
        // Only stored here. The check above limits it to the two supported modes, and it defaults
        // to scale-to-fit-with-cropping.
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
        // A null uri throws before any field is changed. Context may be null, as the String
        // overloads always pass null.
        if (uri == null) {
            Log.d("MtkMediaPlayer", "If crash, need APP add try catch");
            throw new IllegalArgumentException("uri is null");
        }

        Log.d("MtkMediaPlayer", "setDataSourceExo: uri=" + uri.toString());


        contentUri = uri;
        this.context = context;

        final String scheme = contentUri.getScheme();
        // The scheme check is case-sensitive and a null scheme fails both equals calls. Plain file
        // paths and any non-"http"/"https" scheme get contentType 1001 with no network fetch.
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            contentType = 1001;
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
            httpWorkThread.start();
            try {
                httpWorkThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Runs after the content type is known. Null headers leave the output path unchanged.
        parseHeadersExo(headers);
    }

    /**
     * Sets the data source (file-path or http URL) to use.
     *
     * @param path the path of the file, or the http URL
     */
    private void setDataSourceExo(String path) throws IOException {
        // A plain file path parses to a Uri with no scheme and takes the non-http branch.
        Uri uri = Uri.parse(path);
        setDataSourceExo(null, uri, null);
    }

    /**
     * Sets the data source (file-path or http URL) to use.
     *
     * @param path    the path of the file, or the http URL
     * @param headers the headers associated with the http request for the stream you want to play
     */
    private void setDataSourceExo(String path, Map<String, String> headers) throws IOException {
        Uri uri = Uri.parse(path);
        setDataSourceExo(null, uri, headers);
    }

    /**
     * Only the exact key in strOfOutputPath is read, while its value is matched ignoring case. For
     * example, "output_video_sub" selects OUTPUT_VIDEO_SUB. Any other value, or no such key, keeps
     * the previous output, which starts as OUTPUT_VIDEO_MAIN.
     */
    private void parseHeadersExo(Map<String, String> headers) {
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

    /**
     * Returns 0 on success and -1 otherwise. After conversion, 1 pauses and 3 starts. Every other
     * value must pass canDoTrickExo, which rejects streams with no positive duration and converted
     * speeds outside 4 to 23.
     */
    public int setPlayModeExo(int speed) {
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

    /**
     * Converts the enum with convertSpeedToInt and applies the same rules and return codes as the
     * int overload.
     */
    public int setPlayModeExo(PlayerSpeed speed) {
        int s = 0;
        s = convertSpeedToInt(speed);
        return setPlayModeExo(s);
    }

    /**
     * Maps the current player speed to a scaled rate where normal play (speed 3) is 100000 and
     * pause (speed 1) is 0. Speeds 4 to 8 double from 200000 up to 3200000, so speed 5 gives
     * 400000, four times normal. Speeds 9 to 13 give the same magnitudes negated, and 14 to 23 map
     * to 200 through 3200 and their negatives. Speed 2 and any unlisted value return -1, the same
     * as when there is no player.
     */
    public int getPlayModeExo(){
        int ret = 0;
        if (player != null && player.getMtkPlayerControl() != null) {
            int speed = player.getMtkPlayerControl().getCurrentSpeed();
            switch (speed) {
                case 1:
                    ret = 0;
                    break;
                case 3:
                    ret = 100000;
                    break;
                case 4:
                    ret = 200000;
                    break;
                case 5:
                    ret = 400000;
                    break;
                case 6:
                    ret = 800000;
                    break;
                case 7:
                    ret = 1600000;
                    break;
                case 8:
                    ret = 3200000;
                    break;
                case 9:
                    ret = -200000;
                    break;
                case 10:
                    ret = -400000;
                    break;
                case 11:
                    ret = -800000;
                    break;
                case 12:
                    ret = -1600000;
                    break;
                case 13:
                    ret = -3200000;
                    break;
                case 14:
                    ret = 200;
                    break;
                case 15:
                    ret = 400;
                    break;
                case 16:
                    ret = 800;
                    break;
                case 17:
                    ret = 1600;
                    break;
                case 18:
                    ret = 3200;
                    break;
                case 19:
                    ret = -200;
                    break;
                case 20:
                    ret = -400;
                    break;
                case 21:
                    ret = -800;
                    break;
                case 22:
                    ret = -1600;
                    break;
                case 23:
                    ret = -3200;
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


    /**
     * Accepts an index from 0 up to one less than the count of kind 1 tracks. The value 255
     * deselects the audio track by passing -1, and anything else returns false without a change.
     */
    private boolean setAudioTrackExo(int track) {
        boolean ret = false;
        if (player != null && player.getMtkPlayerControl() != null) {
            if (track >= 0 && track < player.getMtkPlayerControl().getTrackCount(1)) {
                player.getMtkPlayerControl().setSelectedTrack(1, track);
                ret = true;
            } else if (track == 255) {
                player.getMtkPlayerControl().setSelectedTrack(1, -1);
                ret = true;
            } else {
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Returns -1 when there is no player, so callers can tell that case from a real percentage.
     */
    private int getBufferPercentExo() {
        int ret = -1;
        if (player != null && player.getMtkPlayerControl() != null) {
            ret = player.getMtkPlayerControl().getBufferPercentage();
        }
        return ret;
    }

    /**
     * Opening always picks the first subtitle track (index 0) and fails when there are none.
     * Closing deselects with -1 even when no track exists.
     */
    private boolean onSubtitleTrackExo(boolean isOpen, int track) {
        boolean ret = false;
        if (player != null && player.getMtkPlayerControl() != null) {
            if (true == isOpen) {
                if (player.getMtkPlayerControl().getTrackCount(2) > 0) {
                    player.getMtkPlayerControl().setSelectedTrack(2, 0);
                    ret = true;
                } else {
                    ret = false;
                }
            } else if (false == isOpen) {
                player.getMtkPlayerControl().setSelectedTrack(2, -1);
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
     * A duration of zero or less is treated as a live stream, and no trick speed is allowed for
     * it.
     */
    private boolean canDoTrickExo(PlayerSpeed speed) {
        boolean ret = false;
        if (player != null && player.getMtkPlayerControl() != null) {
            if (player.getMtkPlayerControl().getDuration() <= 0)  //for Live streaming
            {
                ret = false;
            } else {
                int s = 0;
                s = convertSpeedToInt(speed);
                int speedExo = cmpbSpeedToExoSpeed(s);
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
     * Starts as true, so with no player this reports that seeking is possible. With a player, live
     * streams (duration of zero or less) and any trick speed block seeking.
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
     * Speed 2 counts as tricking along with 4 to 23, while pause (1) and normal play (3) do not.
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

    /**
     * Uses the same index rules as setAudioTrackExo but on kind 2: 255 turns subtitles off and
     * out-of-range indices return false.
     */
    private boolean setSubtitleTrackExo(int track) {
        Log.d("MtkMediaPlayer", "setSubtitleTrackExo called. track=" + track);
        boolean ret = false;
        if (player != null && player.getMtkPlayerControl() != null) {
            if (track >= 0 && track < player.getMtkPlayerControl().getTrackCount(2)) {
                player.getMtkPlayerControl().setSelectedTrack(2, track);
                ret = true;
            } else if (track == 255) {
                player.getMtkPlayerControl().setSelectedTrack(2, -1);
                ret = true;
            } else {
                ret = false;
            }
        }
        return ret;
    }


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

    private List<Track> mTracks;

    private WebInterface mWebInterface;

    private TrackListener mTrackListener;

    private DurationChangeListener mDurationListener;

}
