package com.google.android.exoplayer.demo;

import com.google.android.exoplayer.drm.MediaDrmCallback;

import java.io.IOException;

/**
 * A {@link MediaDrmCallback} for Marlin (Nautilus): posts each request to the URL that it
 * carries.
 */
public class MarlinNautilusTestMediaDrmCallback implements MediaDrmCallback {

    @Override
    public byte[] executeProvisionRequest(ProvisionRequest request) throws IOException {
        return DemoUtil.executePost(request.getDefaultUrl(), request.getData(), null);
    }

    @Override
    public byte[] executeKeyRequest(KeyRequest request) throws IOException {
        return DemoUtil.executePost(request.getDefaultUrl(), request.getData(), null);
    }
}
