/*
 * Stand-in for the customised ExoPlayer 1.x library's SubtitleParser, which no registry serves.
 * The stand-in's parsers parse nothing.
 */
package com.google.android.exoplayer.text;

/**
 * Parses the subtitles of one format.
 */
public interface SubtitleParser {
}
