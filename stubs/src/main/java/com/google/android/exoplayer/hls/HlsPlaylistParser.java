/*
 * Stand-in for the customised ExoPlayer 1.x library's HlsPlaylistParser, which no registry serves.
 * It reads only the tracks that an HLS master playlist declares.
 */
package com.google.android.exoplayer.hls;

import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.util.ManifestFetcher;
import com.google.android.exoplayer.util.MimeTypes;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an HLS playlist into one track per codec of each EXT-X-STREAM-INF variant that names its
 * CODECS: the codec's sample MIME type, the variant's BANDWIDTH and, for video, its RESOLUTION. A
 * media playlist declares no tracks.
 */
public final class HlsPlaylistParser implements ManifestFetcher.Parser<List<MediaFormat>> {

    private static final Pattern BANDWIDTH = Pattern.compile("[:,]BANDWIDTH=(\\d+)");
    private static final Pattern RESOLUTION = Pattern.compile("RESOLUTION=(\\d+)x(\\d+)");
    private static final Pattern CODECS = Pattern.compile("CODECS=\"([^\"]*)\"");

    @Override
    public List<MediaFormat> parse(String url, InputStream inputStream) throws IOException {
        List<MediaFormat> formats = new ArrayList<>();
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            Matcher codecs = CODECS.matcher(line);
            if (!line.startsWith("#EXT-X-STREAM-INF:") || !codecs.find()) {
                continue;
            }
            Matcher bandwidth = BANDWIDTH.matcher(line);
            int bitrate = bandwidth.find() ? Integer.parseInt(bandwidth.group(1))
                    : MediaFormat.NO_VALUE;
            Matcher resolution = RESOLUTION.matcher(line);
            boolean hasResolution = resolution.find();
            for (String codec : codecs.group(1).split(",")) {
                String mimeType = MimeTypes.getMediaMimeType(codec.trim());
                boolean sized = hasResolution && mimeType != null && mimeType.startsWith("video/");
                formats.add(MediaFormat.createFormat(String.valueOf(formats.size()), mimeType,
                        bitrate, null,
                        sized ? Integer.parseInt(resolution.group(1)) : MediaFormat.NO_VALUE,
                        sized ? Integer.parseInt(resolution.group(2)) : MediaFormat.NO_VALUE));
            }
        }
        return formats;
    }
}
