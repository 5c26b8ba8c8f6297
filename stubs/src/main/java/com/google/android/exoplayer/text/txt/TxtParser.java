/*
 * Stand-in for the customised ExoPlayer 1.x library's TxtParser, which no registry serves. It parses
 * nothing.
 */
package com.google.android.exoplayer.text.txt;

import com.google.android.exoplayer.text.SubtitleParser;

/**
 * Parses external .txt subtitle files.
 */
public final class TxtParser implements SubtitleParser {
}
