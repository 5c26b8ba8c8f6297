/*
 * Checks how MtkTrackInfo derives its track type and fields from an engine MediaFormat, from null
 * sources, and from a Parcel. The engine cases differ only in MIME type, so the expected type can
 * come only from that string's prefix. The parcel cases write fields in the order the CREATOR must
 * read them, so a reader with another order would mix up the strings or flags.
 */
package com.mediatek;

import static org.junit.Assert.assertEquals;

import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MtkTrackInfoTest {

    /**
     * Every format is a text format in "eng"; only the MIME type changes between calls.
     */
    private static MtkTrackInfo fromEngine(String mime) {
        return new MtkTrackInfo(com.google.android.exoplayer.MediaFormat.createTextFormat(
                null, mime, 0, -2L, "eng"));
    }

    @Test
    public void engineFormatGivesTrackTypeByMimePrefix() {
        assertEquals(MtkTrackInfo.MEDIA_TRACK_TYPE_VIDEO, fromEngine("video/avc").getTrackType());
        assertEquals(MtkTrackInfo.MEDIA_TRACK_TYPE_AUDIO, fromEngine("audio/mp4a-latm").getTrackType());
        assertEquals(MtkTrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT, fromEngine("text/vtt").getTrackType());
        assertEquals(MtkTrackInfo.MEDIA_TRACK_TYPE_EXT_SUBTITLE,
                fromEngine("extsubtitle/srt").getTrackType());
        // This MIME type has none of the video, audio, text or extsubtitle prefixes, so it is
        // unknown.
        assertEquals(MtkTrackInfo.MEDIA_TRACK_TYPE_UNKNOWN,
                fromEngine("application/ttml+xml").getTrackType());
        assertEquals("eng", fromEngine("audio/mp4a-latm").getLanguage());
        // The two constructors differ on null: a null engine format gives -1, a null platform
        // TrackInfo gives MEDIA_TRACK_TYPE_UNKNOWN.
        assertEquals(-1, new MtkTrackInfo((com.google.android.exoplayer.MediaFormat) null).getTrackType());
        assertEquals(MtkTrackInfo.MEDIA_TRACK_TYPE_UNKNOWN,
                new MtkTrackInfo((MediaPlayer.TrackInfo) null).getTrackType());
    }

    @Test
    public void parcelIsReadInWriterOrder() {
        Parcel external = Parcel.obtain();
        // External subtitle layout: type, MIME type, language, then the url.
        external.writeInt(MtkTrackInfo.MEDIA_TRACK_TYPE_EXT_SUBTITLE);
        external.writeString("text/srt");
        external.writeString("fre");
        external.writeString("/sdcard/movie.srt");
        // Rewinds to the start so the CREATOR reads from the first field written.
        external.setDataPosition(0);
        MtkTrackInfo ext = MtkTrackInfo.CREATOR.createFromParcel(external);
        assertEquals("/sdcard/movie.srt", ext.getUrl());
        assertEquals("fre", ext.getLanguage());

        Parcel subtitle = Parcel.obtain();
        // Subtitle layout: type, MIME type, language, then the autoselect, default and forced ints
        // in that order.
        subtitle.writeInt(MtkTrackInfo.MEDIA_TRACK_TYPE_SUBTITLE);
        subtitle.writeString("text/vtt");
        subtitle.writeString("ger");
        subtitle.writeInt(1);
        subtitle.writeInt(0);
        // The values 1, 0, 1 differ at the middle field, so reading default in another place would
        // fail the checks.
        subtitle.writeInt(1);
        subtitle.setDataPosition(0);
        MediaFormat format = MtkTrackInfo.CREATOR.createFromParcel(subtitle).getFormat();
        assertEquals(1, format.getInteger(MediaFormat.KEY_IS_AUTOSELECT));
        assertEquals(0, format.getInteger(MediaFormat.KEY_IS_DEFAULT));
        assertEquals(1, format.getInteger(MediaFormat.KEY_IS_FORCED_SUBTITLE));
    }
}
