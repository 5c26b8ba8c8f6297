/*
 * Stand-in for the customised ExoPlayer 1.x library's Extractor, which no registry serves.
 */
package com.google.android.exoplayer.extractor;

/**
 * Extracts the samples of one container format.
 */
public interface Extractor {
}
