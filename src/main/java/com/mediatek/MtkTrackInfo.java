package com.mediatek;

import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

/**
 * This class wraps android.media.MediaPlayer.TrackInfo and contains some data/method needed by MTK new feature.
 *
 * @see android.media.MediaPlayer#getTrackInfo
 */
public class MtkTrackInfo {
    /**
      * The track type should be validated in media player core. WARNING: Keep values same in both classes.
      * This class wraps the android.media.MediaPlayer.TrackInfo.
      *
      * @see android.media.MediaPlayer.TrackInfo#MEDIA_TRACK_TYPE_UNKNOWN
      */
    public static final int MEDIA_TRACK_TYPE_UNKNOWN = 0;
    /**
      * The track type should be validated in media player core. WARNING: Keep values same in both classes.
      * This class wraps the android.media.MediaPlayer.TrackInfo.
      *
      * @see android.media.MediaPlayer.TrackInfo#MEDIA_TRACK_TYPE_VIDEO
      */
    public static final int MEDIA_TRACK_TYPE_VIDEO = 1;
    /**
      * The track type should be validated in media player core. WARNING: Keep values same in both classes.
      * This class wraps the android.media.MediaPlayer.TrackInfo.
      *
      * @see android.media.MediaPlayer.TrackInfo#MEDIA_TRACK_TYPE_AUDIO
      */
    public static final int MEDIA_TRACK_TYPE_AUDIO = 2;
    /**
      * The track type should be validated in media player core. WARNING: Keep values same in both classes.
      * This class wraps the android.media.MediaPlayer.TrackInfo.
      *
      * @see android.media.MediaPlayer.TrackInfo#MEDIA_TRACK_TYPE_TIMEDTEXT
      */
    public static final int MEDIA_TRACK_TYPE_TIMEDTEXT = 3;
    /**
      * The track type should be validated in media player core. WARNING: Keep values same in both classes.
      * This class wraps the android.media.MediaPlayer.TrackInfo.
      *
      * @see android.media.MediaPlayer.TrackInfo#MEDIA_TRACK_TYPE_SUBTITLE
      */
    public static final int MEDIA_TRACK_TYPE_SUBTITLE = 4;
    /**
      * The track type should be validated in media player core. WARNING: Keep values same in both classes.
      * This class wraps the android.media.MediaPlayer.TrackInfo.
      *
      * @see android.media.MediaPlayer.TrackInfo#MEDIA_TRACK_TYPE_METADATA
      */
    public static final int MEDIA_TRACK_TYPE_METADATA = 5;
   /**
     * The track type should be validated in media player core. WARNING: Keep values same in both classes.
     * This class wraps the android.media.MediaPlayer.TrackInfo.
     */
    public static final int MEDIA_TRACK_TYPE_EXT_SUBTITLE = 6;

    /**
      * The subtitle track type should be validated in media player core. WARNING: Keep values same in both classes.
      */
    public static final int SUBTITLE_TRACK_TYPE_UNKNOWN = 0;
    /**
      * The subtitle track type should be validated in media player core. WARNING: Keep values same in both classes.
      */
    public static final int SUBTITLE_TRACK_TYPE_TTML = 1;
    /**
      * The subtitle track type should be validated in media player core. WARNING: Keep values same in both classes.
      */
    public static final int SUBTITLE_TRACK_TYPE_DIVX = 2;
    /**
      * The subtitle track type should be validated in media player core. WARNING: Keep values same in both classes.
      */
    public static final int SUBTITLE_TRACK_TYPE_TEXT_ASS = 3;
    /**
      * The subtitle track type should be validated in media player core. WARNING: Keep values same in both classes.
      */
    public static final int SUBTITLE_TRACK_TYPE_TEXT_SRT = 4;
    /**
      * The subtitle track type should be validated in media player core. WARNING: Keep values same in both classes.
      */
    public static final int SUBTITLE_TRACK_TYPE_RLE = 5;
    /**
      * The subtitle track type should be validated in media player core. WARNING: Keep values same in both classes.
      */
    public static final int SUBTITLE_TRACK_TYPE_CC = 6;
    /**
      * The subtitle track type should be validated in media player core. WARNING: Keep values same in both classes.
      */
    public static final int SUBTITLE_TRACK_TYPE_DVB = 7;
    /**
      * The subtitle track type should be validated in media player core. WARNING: Keep values same in both classes.
      */
    public static final int SUBTITLE_TRACK_TYPE_TELTEXT = 8;
    /**
      * The subtitle track type should be validated in media player core. WARNING: Keep values same in both classes.
      */
    public static final int SUBTITLE_TRACK_TYPE_SAMI = 9;

    /**
     * Each constructor sets these once. The other fields default to 0 or null, so their getters
     * return 0, false or null until something in this package assigns them.
     */
    final int mTrackType;
    final MediaFormat mFormat;
    String url = null;

    int SbtlMimeType = 0;
    int mComponentTag = 0;
    int mVidPid = 0;
    int mAudPid = 0;
    int mSubPid = 0;
    int mAudEncoding = 0;
    int mVidEncoding = 0;
    int mVisualImpaired = 0;
    int mHeardImpaired = 0;

    static private final String TAG = "MtkTrackInfo";

    /**
      * Create the MtkTrackInfo with track type and mediaformat.
      */
    public MtkTrackInfo(int type, MediaFormat format) {
        // No validation: the type and format are stored as given, including null.
        mTrackType = type;
        mFormat = format;
    }

    /**
      * Create the TrackInfo from android.media.MediaPlayer.TrackInfo.
      *
      * @see android.media.MediaPlayer#getTrackInfo
      */
    public MtkTrackInfo(MediaPlayer.TrackInfo trackInfo) {
        // A null TrackInfo gives MEDIA_TRACK_TYPE_UNKNOWN (0) and no format.
        if (null != trackInfo) {
            mTrackType = trackInfo.getTrackType();
            mFormat = trackInfo.getFormat();
        } else {
            mTrackType = MEDIA_TRACK_TYPE_UNKNOWN;
            mFormat = null;
        }
    }

    /**
      * Create the TrackInfo from com.google.android.exoplayer.MediaFormat.
      *
      * @see com.google.android.exoplayer.MediaFormat
      */
    public MtkTrackInfo(com.google.android.exoplayer.MediaFormat trackInfo) {
        // A null format gives track type -1, not MEDIA_TRACK_TYPE_UNKNOWN, so it matches none of
        // the constants. toString prints it as UNKNOWN.
        if (null != trackInfo) {
            mTrackType = convertMimeTypeToTrackType(trackInfo.mimeType);
            mFormat = trackInfo.getFrameworkMediaFormatV16();
        } else {
            mTrackType = -1;
            mFormat = null;
        }
    }

    /**
     * Get the track type.
     *
     * @return TrackType which indicates the track type.
     * The return value is one of MEDIA_TRACK_TYPE_VIDEO, MEDIA_TRACK_TYPE_AUDIO,MEDIA_TRACK_TYPE_TIMEDTEXT,
     * MEDIA_TRACK_TYPE_SUBTITLE,MEDIA_TRACK_TYPE_METADATA and MEDIA_TRACK_TYPE_UNKNOWN(unknow track type).
     */
    public int getTrackType() {
        return mTrackType;
    }

    /**
     * M: Get the component tag. The method is used for DTV usage.
     *
     * @return the component tag.
     */
    public int getComponentTag() {
        return mComponentTag;
    }

       /**
     * M: Get the Video Pid. The method is used for DTV usage.
     *
     * @return the Video Pid.
     */
    public int getVidPid() {
        return mVidPid;
    }

    /**
     * M: Get the Audio Pid. The method is used for DTV usage.
     *
     * @return the Audio Pid.
     */
    public int getAudPid() {
        return mAudPid;
    }

    /**
     * M: Get the mVisualImpaired. The method is used for DTV usage.
     *
     * @return the mVisualImpaired info.
     */
    public boolean getVisualImpaired() {
        // Any positive value counts as true; 0 and negative values are false.
        return mVisualImpaired > 0;
    }

    /**
     * M: Get the mHeardImpaired. The method is used for DTV usage.
     *
     * @return the mHeardImpaired info.
     */
    public boolean getheardImpaired() {
        // Same rule as getVisualImpaired: only a positive value is true.
        return mHeardImpaired > 0;
    }

    /**
     * M: Get the Video Encoding type. The method is used for DTV usage.
     *
     * @return the Video Encoding.
     */
    public int getVidEncoding() {
        return mVidEncoding;
    }

    /**
     * M: Get the Audio Encoding type. The method is used for DTV usage.
     *
     * @return the Audio Encoding.
     */
    public int getAudEncoding() {
        return mAudEncoding;
    }

    /**
     * M: Get the Subtitle Pid. The method is used for DTV usage.
     *
     * @return the Subtitle Pid.
     */
    public int getSubPid() {
        return mSubPid;
    }

    /**
     * Get the language code of the track.
     *
     * @return A language code in either ISO 639-1 or ISO 639-2/T format.
     * Returns "und" if the language code is unknown.
     */
    public String getLanguage() {
        String language = null;
        // "und" is returned both when there is no format and when the format has no KEY_LANGUAGE
        // entry.
        if(null == mFormat) {
            Log.d(TAG,"mFormat is null");
        } else {
            language = mFormat.getString(MediaFormat.KEY_LANGUAGE);
        }
        Log.d(TAG,"language"+language);
        return language == null ? "und" : language;
    }

    /**
      * Get the format of the track.
      *
      * @return the MediaFormat of the track.
      */
    public MediaFormat getFormat() {
        return mFormat;
    }

    /**
      * Get the subtitle url of the track.
      *
      * @return the url of the subtitle track.
      */
    public String getUrl() {
        return url;
    }
      public int getSbtlMimeType() {
        return SbtlMimeType;
    }

    /**
      * Map the Mimetype to the Track type.
      *
      * @return the track type.
      */
    private int convertMimeTypeToTrackType(String mimeType) {
        // Matches on a case-sensitive MIME prefix. "video/avc" gives VIDEO, "text/vtt" gives
        // TIMEDTEXT, and "application/ttml+xml" or null gives UNKNOWN. SUBTITLE and METADATA are
        // never produced here.
        int ret = MEDIA_TRACK_TYPE_UNKNOWN;
        if (mimeType != null) {
            if (mimeType.startsWith("video")) {
                ret = MEDIA_TRACK_TYPE_VIDEO;
            } else if (mimeType.startsWith("audio")) {
                ret = MEDIA_TRACK_TYPE_AUDIO;
            } else if (mimeType.startsWith("text")) {
                ret = MEDIA_TRACK_TYPE_TIMEDTEXT;
            }else if (mimeType.startsWith("extsubtitle")) {
                ret = MEDIA_TRACK_TYPE_EXT_SUBTITLE;
             }
        }
        return ret;
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder(128);
        out.append(getClass().getName());
        out.append('{');
        // Types without a case, METADATA (5) and -1, print as UNKNOWN.
        switch (mTrackType) {
        case MEDIA_TRACK_TYPE_VIDEO:
            out.append("VIDEO");
            break;
        case MEDIA_TRACK_TYPE_AUDIO:
            out.append("AUDIO");
            break;
        case MEDIA_TRACK_TYPE_TIMEDTEXT:
            out.append("TIMEDTEXT");
            break;
        case MEDIA_TRACK_TYPE_SUBTITLE:
            out.append("SUBTITLE");
            break;
        case MEDIA_TRACK_TYPE_EXT_SUBTITLE:
            out.append("EXTSUBTITLE");
            break;
        default:
            out.append("UNKNOWN");
            break;
        }
        out.append(", " + String.valueOf(mFormat));
        out.append("}");
        return out.toString();
    }

    static final Parcelable.Creator<MtkTrackInfo> CREATOR
            = new Parcelable.Creator<MtkTrackInfo>() {
        @Override
        public MtkTrackInfo createFromParcel(Parcel in) {
            return new MtkTrackInfo(in);
        }

        @Override
        public MtkTrackInfo[] newArray(int size) {
            return new MtkTrackInfo[size];
        }
    };

    MtkTrackInfo(Parcel in) {
        // The read order must match the writer exactly: type, MIME, language, then the
        // type-specific values below. Any mismatch shifts every later value.
        mTrackType = in.readInt();
        String mime = in.readString();
        String language = in.readString();
        // A subtitle-style format is built for every track type, so audio and video tracks also
        // carry only MIME and language.
        mFormat = MediaFormat.createSubtitleFormat(mime, language);
        if (mTrackType == MEDIA_TRACK_TYPE_TIMEDTEXT) {
            Log.d(TAG,"mTrackType == MEDIA_TRACK_TYPE_TIMEDTEXT");
        } else if (mTrackType == MEDIA_TRACK_TYPE_EXT_SUBTITLE) {
            // External subtitle tracks carry one extra string, the subtitle url.
            url = in.readString();
        } else if (mTrackType == MEDIA_TRACK_TYPE_SUBTITLE) {
            // Subtitle tracks carry three extra ints in this order: autoselect, default, forced.
            mFormat.setInteger(MediaFormat.KEY_IS_AUTOSELECT, in.readInt());
            mFormat.setInteger(MediaFormat.KEY_IS_DEFAULT, in.readInt());
            mFormat.setInteger(MediaFormat.KEY_IS_FORCED_SUBTITLE, in.readInt());
        } else if (mTrackType == MEDIA_TRACK_TYPE_AUDIO || mTrackType == MEDIA_TRACK_TYPE_VIDEO) {
        }
    }
}
