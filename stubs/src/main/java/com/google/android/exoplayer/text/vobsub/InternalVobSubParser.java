/*
 * Stand-in for the customised ExoPlayer 1.x library's InternalVobSubParser, which no registry serves. It parses
 * nothing.
 */
package com.google.android.exoplayer.text.vobsub;

import com.google.android.exoplayer.text.SubtitleParser;

/**
 * Parses VobSub subtitles muxed in the media.
 */
public final class InternalVobSubParser implements SubtitleParser {
}
