/*
 * Stand-in for the customised ExoPlayer 1.x library's SsaParser, which no registry serves. It parses
 * nothing.
 */
package com.google.android.exoplayer.text.ssa;

import com.google.android.exoplayer.text.SubtitleParser;

/**
 * Parses external SSA and ASS subtitle files.
 */
public final class SsaParser implements SubtitleParser {
}
