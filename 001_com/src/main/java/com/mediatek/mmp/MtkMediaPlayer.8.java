package com.mediatek.mmp;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.google.android.exoplayer.demo.player.DemoPlayer;
import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer.upstream.FrameworkDataSource;
import com.mediatek.mmp.util.DivxLastMemoryFilePosition;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

/**
 * Wraps a native player reached through JNI and an ExoPlayer-based path; the static USE_EXO_PLAYER
 * flag decides which one many calls go to.
 */
public class MtkMediaPlayer {
    private int mPlayerType = -1;

    private DivxLastMemoryFilePosition mDivxLastMemoryFilePosition;

    public enum PlayerType {
        PV_PLAYER, SONIVOX_PLAYER, STAGEFRIGHT_PLAYER, NU_PLAYER, TEST_PLAYER, CMPB_PLAYER, MTK_STREAM_PLAYER, EXO_PLAYER
    }

    private boolean mIsReadAborting = false;
    /**
     * Static, so it is shared by every instance: calling setPlayerType on any one player switches
     * the routing for all of them.
     */
    private static boolean USE_EXO_PLAYER = false;
    private Handler eventHandler;
    private DemoPlayer player;
    private String output = "OUTPUT_VIDEO_MAIN";
    private Context context;
    private Uri contentUri;
    private String mimeType;
    private int contentType;
    private int videoWidth = 1;
    private int videoHeight = 1;
    private int videoScalingMode = 2;
    private double bitRate = 0;
    private boolean prepared = false;
    private String customData;
    private String laUrl;
    private boolean isSeeking = false;
    private boolean buffering = false;
    private Looper myLooper; 
    private FrameworkDataSource.StreamDataSource dataSource;
    private boolean isSeekable = false;
    private int lastSeekTime= 0;
    private long lastSeekSystemTime = 0;


    public DivxLastMemoryFilePosition getDivxLastMemoryFilePosition() {
        Log.i("MtkMediaPlayer_network", "getDivxLastMemoryFilePosition(): occur");

        // Stays false on the emulator or when the native call throws, so the method returns null
        // in those cases.
        boolean bsucces = false;
        if (isEmulator()) {
            Log.i("MtkMediaPlayer_network", "[Emulator] native_getDivxLastMemoryFilePosition() is called!");
        } else {
            try {
                bsucces = native_getDivxLastMemoryFilePosition();
            } catch (Exception e) {
                Log.i("MtkMediaPlayer_network", "Exception");
                e.printStackTrace();
            }
        }

        if (bsucces == true) {
            return mDivxLastMemoryFilePosition;
        } else {
            Log.e("MtkMediaPlayer_network", "getDivxLastMemoryFilePosition(): native return failed");
            return null;
        }
    }

    public int setDivxLastMemoryFilePosition(DivxLastMemoryFilePosition Info) {
        Log.i("MtkMediaPlayer_network", "setDivxLastMemoryFilePosition(): occur");

        // Stays 0 on the emulator or after an exception, so callers cannot tell those cases apart
        // from a native result of 0.
        int ret = 0;
        if (isEmulator()) {
            Log.i("MtkMediaPlayer_network", "[Emulator] native_setDivxLastMemoryFilePosition() is called!");
        } else {
            try {
                ret = native_setDivxLastMemoryFilePosition(Info);
            } catch (Exception e) {
                Log.i("MtkMediaPlayer_network", "Exception");
                e.printStackTrace();
            }
        }

        return ret;
    }

    public int setDivxFilePosition(int type, int startPos) {
        Log.i("MtkMediaPlayer_network", "setDivxFilePosition(): occur");

        int ret = 0;
        if (isEmulator()) {
            Log.i("MtkMediaPlayer_network", "[Emulator] native_setDivxFilePosition() is called!");
        } else {
            try {
                ret = native_setDivxFilePosition(type, startPos);
            } catch (Exception e) {
                Log.i("MtkMediaPlayer_network", "Exception");
                e.printStackTrace();
            }
        }

        return ret;
    }

    public int getCurrentAudioIndex() {
        int ret = 0;

        if ( USE_EXO_PLAYER == false ) {            
           ret = native_getCurrentAudioIndex();
        } else {
           ret = getCurrentAudioIndexExo();
        }
        return ret;
    }

    public int getCurrentSubtitleIndex() {
        int ret = 0;

        if ( USE_EXO_PLAYER == false ) {         
           ret = native_getCurrentSubtitleIndex();
        } else {
           ret = getCurrentSubtitleIndexExo();
        }
        return ret;
    }

    public int setPlayerType(int playertype) {
        Log.d("MtkMediaPlayer_network", "Set player type " + playertype);
        int ret = 0;
        mPlayerType = playertype;
        // Cleared before the checks so that every type except 8 leaves the ExoPlayer path off,
        // even if an earlier call had turned it on.
        USE_EXO_PLAYER = false;

        if (1 == mPlayerType) {
            Log.d("MtkMediaPlayer_network", "playertype: PV_PLAYER");
        } else if (2 == mPlayerType) {
            Log.d("MtkMediaPlayer_network", "playertype: SONIVOX_PLAYER");
        } else if (3 == mPlayerType) {
            Log.d("MtkMediaPlayer_network", "playertype: STAGEFRIGHT_PLAYER");
        } else if (4 == mPlayerType) {
            Log.d("MtkMediaPlayer_network", "playertype: NU_PLAYER");
        } else if (5 == mPlayerType) {
            Log.d("MtkMediaPlayer_network", "playertype: TEST_PLAYER");
        } else if (6 == mPlayerType) {
            Log.d("MtkMediaPlayer_network", "playertype: CMPB_PLAYER");
        } else if (7 == mPlayerType) {
            Log.d("MtkMediaPlayer_network", "playertype: MTK_STREAM_PLAYER");
        } else if (8 == mPlayerType) {
            Log.d("MtkMediaPlayer_network", "playertype: PLAYER_ID_EXO_PLAYER");
            USE_EXO_PLAYER = true;
        } else {
            // Unknown numbers are still stored as given in mPlayerType, while the enum overload
            // stores 0 in its fallback case.
            Log.d("MtkMediaPlayer_network", "playertype: 0");
        }
        return ret;
    }

    /**
     * Maps each constant to ordinal plus one, matching the int overload: PV_PLAYER is 1 and
     * EXO_PLAYER is 8.
     */
    public int setPlayerType(PlayerType type) {
        Log.d("MtkMediaPlayer_network", "Set player type " + type);
        int ret = 0;
        USE_EXO_PLAYER = false;

        if (PlayerType.PV_PLAYER == type) {
            mPlayerType = 1;
            Log.d("MtkMediaPlayer_network", "playertype: PLAYER_ID_PV_PLAYER");
        } else if (PlayerType.SONIVOX_PLAYER == type) {
            mPlayerType = 2;
            Log.d("MtkMediaPlayer_network", "playertype: PLAYER_ID_SONIVOX_PLAYER");
        } else if (PlayerType.STAGEFRIGHT_PLAYER == type) {
            mPlayerType = 3;
            Log.d("MtkMediaPlayer_network", "playertype: PLAYER_ID_STAGEFRIGHT_PLAYER");
        } else if (PlayerType.NU_PLAYER == type) {
            mPlayerType = 4;
            Log.d("MtkMediaPlayer_network", "playertype: PLAYER_ID_NU_PLAYER");
        } else if (PlayerType.TEST_PLAYER == type) {
            mPlayerType = 5;
            Log.d("MtkMediaPlayer_network", "playertype: PLAYER_ID_TEST_PLAYER");
        } else if (PlayerType.CMPB_PLAYER == type) {
            mPlayerType = 6;
            Log.d("MtkMediaPlayer_network", "playertype: PLAYER_ID_CMPB_PLAYER");
        } else if (PlayerType.MTK_STREAM_PLAYER == type) {
            mPlayerType = 7;
            Log.d("MtkMediaPlayer_network", "playertype: PLAYER_ID_MTK_STREAM_PLAYER");
        } else if (PlayerType.EXO_PLAYER == type) {
            mPlayerType = 8;
            Log.d("MtkMediaPlayer_network", "playertype: PLAYER_ID_EXO_PLAYER");
            USE_EXO_PLAYER = true;
        } else {
            // Every constant is handled above, so only a null type gets here.
            mPlayerType = 0;
        }
        return ret;
    }

    /**
     * Only reports the flag; the warning is logged but nothing else stops a release.
     */
    public boolean IsReadingBlock() {
        if (mIsReadAborting == true) {
            Log.w("MtkMediaPlayer_network", "mIsReadAborting, APP can't release instance. Release will make crash.");
        }
        return mIsReadAborting;
    }

    // Reads a system property through the getprop command.
    public static int getProperty(String proName) {
        String line = null;
        Process ifc = null;
        // Stays -1 if the command fails, if it prints nothing, or if its first line is not an
        // integer.
        int result = -1;
        try {
            ifc = Runtime.getRuntime().exec("getprop " + proName);
            BufferedReader bis = new BufferedReader(new InputStreamReader(ifc.getInputStream()));
            // Only the first line of output is read.
            line = bis.readLine();
            Log.w("MtkMediaPlayer_network", "line =" + line);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ifc.destroy();
        }
        Log.w("MtkMediaPlayer_network", proName + "line =" + line);
        if (line != null && line.length() > 0) {
            try {
                // A NumberFormatException from non-numeric output is caught here, so the result
                // stays -1.
                result = Integer.valueOf(line);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;

    }

    // Sets a system property through setprop, then reads it back with getprop.
    public static int setProperty(String proName) {
        String line = null;
        Process set_ifc = null;
        Process get_ifc = null;
        int result = -1;

        try {
            set_ifc = Runtime.getRuntime().exec("setprop " + proName);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            set_ifc.destroy();
        }

        try {
            get_ifc = Runtime.getRuntime().exec("getprop " + proName);
            BufferedReader get_bis = new BufferedReader(new InputStreamReader(get_ifc.getInputStream()));
            line = get_bis.readLine();
            Log.w("MtkMediaPlayer_network", "line =" + line);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (get_ifc != null) {
                get_ifc.destroy();
            }
        }
        Log.w("MtkMediaPlayer_network", proName + line);
        if (line != null && line.length() > 0) {
            try {
                result = Integer.valueOf(line);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    public int setUnLockPin(int pin) {
        Log.d("MtkMediaPlayer_network", "setUnLockPin pin: " + pin);
        int ret = 0;
        // On the ExoPlayer path nothing is sent and 0 is returned.
        if ( USE_EXO_PLAYER == false ) {          
            ret = native_setUnLockPin(pin);
        }
        return ret;
    }

    static {
        // The library has to be loaded before native_init or any other native method can be
        // resolved, so this runs first, once per class load.
        System.loadLibrary("mediaplayer_mtk");
        native_init();
    } 

  
    // EXO PLAYER-----------------------------------------------------------------------------


    private List<Cue> cues;
    private DefaultHttpDataSource.Callback httpDataSourceCallBack;


    private void setVideoScalingModeExo(int mode) {
        // Only the two scaling modes 1 and 2 are accepted
        if(mode==1 || mode==2)
        {
           videoScalingMode = mode;
        } else {
           String msg = "Scaling mode "+mode+" is not supported";
           throw new IllegalArgumentException(msg);
        }
    } 

    // set data source for EXO player
    private void setDataSourceExo(Context context, Uri uri, Map<String, String> headers) throws IOException {
        if (uri == null) {
            throw new IllegalArgumentException("uri is null");
        }

        Log.d("MtkMediaPlayer_network", "setDataSourceExo: uri=" + uri.toString());

        contentUri = uri;
        this.context = context;
        String scheme = contentUri.getScheme();
        // Only http and https URIs are probed for a MIME type. Every other scheme gets content
        // type 1001 without any probing.
        if ("http".equals(scheme) || "https".equals(scheme)) {
            contentUri.toString();
            
             // The MIME header is fetched off the calling thread, which then waits for it
             Thread httpWorkThread = new Thread()  
             {    
                 @Override    
                 public void run() 
                 {
                     mimeType = getMimeHeader(contentUri, headers);
                     Log.d("MtkMediaPlayer_network", "mimeType=" + mimeType);
                     contentType = getContentType(contentUri, mimeType);
                     Log.d("MtkMediaPlayer_network", "contentType=" + mimeType);
                 }
             };  

             httpWorkThread.start();
 
             try {  
                 // join makes this method wait, so mimeType and contentType are set before
                 // parseHeadersExo runs and before the method returns. If the wait is interrupted,
                 // the method goes on and the two fields may not be set yet.
                 httpWorkThread.join();  
             } catch (InterruptedException e) {  
                 e.printStackTrace();
             } 
        } else {
            contentType = 1001;
        }

        // Runs for both branches. A null map leaves output unchanged.
        parseHeadersExo(headers);
    }

    private void setDataSourceExo(String path) throws IOException 
    {
        Uri uri = Uri.parse(path); 
        // Passes a null context and null headers, so this overload has no header-driven output
        // selection.
        setDataSourceExo(null,uri,null); 
    }

    private void setDataSourceExo(String path, Map<String, String> headers) throws IOException
    {
        Uri uri = Uri.parse(path); 
        setDataSourceExo(null,uri,headers); 
    }

    /**
     * With a stream source there is no URI to probe, so the content type is fixed at 1001.
     * contentUri keeps whatever it held before.
     */
    private void setDataSourceExo( com.google.android.exoplayer.upstream.FrameworkDataSource.StreamDataSource source, Context context)
    {
        Log.d("MtkMediaPlayer_network", "setDataSourceExo: context=" + context);

        dataSource = source;
        this.context = context;
        contentType = 1001;
    }

    /**
     * Only X-tv-output-path is read. The match ignores case, and an unrecognized value keeps the
     * current output, which starts as OUTPUT_VIDEO_MAIN.
     */
    private void parseHeadersExo(Map<String, String> headers) 
    {
       Log.d("MtkMediaPlayer_network", "parseHeadersExo Enter");

       if( null != headers ) 
       {
           String valueOfOutputPath = headers.get("X-tv-output-path");
           if(null != valueOfOutputPath) 
           {
               Log.d("MtkMediaPlayer_network", "parseHeaders valueOfOutputPath: " + valueOfOutputPath);

               boolean OutputMain = valueOfOutputPath.equalsIgnoreCase("OUTPUT_VIDEO_MAIN");
               boolean OutputSub = valueOfOutputPath.equalsIgnoreCase("OUTPUT_VIDEO_SUB");
               boolean OutputGraph = valueOfOutputPath.equalsIgnoreCase("OUTPUT_GRAPHIC");
               if (OutputMain) {
                   output = "OUTPUT_VIDEO_MAIN";
                   Log.d("MtkMediaPlayer_network", "parseHeaders OUTPUT_VIDEO_MAIN case");
               } else if (OutputSub) {
                   output = "OUTPUT_VIDEO_SUB";
                   Log.d("MtkMediaPlayer_network", "parseHeaders OUTPUT_VIDEO_SUB case");
               } else if (OutputGraph) {
                   output = "OUTPUT_GRAPHIC";
                   Log.d("MtkMediaPlayer_network", "parseHeaders OUTPUT_GRAPHIC case");
               }              
           } 
       }

       Log.d("MtkMediaPlayer_network", "parseHeadersExo Leave!!");
    }

    public int setPlayModeExo(int speed) {
        Log.i("MtkMediaPlayer_network", "setSpeed():  , speed = " + speed);

        int ret = 0;

        if (player != null && player.getMtkPlayerControl()!=null) { 
            // After conversion, 1 pauses and 3 resumes. Any other value is used only if
            // canDoTrickExo accepts it, which needs a positive duration and a converted code from
            // 4 to 23.
            int s = cmpbSpeedToExoSpeed(speed);
            if (s == 1)
            {
               player.getMtkPlayerControl().pause();
            } 
            else if (s == 3) 
            {
               player.getMtkPlayerControl().start();  
            } 
            else if (canDoTrickExo( convertSpeedFromInt(speed) ) ) 
            {
               player.getMtkPlayerControl().trick(s);
            } 
            else 
            {
               ret=-1;
            }
        } 
        else {
           ret = -1;
        }

        return ret;
    }

    /**
     * Converts the enum to an int code and reuses the int overload, so both overloads follow the
     * same rules.
     */
    public int setPlayModeExo(com.mediatek.MtkMediaPlayer.PlayerSpeed speed) {
        int s = 0;
        s = convertSpeedToInt(speed);
        return setPlayModeExo(s);
    }

    public int getPlayModeExo() {
        int ret = 0;
        
        if (player != null && player.getMtkPlayerControl()!=null) {
            int speed = player.getMtkPlayerControl().getCurrentSpeed();
            // Maps speed codes to signed rates. Code 1 gives 0 and 3 gives 100000. Codes 4 to 8
            // give 200000 up to 3200000, doubling each step, and 9 to 13 give the same values
            // negated. Codes 14 to 23 repeat that pattern divided by 1000, so 6 gives 800000 and
            // 16 gives 800. Code 2 is not listed and falls to -1, the same value returned when
            // there is no player.
            switch (speed) 
            {
               case 1: ret=0; break;                 
               case 3: ret=100000; break;
               case 4: ret=200000; break;
               case 5: ret=400000; break;
               case 6: ret=800000; break;
               case 7: ret=1600000; break;
               case 8: ret=3200000; break;
               case 9: ret=-200000; break;
               case 10: ret=-400000; break;
               case 11: ret=-800000; break;
               case 12: ret=-1600000; break;
               case 13: ret=-3200000; break;
               case 14: ret=200; break;
               case 15: ret=400; break;
               case 16: ret=800; break;
               case 17: ret=1600; break;
               case 18: ret=3200; break;
               case 19: ret=-200; break;
               case 20: ret=-400; break;
               case 21: ret=-800; break;
               case 22: ret=-1600; break;
               case 23: ret=-3200; break;
               default:
                 ret = -1;
                 break;
            }
        } else {
           ret = -1;
        }

        return ret;
    }

    private boolean stepExo()
    {
        Log.d("MtkMediaPlayer_network", "stepExo called.");
        boolean ret = false;
        
        if (player != null && player.getMtkPlayerControl()!=null) {
            // Stepping is refused if trick mode 2 is not possible, if the duration is zero or
            // unknown, or if track type 0 has tracks but none of them is selected.
            if( !player.getMtkPlayerControl().canTrick(2) ||
                player.getMtkPlayerControl().getDuration() <= 0 || 
                ( (player.getMtkPlayerControl().getTrackCount(0) > 0) && 
                (player.getMtkPlayerControl().getSelectedTrack(0) == -1)) ) 
            {
               ret = false;
            } 
            else 
            {
               player.getMtkPlayerControl().trick(2);
               ret = true;
               // ret is always true at this point, so the handler is notified whenever a step was
               // issued and a handler is set.
               if(ret == true ) {
                  if(eventHandler != null) { 
                    Log.d("MtkMediaPlayer_network", "sendEmptyMessage MTK_MEDIA_EXO_ON_SEEK_COMPLETE");
                    eventHandler.sendEmptyMessage(6006);
                  }
               }
            }
        }

        Log.i("MtkMediaPlayer_network", "stepExo Leave");

        return ret;
    }


    private boolean setAudioTrackExo(int track)
    {
        boolean ret = false;
	if (player != null && player.getMtkPlayerControl() != null) {
            // Indexes from 0 to count minus 1 select a track, and 255 selects -1. Any other value
            // changes nothing and returns false.
            if(track >= 0 && track < player.getMtkPlayerControl().getTrackCount(1))
            {
                player.getMtkPlayerControl().setSelectedTrack(1,track);
                ret = true;
            } 
            else if (track == 255) 
            {
                // 255 deselects the audio track
                player.getMtkPlayerControl().setSelectedTrack(1,-1);
                ret = true;
            }
        }

        return ret;
    }

    private int getBufferPercentExo()
    {
        int ret = -1;
	if (player != null && player.getMtkPlayerControl() != null) {
            ret = player.getMtkPlayerControl().getBufferPercentage();
        }
        return ret;
    }

    private boolean onSubtitleTrackExo(int value)
    {
        boolean ret = false;

	if (player != null && player.getMtkPlayerControl() != null) {
            // 1 selects the first subtitle track only if one exists. 0 sets the selection to -1.
            // Any other value changes nothing and returns false.
            if(value==1)
            {
                // Select the first subtitle track
                if( player.getMtkPlayerControl().getTrackCount(2) > 0 ) 
                {
                   player.getMtkPlayerControl().setSelectedTrack(2,0);
                    ret = true;
                }
            }
            else if(value==0)
            {
                // Disable the subtitle
                player.getMtkPlayerControl().setSelectedTrack(2,-1);
                ret = true;
            }
        }

        return ret;
    }
    
    private boolean setSubtitleDataSourceExo(String Uri)
    {
        boolean ret = false;

        // not support for current EXO ported player
        return ret;
    }
  
    private boolean setSubtitleDataSourceExExo(String UriSub,String UriIdx)
    {
        boolean ret = false;

        // not support for current EXO ported player
        return ret;
    }  

    private boolean canDoTrickExo(com.mediatek.MtkMediaPlayer.PlayerSpeed speed) 
    {
        boolean ret = false;

	if (player != null && player.getMtkPlayerControl() != null) {
            if( player.getMtkPlayerControl().getDuration() <= 0 ) 
            {
               ret = false;
            } 
            else 
            {
               int s = convertSpeedToInt(speed);
               int speedExo = cmpbSpeedToExoSpeed(s);
               if(speedExo >= 4 && speedExo <= 23)
               {
                   ret = true;
               } 
               else 
               {
                   ret = false;
               }
            }
        }

        return ret;
    }    

    private boolean canDoSeekExo()
    {
        // A stream source that is not seekable returns false before the player is checked. If
        // there is no player or control at all, the method returns true.
        if(dataSource!=null &&  (!dataSource.isSeekable()) ) {
           return false;
        }
			
        boolean ret = true;
        
	if (player != null && player.getMtkPlayerControl() != null) {
            if( ( player.getMtkPlayerControl().getDuration() <= 0 ) || 
            isTrickingExo() == true ) 
            {
                ret = false;
            }
        } 
		
        return ret;
    }      

    private boolean isTrickingExo()
    {
	boolean ret = false;
        int currentSpeed = -1;

	if (player != null && player.getMtkPlayerControl() != null) {
            currentSpeed = player.getMtkPlayerControl().getCurrentSpeed();
            // Code 2, used by stepExo, counts as tricking, as does any code from 4 to 23. Codes 1
            // and 3 do not.
            if (currentSpeed == 2 ) 
            {
                ret = true;
            } 
            else if(currentSpeed>=4&&currentSpeed<=23) 
            {
                ret = true;
            } 
            else 
            {
                ret = false;
            }
        }

        return ret;
    }          

    private boolean setSubtitleTrackExo(int track) 
    {
        Log.d("MtkMediaPlayer_network", "setSubtitleTrackExo called. track=" + track);

        boolean ret = false;

	if (player != null && player.getMtkPlayerControl() != null) {
            // Same rules as the audio track: a valid index selects it, 255 selects -1, and
            // anything else returns false.
            if(track >= 0 && track < player.getMtkPlayerControl().getTrackCount(2))
            {
                player.getMtkPlayerControl().setSelectedTrack(2,track);
                ret = true;
            }
            else if (track == 255) 
            {
                // disable subtitle rendering
                player.getMtkPlayerControl().setSelectedTrack(2,-1);
                ret = true;
            }
        }

        return ret;
    }

    private int getCurrentAudioIndexExo() {
        // -1 when there is no player, the same value getSelectedTrack uses for no selection.
        int ret = -1;

        if (player != null && player.getMtkPlayerControl() != null) {
            ret = player.getMtkPlayerControl().getSelectedTrack(1);
        }
        return ret;
    }

    private int getCurrentSubtitleIndexExo() {
        int ret = -1;

        if (player != null && player.getMtkPlayerControl() != null) {
            ret = player.getMtkPlayerControl().getSelectedTrack(2);
        }
        return ret;
    }

    private double getDownloadRateExo() {
        // Scales the stored bit rate down by 2^20
        return bitRate/1048576;
    }

    private void startExo() {
        if (player != null && player.getMtkPlayerControl() != null) {
            player.getMtkPlayerControl().start();
        }
    }
}
