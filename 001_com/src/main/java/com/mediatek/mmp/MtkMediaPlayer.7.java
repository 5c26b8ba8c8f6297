package com.mediatek.mmp;

import android.os.SystemProperties;
import android.util.Log;
import com.mediatek.SubtitleAttr;
import com.mediatek.mmp.util.DivxChapInfo;
import com.mediatek.mmp.util.DivxDisplayInfo;
import com.mediatek.mmp.util.DivxDrmInfo;
import com.mediatek.mmp.util.DivxPlayListInfo;
import com.mediatek.mmp.util.DivxPositionInfo;
import com.mediatek.mmp.util.DivxTitleInfo;
import com.mediatek.mmp.util.PcmMediaInfo;

/*
 * Wrappers that forward player, subtitle, and DivX calls to native code, or to
 * ExoPlayer paths, and that fall back when running on an emulator.
 */
public class MtkMediaPlayer {
   
    /**
     * Result holders returned by the DivX getters only after their native call reports success.
     * The getters hand out these references directly, so repeated calls return the same objects.
     */
    private DivxDrmInfo     mDivxDrmInfo;
    private DivxTitleInfo     mDivxTitleInfo;
    private DivxChapInfo     mDivxChapInfo;
    private DivxDisplayInfo     mDivxDisplayInfo;
    private DivxPlayListInfo     mDivxPlayListInfo;
    private DivxPositionInfo     mDivxPositionInfo;

    private PcmMediaInfo pcmMediaInfo;

    /**
     * Static, so one value selects the ExoPlayer or native path for every instance at once.
     */
    private static boolean USE_EXO_PLAYER = false;

    /**
     * Set subtitle attribute,
     * refer to "import com.mediatek.SubtitleAttr" class
     * 
     * @param attribute 
     *            all subtitle attribute need to be assign, 
     *             such as font-style/font-color/bk-color/type...
     *            
     * @return false if not supported by ExoPlayer, otherwise true.
     */
    public  boolean setSubtitleAttr(SubtitleAttr attribute){
        if (!USE_EXO_PLAYER) {
            if (isEmulator()) {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_setSubtitleAttr() is called!");
                return true;
            }
            // Only Exception is caught. An Error thrown by the native layer, such as
            // UnsatisfiedLinkError, still propagates, and the same holds for every wrapper here.
            try {
                native_setSubtitleAttr(attribute);
            }catch (Exception e) {
                Log.i("MtkMediaPlayer_network", "Exception");
                e.printStackTrace();
            }
            // Returns true even when the native call threw, so true does not confirm that the
            // attribute was applied.
            return true;
        } else {
            Log.e("MtkMediaPlayer_network", "setSubtitleAttr is not supported by ExoPlayer");
            return false;
        }
    }

        
    /**
     * during player start or playing, OEM can check if this speed
     * is supported or not, before the trick change
     *
     * @param speed
     *            trick speed,
     *            refer to "com.mediatek.MtkMediaPlayer.PlayerSpeed" enum class.
     * @return
     * true , if this speed can be support on current media
     * false , if this speed not supported on current media
     */
    public boolean canDoTrick (com.mediatek.MtkMediaPlayer.PlayerSpeed speed) {
        Log.i("MtkMediaPlayer_network", "canDoTrick():, speed = " + speed);
        if (!USE_EXO_PLAYER) {
            // The speed is converted before the emulator check, so the conversion runs even when
            // the result is discarded.
            int s = convertSpeedToInt (speed);
            if (isEmulator()) {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_canDoTrick() is called!");
                // The emulator answers false, so callers treat trick play as unsupported there.
                return false;
            }
            boolean rc = false;
            try {
                rc = native_canDoTrick(s);
            }catch (Exception e) {
                Log.i("MtkMediaPlayer_network", "Exception");
                e.printStackTrace();
            }
            return rc;
        } else {
            return canDoTrickExo(speed);
        }
    }

    /**
     * during player start or playing, OEM can check if seek is
     * supported or not.
     *
     * @param speed
     *            current speed,
     *            refer to "com.mediatek.MtkMediaPlayer.PlayerSpeed" enum class.
     * @return true if seek is supported, otherwise false.
     */
    public boolean canDoSeek(com.mediatek.MtkMediaPlayer.PlayerSpeed speed) {
        Log.i("MtkMediaPlayer_network", "canDoSeek(), speed = " + speed);
        if (!USE_EXO_PLAYER) {
            int s = convertSpeedToInt (speed);

            if (isEmulator()) {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_canDoSeek() is called!");
                return false;
            }

            boolean rc = false;
            try {
                rc = native_canDoSeek(s);
            }catch (Exception e) {
                Log.i("MtkMediaPlayer_network", "Exception");
                e.printStackTrace();
            }
            return rc;
        } else {
            // The ExoPlayer path ignores speed.
            return canDoSeekExo();
        }
    }

    private native boolean native_isMVCVideo();
    /**
     * Returns false under ExoPlayer, on an emulator and when the native call throws, so false
     * alone does not mean the video is not MVC.
     */
    public boolean isMVCVideo() {
        if (USE_EXO_PLAYER) {
            Log.e("MtkMediaPlayer_network", "isMVCVideo is not supported by ExoPlayer");
            return false;
        }
        
        if (isEmulator()) {
            Log.i("MtkMediaPlayer_network", "[Emulator] native_isMVCVideo() is called!");
            return false;
        }
        boolean rc = false;
        try {
            rc = native_isMVCVideo();
        }catch (Exception e) {
            Log.i("MtkMediaPlayer_network", "Exception");
            e.printStackTrace();
        }
        return rc;
    }

    public byte[] getEmbeddedPicture() {
        if (USE_EXO_PLAYER) {
            Log.e("MtkMediaPlayer_network", "getEmbeddedPicture is not supported by ExoPlayer");
            return null;
        }

        byte[] rc = null;
        try {
            // There is no emulator check before this call. A caught exception leaves rc null,
            // which matches the ExoPlayer result.
            rc = native_getEmbeddedPicture(0x0000FFFF);
        }catch (Exception e) {
            Log.i("MtkMediaPlayer_network", "Exception");
            e.printStackTrace();
        }
        return rc;
    }


    /**
     * As with isMVCVideo, false is also the answer under ExoPlayer, on an emulator and on a caught
     * exception.
     */
    public boolean ifMP3Media() { 
        if (USE_EXO_PLAYER) {
            Log.e("MtkMediaPlayer_network", "ifMP3Media is not supported by ExoPlayer");
            return false;
        } else if (isEmulator()) {
            Log.i("MtkMediaPlayer_network", "[Emulator] native_ifMP3Media() is called!");
            return false;
        } else {
            boolean rc = false;
            try {
                rc = native_ifMP3Media();
            }catch (Exception e) {
                Log.i("MtkMediaPlayer_network", "Exception");
                e.printStackTrace();
            }
            return rc;
        }

    }

    public void setPcmMediaInfo(PcmMediaInfo PcmMediaData) {
        Log.i("MtkMediaPlayer_network", "setPcmMediaInfo(): Enter, USE_EXO_PLAYER=" + USE_EXO_PLAYER);
        if (!USE_EXO_PLAYER) {
            if (!isEmulator()) {
                try {
                    native_setPcmMediaInfo(PcmMediaData);
                } catch (Exception e) {
                    Log.i("MtkMediaPlayer_network", "Exception");
                    e.printStackTrace();
                }
                return;
            } else {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_setPcmMediaInfo() is called!");
            }
        } else {
            // Only the ExoPlayer path keeps the data, in pcmMediaInfo. The native path returns
            // early and skips the Leave log. The emulator path stores nothing and does log Leave.
            pcmMediaInfo = PcmMediaData;
        }
        Log.i("MtkMediaPlayer_network", "setPcmMediaInfo(): Leave");
    }

    private native void native_set3DVideoMode(int format);
    /**
     * Under ExoPlayer or on an emulator the mode is silently dropped; the caller gets no result
     * either way.
     */
    public void set3DVideoMode(int format) {
        if (USE_EXO_PLAYER) {
            Log.e("MtkMediaPlayer_network", "set3DVideoMode is not supported by ExoPlayer");
            return;
        }

        if (isEmulator()) {
            Log.i("MtkMediaPlayer_network", "[Emulator] native_set3DVideoMode() is called!");
            return;
        }
        
        try {
            native_set3DVideoMode(format);
        }catch (Exception e) {
            Log.i("MtkMediaPlayer_network", "Exception");
            e.printStackTrace();
        }
    }

    private native void native_seekToPosition(long position);

    /**
     * Seek to target position through the native player.
     */
    public boolean seekToPosition(long position) throws IllegalStateException {
        if (USE_EXO_PLAYER) {
            Log.e("MtkMediaPlayer_network", "seekToPosition is not supported by ExoPlayer");
            return false;
        }

        if (isEmulator()) {
            Log.i("MtkMediaPlayer_network", "[Emulator] native_seekToPosition() is called!");
            // On an emulator the seek is skipped but reported as done.
            return true;
        }

        // Unlike the other wrappers, this native call is not wrapped in try/catch, so its
        // exceptions reach the caller.
        native_seekToPosition(position);
        return true;
    }

    private native void native_setPlayerRole(int playerRole);
    public boolean setPlayerRole(int playerRole) {
        if (USE_EXO_PLAYER) {
            return true;
        }

        if (isEmulator()) {
            Log.i("MtkMediaPlayer_network", "[Emulator] native_setPlayerRole() is called!");
            return true;
        }

        try {
            native_setPlayerRole(playerRole);
        }catch (Exception e) {
            Log.i("MtkMediaPlayer_network", "Exception");
            e.printStackTrace();
        }
        // Always true, whether the native call succeeded, threw or was skipped.
        return true;
    }


    private native void native_setSvctxPath(String svctxPath);
    public int setSvctxPath(String p_svctx_path) {
        if (USE_EXO_PLAYER) {
            return 0;
        }

        if (isEmulator()) {
            Log.i("MtkMediaPlayer_network", "[Emulator] native_setSvctxPath() is called!");
            return 0;
        }

        try {
            native_setSvctxPath(p_svctx_path);
        }catch (Exception e) {
            Log.i("MtkMediaPlayer_network", "Exception");
            e.printStackTrace();
        }
        // Always 0 in every mode and on failure, so the result carries no status.
        return 0;
    }

    public DivxDrmInfo getDivxDRMInfo(com.mediatek.MtkMediaPlayer.DivxDrmInfoType e_divx_type){

        Log.i("MtkMediaPlayer_network", "getDivxDRMInfo(): occur");

        if (USE_EXO_PLAYER) {
            return null;
        }

        int divx_type =0;
        boolean bSuccess = false;
        
        // The enum maps to native codes BASIC=0, REGISTRATION=1, UI_HELP=2, DACT=3; anything else,
        // null included, falls back to 0 like BASIC.
        if(com.mediatek.MtkMediaPlayer.DivxDrmInfoType.DIVX_DRM_BASIC == e_divx_type)
        {
           divx_type = 0;
        }
        else if(com.mediatek.MtkMediaPlayer.DivxDrmInfoType.DIVX_DRM_REGISTRATION == e_divx_type)
        {
           divx_type = 1;
        }
        else if(com.mediatek.MtkMediaPlayer.DivxDrmInfoType.DIVX_DRM_UI_HELP  == e_divx_type)
        {
           divx_type = 2;
        }
        else if(com.mediatek.MtkMediaPlayer.DivxDrmInfoType.DIVX_DRM_DACT == e_divx_type)
        {
           divx_type = 3;
        }
        else 
        {
           divx_type = 0;
        }
       
        Log.i("MtkMediaPlayer_network", "getDivxDRMInfo(): occur Before Native");

        if (isEmulator()) {
            Log.i("MtkMediaPlayer_network", "[Emulator] native_getDivxDRMInfo() is called!");
        } else {
            try {
                bSuccess = native_getDivxDRMInfo(divx_type);
            }catch (Exception e) {
                Log.i("MtkMediaPlayer_network", "Exception");
                e.printStackTrace();
            }
        }

        // On an emulator bSuccess is never set, so this method always returns null there, as it
        // does under ExoPlayer.
        if(bSuccess)
        {
            Log.i("MtkMediaPlayer_network", "getDivxDRMInfo(): return instance");
            return mDivxDrmInfo;
        }
        else
        {
            Log.e("MtkMediaPlayer_network", "getDivxDRMInfo(): native return failed");
            return null;
        }
    
    }

    private static boolean isEmulator() {
        // true unless the mtk.inside property is set to a value other than "0"
        if(0 == SystemProperties.get("mtk.inside").length() || "0".equals(SystemProperties.get("mtk.inside"))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Add Timed text source from path
     * @param path The path of timed text source.
     */
    private native int native_addTimedTextSource(String path);
    public int addTimedTextSource(String path) {

        if (USE_EXO_PLAYER) {
            Log.e("MtkMediaPlayer_network", "addTimedTextSource is not supported by ExoPlayer");
            // ExoPlayer gives -1 and the emulator gives 0, so a caller can only tell the ExoPlayer
            // case apart by the value. A caught exception also gives 0.
            return -1;
        }

        if (isEmulator()) {
            Log.i("MtkMediaPlayer_network", "[Emulator] native_addTimedTextSource() is called!");
            return 0;
        }

        int t = 0;
        try {
            t = native_addTimedTextSource(path);
        }catch (Exception e) {
            Log.i("MtkMediaPlayer_network", "Exception");
            e.printStackTrace();
        }
        return t;
    }


    /**
     * Support AB repeat: NONE, A, B or CANCEL ALL.
     * 
     * @param etype
     * @return true if the native call reports success, otherwise false.
     */
    private native int native_setABRepeat(int type);

    public boolean setABRepeat(com.mediatek.MtkMediaPlayer.ABRpeatType etype) {

        if (USE_EXO_PLAYER) {
            Log.e("MtkMediaPlayer_network", "setABRepeat is not supported by ExoPlayer");
            return false;
        }

        if (isEmulator()) {
            Log.i("MtkMediaPlayer_network", "[Emulator] native_setABRepeat() is called!");
            // The emulator reports success here, unlike canDoTrick and canDoSeek, which report
            // false.
            return true;
        }
        
        int rc = 0;
        int type = 0;
        
        // The enum maps to native codes NONE=0, A=1, B=2, CANCEL_ALL=3; any other value, null
        // included, is sent as 0 like NONE. The == comparisons mean a null etype never throws
        // here.
        if(com.mediatek.MtkMediaPlayer.ABRpeatType.ABREPEAT_TYPE_NONE == etype)
        {
           type = 0;
        }
        else if(com.mediatek.MtkMediaPlayer.ABRpeatType.ABREPEAT_TYPE_A == etype)
        {
           type = 1;
        }
        else if(com.mediatek.MtkMediaPlayer.ABRpeatType.ABREPEAT_TYPE_B == etype)
        {
           type = 2;
        }
        else if(com.mediatek.MtkMediaPlayer.ABRpeatType.ABREPEAT_TYPE_CANCEL_ALL == etype)
        {
           type = 3;
        }
        else 
        {
           type = 0;
        }

        try {
            rc = native_setABRepeat(type);
        }catch (Exception e) {
            Log.i("MtkMediaPlayer_network", "Exception");
            e.printStackTrace();
        }
        // Only a native result of 1 or more counts as success; 0, a negative code or a caught
        // exception all give false.
        return (rc >= 1) ? true : false;
        
    }
    
    /**
     * Sends a CLI command through the native player.
     * 
     * @param mString
     *          command which will be sent.
     * @return
     */
    private native int native_MTVDECSendCliCommand(String mString, int len);
    /**
     * len is passed through as given and is not derived from mString.
     */
    public int MTVDECSendCliCommand(String mString, int len)
    {
        if (USE_EXO_PLAYER) {
            Log.e("MtkMediaPlayer_network", "MTVDECSendCliCommand is not supported by ExoPlayer");
            // ExoPlayer gives -1; the emulator path and a caught exception both give 0.
            return -1;
        }

        if (isEmulator()) {
            Log.i("MtkMediaPlayer_network", "[Emulator] native_MTVDECSendCliCommand() is called!");
            return 0;
        }

        int t = 0;
        try {
            t = native_MTVDECSendCliCommand(mString, len);
        }catch (Exception e) {
            Log.i("MtkMediaPlayer_network", "Exception");
            e.printStackTrace();
        }
        return t;
    }

    /**
     * @brief get title info.
     * @param eTitleindex
     *          [IN] Get title by its index.
     * @return DivxTitleInfo
     *          If successful return instance of DivxTitleInfo, otherwise return NULL 
     */
    public DivxTitleInfo getDivxTitleInfo(int eTitleindex){

        Log.i("MtkMediaPlayer_network", "getDivxTitleInfo(): occur");
        
        boolean bsucces = false;

        if (isEmulator()) {
            Log.i("MtkMediaPlayer_network", "[Emulator] native_getDivxTitleInfo() is called!");
        } else {
            try {
                bsucces = native_getDivxTitleInfo(eTitleindex);
            }catch (Exception e) {
                Log.i("MtkMediaPlayer_network", "Exception");
                e.printStackTrace();
            }
        }
        if(bsucces)
        {
            // Returns whatever the mDivxTitleInfo field holds after the native call; nothing in
            // this method assigns it, and the caller gets the shared reference, not a copy.
            return mDivxTitleInfo;
        }
        else
        {
            Log.e("MtkMediaPlayer_network", "getDivxTitleInfo(): native return failed");
        }

        return null;
    }

    /**
     * @brief Set title info.
     * @return the native result, or 0 on emulator or when the native call fails.
     */
    public int setDivxTitleInfo(DivxTitleInfo Info){

        Log.i("MtkMediaPlayer_network", "setDivxTitleInfo(): occur");

        int ret = 0;
        if (isEmulator()) {
            Log.i("MtkMediaPlayer_network", "[Emulator] native_setDivxTitleInfo() is called!");
        } else {
            try {
                // A null Info throws NullPointerException here, inside the try, so it is caught
                // and 0 is returned. On an emulator Info is never dereferenced.
                ret = native_setDivxTitleInfo(Info.u4TitleIdx, Info.u4PlaylistNum, Info.fgHidden);
            }catch (Exception e) {
                Log.i("MtkMediaPlayer_network", "Exception");
                e.printStackTrace();
            }
        }

        return ret;
    }
    


    /**
     * @brief Get chapter info.
     * @param eTitleindex
     *          [IN] Get title by its index.
     * @param ePlaylistindex
     *          [IN] Get Chapter by its play list index.
     * @param eChapindex
     *          [IN] Get Chapter by its index in the play list.
     * @return DivxChapInfo
     *          If successful return instance of DivxChapInfo, otherwise return NULL.
     */
    public DivxChapInfo getDivxChapInfo(int eTitleindex ,int ePlaylistindex ,int eChapindex){

        Log.i("MtkMediaPlayer_network", "getDivxChapInfo(): occur");
        
        boolean bsucces = false;

        // On an emulator or on any native failure the result is null.
        if (isEmulator()) {
            Log.i("MtkMediaPlayer_network", "[Emulator] native_getDivxTitleInfo() is called!");
        } else {
            try {
                bsucces = native_getDivxChapInfo(eTitleindex, ePlaylistindex, eChapindex);
            }catch (Exception e) {
                Log.i("MtkMediaPlayer_network", "Exception");
                e.printStackTrace();
            }
        }
        if(bsucces)
        {
            return mDivxChapInfo;
        }
        else
        {
            Log.e("MtkMediaPlayer_network", "getDivxTitleInfo(): native return failed");
        }

        return null;
    }

    /**
     * @brief Set chapter info.
     * @param Info
     *          [IN] chapter instance.           
     * @return the native result, or 0 on emulator or when the native call fails.
     */
    public int setDivxChapInfo(DivxChapInfo Info){

        Log.i("MtkMediaPlayer_network", "setDivxChapInfo(): occur");

        int ret = 0;
        if (isEmulator()) {
            Log.i("MtkMediaPlayer_network", "[Emulator] native_setDivxChapInfo() is called!");
        } else {
            try {
                // A null Info is caught as NullPointerException and yields 0, as in
                // setDivxTitleInfo.
                ret = native_setDivxChapInfo(Info.u4TitleIdx, Info.u4PlaylistIdx, Info.u4ChapIdx, Info.fgHidden);
            }catch (Exception e) {
                Log.i("MtkMediaPlayer_network", "Exception");
                e.printStackTrace();
            }
        }

        return ret;
    }

    /**
     * @brief Get play list info.
     * @param eTitleindex
     *          [IN] Get play list by its title index.
     * @param ePlayListindex
     *          [IN] Get play list by its index.
     * @return If successful return instance of DivxPlayListInfo, otherwise return NULL
     */
    public DivxPlayListInfo getDivxPlayListInfo(int eTitleindex ,int ePlayListindex){

        Log.i("MtkMediaPlayer_network", "getDivxPlayListInfo(): occur");
        
        boolean bsucces = false;

        if (isEmulator()) {
            Log.i("MtkMediaPlayer_network", "[Emulator] native_getDivxPlayListInfo() is called!");
        } else {
            try {
                bsucces = native_getDivxPlayListInfo(eTitleindex, ePlayListindex);
            }catch (Exception e) {
                Log.i("MtkMediaPlayer_network", "Exception");
                e.printStackTrace();
            }
        }
        if(bsucces)
        {
            return mDivxPlayListInfo;
        }
        else
        {
            Log.e("MtkMediaPlayer_network", "getDivxPlayListInfo(): native return failed");
        }

        return null;
    }

    /** 
     * @brief Set play list info.
     * @param Info
     *          [IN] play list instance.           
     * @return the native result, or 0 on emulator or when the native call fails.
     */
    public int setDivxPlayListInfo(DivxPlayListInfo Info){

        Log.i("MtkMediaPlayer_network", "setDivxPlayListInfo(): occur");

        int ret = 0;
        if (isEmulator()) {
            Log.i("MtkMediaPlayer_network", "[Emulator] native_setDivxPlayListInfo() is called!");
        } else {
            try {
                // A null Info is caught as NullPointerException and yields 0, as in
                // setDivxTitleInfo.
                ret = native_setDivxPlayListInfo(Info.u4TitleIdx, Info.u4PlaylistIdx, Info.u4ChapterNum, Info.fgHidden);
            }catch (Exception e) {
                Log.i("MtkMediaPlayer_network", "Exception");
                e.printStackTrace();
            }
        }

        return ret;
    }

    public int getDivxTitleNum(){

        Log.i("MtkMediaPlayer_network", "getDivxTitleNum(): occur");

        // 0 on an emulator and on a caught exception, the same value as a title count of zero.
        if (isEmulator()) {
            Log.i("MtkMediaPlayer_network", "[Emulator] native_getDivxTitleNum() is called!");
            return 0;
        }

        int u4TitleNum = 0;
        try {
            u4TitleNum = native_getDivxTitleNum();
        }catch (Exception e) {
            Log.i("MtkMediaPlayer_network", "Exception");
            e.printStackTrace();
        }
        return u4TitleNum;
    }

    public DivxPositionInfo getDivxPositionInfo(){

        Log.i("MtkMediaPlayer_network", "getDivxPositionInfo(): occur");
        
        boolean bsucces = false;

        if (isEmulator()) {
            Log.i("MtkMediaPlayer_network", "[Emulator] native_getDivxPositionInfo() is called!");
        } else {
            try {
                bsucces = native_getDivxPositionInfo();
            }catch (Exception e) {
                Log.i("MtkMediaPlayer_network", "Exception");
                e.printStackTrace();
            }
        }
        // A successful call returns the shared mDivxPositionInfo reference; failure and emulator
        // give null.
        if(bsucces)
        {
            return mDivxPositionInfo;
        }
        else
        {
            Log.e("MtkMediaPlayer_network", "getDivxPositionInfo(): native return failed");
        }

        return null;
    }


    public DivxDisplayInfo getDivxDisplayInfo(int ui4_param_type, int ui4_title_idx, int ui4_playlist_idx,int ui4_chap_idx, int ui4_track_idx){

        Log.i("MtkMediaPlayer_network", "getDivxDisplayInfo(): occur");
        
        boolean bsucces = false;

        if (isEmulator()) {
            Log.i("MtkMediaPlayer_network", "[Emulator] native_getDivxDisplayInfo() is called!");
        } else {
            try {
                // The five indices are forwarded in this order without range checks.
                bsucces = native_getDivxDisplayInfo(ui4_param_type, ui4_title_idx, ui4_playlist_idx, ui4_chap_idx, ui4_track_idx);
            }catch (Exception e) {
                Log.i("MtkMediaPlayer_network", "Exception");
                e.printStackTrace();
            }
        }
        if(bsucces)
        {
            return mDivxDisplayInfo;
        }
        else
        {
            Log.e("MtkMediaPlayer_network", "getDivxDisplayInfo(): native return failed");
        }

        return null;
    }

    public int setDivxBtnInfo(int eAudioindex ,int eSubTitleindex){

        Log.i("MtkMediaPlayer_network", "setDivxBtnInfo(): occur");

        // 0 on an emulator and on a caught exception.
        int ret = 0;
        if (isEmulator()) {
            Log.i("MtkMediaPlayer_network", "[Emulator] native_setDivxBtnInfo() is called!");
        } else {
            try {
                ret = native_setDivxBtnInfo(eAudioindex, eSubTitleindex);
            }catch (Exception e) {
                Log.i("MtkMediaPlayer_network", "Exception");
                e.printStackTrace();
            }
        }

        return ret;
    }

    public long getDivxLastMemoryFileID(){

        Log.i("MtkMediaPlayer_network", "getDivxLastMemoryFileID(): occur");

        // There is no emulator or ExoPlayer check, so the native call is always attempted. The int
        // result is sign-extended, for example -1 becomes -1L, and a caught exception gives 0.
        int iRet =0;
        try {
           iRet =   native_getDivxLastMemoryFileID();
        }catch (Exception e) {
            Log.i("MtkMediaPlayer_network", "Exception");
            e.printStackTrace();
        }
        return (long)iRet;
    }

}
