/*
 * Stand-in for the customised ExoPlayer 1.x library's Cue, which no registry serves.
 */
package com.google.android.exoplayer.text;

/**
 * A piece of subtitle text to show.
 */
public class Cue {

    public final CharSequence text;

    public Cue(CharSequence text) {
        this.text = text;
    }
}
