/*
 * Stand-in for the customised ExoPlayer 1.x library's ExtPgsParser, which no registry serves. It parses
 * nothing.
 */
package com.google.android.exoplayer.text.pgs.external;

import com.google.android.exoplayer.text.SubtitleParser;

/**
 * Parses external PGS subtitle files.
 */
public final class ExtPgsParser implements SubtitleParser {
}
