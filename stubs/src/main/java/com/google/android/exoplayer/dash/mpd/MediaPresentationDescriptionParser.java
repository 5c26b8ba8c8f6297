/*
 * Stand-in for the customised ExoPlayer 1.x library's MediaPresentationDescriptionParser, which no
 * registry serves. It reads only the tracks that a DASH manifest declares.
 */
package com.google.android.exoplayer.dash.mpd;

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
 * Reads a DASH manifest (MPD) into one track per Representation: the sample MIME type of its
 * codecs (its mimeType when the codecs are not known), its bandwidth, width and height, and the
 * language of its AdaptationSet. A Representation takes mimeType and codecs from its
 * AdaptationSet when it has none of its own.
 */
public final class MediaPresentationDescriptionParser
        implements ManifestFetcher.Parser<List<MediaFormat>> {

    @Override
    public List<MediaFormat> parse(String url, InputStream inputStream) throws IOException {
        List<MediaFormat> formats = new ArrayList<>();
        try {
            XmlPullParser xml = Xml.newPullParser();
            xml.setInput(inputStream, null);
            String setMimeType = null;
            String setCodecs = null;
            String language = null;
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT;
                    event = xml.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("AdaptationSet".equals(xml.getName())) {
                    setMimeType = xml.getAttributeValue(null, "mimeType");
                    setCodecs = xml.getAttributeValue(null, "codecs");
                    language = xml.getAttributeValue(null, "lang");
                } else if ("Representation".equals(xml.getName())) {
                    String mimeType = xml.getAttributeValue(null, "mimeType");
                    String codecs = xml.getAttributeValue(null, "codecs");
                    String sampleMimeType = MimeTypes.getMediaMimeType(
                            codecs != null ? codecs : setCodecs);
                    if (sampleMimeType == null) {
                        sampleMimeType = mimeType != null ? mimeType : setMimeType;
                    }
                    formats.add(MediaFormat.createFormat(String.valueOf(formats.size()),
                            sampleMimeType, getInt(xml, "bandwidth"), language,
                            getInt(xml, "width"), getInt(xml, "height")));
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
