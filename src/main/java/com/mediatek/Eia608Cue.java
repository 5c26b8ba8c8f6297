package com.mediatek;

/**
 * A cue of an EIA-608 closed-caption track. It carries only the caption text: it has no
 * identifier, and its zero start and end times mean it shows until the next cue.
 */
public class Eia608Cue implements MtkMediaPlayer.CueBase {

    private final String mText;

    public Eia608Cue(String text) {
        mText = text;
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public double getStartTime() {
        return 0;
    }

    @Override
    public double getEndTime() {
        return 0;
    }

    @Override
    public String getText() {
        return mText;
    }
}
