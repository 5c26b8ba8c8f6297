/*
 * Stand-in for the customised ExoPlayer 1.x library's Allocator, which no registry serves.
 */
package com.google.android.exoplayer.upstream;

/**
 * Hands out the memory that media is buffered in. The stand-in buffers no media.
 */
public interface Allocator {
}
