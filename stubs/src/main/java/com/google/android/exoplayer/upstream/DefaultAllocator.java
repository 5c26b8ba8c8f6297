/*
 * Stand-in for the customised ExoPlayer 1.x library's DefaultAllocator, which no registry serves.
 */
package com.google.android.exoplayer.upstream;

/**
 * An allocator of fixed-size pieces. The stand-in buffers no media.
 */
public final class DefaultAllocator implements Allocator {

    public DefaultAllocator(int individualAllocationSize) {
    }
}
