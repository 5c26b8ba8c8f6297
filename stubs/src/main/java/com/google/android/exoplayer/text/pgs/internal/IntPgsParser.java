/*
 * Stand-in for the customised ExoPlayer 1.x library's IntPgsParser, which no registry serves. It parses
 * nothing.
 */
package com.google.android.exoplayer.text.pgs.internal;

import com.google.android.exoplayer.text.SubtitleParser;

/**
 * Parses PGS subtitles muxed in the media.
 */
public final class IntPgsParser implements SubtitleParser {
}
