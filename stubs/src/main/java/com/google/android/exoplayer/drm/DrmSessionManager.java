/*
 * Stand-in for the customised ExoPlayer 1.x library's DrmSessionManager, which no registry serves.
 */
package com.google.android.exoplayer.drm;

/**
 * Manages the DRM session of protected media.
 */
public interface DrmSessionManager {
}
