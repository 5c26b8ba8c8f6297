/*
 * Runs the library end to end in one Robolectric test. It first registers a media file with
 * Robolectric's media shadows and with MediaHost: metadata, one frame, a duration, a video track,
 * an audio track and their decoders. It then uses the file as an app would. The metadata retriever
 * reads the registered values back. The default player and the exo player then prepare, play and
 * release in turn, and three com.mediatek.mmp players play and seek. Time moves only when the main
 * looper's clock is advanced. A local HTTP server streams the same file so that two of the mmp
 * players read it as a DLNA source, and it stays up until all three are done.
 */
package com.mediatek.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaDataSource;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemProperties;

import com.mediatek.MediaHost;
import com.mediatek.MtkMediaMetadataRetriever;
import com.mediatek.MtkMediaPlayer;
import com.mediatek.MtkTrackInfo;
import com.mediatek.dlna.object.ContentInputStream;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * The library's start: uses it on one media file as an app would. Robolectric is the host; the
 * host's part registers the file with its media shadows as a device would find it.
 * Run: mvn -q test -Dtest=Example -Dmedia=/path/to/file.mp4 [-Dmedia.durationMs=60000]
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        // Without -Dmedia the property is null and the File constructor throws
        // NullPointerException, so the test fails before anything is registered.
        String path = new File(System.getProperty("media")).getAbsolutePath();
        // Falls back to 60000 when the property is unset or is not a number.
        int durationMs = Integer.getInteger("media.durationMs", 60000);
        Context context = RuntimeEnvironment.getApplication();

        // The host's part: what a device finds in the file, and its decoders.
        DataSource source = DataSource.toDataSource(path);
        // Guessed from the extension alone, so a file with an unknown extension registers a null
        // MIME type.
        String mime = URLConnection.guessContentTypeFromName(path);
        ShadowMediaMetadataRetriever.addMetadata(source,
                MediaMetadataRetriever.METADATA_KEY_MIMETYPE, mime);
        ShadowMediaMetadataRetriever.addMetadata(source,
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        // Because this frame is registered for time 0, the retriever's getFrameAtTime(0, ...) call
        // below prints 320x180.
        ShadowMediaMetadataRetriever.addFrame(source, 0,
                Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888));
        // The second argument of MediaInfo is the preparation delay, so 0 lets prepare finish
        // without the clock being advanced.
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        // The durations are the millisecond value times 1000, done in long. For example, 3,000,000
        // ms times 1000 is 3,000,000,000, which would overflow an int.
        MediaHost.addStreamTracks(MediaHost.video("video/avc", 320, 180, durationMs * 1000L),
                MediaHost.audio("audio/mp4a-latm", durationMs * 1000L));
        MediaHost.addDecoder("video/avc");
        MediaHost.addDecoder("audio/mp4a-latm");
        // Registers the same duration under the key that DataSource.toDataSource gives for a null
        // MediaDataSource, alongside the file's own key.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource((MediaDataSource) null),
                new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        SystemProperties.set("mtk.inside", "1");

        // The app's part.
        MtkMediaMetadataRetriever retriever = new MtkMediaMetadataRetriever();
        retriever.setPlayerType(MtkMediaMetadataRetriever.PlayerType.NU_PLAYER);
        retriever.setDataSource(path);
        System.out.println("retriever mime: "
                + retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE));
        System.out.println("retriever duration: "
                + retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        // OPTION_CLOSEST_SYNC asks for the sync frame nearest to time 0.
        Bitmap frame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        System.out.println("retriever frame: "
                + (frame == null ? "none" : frame.getWidth() + "x" + frame.getHeight()));
        retriever.release();

        MtkMediaPlayer platform = new MtkMediaPlayer();
        platform.setOnSeekCompleteListener(mp -> System.out.println("platform seek complete at "
                + mp.getCurrentPosition()));
        platform.setDataSource(path);
        platform.prepare();
        platform.start();
        // The player only advances while the main looper's clock moves, so the position printed
        // next depends on this one second.
        idle(Duration.ofSeconds(1));
        System.out.println("platform duration " + platform.getDuration() + ", position "
                + platform.getCurrentPosition());
        // With the default 60000, this seeks to 30000.
        platform.seekTo(durationMs / 2);
        // Runs what is already posted on the main looper without moving the clock, which gives the
        // seek-complete listener above its chance to print.
        idle(Duration.ZERO);
        platform.pause();
        platform.stop();
        platform.release();

        MtkMediaPlayer exo = new MtkMediaPlayer(MtkMediaPlayer.PLAYER_ID_EXO_PLAYER);
        // A one-element array lets the lambda set the flag, since a captured local must be
        // effectively final.
        boolean[] prepared = new boolean[1];
        exo.setOnPreparedListener(mp -> prepared[0] = true);
        exo.setDataSource(context, Uri.fromFile(new File(path)));
        exo.prepareAsync();
        // prepareAsync returns at once, so the test waits here until the prepared listener has set
        // the flag.
        MediaHost.idleUntil(() -> prepared[0]);
        System.out.println("exo prepared, duration " + exo.getDuration());
        exo.start();
        idle(Duration.ofSeconds(1));
        System.out.println("exo position " + exo.getCurrentPosition());
        exo.setPlayMode(MtkMediaPlayer.PlayerSpeed.SPEED_FF_2X);
        System.out.println("exo play mode " + exo.getPlayMode());
        for (MtkTrackInfo track : exo.mtkGetTrackInfo()) {
            System.out.println("exo track " + track);
        }
        exo.release();

        // The native player over the device library, on the file and on a DLNA stream of it
        // that a media server on 127.0.0.1 serves.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The root context matches every path, so "/media" is answered with the whole file. The
        // DLNA header is added before sendResponseHeaders, which is the call that sends the
        // headers.
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().add("contentFeatures.dlna.org", "DLNA.ORG_OP=01");
            exchange.sendResponseHeaders(200, new File(path).length());
            Files.copy(Paths.get(path), exchange.getResponseBody());
            exchange.close();
        });
        server.start();
        // Port 0 at creation lets the system pick a free port, which is read back here to build
        // the URL.
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/media";
        com.mediatek.mmp.MtkMediaPlayer.DataSource dlna =
                new com.mediatek.mmp.MtkMediaPlayer.DataSource() {
            @Override
            public MtkMediaPlayer.DataSourceType getSourceType() {
                return MtkMediaPlayer.DataSourceType.SOURCE_TYPE_DLNA;
            }

            @Override
            public InputStream newInputStream() {
                try {
                    return new ContentInputStream(url);
                } catch (IOException e) {
                    // A stream that cannot be opened comes back as null rather than as an
                    // exception.
                    return null;
                }
            }

            @Override
            public boolean isSeekable() {
                return true;
            }

            @Override
            public long getSourceSize() {
                // Reports the local file's length, which is the same byte count the server sends.
                return new File(path).length();
            }
        };
        com.mediatek.mmp.MtkMediaPlayer onFile =
                new com.mediatek.mmp.MtkMediaPlayer(MtkMediaPlayer.PLAYER_ID_CMPB_PLAYER);
        onFile.setDataSource(path);
        play(onFile, "mmp native, file", durationMs);
        com.mediatek.mmp.MtkMediaPlayer onDlna =
                new com.mediatek.mmp.MtkMediaPlayer(MtkMediaPlayer.PLAYER_ID_CMPB_PLAYER);
        onDlna.setDataSource(dlna, context);
        play(onDlna, "mmp native, dlna", durationMs);
        com.mediatek.mmp.MtkMediaPlayer exoDlna =
                new com.mediatek.mmp.MtkMediaPlayer(MtkMediaPlayer.PLAYER_ID_EXO_PLAYER);
        exoDlna.setDataSource(dlna, context);
        play(exoDlna, "mmp exo, dlna", durationMs);
        // Stopped only after the last DLNA player is released, since both DLNA players read from
        // it. The argument 0 means stop without waiting for open exchanges.
        server.stop(0);
    }

    /**
     * Prepares the player asynchronously and waits for the prepared flag. It then plays for one
     * second of looper time, seeks to the middle, prints the duration and position, then stops and
     * releases the player, so every player passed in is unusable afterwards.
     */
    private static void play(com.mediatek.mmp.MtkMediaPlayer player, String name, int durationMs)
            throws Exception {
        boolean[] prepared = new boolean[1];
        player.setOnPreparedListener(mp -> prepared[0] = true);
        player.prepareAsync();
        MediaHost.idleUntil(() -> prepared[0]);
        player.start();
        idle(Duration.ofSeconds(1));
        player.seekTo(durationMs / 2);
        idle(Duration.ZERO);
        System.out.println(name + ": duration " + player.getDuration() + ", position "
                + player.getCurrentPosition());
        player.stop();
        player.release();
    }

    /**
     * Advances Robolectric's main looper clock by the given duration and runs the tasks that fall
     * due. Duration.ZERO runs only tasks that are already due.
     */
    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
