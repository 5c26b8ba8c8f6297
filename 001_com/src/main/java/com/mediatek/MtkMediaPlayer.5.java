package com.mediatek;
import android.media.MediaPlayer;
import android.os.Parcel;
import android.util.Log;
import com.mediatek.mmp.util.DivxChapInfo;
import com.mediatek.mmp.util.DivxDisplayInfo;
import com.mediatek.mmp.util.DivxDrmInfo;
import com.mediatek.mmp.util.DivxPlayListInfo;
import com.mediatek.mmp.util.DivxPositionInfo;
import com.mediatek.mmp.util.DivxTitleInfo;

/**
 * Adds DivX title, playlist, chapter, DRM and track calls on top of MediaPlayer. Each call goes
 * through invoke() with a request Parcel holding the interface token, an invoke ID and its
 * arguments. A call runs only when USE_EXO_PLAYER is false and mPlayerType is 6 or 7; otherwise
 * the method returns a fixed default.
 */
public class MtkMediaPlayer extends MediaPlayer {
    /**
     * Last DRM info built by getDivxDRMInfo. It is kept between calls and is returned again when a
     * later call throws before replacing it.
     */
    private DivxDrmInfo mDivxDrmInfo;

    // Player types 6 and 7 are the MTK players that support the DivX invoke calls below.
    private int mPlayerType = -1;
    /**
     * Checked first in every method. When true, no invoke is made and the method returns its exo
     * default (null, 0 or -1), or defers to setSubtitleTrackExo.
     */
    private boolean USE_EXO_PLAYER = false;

    /**
     * DIVX_DRM_BASIC     : get DRM information
     * DIVX_DRM_REGISTRATION : get Registration code information
     * DIVX_DRM_UI_HELP : get DRM ui help information
     * DIVX_DRM_DACT : Deactivate information
     */
    public enum DivxDrmInfoType {
    /**
     * getDivxDRMInfo maps these to 0..3 with explicit comparisons, so reordering the constants
     * does not change that mapping.
     */
    DIVX_DRM_BASIC,
    DIVX_DRM_REGISTRATION,
    DIVX_DRM_UI_HELP,
    DIVX_DRM_DACT
    };

    /**
     * set divx subtitle track index
     * @param index subtitle track index
     * @return true if the player accepted the track, or if the player is not an MTK player
     */
    public boolean setSubtitleTrack(int index) {
        // Unlike the getters, a non-MTK player reports success here (true). Callers cannot tell
        // from the result alone whether a track was actually set.
        if (!USE_EXO_PLAYER) {
            if ((6 == mPlayerType) || (7 == mPlayerType)) {
                int ret = 0;
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // invoke() expects the request to start with this interface token, followed by
                    // the ID and then the arguments in this order.
                    request.writeInterfaceToken("android.media.IMediaPlayer");
                    request.writeInt(4);  // InvokeID
                    request.writeInt(index);
                    invoke(request, reply);
                    // A reply of 1 or more counts as accepted. If invoke or readInt throws, ret
                    // stays 0 and the method returns false.
                    ret = reply.readInt();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    request.recycle();
                    reply.recycle();
                }

                boolean fgret = false;
                if (ret >= 1) {
                    fgret = true;
                } else {
                    fgret = false;
                }
                return fgret;
            } else {
                return true;
            }
        } else {
            return setSubtitleTrackExo(index);
        }
    }

    /**
     ** get the bytes position of a sub media
     * @return current position in bytes
     */
    public int getCurrentBytePosition() {
        if (!USE_EXO_PLAYER) {
            if ((6 == mPlayerType) || (7 == mPlayerType)) {
                int ret = 0;
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken("android.media.IMediaPlayer");
                    request.writeInt(8206);  // InvokeID
                    invoke(request, reply);
                    ret = reply.readInt();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Returning here still runs the finally block, so both Parcels are recycled
                    // before ret (still 0) is returned.
                    return ret;
                } finally {
                    // Recycling in finally returns both Parcels to the pool on every path,
                    // including the early return above.
                    request.recycle();
                    reply.recycle();
                }
                return ret;
            } else {
                // A 0 here cannot be told apart from a real position of 0; -1 marks the exo
                // player.
                return 0;
            }
        } else {
            return -1;
        }
    }

    /**
     * get divx drm info
     * @param e_divx_type which info want to get, refer DivxDrmInfoType
     * @param index title index or -1
     * @return DivxDrmInfo class object
     */
    public DivxDrmInfo getDivxDRMInfo(DivxDrmInfoType e_divx_type, int index) {
        if (!USE_EXO_PLAYER) {
            if ((6 == mPlayerType) || (7 == mPlayerType)) {
                Log.i("MtkMediaPlayer", "getDivxDRMInfo(): occur");
                int divx_type = 0;
                int ret = 0;

                if (DivxDrmInfoType.DIVX_DRM_BASIC == e_divx_type) {
                    divx_type = 0;
                } else if (DivxDrmInfoType.DIVX_DRM_REGISTRATION == e_divx_type) {
                    divx_type = 1;
                } else if (DivxDrmInfoType.DIVX_DRM_UI_HELP == e_divx_type) {
                    divx_type = 2;
                } else if (DivxDrmInfoType.DIVX_DRM_DACT == e_divx_type) {
                    divx_type = 3;
                } else {
                    divx_type = 0;
                }

                boolean bSuccess = false;

                int firstParameter = 12289;
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken("android.media.IMediaPlayer");
                    request.writeInt(firstParameter);  // InvokeID
                    request.writeInt(index);
                    invoke(request, reply);

                    // The reply is parsed according to e_divx_type. BASIC reads three ints (flag,
                    // use count, use limit), REGISTRATION 13 ints, UI_HELP one int and DACT 9
                    // ints. Reading a different count than was written would misalign every field,
                    // and each layout uses a different DivxDrmInfo constructor.
                    if (DivxDrmInfoType.DIVX_DRM_BASIC == e_divx_type) {
                        int u1Flag = reply.readInt();
                        int u1UseCount = reply.readInt();
                        int u1UseLimit = reply.readInt();
                        Log.i("MtkMediaPlayer", "getDivxDRMInfo():DIVX_DRM_BASIC");
                        Log.i("MtkMediaPlayer", "u1Flag" + u1Flag);
                        Log.i("MtkMediaPlayer", "u1UseCount" + u1UseCount);
                        Log.i("MtkMediaPlayer", "u1UseLimit" + u1UseLimit);
                        mDivxDrmInfo = new DivxDrmInfo(u1Flag, u1UseCount, u1UseLimit);
                    } else if (DivxDrmInfoType.DIVX_DRM_REGISTRATION == e_divx_type) {
                        Log.i("MtkMediaPlayer", "getDivxDRMInfo():DIVX_DRM_REGISTRATION");
                        // All 13 ints are read in order and passed positionally to the 13-argument
                        // constructor.
                        int[] RegistrationCode = new int[13];
                        int i = 0;
                        for (i = 0; i < 13; i++) {
                            RegistrationCode[i] = reply.readInt();
                            Log.i("MtkMediaPlayer", "getDivxDRMInfo():DIVX_DRM_REGISTRATION" + RegistrationCode[i]);
                        }

                        mDivxDrmInfo = new DivxDrmInfo(RegistrationCode[0], RegistrationCode[1],
                                RegistrationCode[2], RegistrationCode[3], RegistrationCode[4],
                                RegistrationCode[5], RegistrationCode[6], RegistrationCode[7],
                                RegistrationCode[8], RegistrationCode[9], RegistrationCode[10],
                                RegistrationCode[11], RegistrationCode[12]);
                    } else if (DivxDrmInfoType.DIVX_DRM_UI_HELP == e_divx_type) {
                        int DivxDrmUIHelpInfo = reply.readInt();
                        Log.i("MtkMediaPlayer", "getDivxDRMInfo():DIVX_DRM_UI_HELP" + DivxDrmUIHelpInfo);
                        mDivxDrmInfo = new DivxDrmInfo(DivxDrmUIHelpInfo);
                    } else if (DivxDrmInfoType.DIVX_DRM_DACT == e_divx_type) {
                        Log.i("MtkMediaPlayer", "getDivxDRMInfo():DIVX_DRM_DACT");
                        // Nine ints, passed positionally to the 9-argument constructor.
                        int[] RegistrationCode = new int[9];
                        int i = 0;
                        for (i = 0; i < 9; i++) {
                            RegistrationCode[i] = reply.readInt();
                            Log.i("MtkMediaPlayer", "getDivxDRMInfo():DIVX_DRM_DACT" + RegistrationCode[i]);
                        }

                        mDivxDrmInfo = new DivxDrmInfo(RegistrationCode[0], RegistrationCode[1],
                                RegistrationCode[2], RegistrationCode[3], RegistrationCode[4],
                                RegistrationCode[5], RegistrationCode[6], RegistrationCode[7],
                                RegistrationCode[8]);
                    } else {
                        // Reached only when e_divx_type is null; setting ret to -1 makes the
                        // method return null.
                        Log.i("MtkMediaPlayer", "getDivxDRMInfo(), Please check your input type");
                        ret = -1;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    request.recycle();
                    reply.recycle();
                }

                // ret is negative only for a null type. If invoke or a read throws, ret stays 0
                // and the previous mDivxDrmInfo is returned; that may be left over from an earlier
                // call, or null.
                if (ret >= 0) {
                    Log.i("MtkMediaPlayer", "getDivxDRMInfo(): return instance");
                    return mDivxDrmInfo;
                } else {
                    Log.e("MtkMediaPlayer", "getDivxDRMInfo(): native return failed");
                    return null;
                }
            }
            else {
                return null;
            }
        } else {
            return null;
        }

    }

    /**
     * Get Divx title number, playlist number and title type(hidden or unhidden)
     * @param index title index or -1
     * @return TitleInfo class object
     */
    public DivxTitleInfo getDivxTitleInfo(int index) throws UnsupportedOperationException {
        if (!USE_EXO_PLAYER) {
            if ((6 == mPlayerType) || (7 == mPlayerType)) {
                int ret = 0;
                int u4TitleIdx = 0;
                int u4PlaylistNum = 0;
                int fgHidden = 0;

                int firstParameter = 12290;
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken("android.media.IMediaPlayer");
                    request.writeInt(firstParameter);  // InvokeID
                    request.writeInt(index);
                    invoke(request, reply);
                    // The title index is echoed from the argument, not read from the reply. The
                    // reply carries only the playlist count and the hidden flag, in that order.
                    u4TitleIdx     = index;
                    u4PlaylistNum  = reply.readInt();
                    fgHidden     = reply.readInt();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    request.recycle();
                    reply.recycle();
                }

                boolean fgret = false;
                // ret is not read from this reply. For an MTK player, a DivxTitleInfo is returned
                // even when the call throws, with 0 in every field assigned after the failure
                // point.
                if (ret >= 0) {
                    Log.i("MtkMediaPlayer", "getDivxDRMInfo(): u4PlaylistNum:" + u4PlaylistNum);
                    fgret = true;
                    return new DivxTitleInfo(u4TitleIdx, u4PlaylistNum, fgHidden);
                } else {
                    fgret = false;
                }
                return null;
            }
            else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     **   set title_list , only change one title index while the other keep.
     */
    public int setDivxTitleInfo(DivxTitleInfo Info) throws UnsupportedOperationException {
        if (!USE_EXO_PLAYER) {
            if ((6 == mPlayerType) || (7 == mPlayerType)) {
                int ret = 0;

                int firstParameter = 12291;
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken("android.media.IMediaPlayer");
                    request.writeInt(firstParameter);  // InvokeID
                    // Title index, playlist count, then hidden flag, the same order used to build
                    // the object in getDivxTitleInfo. A null Info throws inside the try, is
                    // caught, and the method returns 0.
                    request.writeInt(Info.u4TitleIdx);
                    request.writeInt(Info.u4PlaylistNum);
                    request.writeInt(Info.fgHidden);
                    invoke(request, reply);
                    ret = reply.readInt();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    request.recycle();
                    reply.recycle();
                }

                boolean fgret = false;
                if (ret >= 0) {
                    fgret = true;
                } else {
                    fgret = false;
                }

                // Returns the reply status unchanged. 0 is also returned for non-MTK and exo
                // players, so a 0 alone does not confirm that the title was set.
                return ret;
            }
            else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     **    get Chapter Information.
     */
    public DivxChapInfo getDivxChapInfo(int TitleIdx , int PlaylistIdx , int ChapIdx) {
        if (!USE_EXO_PLAYER) {
            if ((6 == mPlayerType) || (7 == mPlayerType)) {
                int ret = 0;
                int u4TitleIdx   = 0;
                int u4PlaylistIdx   = 0;
                int u4ChapIdx   = 0;
                int fgHidden   = 0;

                int firstParameter = 12292;
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken("android.media.IMediaPlayer");
                    request.writeInt(firstParameter);  // InvokeID
                    request.writeInt(TitleIdx);
                    request.writeInt(PlaylistIdx);
                    request.writeInt(ChapIdx);
                    invoke(request, reply);
                    // Unlike getDivxTitleInfo, all four fields come from the reply, so the
                    // returned indices are whatever was written back rather than the arguments.
                    u4TitleIdx      = reply.readInt();
                    u4PlaylistIdx   = reply.readInt();
                    u4ChapIdx       = reply.readInt();
                    fgHidden        = reply.readInt();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    request.recycle();
                    reply.recycle();
                }

                boolean fgret = false;
                if (ret >= 0) {
                    fgret = true;
                } else {
                    fgret = false;
                }
                // Never null for an MTK player. On an exception, the fields not yet read stay 0.
                return new DivxChapInfo(u4TitleIdx, u4PlaylistIdx, u4ChapIdx, fgHidden);
            }
            else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     **      set Chapter hidden or unhidden
     */
    public int setDivxChapInfo(DivxChapInfo Info) {
        if (!USE_EXO_PLAYER) {
            if ((6 == mPlayerType) || (7 == mPlayerType)) {
                int ret = 0;

                int firstParameter = 12293;
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken("android.media.IMediaPlayer");
                    request.writeInt(firstParameter);  // InvokeID
                    // Same order that getDivxChapInfo reads back: title, playlist, chapter,
                    // hidden. A null Info is caught and the method returns 0.
                    request.writeInt(Info.u4TitleIdx);
                    request.writeInt(Info.u4PlaylistIdx);
                    request.writeInt(Info.u4ChapIdx);
                    request.writeInt(Info.fgHidden);
                    invoke(request, reply);
                    ret = reply.readInt();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    request.recycle();
                    reply.recycle();
                }

                boolean fgret = false;
                if (ret >= 0) {
                    fgret = true;
                } else {
                    fgret = false;
                }
                return ret;
            }
            else {
                return 0;
            }
        } else {
            // -1 marks the exo player; a non-MTK player gets 0.
            return -1;
        }

    }

    /**
     * get play list information for divx ,
     * the return value is the Divx play list information
     * @return return value is null if no info is available
     */
    public DivxPlayListInfo getDivxPlayListInfo(int TitleIdx , int PlaylistIdx) {
        if (!USE_EXO_PLAYER) {
            if ((6 == mPlayerType) || (7 == mPlayerType)) {
                int ret = 0;
                int u4TitleIdx   = 0;
                int u4PlaylistIdx   = 0;
                int u4ChapterNum   = 0;
                int fgHidden   = 0;

                int firstParameter = 12294;
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken("android.media.IMediaPlayer");
                    request.writeInt(firstParameter);  // InvokeID
                    request.writeInt(TitleIdx);
                    request.writeInt(PlaylistIdx);
                    invoke(request, reply);
                    // Title and playlist indices are echoed from the arguments. The reply holds
                    // only the chapter count and the hidden flag, in that order.
                    u4TitleIdx     = TitleIdx;
                    u4PlaylistIdx     = PlaylistIdx;
                    u4ChapterNum   = reply.readInt();
                    fgHidden     = reply.readInt();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    request.recycle();
                    reply.recycle();
                }

                boolean fgret = false;
                if (ret >= 0) {
                    fgret = true;
                } else {
                    fgret = false;
                }
                // Never null for an MTK player; on an exception, the chapter count and hidden flag
                // stay 0.
                return new DivxPlayListInfo(u4TitleIdx, u4PlaylistIdx, u4ChapterNum, fgHidden);
            }
            else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     ** divx play list hidden or unhidden setting
     */
    public int setDivxPlayListInfo(DivxPlayListInfo Info) {
        if (!USE_EXO_PLAYER) {
            if ((6 == mPlayerType) || (7 == mPlayerType)) {
                int ret = 0;

                int firstParameter = 12295;
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken("android.media.IMediaPlayer");
                    request.writeInt(firstParameter);  // InvokeID
                    request.writeInt(Info.u4TitleIdx);
                    request.writeInt(Info.u4PlaylistIdx);
                    // All four fields are sent in this order, including the chapter count. A null
                    // Info is caught and the method returns 0.
                    request.writeInt(Info.u4ChapterNum);
                    request.writeInt(Info.fgHidden);
                    invoke(request, reply);
                    ret = reply.readInt();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    request.recycle();
                    reply.recycle();
                }

                boolean fgret = false;
                if (ret >= 0) {
                    fgret = true;
                } else {
                    fgret = false;
                }

                return ret;
            }
            else {
                return 0;
            }
        } else {
            return -1;
        }

    }

    /**
    * get divx  title number
    * @return number of title number
    */
    public int getDivxTitleNum() {
        if (!USE_EXO_PLAYER) {
            if ((6 == mPlayerType) || (7 == mPlayerType)) {
                int ret = 0;
                int num = 0;

                int firstParameter = 12296;
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken("android.media.IMediaPlayer");
                    request.writeInt(firstParameter);  // InvokeID
                    invoke(request, reply);
                    num  = reply.readInt();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    request.recycle();
                    reply.recycle();
                }
                // A failed call and a non-MTK player both return 0; -1 marks the exo player.
                return num;
            }
            else {
                return 0;
            }
        } else {
            return -1;
        }

    }

    /**
    * get Current Divx  position info,
    * the return value is a class indicates what is the current title index
    * @return structure of Position info , divx title/playlist/chapter index
    */
    public DivxPositionInfo getDivxPositionInfo() {
        if (!USE_EXO_PLAYER) {
            if ((6 == mPlayerType) || (7 == mPlayerType)) {
                int ret = 0;
                int u4TitleIdx   = 0;
                int u4PlaylistIdx   = 0;
                int u4ChapIdx   = 0;

                int firstParameter = 12297;
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken("android.media.IMediaPlayer");
                    request.writeInt(firstParameter);  // InvokeID
                    invoke(request, reply);

                    // The reply order is title, playlist, chapter. On an exception, any field not
                    // yet read stays 0.
                    u4TitleIdx     = reply.readInt();
                    u4PlaylistIdx     = reply.readInt();
                    u4ChapIdx     = reply.readInt();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    request.recycle();
                    reply.recycle();
                }

                boolean fgret = false;
                if (ret >= 0) {
                    fgret = true;
                } else {
                    fgret = false;
                }
                return new DivxPositionInfo(u4TitleIdx, u4PlaylistIdx, u4ChapIdx);
            }
            else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * get Divx display info (names) of a title, playlist, chapter or track
     * @return structure of display info with the utf and char names
     */
    public DivxDisplayInfo getDivxDisplayInfo(int type, int ui4_title_idx, int ui4_playlist_idx, int ui4_chap_idx, int ui4_track_idx) {
        if (!USE_EXO_PLAYER) {
            if ((6 == mPlayerType) || (7 == mPlayerType)) {
                int ret = 0;
                int ui4_utf_len = 0;
                String ps_utf_name = null;
                int ui4_char_len = 0;
                String ps_char_name = null;

                int firstParameter = 12299;
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken("android.media.IMediaPlayer");
                    request.writeInt(firstParameter);  // InvokeID
                    request.writeInt(type);
                    request.writeInt(ui4_title_idx);
                    request.writeInt(ui4_playlist_idx);
                    request.writeInt(ui4_chap_idx);
                    request.writeInt(ui4_track_idx);
                    invoke(request, reply);

                    // Each name is preceded by a length int from the reply. The lengths are passed
                    // through as read, not checked against the strings. If the call throws, the
                    // names stay null and the lengths stay 0.
                    ui4_utf_len = reply.readInt();
                    ps_utf_name = reply.readString();
                    ui4_char_len = reply.readInt();
                    ps_char_name = reply.readString();

                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    request.recycle();
                    reply.recycle();
                }

                boolean fgret = false;
                if (ret >= 0) {
                    fgret = true;
                } else {
                    fgret = false;
                }
                // The five request arguments are echoed into the result, not read back from the
                // reply.
                return new DivxDisplayInfo(type, ui4_title_idx, ui4_playlist_idx, ui4_chap_idx, ui4_track_idx,
                                            ui4_utf_len, ps_utf_name, ui4_char_len, ps_char_name);
            }
            else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Sends a button type and value and returns the reply status. Returns 0 for a non-MTK player
     * and -1 for the exo player.
     */
    public int setDivxBtnInfo(int type, int value) {
        if (!USE_EXO_PLAYER) {
            if ((6 == mPlayerType) || (7 == mPlayerType)) {
                int ret = 0;

                int firstParameter = 12298;
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken("android.media.IMediaPlayer");
                    request.writeInt(firstParameter);  // InvokeID
                    request.writeInt(type);
                    request.writeInt(value);
                    invoke(request, reply);

                    ret = reply.readInt();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    request.recycle();
                    reply.recycle();
                }

                boolean fgret = false;
                if (ret >= 0) {
                    fgret = true;
                } else {
                    fgret = false;
                }
                return ret;
            }
            else {
                return 0;
            }
        } else {
            return -1;
        }

    }

    /**
     * get the file id of the Divx last memory
     * @return file id, 0 if not an MTK player, -1 with the exo player
     */
    public long getDivxLastMemoryFileID() {
        if (!USE_EXO_PLAYER) {
            if ((6 == mPlayerType) || (7 == mPlayerType)) {
                int ret = 0;
                long file_id = 0;

                int firstParameter = 12300;
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken("android.media.IMediaPlayer");
                    request.writeInt(firstParameter);  // InvokeID
                    invoke(request, reply);
                    // Read as a long (8 bytes), unlike the int replies elsewhere. Reading an int
                    // here would return only part of the ID.
                    file_id  = reply.readLong();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    request.recycle();
                    reply.recycle();
                }

                boolean fgret = false;
                if (ret >= 0) {
                    fgret = true;
                } else {
                    fgret = false;
                }
                return file_id;
            }
            else {
                return 0;
            }
        } else {
            return -1;
        }

    }
}
