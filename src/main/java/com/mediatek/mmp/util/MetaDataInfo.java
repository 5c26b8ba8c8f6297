/*
 * Holds one set of media metadata as public fields that the constructor fills and nothing else
 * checks or changes.
 */
package com.mediatek.mmp.util;

/**
 * Metadata of the media, built by the native player (mmp.MtkMediaPlayer) from JNI.
 */
public class MetaDataInfo {
    public int audioTrackNum;
    public int bitRate;
    public int totalPlayTime;
    public int sampleRate;
    public String year;
    public String title;
    public String album;
    public String artist;
    public int channelNum;
    public String genre;
    public String director;
    public String copyRight;

    /**
     * Values are copied by position with no checks, so a caller that swaps two ints or two Strings
     * still compiles but leaves them under the wrong field names; null Strings are stored as they
     * are.
     */
    public MetaDataInfo(int audioTrackNum, int bitRate, int totalPlayTime, int sampleRate,
            String year, String title, String album, String artist, int channelNum, String genre,
            String director, String copyRight) {
        this.audioTrackNum = audioTrackNum;
        this.bitRate = bitRate;
        this.totalPlayTime = totalPlayTime;
        this.sampleRate = sampleRate;
        this.year = year;
        this.title = title;
        this.album = album;
        this.artist = artist;
        this.channelNum = channelNum;
        this.genre = genre;
        this.director = director;
        this.copyRight = copyRight;
    }
}
