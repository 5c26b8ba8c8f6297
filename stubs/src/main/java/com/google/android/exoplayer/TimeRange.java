/*
 * Stand-in for the customised ExoPlayer 1.x library's TimeRange, which no registry serves.
 */
package com.google.android.exoplayer;

/**
 * A range of media time that is available.
 */
public interface TimeRange {
}
