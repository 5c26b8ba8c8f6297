/*
 * Stand-in for the customised ExoPlayer 1.x library's TextTrackRenderer, which no registry serves.
 * It shows no text: it takes the subtitle tracks of its sources.
 */
package com.google.android.exoplayer.text;

import android.os.Looper;

import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.TrackRenderer;

/**
 * Renders the subtitle tracks of its sources: those of the media and external subtitle files.
 */
public class TextTrackRenderer extends TrackRenderer {

    public TextTrackRenderer(SampleSource source, TextRenderer textRenderer,
            Looper textRendererLooper, SubtitleParser... subtitleParsers) {
        super(source);
    }

    public TextTrackRenderer(SampleSource[] sources, TextRenderer textRenderer,
            Looper textRendererLooper, SubtitleParser... subtitleParsers) {
        super(sources);
    }

    @Override
    protected boolean handlesTrack(MediaFormat format) {
        return format.mimeType != null && (format.mimeType.startsWith("text/")
                || format.mimeType.startsWith("extsubtitle")
                || format.mimeType.equals("application/x-subrip"));
    }
}
