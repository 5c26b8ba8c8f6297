package com.mediatek.mmp.util;

/**
 * Describes the thumbnail wanted from mmp.MtkMediaPlayer.getThumbnailInfo: the caller builds
 * it, and the native player reads it. No code in this library reads a member of it.
 */
public class ThumbnailInfo {
}
