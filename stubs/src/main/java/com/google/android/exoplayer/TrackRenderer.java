/*
 * Stand-in for the customised ExoPlayer 1.x library's TrackRenderer, which no registry serves.
 * A renderer here renders nothing: it takes the tracks of its kind from its sources.
 */
package com.google.android.exoplayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Renders the tracks of one kind (video, audio, text, ...) that its sample sources hold.
 */
public abstract class TrackRenderer {

    private final SampleSource[] sources;
    private final List<MediaFormat> formats = new ArrayList<>();

    protected TrackRenderer(SampleSource... sources) {
        this.sources = sources;
    }

    /**
     * Whether a track of this format is of the renderer's kind.
     */
    protected abstract boolean handlesTrack(MediaFormat format);

    /**
     * Called with the selected track once the player is prepared; -1 disables the renderer.
     */
    protected void enable(int track) throws ExoPlaybackException {
    }

    protected void handleMessage(int messageType, Object message) {
    }

    final void prepare() throws IOException {
        List<MediaFormat> handled = new ArrayList<>();
        for (SampleSource source : sources) {
            source.prepare();
            for (int i = 0; i < source.getTrackCount(); i++) {
                if (handlesTrack(source.getFormat(i))) {
                    handled.add(source.getFormat(i));
                }
            }
        }
        synchronized (formats) {
            formats.clear();
            formats.addAll(handled);
        }
    }

    final int getTrackCount() {
        synchronized (formats) {
            return formats.size();
        }
    }

    protected final MediaFormat getFormat(int track) {
        synchronized (formats) {
            return formats.get(track);
        }
    }

    /**
     * The longest duration that a source reports, or ExoPlayer.UNKNOWN_TIME.
     */
    final long getDurationUs() {
        long durationUs = ExoPlayer.UNKNOWN_TIME;
        for (SampleSource source : sources) {
            durationUs = Math.max(durationUs, source.getDurationUs());
        }
        return durationUs;
    }

    final void release() {
        for (SampleSource source : sources) {
            source.release();
        }
    }
}
