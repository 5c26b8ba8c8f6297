/*
 * Stand-in for the customised ExoPlayer 1.x library's InternalSrtParser, which no registry serves. It parses
 * nothing.
 */
package com.google.android.exoplayer.text.srt;

import com.google.android.exoplayer.text.SubtitleParser;

/**
 * Parses SubRip subtitles muxed in the media.
 */
public final class InternalSrtParser implements SubtitleParser {
}
