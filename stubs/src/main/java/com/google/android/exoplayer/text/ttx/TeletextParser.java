/*
 * Stand-in for the customised ExoPlayer 1.x library's TeletextParser, which no registry serves. It parses
 * nothing.
 */
package com.google.android.exoplayer.text.ttx;

import com.google.android.exoplayer.text.SubtitleParser;

/**
 * Parses teletext subtitles.
 */
public final class TeletextParser implements SubtitleParser {
}
