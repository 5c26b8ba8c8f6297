/*
 * Stand-in for the customised ExoPlayer 1.x library's InternalSsaParser, which no registry serves. It parses
 * nothing.
 */
package com.google.android.exoplayer.text.ssa;

import com.google.android.exoplayer.text.SubtitleParser;

/**
 * Parses SSA and ASS subtitles muxed in the media.
 */
public final class InternalSsaParser implements SubtitleParser {
}
