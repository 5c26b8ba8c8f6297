package com.mediatek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MtkMediaMetadataRetrieverTest {

    @Test
    public void plainAndRoutedPathsReachTheFrameworkRetriever() {
        String path = "/sdcard/movie.mp4";
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(path),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(path), 0,
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        ShadowMediaMetadataRetriever.addMetadata(
                DataSource.toDataSource("https://mtk://player_type=7" + path),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");

        MtkMediaMetadataRetriever plain = new MtkMediaMetadataRetriever();
        plain.setDataSource(path);
        assertEquals("1000", plain.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        assertNotNull(plain.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST));

        MtkMediaMetadataRetriever routed = new MtkMediaMetadataRetriever();
        routed.setPlayerType(MtkMediaMetadataRetriever.PlayerType.MTK_STREAM_PLAYER);
        routed.setDataSource(path);
        assertEquals("2000", routed.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

        assertThrows(IllegalArgumentException.class, () -> plain.getFrameAtTime(0, 4));
    }
}
