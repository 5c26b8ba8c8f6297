/*
 * Stand-in for the customised ExoPlayer 1.x library's StreamingDrmSessionManager, which no
 * registry serves. It opens no session: the stand-in's renderers decrypt nothing, so no key is
 * ever asked of its callback.
 */
package com.google.android.exoplayer.drm;

/**
 * The DRM session manager of streamed content, whose requests go through a MediaDrmCallback.
 */
public final class StreamingDrmSessionManager implements DrmSessionManager {

    /**
     * For DASH: the init data of the content's DRM system.
     */
    public StreamingDrmSessionManager(MediaDrmCallback callback, byte[] initData) {
    }

    /**
     * For SmoothStreaming: the PlayReady header, and the custom data that goes with key requests.
     */
    public StreamingDrmSessionManager(MediaDrmCallback callback, String drmHeader,
            String customData) {
    }
}
