/*
 * Stand-in for the customised ExoPlayer 1.x library's Loader, which no registry serves.
 */
package com.google.android.exoplayer.upstream;

import java.io.IOException;

/**
 * Runs one Loadable at a time on a thread of its own and reports how it ended on that thread.
 */
public final class Loader {

    public interface Loadable {
        void cancelLoad();

        boolean isLoadCanceled();

        void load() throws IOException, InterruptedException;
    }

    public interface Callback {
        void onLoadCompleted(Loadable loadable);

        void onLoadCanceled(Loadable loadable);

        void onLoadError(Loadable loadable, IOException e);
    }

    private final String threadName;
    private Loadable current;
    private Thread thread;

    public Loader(String threadName) {
        this.threadName = threadName;
    }

    /**
     * A second start while loading runs both loads; ExoPlayer's Loader throws
     * IllegalStateException.
     */
    public synchronized void startLoading(final Loadable loadable, final Callback callback) {
        current = loadable;
        thread = new Thread(threadName) {
            @Override
            public void run() {
                IOException error = null;
                // An unchecked exception from load gets no callback here; ExoPlayer reports it
                // through onLoadError.
                try {
                    loadable.load();
                } catch (IOException e) {
                    error = e;
                } catch (InterruptedException e) {
                    // Canceled while waiting.
                }
                synchronized (Loader.this) {
                    if (current == loadable) {
                        current = null;
                    }
                }
                if (loadable.isLoadCanceled()) {
                    callback.onLoadCanceled(loadable);
                } else if (error != null) {
                    callback.onLoadError(loadable, error);
                } else {
                    callback.onLoadCompleted(loadable);
                }
            }
        };
        thread.start();
    }

    public synchronized void cancelLoading() {
        if (current != null) {
            current.cancelLoad();
            thread.interrupt();
        }
    }
}
