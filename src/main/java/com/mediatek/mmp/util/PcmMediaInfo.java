package com.mediatek.mmp.util;

/**
 * Describes PCM media for the player: the caller builds it and hands it to
 * mmp.MtkMediaPlayer.setPcmMediaInfo, which passes it on to the native player, or keeps it for
 * the ExoPlayer path's DLNAFrameworkDataSource. No code in this library reads a member of it.
 */
public class PcmMediaInfo {
}
