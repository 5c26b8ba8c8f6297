/*
 * Stand-in for the customised ExoPlayer 1.x library's TsSiTableTrackRenderer, which no registry
 * serves. It parses no tables.
 */
package com.google.android.exoplayer;

import android.os.Handler;

/**
 * Renders the service information tables of a transport stream.
 */
public class TsSiTableTrackRenderer extends TrackRenderer {

    public interface EventListener {
    }

    public TsSiTableTrackRenderer(SampleSource source, Handler eventHandler,
            EventListener eventListener) {
        super(source);
    }

    @Override
    protected boolean handlesTrack(MediaFormat format) {
        return "application/ts-si".equals(format.mimeType);
    }
}
