package com.mediatek.mmp.util;

/**
 * Information of one video track, built by the native player (mmp.MtkMediaPlayer) from JNI.
 */
public class VideoCodecInfo {
    public int videoframeRate;
    public int videoWidth;
    public int videoHeight;
    public int numTracks;
    public int duration;
    public int videoCodec;

    public VideoCodecInfo(int videoframeRate, int videoWidth, int videoHeight, int numTracks,
            int duration, int videoCodec) {
        this.videoframeRate = videoframeRate;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.numTracks = numTracks;
        this.duration = duration;
        this.videoCodec = videoCodec;
    }
}
