/*
 * Stand-in for the customised ExoPlayer 1.x library's ExoPlaybackException, which no registry
 * serves.
 */
package com.google.android.exoplayer;

/**
 * An error of playback. codecErrorType tells a codec failure: 1 for the video codec, 0 for the
 * audio codec, -1 for any other error.
 */
public class ExoPlaybackException extends Exception {

    public static final int CODEC_ERROR_VIDEO = 1;
    public static final int CODEC_ERROR_AUDIO = 0;
    public static final int CODEC_ERROR_NONE = -1;

    public final int codecErrorType;

    public ExoPlaybackException(Throwable cause) {
        this(cause, CODEC_ERROR_NONE);
    }

    public ExoPlaybackException(Throwable cause, int codecErrorType) {
        super(cause);
        this.codecErrorType = codecErrorType;
    }
}
