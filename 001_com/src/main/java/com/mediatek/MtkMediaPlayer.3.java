package com.mediatek;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Parcel;
import android.util.Log;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A MediaPlayer subclass that behaves differently by player type. For types 6 and 7 it prefixes
 * paths with a routing string, passes file descriptors and a CA entry through invoke, and sets an
 * ssif flag. For all non-Exo types it applies the "X-tv-" header settings, and type 8 sends every
 * setDataSource to its Exo variant.
 */
public class MtkMediaPlayer extends MediaPlayer {

    public interface OnAddSubtitleListener {
        public void onAddSubtitle(int index);
    }

    /**
     * Keys are looked up exactly as written. Only the values are compared ignoring case.
     */
    private static String strOfSWVideoDecoder = "X-tv-assign-software-video-decoder";
    private static String strOfSWAudioDecoder = "X-tv-assign-software-audio-decoder";
    private static String strOfOutputPath = "X-tv-output-path";
    private static String strOfRMPriority = "X-tv-resource-manager-client-priority";
    private static String strOfWithAudio = "X-tv-with-audio";

    /* player type: PV_PLAYER=1, SONIVOX_PLAYER=2, STAGEFRIGHT_PLAYER=3, NU_PLAYER=4, TEST_PLAYER=5, CMPB_PLAYER=6, MTK_STREAM_PLAYER=7, EXO_PLAYER=8 */
    private int mPlayerType = -1;
    /**
     * Only element 0 is ever read.
     */
    private List<String> mCAStore = new ArrayList<String>();
    private boolean mUseCA = false;
    private static boolean is_MMP_UseADPlayer = false;
    /* set when the player type is 8 (exoplayer) */
    private boolean USE_EXO_PLAYER = false;
    private OnAddSubtitleListener mOnAddSubtitleListener;
    private String cookie;

    private String output = "OUTPUT_VIDEO_MAIN";
    private List<Track> mTracks;
    private WebInterface mWebInterface;

    /**
     * A null map does nothing. Each setter call is wrapped so that one failing setting does not
     * stop the next.
     */
    private void parseHeaders(Map<String, String> headers) {
        Log.d("MtkMediaPlayer", "parseHeaders Enter");
        if (null != headers) {
            String valueOfOutputPath = headers.get(strOfOutputPath);
            String value_AssignSWVideoDecoder = headers.get(strOfSWVideoDecoder);
            String value_AssignSWAudioDecoder = headers.get(strOfSWAudioDecoder);
            String valueOfRMPriority = headers.get(strOfRMPriority);
            String valueOfWithAudio = headers.get(strOfWithAudio);
            int ret = 0;
            int output = 0;

            if (null != valueOfOutputPath) {
                Log.d("MtkMediaPlayer", "valueOfOutputPath: " + valueOfOutputPath);

                // Values are compared ignoring case. For example, "output_video_sub" gives 512,
                // MAIN gives 256 and GRAPHIC gives 1024.
                if (valueOfOutputPath.equalsIgnoreCase("OUTPUT_VIDEO_MAIN")) {
                    output = 256;
                    Log.d("MtkMediaPlayer", "OUTPUT_VIDEO_MAIN case");
                } else if (valueOfOutputPath.equalsIgnoreCase("OUTPUT_VIDEO_SUB")) {
                    output = 512;
                    Log.d("MtkMediaPlayer", "OUTPUT_VIDEO_SUB case");
                } else if (valueOfOutputPath.equalsIgnoreCase("OUTPUT_GRAPHIC")) {
                    output = 1024;
                    Log.d("MtkMediaPlayer", "OUTPUT_GRAPHIC case");
                }
            }
            Log.d("MtkMediaPlayer", "setSurfaceType before");
            try {
                // This runs whenever headers is non-null, even without an output-path key. A
                // missing or unrecognised value passes 0.
                ret = setSurfaceType(output);
            } catch (Exception e) {
                Log.d("MtkMediaPlayer", "setSurfaceType Exception ");
            }
            Log.d("MtkMediaPlayer", "setSurfaceType ret" + ret);

            if (null != value_AssignSWVideoDecoder) {
                Log.d("MtkMediaPlayer", "AssignSWVideoDecoder: " + value_AssignSWVideoDecoder);
                // Any value other than "true" in some case, such as "yes" or "1", gives false.
                boolean SWVideo = value_AssignSWVideoDecoder.equalsIgnoreCase("true");
                try {
                    assignSWVideoDecoder(SWVideo);
                } catch (Exception e) {
                    Log.w("MtkMediaPlayer", "assignSWVideoDecoder Exception ");
                }
            }

            if (null != value_AssignSWAudioDecoder) {
                Log.d("MtkMediaPlayer", "value_AssignSWAudioDecoder: " + value_AssignSWAudioDecoder);
                boolean SWAudio = value_AssignSWAudioDecoder.equalsIgnoreCase("true");
                try {
                    assignSWAudioDecoder(SWAudio);
                } catch (Exception e) {
                    Log.w("MtkMediaPlayer", "assignSWAudioDecoder Exception ");
                }
            }

            if (null != valueOfRMPriority) {
                Log.d("MtkMediaPlayer", "valueOfRMPriority: " + valueOfRMPriority);
                // The parse sits outside the try. A non-numeric value throws NumberFormatException
                // out of parseHeaders, which skips the with-audio setting. The callers catch it
                // and only log it.
                int Priority = Integer.parseInt(valueOfRMPriority);
                try {
                    ret = setRMPriority(Priority);
                } catch (Exception e) {
                    Log.w("MtkMediaPlayer", "setRMPriority Exception ");
                }
                Log.d("MtkMediaPlayer", "setRMPriority ret" + ret);
            }

            if (null != valueOfWithAudio) {
                Log.d("MtkMediaPlayer", "valueOfWithAudio: " + valueOfWithAudio);
                boolean withAudio = valueOfWithAudio.equalsIgnoreCase("true");
                try {
                    ret = setWithAudio(withAudio);
                } catch (Exception e) {
                    Log.w("MtkMediaPlayer", "setRMPriority Exception ");
                }
                Log.d("MtkMediaPlayer", "setRMPriority ret" + ret);
            }

        }
        Log.d("MtkMediaPlayer", "parseHeaders Leave!!");
    }

    /**
     * Headers are null here, so parseHeaders applies nothing.
     */
    public void setDataSource(Context context, Uri uri)
        throws IOException, IllegalArgumentException, SecurityException, IllegalStateException
    {
        Log.e("MtkMediaPlayer", "setDataSource(Context context, Uri uri) API:1");
        setDataSource(context, uri, null);
    }

    // If content can be opened directly, do so. Otherwise,
    // let the server side open the uri
    public void setDataSource(Context context, Uri uri, Map<String, String> headers)
            throws IOException, IllegalArgumentException, SecurityException,
            IllegalStateException {
        Log.d("MtkMediaPlayer", "setDataSource(Context context, Uri uri, Map<String, String> headers) API:2");

        // With type 8, everything below is skipped and the Exo variant takes over, including
        // header parsing.
        if (!USE_EXO_PLAYER) {

        final String scheme = uri.getScheme();
        // A null or "file" scheme goes to the single-path overload, which does its own prefixing
        // and calls configPlayer. For types 6 and 7, configPlayer therefore runs there and again
        // further down in this method.
        if (scheme == null || scheme.equals("file")) {
            setDataSource(uri.getPath());
        } else {
            AssetFileDescriptor fd = null;
            boolean openFailed = false;

            try {
                ContentResolver resolver = context.getContentResolver();
                fd = resolver.openAssetFileDescriptor(uri, "r");
                if (null == fd) {

                }
                else {

                    /* route the path to the mtk player instead of the http player */
                    String NewPath = uri.getPath();
                    String tmpStr = null;
                    if((null != NewPath) && (mPlayerType != -1)) {
                        if (6 == mPlayerType) {
                            NewPath = ("https://mtk://player_type=6" + NewPath);
                        }
                        else if (7 == mPlayerType) {
                            NewPath = ("https://mtk://player_type=7" + NewPath);
                        }

                    }
                    Log.e("MtkMediaPlayer", "setDataSource(String path): NewPath " + NewPath);
                    if( (6==mPlayerType) || (7==mPlayerType) ) {
                        String KEY_FAKE = "fake";
                        String VALUE_FAKE = "fake";
                        Map<String, String> Headers_t = new HashMap<String, String>();
                        Headers_t = new HashMap<String, String>();
                        Headers_t.put(KEY_FAKE, VALUE_FAKE);
                        super.setDataSource(NewPath, headers);
                        }
                    // A negative declared length means the descriptor covers the whole file, so
                    // only the descriptor is sent. Otherwise the start offset and length follow as
                    // two longs. A failure in the whole-file branch is rethrown as
                    // IllegalArgumentException, while a failure in the offset branch is only
                    // printed.
                    if (fd.getDeclaredLength() < 0 && ((6==mPlayerType) || (7==mPlayerType))) {
                        /* hand the whole file descriptor to the player */
                        Parcel request = Parcel.obtain();
                        Parcel reply = Parcel.obtain();
                        int value = 0;
                        try {
                            // The interface token goes first, then the request code, then the
                            // payload. All four descriptor hand-offs in this class use request
                            // code 8213 in this layout, and the CA hand-off uses 8223 followed by
                            // a string.
                            request.writeInterfaceToken("android.media.IMediaPlayer");
                            request.writeInt(8213);
                            Log.d("MtkMediaPlayer", "INVOKE_ID_SET_FD 1");
                            request.writeFileDescriptor(fd.getFileDescriptor());
                            invoke(request, reply);
                        } catch (Exception ex) {
                            Log.e("MtkMediaPlayer", "IllegalArgumentException");
                            Log.d("MtkMediaPlayer", "If crash, need APP add try catch");
                        throw new IllegalArgumentException("setDataSource Failed!");
                        } finally {
                            // The parcels are recycled in finally so they return to the pool even
                            // when invoke throws.
                            request.recycle();
                            reply.recycle();
                        }
                    }
                    else {
                        if((6==mPlayerType) || (7==mPlayerType)) {
                            /* hand the file descriptor with offset and length to the player */
                            Parcel request = Parcel.obtain();
                            Parcel reply = Parcel.obtain();
                            int value = 0;
                            try {
                                request.writeInterfaceToken("android.media.IMediaPlayer");
                                request.writeInt(8213);
                                Log.d("MtkMediaPlayer", "INVOKE_ID_SET_FD 2");
                                request.writeFileDescriptor(fd.getFileDescriptor());
                                request.writeLong(fd.getStartOffset());
                                request.writeLong(fd.getDeclaredLength());
                                invoke(request, reply);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            } finally {
                            request.recycle();
                            reply.recycle();
                            }
                        }
                    }
                }
            } catch (SecurityException ex) {
                openFailed = true;
            } catch (IOException ex) {
                openFailed = true;
            } finally {
                    // The descriptor is closed on every exit from the try, after any invoke has
                    // already returned.
                    if (fd != null) {
                        fd.close();
                    }
            }

            // Only a SecurityException or IOException from opening the descriptor leads to this
            // server-side attempt. An exception thrown by the descriptor hand-off propagates, and
            // a null descriptor leaves openFailed false.
            if (openFailed) {
            Log.d("MtkMediaPlayer", "Couldn't open file on client side, trying server side");

            // Any track list from an earlier source is cleared before the new one is set.
            if (mTracks != null)
                mTracks.clear();

            if (mWebInterface != null) {
                String ua = mWebInterface.getUserAgent();
                String cookie = mWebInterface.getCookie(uri.toString());

                if (ua != null) {
                    headers.put("User-Agent", ua);
                    Log.d("MtkMediaPlayer", "User-Agent:" + ua);
                }

                if (cookie != null) {
                    headers.put("Cookie", cookie);
                    Log.d("MtkMediaPlayer", "Cookie:" + cookie);
                }
            }
            // This goes through the String-and-map overload with the full URI string, so prefixing
            // for types 6 and 7 happens there.
            setDataSource(uri.toString(), headers);

            // The CA entry is sent after the data source is set. Only the first stored entry is
            // sent, and only when mUseCA is true and the list is not empty.
            if (mUseCA && mCAStore.size() != 0) {
                /* pass the CA entry to the player */
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                request.writeInterfaceToken("android.media.IMediaPlayer");
                request.writeInt(8223);
                request.writeString(mCAStore.get(0));
                invoke(request, reply);
                }catch (Exception ex) {
                    ex.printStackTrace();
                }finally {
                    request.recycle();
                    reply.recycle();
                }
            }
            }
        }
        // The flag is 1 only when the lowercased path starts with "/" and ends with "ssif". For
        // example, "/mnt/usb/00001.SSIF" gives 1, while the relative "00001.ssif" gives 0.
        if((6==mPlayerType) || (7==mPlayerType)) {
            int ssif = 0;
            String tmpPath = uri.getPath().toLowerCase();
            if(tmpPath.startsWith("/") && (tmpPath.endsWith("ssif"))){
                ssif = 1;
            }
            else{
                ssif = 0;
            }
            configPlayer(ssif);
        }
        try {
            // Header settings are applied only after the data source is set. Any exception from
            // them is logged, not thrown.
            parseHeaders(headers);
        } catch (Exception e) {
            Log.w("MtkMediaPlayer", "setDataSource Exception ");
        }
        } else {
                   setDataSourceExo(context, uri, headers);
        }
    }

    @Override
    public void setDataSource(String path)
        throws IOException, IllegalArgumentException, SecurityException, IllegalStateException
    {
        Log.e("MtkMediaPlayer", "setDataSource(String path) API:3");

        // With type 8, none of the prefixing, descriptor hand-off or configPlayer below runs.
        if (!USE_EXO_PLAYER) {

        /* route the path to the mtk player instead of the http player */
        String NewPath = path;
        String tmpStr = null;
        boolean http =false;
        boolean isPvr = false;

        if((null != path) && (mPlayerType != -1)) {
            if (6 == mPlayerType) {
                NewPath = ("https://mtk://player_type=6" + path);
            }
            else if (7 == mPlayerType) {
                NewPath = ("https://mtk://player_type=7" + path);
            }

        }
        Log.e("MtkMediaPlayer", "setDataSource(String path): NewPath " + NewPath);

        tmpStr = path.toLowerCase();
        // The extension check is case-insensitive, so "REC.PVR" matches. These files get the
        // prefixed path and a one-entry map, and no descriptor is sent.
        if((tmpStr.endsWith(".pvr")) || (tmpStr.endsWith(".tshift"))) {
            isPvr = true;
        }
        else {
            isPvr = false;
        }

        if((tmpStr.startsWith("http://")) || (tmpStr.startsWith("https://"))){
            http = true;
            Log.e("MtkMediaPlayer", "setDataSource(String path): http= true ");
        }
        else{
            http = false;
            Log.e("MtkMediaPlayer", "setDataSource(String path): http= false ");
        }

        if(http){
            if ((6==mPlayerType) || (7==mPlayerType)) {
                if (mTracks != null)
                    mTracks.clear();

                if (mWebInterface != null) {
                    Map<String, String> headers = new HashMap<String, String>();
                    String ua = mWebInterface.getUserAgent();
                    String cookie = mWebInterface.getCookie(path);

                    if (ua != null) {
                        headers.put("User-Agent", ua);
                        Log.d("MtkMediaPlayer", "User-Agent:" + ua);
                    }

                    if (cookie != null) {
                        headers.put("Cookie", cookie);
                        Log.d("MtkMediaPlayer", "Cookie:" + cookie);
                    }

                    super.setDataSource(NewPath, headers);
                }
                else {
                    super.setDataSource(NewPath);
                }

                if (mUseCA && mCAStore.size() != 0)
                {
                    /* pass the CA entry to the player */
                    Parcel request = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                request.writeInterfaceToken("android.media.IMediaPlayer");
                request.writeInt(8223);
                request.writeString(mCAStore.get(0));
                invoke(request, reply);
                    }catch (Exception ex) {
                        ex.printStackTrace();
                    }finally {
                    request.recycle();
                    reply.recycle();
                    }
                }
            }
            else {
                /* online case */
                super.setDataSource(path);
            }
        }
        else {
            if (isPvr) {
                /* pvr and timeshift files */
                String KEY_FAKE = "fake";
                String VALUE_FAKE = "fake";
                Map<String, String> Headers_t = new HashMap<String, String>();
                Headers_t = new HashMap<String, String>();
                Headers_t.put(KEY_FAKE, VALUE_FAKE);
                super.setDataSource(NewPath, Headers_t);
            }
            else if((false == isPvr) && (false == http))
            {
                 if( (6==mPlayerType) || (7==mPlayerType) ) {

                    /* set the path, then hand the file descriptor to the player */
                    String KEY_FAKE = "fake";
                    String VALUE_FAKE = "fake";
                    Map<String, String> Headers_t = new HashMap<String, String>();
                    Headers_t = new HashMap<String, String>();
                    Headers_t.put(KEY_FAKE, VALUE_FAKE);
                    // The prefixed path is set on the player first, and the descriptor is sent
                    // afterwards to that same player.
                    super.setDataSource(NewPath, Headers_t);
                    try
                    {
                        // A missing file makes FileInputStream throw. The outer catch turns any
                        // failure here, including the inner rethrow, into
                        // IllegalArgumentException("setDataSource Failed!").
                        File file = new File(path);
                        Log.e("MtkMediaPlayer", "setDataSource(String path): file.exists()" + file.exists());
                        FileInputStream is = new FileInputStream (file);
                        FileDescriptor fd = is.getFD();

                        Parcel request = Parcel.obtain();
                        Parcel reply = Parcel.obtain();
                        int value = 0;
                        try {
                            request.writeInterfaceToken("android.media.IMediaPlayer");
                            request.writeInt(8213);
                            Log.d("MtkMediaPlayer", "INVOKE_ID_SET_FD 3");
                            request.writeFileDescriptor(fd);
                            invoke(request, reply);
                        } catch (Exception ex) {
                            Log.e("MtkMediaPlayer", "IllegalArgumentException");
                            Log.d("MtkMediaPlayer", "If crash, need APP add try catch");
                            throw new IllegalArgumentException("setDataSource Failed!");
                        } finally {
                            request.recycle();
                            reply.recycle();
                        }
                        is.close();
                    }
                    catch (Exception ex)
                    {
                        Log.e("MtkMediaPlayer", "IllegalArgumentException");
                        Log.d("MtkMediaPlayer", "If crash, need APP add try catch");
                        throw new IllegalArgumentException("setDataSource Failed!");
                    }
                }
                else {
                    /* offline case */
                    super.setDataSource(path);
                }
            }
        }

        // This is the same ssif rule as in the URI overload: 1 only for absolute paths ending in
        // "ssif".
        if((6==mPlayerType) || (7==mPlayerType)) {
            int ssif = 0;
            tmpStr = path.toLowerCase();
            if(tmpStr.startsWith("/") && (tmpStr.endsWith("ssif"))){
                ssif = 1;
            }
            else{
                ssif = 0;
            }
            configPlayer(ssif);
        }

        } else {
              setDataSourceExo(path);
        }
    }

    /**
     * For HTTP sources with types other than 6 and 7, the unprefixed path and the caller's headers
     * go straight to the player.
     */
    @Override
    public void setDataSource(String path, Map<String, String> headers)
            throws IOException, IllegalArgumentException,
            SecurityException, IllegalStateException {
        Log.e("MtkMediaPlayer", "setDataSource(String path, Map<String, String> headers) API:4");

        if (!USE_EXO_PLAYER) {
        String NewPath = path;
        String tmpStr = null;
            boolean http = false;
            boolean isPvr = false;

        /* route the path to the mtk player instead of the http player */
        if((null != path) && (mPlayerType != -1)) {
            if (6 == mPlayerType) {
                NewPath = ("https://mtk://player_type=6" + path);
            }
            else if (7 == mPlayerType) {
                NewPath = ("https://mtk://player_type=7" + path);
            }
        }
        Log.e("MtkMediaPlayer", "setDataSource(String path): NewPath " + NewPath);

            tmpStr = path.toLowerCase();
            if((tmpStr.endsWith(".pvr")) || (tmpStr.endsWith(".tshift"))) {
                    isPvr = true;
            }
            else {
                    isPvr = false;
            }

        if((tmpStr.startsWith("http://")) || (tmpStr.startsWith("https://"))){
                http = true;
                Log.e("MtkMediaPlayer", "setDataSource(): http= true ");
            }
        else{
                http = false;
                Log.e("MtkMediaPlayer", "setDataSource(): http= false ");
            }
        if(http){
            if((6==mPlayerType) || (7==mPlayerType)) {
                super.setDataSource(NewPath, headers);
        }
        else{
                super.setDataSource(path, headers);
            }
        }
        else {
                if(isPvr){
                // Unlike the single-path overload, PVR files here pass the caller's headers
                // instead of a one-entry map.
                super.setDataSource(NewPath, headers);
                }
                else if((false == isPvr) && (false == http))
                {

                    if((6==mPlayerType) || (7==mPlayerType)) {

                        super.setDataSource(NewPath, headers);
                        try
                        {
                            File file = new File(path);
                            Log.e("MtkMediaPlayer", "setDataSource(String path): file.exists()" + file.exists());
                            FileInputStream is = new FileInputStream (file);
                            FileDescriptor fd = is.getFD();

                            Parcel request = Parcel.obtain();
                            Parcel reply = Parcel.obtain();
                            int value = 0;
                            try {
                                request.writeInterfaceToken("android.media.IMediaPlayer");
                                request.writeInt(8213);
                                Log.d("MtkMediaPlayer", "INVOKE_ID_SET_FD 4");
                                request.writeFileDescriptor(fd);
                                invoke(request, reply);
                            } catch (Exception ex) {
                                Log.e("MtkMediaPlayer", "IllegalArgumentException");
                                Log.d("MtkMediaPlayer", "If crash, need APP add try catch");
                                throw new IllegalArgumentException("setDataSource Failed!");
                            } finally {
                                request.recycle();
                                reply.recycle();
                            }
                            is.close();
                        }
                        catch (Exception ex)
                        {
                            Log.e("MtkMediaPlayer", "IllegalArgumentException");
                            Log.d("MtkMediaPlayer", "If crash, need APP add try catch");
                            throw new IllegalArgumentException("setDataSource Failed!");
            }
            }
            else{
                    super.setDataSource(path, headers);
            }
                }

           }
        if((6==mPlayerType) || (7==mPlayerType)) {
                int ssif = 0;
                tmpStr = path.toLowerCase();
               if(tmpStr.startsWith("/") && (tmpStr.endsWith("ssif"))){
                    ssif = 1;
               }
               else{
                    ssif = 0;
               }
           configPlayer(ssif);
        }
        try {
            // As in the URI overload, header settings follow the data source and their failures
            // are only logged.
            parseHeaders(headers);
        } catch (Exception e) {
            Log.w("MtkMediaPlayer", "setDataSource Exception ");
        }

        } else {
              setDataSourceExo(path, headers);
        }
    }

    public void setOnAddSubtitleListener(OnAddSubtitleListener listener) {
        mOnAddSubtitleListener = listener;
    }

    /**
     * setDataSource reads mPlayerType when it runs, so this must be called before it for the
     * routing to apply. USE_EXO_PLAYER is reset on every call and only type 8 sets it, so a later
     * call with another type returns to the non-Exo paths. The return value is always 0.
     */
    public int setPlayerType(int playertype) {

        int ret = 0;
        Log.d("MtkMediaPlayer", "Set player type " + playertype);

        mPlayerType = playertype;
        // When this static flag is set, type 0 is stored whatever was requested. Neither the 6/7
        // routing nor the Exo path is then taken.
        if (is_MMP_UseADPlayer) {
            mPlayerType = 0;
        }
        USE_EXO_PLAYER = false;

        if(1==mPlayerType) {
            Log.d("MtkMediaPlayer", "playertype: PV_PLAYER");
        }
        else if(2==mPlayerType) {
            Log.d("MtkMediaPlayer", "playertype: SONIVOX_PLAYER");
        }
        else if(3==mPlayerType) {
            Log.d("MtkMediaPlayer", "playertype: STAGEFRIGHT_PLAYER");
        }
        else if(4==mPlayerType) {
            Log.d("MtkMediaPlayer", "playertype: NU_PLAYER");
        }
        else if(5==mPlayerType) {
            Log.d("MtkMediaPlayer", "playertype: TEST_PLAYER");
        }
        else if(6==mPlayerType) {
            Log.d("MtkMediaPlayer", "playertype: CMPB_PLAYER");
        }
        else if(7==mPlayerType) {
            Log.d("MtkMediaPlayer", "playertype: MTK_STREAM_PLAYER");
        }
        else if(8==mPlayerType) {
            Log.d("MtkMediaPlayer", "playertype: PLAYER_ID_EXO_PLAYER");
            USE_EXO_PLAYER = true;
        }
        else {
            Log.d("MtkMediaPlayer", "playertype: 0");
        }
        return ret;
    }
}
