/*
 * Stand-in for the customised ExoPlayer 1.x library's chunk Format, which no registry serves.
 */
package com.google.android.exoplayer.chunk;

/**
 * The format of a chunk of adaptive media.
 */
public class Format {
}
