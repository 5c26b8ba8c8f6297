package com.mediatek;
import android.media.MediaPlayer;
import android.os.Parcel;
import android.util.Log;

/**
 * A MediaPlayer that sends extra commands through invoke(). Each request parcel carries the
 * interface token and then an int request code, followed by its arguments. The reply starts with
 * an int, and most calls treat a value of 1 or more as success.
 */
public class MtkMediaPlayer extends MediaPlayer {

    // ----------------------------------------------
    // enum-----------------------------------------
    // ----------------------------------------------
    public enum PlayerType {
        PV_PLAYER, SONIVOX_PLAYER, STAGEFRIGHT_PLAYER, NU_PLAYER, TEST_PLAYER, CMPB_PLAYER, MTK_STREAM_PLAYER, EXO_PLAYER,
    }

    public enum PlayerSpeed {
        SPEED_FR_32X, SPEED_FR_16X, SPEED_FR_8X, SPEED_FR_4X, SPEED_FR_2X, SPEED_ZERO,
        SPEED_1X, SPEED_FF_2X, SPEED_FF_4X, SPEED_FF_8X, SPEED_FF_16X, SPEED_FF_32X,
        SPEED_SF_1_2X, SPEED_SF_1_4X, SPEED_SF_1_8X, SPEED_SF_1_16X, SPEED_SF_1_32X,
        SPEED_SR_1_2X, SPEED_SR_1_4X, SPEED_SR_1_8X, SPEED_SR_1_16X, SPEED_SR_1_32X,
    }

    public enum ABRpeatType {
        ABREPEAT_TYPE_NONE, ABREPEAT_TYPE_A, ABREPEAT_TYPE_B, ABREPEAT_TYPE_CANCEL_ALL,
    }

    // ----------------------------------------------
    // variable declaration
    // ----------------------------------------------
    private int mPlayerType = -1;
    /**
     * Shared by all instances. When true, setPlayerType always ends with mPlayerType set to 0.
     */
    private static boolean is_MMP_UseADPlayer = false;
    /**
     * When true, the public calls go to the *Exo methods or return fixed values instead of calling
     * invoke.
     */
    private boolean USE_EXO_PLAYER = false;



    // ----------------------------------------------
    // function
    // ----------------------------------------------
    public int setPlayerType(PlayerType pt) {
        // Maps the enum to the int type used by the other methods: PV_PLAYER is 1, and so on up to
        // EXO_PLAYER at 8. A null pt gives 0. The return value is always 0.
        Log.d("MtkMediaPlayer", "Set player type " + pt);
        int ret = 0;

        // Cleared first so that switching from EXO_PLAYER to any other type leaves the Exo
        // branches off.
        USE_EXO_PLAYER = false;
        if (PlayerType.PV_PLAYER == pt) {
            mPlayerType = 1;
            Log.d("MtkMediaPlayer", "playertype: PLAYER_ID_PV_PLAYER");
        } else if (PlayerType.SONIVOX_PLAYER == pt) {
            mPlayerType = 2;
            Log.d("MtkMediaPlayer", "playertype: PLAYER_ID_SONIVOX_PLAYER");
        } else if (PlayerType.STAGEFRIGHT_PLAYER == pt) {
            mPlayerType = 3;
            Log.d("MtkMediaPlayer", "playertype: PLAYER_ID_STAGEFRIGHT_PLAYER");
        } else if (PlayerType.NU_PLAYER == pt) {
            mPlayerType = 4;
            Log.d("MtkMediaPlayer", "playertype: PLAYER_ID_NU_PLAYER");
        } else if (PlayerType.TEST_PLAYER == pt) {
            mPlayerType = 5;
            Log.d("MtkMediaPlayer", "playertype: PLAYER_ID_TEST_PLAYER");
        } else if (PlayerType.CMPB_PLAYER == pt) {
            mPlayerType = 6;
            Log.d("MtkMediaPlayer", "playertype: PLAYER_ID_CMPB_PLAYER");
        } else if (PlayerType.MTK_STREAM_PLAYER == pt) {
            mPlayerType = 7;
            Log.d("MtkMediaPlayer", "playertype: PLAYER_ID_MTK_STREAM_PLAYER");
        } else if (PlayerType.EXO_PLAYER == pt) {
            mPlayerType = 8;
            USE_EXO_PLAYER = true;
            Log.d("MtkMediaPlayer", "playertype: PLAYER_ID_EXO_PLAYER");
        } else {
            mPlayerType = 0;
        }

        // This flag is static, so it overrides the chosen type for every instance. It does not
        // clear USE_EXO_PLAYER, so after EXO_PLAYER the Exo branches are still taken even though
        // mPlayerType is 0.
        if (is_MMP_UseADPlayer == true) {
            mPlayerType = 0;
        }
        return ret;
    }

    public boolean isTsFormat() {
        boolean fgRet = false;
        if (USE_EXO_PLAYER) {
            Log.e("MtkMediaPlayer", "isTsFormat is not supported ",
                    new UnsupportedOperationException());
            return fgRet;
        }

        // Only types 6 and 7 (CMPB_PLAYER, MTK_STREAM_PLAYER) send the request. Any other type,
        // including the initial -1 before setPlayerType is called, returns false without calling
        // invoke.
        if ((6 == mPlayerType) || (7 == mPlayerType)) {
            int ret = 0;
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
                // The token must be written before the request code, because the receiver reads
                // them in that order.
                request.writeInterfaceToken("android.media.IMediaPlayer");
                request.writeInt(4101); // request: isTsFormat
                invoke(request, reply);
                ret = reply.readInt();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Recycled in finally so both parcels go back to the pool even when invoke throws.
                request.recycle();
                reply.recycle();
            }
            // Any exception leaves ret at 0, so a failed call reads as false.
            fgRet = ret >= 1 ? true : false;
        }

        return fgRet;
    }

    public boolean isDrmEncrypt() {
        boolean fgRet = false;
        if (USE_EXO_PLAYER) {
            Log.e("MtkMediaPlayer", "isDrmDecrypt is not supported ",
                    new UnsupportedOperationException());
            return fgRet;
        }

        if ((6 == mPlayerType) || (7 == mPlayerType)) {
            int ret = 0;
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
                request.writeInterfaceToken("android.media.IMediaPlayer");
                request.writeInt(4105); // request: isDrmEncrypt
                invoke(request, reply);
                ret = reply.readInt();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                request.recycle();
                reply.recycle();
            }

            fgRet = ret >= 1 ? true : false;

        }

        return fgRet;
    }

    public int[] getPROPLInfo() {
        int[] propl = null;

        if (USE_EXO_PLAYER) {
            Log.e("MtkMediaPlayer", "getPROPLInfo is not supported ",
                    new UnsupportedOperationException());
            return propl;
        }
        if ((6 == mPlayerType) || (7 == mPlayerType)) {
            int ret = 0;

            // The array is allocated before invoke, so a failed call returns an array of zeros or
            // a partly filled one, not null. Null comes back only for Exo or for types other than
            // 6 and 7.
            propl = new int[5];
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
                request.writeInterfaceToken("android.media.IMediaPlayer");
                request.writeInt(4103); // request: getPROPLInfo
                invoke(request, reply);
                // The five ints are read in the order the reply writes them, and a short reply
                // throws into the catch, leaving the remaining slots at 0.
                propl[0] = reply.readInt();
                propl[1] = reply.readInt();
                propl[2] = reply.readInt();
                propl[3] = reply.readInt();
                propl[4] = reply.readInt();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                request.recycle();
                reply.recycle();
            }
        }

        return propl;
    }

    /**
     * Returns null for Exo, for types other than 6 and 7, and when the call throws.
     */
    public String getLAURL() {
        if (USE_EXO_PLAYER) {
            Log.e("MtkMediaPlayer", "getlaurl is not supported ",
                    new UnsupportedOperationException());
            return null;
        }
        if ((6 == mPlayerType) || (7 == mPlayerType)) {
            String laUrl = null;
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
                request.writeInterfaceToken("android.media.IMediaPlayer");
                request.writeInt(4104); // request: getLAURL
                invoke(request, reply);
                // read before the reply parcel is recycled
                laUrl = reply.readString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                request.recycle();
                reply.recycle();
            }
            return laUrl;
        }
        return null;
    }

    /**
     * Both arrays are written as length-prefixed byte arrays after keyNum.
     */
    public boolean setPrKeyInfo(int keyNum, byte[] contentKey, byte[] contentId) {
        boolean fgRet = false;

        if (USE_EXO_PLAYER) {
            Log.e("MtkMediaPlayer", "setPrKeyInfo", new UnsupportedOperationException());
            return fgRet;
        }
        if ((6 == mPlayerType) || (7 == mPlayerType)) {
            int ret = 0;
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
                request.writeInterfaceToken("android.media.IMediaPlayer");
                request.writeInt(4102);
                request.writeInt(keyNum);
                request.writeByteArray(contentKey);
                request.writeByteArray(contentId);
                invoke(request, reply);
                ret = reply.readInt();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                request.recycle();
                reply.recycle();
            }
            fgRet = ret >= 1 ? true : false;
        }
        return fgRet;
    }

    /**
     * Exo and types other than 6 and 7 return 0 without sending the path.
     */
    public int setSvctxPath(String path) {
        if (USE_EXO_PLAYER) {
            return 0;
        }

        if ((6 == mPlayerType) || (7 == mPlayerType)) {
            int ret = 0;
            // A null path throws NullPointerException here, before any parcel is obtained.
            int mLocation1 = path.indexOf("main_svctx");
            int mLocation2 = path.indexOf("sub_svctx");

            if (mLocation1 == -1 && mLocation2 == -1) {
                ret = -1;
            } else {
                ret = 0;
            }
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
                request.writeInterfaceToken("android.media.IMediaPlayer");
                request.writeInt(8208); // request: setSvctxPath
                request.writeString(path);
                invoke(request, reply);
                // The reply overwrites the -1/0 computed from the path. That value is returned
                // only when invoke or readInt throws.
                ret = reply.readInt();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                request.recycle();
                reply.recycle();
            }
            return ret;
        }
        return 0;
    }

    /**
     * Types other than 6 and 7 return 0 without sending the speed. For types 6 and 7 the return
     * value is the raw reply int, which is 0 when the call fails.
     */
    public int setPlayMode(PlayerSpeed speed) {
        Log.i("MtkMediaPlayer", "setSpeed(): Enter");
        Log.i("MtkMediaPlayer", "setSpeed():  " + ", speed = " + speed);

        if (USE_EXO_PLAYER) {
            return setPlayModeExo(speed);
        }

        if ((6 == mPlayerType) || (7 == mPlayerType)) {
            int ret = 0;
            int s = 0;

            s = convertSpeedToInt(speed);

            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
                request.writeInterfaceToken("android.media.IMediaPlayer");
                request.writeInt(8192); // request: setplaymode
                request.writeInt(s);
                invoke(request, reply);
                ret = reply.readInt();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                request.recycle();
                reply.recycle();
            }
            Log.i("MtkMediaPlayer", "setSpeed(): ret=" + ret);
            Log.i("MtkMediaPlayer", "setSpeed(): Leave");
            return ret;
        }
        return 0;
    }

    /**
     * Types other than 6 and 7 return SPEED_ZERO. For types 6 and 7 a failed call passes 0 to
     * convertSpeedFromInt.
     */
    public PlayerSpeed getPlayMode() {
        int ret = 0;
        if (USE_EXO_PLAYER) {
            ret = getPlayModeExo();
            return convertSpeedFromInt(ret);
        }

        if ((6 == mPlayerType) || (7 == mPlayerType)) {
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                request.writeInterfaceToken("android.media.IMediaPlayer");
                request.writeInt(8201); // request: getplaymode
                invoke(request, reply);
                ret = reply.readInt();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                request.recycle();
                reply.recycle();
            }

            return convertSpeedFromInt(ret);

        }
        return PlayerSpeed.SPEED_ZERO;
    }

    /**
     * The result starts as true, so types other than 6 and 7 report success without sending
     * anything.
     */
    public boolean setAudioTrack(int track) {
        Log.i("MtkMediaPlayer", "setAudioTrack(): Enter");
        Log.i("MtkMediaPlayer", "setAudioTrack():  " + ", track = " + track);
        boolean fgRet = true;

        if (USE_EXO_PLAYER) {
            return setAudioTrackExo(track);
        }

        if ((6 == mPlayerType) || (7 == mPlayerType)) {
            int ret = 0;
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
                request.writeInterfaceToken("android.media.IMediaPlayer");
                request.writeInt(8193); // request: setaudiotrack
                request.writeInt(track);
                invoke(request, reply);
                ret = reply.readInt();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                request.recycle();
                reply.recycle();
            }
            fgRet = ret >= 1 ? true : false;
            Log.i("MtkMediaPlayer", "setAudioTrack(): fgRet=" + fgRet);
            Log.i("MtkMediaPlayer", "setAudioTrack(): Leave");
        }

        return fgRet;
    }

    // Returns the buffering progress in percent.
    public int getBufferPercent() {
        if (USE_EXO_PLAYER) {
            return getBufferPercentExo();
        }

        int ret = 0;
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            request.writeInterfaceToken("android.media.IMediaPlayer");
            request.writeInt(8202); // request: getBufferPercent
            invoke(request, reply);
            ret = reply.readInt();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            request.recycle();
            reply.recycle();
        }

        return ret;
    }

    public boolean onSubtitleTrack() {
        Log.i("MtkMediaPlayer", "onSubtitleTrack");
        return onSubtitleTrack(true, 0);
    }

    public boolean onSubtitleTrack(boolean isOn, int value) {
        Log.i("MtkMediaPlayer", "onSubtitleTrack(int value) called. value=" + value);
        boolean fgRet = true;
        if (USE_EXO_PLAYER) {
            return onSubtitleTrackExo(isOn, value);
        }
        if ((6 == mPlayerType) || (7 == mPlayerType)) {
            int ret = 0;
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
                request.writeInterfaceToken("android.media.IMediaPlayer");
                request.writeInt(8209); // request: onsubtitletrack
                // The on/off state goes as 0xff for on and 0x00 for off, not as a boolean.
                request.writeInt(isOn ? 0xff : 0x00); // setting by isOn
                request.writeInt(value);
                invoke(request, reply);
                ret = reply.readInt();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                request.recycle();
                reply.recycle();
            }
            fgRet = ret >= 1 ? true : false;
        }

        return fgRet;
    }

    /**
     * Sends the same request as onSubtitleTrack, with isOn false and value 0.
     */
    public boolean offSubtitleTrack() {
        Log.i("MtkMediaPlayer", "offSubtitleTrack");
        boolean fgRet = false;
        fgRet = onSubtitleTrack(false, 0);

        return fgRet;
    }

    /**
     * Types other than 6 and 7 return true without sending the URI.
     */
    public boolean setSubtitleDataSource(String Uri) {
        Log.d("MtkMediaPlayer", "setSubtitleDataSource called. uri=" + Uri);
        if (USE_EXO_PLAYER) {
            return setSubtitleDataSourceExo(Uri);
        }

        boolean fgRet = true;

        if ((6 == mPlayerType) || (7 == mPlayerType)) {
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            int ret = 0;
            try {
                request.writeInterfaceToken("android.media.IMediaPlayer");
                request.writeInt(8216); // request: setSubtitleDataSource
                request.writeString(Uri);
                invoke(request, reply);
                ret = reply.readInt();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                request.recycle();
                reply.recycle();
            }
            fgRet = (ret >= 1) ? true : false;
        }
        return fgRet;
    }


    /**
     * Both strings are written in order, sub first and then idx, and may be null.
     */
    public boolean setSubtitleDataSourceEx(String UriSub, String UriIdx) {
        Log.d("MtkMediaPlayer", "setSubtitleDataSourceEx called. UriSub=" + UriSub + "UriIdx="
                + UriIdx);
        if (USE_EXO_PLAYER) {
            return setSubtitleDataSourceExExo(UriSub, UriIdx);
        }

        boolean fgRet = true;
        if ((6 == mPlayerType) || (7 == mPlayerType)) {
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            int ret = 0;
            try {
                request.writeInterfaceToken("android.media.IMediaPlayer");
                request.writeInt(8194); // request: setSubtitleDataSourceEx
                request.writeString(UriSub);
                request.writeString(UriIdx);
                invoke(request, reply);
                ret = reply.readInt();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                request.recycle();
                reply.recycle();
            }
            fgRet = (ret >= 1) ? true : false;
        }
        return fgRet;
    }

    /**
     * Exo and types other than 6 and 7 report false.
     */
    public boolean ifMP3Media() {
        boolean fgRet = false;

        if (USE_EXO_PLAYER) {
            return fgRet;
        }

        if ((6 == mPlayerType) || (7 == mPlayerType)) {
            int ret = 0;
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
                request.writeInterfaceToken("android.media.IMediaPlayer");
                request.writeInt(8203); // request: ifmp3media
                invoke(request, reply);
                ret = reply.readInt();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                request.recycle();
                reply.recycle();
            }
            fgRet = ret >= 1 ? true : false;
        }

        return fgRet;
    }

    /**
     * There is no player type check: any non-Exo type sends the request. The position is written
     * as a 64-bit long.
     */
    public boolean seekToPosition(long position) {
        boolean fgRet = false;
        if (USE_EXO_PLAYER) {
            return fgRet;
        }

        int ret = 0;
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            request.writeInterfaceToken("android.media.IMediaPlayer");
            request.writeInt(8195); // request: seektoposition
            request.writeLong(position);
            invoke(request, reply);
            ret = reply.readInt();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            request.recycle();
            reply.recycle();
        }
        fgRet = ret >= 1 ? true : false;

        return fgRet;
    }

    /**
     * Exo and types other than 6 and 7 return true without sending the role.
     */
    public boolean setPlayerRole(int role) {
        boolean fgRet = true;
        if (USE_EXO_PLAYER) {
            return fgRet;
        }

        if ((6 == mPlayerType) || (7 == mPlayerType)) {
            int ret = 0;
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
                request.writeInterfaceToken("android.media.IMediaPlayer");
                request.writeInt(8196); // request: setplayerrole
                request.writeInt(role);
                invoke(request, reply);
                ret = reply.readInt();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                request.recycle();
                reply.recycle();
            }
            fgRet = ret >= 1 ? true : false;
        }

        return fgRet;
    }

    /**
     * Exo returns false, while types other than 6 and 7 return true because fgRet starts as true.
     */
    public boolean setABRepeat(ABRpeatType type) {
        boolean fgRet = true;

        if (USE_EXO_PLAYER) {
            return false;
        }

        if ((6 == mPlayerType) || (7 == mPlayerType)) {
            int cmccType = 0;
            int ret = 0;
            // Maps NONE, A, B and CANCEL_ALL to 0, 1, 2 and 3. A null type falls through to 0, the
            // same as NONE.
            if (MtkMediaPlayer.ABRpeatType.ABREPEAT_TYPE_NONE == type)
                cmccType = 0;
            else if (MtkMediaPlayer.ABRpeatType.ABREPEAT_TYPE_A == type)
                cmccType = 1;
            else if (MtkMediaPlayer.ABRpeatType.ABREPEAT_TYPE_B == type)
                cmccType = 2;
            else if (MtkMediaPlayer.ABRpeatType.ABREPEAT_TYPE_CANCEL_ALL == type)
                cmccType = 3;
            else
                cmccType = 0;

            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
                request.writeInterfaceToken("android.media.IMediaPlayer");
                request.writeInt(8197); // request: setabrepeat
                request.writeInt(cmccType);
                invoke(request, reply);
                ret = reply.readInt();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                request.recycle();
                reply.recycle();
            }
            fgRet = ret >= 1 ? true : false;
        }

        return fgRet;
    }

    /**
     * Same defaults as setABRepeat: false for Exo, and true for types other than 6 and 7.
     */
    public boolean setTS(int index) {
        boolean fgRet = true;
        if (USE_EXO_PLAYER) {
            return false;
        }

        if ((6 == mPlayerType) || (7 == mPlayerType)) {
            int ret = 0;
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
                request.writeInterfaceToken("android.media.IMediaPlayer");
                request.writeInt(8198); // request: setts
                request.writeInt(index);
                invoke(request, reply);
                ret = reply.readInt();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                request.recycle();
                reply.recycle();
            }
            fgRet = ret >= 1 ? true : false;
        }

        return fgRet;
    }

    /**
     * There is no player type check: every non-Exo type sends the converted speed and asks.
     */
    public boolean canDoTrick(PlayerSpeed speed) {
        Log.i("MtkMediaPlayer", "canDoTrick():, speed = " + speed);
        boolean fgRet = false;
        if (USE_EXO_PLAYER) {
            fgRet = canDoTrickExo(speed);
            return fgRet;
        }

        int s = convertSpeedToInt(speed);
        int ret = 0;
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            request.writeInterfaceToken("android.media.IMediaPlayer");
            request.writeInt(8205); // request: candotrick
            request.writeInt(s);
            invoke(request, reply);
            ret = reply.readInt();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            request.recycle();
            reply.recycle();
        }
        fgRet = ret >= 1 ? true : false;

        return fgRet;
    }

    public boolean canDoSeek(PlayerSpeed speed) {
        Log.i("MtkMediaPlayer", "canDoSeek(), speed = " + speed);
        boolean fgRet = false;
        if (USE_EXO_PLAYER) {
            // The Exo path ignores the speed argument.
            fgRet = canDoSeekExo();
            return fgRet;
        }

        int s = convertSpeedToInt(speed);
        int ret = 0;
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            request.writeInterfaceToken("android.media.IMediaPlayer");
            request.writeInt(8204); // request: candoseek
            request.writeInt(s);
            invoke(request, reply);
            ret = reply.readInt();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            request.recycle();
            reply.recycle();
        }
        fgRet = ret >= 1 ? true : false;

        return fgRet;
    }

    /**
     * Steps the player by a number of frames.
     * 
     * @param amount is number of frames to step
     * @throws IllegalStateException if the step request fails.
     * @return A boolean indicating whether the step() succeeded or failed.
     */
    public boolean step(int amount) throws IllegalStateException {
        Log.i("MtkMediaPlayer", "step Enter");

        boolean fgRet = false;
        if (USE_EXO_PLAYER) {
            // The Exo path ignores amount and skips the exception below.
            return stepExo();
        }

        int ret = 0;
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            request.writeInterfaceToken("android.media.IMediaPlayer");
            request.writeInt(8199); // request: step
            request.writeInt(amount);
            invoke(request, reply);
            ret = reply.readInt();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            request.recycle();
            reply.recycle();
        }
        fgRet = ret >= 1 ? true : false;
        // Any reply below 1 throws, and that includes a failed invoke, which leaves ret at 0. So
        // on this path the method either returns true or throws; it never returns false.
        if (!fgRet) {
            Log.d("MtkMediaPlayer", "If crash, need APP add try catch");
            throw new IllegalStateException("MtkMediaPlayer : step error");
        }

        Log.i("MtkMediaPlayer", "step Leave");
        return fgRet;
    }

}
