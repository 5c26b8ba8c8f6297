/*
 * Stand-in for the customised ExoPlayer 1.x library's MediaFormat, which no registry serves.
 * It holds only the members this project's files and the other stand-ins use.
 */
package com.google.android.exoplayer;

/**
 * The format of one track: its MIME type, bitrate, duration, language and, for video, its size.
 */
public final class MediaFormat {

    public static final int NO_VALUE = -1;

    public final String trackId;
    public final String mimeType;
    public final int bitrate;
    public final long durationUs;
    public final String language;
    public final int width;
    public final int height;

    private MediaFormat(String trackId, String mimeType, int bitrate, long durationUs,
            String language, int width, int height) {
        this.trackId = trackId;
        this.mimeType = mimeType;
        this.bitrate = bitrate;
        this.durationUs = durationUs;
        this.language = language;
        this.width = width;
        this.height = height;
    }

    public static MediaFormat createTextFormat(String trackId, String mimeType, int bitrate,
            long durationUs, String language) {
        return new MediaFormat(trackId, mimeType, bitrate, durationUs, language, NO_VALUE,
                NO_VALUE);
    }

    /**
     * The format of a track that an adaptive manifest declares, of unknown duration. Width and
     * height are NO_VALUE for a track that is not video.
     */
    public static MediaFormat createFormat(String trackId, String mimeType, int bitrate,
            String language, int width, int height) {
        return new MediaFormat(trackId, mimeType, bitrate, NO_VALUE, language, width, height);
    }

    /**
     * The format of a track that android.media.MediaExtractor found.
     */
    public static MediaFormat createFromFrameworkMediaFormat(String trackId,
            android.media.MediaFormat format) {
        return new MediaFormat(trackId, format.getString(android.media.MediaFormat.KEY_MIME),
                getInteger(format, android.media.MediaFormat.KEY_BIT_RATE),
                format.containsKey(android.media.MediaFormat.KEY_DURATION)
                        ? format.getLong(android.media.MediaFormat.KEY_DURATION) : NO_VALUE,
                format.getString(android.media.MediaFormat.KEY_LANGUAGE),
                getInteger(format, android.media.MediaFormat.KEY_WIDTH),
                getInteger(format, android.media.MediaFormat.KEY_HEIGHT));
    }

    private static int getInteger(android.media.MediaFormat format, String key) {
        return format.containsKey(key) ? format.getInteger(key) : NO_VALUE;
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
        if (bitrate != NO_VALUE) {
            format.setInteger(android.media.MediaFormat.KEY_BIT_RATE, bitrate);
        }
        if (durationUs >= 0) {
            format.setLong(android.media.MediaFormat.KEY_DURATION, durationUs);
        }
        if (width != NO_VALUE && height != NO_VALUE) {
            format.setInteger(android.media.MediaFormat.KEY_WIDTH, width);
            format.setInteger(android.media.MediaFormat.KEY_HEIGHT, height);
        }
        return format;
    }
}
