/*
 * Stand-in for the customised ExoPlayer 1.x library's UnsupportedDrmException, which no registry
 * serves.
 */
package com.google.android.exoplayer.drm;

/**
 * The DRM scheme of the media is not supported.
 */
public final class UnsupportedDrmException extends Exception {
}
