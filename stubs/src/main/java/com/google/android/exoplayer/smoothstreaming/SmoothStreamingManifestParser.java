/*
 * Stand-in for the customised ExoPlayer 1.x library's SmoothStreamingManifestParser, which no
 * registry serves. It reads only the tracks that a SmoothStreaming manifest declares.
 */
package com.google.android.exoplayer.smoothstreaming;

import android.util.Xml;

import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.util.ManifestFetcher;
import com.google.android.exoplayer.util.MimeTypes;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a SmoothStreaming manifest into one track per QualityLevel: the sample MIME type of its
 * FourCC, its Bitrate, the Language of its StreamIndex and, in a video StreamIndex, its MaxWidth
 * and MaxHeight.
 */
public final class SmoothStreamingManifestParser
        implements ManifestFetcher.Parser<List<MediaFormat>> {

    @Override
    public List<MediaFormat> parse(String url, InputStream inputStream) throws IOException {
        List<MediaFormat> formats = new ArrayList<>();
        try {
            XmlPullParser xml = Xml.newPullParser();
            xml.setInput(inputStream, null);
            boolean video = false;
            String language = null;
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT;
                    event = xml.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("StreamIndex".equals(xml.getName())) {
                    video = "video".equals(xml.getAttributeValue(null, "Type"));
                    language = xml.getAttributeValue(null, "Language");
                } else if ("QualityLevel".equals(xml.getName())) {
                    formats.add(MediaFormat.createFormat(String.valueOf(formats.size()),
                            MimeTypes.getMediaMimeType(xml.getAttributeValue(null, "FourCC")),
                            getInt(xml, "Bitrate"), language,
                            video ? getInt(xml, "MaxWidth") : MediaFormat.NO_VALUE,
                            video ? getInt(xml, "MaxHeight") : MediaFormat.NO_VALUE));
                }
            }
        } catch (XmlPullParserException | NumberFormatException e) {
            throw new IOException(e);
        }
        return formats;
    }

    private static int getInt(XmlPullParser xml, String name) {
        String value = xml.getAttributeValue(null, name);
        return value == null ? MediaFormat.NO_VALUE : Integer.parseInt(value);
    }
}
