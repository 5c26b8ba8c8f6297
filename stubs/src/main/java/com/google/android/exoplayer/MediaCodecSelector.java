/*
 * Stand-in for the customised ExoPlayer 1.x library's MediaCodecSelector, which no registry
 * serves.
 */
package com.google.android.exoplayer;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * Picks the decoder for a MIME type.
 */
public interface MediaCodecSelector {

    /**
     * Takes the first decoder of the device's codec list that supports the type.
     */
    MediaCodecSelector DEFAULT = mimeType -> {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
            if (!info.isEncoder()) {
                for (String type : info.getSupportedTypes()) {
                    if (type.equalsIgnoreCase(mimeType)) {
                        return info.getName();
                    }
                }
            }
        }
        return null;
    };

    /**
     * The name of the decoder for the type, or null when there is none.
     */
    String getDecoderName(String mimeType);
}
