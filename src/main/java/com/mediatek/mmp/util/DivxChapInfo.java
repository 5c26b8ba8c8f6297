package com.mediatek.mmp.util;

/**
 * A DivX chapter: its title, playlist and chapter index and whether it is hidden.
 * setDivxChapInfo sends the four fields back in this order.
 */
public class DivxChapInfo {
    public int u4TitleIdx;
    public int u4PlaylistIdx;
    public int u4ChapIdx;
    /**
     * Non-zero when the chapter is hidden.
     */
    public int fgHidden;

    public DivxChapInfo(int u4TitleIdx, int u4PlaylistIdx, int u4ChapIdx, int fgHidden) {
        this.u4TitleIdx = u4TitleIdx;
        this.u4PlaylistIdx = u4PlaylistIdx;
        this.u4ChapIdx = u4ChapIdx;
        this.fgHidden = fgHidden;
    }
}
