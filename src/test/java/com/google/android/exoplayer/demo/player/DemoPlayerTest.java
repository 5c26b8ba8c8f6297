package com.google.android.exoplayer.demo.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.demo.DemoUtil;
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

@RunWith(RobolectricTestRunner.class)
public class DemoPlayerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Integer> infos = new ArrayList<>();
    private final List<Integer> states = new ArrayList<>();
    private final List<Exception> errors = new ArrayList<>();
    private final int[] videoSize = new int[2];
    private HttpServer server;
    private DemoPlayer player;

    @After
    public void tearDown() {
        if (player != null) {
            player.release();
        }
        if (server != null) {
            server.stop(0);
        }
    }

    private DemoPlayer newPlayer(DemoPlayer.RendererBuilder builder) {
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
        Files.write(file.toPath(), new byte[4096]);
        return file;
    }

    @Test
    public void defaultBuilderPreparesLocalFileWithItsExternalSubtitle() throws Exception {
        MediaHost.addStreamTracks(MediaHost.video("video/avc", 640, 360, 10000000L),
                MediaHost.audio("audio/mp4a-latm", 10000000L));
        MediaHost.addDecoder("video/avc");
        MediaHost.addDecoder("audio/mp4a-latm");
        Uri uri = Uri.fromFile(media("movie.mp4"));
        File subtitle = media("movie.srt");
        media("movie.nfo");
        media("other.srt");

        String[] subtitles = DemoUtil.scanExternalSubtitle(uri);
        assertArrayEquals(new String[] {subtitle.getPath()}, subtitles);
        DefaultRendererBuilder builder = new DefaultRendererBuilder(context, uri);
        builder.addExternalSubtitle(subtitles);
        newPlayer(builder).prepare();
        MediaHost.idleUntil(() -> states.contains(DemoPlayer.STATE_READY));

        assertEquals(List.of(3), infos);
        assertArrayEquals(new int[] {640, 360}, videoSize);
        MtkPlayerControl control = player.getMtkPlayerControl();
        assertEquals(10000, control.getDuration());
        assertEquals(1, control.getTrackCount(DemoPlayer.TYPE_VIDEO));
        assertEquals(1, control.getTrackCount(DemoPlayer.TYPE_AUDIO));
        assertEquals(1, control.getTrackCount(DemoPlayer.TYPE_TEXT));
        assertEquals("extsubtitle/srt", control.getTrackFormat(DemoPlayer.TYPE_TEXT, 0).mimeType);
        control.setSelectedTrack(DemoPlayer.TYPE_TEXT, -1);
        assertEquals(-1, control.getSelectedTrack(DemoPlayer.TYPE_TEXT));
        control.setSelectedTrack(DemoPlayer.TYPE_TEXT, 0);
        assertEquals(0, control.getSelectedTrack(DemoPlayer.TYPE_TEXT));
    }

    @Test
    public void codecFailureLeavesTheRendererOutOfTheNextPrepare() throws Exception {
        MediaHost.addStreamTracks(MediaHost.video("video/hevc", 640, 360, 10000000L),
                MediaHost.audio("audio/mp4a-latm", 10000000L));
        MediaHost.addDecoder("audio/mp4a-latm");
        newPlayer(new DefaultRendererBuilder(context, Uri.fromFile(media("movie.ts")))).prepare();
        MediaHost.idleUntil(() -> !errors.isEmpty());

        assertEquals(ExoPlaybackException.CODEC_ERROR_VIDEO,
                ((ExoPlaybackException) errors.get(0)).codecErrorType);
        assertArrayEquals(new boolean[] {true, false}, player.getRenderersUnsupported());
        player.prepare();
        MediaHost.idleUntil(() -> infos.contains(3));
        assertEquals(0, player.getTrackCount(DemoPlayer.TYPE_VIDEO));
        assertEquals(1, player.getTrackCount(DemoPlayer.TYPE_AUDIO));
    }

    private String startServer(int status) throws IOException {
        List<String> cookies = new ArrayList<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            exchange.getResponseHeaders().add("Set-Cookie", "seen=" + cookie);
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

    @Test
    public void extractorBuilderReadsHttpWithTheCallbacksCookies() throws Exception {
        MediaHost.addStreamTracks(MediaHost.audio("audio/mp4a-latm", 5000000L));
        MediaHost.addDecoder("audio/mp4a-latm");
        List<String> setCookies = new ArrayList<>();
        ExtractorRendererBuilder builder = new ExtractorRendererBuilder(context, "test-agent",
                Uri.parse(startServer(200)));
        builder.setHttpDataSourceCallback(new DefaultHttpDataSource.Callback() {
            @Override
            public void setCookie(String url, String[] value) {
                setCookies.add(value[0]);
            }

            @Override
            public String getCookie(String url) {
                return "session=1";
            }

            @Override
            public String getSSLPassword() {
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
        });
        newPlayer(builder).prepare();
        MediaHost.idleUntil(() -> infos.contains(3));

        assertEquals("seen=session=1", setCookies.get(0));
        assertEquals(1, player.getTrackCount(DemoPlayer.TYPE_AUDIO));
    }

    @Test
    public void unreadableSourceReachesOnError() throws Exception {
        newPlayer(new ExtractorRendererBuilder(context, "test-agent",
                Uri.parse(startServer(404)))).prepare();
        MediaHost.idleUntil(() -> !errors.isEmpty());

        assertTrue(errors.get(0).getCause() instanceof IOException);
        assertTrue(infos.isEmpty());
    }
}
