package com.mediatek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Every MediaPlayer made during these tests answers invoke and setDataSource through
 * DeviceMediaPlayerShadow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceMediaPlayerShadow.class)
public class MtkMediaPlayerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Callbacks of the player under test in arrival order, such as "prepared", "seek" or "error"
     * followed by the what code.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // The shadow's lists and play mode are static, so without this a test would see requests,
        // headers and tracks left by an earlier test.
        DeviceMediaPlayerShadow.reset();
    }

    /**
     * Writes 4096 zero bytes so that the provider and the players have a real, non-empty file to
     * open.
     */
    private File media(String name) throws Exception {
        File file = folder.newFile(name);
        Files.write(file.toPath(), new byte[4096]);
        return file;
    }

    /**
     * Attaches all five listeners at once; a test that needs fewer events still gets them all.
     */
    private void listen(MtkMediaPlayer player) {
        player.setOnPreparedListener(mp -> events.add("prepared"));
        player.setOnSeekCompleteListener(mp -> events.add("seek"));
        player.setOnCompletionListener(mp -> events.add("completion"));
        player.setOnErrorListener((mp, what, extra) -> events.add("error " + what));
        player.setOnInfoListener((mp, what, extra) -> events.add("info " + what));
    }

    @Test
    public void platformPathPlaysSeeksAndCompletes() throws Exception {
        String path = media("clip.mp4").getPath();
        // The shadow reports a 5000 ms duration with no preparation delay; after the seek to 4000,
        // the remaining 1000 ms pass within the two seconds idled below, so completion arrives.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        MtkMediaPlayer player = new MtkMediaPlayer();
        listen(player);
        player.setDataSource(path);
        player.prepare();
        assertEquals(5000, player.getDuration());
        player.start();
        player.seekTo(4000);
        // The seek completion shows in events only after the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.contains("seek"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(events.contains("completion"));
        player.release();
    }

    @Test
    public void deviceExtensionsGoThroughInvoke() throws Exception {
        // A player made for the device stream player reaches the device through invoke.
        MtkMediaPlayer player = new MtkMediaPlayer(MtkMediaPlayer.PLAYER_ID_MTK_STREAM_PLAYER);
        // The shadow stores the mode and replies 1; exactly one request, code 0x2000, must have
        // been sent, and getPlayMode must then give back the same speed.
        assertEquals(1, player.setPlayMode(MtkMediaPlayer.PlayerSpeed.SPEED_FF_4X));
        assertEquals(List.of(0x2000), DeviceMediaPlayerShadow.requests);
        assertEquals(MtkMediaPlayer.PlayerSpeed.SPEED_FF_4X, player.getPlayMode());

        // The audio index counts audio tracks only: index 0 is the first audio track.
        DeviceMediaPlayerShadow.tracks.add(new String[] {"1", "video/avc", "und"});
        // The shadow writes each entry as a track record of type, MIME type and language; the two
        // type-2 entries are audio, so audio index 1 skips the video track and lands on the second
        // audio entry.
        DeviceMediaPlayerShadow.tracks.add(new String[] {"2", "audio/eac3-stereo", "eng"});
        DeviceMediaPlayerShadow.tracks.add(new String[] {"2", "audio/ac3-stereo", "fre"});
        assertEquals("audio/ac3-stereo", player.getAudioCodecType(1));
        assertEquals("audio/eac3-stereo", player.getAudioCodecType(0));
        assertEquals(2, player.checkCurrentAudioStreamIsDolby());

        // Content given by uri goes to the player with a placeholder header map.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        String path = media("clip.ts").getPath();
        // The stream player gives the platform player the uri's file path behind the prefix, so
        // the media info is registered under that key.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://mtk://player_type=7" + path),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        player.setDataSource(context, Uri.parse("content://media" + path), null);
        // The placeholder map is the first and only header map recorded so far.
        assertEquals(List.of(Map.of("fake", "fake")), DeviceMediaPlayerShadow.headers);
        // Other player types give the platform player the content's descriptor.
        DataSource.setFileDescriptorTransform((descriptor, offset) -> "descriptor");
        // Every descriptor maps to "descriptor", so a duration of 3000 shows the platform player
        // read the content through its descriptor.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("descriptor"),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        // A player made with no id takes the platform path.
        MtkMediaPlayer platform = new MtkMediaPlayer();
        platform.setDataSource(context, Uri.parse("content://media" + path), null);
        platform.prepare();
        assertEquals(3000, platform.getDuration());
        platform.release();

        // An http uri cannot be opened here: the server side gets the web interface's headers.
        player.reset();
        // The web interface gives cookie "seen=1" and user agent "test-agent", which must arrive
        // as the Cookie and User-Agent headers.
        player.setWebInterface(webInterface(null, "seen=1"));
        String url = "http://127.0.0.1/clip.ts";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://mtk://player_type=7" + url),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        player.setDataSource(context, Uri.parse(url));
        // Index 1, because the content uri above recorded the placeholder map at index 0 and reset
        // does not clear the shadow's lists.
        assertEquals(Map.of("User-Agent", "test-agent", "Cookie", "seen=1"),
                DeviceMediaPlayerShadow.headers.get(1));

        // The request names the kind of DivX DRM info, whose reply layouts differ.
        MtkMediaPlayer.DivxDrmInfoType basic = MtkMediaPlayer.DivxDrmInfoType.DIVX_DRM_BASIC;
        // The shadow answers a basic request with the ints 1, 2, 3, so a use limit of 3 means it
        // is read from the third int.
        assertEquals(3, player.getDivxDRMInfo(basic, 0).u1UseLimit);
        MtkMediaPlayer.DivxDrmInfoType registration =
                MtkMediaPlayer.DivxDrmInfoType.DIVX_DRM_REGISTRATION;
        // A registration reply is the ints 1 to 13, so the last code element, index 12, holds 13
        // only if all 13 ints are read in order.
        assertEquals(13, player.getDivxDRMInfo(registration, 0).registrationCode[12]);
    }

    /** A web interface that sends the cookie and records the ones it is given into cookies. */
    private static MtkMediaPlayer.WebInterface webInterface(List<String> cookies, String cookie) {
        return new MtkMediaPlayer.WebInterface() {
            @Override
            public void setCookie(String url, String value) {
                cookies.add(value);
            }

            @Override
            public String getCookie(String url) {
                return cookie;
            }

            @Override
            public String getUserAgent() {
                return "test-agent";
            }
        };
    }

    /**
     * Opens the files of this machine for content://media uris.
     */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(uri.getPath()),
                    ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args,
                String sortOrder) {
            // The tests only open files, so the other operations return null or 0.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void exoPathPlaysLocalFileWithItsSubtitle() throws Exception {
        // Both tracks last 10000000 µs, so the duration read back after prepare is 10000 ms.
        MediaHost.addStreamTracks(MediaHost.video("video/avc", 640, 360, 10000000L),
                MediaHost.audio("audio/mp4a-latm", 10000000L));
        // The engine needs a decoder for each MIME type to build its renderers.
        MediaHost.addDecoder("video/avc");
        MediaHost.addDecoder("audio/mp4a-latm");
        File movie = media("movie.mp4");
        // The subtitle file is given separately from the movie and becomes the third, text track.
        String subtitle = media("movie.srt").getPath();
        MtkMediaPlayer player = new MtkMediaPlayer(MtkMediaPlayer.PLAYER_ID_EXO_PLAYER);
        listen(player);
        player.setDataSource(context, Uri.fromFile(movie));
        player.setSubtitleDataSource(subtitle);
        // Preparing runs on the player's threads, so the main looper is run until the prepared
        // callback arrives.
        player.prepareAsync();
        MediaHost.idleUntil(() -> events.contains("prepared"));
        assertEquals(10000, player.getDuration());

        player.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // At normal speed one second of looper time moves the position from 0 to 1000 ms.
        assertEquals(1000, player.getCurrentPosition());
        player.pause();
        player.seekTo(5000);
        MediaHost.idleUntil(() -> events.contains("seek"));
        assertEquals(5000, player.getCurrentPosition());
        // On this path setPlayMode returns 0, where the stream player above returned 1.
        assertEquals(0, player.setPlayMode(MtkMediaPlayer.PlayerSpeed.SPEED_FF_2X));
        assertEquals(MtkMediaPlayer.PlayerSpeed.SPEED_FF_2X, player.getPlayMode());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // From 5000, one second at 2x adds 2000, giving 7000, so after a speed is set the position
        // advances even though pause was called.
        assertEquals(7000, player.getCurrentPosition());

        // Tracks are numbered video, audio, then text: the subtitle beside the movie is 2.
        assertEquals(3, player.mtkGetTrackInfo().length);
        // The subtitle given beside the movie is typed as an external subtitle, not as timed text.
        assertEquals(MtkTrackInfo.MEDIA_TRACK_TYPE_EXT_SUBTITLE,
                player.mtkGetTrackInfo()[2].getTrackType());
        player.selectTrack(2);
        assertEquals(2, player.getSelectedTrack(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT));
        // Setting subtitle track 255 succeeds and leaves no timed-text track selected, so
        // getSelectedTrack gives -1.
        assertTrue(player.setSubtitleTrack(255));
        assertEquals(-1, player.getSelectedTrack(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT));
        player.release();
    }

    /**
     * The server's MIME type picks the builder: each manifest below is read only by its own.
     */
    @Test
    public void exoPathPicksTheBuilderByTheServersMimeType() throws Exception {
        MediaHost.addDecoder("video/avc");
        MediaHost.addDecoder("audio/mp4a-latm");
        // Each path maps to a MIME type and a manifest with one audio stream, so one track after
        // prepare shows that manifest was parsed.
        Map<String, String[]> streams = Map.of(
                "/dash", new String[] {"application/dash+xml", "<MPD><Period><AdaptationSet"
                        + " mimeType=\"audio/mp4\" codecs=\"mp4a.40.2\"><Representation/>"
                        + "</AdaptationSet></Period></MPD>"},
                "/smooth", new String[] {"application/vnd.ms-sstr+xml", "<SmoothStreamingMedia>"
                        + "<StreamIndex Type=\"audio\"><QualityLevel FourCC=\"AACL\"/>"
                        + "</StreamIndex></SmoothStreamingMedia>"},
                "/hls", new String[] {"application/vnd.apple.mpegurl", "#EXTM3U\n"
                        + "#EXT-X-STREAM-INF:BANDWIDTH=800000,CODECS=\"mp4a.40.2\"\na.m3u8\n"});
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every response also sets the cookie "seen=1", which the web interface records through
        // setCookie.
        server.createContext("/", exchange -> {
            String[] stream = streams.get(exchange.getRequestURI().getPath());
            byte[] body = stream[1].getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", stream[0]);
            exchange.getResponseHeaders().add("Set-Cookie", "seen=1");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        List<String> cookies = new ArrayList<>();
        for (String path : streams.keySet()) {
            // Cleared so that the prepared event of an earlier player cannot satisfy the wait for
            // this one.
            events.clear();
            MtkMediaPlayer player = new MtkMediaPlayer(MtkMediaPlayer.PLAYER_ID_EXO_PLAYER);
            listen(player);
            player.setWebInterface(webInterface(cookies, null));
            player.setDataSource(context, Uri.parse("http://127.0.0.1:"
                    + server.getAddress().getPort() + path));
            player.prepareAsync();
            MediaHost.idleUntil(() -> events.contains("prepared"));
            // The path is the assertion message, so a failure names which stream type broke.
            assertEquals(path, 1, player.mtkGetTrackInfo().length);
            player.release();
        }
        server.stop(0);
        // The web interface's cookie callback reaches the builders' manifest loads.
        assertEquals(List.of("seen=1", "seen=1", "seen=1"), cookies);

        // A source that fails to load, with no error listener, is not prepared again: only a
        // codec's failure is.
        AtomicInteger requests = new AtomicInteger();
        // Every request is answered with 404 and counted.
        HttpServer missing = MediaHost.serveNotFound(requests);
        MtkMediaPlayer player = new MtkMediaPlayer(MtkMediaPlayer.PLAYER_ID_EXO_PLAYER);
        player.setDataSource(context, Uri.parse("http://127.0.0.1:"
                + missing.getAddress().getPort() + "/movie.mpd"));
        // No listeners are set, so the load failure reaches no error listener.
        player.prepareAsync();
        // The MIME type's probe, then the manifest's load.
        MediaHost.assertRequests(2, requests);
        player.release();
        missing.stop(0);
    }
}
