package com.google.android.exoplayer.demo;

import android.text.TextUtils;

import com.google.android.exoplayer.drm.MediaDrmCallback;

import java.io.IOException;

/**
 * A {@link MediaDrmCallback} for the PlayReady of SmoothStreaming: posts key requests, as
 * {@link PlayreadyTestMediaDrmCallback} does, to the licence acquisition URL when one is given and
 * otherwise to the URL that the request carries. Provisioning requests go to their own URL.
 */
public class SmoothStreamingTestMediaDrmCallback implements MediaDrmCallback {

    private final String laUrl;

    /**
     * laUrl may be null or empty.
     */
    public SmoothStreamingTestMediaDrmCallback(String laUrl) {
        this.laUrl = laUrl;
    }

    @Override
    public byte[] executeProvisionRequest(ProvisionRequest request) throws IOException {
        return DemoUtil.executePost(request.getDefaultUrl(), request.getData(), null);
    }

    @Override
    public byte[] executeKeyRequest(KeyRequest request) throws IOException {
        String url = TextUtils.isEmpty(laUrl) ? request.getDefaultUrl() : laUrl;
        return DemoUtil.executePost(url, request.getData(),
                PlayreadyTestMediaDrmCallback.KEY_REQUEST_PROPERTIES);
    }
}
