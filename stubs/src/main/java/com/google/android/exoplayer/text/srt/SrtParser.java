/*
 * Stand-in for the customised ExoPlayer 1.x library's SrtParser, which no registry serves. It parses
 * nothing.
 */
package com.google.android.exoplayer.text.srt;

import com.google.android.exoplayer.text.SubtitleParser;

/**
 * Parses external SubRip subtitle files.
 */
public final class SrtParser implements SubtitleParser {
}
