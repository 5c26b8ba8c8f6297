/*
 * Stand-in for the customised ExoPlayer 1.x library's DvbParser, which no registry serves. It parses
 * nothing.
 */
package com.google.android.exoplayer.text.dvb;

import com.google.android.exoplayer.text.SubtitleParser;

/**
 * Parses DVB subtitles.
 */
public final class DvbParser implements SubtitleParser {
}
