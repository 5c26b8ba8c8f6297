/*
 * Stand-in for the customised ExoPlayer 1.x library's SmiParser, which no registry serves. It parses
 * nothing.
 */
package com.google.android.exoplayer.text.smi;

import com.google.android.exoplayer.text.SubtitleParser;

/**
 * Parses external SAMI subtitle files.
 */
public final class SmiParser implements SubtitleParser {
}
