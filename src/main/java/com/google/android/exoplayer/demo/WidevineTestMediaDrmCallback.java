package com.google.android.exoplayer.demo;

import android.net.Uri;

import com.google.android.exoplayer.drm.MediaDrmCallback;

import java.io.IOException;

/**
 * A {@link MediaDrmCallback} for Widevine: posts each request to the URL that it carries, key
 * requests with the content id and the provider added to it as query parameters.
 */
public class WidevineTestMediaDrmCallback implements MediaDrmCallback {

    private final String contentId;
    private final String provider;

    public WidevineTestMediaDrmCallback(String contentId, String provider) {
        this.contentId = contentId;
        this.provider = provider;
    }

    @Override
    public byte[] executeProvisionRequest(ProvisionRequest request) throws IOException {
        return DemoUtil.executePost(request.getDefaultUrl(), request.getData(), null);
    }

    @Override
    public byte[] executeKeyRequest(KeyRequest request) throws IOException {
        String url = Uri.parse(request.getDefaultUrl()).buildUpon()
                .appendQueryParameter("contentId", contentId)
                .appendQueryParameter("provider", provider).build().toString();
        return DemoUtil.executePost(url, request.getData(), null);
    }
}
