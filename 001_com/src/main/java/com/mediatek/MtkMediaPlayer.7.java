package com.mediatek;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Parcel;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import com.google.android.exoplayer.demo.player.DemoPlayer;
import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.upstream.DefaultHttpDataSource;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Media player that forwards its calls either to the native MediaPlayer or to
 * the ExoPlayer backend.
 */
public class MtkMediaPlayer extends MediaPlayer {
    private int mPlayerType = -1;
    /**
     * Stays -1 until a descriptor invoke in getFileDescription stores its reply.
     */
    private int mFD = -1;
    private float mLeftVolume = 1.0f;
    private float mRightVolume = 1.0f;
    /**
     * Every overridden call branches on this flag. False sends it to the MediaPlayer superclass,
     * and true sends it to the ExoPlayer-side methods.
     */
    private boolean USE_EXO_PLAYER = false;
    private DemoPlayer player;
    private Surface surface;

    public static class TimeRange {
        public double start;
        public double end;
    }

    /**
     * Subtitle related feature setting
     * 
     * @param attribute
     * @return true if the native player accepted the attributes
     */
    public boolean setSubtitleAttr(SubtitleAttr attribute) throws IllegalStateException {
        boolean fgret = false;
        if (!USE_EXO_PLAYER) {
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            int ret = 0;

            // attribute must be non-null, because getMask runs before the try and a null argument
            // throws NullPointerException out of this method. Only bits 0x1, 0x4, 0x8, 0x10, 0x20,
            // 0x40, 0x80 and 0x100 produce records. Any other set bit is sent only as part of the
            // mask.
            int i4Mask = attribute.getMask();

            // The request holds the interface token, the command id, the mask, then one record per
            // set bit. Each record is the bit's own value as a tag, followed by its fields. For
            // mask 0x11 that is 8229, 17, then 1, type, offset, then 16, A, R, G, B.
            try {
                request.writeInterfaceToken("android.media.IMediaPlayer");
                request.writeInt(8229);
                /* Dtv Subtitle attribute start */
                request.writeInt(i4Mask);
                Log.d("MtkMediaPlayer", "setSubtitleAttr i4Mask" + i4Mask);

                /* time offset */
                do {

                    if (0 != (i4Mask & 0x1)) {
                        Log.d("MtkMediaPlayer", "setSubtitleAttr FLAG_TIME_OFFSET");
                        request.writeInt(1);
                        request.writeInt(attribute.mTimeOffset.mTimeOffsetType);
                        request.writeInt(attribute.mTimeOffset.mOffsetValue);
                    } else {
                        // continue inside a do-while(false) jumps to the false condition and ends
                        // the block, so an unset bit just skips its record. Every flag block below
                        // works the same way.
                        continue;
                    }
                } while (false);

                /* font info */
                do {
                    if (0 != (i4Mask & 0x4)) {
                        Log.d("MtkMediaPlayer", "setSubtitleAttr FLAG_FONT_INFO");
                        request.writeInt(4);
                        request.writeInt(attribute.mFontInfo.mFontSizeType);
                        request.writeInt(attribute.mFontInfo.mCustomSize);
                    } else {
                        continue;
                    }
                } while (false);

                /* Bg Color */
                do {
                    if (0 != (i4Mask & 0x8)) {
                        Log.d("MtkMediaPlayer", "setSubtitleAttr FLAG_BG_COLOR");
                        request.writeInt(8);
                        request.writeInt(attribute.mBgColor.mA);
                        request.writeInt(attribute.mBgColor.mR);
                        request.writeInt(attribute.mBgColor.mG);
                        request.writeInt(attribute.mBgColor.mB);
                    } else {
                        continue;
                    }
                } while (false);

                /* text Color */
                do {
                    if (0 != (i4Mask & 0x10)) {
                        Log.d("MtkMediaPlayer", "setSubtitleAttr FLAG_TEXT_COLOR");
                        request.writeInt(16);
                        request.writeInt(attribute.mTextColor.mA);
                        request.writeInt(attribute.mTextColor.mR);
                        request.writeInt(attribute.mTextColor.mG);
                        request.writeInt(attribute.mTextColor.mB);
                    } else {
                        continue;
                    }
                } while (false);

                /* edge Color */
                do {
                    if (0 != (i4Mask & 0x20)) {
                        Log.d("MtkMediaPlayer", "setSubtitleAttr FLAG_EDGE_COLOR");
                        request.writeInt(32);
                        request.writeInt(attribute.mEdgColor.mA);
                        request.writeInt(attribute.mEdgColor.mR);
                        request.writeInt(attribute.mEdgColor.mG);
                        request.writeInt(attribute.mEdgColor.mB);
                    } else {
                        continue;
                    }
                } while (false);

                /* display offset */
                do {
                    // Records are written in this fixed order, not by bit value, so 0x80 goes out
                    // before 0x40. Moving a block changes the parcel layout.
                    if (0 != (i4Mask & 0x80)) {
                        Log.d("MtkMediaPlayer", "setSubtitleAttr FLAG_DISPLAY_OFFSET");
                        request.writeInt(128);
                        request.writeInt(attribute.mDisplayOffset.mX);
                        request.writeInt(attribute.mDisplayOffset.mY);
                    } else {
                        continue;
                    }
                } while (false);

                /* display rect */
                do {
                    if (0 != (i4Mask & 0x40)) {
                        Log.d("MtkMediaPlayer", "setSubtitleAttr FLAG_DISPLAY_RECT");
                        request.writeInt(64);
                        request.writeInt(attribute.mDisplayRect.mX);
                        request.writeInt(attribute.mDisplayRect.mY);
                        request.writeInt(attribute.mDisplayRect.mW);
                        request.writeInt(attribute.mDisplayRect.mH);
                    } else {
                        continue;
                    }
                } while (false);

                /* font encode */
                do {
                    if (0 != (i4Mask & 0x100)) {
                        Log.d("MtkMediaPlayer", "setSubtitleAttr FLAG_FONT_ENC");
                        request.writeInt(256);
                        // Each encoding maps to a fixed index, from 0 for AUTO to 22 for ASCI. A
                        // value matching none of them, null included, is sent as 0, the same as
                        // AUTO.
                        int fontEnc = 0x00;
                        if (SubtitleAttr.SbtlFontEnc.SBTL_FONT_ENC_AUTO == attribute.mFontEnc) {
                            fontEnc = 0;
                            Log.d("MtkMediaPlayer",
                                    "setSubtitleAttr FLAG_FONT_ENC. IMTK_PB_CTRL_SBTL_FONT_ENC_AUTO");
                        } else if (SubtitleAttr.SbtlFontEnc.SBTL_FONT_ENC_UTF8 == attribute.mFontEnc) {
                            fontEnc = 1;
                            Log.d("MtkMediaPlayer",
                                    "setSubtitleAttr FLAG_FONT_ENC. IMTK_PB_CTRL_SBTL_FONT_ENC_UTF8");
                        } else if (SubtitleAttr.SbtlFontEnc.SBTL_FONT_ENC_UTF16 == attribute.mFontEnc) {
                            fontEnc = 2;
                            Log.d("MtkMediaPlayer",
                                    "setSubtitleAttr FLAG_FONT_ENC. IMTK_PB_CTRL_SBTL_FONT_ENC_UTF16");
                        } else if (SubtitleAttr.SbtlFontEnc.SBTL_FONT_ENC_BIG5 == attribute.mFontEnc) {
                            fontEnc = 3;
                            Log.d("MtkMediaPlayer",
                                    "setSubtitleAttr FLAG_FONT_ENC. IMTK_PB_CTRL_SBTL_FONT_ENC_BIG5");
                        } else if (SubtitleAttr.SbtlFontEnc.SBTL_FONT_ENC_GB == attribute.mFontEnc) {
                            fontEnc = 4;
                            Log.d("MtkMediaPlayer",
                                    "setSubtitleAttr FLAG_FONT_ENC. IMTK_PB_CTRL_SBTL_FONT_ENC_GB");
                        } else if (SubtitleAttr.SbtlFontEnc.SBTL_FONT_ENC_GB18030 == attribute.mFontEnc) {
                            fontEnc = 5;
                            Log.d("MtkMediaPlayer",
                                    "setSubtitleAttr FLAG_FONT_ENC. IMTK_PB_CTRL_SBTL_FONT_ENC_GB18030");
                        } else if (SubtitleAttr.SbtlFontEnc.SBTL_FONT_ENC_CODEPAGE1250 == attribute.mFontEnc) {
                            fontEnc = 6;
                            Log.d("MtkMediaPlayer",
                                    "setSubtitleAttr FLAG_FONT_ENC. IMTK_PB_CTRL_SBTL_FONT_ENC_CODEPAGE1250");
                        } else if (SubtitleAttr.SbtlFontEnc.SBTL_FONT_ENC_CODEPAGE1251 == attribute.mFontEnc) {
                            fontEnc = 7;
                            Log.d("MtkMediaPlayer",
                                    "setSubtitleAttr FLAG_FONT_ENC. IMTK_PB_CTRL_SBTL_FONT_ENC_CODEPAGE1251");
                        } else if (SubtitleAttr.SbtlFontEnc.SBTL_FONT_ENC_CODEPAGE1252 == attribute.mFontEnc) {
                            fontEnc = 8;
                            Log.d("MtkMediaPlayer",
                                    "setSubtitleAttr FLAG_FONT_ENC. IMTK_PB_CTRL_SBTL_FONT_ENC_CODEPAGE1252");
                        } else if (SubtitleAttr.SbtlFontEnc.SBTL_FONT_ENC_CODEPAGE1253 == attribute.mFontEnc) {
                            fontEnc = 9;
                            Log.d("MtkMediaPlayer",
                                    "setSubtitleAttr FLAG_FONT_ENC. IMTK_PB_CTRL_SBTL_FONT_ENC_CODEPAGE1253");
                        } else if (SubtitleAttr.SbtlFontEnc.SBTL_FONT_ENC_CODEPAGE1254 == attribute.mFontEnc) {
                            fontEnc = 10;
                            Log.d("MtkMediaPlayer",
                                    "setSubtitleAttr FLAG_FONT_ENC. IMTK_PB_CTRL_SBTL_FONT_ENC_CODEPAGE1254");
                        } else if (SubtitleAttr.SbtlFontEnc.SBTL_FONT_ENC_CODEPAGE1255 == attribute.mFontEnc) {
                            fontEnc = 11;
                            Log.d("MtkMediaPlayer",
                                    "setSubtitleAttr FLAG_FONT_ENC. IMTK_PB_CTRL_SBTL_FONT_ENC_CODEPAGE1255");
                        } else if (SubtitleAttr.SbtlFontEnc.SBTL_FONT_ENC_CODEPAGE1256 == attribute.mFontEnc) {
                            fontEnc = 12;
                            Log.d("MtkMediaPlayer",
                                    "setSubtitleAttr FLAG_FONT_ENC. IMTK_PB_CTRL_SBTL_FONT_ENC_CODEPAGE1256");
                        } else if (SubtitleAttr.SbtlFontEnc.SBTL_FONT_ENC_CODEPAGE1257 == attribute.mFontEnc) {
                            fontEnc = 13;
                            Log.d("MtkMediaPlayer",
                                    "setSubtitleAttr FLAG_FONT_ENC. IMTK_PB_CTRL_SBTL_FONT_ENC_CODEPAGE1257");
                        } else if (SubtitleAttr.SbtlFontEnc.SBTL_FONT_ENC_CODEPAGE1258 == attribute.mFontEnc) {
                            fontEnc = 14;
                            Log.d("MtkMediaPlayer",
                                    "setSubtitleAttr FLAG_FONT_ENC. IMTK_PB_CTRL_SBTL_FONT_ENC_CODEPAGE1258");
                        } else if (SubtitleAttr.SbtlFontEnc.SBTL_FONT_ENC_ISO8859_2 == attribute.mFontEnc) {
                            fontEnc = 15;
                            Log.d("MtkMediaPlayer",
                                    "setSubtitleAttr FLAG_FONT_ENC. IMTK_PB_CTRL_SBTL_FONT_ENC_ISO8859_2");
                        } else if (SubtitleAttr.SbtlFontEnc.SBTL_FONT_ENC_ISO8859_5 == attribute.mFontEnc) {
                            fontEnc = 16;
                            Log.d("MtkMediaPlayer",
                                    "setSubtitleAttr FLAG_FONT_ENC. IMTK_PB_CTRL_SBTL_FONT_ENC_ISO8859_5");
                        } else if (SubtitleAttr.SbtlFontEnc.SBTL_FONT_ENC_ISO8859_7 == attribute.mFontEnc) {
                            fontEnc = 17;
                            Log.d("MtkMediaPlayer",
                                    "setSubtitleAttr FLAG_FONT_ENC. IMTK_PB_CTRL_SBTL_FONT_ENC_ISO8859_7");
                        } else if (SubtitleAttr.SbtlFontEnc.SBTL_FONT_ENC_ISO8859_8 == attribute.mFontEnc) {
                            fontEnc = 18;
                            Log.d("MtkMediaPlayer",
                                    "setSubtitleAttr FLAG_FONT_ENC. IMTK_PB_CTRL_SBTL_FONT_ENC_ISO8859_8");
                        } else if (SubtitleAttr.SbtlFontEnc.SBTL_FONT_ENC_ISO8859_9 == attribute.mFontEnc) {
                            fontEnc = 19;
                            Log.d("MtkMediaPlayer",
                                    "setSubtitleAttr FLAG_FONT_ENC. IMTK_PB_CTRL_SBTL_FONT_ENC_ISO8859_9");
                        } else if (SubtitleAttr.SbtlFontEnc.SBTL_FONT_ENC_ISO8859_16 == attribute.mFontEnc) {
                            fontEnc = 20;
                            Log.d("MtkMediaPlayer",
                                    "setSubtitleAttr FLAG_FONT_ENC. IMTK_PB_CTRL_SBTL_FONT_ENC_ISO8859_16");
                        } else if (SubtitleAttr.SbtlFontEnc.SBTL_FONT_ENC_KOI8_R == attribute.mFontEnc) {
                            fontEnc = 21;
                            Log.d("MtkMediaPlayer",
                                    "setSubtitleAttr FLAG_FONT_ENC. IMTK_PB_CTRL_SBTL_FONT_ENC_KOI8_R");
                        } else if (SubtitleAttr.SbtlFontEnc.SBTL_FONT_ENC_ASCI == attribute.mFontEnc) {
                            fontEnc = 22;
                            Log.d("MtkMediaPlayer",
                                    "setSubtitleAttr FLAG_FONT_ENC. IMTK_PB_CTRL_SBTL_FONT_ENC_ASCI");
                        }
                        Log.d("MtkMediaPlayer", "setSubtitleAttr FLAG_FONT_ENC. fontEnc:" + fontEnc);

                        request.writeInt(fontEnc);
                    } else {
                        continue;
                    }
                } while (false);

                /* Dtv Subtitle attribute end */
                invoke(request, reply);
                ret = reply.readInt();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                request.recycle();
                reply.recycle();
            }
            // ret stays 0 when building, sending or reading the parcel throws, because the
            // exception is caught here. So a failure and a reply below 1 both return false. A null
            // sub-object for a set bit, such as mFontInfo, also throws inside the try, so nothing
            // is sent and false is returned.
            fgret = (ret >= 1) ? true : false;
            return fgret;
        } else {
            // In ExoPlayer mode nothing is sent and the result is always false.
            return false;
        }

    }

    @Override
    public void start() throws IllegalStateException {
        Log.d("MtkMediaPlayer", "start() called");
        if (!USE_EXO_PLAYER) {
            super.start();
            return;
        }
        startExo();
    }

    /**
     * setVolume
     * 
     * @param leftVolume
     *            rightVolume
     * 
     */
    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        Log.d("MtkMediaPlayer", "setVolume left=" + leftVolume + ", right=" + rightVolume);
        if (!USE_EXO_PLAYER) {
            setVolume_l(leftVolume, rightVolume);
            // Volumes are stored only after the call returns, and only in native mode. In
            // ExoPlayer mode the call is ignored and the stored values stay as they were.
            mLeftVolume = leftVolume;
            mRightVolume = rightVolume;
        } else {
            /* not supported */
        }
    }

    private void setVolume_l(float leftVolume, float rightVolume) {
        Log.d("MtkMediaPlayer", "setVolume_l left=" + leftVolume + ", right=" + rightVolume);
        if (!USE_EXO_PLAYER) {

            // Player types 6 and 7 reach the same super.setVolume call as all others; only the log
            // text differs.
            if ((6 == mPlayerType) || (7 == mPlayerType)) {

                Log.d("MtkMediaPlayer", "TV API setVolume " + leftVolume);

                Log.d("MtkMediaPlayer", "Android Flow setVolume" + leftVolume);
                super.setVolume(leftVolume, rightVolume);
            } else {

                Log.d("MtkMediaPlayer", "Android Flow setVolume" + leftVolume);
                super.setVolume(leftVolume, rightVolume);
            }
        } else {
            /* not supported */
        }
    }

    @Override
    public void release() {
        // In ExoPlayer mode the superclass release is never called; only the ExoPlayer backend is
        // released.
        if (!USE_EXO_PLAYER) {
            super.release();
        } else {

            releaseExo();
            return;
        }

    }

    @Override
    public void reset() {
        // In ExoPlayer mode the superclass reset is never called.
        if (!USE_EXO_PLAYER) {
            super.reset();
        } else {
            resetExo();
            return;
        }
    }

    private void setPlayerDualMono() {

    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        Log.d("MtkMediaPlayer", "setDisplay");
        if (!USE_EXO_PLAYER) {
            super.setDisplay(sh);
        } else {
            // A null holder leaves the stored surface and the player untouched.
            if (sh != null) {
                surface = sh.getSurface();
                if (player != null) {
                    player.setSurface(surface);
                }
            }

            return;
        }
    }

    @Override
    public void setSurface(Surface surface) {
        Log.d("MtkMediaPlayer", "setSurface");

        if (!USE_EXO_PLAYER) {
            super.setSurface(surface);
        } else {
            // Unlike setDisplay, a null surface is stored and passed on here. The surface is kept
            // even while player is null.
            this.surface = surface;

            if (player != null) {
                player.setSurface(surface);
            }
            return;
        }
    }

    /**
     * Works in two steps. First the prefixed path is set as a data source with a one-entry header
     * map. Then the opened file's descriptor is passed through invoke, and the int in the reply is
     * kept in mFD.
     */
    public int getFileDescription(String path) {
        Log.e("MtkMediaPlayer", "getFileDescription(String path) API");
        String NewPath = path;
        if (null != path) {
            NewPath = "https://mtk://player_type=6" + path;
        }
        Log.e("MtkMediaPlayer", "getFileDescription(String path): NewPath " + NewPath);
        String KEY_FAKE = "fake";
        String VALUE_FAKE = "fake";
        Map<String, String> Headers = new HashMap<String, String>();
        Headers = new HashMap<String, String>();
        Headers.put(KEY_FAKE, VALUE_FAKE);

        try {

            // Failures here are only logged, and the descriptor step below still runs.
            super.setDataSource(NewPath, Headers);
        } catch (Exception e) {
            Log.e("MtkMediaPlayer", "IllegalArgumentException");
        }

        try {
            // A null path reaches here unchanged, and new File(null) throws. Like any other
            // failure in this block, that surfaces as IllegalArgumentException.
            File file = new File(path);
            Log.e("MtkMediaPlayer", "setDataSource(String path): file.exists()" + file.exists());
            FileInputStream is = new FileInputStream(file);
            FileDescriptor fd = is.getFD();

            Parcel options = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            int what = 0;

            try {
                options.writeInterfaceToken("android.media.IMediaPlayer");
                options.writeInt(8213);
                Log.d("MtkMediaPlayer", "INVOKE_ID_SET_FD 3");
                options.writeFileDescriptor(fd);
                invoke(options, reply);
                // If invoke or readInt throws, the exception is caught and mFD keeps its previous
                // value, -1 before any success. The method still returns normally.
                mFD = reply.readInt();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {

                options.recycle();
                reply.recycle();
            }

            is.close();
        } catch (Exception e) {
            Log.e("MtkMediaPlayer", "IllegalArgumentException");
            Log.d("MtkMediaPlayer", "If crash, need APP add try catch");
            throw new IllegalArgumentException("setDataSource Failed!");
        }
        // Returns the last stored mFD, which is not necessarily one produced by this call.
        return mFD;
    }

    /**
     * getDownloadRate()
     * 
     * @param none
     * @return reference . double
     * 
     */
    public double getDownloadRate() {
        if (!USE_EXO_PLAYER) {
            double ret = 0.0;
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                request.writeInterfaceToken("android.media.IMediaPlayer");
                request.writeInt(8207);
                invoke(request, reply);
                // The reply double is divided by 1024, so 2048.0 becomes 2.0. Any failure returns
                // 0.0.
                ret = ((double) reply.readDouble()) / 1024.0;
                return ret;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                request.recycle();
                reply.recycle();
            }
            return ret;
        } else {
            return getDownloadRateExo();
        }
    }

    private String output = "OUTPUT_VIDEO_MAIN";

    private int videoWidth = 1;

    private int videoHeight = 1;

    /**
     * 2 is MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING, matching the values listed
     * on setVideoScalingMode.
     */
    private int videoScalingMode = 2; // see MediaPlayer

    private double bitRate = 0;

    private TimeRange timeRange;

    private DefaultHttpDataSource.Callback httpDataSourceCallBack;

    private MediaPlayer.OnPreparedListener onPreparedlistener;

    private MediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener;

    private MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;

    private MediaPlayer.OnSeekCompleteListener onSeekCompleteListener;

    private MediaPlayer.OnCompletionListener onCompletionListener;

    private MediaPlayer.OnInfoListener onInfoListener;

    private MediaPlayer.OnErrorListener onErrorListener;

    private List<Cue> cues;

    private boolean prepared = false;

    private String customData;

    private String laUrl;

    private boolean isSeeking = false;

    private boolean hasExternalSubtitle;

    private boolean buffering = false;

    private Looper myLooper;

    /**
     * setVideoScalingMode
     * 
     * @param mode
     *            1 = scale to fit, 2 = scale to fit with cropping
     * 
     */
    @Override
    public void setVideoScalingMode(int mode) {

        Log.d("MtkMediaPlayer", "setVideoScalingMode:mode=" + mode);
        if (!USE_EXO_PLAYER) {
            super.setVideoScalingMode(mode);
        } else {
            setVideoScalingModeExo(mode);
        }
    }

    @Override
    public void setDataSource(FileDescriptor fd) throws IOException, IllegalArgumentException, IllegalStateException {
        Log.d("MtkMediaPlayer", "setDataSource(FileDescriptor fd) API:5");
        if (!USE_EXO_PLAYER) {
            super.setDataSource(fd);
        } else {
            // In ExoPlayer mode this only logs. The exception is created for its stack trace and
            // is not thrown, so the caller sees a normal return and no source is set.
            Log.e("MtkMediaPlayer", "setDataSource(FileDescriptor fd) is not supported ",
                    new UnsupportedOperationException());
        }
    }

    @Override
    public void setDataSource(FileDescriptor fd, long offset, long length) throws IOException,
            IllegalArgumentException, IllegalStateException, UnsupportedOperationException {
        Log.d("MtkMediaPlayer", "setDataSource(FileDescriptor fd, long offset, long length) API:6");
        if (!USE_EXO_PLAYER) {
            super.setDataSource(fd, offset, length);
        } else {
            // Same as the single-argument form: the exception is logged, not thrown.
            Log.e("MtkMediaPlayer",
                    "setDataSource(FileDescriptor fd, long offset, long length) is not supported ",
                    new UnsupportedOperationException());
        }
    }

    @Override
    public void prepare() throws IOException, IllegalStateException {
        Log.d("MtkMediaPlayer", "prepare");
        if (!USE_EXO_PLAYER) {
            super.prepare();
        } else {
            prepareExo();
        }
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        Log.d("MtkMediaPlayer", "prepareAsync");
        if (!USE_EXO_PLAYER) {
            super.prepareAsync();
        } else {
            // prepare the ExoPlayer backend on a thread with its own looper
            new Thread() {
                @Override
                public void run() {
                    // Looper.loop() blocks, so this thread stays alive until the stored looper is
                    // quit. Every call starts another such thread. prepareExo runs after
                    // Looper.prepare(), so Looper.myLooper() inside it returns this thread's
                    // looper.
                    Looper.prepare();
                    MtkMediaPlayer.this.myLooper = Looper.myLooper();
                    MtkMediaPlayer.this.prepareExo();
                    Looper.loop();
                }
            }.start();
        }
    }

    @Override
    public void stop() throws IllegalStateException {
        Log.d("MtkMediaPlayer", "stop");
        if (!USE_EXO_PLAYER) {
            super.stop();
        } else {
            stopExo();
        }
    }

    @Override
    public void pause() throws IllegalStateException {
        Log.d("MtkMediaPlayer", "pause");
        if (!USE_EXO_PLAYER) {
            super.pause();
        } else {
            pauseExo();
        }
    }

    @Override
    public void setWakeMode(Context context, int mode) {
        // In ExoPlayer mode the wake mode, like the screen-on setting below, is ignored without
        // error.
        if (!USE_EXO_PLAYER) {
            super.setWakeMode(context, mode);
        } else {
            return;
        }

    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        if (!USE_EXO_PLAYER) {
            super.setScreenOnWhilePlaying(screenOn);
        } else {
            return;
        }
    }

    @Override
    public int getVideoWidth() {
        if (!USE_EXO_PLAYER) {
            return super.getVideoWidth();
        } else {
            return getVideoWidthExo();
        }
    }

    @Override
    public int getVideoHeight() {
        if (!USE_EXO_PLAYER) {
            return super.getVideoHeight();
        } else {
            return getVideoHeightExo();
        }
    }

    @Override
    public boolean isPlaying() {
        if (!USE_EXO_PLAYER) {
            return super.isPlaying();
        } else {
            return isPlayingExo();
        }
    }

    @Override
    public void seekTo(int msec) throws IllegalStateException {
        Log.d("MtkMediaPlayer", "seekTo called : msec=" + msec);
        if (!USE_EXO_PLAYER) {
            super.seekTo(msec);

        } else {
            seekToExo(msec);
        }
    }

    @Override
    public int getCurrentPosition() {
        if (!USE_EXO_PLAYER) {
            return super.getCurrentPosition();
        } else {
            return getCurrentPositionExo();
        }
    }

}
