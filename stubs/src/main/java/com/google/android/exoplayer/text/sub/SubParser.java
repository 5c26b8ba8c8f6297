/*
 * Stand-in for the customised ExoPlayer 1.x library's SubParser, which no registry serves. It parses
 * nothing.
 */
package com.google.android.exoplayer.text.sub;

import com.google.android.exoplayer.text.SubtitleParser;

/**
 * Parses external .sub subtitle files.
 */
public final class SubParser implements SubtitleParser {
}
