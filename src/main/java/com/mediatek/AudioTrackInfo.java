/*
 * Holds one audio track's playback figures and tag strings in public mutable fields; the shorter
 * constructor forwards to the full one, so all assignments happen in one place.
 */
package com.mediatek;

/**
 * Information of one audio track, built by the native player (mmp.MtkMediaPlayer) from JNI.
 */
public class AudioTrackInfo {
    public int audioTrackNum;
    public int bitRate;
    public int totalPlayTime;
    /**
     * Set only at construction; nothing in this class refreshes it as playback moves on.
     */
    public int currentPlayTime;
    public int sampleRate;
    public int codecID;
    public String year;
    public String title;
    public String album;
    public String artist;
    public int channelNum;
    public String genre;
    public String director;
    public String copyRight;
    /**
     * Null when the native player gives no language.
     */
    public String language;

    /**
     * Create the AudioTrackInfo without a language.
     */
    public AudioTrackInfo(int audioTrackNum, int bitRate, int totalPlayTime, int currentPlayTime,
            int sampleRate, int codecID, String year, String title, String album, String artist,
            int channelNum, String genre, String director, String copyRight) {
        // Forwards with a null language, so a new field only needs wiring into the full
        // constructor and this call.
        this(audioTrackNum, bitRate, totalPlayTime, currentPlayTime, sampleRate, codecID, year,
                title, album, artist, channelNum, genre, director, copyRight, null);
    }

    /**
     * Create the AudioTrackInfo with the track's language.
     */
    public AudioTrackInfo(int audioTrackNum, int bitRate, int totalPlayTime, int currentPlayTime,
            int sampleRate, int codecID, String year, String title, String album, String artist,
            int channelNum, String genre, String director, String copyRight, String language) {
        // Values are stored exactly as given, with no range or null checks, so negative counts or
        // null strings pass through unchanged.
        this.audioTrackNum = audioTrackNum;
        this.bitRate = bitRate;
        this.totalPlayTime = totalPlayTime;
        this.currentPlayTime = currentPlayTime;
        this.sampleRate = sampleRate;
        this.codecID = codecID;
        this.year = year;
        this.title = title;
        this.album = album;
        this.artist = artist;
        this.channelNum = channelNum;
        this.genre = genre;
        this.director = director;
        this.copyRight = copyRight;
        this.language = language;
    }
}
