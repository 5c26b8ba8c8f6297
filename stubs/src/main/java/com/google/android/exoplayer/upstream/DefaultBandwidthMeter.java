/*
 * Stand-in for the customised ExoPlayer 1.x library's DefaultBandwidthMeter, which no registry
 * serves.
 */
package com.google.android.exoplayer.upstream;

import android.os.Handler;
import android.os.SystemClock;

/**
 * Reports the bitrate of each finished transfer to its listener.
 */
public final class DefaultBandwidthMeter implements BandwidthMeter {

    public interface EventListener {
        void onBandwidthSample(int elapsedMs, long bytes, long bitrate);
    }

    private final Handler eventHandler;
    private final EventListener eventListener;
    private long startMs;
    private long bytes;

    public DefaultBandwidthMeter(Handler eventHandler, EventListener eventListener) {
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    @Override
    public synchronized void onTransferStart() {
        startMs = SystemClock.elapsedRealtime();
        bytes = 0;
    }

    @Override
    public synchronized void onBytesTransferred(int bytes) {
        this.bytes += bytes;
    }

    @Override
    public synchronized void onTransferEnd() {
        final int elapsedMs = (int) (SystemClock.elapsedRealtime() - startMs);
        final long sampleBytes = bytes;
        if (elapsedMs > 0 && eventHandler != null && eventListener != null) {
            // Reports this one transfer's bitrate; ExoPlayer's meter reports the median of a
            // sliding window of past samples instead.
            eventHandler.post(() -> eventListener.onBandwidthSample(elapsedMs, sampleBytes,
                    sampleBytes * 8000 / elapsedMs));
        }
    }
}
