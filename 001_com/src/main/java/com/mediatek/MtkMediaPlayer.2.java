package com.mediatek;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.util.Log;
import com.google.android.exoplayer.text.Cue;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * MediaPlayer with MediaTek-specific extensions.
 */
public class MtkMediaPlayer extends MediaPlayer{

    /**
     * Static, so each new instance overwrites this value for all instances.
     */
    private static boolean is_MMP_UseADPlayer = false;

    private boolean USE_EXO_PLAYER = false;

    private List<String> mCAStore = new ArrayList<>();
    private boolean mUseCA = false;

    private List<Track> mTracks;

    private WebInterface mWebInterface;

    private String cookie;

    private Looper myLooper;
    private Handler eventHandler;
    private List<Cue> cues;

    private Handler.Callback mMediaPlayerOrgCb;

    /**
     * Playback speeds.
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
        SPEED_SR_1_32X,
      };

    private TrackListener mTrackListener;

    private OnAddSubtitleListener mOnAddSubtitleListener;

    /**
     * Event message.
     */
    private class MtkMPCallback implements Handler.Callback {
         /**
          * Handler.dispatchMessage offers each message here first. Returning true consumes it;
          * returning false lets MediaPlayer's own event handler process it as usual.
          */
         public boolean handleMessage(Message msg) {

             // Reads the base class's private native pointer by reflection. Zero means the native
             // player is gone, so the message is consumed and dropped. If reflection fails, only a
             // warning is logged and handling continues.
             try {
                 Field evField;
                 long mpNC;
                 final Class<MediaPlayer> mp = MediaPlayer.class;
                 evField = mp.getDeclaredField("mNativeContext");
                 evField.setAccessible(true);
                 mpNC = (Long)evField.get(MtkMediaPlayer.this);
                 if (mpNC == 0) {
                     Log.w("MtkMediaPlayer", "mtkmediaplayer went away with unhandled events");
                     return true;
                 }
             } catch (Exception e) {
                 Log.w("MtkMediaPlayer", "MtkMPCallback try to access mNativeContext: " + e.toString());
             }

             // Only the codes below are handled here; everything else falls through to the base
             // handler.
             switch(msg.what) {
                 // Every arg1 reaches the default, so code 200 is always left to the base handler.
                 case 200:
                     switch(msg.arg1) {
                         default:
                             return false;
                     }
                 case 603:
                     Log.d("MtkMediaPlayer", "MEDIA_PERIOD_UPDATE");
                     // Removing and then re-adding the same list lets a listener rebuild its track
                     // state after a period change.
                     if (mTrackListener != null) {
                         if (mTracks != null)
                             mTrackListener.onTracksRemoved(mTracks);
                         if (mTracks != null)
                             mTrackListener.onTracksAdded(mTracks);
                     }
                     break;
                 case 3000:
                     Log.d("MtkMediaPlayer", "MEDIA_INFO_TRACK_ADDED");
                     if (mTrackListener != null && mTracks != null) {
                         mTrackListener.onTracksAdded(mTracks);
                     }
                     break;
                 case 3001:
                     Log.d("MtkMediaPlayer", "MEDIA_INFO_TRACK_REMOVED");
                     if (mTrackListener != null && mTracks != null) {
                         mTrackListener.onTracksRemoved(mTracks);
                     }
                     break;
                 // Answers a cookie request through invoke(). The request is the interface token,
                 // then 8219 plus the cookie when one is found, or 8220 when it is not.
                 case 3002:
                     Parcel request1 = Parcel.obtain();
                     Parcel reply = Parcel.obtain();
                     String url, cookie;
                     request1.writeInterfaceToken("android.media.IMediaPlayer");
                     // 8220 is also sent when there is no web interface or no payload, so the
                     // native side still gets an answer.
                     if (mWebInterface != null && msg.obj != null) {
                        if (msg.obj instanceof Parcel) {
                             Parcel parcel = (Parcel) msg.obj;
                             // The payload parcel is expected to start with the URL string.
                             url = parcel.readString();
                             cookie = mWebInterface.getCookie(url);
                             // An empty cookie is treated the same as a missing one.
                             if (cookie != null && cookie.length() != 0) {
                                 request1.writeInt(8219);
                                 request1.writeString(cookie);
                             } else {
                                 request1.writeInt(8220);
                             }
                        }
                     } else {
                         request1.writeInt(8220);
                     }

                     try {
                         invoke(request1, reply);
                         request1.recycle();
                         reply.recycle();
                     } catch (Exception e) {
                         Log.w("MtkMediaPlayer", "MtkMediaPlayer get callback Exception " + e.toString());
                     }
                     break;
                 // Stores a cookie pushed by the native side. The payload holds the URL and then
                 // the cookie, read in that order.
                 case 3003:
                     if (mWebInterface != null && msg.obj != null) {
                         if (msg.obj instanceof Parcel) {
                             Parcel parcel = (Parcel) msg.obj;
                             url = parcel.readString();
                             cookie = parcel.readString();
                             mWebInterface.setCookie(url, cookie);
                         }
                     }
                     break;
                 case 3004:
                     Log.d("MtkMediaPlayer", "MEDIA_INFO_WEBVTT_DATA_ADDED, track id = " + msg.arg1);
                     // Only track indices from 1 to size - 1 are accepted. Index 0, negative
                     // values and out-of-range ids fall to the "drop" log.
                     if (mTracks != null && msg.arg1 < mTracks.size() &&
                        msg.arg1 > 0) {
                         TextTrack t = (TextTrack)(mTracks.get(msg.arg1));
                         // Cues are delivered only for a selected track that has a listener and a
                         // payload.
                         if (t != null && t instanceof TextTrack &&
                             t.isSelected() &&
                             t.mLitener != null && msg.obj != null) {
                             Parcel parcel = (Parcel) msg.obj;
                                // The payload is a cue count followed by that many WebVTTCue
                                // records. Each record is read by WebVTTCue(Parcel), so the field
                                // order there must match the sender.
                                int cue_cunt = parcel.readInt();
                             List<TextTrackCue> cues = new ArrayList<TextTrackCue>();
                             for (int i = 0; i < cue_cunt; i++) {
                                 WebVTTCue cue = new WebVTTCue(parcel);
                                 cues.add(cue);
                             }
                             t.mLitener.onNewCues(t, cues);
                             // Leaving here skips the "drop webvtt data" log below, which covers
                             // every rejected case.
                             break;
                         }
                         Log.d("MtkMediaPlayer", "drop webvtt data.");
                     }
                     break;
                 case 3006:
                     Log.d("MtkMediaPlayer", "receive MEDIA_INFO_ADD_SUBTITLE_COMPLETE");
                     if (mOnAddSubtitleListener != null) {
                         mOnAddSubtitleListener.onAddSubtitle(msg.arg1);
                     }
                     break;
                 // Returning false leaves the message to MediaPlayer's own handler.
                 default:
                     return false;
            }
            return true;
        }
    }
    public MtkMediaPlayer() {
        super();

        mCAStore = new ArrayList<String>();
        mUseCA = false;

        // Only a property value of exactly 1 enables the flag; any other value clears it.
        int get_value = MtkMediaPlayer.getProperty("use.adplayer.in.videoview");
        Log.d("MtkMediaPlayer", "use.adplayer.in.videoview=" + get_value);
        if (1 == get_value) {
            is_MMP_UseADPlayer = true;
        } else {
            is_MMP_UseADPlayer = false;
        }

        // With the native backend, MediaPlayer's private event handler gets MtkMPCallback
        // installed as its Handler callback. Codes that MtkMPCallback does not consume still reach
        // MediaPlayer's handler.
        if (!USE_EXO_PLAYER) {
            Log.d("MtkMediaPlayer", "new MtkMediaPlayer");
            Field evField;
            try {
                // Route MediaPlayer's internal event handler through MtkMPCallback.
                final Class<MediaPlayer> mp = MediaPlayer.class;
                evField = mp.getDeclaredField("mEventHandler");
                evField.setAccessible(true);
                Handler mpEvntHdlr = (Handler)evField.get(this);
                final Class<Handler> hdlr = Handler.class;
                Field cbField = hdlr.getDeclaredField("mCallback");
                cbField.setAccessible(true);
                // If the base class created no event handler, nothing is replaced and no extension
                // events are seen.
                if (mpEvntHdlr != null) {
                    // The callback that was in place before is kept in mMediaPlayerOrgCb.
                    mMediaPlayerOrgCb = (Handler.Callback)cbField.get(mpEvntHdlr);
                    MtkMPCallback mtkCb = new MtkMPCallback();
                    cbField.set(mpEvntHdlr, mtkCb);
                }
            } catch (Exception e) {
                Log.w("MtkMediaPlayer", "MtkMediaPlayer get callback Exception " + e.toString());
            }
        }
        else {
            // With the ExoPlayer backend, events go to a Handler of our own. It uses the calling
            // thread's looper, or the main looper if the caller has none. eventHandler stays null
            // when neither looper exists.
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
     * Same setup as the default constructor, but setPlayerType is called before the rest.
     */
    public MtkMediaPlayer(int playerType) {
        super();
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
                final Class<MediaPlayer> mp = MediaPlayer.class;
                evField = mp.getDeclaredField("mEventHandler");
                evField.setAccessible(true);
                Handler mpEvntHdlr = (Handler)evField.get(this);
                final Class<Handler> hdlr = Handler.class;
                Field cbField = hdlr.getDeclaredField("mCallback");
                cbField.setAccessible(true);
                if (mpEvntHdlr != null) {
                    mMediaPlayerOrgCb = (Handler.Callback)cbField.get(mpEvntHdlr);
                    MtkMPCallback mtkCb = new MtkMPCallback();
                    cbField.set(mpEvntHdlr, mtkCb);
                  }
            } catch (Exception e) {
                Log.w("MtkMediaPlayer", "MtkMediaPlayer get callback Exception " + e.toString());
            }
        }
        else {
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
        Log.i("MtkMediaPlayer", "getSpeed(): speed = " + speed);
        int s = 0;
        // The scale is 100000 per 1x, and the sign gives the direction. Fast speeds are multiples:
        // SPEED_FF_4X is 4 * 100000 = 400000. Slow speeds use the denominator times 100:
        // SPEED_SF_1_8X is 800, and SPEED_SR_1_8X is -800. A null speed throws
        // NullPointerException at the switch.
        switch (speed) {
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

    private PlayerSpeed convertSpeedFromInt(int speed) {
        Log.i("MtkMediaPlayer", "convertSpeedFromInt(): speed = " + speed);
        // Any value not in the table maps to SPEED_ZERO, the same as 0. Only the exact values
        // produced by convertSpeedToInt round-trip.
        PlayerSpeed s = PlayerSpeed.SPEED_ZERO;
        switch (speed) {
            case -3200000:
                s = PlayerSpeed.SPEED_FR_32X;
                break;
            case -1600000:
                s = PlayerSpeed.SPEED_FR_16X;
                break;
            case -800000:
                s = PlayerSpeed.SPEED_FR_8X;
                break;
            case -400000:
                s = PlayerSpeed.SPEED_FR_4X;
                break;
            case -200000:
                s = PlayerSpeed.SPEED_FR_2X;
                break;
            case 0:
                s = PlayerSpeed.SPEED_ZERO;
                break;
            case 100000:
                s = PlayerSpeed.SPEED_1X;
                break;
            case 200000:
                s = PlayerSpeed.SPEED_FF_2X;
                break;
            case 400000:
                s = PlayerSpeed.SPEED_FF_4X;
                break;
            case 800000:
                s = PlayerSpeed.SPEED_FF_8X;
                break;
            case 1600000:
                s = PlayerSpeed.SPEED_FF_16X;
                break;
            case 3200000:
                s = PlayerSpeed.SPEED_FF_32X;
                break;
            case 200:
                s = PlayerSpeed.SPEED_SF_1_2X;
                break;
            case 400:
                s = PlayerSpeed.SPEED_SF_1_4X;
                break;
            case 800:
                s = PlayerSpeed.SPEED_SF_1_8X;
                break;
            case 1600:
                s = PlayerSpeed.SPEED_SF_1_16X;
                break;
            case 3200:
                s = PlayerSpeed.SPEED_SF_1_32X;
                break;
            case -200:
                s = PlayerSpeed.SPEED_SR_1_2X;
                break;
            case -400:
                s = PlayerSpeed.SPEED_SR_1_4X;
                break;
            case -800:
                s = PlayerSpeed.SPEED_SR_1_8X;
                break;
            case -1600:
                s = PlayerSpeed.SPEED_SR_1_16X;
                break;
            case -3200:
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
        // The request layout is the interface token, a command code (4096 here), and then a 1/0
        // flag. Both parcels are recycled in finally, so they go back to the pool even when
        // invoke() throws. Failures are only logged, and the result is 0 either way.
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
            request.writeInt(4096);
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
        // Same layout as assignSWVideoDecoder, with command code 4097.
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
            request.writeInt(4097);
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
        Log.d("MtkMediaPlayer", "setSurfaceType Enter ");
        // The command code is 4098 and the argument is the type, passed through unchanged.
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            request.writeInterfaceToken("android.media.IMediaPlayer");
            request.writeInt(4098);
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
        Log.d("MtkMediaPlayer", "setUnLockPin pin: " + pin);
        // Sends command 8226 with the pin to the native player. The ExoPlayer backend sends
        // nothing. The result is 0 in both cases.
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

    private int setRMPriority(int value) {
        // The command code is 4099 and the argument is the value, passed through unchanged. Errors
        // are only logged.
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            request.writeInterfaceToken("android.media.IMediaPlayer");
            request.writeInt(4099);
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
        // The command code is 4100 and the argument is 1 for with audio, 0 without.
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
            request.writeInt(4100);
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
         * Set through setCueListener. The WebVTT handler delivers cues to this track only when
         * this is non-null and the track is selected.
         */
        public CuesListener mLitener = null;
        /**
         * Starts as true, and nothing in this class changes it.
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

        TextTrack(MtkTrackInfo track, Parcel in) {
            super(track, in);
        }
    }

    /** @hide */
    public interface TextTrackCue {
        /**
         * The identifier for the content text track cue.
         */
        public String getId();

        /**
         * The start time of the time range that the content text track cue is active.
         */
        public double getStartTime();

        /**
         * The end time of the time range that the content text track cue is active.
         */
        public double getEndTime();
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

        /**
         * Every field is empty: null strings and zero times.
         */
        public WebVTTCue() {
            mId = null;
            mStartTime = 0;
            mEndTime = 0;
            mText = null;
            mSettings = null;
        }

        /**
         * Reads id, start time, end time and text, in that order, from the current parcel
         * position. Settings are not read, so getSettings() returns null for cues built here.
         */
        public WebVTTCue(Parcel in) {
            mId = in.readString();
            mStartTime = in.readDouble();
            mEndTime = in.readDouble();
            mText = in.readString();
        }
    }

}
