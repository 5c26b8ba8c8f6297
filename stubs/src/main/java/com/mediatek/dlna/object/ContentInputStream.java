/*
 * Stand-in for the platform's DLNA client stream, which cannot be had. It reads the content over
 * java.net.HttpURLConnection and reports what the server's DLNA answer headers say. It keeps its
 * byte position, and seeks back by bytes with an HTTP Range request.
 */
package com.mediatek.dlna.object;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The content at a DLNA server's HTTP URL.
 */
public class ContentInputStream extends FilterInputStream {

    private final String url;
    private HttpURLConnection connection;
    /** The byte of the content that the next read of an array returns. */
    private long position;

    /**
     * Fails with an IOException when the server does not answer with the content.
     */
    public ContentInputStream(String url) throws IOException {
        super(null);
        this.url = url;
        in = open(null, null);
    }

    /** Opens the content with the request header name: value, when name is not null. */
    private InputStream open(String name, String value) throws IOException {
        HttpURLConnection opened = (HttpURLConnection) new URL(url).openConnection();
        if (name != null) {
            opened.setRequestProperty(name, value);
        }
        InputStream stream = opened.getInputStream();
        connection = opened;
        return stream;
    }

    private void reopen(String name, String value) throws IOException {
        HttpURLConnection previous = connection;
        in = open(name, value);
        previous.disconnect();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int read = super.read(b, off, len);
        if (read > 0) {
            position += read;
        }
        return read;
    }

    /**
     * Skips n bytes forward; a negative n opens the content again n bytes back, asking the server
     * through a Range request. Returns the bytes moved.
     */
    @Override
    public long skip(long n) throws IOException {
        if (n >= 0) {
            long skipped = super.skip(n);
            position += skipped;
            return skipped;
        }
        long target = Math.max(0, position + n);
        reopen("Range", "bytes=" + target + "-");
        long moved = target - position;
        position = target;
        return moved;
    }

    /**
     * How the content can be sought, from DLNA.ORG_OP of the server's contentFeatures.dlna.org:
     * 0 not at all, 1 by bytes, 2 by time, 3 by both.
     */
    public int getseektype() {
        String op = feature("DLNA.ORG_OP");
        if (op == null) {
            return 0;
        }
        return (op.charAt(0) == '1' ? 2 : 0) + (op.charAt(1) == '1' ? 1 : 0);
    }

    /**
     * Whether the server keeps the connection while the reader stalls: the connection-stalling
     * flag (bit 21) of DLNA.ORG_FLAGS.
     */
    public boolean getstallingsupport() {
        String flags = feature("DLNA.ORG_FLAGS");
        return flags != null && (Long.parseLong(flags.substring(0, 8), 16) & (1 << 21)) != 0;
    }

    private String feature(String name) {
        String features = connection.getHeaderField("contentFeatures.dlna.org");
        if (features != null) {
            for (String field : features.split(";")) {
                if (field.startsWith(name + "=")) {
                    return field.substring(name.length() + 1);
                }
            }
        }
        return null;
    }

    /**
     * Restarts the transfer at start seconds of the content, asking the server through
     * TimeSeekRange.dlna.org. pos is the caller's byte position for that point, which the stream
     * takes as its own; the server does not need it. Returns 0.
     */
    public int timeskip(long start, long pos) throws IOException {
        reopen("TimeSeekRange.dlna.org", "npt=" + start + "-");
        position = pos;
        return 0;
    }

    /**
     * Ends the transfer: a read under way fails.
     */
    public void abort() {
        connection.disconnect();
    }

    /**
     * What the server's last answer tells of the content.
     */
    public class MediaInfo {

        /**
         * The duration as "h:m:s", from the total of a TimeSeekRange.dlna.org answer
         * ("npt=10-20/120" or "npt=0:00:10.0-0:00:20.0/0:02:00.0"), or null when it has none.
         */
        public String getDuration() {
            String range = connection.getHeaderField("TimeSeekRange.dlna.org");
            if (range == null || !range.contains("/")) {
                return null;
            }
            String total = range.substring(range.indexOf('/') + 1).split(" ")[0];
            if (total.equals("*")) {
                return null;
            }
            double seconds = 0;
            for (String part : total.split(":")) {
                seconds = seconds * 60 + Double.parseDouble(part);
            }
            long s = (long) seconds;
            return s / 3600 + ":" + s / 60 % 60 + ":" + s % 60;
        }
    }
}
