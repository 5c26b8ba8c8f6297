/*
 * Stand-in for the customised ExoPlayer 1.x library's MediaFormat, which no registry serves.
 * It holds only the members this project's files use.
 */
package com.google.android.exoplayer;

/**
 * The format of one track: its MIME type, bitrate, duration and language.
 */
public final class MediaFormat {

    public final String trackId;
    public final String mimeType;
    public final int bitrate;
    public final long durationUs;
    public final String language;

    public MediaFormat(String trackId, String mimeType, int bitrate, long durationUs,
            String language) {
        this.trackId = trackId;
        this.mimeType = mimeType;
        this.bitrate = bitrate;
        this.durationUs = durationUs;
        this.language = language;
    }

    public static MediaFormat createTextFormat(String trackId, String mimeType, int bitrate,
            long durationUs, String language) {
        return new MediaFormat(trackId, mimeType, bitrate, durationUs, language);
    }

    /**
     * The same format as a framework MediaFormat, with the keys that are known.
     */
    public android.media.MediaFormat getFrameworkMediaFormatV16() {
        android.media.MediaFormat format = new android.media.MediaFormat();
        format.setString(android.media.MediaFormat.KEY_MIME, mimeType);
        if (language != null) {
            format.setString(android.media.MediaFormat.KEY_LANGUAGE, language);
        }
        if (bitrate > 0) {
            format.setInteger(android.media.MediaFormat.KEY_BIT_RATE, bitrate);
        }
        if (durationUs >= 0) {
            format.setLong(android.media.MediaFormat.KEY_DURATION, durationUs);
        }
        return format;
    }
}
