/*
 * Stand-in for the customised ExoPlayer 1.x library's MimeTypes, which no registry serves.
 */
package com.google.android.exoplayer.util;

import java.util.Locale;

/**
 * The sample MIME types of the codecs that adaptive manifests name.
 */
public final class MimeTypes {

    private MimeTypes() {
    }

    /**
     * Maps a codec, as an RFC 6381 string ("avc1.4d401f") or a FourCC ("H264"), to the MIME type
     * of its samples. Returns null for a codec that is not known.
     */
    public static String getMediaMimeType(String codec) {
        String name = codec == null ? "" : codec.toLowerCase(Locale.US);
        if (name.startsWith("avc") || name.startsWith("h264")) {
            return "video/avc";
        } else if (name.startsWith("hev") || name.startsWith("hvc")) {
            return "video/hevc";
        } else if (name.startsWith("mp4a") || name.startsWith("aac")) {
            return "audio/mp4a-latm";
        } else if (name.startsWith("ac-3")) {
            return "audio/ac3";
        } else if (name.startsWith("ec-3")) {
            return "audio/eac3";
        }
        return null;
    }
}
