/*
 * Checks that the retriever looks up the framework retriever's data under the key it is expected
 * to use: the bare path, the path behind the stream-player prefix, a content descriptor, or the
 * content uri itself. Each test first registers metadata or frames on ShadowMediaMetadataRetriever
 * under one key, then sets the source and reads the value back, so the value read shows which key
 * was used. For a content uri, the descriptor is tried first, and the uri is used only when the
 * provider cannot open the file.
 */
package com.mediatek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MtkMediaMetadataRetrieverTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void plainAndRoutedPathsReachTheFrameworkRetriever() {
        // The duration and frame registered under the bare path are what a retriever with no
        // player type must find.
        String path = "/sdcard/movie.mp4";
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(path),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(path), 0,
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // The same path behind the stream-player prefix gets a different duration, 2000, so a
        // routed read that returned 1000 would show the prefix was not added.
        ShadowMediaMetadataRetriever.addMetadata(
                DataSource.toDataSource("https://mtk://player_type=7" + path),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");

        MtkMediaMetadataRetriever plain = new MtkMediaMetadataRetriever();
        plain.setDataSource(path);
        assertEquals("1000", plain.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        assertNotNull(plain.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST));

        MtkMediaMetadataRetriever routed = new MtkMediaMetadataRetriever();
        // The player type is set before the source, the order this test relies on for the prefixed
        // key to be used.
        routed.setPlayerType(MtkMediaMetadataRetriever.PlayerType.MTK_STREAM_PLAYER);
        routed.setDataSource(path);
        assertEquals("2000", routed.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

        // The frame at time 0 exists, so an IllegalArgumentException here can come only from the
        // option value 4.
        assertThrows(IllegalArgumentException.class, () -> plain.getFrameAtTime(0, 4));
    }

    @Test
    public void contentIsReadByItsDescriptorOrElseOnTheServerSide() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The provider from the player test opens any file of this machine by the uri's path, so
        // the temporary file can be opened as content.
        Robolectric.setupContentProvider(MtkMediaPlayerTest.MediaProvider.class, "media");
        File file = folder.newFile("movie.mp4");
        // Every opened descriptor maps to the key "descriptor", so the duration 3000 can only be
        // found if the retriever read the content through its descriptor.
        DataSource.setFileDescriptorTransform((descriptor, offset) -> "descriptor");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource("descriptor"),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        MtkMediaMetadataRetriever opened = new MtkMediaMetadataRetriever();
        opened.setDataSource(context, Uri.parse("content://media" + file.getPath()), null);
        assertEquals("3000", opened.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

        // Content that this side cannot open goes to the server side by its uri.
        String missing = "content://media" + file.getParent() + "/missing.mp4";
        // The file does not exist, so the provider's open throws FileNotFoundException, and only
        // the duration registered under the uri, 4000, can be found.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(missing),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        MtkMediaMetadataRetriever server = new MtkMediaMetadataRetriever();
        server.setDataSource(context, Uri.parse(missing), null);
        assertEquals("4000", server.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
    }
}
