package com.mediatek;

/**
 * Information of one subtitle track, built by the native player (mmp.MtkMediaPlayer) from JNI.
 * The native player gives either the language type or the title, so the other one stays 0 or
 * null.
 */
public class SubtitleTrackInfo {
    public int subtitleType;
    public int subtitleCodeType;
    public String subtitleLanguage;
    public int subtitleLanguageType;
    public String subtitleTitle;

    /**
     * Create the SubtitleTrackInfo with a language type.
     */
    public SubtitleTrackInfo(int subtitleType, int subtitleCodeType, String subtitleLanguage,
            int subtitleLanguageType) {
        this.subtitleType = subtitleType;
        this.subtitleCodeType = subtitleCodeType;
        this.subtitleLanguage = subtitleLanguage;
        this.subtitleLanguageType = subtitleLanguageType;
    }

    /**
     * Create the SubtitleTrackInfo with a title.
     */
    public SubtitleTrackInfo(int subtitleType, int subtitleCodeType, String subtitleLanguage,
            String subtitleTitle) {
        this.subtitleType = subtitleType;
        this.subtitleCodeType = subtitleCodeType;
        this.subtitleLanguage = subtitleLanguage;
        this.subtitleTitle = subtitleTitle;
    }
}
