package com.mediatek;

import android.content.Context;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Parcel;
import android.util.Log;
import com.mediatek.mmp.util.DivxLastMemoryFilePosition;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Adds vendor calls on top of MediaPlayer. Most of them go through invoke with numeric opcodes,
 * and the others read the track list.
 */
public class MtkMediaPlayer extends MediaPlayer{

    /**
     * Stays -1 until it is set elsewhere. Every invoke-based getter and setter checks it for 6 or
     * 7 first.
     */
    private int mPlayerType = -1;
    private boolean USE_EXO_PLAYER = false;

    /**
     * Returns null when the exo path is active or the player type is neither 6 nor 7. Otherwise it
     * always returns a record, even after a failed call.
     */
    public DivxLastMemoryFilePosition getDivxLastMemoryFilePosition(){
        if (USE_EXO_PLAYER){
            return null;
        }

        // Only player types 6 and 7 use the invoke-based path. For every other type this method
        // does nothing.
        if ( 6 != mPlayerType && 7 != mPlayerType ){
            return null;
        }
        int ret = 0;
        long ui8_clip_id = 0; ///< clipid for divx
        int ui4_title_idx = 0; ///< title index for divx
        int ui4_playlist_idx = 0; ///< playlist index for divx
        int ui4_chap_idx = 0; ///< chapter index for divx
        int ui2_aud_idx = 0; ///< audio index for divx
        int ui2_sub_idx = 0; ///< subtitle index for divx
        long   ui8_aud_pts_info = 0; ///< audio pts for divx
        long   ui8_aud_frame_position = 0; ///< audio frame position for divx
        long   ui8_i_pts_info = 0; ///< video iframe pts for divx
        long   ui8_pts_info = 0; ///< video pts for divx
        long   ui8_i_frame_position = 0; ///< video iframe frame position for divx
        long   ui8_frame_position = 0; ///< video frame position for divx
        int  i4_temporal_reference = 0; ///< video iframe temporal reference for divx
        int  ui2_decoding_order = 0; ///< video frame decoding order for divx
        long   ui8_stc = 0; ///< video frame stc for divx
        long   ui8_frame_position_disp = 0; ///< video frame frame position for divx
        int ui4_timestap = 0; ///< video frame timestap for divx
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The request must begin with this interface token before the opcode, or the media
            // service rejects it.
            request.writeInterfaceToken("android.media.IMediaPlayer");
            request.writeInt(12301);
            invoke(request, reply);
            // Fields must be read in exactly this order and with these widths (long, then four
            // ints and so on), because the reply is read sequentially. A mismatch shifts every
            // later value without raising an error.
            ui8_clip_id = reply.readLong();
            Log.d("MtkMediaPlayer","ui8_clip_id =" + ui8_clip_id);
            ui4_title_idx = reply.readInt();
            Log.d("MtkMediaPlayer","ui4_title_idx =" + ui4_title_idx);
            ui4_playlist_idx = reply.readInt();
            Log.d("MtkMediaPlayer","ui4_playlist_idx =" + ui4_playlist_idx);
            ui4_chap_idx = reply.readInt();
            Log.d("MtkMediaPlayer","ui4_chap_idx =" + ui4_chap_idx);
            ui2_aud_idx = reply.readInt();
            Log.d("MtkMediaPlayer","ui2_aud_idx =" + ui2_aud_idx);
            ui2_sub_idx = reply.readInt();
            Log.d("MtkMediaPlayer","ui2_sub_idx =" + ui2_sub_idx);
            ui8_aud_pts_info = reply.readLong();
            Log.d("MtkMediaPlayer","ui8_aud_pts_info =" + ui8_aud_pts_info);
            ui8_aud_frame_position = reply.readLong();
            Log.d("MtkMediaPlayer","ui8_aud_frame_position =" + ui8_aud_frame_position);
            ui8_i_pts_info = reply.readLong();
            Log.d("MtkMediaPlayer","ui8_i_pts_info =" + ui8_i_pts_info);
            ui8_pts_info = reply.readLong();
            Log.d("MtkMediaPlayer","ui8_pts_info =" + ui8_pts_info);
            ui8_i_frame_position = reply.readLong();
            Log.d("MtkMediaPlayer","ui8_i_frame_position =" + ui8_i_frame_position);
            ui8_frame_position = reply.readLong();
            Log.d("MtkMediaPlayer","ui8_frame_position =" + ui8_frame_position);
            i4_temporal_reference = reply.readInt();
            Log.d("MtkMediaPlayer","i4_temporal_reference =" + i4_temporal_reference);
            ui2_decoding_order = reply.readInt();
            Log.d("MtkMediaPlayer","ui2_decoding_order =" + ui2_decoding_order);
            ui8_stc = reply.readLong();
            Log.d("MtkMediaPlayer","ui8_stc =" + ui8_stc);
            ui8_frame_position_disp = reply.readLong();
            Log.d("MtkMediaPlayer","ui8_frame_position_disp =" + ui8_frame_position_disp);
            ui4_timestap = reply.readInt();
            Log.d("MtkMediaPlayer","ui4_timestap =" + ui4_timestap);

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
          // Both parcels are released on every path. Every value is read from reply before this
          // point, because reading a recycled parcel is not allowed.
          request.recycle();
          reply.recycle();
        }
        boolean fgret = false;
        if (ret >= 0) {
            fgret= true;
        } else {
            fgret = false;
        }
        return new DivxLastMemoryFilePosition(ui8_clip_id, ui4_title_idx, ui4_playlist_idx, ui4_chap_idx,
                    ui2_aud_idx, ui2_sub_idx, ui8_aud_pts_info, ui8_aud_frame_position, ui8_i_pts_info,
                    ui8_pts_info, ui8_i_frame_position, ui8_frame_position, i4_temporal_reference,
                    ui2_decoding_order, ui8_stc, ui8_frame_position_disp, ui4_timestap);
    }

    public int setDivxLastMemoryFilePosition(DivxLastMemoryFilePosition Info){
        if (USE_EXO_PLAYER){
            return -1;
        }

        // For other player types this returns 0, which looks the same as a successful call.
        if ( 6 != mPlayerType && 7 != mPlayerType ){
            return 0;
        }
        int ret = 0;
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            request.writeInterfaceToken("android.media.IMediaPlayer");
            // Opcode 12302 is shared with setDivxFilePosition. The int written next selects the
            // payload, and 3 means the full position record follows.
            request.writeInt(12302);
            request.writeInt(3);
            // This write order mirrors the read order in getDivxLastMemoryFilePosition, so a
            // record read there can be sent back unchanged. A null Info throws inside the try, is
            // caught, and the method returns 0.
            request.writeLong(Info.ui8_clip_id);
            request.writeInt(Info.ui4_title_idx);
            request.writeInt(Info.ui4_playlist_idx);
            request.writeInt(Info.ui4_chap_idx);
            request.writeInt(Info.ui2_aud_idx);
            request.writeInt(Info.ui2_sub_idx);
            request.writeLong(Info.ui8_aud_pts_info);
            request.writeLong(Info.ui8_aud_frame_position);
            request.writeLong(Info.ui8_i_pts_info);
            request.writeLong(Info.ui8_pts_info);
            request.writeLong(Info.ui8_i_frame_position);
            request.writeLong(Info.ui8_frame_position);
            request.writeInt(Info.i4_temporal_reference);
            request.writeInt(Info.ui2_decoding_order);
            request.writeLong(Info.ui8_stc);
            request.writeLong(Info.ui8_frame_position_disp);
            request.writeInt(Info.ui4_timestap);

            invoke(request, reply);
            // Only the first int of the reply is returned, and it stays 0 if invoke or the read
            // throws.
            ret = reply.readInt();

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
          request.recycle();
          reply.recycle();
        }
        boolean fgret = false;
        if (ret >= 0) {
            fgret= true;
        } else {
            fgret = false;
        }
        return ret;
    }

    public int setDivxFilePosition(int type, int startPos){
        if (USE_EXO_PLAYER){
            return -1;
        }

        if ( 6 != mPlayerType && 7 != mPlayerType ){
            // As in setDivxLastMemoryFilePosition, an unsupported player type returns 0 and the
            // exo path returns -1.
            return 0;
        }
        int ret = 0;
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            request.writeInterfaceToken("android.media.IMediaPlayer");
            request.writeInt(12302);
            request.writeInt(type);
            // startPos is widened to a long because the receiver reads this slot as a 64-bit
            // value. The type argument picks the payload, just as 3 does in
            // setDivxLastMemoryFilePosition.
            request.writeLong(startPos);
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
            fgret= true;
        } else {
            fgret = false;
        }
        return ret;
    }

    // Reads a system property with the getprop tool and parses it as an int; -1 if empty or not a number.
    public static int getProperty(String proName){
        int result = -1;
        Process ifc = null;
        String line = null;
        try {
            // Only the first output line is read, and it is parsed as a whole. For example, "12"
            // gives 12, while "12 " or "abc" gives -1 after the parse exception.
            ifc = Runtime.getRuntime().exec("getprop " + proName);
            BufferedReader bis = new BufferedReader(new InputStreamReader(ifc.getInputStream()));
            line = bis.readLine();
            Log.w("MtkMediaPlayer", "line =" + line);
        } catch(Exception e) {
            e.printStackTrace();
        }finally{
            ifc.destroy();
        }
        Log.w("MtkMediaPlayer", proName+"line =" + line);
        if (line != null && line.length() > 0) {
            try {
                result = Integer.valueOf(line);
            }catch(Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    // Runs setprop with the given arguments, then reads them back with getprop; returns the result as an int, or -1.
    public static int setProperty(String proName){
        int result = -1;
        Process set_ifc = null;
        Process get_ifc = null;
        String line = null;
        try {
            // proName carries the whole setprop argument string, and the same string is then
            // passed to getprop.
            set_ifc = Runtime.getRuntime().exec("setprop " + proName);
        } catch(Exception e) {
            e.printStackTrace();
        }finally{
            set_ifc.destroy();
        }
        try {
            get_ifc = Runtime.getRuntime().exec("getprop " + proName);
            BufferedReader get_bis = new BufferedReader(new InputStreamReader(get_ifc.getInputStream()));
            line = get_bis.readLine();
            Log.w("MtkMediaPlayer", "line =" + line);
        } catch(Exception e) {
            e.printStackTrace();
        }finally{
            if (get_ifc != null) {
                get_ifc.destroy();
            }
        }
        Log.w("MtkMediaPlayer", proName+line);
        if (line != null && line.length() > 0) {
            try {
                // The value read back must be a plain integer. Anything else leaves the result at
                // -1.
                result = Integer.valueOf(line);
            }catch(Exception ex) {
                ex.printStackTrace();
            }

        }
        return result;
    }

    /** 
      * Get the total count of audio track
      * 
      * @return total audio track count 
      * @throws IllegalStateException if it is called in an invalid state
      */    
    public int getAllAudioTrackCount()throws IllegalStateException
    {
       Log.d("MtkMediaPlayer", "getAllAudioTrackCount");
       MtkTrackInfo[] tracks = mtkGetTrackInfo();       
       int TrackNum = 0;

       if (tracks == null || tracks.length <= 0) {         
          return TrackNum;
       }            

      for (MtkTrackInfo track : tracks) {
           // Only tracks of type 2 are counted as audio.
           if (track.getTrackType() == 2)
           TrackNum++;
       }
      return TrackNum;     
    }   
    
   /** 
     * Get the total count of subtitle track
     * 
     * @return total subtitle track count 
     * @throws IllegalStateException if it is called in an invalid state
     */         
   public int getAllSubtitleTrackCount()throws IllegalStateException
   {
      Log.d("MtkMediaPlayer", "getAllSubtitleTrackCount");
      MtkTrackInfo[] tracks = mtkGetTrackInfo(); 
      int TrackNum = 0;        
          
      if (tracks == null || tracks.length <= 0) {         
         return TrackNum;
      }
          
      int type = 0;       
      for (MtkTrackInfo track : tracks) { 
            type = track.getTrackType(); 
            Log.d("MtkMediaPlayer", "getTrackType" + type);
          // Types 3 and 4 are both counted as subtitle tracks.
          if (type == 4 ||
                  type == 3) {                
                TrackNum++;                     
          }
       }        
       return TrackNum;      
   }
    
   /** 
     * Get audio codec mime type  
     * 
     * @param index: the index of audio stream
     * @return string of audio mime type
     * @throws IllegalStateException if it is called in an invalid state
     */ 
   public String getAudioCodecType(int index)throws IllegalStateException
   {    
      Log.d("MtkMediaPlayer", "getAudioCodecType");
      MtkTrackInfo[] tracks = mtkGetTrackInfo();
      int TrackNum = 0;
       
      String mimetype = null; 
      // The bound is checked against all tracks, not only audio tracks. An index past the last
      // audio track but below the array length reaches the loop and may return null.
      if (tracks == null || tracks.length <= 0 || index >= tracks.length) {         
         return mimetype;
      }
      
      for(MtkTrackInfo track : tracks) {           
          // TrackNum counts the type-2 tracks already passed, and index is compared with that
          // count. A negative index never matches and yields null.
          if (index == TrackNum) { 
                MediaFormat mFormat = track.getFormat();                
                mimetype = mFormat.getString(MediaFormat.KEY_MIME);
                Log.i("MtkMediaPlayer", "mimetype=" + mimetype);               
                return mimetype;
           }

           if (track.getTrackType() == 2) { 
                  TrackNum++;
           }           
       }		
      return mimetype;
    } 
   
   /** 
     * Get video codec mime type  
     * 
     * @return string of video mime type
     * @throws IllegalStateException if it is called in an invalid state
     */    
   public String getVideoCodecType()throws IllegalStateException
   {    
      Log.d("MtkMediaPlayer", "getVideoCodecType");
      MtkTrackInfo[] tracks = mtkGetTrackInfo();
      int TrackNum = 0;
              
      String mimetype = null; 
      if (tracks == null || tracks.length <= 0) {         
         return mimetype;
      }     
    
      for(MtkTrackInfo track : tracks) {           
         // Returns the mime of the first type-1 track only. Later video tracks are ignored.
         if (track.getTrackType() == 1) {               
               MediaFormat mFormat = track.getFormat();               
               mimetype = mFormat.getString(MediaFormat.KEY_MIME);
               Log.i("MtkMediaPlayer", "mimetype=" + mimetype);               
               return mimetype;              
         }          
      }		
      return mimetype;
   } 
   
   /** 
     * Check whether current video stream is Dolby stream  
     * 
     * @return value: 1, stream is Dolby stream; 0, stream is not Dolby stream
     * @throws IllegalStateException if it is called in an invalid state
     */  
    public int checkCurrentVideoStreamIsDolby()throws IllegalStateException
    {
        Log.d("MtkMediaPlayer", "checkCurrentVideoStreamIsDolby");
        int dolbytype = 0;
        MtkTrackInfo[] tracks = mtkGetTrackInfo();
        int TrackNum = 0;
              
        String mimetype = null; 
        if (tracks == null || tracks.length <= 0) {         
              return dolbytype;
        }     
        
        for(MtkTrackInfo track : tracks) {           
              // Only the first type-1 track is inspected. Its mime must equal one of these two
              // strings exactly, ignoring case, for the method to return 1.
              if (track.getTrackType() == 1) {      
                   MediaFormat mFormat = track.getFormat();                    
                   mimetype = mFormat.getString(MediaFormat.KEY_MIME);
                   Log.i("MtkMediaPlayer", "mimetype=" + mimetype);
                  
                  if (mimetype == null) { 
                        dolbytype = 0;                          
                     } 
                  else if (mimetype.equalsIgnoreCase("video/dobly-vision.h264")||
                           mimetype.equalsIgnoreCase("video/dobly-vision.h265")) {                                                
                        dolbytype = 1;                                                   
                     }                                                                   
                     return dolbytype; 
                }          
          }		
        return dolbytype;
    } 
    
   /** 
     * Check whether current audio stream is Dolby stream  
     * 
     * @return value: 0, stream is not Dolby stream ; 1, stream is ac3 stream; 
     *                2, stream is eac3 stream; 3, stream is x-dts stream; 
     *                4, stream is vnd dts hd stream; 5, stream is vnd dts express stream 
     * @throws IllegalStateException if it is called in an invalid state
     */    
    public int checkCurrentAudioStreamIsDolby()throws IllegalStateException
    {    
       Log.d("MtkMediaPlayer", "checkCurrentAudioStreamIsDolby");
       int dolbytype = 0;
       // The index comes from getCurrentAudioIndex, which returns 0 for other player types and on
       // failure. In those cases the match is made as if the first audio track were selected.
       int currentIndex = getCurrentAudioIndex();
           
       MtkTrackInfo[] tracks = mtkGetTrackInfo();
       int TrackNum = 0;
          
       String mimetype = null;          
              
       if (tracks == null || tracks.length <= 0 || currentIndex >= tracks.length) {         
             return dolbytype;
       }     
        
       for(MtkTrackInfo track : tracks) {
              // TrackNum counts only the type-2 tracks passed so far. The check runs before the
              // increment, so it is compared against the count of earlier audio tracks.
              if (currentIndex == TrackNum) {       
                   MediaFormat mFormat = track.getFormat();                   
                   mimetype = mFormat.getString(MediaFormat.KEY_MIME);
                   Log.i("MtkMediaPlayer", "mimetype=" + mimetype);               

                   // A null mime at the matched position returns 0, the same value as a stream
                   // that is not Dolby.
                   if (mimetype == null) {
                        dolbytype = 0;
                        return dolbytype;
                     }
                  else if (mimetype.equalsIgnoreCase("audio/ac3-mono")    ||
                           mimetype.equalsIgnoreCase("audio/ac3-stereo")  ||
                           mimetype.equalsIgnoreCase("audio/ac3-dualmono")||
                           mimetype.equalsIgnoreCase("audio/ac3-surround")) {
                        dolbytype = 1; //AC3_TYPE;
                        return dolbytype;
                      } 
                  else if (mimetype.equalsIgnoreCase("audio/eac3-mono")    ||
                           mimetype.equalsIgnoreCase("audio/eac3-stereo")  ||
                           mimetype.equalsIgnoreCase("audio/eac3-dualmono")||
                           mimetype.equalsIgnoreCase("audio/eac3-surround")) {
                        dolbytype = 2; //EAC3_TYPE;
                        return dolbytype;
                      }  
                  else if (mimetype.equalsIgnoreCase("audio/x-dts")) {
                        dolbytype = 3; //X_DTS_TYPE;
                        return dolbytype;
                      }  
                  else if (mimetype.equalsIgnoreCase("audio/vnd.dts.hd")) {
                        dolbytype = 4; //DTS_HD_TYPE;
                        return dolbytype;
                      }  
                  else if (mimetype.equalsIgnoreCase("audio/vnd.dts.express")) {
                        dolbytype = 5; //DTS_EXPRESS_TYPE;
                        return dolbytype;
                     }               
               }

           if (track.getTrackType() == 2) { 
                TrackNum++;
             }           
          }		
        return dolbytype;
    }         
   
    public int getSubtitleTrackCount() {
        if (USE_EXO_PLAYER){
            // getSubtitleTrackCount do not support
            return 0;
        }

        // Other player types report zero subtitle tracks rather than an error.
        if ( 6 != mPlayerType && 7 != mPlayerType ){
            return 0;
        }

        int ret = 0;
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            request.writeInterfaceToken("android.media.IMediaPlayer");
            request.writeInt(8231);
            invoke(request, reply);
            // On an exception ret is still 0, so a failed call reads as zero subtitle tracks.
            ret = reply.readInt();
        } catch (Exception ex) {
            ex.printStackTrace();
            return ret;
        } finally {
            request.recycle();
            reply.recycle();
        }
        return ret;
    }

    @Override
    public void addTimedTextSource(String path, String mimeType)
            throws IOException, IllegalArgumentException, IllegalStateException {
        Log.d("MtkMediaPlayer", "addTimedTextSource API1 called. path=" + path + "; mimeType=" + mimeType);
        
        // addTimedTextSource do not support
        if (USE_EXO_PLAYER)
            return;
        if (6 != mPlayerType && 7 != mPlayerType){
            super.addTimedTextSource(path, mimeType);
        } else {
            // For player types 6 and 7 the mime type is ignored, and the path goes straight to
            // setSubtitleDataSource.
            setSubtitleDataSource(path);
        }
    }

    @Override
    public void addTimedTextSource(Context context, Uri uri, String mimeType)
            throws IOException, IllegalArgumentException, IllegalStateException {
        Log.d("MtkMediaPlayer", "addTimedTextSource API2 called. uri=" + 
                  uri.toString() + "; mimeType=" + mimeType);
        
        // addTimedTextSource do not support
        if (USE_EXO_PLAYER)
            return;
        
        if (6 != mPlayerType && 7 != mPlayerType){
            super.addTimedTextSource(context, uri, mimeType);
        } else {
            // Only the path part of the uri is passed on, so scheme and authority are dropped.
            setSubtitleDataSource(uri.getPath());
        }
    }
    
    public int getCurrentAudioIndex() {
        if (USE_EXO_PLAYER) {
            // The exo path has its own index lookup and bypasses the player-type check.
            return getCurrentAudioIndexExo();
        }

        if ( 6 != mPlayerType && 7 != mPlayerType ){
            return 0;
        }

        int ret = 0;
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            request.writeInterfaceToken("android.media.IMediaPlayer");
            request.writeInt(8224);
            invoke(request, reply);
            // On an exception 0 is returned, which cannot be told apart from a real index of 0.
            ret = reply.readInt();
        } catch (Exception ex) {
            ex.printStackTrace();
            return ret;
        } finally {
            request.recycle();
            reply.recycle();
        }
        return ret;
    }

    public int getCurrentSubtitleIndex() {
        if (USE_EXO_PLAYER) {
            return getCurrentSubtitleIndexExo();
        }

        if ( 6 != mPlayerType && 7 != mPlayerType ){
            return 0;
        }
        int ret = 0;
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            request.writeInterfaceToken("android.media.IMediaPlayer");
            request.writeInt(8225);
            invoke(request, reply);
            // A failure is logged and mapped to 0, the same value as the first subtitle track.
            ret = reply.readInt();
        } catch (Exception ex) {
            Log.w("MtkMediaPlayer", "getCurrentSubtitleIndex catch exception: " + ex.toString());
            return 0;
        } finally {
            request.recycle();
            reply.recycle();
        }
        return ret;
    }

    /**
     * Unlike the getters, this method is not gated on mPlayerType. The reply is never read, so 0
     * is returned whether or not invoke succeeds.
     */
    private int configPlayer(int isIsoSsif) throws IllegalStateException{
        if (USE_EXO_PLAYER){
            return -1;
        }
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            request.writeInterfaceToken("android.media.IMediaPlayer");
            request.writeInt(8227);
            request.writeInt(isIsoSsif);
            invoke(request, reply);
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        } finally {
            request.recycle();
            reply.recycle();
        }
        return 0;
    }

    /**
     * This method is not gated on mPlayerType either. Any value is passed through unchecked, and
     * the result is always 0 except on the exo path.
     */
    public int setPipStatus(int b_pip_status) throws IllegalStateException{
        if (USE_EXO_PLAYER){
            return -1;
        }
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            request.writeInterfaceToken("android.media.IMediaPlayer");
            request.writeInt(8228);
            request.writeInt(b_pip_status);
            invoke(request, reply);
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        } finally {
            request.recycle();
            reply.recycle();
        }
        return 0;
    }
}
