package com.google.android.exoplayer.demo;

import com.google.android.exoplayer.drm.MediaDrmCallback;

import java.io.IOException;
import java.util.Map;

/**
 * A {@link MediaDrmCallback} for PlayReady: posts each request to the URL that it carries, key
 * requests as the SOAP messages of PlayReady licence acquisition.
 */
public class PlayreadyTestMediaDrmCallback implements MediaDrmCallback {

    /**
     * The request properties of a PlayReady licence request, shared with
     * SmoothStreamingTestMediaDrmCallback.
     */
    static final Map<String, String> KEY_REQUEST_PROPERTIES = Map.of(
            "Content-Type", "text/xml",
            "SOAPAction", "http://schemas.microsoft.com/DRM/2007/03/protocols/AcquireLicense");

    @Override
    public byte[] executeProvisionRequest(ProvisionRequest request) throws IOException {
        return DemoUtil.executePost(request.getDefaultUrl(), request.getData(), null);
    }

    @Override
    public byte[] executeKeyRequest(KeyRequest request) throws IOException {
        return DemoUtil.executePost(request.getDefaultUrl(), request.getData(),
                KEY_REQUEST_PROPERTIES);
    }
}
