package com.mediatek;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaCodecInfo;
import android.media.MediaDataSource;
import android.media.MediaFormat;
import android.os.Looper;

import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * The host's part in the tests: what a device's extractor finds in media and which decoders it
 * has, and running the main looper while the players work on their threads.
 */
public final class MediaHost {

    private MediaHost() {
    }

    public static MediaFormat video(String mimeType, int width, int height, long durationUs) {
        MediaFormat format = MediaFormat.createVideoFormat(mimeType, width, height);
        format.setLong(MediaFormat.KEY_DURATION, durationUs);
        return format;
    }

    public static MediaFormat audio(String mimeType, long durationUs) {
        MediaFormat format = MediaFormat.createAudioFormat(mimeType, 48000, 2);
        format.setLong(MediaFormat.KEY_DURATION, durationUs);
        return format;
    }

    /**
     * The tracks that the extractor finds in media it reads through a MediaDataSource.
     */
    public static void addStreamTracks(MediaFormat... formats) {
        for (MediaFormat format : formats) {
            ShadowMediaExtractor.addTrack(DataSource.toDataSource((MediaDataSource) null), format,
                    new byte[0]);
        }
    }

    public static void addDecoder(String mimeType) {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, mimeType);
        MediaCodecInfoBuilder.CodecCapabilitiesBuilder capabilities =
                MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[0]);
        if (mimeType.startsWith("video/")) {
            capabilities.setColorFormats(
                    new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible});
        }
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName("decoder." + mimeType).setCapabilities(capabilities.build()).build());
    }

    /**
     * Answers every request on 127.0.0.1 with 404, counting the requests.
     */
    public static HttpServer serveNotFound(AtomicInteger requests) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        return server;
    }

    /**
     * Runs the main looper until the server has the count of requests, then for half a second
     * more, and checks that no other request came.
     */
    public static void assertRequests(int count, AtomicInteger requests)
            throws InterruptedException {
        idleUntil(() -> requests.get() >= count);
        long end = System.currentTimeMillis() + 500;
        idleUntil(() -> System.currentTimeMillis() > end);
        assertEquals(count, requests.get());
    }

    /**
     * Runs the main looper until the condition holds; fails after 10 seconds.
     */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
