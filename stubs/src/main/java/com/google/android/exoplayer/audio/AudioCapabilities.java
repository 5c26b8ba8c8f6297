/*
 * Stand-in for the customised ExoPlayer 1.x library's AudioCapabilities, which no registry serves.
 */
package com.google.android.exoplayer.audio;

import android.content.Context;

/**
 * The audio output's capabilities. The stand-in plays no audio, so every output has the same.
 */
public final class AudioCapabilities {

    public static final AudioCapabilities DEFAULT_AUDIO_CAPABILITIES = new AudioCapabilities();

    private AudioCapabilities() {
    }

    public static AudioCapabilities getCapabilities(Context context) {
        return DEFAULT_AUDIO_CAPABILITIES;
    }
}
