/*
 * Stand-in for the customised ExoPlayer 1.x library's VobSubParser, which no registry serves. It parses
 * nothing.
 */
package com.google.android.exoplayer.text.vobsub;

import com.google.android.exoplayer.text.SubtitleParser;

/**
 * Parses the external VobSub subtitles of the media at a path.
 */
public final class VobSubParser implements SubtitleParser {

    public VobSubParser(String mediaPath) {
    }
}
