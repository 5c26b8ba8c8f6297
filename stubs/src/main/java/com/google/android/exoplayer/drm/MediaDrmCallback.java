/*
 * Stand-in for the customised ExoPlayer 1.x library's MediaDrmCallback, which no registry serves.
 */
package com.google.android.exoplayer.drm;

/**
 * Executes the provisioning and key requests of a DRM session against the servers of its DRM
 * system, and returns their responses.
 */
public interface MediaDrmCallback {

    /**
     * A request to provision the device: its data and the URL of the provisioning server.
     */
    final class ProvisionRequest {
        private final byte[] data;
        private final String defaultUrl;

        public ProvisionRequest(byte[] data, String defaultUrl) {
            this.data = data;
            this.defaultUrl = defaultUrl;
        }

        public byte[] getData() {
            return data;
        }

        public String getDefaultUrl() {
            return defaultUrl;
        }
    }

    /**
     * A request for the content's keys: its data and the URL of the licence server that the
     * content names.
     */
    final class KeyRequest {
        private final byte[] data;
        private final String defaultUrl;

        public KeyRequest(byte[] data, String defaultUrl) {
            this.data = data;
            this.defaultUrl = defaultUrl;
        }

        public byte[] getData() {
            return data;
        }

        public String getDefaultUrl() {
            return defaultUrl;
        }
    }

    byte[] executeProvisionRequest(ProvisionRequest request) throws Exception;

    byte[] executeKeyRequest(KeyRequest request) throws Exception;
}
