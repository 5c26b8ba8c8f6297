package com.mediatek.mmp;
import android.media.TimedText;
import android.os.Parcel;
import android.util.Log;
import com.mediatek.AudioTrackInfo;
import com.mediatek.SubtitleAttr;
import com.mediatek.SubtitleTrackInfo;
import com.mediatek.mmp.util.MetaDataInfo;
import com.mediatek.mmp.util.VideoCodecInfo;

/*
 *   media player extension interface
 */
public class MtkMediaPlayer {

    /**
     * Every public method branches on this flag. When it is true, the native and emulator paths
     * are skipped entirely. Most getters then return null or a sentinel, and track and subtitle
     * calls go to the *Exo helpers.
     */
    private static boolean USE_EXO_PLAYER;
    
    /**
     * The boolean result follows the platform listener convention of reporting whether the event
     * was handled.
     */
    public interface OnInfoListener {
        /**
        * Called to indicate an info or a warning.
        */
       boolean onInfo(MtkMediaPlayer mp, int what, int extra);    
   }
     
    /**
     * Interface definition of a callback to be invoked when an error arises during playback or setup.
     */
    public interface OnErrorListener {
    /**
     * Called to indicate an error.
     */
    boolean onError(MtkMediaPlayer mp, int what, int extra);
    
    }
     
    private  OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private  OnBufferingUpdateListener mOnBufferingUpdateListener;
    private  OnTimedTextListener mOnTimedTextListener;
    
    private  OnErrorListener mOnErrorListener;
      
	private OnInfoListener mOnInfoListener;
	
	  /**
     * media meta data
     */
    private MetaDataInfo mMetaDataInfo;
    
    private AudioTrackInfo mAudioTrackInfo;
    private AudioTrackInfo[] mAudioTrackInfoArray;
    
    private SubtitleTrackInfo mSubtitleTrackInfo;
    private SubtitleTrackInfo[] mSubtitleTrackInfoArray;
    
    private VideoCodecInfo mVideoCodecInfo;    
    private VideoCodecInfo[] mVideoCodecInfoArray;
        
    public boolean setParameter(int key, int value)  
    {
        Log.i("MtkMediaPlayer_network", "setParameter(int, int): Enter");
        Log.i("MtkMediaPlayer_network", "setParameter(int, int): key=" + key + ", value=" + value);
        
        boolean  result = false;
        if (USE_EXO_PLAYER == false){
            // The parameter travels as a single int in a fresh parcel. It is recycled in finally
            // on every path.
            Parcel p = Parcel.obtain();
            p.writeInt(value);

            try
            {
                result = native_setParameter(key, p);
            }    
            catch (Exception e)
            {
               Log.i("MtkMediaPlayer_network", "Exception");
               e.printStackTrace();
            }
            finally
            {
                p.recycle();
                Log.i("MtkMediaPlayer_network", "setParameter(int, int): Leave");
                // Because this return sits in finally, the method always returns result after the
                // parcel is recycled, whatever native_setParameter throws. On any failure the
                // result stays false.
                return result;
            }
        }else{
            Log.e("MtkMediaPlayer_network", "setParameter is not supported by ExoPlayer");
            return false;
        }
    }

    public  Parcel getParcelParameter(int key)
    {
        Log.i("MtkMediaPlayer_network", "Parcel getParcelParameter(int): Enter");
        Log.i("MtkMediaPlayer_network", "Parcel getParcelParameter(int): key=" + key);
        
        if (USE_EXO_PLAYER == false){
            // The parcel is obtained even on the emulator, so the caller always receives a
            // non-null parcel on the native path.
            Parcel p = Parcel.obtain();
            
            if(isEmulator())
           	{
           	    Log.i("MtkMediaPlayer_network", "[Emulator] native_getParameter() is called!");
           	}
           	else
           	{
                try
                {
                    native_getParameter(key, p);
                }    
                catch (Exception e)
                {
                    Log.i("MtkMediaPlayer_network", "Exception");
                    e.printStackTrace();
                }
           	}
            Log.i("MtkMediaPlayer_network", "Parcel getParcelParameter(int): Leave");
            // The caller owns this parcel and must recycle it. On the emulator, or when the native
            // call throws, the parcel comes back exactly as Parcel.obtain gave it, with nothing
            // written by this method.
            return p; // don't recycle it.
        }else{
            Log.e("MtkMediaPlayer_network", "getParcelParameter is not supported by ExoPlayer");
            return null;
        }       
    }
    
    public  String getStringParameter(int key)
    {
        Log.i("MtkMediaPlayer_network", "String getParcelParameter(int): Enter");
        Log.i("MtkMediaPlayer_network", "String getParcelParameter(int): key=" + key);
        
        if (USE_EXO_PLAYER == false){
            // This parcel is recycled before returning, and only the string read from it leaves
            // the method.
            Parcel p = Parcel.obtain();
        
            if(isEmulator())
            {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_getParameter() is called!");
            }
             else
           	{
                try
                {
                    native_getParameter(key, p);                
                }        	        
                catch (Exception e)
                {
                    Log.i("MtkMediaPlayer_network", "Exception");
                    e.printStackTrace();
                }
           	}

            // The read comes after the try block, so it runs even on the emulator or after a
            // native exception. In those cases the string comes from a parcel that nothing here
            // has written to.
            String ret_str = p.readString();
                        
            p.recycle(); // recycle parcel
            
            Log.i("MtkMediaPlayer_network", "String getParcelParameter(int): ret=" + ret_str);   
            Log.i("MtkMediaPlayer_network", "String getParcelParameter(int): Leave");
            return ret_str;
        }else{
            Log.e("MtkMediaPlayer_network", "getStringParameter is not supported by ExoPlayer");
            return null;
        }        
    }
     
    public int getIntParameter(int key)
    {
        Log.i("MtkMediaPlayer_network", "int getParcelParameter(int): Enter");
        Log.i("MtkMediaPlayer_network", "int getParcelParameter(int): key=" + key);
        
        if (USE_EXO_PLAYER == false){
            // This parcel is recycled right after the int is read, so the caller never sees it.
            Parcel p = Parcel.obtain();
        
            if(isEmulator())
            {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_getParameter() is called!");
            }
            else
            {
                try
                {
                   native_getParameter(key, p);                
                }        	        
                catch (Exception e)
                {
                    Log.i("MtkMediaPlayer_network", "Exception");
                    e.printStackTrace();                
                }
            }

            // As with the string variant, this read also runs on the emulator and after a native
            // exception. In those cases the returned value does not come from native_getParameter.
            int ret_num = p.readInt();
            p.recycle(); // recycle parcel
            
            Log.i("MtkMediaPlayer_network", "int getParcelParameter(int): ret=" + ret_num);   
            Log.i("MtkMediaPlayer_network", "int getParcelParameter(int): Leave");
            return ret_num;
        }else{
           Log.e("MtkMediaPlayer_network", "getStringParameter is not supported by ExoPlayer"); 
           // In ExoPlayer mode the result is -1, while a native-path failure returns whatever the
           // parcel yields. Callers cannot tell a failure apart from a real parameter value of -1.
           return -1;
        }               
    }
         
    private native void native_setAuxEffectSendLevel(float level);
    /**
     * Sets the send level of the player to the attached auxiliary effect.
     */
     public void setAuxEffectSendLevel(float level)
     {
        if (USE_EXO_PLAYER == false){
            // On the emulator the level is dropped without any native call. In ExoPlayer mode only
            // an error is logged.
            if(isEmulator())
       	    {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_setAuxEffectSendLevel() is called!");
       	    }
            else
            {
                try  
                {
                   native_setAuxEffectSendLevel(level);
                }
                catch (Exception e)
                {
                    Log.i("MtkMediaPlayer_network", "Exception");
                    e.printStackTrace();
                }    
            }
        }else{
            Log.e("MtkMediaPlayer_network", "setAuxEffectSendLevel is not supported by ExoPlayer");
        }
     }
	
	/**
     * Releases the native resources when this object is collected.
     */
    @Override
    protected void finalize() {
    	try {
    		// Exceptions from native_finalize are logged and dropped, because a throw from
    		// finalize would be ignored by the runtime anyway.
    		native_finalize();
    	} catch (Exception e) {
			Log.i("MtkMediaPlayer_network", "Exception");
			e.printStackTrace();
		}
    	}
	
	public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MtkMediaPlayer mp, int percent);
    }
    
    /**
     * Register a callback to be invoked when data buffering status updates.
     * @param listener the callback that will be run
     */
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener)
    {
        // Only one buffering listener is held, and a later call replaces it.
        mOnBufferingUpdateListener = listener;
    }
    
    
    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(MtkMediaPlayer mp, int width, int height);
    }
	/**
     * Register a callback to be invoked when the video size is
     * known or changed.
     * @param listener the callback that will be run
     */
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener)
    {
        mOnVideoSizeChangedListener = listener;
    }
    
    
	/**
     * Register a callback to be invoked when a timed text is available
     * for display.
     * @param listener the callback that will be run
     */
    public void setOnTimedTextListener(OnTimedTextListener listener)
    {
        mOnTimedTextListener = listener;
    }


    public interface OnTimedTextListener {
        void onTimedText(MtkMediaPlayer mp, TimedText text);
    }
    
    /**
     * Register a callback to be invoked when an error occurs
     * @param listener the callback that will run
     */
    public void setOnErrorListener(OnErrorListener listener) {
        this.mOnErrorListener = listener;
    }

    /**
     * Register a callback to be invoked when an informational event
     * occurs during playback or setup.
     * @param listener the callback that will be run
     */
    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }
     
    
    /**
     * get the parsed meta data info.
     * @return meta data info. null if get failed.
     */
    public MetaDataInfo getMetaDataInfo() {
        Log.i("MtkMediaPlayer_network", "getMetaDataInfo(): occur");
        boolean bSuccess = false;
        if (USE_EXO_PLAYER == false){
            if(isEmulator())
       	    {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_getMetaDataInfo() is called!");
       	    }
        	else
        	{
            	try
                {        		
                    bSuccess = native_getMetaDataInfo();                
                }    
                catch (Exception e) 
                {
                    Log.i("MtkMediaPlayer_network", "Exception");
                    e.printStackTrace();
                }  
        	}
        	
            // On the emulator bSuccess stays false, so null is always returned there.
            // mMetaDataInfo is returned only after the native call reports success, and this
            // method never assigns it.
            if (!bSuccess)
            {
                Log.e("MtkMediaPlayer_network", "getMetaDataInfo(): native return failed");
                return null;
            }
        }else{
            Log.e("MtkMediaPlayer_network", "getMetaDataInfo is not supported by ExoPlayer");
            return null;
        }        
        return mMetaDataInfo;
    }
    
    /**
     * audio
     * @return audio track info, null if get failed
     */
    public AudioTrackInfo getAudioTrackInfo(boolean typeIsAudio) {
        Log.i("MtkMediaPlayer_network", "getAudioTrackInfo(): occur");
        boolean bsucces = false;
        
        if (USE_EXO_PLAYER == false){
            if(isEmulator())
            {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_getAudioTrackInfo() is called!");
            }
            else
            {
                try
                {
                    bsucces = native_getAudioTrackInfo(typeIsAudio);
                }    
                catch (Exception e) 
                {
                    Log.i("MtkMediaPlayer_network", "Exception");
                    e.printStackTrace();
                }    
            }

            // Null covers the emulator case, a native failure and a thrown exception alike.
            // Otherwise the field is returned without being assigned here.
            if (!bsucces){
                Log.e("MtkMediaPlayer_network", "getAudioTrackInfo(): native return failed");
                return null;
            }
        }else{
            Log.e("MtkMediaPlayer_network", "getAudioTrackInfo is not supported by ExoPlayer");
            return null;
        }        
        return mAudioTrackInfo;
    }
    
    /**
     * audio
     * @param typeIsAudio
     * @return all audio track infos, empty if none found or get failed
     */
    public AudioTrackInfo[] getAllAudioTrackInfo(boolean typeIsAudio) {
        Log.i("MtkMediaPlayer_network", "getAllAudioTrackInfo(): occur");
        int totalCount = 0;
        
        if (USE_EXO_PLAYER == false){
            if(isEmulator())
            {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_getAllAudioTrackInfo() is called!");
            }
            else
            {
                try
                {
                    totalCount = native_getAllAudioTrackInfo(typeIsAudio);
                }
                catch (Exception e)
                {
                    Log.i("MtkMediaPlayer_network", "Exception");
                    e.printStackTrace();
                }
            }
                
            // A count of zero and a negative count both give an empty array, only logged at
            // different levels. The ExoPlayer branch returns null instead, so callers must handle
            // both null and an empty array. On the emulator the count stays 0, so the result is
            // empty.
            if (totalCount == 0)
            {
                Log.i("MtkMediaPlayer_network", "getAllAudioTrackInfo(): no subtitle found");
                return new AudioTrackInfo[0];
            }
            
            if (totalCount < 0)
            {
                Log.e("MtkMediaPlayer_network", "getAllAudioTrackInfo(): native return failed");
                return new AudioTrackInfo[0];
            }
        }else{
            Log.e("MtkMediaPlayer_network", "getAllAudioTrackInfo is not supported by ExoPlayer");
            return null;
        }       
        // For a positive count, the field is returned as it stands. This method does not assign it
        // and does not check its length against totalCount.
        return mAudioTrackInfoArray;
    }
	    
    private native boolean native_setAudioTrack(int track);
    /**
    * audio
    * @param track
    * @return
    */
    public boolean setAudioTrack(int track) {
        Log.i("MtkMediaPlayer_network", "setAudioTrack(): Enter");
        Log.i("MtkMediaPlayer_network", "setAudioTrack(): "+" , track = " + track);

        if (USE_EXO_PLAYER == false){
            boolean fgRet = false;            
            // Unlike the other native calls, this one is not wrapped in try/catch and has no
            // emulator branch. Any exception from native_setAudioTrack reaches the caller.
            fgRet = native_setAudioTrack(track);
            Log.i("MtkMediaPlayer_network", "setAudioTrack(): fgRet=" + fgRet);
            Log.i("MtkMediaPlayer_network", "setAudioTrack(): Leave");
            return fgRet;
        }else{
            return setAudioTrackExo(track);
        }              
    }
    
    /**
     * subtitle
     * 
     * @return subtitle track info, null if get failed
     */
    public SubtitleTrackInfo getSubtitleTrackInfo(int trackIndex) {
        Log.i("MtkMediaPlayer_network", "getSubtitleTrackInfo(): occur");
        boolean bSuccess = false;
        if (USE_EXO_PLAYER == false){
            if(isEmulator())
            {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_getSubtitleTrackInfo() is called!");
            }
            else
            {
                try
                {
                    bSuccess = native_getSubtitleTrackInfo(trackIndex);
                }
                catch (Exception e) 
                {
                    Log.i("MtkMediaPlayer_network", "Exception");
                    e.printStackTrace();
                }
            }
            
            if (!bSuccess){
                Log.e("MtkMediaPlayer_network", "getSubtitleTrackInfo(): native return failed");
                return null;
            }
        }else{
            Log.e("MtkMediaPlayer_network", "getSubtitleTrackInfo is not supported by ExoPlayer");
            return null;
        }
        
        return mSubtitleTrackInfo;
    }
    
    public SubtitleTrackInfo[] getAllSubtitleTrackInfo() {
        Log.i("MtkMediaPlayer_network", "getAllSubtitleTrackInfo(): occur");
        int totalCount = 0;
        
        if (USE_EXO_PLAYER == false){
            if(isEmulator())
            {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_getAllSubtitleTrackInfo() is called!");
            }
            else
            {
                try
                {
                    totalCount = native_getAllSubtitleTrackInfo();
                }
                catch (Exception e)
                {
                    Log.i("MtkMediaPlayer_network", "Exception");
                    e.printStackTrace();
                }
            }
            
            // Empty arrays here cover no tracks, native failure, exceptions and the emulator
            // alike. Only ExoPlayer mode returns null.
            if (totalCount == 0)
            {
                Log.i("MtkMediaPlayer_network", "getAllSubtitleTrackInfo(): no subtitle found");
                return new SubtitleTrackInfo[0];
            }
            
            if (totalCount < 0)
            {
                Log.e("MtkMediaPlayer_network", "getAllSubtitleTrackInfo(): native return failed");
                return new SubtitleTrackInfo[0];
            }
        }else{
            Log.e("MtkMediaPlayer_network", "getAllSubtitleTrackInfo is not supported by ExoPlayer");
            return null;
        }        
        return mSubtitleTrackInfoArray;
    }
    
    private native void native_selectTrack(int track);
    /**
    * @param track
    */
    public void setSubtitleTrack(int track) {    
        if (USE_EXO_PLAYER == false){
            if(isEmulator())
           	{
                Log.i("MtkMediaPlayer_network", "[Emulator] native_selectTrack() is called!");
           	}
            else
            {
                try 
                {
                    native_onSubtitleTrack(track);  
                }
                catch (Exception e)
                {
                    Log.i("MtkMediaPlayer_network", "Exception");
                    e.printStackTrace();
                }
            }
        }else{
            setSubtitleTrackExo(track);
        }
            
    }
    
    public void selectTrack(int track) {    
        if (USE_EXO_PLAYER == false){
            if(isEmulator())
           	{
                Log.i("MtkMediaPlayer_network", "[Emulator] selectTrack() is called!");
           	}
            else
            {
                try
                {
                    native_selectTrack(track);
                }
                catch (Exception e)
                {
                    Log.i("MtkMediaPlayer_network", "Exception");
                    e.printStackTrace();
                }
            }
        }else{
            // In ExoPlayer mode any selected track is routed to subtitle-track selection, the same
            // as setSubtitleTrack.
            setSubtitleTrackExo(track);
        }    
            
    }
        
    private native void native_deselectTrack(int index);
    public void deselectTrack(int index) throws IllegalStateException{    
        if (USE_EXO_PLAYER == false){
            if(isEmulator())
           	{
                Log.i("MtkMediaPlayer_network", "[Emulator] native_offSubtitleTrack() is called!");
           	}
            else
            {
                try 
                {
                    native_deselectTrack(index);
                }    
                catch (Exception e)
                {
                    Log.i("MtkMediaPlayer_network", "Exception");
                    e.printStackTrace();
                }
            }
        }else{
            // In ExoPlayer mode index is ignored. The call turns subtitles off with 0, the same as
            // offSubtitleTrack. On the native path exceptions are caught, so the declared
            // IllegalStateException is not thrown from this branch.
            onSubtitleTrackExo(0);
        }        
            
    }
        
    private native void native_onSubtitleTrack(int track);
    public boolean onSubtitleTrack() {    
        if (USE_EXO_PLAYER == false){
            if(isEmulator())
           	{
                Log.i("MtkMediaPlayer_network", "[Emulator] native_onSubtitleTrack() is called!");
           	}
            else
            {
                try 
                {
                    // The native path always passes track 0.
                    native_onSubtitleTrack(0);
                }    
                catch (Exception e)
                {
                    Log.i("MtkMediaPlayer_network", "Exception");
                    e.printStackTrace();
                }
            }
            // True is returned even after a caught exception or on the emulator. Only the
            // ExoPlayer path can report failure.
            return true;
        }else{
            // The ExoPlayer path uses onSubtitleTrackExo(1) to turn subtitles on and
            // onSubtitleTrackExo(0) to turn them off, as in offSubtitleTrack and deselectTrack.
            return onSubtitleTrackExo(1);
        }             
    }
    
    private native void native_offSubtitleTrack();
    public boolean offSubtitleTrack() {  
        
        boolean result = false;
        if (USE_EXO_PLAYER == false){
            if(isEmulator())
            {
                // The emulator returns true at once and never reaches the native call.
                return true;
            }
            try
            {
                native_offSubtitleTrack();
            }
            catch (Exception e) 
            {
                Log.i("MtkMediaPlayer_network", "Exception");
                e.printStackTrace();
            }
            // Set to true even when native_offSubtitleTrack threw, since the exception is only
            // logged.
            result = true;
        }else{
            result = onSubtitleTrackExo(0);
        } 
        return result;      
    }

    private native void native_setSubtitleDataSource(String uri);
    public boolean setSubtitleDataSource(String Uri){
        if (USE_EXO_PLAYER == false){
            if(isEmulator())
           	{
                Log.i("MtkMediaPlayer_network", "[Emulator] native_setSubtitleDataSource() is called!");
           	}
            else
            {
                try
                {
                    native_setSubtitleDataSource(Uri);
                }
                catch (Exception e)
                {
                    Log.i("MtkMediaPlayer_network", "Exception");
                    e.printStackTrace();
                }
            }
            // Always true on the native path, whether the native call succeeded, threw, or was
            // skipped on the emulator.
            return true;
        }else{
            return setSubtitleDataSourceExo(Uri);
        }         
    }
       
    private native void native_setSubtitleDataSourceEx(String uriSub, String uriIdx);
    public boolean setSubtitleDataSourceEx(String UriSub, String UriIdx){
        
        if (USE_EXO_PLAYER == false){
            if(isEmulator())
           	{
                Log.i("MtkMediaPlayer_network", "[Emulator] native_setSubtitleDataSourceEx() is called!");
           	}
            else
            {
                try
                {
                    native_setSubtitleDataSourceEx(UriSub,  UriIdx);
                }
                catch (Exception e) 
                {
                    Log.i("MtkMediaPlayer_network", "Exception");
                    e.printStackTrace();
                }
            } 
        // Always true on the native path. Only the ExoPlayer variant can return false.
        return true;
        }else{
            return setSubtitleDataSourceExExo(UriSub,  UriIdx);
        }
    } 
    
    private native int native_setPlayMode(int speed);
    public int setPlayMode(com.mediatek.MtkMediaPlayer.PlayerSpeed speed) {
        Log.i("MtkMediaPlayer_network", "setSpeed(): Enter");
        Log.i("MtkMediaPlayer_network", "setSpeed(): "+" , speed = " + speed);
        int fgRet = 0;
        if (USE_EXO_PLAYER == false){
            int s = 0;
            // The speed enum is converted to an int before the native call. In ExoPlayer mode the
            // enum itself is passed to setPlayModeExo.
            s = convertSpeedToInt(speed);
            // The default is -1, so both the emulator path and a native exception return -1. A
            // successful call returns native_setPlayMode's own result.
            fgRet = -1;
            if(isEmulator())
           	{
                Log.i("MtkMediaPlayer_network", "[Emulator] native_setPlayModeEx() is called!");
           	}
            else
            {
                try
                {
                    fgRet = native_setPlayMode(s);
                }
                catch (Exception e)
                {
                    Log.i("MtkMediaPlayer_network", "Exception");
                    e.printStackTrace();
                }
            }
            Log.i("MtkMediaPlayer_network", "setSpeed(): fgRet=" + fgRet);
            Log.i("MtkMediaPlayer_network", "setSpeed(): Leave");
            return fgRet;
        }else{
        	return setPlayModeExo(speed);
        }             
    }
    
    private native int native_getPlayMode();
    public com.mediatek.MtkMediaPlayer.PlayerSpeed getPlayMode() {
        int tmp = 0;
        if (USE_EXO_PLAYER == false){
            if(isEmulator())
           	{
                Log.i("MtkMediaPlayer_network", "[Emulator] native_getPlayMode() is called!");
                // The emulator returns SPEED_ZERO directly, without going through
                // convertSpeedFromInt.
                return com.mediatek.MtkMediaPlayer.PlayerSpeed.SPEED_ZERO;
           	}
            else
            {
                try
                {
                    tmp = native_getPlayMode();
                }
                catch (Exception e)
                {
                    Log.i("MtkMediaPlayer_network", "Exception");
                    e.printStackTrace();
                }
                finally
                {
                    // The return sits in finally, so a caught exception still yields a speed. tmp
                    // stays 0 and is passed through convertSpeedFromInt, the same as a native
                    // result of 0.
                    return convertSpeedFromInt(tmp);
                }
            }
        }else{
            // The ExoPlayer speed is mapped through the same convertSpeedFromInt as the native
            // value, so both paths share one int-to-enum mapping.
            tmp = getPlayModeExo();
            return convertSpeedFromInt(tmp);
        }      
    }
    
    private native int native_getBufferPercent();
    public int getBufferPercent() {  
        
        int tmp = 0;
        if (USE_EXO_PLAYER == false){
            // On the emulator the result is 0, the initial value of tmp.
            if(isEmulator())
            {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_getBufferPercent() is called!");
                return tmp;
            }
            else
            {
                try
                {
                    tmp = native_getBufferPercent();
                }
                catch (Exception e) 
                {
                    Log.i("MtkMediaPlayer_network", "Exception");
                    e.printStackTrace();
                }
                finally
                {
                    // The finally return means any native exception gives 0. Callers see the same
                    // value as on the emulator or with an empty buffer.
                    return tmp;
                }
            }
        }else{
            return getBufferPercentExo();
        }      
    }
    
    public VideoCodecInfo getVideoInfo() {
        Log.i("MtkMediaPlayer_network", "getVideoInfo(): occur");
        boolean bSuccess = false;
        
        if (USE_EXO_PLAYER == false){
            if(isEmulator())
            {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_getVideoCodecInfo() is called!");
            }
            else
            {
                try
                {
                    bSuccess = native_getVideoCodecInfo();
                }    
                catch (Exception e) 
                {
                    Log.i("MtkMediaPlayer_network", "Exception");
                    e.printStackTrace();
                }    
            }
            // The emulator leaves bSuccess false, so null is returned there. On success the field
            // is returned as it stands.
            if (!bSuccess){
                  Log.e("MtkMediaPlayer_network", "getVideoInfo(): native return failed");
                  return null;
            }
        }else{
            Log.e("MtkMediaPlayer_network", "getVideoInfo is not supported by ExoPlayer");
            return null;
        }     
        return mVideoCodecInfo;
    }
    
	private native void native_setSubtitleAttr(SubtitleAttr attr); 
    
    public VideoCodecInfo[] getAllVideoTrackInfo() {
        Log.i("MtkMediaPlayer_network", "getAllSubtitleTrackInfo(): occur");
        int totalCount = 0;
        
        if (USE_EXO_PLAYER == false){
            if(isEmulator())
            {
                Log.i("MtkMediaPlayer_network", "[Emulator] native_getAllVideoTrackInfo() is called!");
            }
            else
            {
                try
                {
                    totalCount = native_getAllVideoTrackInfo();
                }
                catch (Exception e)
                {
                    Log.i("MtkMediaPlayer_network", "Exception");
                    e.printStackTrace();
                }
            }
            
            // A count of zero and a negative count both give an empty array. ExoPlayer mode
            // returns null instead.
            if (totalCount == 0)
            {
                Log.i("MtkMediaPlayer_network", "getAllSubtitleTrackInfo(): no subtitle found");
                return new VideoCodecInfo[0];
            }
            
            if (totalCount < 0)
            {
                Log.e("MtkMediaPlayer_network", "getAllSubtitleTrackInfo(): native return failed");
                return new VideoCodecInfo[0];
            }
        }else{
            Log.e("MtkMediaPlayer_network", "getAllVideoTrackInfo is not supported by ExoPlayer");
            return null;
        }
        
        return mVideoCodecInfoArray;
    }

}
