/*
 * Stand-in for the customised ExoPlayer 1.x library's DefaultHttpDataSource, which no registry
 * serves. It reads over java.net.HttpURLConnection and keeps cookies through its Callback; it sets
 * up no client certificate.
 */
package com.google.android.exoplayer.upstream;

import android.text.TextUtils;

import com.google.android.exoplayer.util.Predicate;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * A DataSource over http and https.
 */
public class DefaultHttpDataSource implements DataSource {

    /**
     * Keeps the cookies of the application's web session, and names its client key store.
     */
    public interface Callback {
        void setCookie(String url, String[] value);

        String getCookie(String url);

        String getSSLPassword();

        String getSSLKeyStorePath();

        String getSSLKeyPath();
    }

    private final String userAgent;
    private final Predicate<String> contentTypePredicate;
    private final TransferListener listener;
    private final int connectTimeoutMillis;
    private final int readTimeoutMillis;
    private final Callback callback;
    private HttpURLConnection connection;
    private InputStream inputStream;

    /**
     * HttpURLConnection never follows a redirect to another protocol, which is what a false
     * allowCrossProtocolRedirects asks for.
     */
    public DefaultHttpDataSource(String userAgent, Predicate<String> contentTypePredicate,
            TransferListener listener, int connectTimeoutMillis, int readTimeoutMillis,
            boolean allowCrossProtocolRedirects, Callback callback) {
        this.userAgent = userAgent;
        this.contentTypePredicate = contentTypePredicate;
        this.listener = listener;
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
        this.callback = callback;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        String url = dataSpec.uri.toString();
        connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(connectTimeoutMillis);
        connection.setReadTimeout(readTimeoutMillis);
        connection.setRequestProperty("User-Agent", userAgent);
        if (callback != null && !TextUtils.isEmpty(callback.getCookie(url))) {
            connection.setRequestProperty("Cookie", callback.getCookie(url));
        }
        // When the server ignores Range and answers 200 with the whole body, ExoPlayer's source
        // skips up to the position; this stub reads from the start.
        if (dataSpec.position != 0 || dataSpec.length != DataSpec.LENGTH_UNBOUNDED) {
            String range = "bytes=" + dataSpec.position + "-";
            if (dataSpec.length != DataSpec.LENGTH_UNBOUNDED) {
                range += dataSpec.position + dataSpec.length - 1;
            }
            connection.setRequestProperty("Range", range);
        }
        int responseCode = connection.getResponseCode();
        if (responseCode < 200 || responseCode > 299) {
            close();
            // A plain IOException; ExoPlayer throws an InvalidResponseCodeException, which carries
            // the code and the headers.
            throw new IOException("Response code " + responseCode + " for " + url);
        }
        if (contentTypePredicate != null
                && !contentTypePredicate.evaluate(connection.getContentType())) {
            close();
            throw new IOException("Invalid content type " + connection.getContentType());
        }
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            if (callback != null && "Set-Cookie".equalsIgnoreCase(header.getKey())) {
                callback.setCookie(url, header.getValue().toArray(new String[0]));
            }
        }
        inputStream = connection.getInputStream();
        if (listener != null) {
            listener.onTransferStart();
        }
        return connection.getContentLengthLong();
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        // Reads on to the stream's end; ExoPlayer's source returns -1 once the spec's length is
        // read.
        int read = inputStream.read(buffer, offset, readLength);
        if (read > 0 && listener != null) {
            listener.onBytesTransferred(read);
        }
        return read;
    }

    @Override
    public void close() throws IOException {
        try {
            if (inputStream != null) {
                inputStream.close();
                if (listener != null) {
                    listener.onTransferEnd();
                }
            }
        } finally {
            inputStream = null;
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }
        }
    }
}
