/*
 * Tests MtkMediaPlayer under Robolectric along three paths: a native player fed a file path
 * registered with ShadowMediaPlayer, a seekable stream source that the device pulls through the
 * player's private readStream and seekStream callbacks, and an exo player fed a DLNA stream or a
 * failing URL. Local HttpServer instances serve the DLNA and HTTP data. Callbacks land on the main
 * looper, so each test idles it before checking the shared events list. setUp must set the system
 * property before any player is built.
 */
package com.mediatek.mmp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemProperties;

import com.mediatek.MediaHost;
import com.mediatek.dlna.object.ContentInputStream;
import com.mediatek.MtkMediaPlayer.DataSourceType;
import com.mediatek.MtkMediaPlayer.PlayerSpeed;

import com.sun.net.httpserver.HttpServer;

import jcifs.smb.SmbFileInputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Robolectric supplies shadows for Looper, SystemProperties and MediaPlayer, so the tests can
 * drive the looper clock and inspect the device shadow.
 */
@RunWith(RobolectricTestRunner.class)
public class MtkMediaPlayerTest {

    /**
     * Each test's files are made here and deleted after that test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit builds a new instance for each test method, so this list starts empty in every test
     * and holds callbacks in the order they ran.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // A device has the property; without it the player takes itself for an emulator.
        SystemProperties.set("mtk.inside", "1");
    }

    /**
     * The listeners only append; nothing is recorded until the main looper runs the posted
     * callbacks, which is why each check follows an idle call.
     */
    private void listen(MtkMediaPlayer player) {
        player.setOnPreparedListener(mp -> events.add("prepared"));
        player.setOnSeekCompleteListener(mp -> events.add("seek"));
        player.setOnCompletionListener(mp -> events.add("completion"));
    }

    /**
     * Runs the main looper's tasks that fall due within the duration, moving its clock forward;
     * Duration.ZERO runs only the tasks already due.
     */
    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * Lets a source's opener be a lambda that throws IOException, which Supplier cannot.
     */
    interface StreamOpener {
        InputStream open() throws IOException;
    }

    /**
     * A caller's seekable stream source of the type and size; a stream that fails to open is
     * null.
     */
    private static MtkMediaPlayer.DataSource source(DataSourceType type, long size,
            StreamOpener opener) {
        // Each newInputStream call runs the opener again, so a counter inside the opener counts
        // every open.
        return new MtkMediaPlayer.DataSource() {
            @Override
            public DataSourceType getSourceType() {
                return type;
            }

            @Override
            public InputStream newInputStream() {
                try {
                    return opener.open();
                } catch (IOException e) {
                    // The refusing DLNA case in the stream test expects setDataSource to throw
                    // IOException when the stream cannot be opened.
                    return null;
                }
            }

            @Override
            public boolean isSeekable() {
                // Reporting seekable for every source lets the player seek within a stream and
                // reopen it.
                return true;
            }

            @Override
            public long getSourceSize() {
                return size;
            }
        };
    }

    @Test
    public void nativePathPlaysSeeksAndCompletes() throws Exception {
        String path = folder.newFile("clip.ts").getPath();
        // MediaInfo(5000, 0) gives a 5000 ms clip with no preparation delay; the shadow fails any
        // path that was never registered.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        MtkMediaPlayer player = new MtkMediaPlayer(com.mediatek.MtkMediaPlayer.PLAYER_ID_CMPB_PLAYER);
        listen(player);
        player.setDataSource(path);
        player.prepareAsync();
        // Runs the prepared callback, posted with no delay, without moving the clock.
        idle(Duration.ZERO);
        assertEquals(List.of("prepared"), events);
        assertEquals(5000, player.getDuration());
        player.start();
        // Seeking to 4000 of 5000 ms leaves 1000 ms, so idling 2 s below is enough to reach
        // completion.
        player.seekTo(4000);
        idle(Duration.ZERO);
        assertTrue(events.contains("seek"));
        idle(Duration.ofSeconds(2));
        assertTrue(events.contains("completion"));

        // The play mode is set after completion and read back.
        player.setPlayMode(PlayerSpeed.SPEED_SF_1_8X);
        assertEquals(PlayerSpeed.SPEED_SF_1_8X, player.getPlayMode());
        player.release();
    }

    @Test
    public void streamSourceIsPulledThroughTheStreamCallbacks() throws Exception {
        // 64 * 1024 = 65536 bytes from seed 1; the head is 0..4096 and the tail 61440..65536, so
        // the two reads can be told apart.
        byte[] data = new byte[64 * 1024];
        new Random(1).nextBytes(data);
        File file = folder.newFile("clip.mkv");
        Files.write(file.toPath(), data);
        // A one-element array lets the lambda increment a count that the test reads afterwards.
        int[] opened = new int[1];
        MtkMediaPlayer player = new MtkMediaPlayer(com.mediatek.MtkMediaPlayer.PLAYER_ID_CMPB_PLAYER);
        player.setDataSource(source(DataSourceType.SOURCE_TYPE_SAMBA, data.length, () -> {
            opened[0]++;
            return new SmbFileInputStream(file.getPath());
        }), RuntimeEnvironment.getApplication());
        player.prepare();

        // The device reads the head, then the tail from the end, then returns to the start,
        // which opens the stream again.
        ShadowMtkMediaPlayer device = Shadow.extract(player);
        assertArrayEquals(Arrays.copyOfRange(data, 0, 4096), device.streamHead);
        assertArrayEquals(Arrays.copyOfRange(data, data.length - 4096, data.length),
                device.streamTail);
        // Two opens: one for the head and tail reads, and one when the device goes back to the
        // start.
        assertEquals(2, opened[0]);
        // After a stop the device prepares again on a stream opened anew.
        player.stop();
        player.prepare();
        assertArrayEquals(Arrays.copyOfRange(data, 0, 4096), device.streamHead);
        player.release();

        // A stream may skip fewer bytes than asked: the position is where it stopped.
        player = new MtkMediaPlayer(com.mediatek.MtkMediaPlayer.PLAYER_ID_CMPB_PLAYER);
        // Each skip moves at most 1000 bytes, so a seek may stop short of its target.
        player.setDataSource(source(DataSourceType.SOURCE_TYPE_SAMBA, data.length,
                () -> new ByteArrayInputStream(data) {
                    @Override
                    public synchronized long skip(long n) {
                        return super.skip(Math.min(n, 1000));
                    }
                }), RuntimeEnvironment.getApplication());
        player.prepare();
        readStream(player, 4096);
        // Whatever position seekStream returns, the next 100 bytes read must be the data at that
        // position.
        int position = (int) seekStream(player, 3000);
        assertArrayEquals(Arrays.copyOfRange(data, position, position + 100),
                readStream(player, 100));
        player.release();

        // A DLNA source whose stream cannot be opened is refused.
        MtkMediaPlayer refusing =
                new MtkMediaPlayer(com.mediatek.MtkMediaPlayer.PLAYER_ID_CMPB_PLAYER);
        assertThrows(IOException.class, () -> refusing.setDataSource(source(
                DataSourceType.SOURCE_TYPE_DLNA, data.length, () -> {
                    throw new FileNotFoundException();
                }), RuntimeEnvironment.getApplication()));
        refusing.release();

        // A DLNA stream goes back by bytes from the current position.
        HttpServer server = serve(data);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/clip.mkv";
        player = new MtkMediaPlayer(com.mediatek.MtkMediaPlayer.PLAYER_ID_CMPB_PLAYER);
        player.setDataSource(source(DataSourceType.SOURCE_TYPE_DLNA, data.length,
                () -> new ContentInputStream(url)), RuntimeEnvironment.getApplication());
        player.prepare();
        // Going from 40000 back to 20000 is a backward seek, after which the 1000 bytes read must
        // be data[20000..21000].
        seekStream(player, 40000);
        seekStream(player, 20000);
        assertArrayEquals(Arrays.copyOfRange(data, 20000, 21000), readStream(player, 1000));
        player.release();
        server.stop(0);
    }

    /**
     * Calls the player's private seekStream reflectively, with the fixed int argument 1 and the
     * offset, and returns its long result.
     */
    private static long seekStream(MtkMediaPlayer player, long offset) {
        return ReflectionHelpers.callInstanceMethod(player, "seekStream",
                ClassParameter.from(int.class, 1), ClassParameter.from(long.class, offset));
    }

    /** What the player's readStream callback reads for the device. */
    private static byte[] readStream(MtkMediaPlayer player, int size) {
        // readStream returns the byte count and leaves the bytes in mStreamReadBuffer; copyOf cuts
        // the buffer to that count and throws if the count is negative.
        int read = ReflectionHelpers.callInstanceMethod(player, "readStream",
                ClassParameter.from(int.class, size));
        byte[] buffer = ReflectionHelpers.getField(player, "mStreamReadBuffer");
        return Arrays.copyOf(buffer, read);
    }

    /**
     * Serves data on 127.0.0.1 as a DLNA server that seeks by bytes, honouring Range: bytes=N-.
     */
    private static HttpServer serve(byte[] data) throws IOException {
        // Port 0 makes the system pick a free port; backlog 0 uses the default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            // Stripping every non-digit turns "bytes=20000-" into 20000; with no Range header the
            // whole body is sent from 0.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            // DLNA.ORG_OP=01 announces byte-range seeking, so the client seeks with Range
            // requests.
            exchange.getResponseHeaders().add("contentFeatures.dlna.org", "DLNA.ORG_OP=01");
            // A Range request gets 206 with the bytes from the offset; for from = 20000 that is
            // 65536 - 20000 = 45536 bytes.
            exchange.sendResponseHeaders(range == null ? 200 : 206, data.length - from);
            exchange.getResponseBody().write(data, from, data.length - from);
            exchange.close();
        });
        server.start();
        return server;
    }

    @Test
    public void exoPathPlaysADlnaStreamThroughTheSourceAdapter() throws Exception {
        // Both tracks last 10,000,000 µs; the exo player divides by 1000, giving the 10000 ms
        // duration checked below.
        MediaHost.addStreamTracks(MediaHost.video("video/avc", 640, 360, 10000000L),
                MediaHost.audio("audio/mp4a-latm", 10000000L));
        // Without a registered decoder, MediaCodecSelector.DEFAULT finds none for the MIME type
        // and returns null.
        MediaHost.addDecoder("video/avc");
        MediaHost.addDecoder("audio/mp4a-latm");
        byte[] data = new byte[64 * 1024];
        HttpServer server = serve(data);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/movie.ts";
        MtkMediaPlayer player = new MtkMediaPlayer(com.mediatek.MtkMediaPlayer.PLAYER_ID_EXO_PLAYER);
        listen(player);
        player.setDataSource(source(DataSourceType.SOURCE_TYPE_DLNA, data.length,
                () -> new ContentInputStream(url)), RuntimeEnvironment.getApplication());
        player.prepareAsync();
        // The exo player prepares its sources on a thread of its own, so the looper is idled until
        // the prepared event arrives.
        MediaHost.idleUntil(() -> events.contains("prepared"));
        assertEquals(10000, player.getDuration());

        player.start();
        // setPlayMode is expected to return 0 for a fast-forward speed while playing.
        assertEquals(0, player.setPlayMode(PlayerSpeed.SPEED_FF_4X));
        assertEquals(PlayerSpeed.SPEED_FF_4X, player.getPlayMode());
        player.release();
        server.stop(0);

        // A started player whose source fails to load, with no error listener, is not prepared
        // again: only a codec's failure is.
        AtomicInteger requests = new AtomicInteger();
        // Every request to this server is answered 404 and counted.
        HttpServer missing = MediaHost.serveNotFound(requests);
        player = new MtkMediaPlayer(com.mediatek.MtkMediaPlayer.PLAYER_ID_EXO_PLAYER);
        player.setDataSource("http://127.0.0.1:" + missing.getAddress().getPort() + "/movie.mpd");
        player.prepareAsync();
        // start comes right after prepareAsync, before the load has failed, so the player is
        // already started when the error arrives.
        player.start();
        // The MIME type's probe, then the manifest's load.
        MediaHost.assertRequests(2, requests);
        player.release();
        missing.stop(0);
    }
}
