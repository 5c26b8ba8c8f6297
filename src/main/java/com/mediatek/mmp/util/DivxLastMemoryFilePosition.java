package com.mediatek.mmp.util;

/**
 * DivX last memory: where playback of a clip stopped, so that it can resume there.
 * setDivxLastMemoryFilePosition sends the fields back in the constructor's order.
 */
public class DivxLastMemoryFilePosition {
    public long ui8_clip_id; ///< clipid for divx
    public int ui4_title_idx; ///< title index for divx
    public int ui4_playlist_idx; ///< playlist index for divx
    public int ui4_chap_idx; ///< chapter index for divx
    public int ui2_aud_idx; ///< audio index for divx
    public int ui2_sub_idx; ///< subtitle index for divx
    public long ui8_aud_pts_info; ///< audio pts for divx
    public long ui8_aud_frame_position; ///< audio frame position for divx
    public long ui8_i_pts_info; ///< video iframe pts for divx
    public long ui8_pts_info; ///< video pts for divx
    public long ui8_i_frame_position; ///< video iframe frame position for divx
    public long ui8_frame_position; ///< video frame position for divx
    public int i4_temporal_reference; ///< video iframe temporal reference for divx
    public int ui2_decoding_order; ///< video frame decoding order for divx
    public long ui8_stc; ///< video frame stc for divx
    public long ui8_frame_position_disp; ///< video frame frame position for divx
    public int ui4_timestap; ///< video frame timestap for divx

    public DivxLastMemoryFilePosition(long ui8_clip_id, int ui4_title_idx, int ui4_playlist_idx,
            int ui4_chap_idx, int ui2_aud_idx, int ui2_sub_idx, long ui8_aud_pts_info,
            long ui8_aud_frame_position, long ui8_i_pts_info, long ui8_pts_info,
            long ui8_i_frame_position, long ui8_frame_position, int i4_temporal_reference,
            int ui2_decoding_order, long ui8_stc, long ui8_frame_position_disp,
            int ui4_timestap) {
        this.ui8_clip_id = ui8_clip_id;
        this.ui4_title_idx = ui4_title_idx;
        this.ui4_playlist_idx = ui4_playlist_idx;
        this.ui4_chap_idx = ui4_chap_idx;
        this.ui2_aud_idx = ui2_aud_idx;
        this.ui2_sub_idx = ui2_sub_idx;
        this.ui8_aud_pts_info = ui8_aud_pts_info;
        this.ui8_aud_frame_position = ui8_aud_frame_position;
        this.ui8_i_pts_info = ui8_i_pts_info;
        this.ui8_pts_info = ui8_pts_info;
        this.ui8_i_frame_position = ui8_i_frame_position;
        this.ui8_frame_position = ui8_frame_position;
        this.i4_temporal_reference = i4_temporal_reference;
        this.ui2_decoding_order = ui2_decoding_order;
        this.ui8_stc = ui8_stc;
        this.ui8_frame_position_disp = ui8_frame_position_disp;
        this.ui4_timestap = ui4_timestap;
    }
}
