/*
 * Stand-in for the customised ExoPlayer 1.x library's Eia608TrackRenderer, which no registry
 * serves. It shows no captions: it takes the closed-caption tracks of its source.
 */
package com.google.android.exoplayer.text.eia608;

import android.os.Looper;

import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.text.TextRenderer;

/**
 * Renders the EIA-608 closed captions of its source.
 */
public class Eia608TrackRenderer extends TrackRenderer {

    public Eia608TrackRenderer(SampleSource source, TextRenderer textRenderer,
            Looper textRendererLooper) {
        super(source);
    }

    @Override
    protected boolean handlesTrack(MediaFormat format) {
        return "application/eia-608".equals(format.mimeType);
    }
}
