package com.mediatek.mmp.util;

/**
 * The current DivX position: title, playlist and chapter index.
 */
public class DivxPositionInfo {
    public int u4TitleIdx;
    public int u4PlaylistIdx;
    public int u4ChapIdx;

    public DivxPositionInfo(int u4TitleIdx, int u4PlaylistIdx, int u4ChapIdx) {
        this.u4TitleIdx = u4TitleIdx;
        this.u4PlaylistIdx = u4PlaylistIdx;
        this.u4ChapIdx = u4ChapIdx;
    }
}
