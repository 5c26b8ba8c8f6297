package com.google.android.exoplayer.demo;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Utility methods for the demo player.
 */
public class DemoUtil {

    private DemoUtil() {
    }

    /**
     * Maps the extension of an external subtitle file, with its dot (".srt"), to the MIME type of
     * its track. The types start with "extsubtitle", which MtkTrackInfo maps to an external
     * subtitle track. Returns null for an extension no parser covers.
     */
    public static String getSubtitleMimeType(String extension) {
        switch (extension.toLowerCase(Locale.US)) {
            case ".srt":
                return "extsubtitle/srt";
            case ".ssa":
                return "extsubtitle/ssa";
            case ".ass":
                return "extsubtitle/ass";
            case ".smi":
            case ".sami":
                return "extsubtitle/smi";
            case ".sub":
                return "extsubtitle/sub";
            case ".txt":
                return "extsubtitle/txt";
            case ".idx":
                return "extsubtitle/vobsub";
            case ".sup":
                return "extsubtitle/pgs";
            default:
                return null;
        }
    }

    /**
     * Returns the paths of the subtitle files beside the media that share its base name, such as
     * "/x/movie.srt" for "/x/movie.mp4". Empty when there are none.
     */
    public static String[] scanExternalSubtitle(Uri media) {
        List<String> paths = new ArrayList<>();
        File mediaFile = new File(media.getPath());
        String name = mediaFile.getName();
        String baseName = name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
        File[] files = mediaFile.getAbsoluteFile().getParentFile().listFiles();
        if (files != null) {
            for (File file : files) {
                String fileName = file.getName();
                int dot = fileName.lastIndexOf('.');
                if (dot > 0 && fileName.substring(0, dot).equals(baseName) && file.isFile()
                        && getSubtitleMimeType(fileName.substring(dot)) != null) {
                    paths.add(file.getPath());
                }
            }
        }
        return paths.toArray(new String[0]);
    }

    /**
     * Posts data to url as application/octet-stream, or with the content type and other request
     * properties given, and returns the body of the response. An error status fails with an
     * IOException.
     */
    public static byte[] executePost(String url, byte[] data, Map<String, String> requestProperties)
            throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            if (requestProperties != null) {
                for (Map.Entry<String, String> property : requestProperties.entrySet()) {
                    connection.setRequestProperty(property.getKey(), property.getValue());
                }
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(data);
            }
            try (InputStream in = connection.getInputStream()) {
                return in.readAllBytes();
            }
        } finally {
            connection.disconnect();
        }
    }
}
