/*
 * Stand-in for the customised ExoPlayer 1.x library's ManifestFetcher, which no registry serves.
 * It loads a manifest once through a DataSource and hands it to a Parser.
 */
package com.google.android.exoplayer.util;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.DataSpec;
import com.google.android.exoplayer.upstream.Loader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the manifest at a url on a Loader and reports it, or the error, on a looper's thread.
 */
public class ManifestFetcher<T> {

    /**
     * Reads a manifest.
     */
    public interface Parser<T> {
        T parse(String url, InputStream inputStream) throws IOException;
    }

    public interface ManifestCallback<T> {
        void onSingleManifest(T manifest);

        void onSingleManifestError(IOException e);
    }

    private final String manifestUrl;
    private final DataSource dataSource;
    private final Parser<T> parser;
    private final ManifestLoadable loadable = new ManifestLoadable();

    public ManifestFetcher(String manifestUrl, DataSource dataSource, Parser<T> parser) {
        this.manifestUrl = manifestUrl;
        this.dataSource = dataSource;
        this.parser = parser;
    }

    /**
     * Starts the one load of this fetcher.
     */
    public void singleLoad(Looper callbackLooper, final ManifestCallback<T> callback) {
        final Handler handler = new Handler(callbackLooper);
        new Loader("Loader:Manifest").startLoading(loadable, new Loader.Callback() {
            @Override
            public void onLoadCompleted(Loader.Loadable completed) {
                handler.post(() -> {
                    if (!loadable.isLoadCanceled()) {
                        callback.onSingleManifest(loadable.result);
                    }
                });
            }

            @Override
            public void onLoadCanceled(Loader.Loadable canceled) {
            }

            @Override
            public void onLoadError(Loader.Loadable failed, final IOException e) {
                handler.post(() -> {
                    if (!loadable.isLoadCanceled()) {
                        callback.onSingleManifestError(e);
                    }
                });
            }
        });
    }

    /**
     * Stops the load; neither its manifest nor its error is reported after this.
     */
    public void cancel() {
        loadable.cancelLoad();
    }

    private final class ManifestLoadable implements Loader.Loadable {
        private volatile boolean canceled;
        private T result;

        @Override
        public void cancelLoad() {
            canceled = true;
        }

        @Override
        public boolean isLoadCanceled() {
            return canceled;
        }

        @Override
        public void load() throws IOException {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            dataSource.open(new DataSpec(Uri.parse(manifestUrl)));
            try {
                int read;
                while (!canceled && (read = dataSource.read(buffer, 0, buffer.length)) != -1) {
                    data.write(buffer, 0, read);
                }
            } finally {
                dataSource.close();
            }
            result = parser.parse(manifestUrl, new ByteArrayInputStream(data.toByteArray()));
        }
    }
}
