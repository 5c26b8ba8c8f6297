package com.mediatek.example;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.mediatek.MtkMediaMetadataRetriever;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.URLConnection;

/**
 * The library's start: uses it on one media file as an app would. Robolectric is the host; the
 * host's part registers the file with its media shadows as a device would find it.
 * Run: mvn -q test -Dtest=Example -Dmedia=/path/to/file.mp4 [-Dmedia.durationMs=60000]
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        String path = new File(System.getProperty("media")).getAbsolutePath();
        int durationMs = Integer.getInteger("media.durationMs", 60000);

        // The host's part.
        DataSource source = DataSource.toDataSource(path);
        String mime = URLConnection.guessContentTypeFromName(path);
        ShadowMediaMetadataRetriever.addMetadata(source,
                MediaMetadataRetriever.METADATA_KEY_MIMETYPE, mime);
        ShadowMediaMetadataRetriever.addMetadata(source,
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        ShadowMediaMetadataRetriever.addFrame(source, 0,
                Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888));

        // The app's part.
        MtkMediaMetadataRetriever retriever = new MtkMediaMetadataRetriever();
        retriever.setPlayerType(MtkMediaMetadataRetriever.PlayerType.NU_PLAYER);
        retriever.setDataSource(path);
        System.out.println("retriever mime: "
                + retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE));
        System.out.println("retriever duration: "
                + retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        Bitmap frame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        System.out.println("retriever frame: "
                + (frame == null ? "none" : frame.getWidth() + "x" + frame.getHeight()));
        retriever.release();
    }
}
