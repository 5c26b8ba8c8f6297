package com.mediatek.mmp.util;

/**
 * A DivX title: its index, its number of playlists and whether it is hidden. setDivxTitleInfo
 * sends the three fields back in this order.
 */
public class DivxTitleInfo {
    public int u4TitleIdx;
    public int u4PlaylistNum;
    /**
     * Non-zero when the title is hidden.
     */
    public int fgHidden;

    public DivxTitleInfo(int u4TitleIdx, int u4PlaylistNum, int fgHidden) {
        this.u4TitleIdx = u4TitleIdx;
        this.u4PlaylistNum = u4PlaylistNum;
        this.fgHidden = fgHidden;
    }
}
