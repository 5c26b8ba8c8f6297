/*
 * Runs DemoPlayer end to end under Robolectric, with tracks and decoders registered on MediaHost
 * and local HttpServer instances serving the HTTP content. Each test sets up MediaHost, picks a
 * RendererBuilder and calls newPlayer, whose listener records info types, playback states, errors
 * and the last video size in the shared fields. MediaHost.idleUntil then runs until one of those
 * records meets a condition, and the assertions read the records. The serve helper also logs every
 * request it receives, so a test can check the path, User-Agent and Cookie that each builder sent.
 * tearDown releases the last player and stops the last server, whichever were stored.
 */
package com.google.android.exoplayer.demo.player;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.demo.DemoUtil;
import com.google.android.exoplayer.demo.PlayreadyTestMediaDrmCallback;
import com.google.android.exoplayer.demo.SmoothStreamingTestMediaDrmCallback;
import com.google.android.exoplayer.drm.MediaDrmCallback;
import com.google.android.exoplayer.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer.util.MtkPlayerControl;
import com.mediatek.MediaHost;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DemoPlayerTest {

    /**
     * Holds the media files that media() creates; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * These lists are never cleared within a test, so they collect records from every player it
     * makes; the adaptive test counts on this growth.
     */
    private final List<Integer> infos = new ArrayList<>();
    private final List<Integer> states = new ArrayList<>();
    private final List<Exception> errors = new ArrayList<>();
    /**
     * Width and height from the latest onVideoSizeChanged call; both stay 0 until one arrives.
     */
    private final int[] videoSize = new int[2];
    /**
     * Filled only by serve's handler, one "path user-agent cookie" entry per request, in the order
     * the requests arrive.
     */
    private final List<String> requests = new ArrayList<>();
    private HttpServer server;
    private DemoPlayer player;

    @After
    public void tearDown() {
        // Runs even when an assertion has failed, so a test cannot leave a player or server open;
        // stop(0) closes the server without waiting for open exchanges.
        if (player != null) {
            player.release();
        }
        if (server != null) {
            server.stop(0);
        }
    }

    private DemoPlayer newPlayer(DemoPlayer.RendererBuilder builder) {
        // Overwrites the field, so only the newest player is left for tearDown; the adaptive test
        // releases its earlier players itself.
        player = new DemoPlayer(builder);
        player.addListener(new DemoPlayer.Listener() {
            @Override
            public void onVideoSizeChanged(int width, int height, int rotation, float ratio) {
                videoSize[0] = width;
                videoSize[1] = height;
            }

            @Override
            public void onError(Exception e) {
                errors.add(e);
            }

            @Override
            public void onStateChanged(boolean playWhenReady, int playbackState) {
                states.add(playbackState);
            }

            @Override
            public void onInfo(int type) {
                infos.add(type);
            }
        });
        return player;
    }

    private File media(String name) throws IOException {
        File file = folder.newFile(name);
        // Each file holds 4096 zero bytes and only needs to exist, since the tracks the tests
        // assert are the ones registered through MediaHost.addStreamTracks; newFile throws if the
        // name is already taken.
        Files.write(file.toPath(), new byte[4096]);
        return file;
    }

    @Test
    public void defaultBuilderPreparesLocalFileWithItsExternalSubtitle() throws Exception {
        // The duration 10000000L comes back from getDuration as 10000, one thousandth of the
        // registered value.
        MediaHost.addStreamTracks(MediaHost.video("video/avc", 640, 360, 10000000L),
                MediaHost.audio("audio/mp4a-latm", 10000000L));
        MediaHost.addDecoder("video/avc");
        MediaHost.addDecoder("audio/mp4a-latm");
        Uri uri = Uri.fromFile(media("movie.mp4"));
        File subtitle = media("movie.srt");
        // The assertion below shows that only movie.srt is found: the .nfo file and the .srt with
        // a different base name are left out.
        media("movie.nfo");
        media("other.srt");

        String[] subtitles = DemoUtil.scanExternalSubtitle(uri);
        assertArrayEquals(new String[] {subtitle.getPath()}, subtitles);
        DefaultRendererBuilder builder = new DefaultRendererBuilder(context, uri);
        builder.addExternalSubtitle(subtitles);
        newPlayer(builder).prepare();
        MediaHost.idleUntil(() -> states.contains(DemoPlayer.STATE_READY));

        // Exactly one onInfo call of type 3 came before the ready state.
        assertEquals(List.of(3), infos);
        assertArrayEquals(new int[] {640, 360}, videoSize);
        MtkPlayerControl control = player.getMtkPlayerControl();
        assertEquals(10000, control.getDuration());
        assertEquals(1, control.getTrackCount(DemoPlayer.TYPE_VIDEO));
        assertEquals(1, control.getTrackCount(DemoPlayer.TYPE_AUDIO));
        // The single text track comes from the external subtitle, because the registered stream
        // tracks have no text track.
        assertEquals(1, control.getTrackCount(DemoPlayer.TYPE_TEXT));
        assertEquals("extsubtitle/srt", control.getTrackFormat(DemoPlayer.TYPE_TEXT, 0).mimeType);
        // Passing -1 deselects the text track, and passing 0 selects it again.
        control.setSelectedTrack(DemoPlayer.TYPE_TEXT, -1);
        assertEquals(-1, control.getSelectedTrack(DemoPlayer.TYPE_TEXT));
        control.setSelectedTrack(DemoPlayer.TYPE_TEXT, 0);
        assertEquals(0, control.getSelectedTrack(DemoPlayer.TYPE_TEXT));
    }

    @Test
    public void codecFailureLeavesTheRendererOutOfTheNextPrepare() throws Exception {
        // No decoder is registered for video/hevc, so the video renderer fails and the audio
        // renderer does not.
        MediaHost.addStreamTracks(MediaHost.video("video/hevc", 640, 360, 10000000L),
                MediaHost.audio("audio/mp4a-latm", 10000000L));
        MediaHost.addDecoder("audio/mp4a-latm");
        newPlayer(new DefaultRendererBuilder(context, Uri.fromFile(media("movie.ts")))).prepare();
        MediaHost.idleUntil(() -> !errors.isEmpty());

        assertEquals(ExoPlaybackException.CODEC_ERROR_VIDEO,
                ((ExoPlaybackException) errors.get(0)).codecErrorType);
        // Index 0 (video) is marked unsupported, so the second prepare leaves it out and reports 0
        // video tracks and 1 audio track.
        assertArrayEquals(new boolean[] {true, false}, player.getRenderersUnsupported());
        player.prepare();
        MediaHost.idleUntil(() -> infos.contains(3));
        assertEquals(0, player.getTrackCount(DemoPlayer.TYPE_VIDEO));
        assertEquals(1, player.getTrackCount(DemoPlayer.TYPE_AUDIO));
    }

    private String startServer(int status) throws IOException {
        List<String> cookies = new ArrayList<>();
        // Port 0 lets the system choose a free port, which getAddress() reads back for the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            // Echoes the Cookie header the request carried as "seen=<cookie>", so the test can see
            // what the data source sent.
            exchange.getResponseHeaders().add("Set-Cookie", "seen=" + cookie);
            // Status 200 sends a 4096-byte body; any other status passes -1, which tells
            // HttpServer that no body follows.
            exchange.sendResponseHeaders(status, status == 200 ? 4096 : -1);
            if (status == 200) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(new byte[4096]);
                }
            }
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/movie.mp4";
    }

    /**
     * Sends the cookie "session=1" and keeps the first cookie that a response sets.
     */
    private static DefaultHttpDataSource.Callback cookieCallback(List<String> setCookies) {
        return new DefaultHttpDataSource.Callback() {
            @Override
            public void setCookie(String url, String[] value) {
                // Only the first value is kept; an empty array would throw
                // ArrayIndexOutOfBoundsException here.
                setCookies.add(value[0]);
            }

            @Override
            public String getCookie(String url) {
                return "session=1";
            }

            @Override
            public String getSSLPassword() {
                // All three SSL getters return null because the servers in these tests serve plain
                // HTTP.
                return null;
            }

            @Override
            public String getSSLKeyStorePath() {
                return null;
            }

            @Override
            public String getSSLKeyPath() {
                return null;
            }
        };
    }

    @Test
    public void extractorBuilderReadsHttpWithTheCallbacksCookies() throws Exception {
        MediaHost.addStreamTracks(MediaHost.audio("audio/mp4a-latm", 5000000L));
        MediaHost.addDecoder("audio/mp4a-latm");
        List<String> setCookies = new ArrayList<>();
        ExtractorRendererBuilder builder = new ExtractorRendererBuilder(context, "test-agent",
                Uri.parse(startServer(200)));
        builder.setHttpDataSourceCallback(cookieCallback(setCookies));
        newPlayer(builder).prepare();
        MediaHost.idleUntil(() -> infos.contains(3));

        // getCookie supplies "session=1", the server answers with "seen=session=1", and setCookie
        // stores that first value.
        assertEquals("seen=session=1", setCookies.get(0));
        assertEquals(1, player.getTrackCount(DemoPlayer.TYPE_AUDIO));
    }

    @Test
    public void unreadableSourceReachesOnError() throws Exception {
        newPlayer(new ExtractorRendererBuilder(context, "test-agent",
                Uri.parse(startServer(404)))).prepare();
        MediaHost.idleUntil(() -> !errors.isEmpty());

        // A 404 surfaces through onError with an IOException as the cause, and no info type 3 is
        // reported.
        assertTrue(errors.get(0).getCause() instanceof IOException);
        assertTrue(infos.isEmpty());
    }

    /**
     * Serves the bodies by path, each followed by the request's own body, and 404 for other
     * paths. Each request is recorded as "path user-agent cookie".
     */
    private String serve(Map<String, String> bodies) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path + " " + exchange.getRequestHeaders().getFirst("User-Agent") + " "
                    + exchange.getRequestHeaders().getFirst("Cookie"));
            // The whole request body is read before the reply, so a POSTed key request comes back
            // appended to the configured body.
            byte[] posted = exchange.getRequestBody().readAllBytes();
            if (bodies.containsKey(path)) {
                // For "/licence" mapped to "licence for " and a posted "challenge", the reply is
                // "licence for challenge".
                byte[] body = (bodies.get(path) + new String(posted, UTF_8)).getBytes(UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * The builder that the players pick for content type 0 (DASH), 1 (SmoothStreaming) or 2
     * (HLS).
     */
    private DemoPlayer.RendererBuilder adaptiveBuilder(int contentType, String url) {
        // Any contentType other than 0 or 1 falls through to HLS; the SmoothStreaming builder gets
        // a DRM callback with a null URL.
        switch (contentType) {
            case 0:
                return new DashRendererBuilder(context, "test-agent", url, null, null);
            case 1:
                return new SmoothStreamingRendererBuilder(context, "test-agent", url,
                        new SmoothStreamingTestMediaDrmCallback(null), null, null);
            default:
                return new HlsRendererBuilder(context, "test-agent", url);
        }
    }

    @Test
    public void adaptiveBuildersPrepareTheManifestsTracksAndReportA404() throws Exception {
        MediaHost.addDecoder("video/avc");
        MediaHost.addDecoder("audio/mp4a-latm");
        String[] paths = {"/a.mpd", "/a.ism/Manifest", "/a.m3u8"};
        // Only the DASH manifest declares a text AdaptationSet, which is why the text track count
        // is checked as 1 for type 0 only.
        String base = serve(Map.of(paths[0], "<MPD><Period>"
                        + "<AdaptationSet mimeType=\"video/mp4\" codecs=\"avc1.4d401f\">"
                        + "<Representation bandwidth=\"800000\" width=\"640\" height=\"360\"/>"
                        + "</AdaptationSet><AdaptationSet mimeType=\"audio/mp4\" lang=\"en\">"
                        + "<Representation codecs=\"mp4a.40.2\"/></AdaptationSet>"
                        + "<AdaptationSet mimeType=\"text/vtt\"><Representation/></AdaptationSet>"
                        + "</Period></MPD>",
                paths[1], "<SmoothStreamingMedia><StreamIndex Type=\"video\">"
                        + "<QualityLevel FourCC=\"H264\" MaxWidth=\"640\" MaxHeight=\"360\"/>"
                        + "</StreamIndex><StreamIndex Type=\"audio\" Language=\"en\">"
                        + "<QualityLevel FourCC=\"AACL\"/></StreamIndex></SmoothStreamingMedia>",
                paths[2], "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360,"
                        + "CODECS=\"avc1.4d401f,mp4a.40.2\"\n360.m3u8\n"));
        List<String> expectedRequests = new ArrayList<>();
        for (int type = 0; type < paths.length; type++) {
            DemoPlayer.RendererBuilder builder = adaptiveBuilder(type, base + paths[type]);
            builder.setHttpDataSourceCallback(cookieCallback(new ArrayList<>()));
            // Resets the width so that 640 left over from the previous iteration cannot pass the
            // size check below.
            videoSize[0] = 0;
            newPlayer(builder).prepare();
            // infos and errors keep growing across iterations, so iteration type waits for type +
            // 1 entries; the lambda needs this effectively final copy.
            final int count = type + 1;
            MediaHost.idleUntil(() -> infos.size() == count);
            assertArrayEquals(new int[] {640, 360}, videoSize);
            assertEquals(1, player.getTrackCount(DemoPlayer.TYPE_AUDIO));
            assertEquals(type == 0 ? 1 : 0, player.getTrackCount(DemoPlayer.TYPE_TEXT));
            player.release();

            // This builder gets no cookie callback, so its request is logged with cookie null, as
            // the expected entry below shows.
            newPlayer(adaptiveBuilder(type, base + "/missing")).prepare();
            MediaHost.idleUntil(() -> errors.size() == count);
            assertTrue(errors.get(type) instanceof IOException);
            player.release();
            // Since the request log must equal this list exactly, each prepare made exactly one
            // request: the manifest with the callback's cookie, then the missing path without one.
            expectedRequests.add(paths[type] + " test-agent session=1");
            expectedRequests.add("/missing test-agent null");
        }
        assertEquals(expectedRequests, requests);
        // Each successful prepare reported type 3 once, and none of the failed ones added an info.
        assertEquals(List.of(3, 3, 3), infos);
    }

    @Test
    public void drmCallbackPostsTheKeyRequestToTheLaUrlOrElseToTheRequestsUrl() throws Exception {
        String base = serve(Map.of("/licence", "licence for "));
        MediaDrmCallback.KeyRequest request = new MediaDrmCallback.KeyRequest(
                "challenge".getBytes(UTF_8), base + "/licence");
        // This callback posts the challenge to the URL named in the KeyRequest itself.
        assertEquals("licence for challenge",
                new String(new PlayreadyTestMediaDrmCallback().executeKeyRequest(request), UTF_8));

        SmoothStreamingTestMediaDrmCallback callback =
                new SmoothStreamingTestMediaDrmCallback(base + "/licence");
        // With its own URL set, this callback posts to /licence instead of the request's /missing
        // and gets back "licence for other".
        assertEquals("licence for other", new String(callback.executeKeyRequest(
                new MediaDrmCallback.KeyRequest("other".getBytes(UTF_8), base + "/missing")),
                UTF_8));
    }
}
