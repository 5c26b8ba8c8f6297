/*
 * Stand-in for the customised ExoPlayer 1.x library's TextRenderer, which no registry serves.
 */
package com.google.android.exoplayer.text;

import java.util.List;

/**
 * Shows the cues of the text tracks.
 */
public interface TextRenderer {

    void onCues(List<Cue> cues);
}
