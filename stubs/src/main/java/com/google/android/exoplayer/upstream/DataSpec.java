/*
 * Stand-in for the customised ExoPlayer 1.x library's DataSpec, which no registry serves.
 */
package com.google.android.exoplayer.upstream;

import android.net.Uri;

/**
 * The part of the data at a uri that is to be read.
 */
public final class DataSpec {

    public static final long LENGTH_UNBOUNDED = -1;

    public final Uri uri;
    public final long position;
    public final long length;

    public DataSpec(Uri uri) {
        this(uri, 0, LENGTH_UNBOUNDED);
    }

    public DataSpec(Uri uri, long position, long length) {
        this.uri = uri;
        this.position = position;
        this.length = length;
    }
}
