package com.mediatek;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaDataSource;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * MtkMediaMetadataRetriever class.
 * 
 * The MtkMediaMetadataRetriever class extends android.media.MediaMetadataRetriever and implements some APIs
 * need to be complemented by MTK.
 * 
 */
public class MtkMediaMetadataRetriever extends MediaMetadataRetriever {
    private static final String TAG = "MtkMediaMetadataRetriever";
    // -1 until a player type has been set
    private int mPlayerType = -1;

    private static final String IMEDIA_PLAYER = "android.media.IMediaPlayer";

    private static final boolean FileNeedFd = false;

    //MTK-ADplayer flag
    private static boolean is_MMP_UseADPlayer = false;

    /**
      * Player id indicates that using Pv player.
      */
    public static final int PLAYER_ID_PV_PLAYER = 1;

    /**
      * Player id indicates that using Sonivox player.
      */
    public static final int PLAYER_ID_SONIVOX_PLAYER = 2;

    /**
      * Player id indicates that using Stagefright player.
      */
    public static final int PLAYER_ID_STAGEFRIGHT_PLAYER = 3;

    /**
      * Player id indicates that using Nu player.
      */
    public static final int PLAYER_ID_NU_PLAYER = 4;

    /**
      * Player id indicates that using test player.
      */
    public static final int PLAYER_ID_TEST_PLAYER = 5;

    /**
      * Player id indicates that using CMPB player.
      */
    public static final int PLAYER_ID_CMPB_PLAYER = 6;

    /**
      * Player id indicates that using MTK streaming player.
      */
    public static final int PLAYER_ID_MTK_STREAM_PLAYER = 7;

    /**
      * Property name of the AD(auto detect) player flag.
      */
     public static final String TK_MMP_ADPlayer_FLAG = "use.adplayer.in.videoview";

    /// M:[MTK-ADplayer] MMP api to set which type of player that is used to get thumbnail etc.
    public enum PlayerType{
        /**
          * Player id indicates that using Pv player.
          */
        PV_PLAYER,
        /**
          * Player id indicates that using Sonivox player.
          */
        SONIVOX_PLAYER,
        /**
          * Player id indicates that using Stagefright player.
          */
        STAGEFRIGHT_PLAYER,
        /**
          * Player id indicates that using Nu player.
          */
        NU_PLAYER,
        /**
          * Player id indicates that using test player.
          */
        TEST_PLAYER,
        /**
          * Player id indicates that using CMPB player.
          */
        CMPB_PLAYER,
        /**
          * Player id indicates that using MTK streaming player.
          */
        MTK_STREAM_PLAYER,
    };

    /**
      * M:Get a system property through the getprop command.
      * <p>
      * Typical property name like "mtk.viatel.platform".
      * </p>
      *
      * @param proName The property name.
      * @return The property value as an integer, -1 if it is missing or not a number.
      */
    public static int getProperty(String proName) {
        // Runs getprop and parses only the first line of its output. Empty or absent output and
        // non-numeric text both leave the result at -1. For example, output "1" returns 1 and
        // "true" returns -1. Each call starts a new process.
        String line = null;
        Process process = null;
        int result = -1;
        try {
            process = Runtime.getRuntime().exec("getprop " + proName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            line = reader.readLine();
            Log.w(TAG, "line =" + line);
        } catch (Exception e) {
            // A failure to start or read the process is only printed, and the method then returns
            // -1.
            e.printStackTrace();
        } finally {
            if (process != null) {
                // The process is destroyed only after its single line has been read, whether or
                // not the read succeeded.
                process.destroy();
            }
        }
        Log.w(TAG, proName + "line =" + line);
        if ((null != line) && (line.length() > 0)) {
            try {
                result = Integer.valueOf(line);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return result;
    }

    /**
      * An empty constructor. To create a MetadataRetriever,
      * you must call:
      * <pre>
      * meta.setDataSource(...);
      * </pre>
      *
      * @see android.media.MediaMetadataRetriever
      */
    public MtkMediaMetadataRetriever() {
        // The flag is static, so each new instance re-reads the property and overwrites it for
        // every existing instance too. Only the exact value 1 turns it on. A missing or any other
        // value turns it off.
        int get_value = getProperty(TK_MMP_ADPlayer_FLAG);
        Log.d(TAG, "use.adplayer.in.videoview=" + get_value);
        if (1 == get_value) {
            is_MMP_UseADPlayer = true;
        }else{
            is_MMP_UseADPlayer = false;
        }
    }

    /**
     * M:To set which player that is used to get thumbnail etc.
     * <p>
     * Method to use MTK MediaPlayer.setDataSource(...).
     * </p>
     *
     * @param playertype The type of MTK player.
     * @return 0.
     * @see #MtkMediaMetadataRetriever
     * @see #setDataSource(MediaDataSource)
     * @see #setDataSource(String, Map)
     * @see #setDataSource(String)
     */
    public int setPlayerType(int playertype) {
        // Any integer is stored, even one outside the PLAYER_ID_ constants; such values are only
        // logged as ERROR. Always returns 0.
        Log.d(TAG, "Set player type " + playertype);
        int ret = 0;
        mPlayerType = playertype;

        if (PLAYER_ID_PV_PLAYER == mPlayerType) {
            Log.d(TAG, "playertype: PV_PLAYER");
        } else if (PLAYER_ID_SONIVOX_PLAYER == mPlayerType) {
            Log.d(TAG, "playertype: SONIVOX_PLAYER");
        } else if (PLAYER_ID_STAGEFRIGHT_PLAYER == mPlayerType) {
            Log.d(TAG, "playertype: STAGEFRIGHT_PLAYER");
        } else if (PLAYER_ID_NU_PLAYER == mPlayerType) {
            Log.d(TAG, "playertype: NU_PLAYER");
        } else if (PLAYER_ID_TEST_PLAYER == mPlayerType) {
            Log.d(TAG, "playertype: TEST_PLAYER");
        } else if (PLAYER_ID_CMPB_PLAYER == mPlayerType) {
            Log.d(TAG, "playertype: CMPB_PLAYER");
        } else if (PLAYER_ID_MTK_STREAM_PLAYER == mPlayerType) {
            Log.d(TAG, "playertype: MTK_STREAM_PLAYER");
        } else {
            Log.d(TAG, "playertype: ERROR");
        }

        // the AD player flag overrides the chosen player type
        if (is_MMP_UseADPlayer) {
            // 0 is the value used while the flag is on. It differs from -1, which means no type
            // has been set, so the prefixing in setDataSource is skipped either way.
            mPlayerType = 0;
        }
        return ret;
    }

    /**
     * M:To set which player that is used to get thumbnail etc.
     * <p>
     * Method to use MTK MediaPlayer.setDataSource(...).
     * </p>
     *
     * @param type The type of MTK player.
     * @return 0.
     * @see #MtkMediaMetadataRetriever
     * @see MtkMediaMetadataRetriever.PlayerType
     */
    public int setPlayerType(PlayerType type) {
        Log.d(TAG, "Set player type " + type);
        int ret = 0;

        // Maps each enum constant to its PLAYER_ID_ value by name, not by ordinal: PV_PLAYER has
        // ordinal 0 but id 1.
        if (PlayerType.PV_PLAYER == type) {
            mPlayerType = PLAYER_ID_PV_PLAYER;
            Log.d(TAG, "playertype: PLAYER_ID_PV_PLAYER");
        } else if (PlayerType.SONIVOX_PLAYER == type) {
            mPlayerType = PLAYER_ID_SONIVOX_PLAYER;
            Log.d(TAG, "playertype: PLAYER_ID_SONIVOX_PLAYER");
        } else if (PlayerType.STAGEFRIGHT_PLAYER == type) {
            mPlayerType = PLAYER_ID_STAGEFRIGHT_PLAYER;
            Log.d(TAG, "playertype: PLAYER_ID_STAGEFRIGHT_PLAYER");
        } else if (PlayerType.NU_PLAYER == type) {
            mPlayerType = PLAYER_ID_NU_PLAYER;
            Log.d(TAG, "playertype: PLAYER_ID_NU_PLAYER");
        } else if (PlayerType.TEST_PLAYER == type) {
            mPlayerType = PLAYER_ID_TEST_PLAYER;
            Log.d(TAG, "playertype: PLAYER_ID_TEST_PLAYER");
        } else if (PlayerType.CMPB_PLAYER == type) {
            mPlayerType = PLAYER_ID_CMPB_PLAYER;
            Log.d(TAG, "playertype: PLAYER_ID_CMPB_PLAYER");
        } else if (PlayerType.MTK_STREAM_PLAYER == type) {
            mPlayerType = PLAYER_ID_MTK_STREAM_PLAYER;
            Log.d(TAG, "playertype: PLAYER_ID_MTK_STREAM_PLAYER");
        } else {
            // Reached only for a null type. It stores 0, not the unset value -1.
            mPlayerType = 0;
        }

        // the AD player flag overrides the chosen player type
        if (is_MMP_UseADPlayer) {
            mPlayerType = 0;
        }
        return ret;
    }

    @Override
    /**
     * Sets the data source (file-path or http/rtsp URL) to use.
     *
     * @param path The path of the input media file.
     * @see #MtkMediaMetadataRetriever
     * @see #setDataSource(String, Map)
     * @see MediaMetadataRetriever#setDataSource(String)
     * @internal
     */
    public void setDataSource(String path) throws IllegalArgumentException {
        Log.d(TAG, "setDataSource(String path) API:1");
        // Only the CMPB and MTK streaming ids add the player-type prefix. The number inside the
        // prefix (6 or 7) must stay equal to the matching constant. Every other type, including
        // unset (-1), keeps the path unchanged.
        String NewPath = path;
        String tmpStr = path;

        if (null != path) {
            if (-1 != mPlayerType) {
                if (PLAYER_ID_CMPB_PLAYER == mPlayerType) {
                    NewPath = "https://mtk://player_type=6" + path;
                } else if (PLAYER_ID_MTK_STREAM_PLAYER == mPlayerType) {
                    NewPath = "https://mtk://player_type=7" + path;
                }
            }
        }

        Log.d(TAG, "setDataSource(String path): NewPath " + NewPath);
        // PVR and timeshift files use the data source with headers
        boolean isPvr = false;
        boolean http = false;
        // The tests run on the lowercased and possibly prefixed path, so "Movie.PVR" counts as
        // PVR. A prefix never changes the suffix test.
        tmpStr = NewPath.toLowerCase();
        if (tmpStr.endsWith(".pvr") ||tmpStr.endsWith(".tshift")) {
            isPvr = true;
        }
        if (tmpStr.startsWith("http://")) {
            http = true;
            Log.d(TAG, "setDataSource(String path): http= true ");
        } else {
            http = false;
            Log.d(TAG, "setDataSource(String path): http= false ");
        }

        // If is_MMP_UseADPlayer is true, use the unmodified path.
        if (is_MMP_UseADPlayer) {
            Log.d(TAG, "is_MMP_UseADPlayer super.setDataSource(path)");
            // With the flag on, the original path is passed without prefix or headers, whatever
            // player type was set.
            super.setDataSource(path);
        } else {
            if (http) {
                Log.d(TAG, "setDataSource(String path): http= true ");
                if (PLAYER_ID_CMPB_PLAYER == mPlayerType || PLAYER_ID_MTK_STREAM_PLAYER== mPlayerType) {
                    super.setDataSource(NewPath);
                } else {
                    super.setDataSource(path);
                }
            } else {
                final String KEY_FAKE = "fake";
                final String VALUE_FAKE = "fake";
                // A one-entry placeholder map routes non-http PVR, timeshift and CMPB/streaming
                // paths through the headers overload instead of the path-only one.
                Map<String, String> Headers_t = new HashMap<String, String>();
                //fake a headers for path
                Headers_t = new HashMap<String, String>();
                Headers_t.put(KEY_FAKE, VALUE_FAKE);
                if (isPvr) {
                    super.setDataSource(NewPath, Headers_t);
                } else if ((PLAYER_ID_CMPB_PLAYER == mPlayerType) || (PLAYER_ID_MTK_STREAM_PLAYER == mPlayerType)) {
                    super.setDataSource(NewPath, Headers_t);
                } else {
                    // Plain paths for other player types go through unmodified.
                    super.setDataSource(path);
                }
            }
        }
    }

    @Override
    /**
     * Sets the data source (file-path or http/rtsp URL) to use.
     *
     * @param uri The URI of the input media.
     * @param headers the headers to be sent together with the request
     *        for the URI. Note that the cookie header should not be provided
     *        in headers. Cookies should be sent using a CookieStore and passed to
     *        {@link java.net.CookieHandler#setDefault(java.net.CookieHandler)}.
     * @see #MtkMediaMetadataRetriever
     * @see #setDataSource(String)
     * @internal
     */
    public void setDataSource(String uri, Map<String, String> headers)
            throws IllegalArgumentException {
        Log.d(TAG, "setDataSource(String uri,Map<String, String> headers)API:2");

        // Same prefixing and routing as setDataSource(String), except the caller's headers are
        // passed through as given instead of a placeholder map.
        String NewPath = uri;
        String tmpStr = uri;

        if (null != uri) {
            if (-1 != mPlayerType) {
                if (PLAYER_ID_CMPB_PLAYER == mPlayerType) {
                    NewPath = "https://mtk://player_type=6" + uri;
                } else if (PLAYER_ID_MTK_STREAM_PLAYER == mPlayerType) {
                    NewPath = "https://mtk://player_type=7" + uri;
                }
            }
        }

        Log.d(TAG, "setDataSource(String path): NewPath " + NewPath);
        // PVR and timeshift files use the data source with headers
        boolean isPvr = false;
        boolean http = false;
        tmpStr = NewPath.toLowerCase();
        if (tmpStr.endsWith(".pvr") ||tmpStr.endsWith(".tshift")) {
            isPvr = true;
        }
        if (tmpStr.startsWith("http://")) {
            http = true;
            Log.d(TAG, "setDataSource(String path): http= true ");
        } else {
            http = false;
            Log.d(TAG, "setDataSource(String path): http= false ");
        }

        // If is_MMP_UseADPlayer is true, use the unmodified uri.
        if (is_MMP_UseADPlayer) {
            Log.d(TAG, "is_MMP_UseADPlayer super.setDataSource(uri,headers)");
            // With the flag on, the original uri and the caller's headers go straight to the
            // superclass.
            super.setDataSource(uri, headers);
        } else {
            if (http) {
                if (PLAYER_ID_CMPB_PLAYER == mPlayerType || PLAYER_ID_MTK_STREAM_PLAYER== mPlayerType) {
                    super.setDataSource(NewPath, headers);
                } else {
                    super.setDataSource(uri, headers);
                }
            } else {
                if (isPvr) {
                    Log.d(TAG, "super.setDataSource ");
                     super.setDataSource(NewPath, headers);
                }
                else if ((PLAYER_ID_CMPB_PLAYER == mPlayerType) || (PLAYER_ID_MTK_STREAM_PLAYER == mPlayerType)) {
                    super.setDataSource(NewPath, headers);
                } else {
                    super.setDataSource(uri, headers);
                }
            }
        }
    }

   /**
    * Sets the data source as a content Uri.
    *
    * @param context the Context to use when resolving the Uri
    * @param uri the Content URI of the data you want to play
    * @param headers the headers to be sent together with the request
    *        for the uri. Note that the cookie header should not be provided
    *        in headers. Cookies should be sent using a CookieStore and passed to
    *        {@link java.net.CookieHandler#setDefault(java.net.CookieHandler)}.
    * @throws IllegalStateException if it is called in an invalid state
    *
    * @internal
    *
    */
   public void setDataSource(
       Context context, Uri uri, Map<String, String> headers)
       throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
       Log.d(TAG, "setDataSource(Context context, Uri uri, Map<String, String> headers)API:3");
       // A missing scheme or the "file" scheme delegates to setDataSource(String) with the URI
       // path. The caller's headers are dropped and no content resolver is used.
       String scheme = uri.getScheme();
       if (scheme == null || scheme.equals("file")) {
           setDataSource(uri.getPath());
           return;
       }
       // check that the content can be opened before using its path
       AssetFileDescriptor fd = null;
       ContentResolver resolver = null;
       try {
           if(context == null) {
               Log.d(TAG, "context is null." );
               return;
           }
           Log.d(TAG, "getContentResolver start." );
           resolver = context.getContentResolver();
           Log.d(TAG, "getContentResolver end." );
           if(resolver == null) {
               Log.d(TAG, "ContentResolver is null" );
               return;
           }
           // The descriptor is opened to confirm the content can be read. Only player types other
           // than CMPB and streaming pass it on, for a path that is not PVR. It is closed in
           // finally. A null context, resolver or descriptor returns without setting any data
           // source.
           fd = resolver.openAssetFileDescriptor(uri, "r");
           if(fd == null) {
               Log.d(TAG, "openAssetFileDescriptor fail" );
                 return;
           }

           String NewPath = uri.getPath();
           String tmpStr = null;
           if (null != NewPath) {
               if (-1 != mPlayerType) {
                   if (PLAYER_ID_CMPB_PLAYER == mPlayerType) {
                       NewPath = "https://mtk://player_type=6" + NewPath;
                   } else if (PLAYER_ID_MTK_STREAM_PLAYER == mPlayerType) {
                       NewPath = "https://mtk://player_type=7" + NewPath;
                   }
               }

               // The property is read through a new getprop process on every call. When it is 1,
               // the marker is appended after any prefix with no separator: "/x/a.ts" becomes
               // "/x/a.tscmpb_mmr=1".
               int get_value = getProperty("mtk.cmpb_mmr_support");
               Log.d(TAG, "mtk.cmpb_mmr_support=" + get_value);
               if (1 == get_value) {
                   Log.d(TAG, "get metadata with cmpb player");
                   String CMPBForMetadataRetriever = "cmpb_mmr=1";
                   NewPath = NewPath + CMPBForMetadataRetriever;
               }
           }
           Log.d(TAG, "setDataSource(String path) : NewPath " + NewPath);

           // PVR and timeshift files use the data source with headers
           boolean isPvr = false;
           // The marker is appended before this suffix test. With the property at 1, a path ending
           // in ".pvr" or ".tshift" therefore no longer matches.
           tmpStr = NewPath.toLowerCase();
           if (tmpStr.endsWith(".pvr") ||tmpStr.endsWith(".tshift")) {
               isPvr = true;
           }

           if (isPvr) {
               super.setDataSource(NewPath, headers);
           }
           else if ((PLAYER_ID_CMPB_PLAYER == mPlayerType) || (PLAYER_ID_MTK_STREAM_PLAYER == mPlayerType)) {
               super.setDataSource(NewPath, headers);
           }
           else if (fd.getDeclaredLength() < 0) {
               setDataSource(fd.getFileDescriptor());
           }
           else {
               setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getDeclaredLength());
           }
           return;
       } catch (SecurityException ex) {
           Log.d(TAG, "SecurityException" + ex);
       } catch (IOException ex) {
           Log.d(TAG, "IOException" + ex);
       } catch (IllegalArgumentException ex) {
           Log.d(TAG, "IllegalArgumentException" + ex);
       } catch (IllegalStateException ex) {
           Log.d(TAG, "IllegalStateException" + ex);
       } catch (Exception ex) {
           Log.d(TAG, "Exception" + ex);
       } finally {
           if(fd != null) {
               // close() can throw IOException, which leaves this method as declared.
               fd.close();
           }
       }
       // Reached only after one of the catch blocks has logged an exception, which is not
       // rethrown.
       Log.d(TAG, "Couldn't open file on client side, trying server side");
       setDataSource(uri.toString());
   }

    @Override
    /**
     * Sets the data source (FileDescriptor) to use. It is the caller's responsibility
     * to close the file descriptor. It is safe to do so as soon as this call returns.
     *
     * @param fd the FileDescriptor for the file you want to extract from.
     * @internal
     */
    public void setDataSource(FileDescriptor fd)
        throws IllegalArgumentException {
        Log.d(TAG, "setDataSource(MediaDataSource dataSource) API:4");
        if (PLAYER_ID_CMPB_PLAYER == mPlayerType) {
            // The CMPB player uses the offset/length overload, starting at offset 1 with a fixed
            // length. Other types pass the descriptor alone. The caller still owns and closes the
            // descriptor.
            super.setDataSource(fd, 1, 0x7FFFFFFFFFFFFFFL);
        } else {
            super.setDataSource(fd);
        }
    }

    @Override
    /**
     * Sets the data source (MediaDataSource) to use.
     *
     * @param dataSource the MediaDataSource for the media you want to extract from
     *
     * @internal
     */
    public void setDataSource(MediaDataSource dataSource) throws IllegalArgumentException {
        Log.d(TAG, "setDataSource(MediaDataSource dataSource) API:5");
        // No player-type handling applies here; the source goes straight to the superclass.
        super.setDataSource(dataSource);
    }

    private boolean isThumbnailSkip() {
        return false;
    }

    /**
     * M:Call this method after setDataSource(). This method finds a
     * representative frame close to the given time position by considering
     * the given option if possible, and returns it as a bitmap. This is
     * useful for generating a thumbnail for an input data source or just
     * obtain and display a frame at the given time position. The frame
     * at the specified time position may not be the best representative
     * frame close to the given time position depending on the option.
     *
     * @param timeUs The time position where the frame will be retrieved.
     * When retrieving the frame at the given time position, there is no
     * guarantee that the data source has a frame located at the position.
     * When this happens, a frame nearby will be returned. If timeUs is
     * negative, time position and option will ignored, and any frame
     * that the implementation considers as representative may be returned.
     *
     * @param option a hint on how the frame is found.
     *
     * @return a Bitmap containing a representative video frame, null if
     *         no such frame can be retrieved.
     *
     * @see android.media.MediaMetadataRetriever
     */
    @Override
    public Bitmap getFrameAtTime(long timeUs, int option) {
        // Accepts only 0 to 3, the range of the superclass OPTION_ constants from
        // OPTION_PREVIOUS_SYNC to OPTION_CLOSEST. Any other value throws before the superclass is
        // called.
        if (option < MediaMetadataRetriever.OPTION_PREVIOUS_SYNC || option > MediaMetadataRetriever.OPTION_CLOSEST) {
            throw new IllegalArgumentException("Unsupported option: " + option);
        }

        return super.getFrameAtTime(timeUs, option);
    }

    /**
     * M:Call this method after setDataSource(). This method finds a
     * representative frame close to the given time position by considering
     * the given option if possible, and returns it as a bitmap. This is
     * useful for generating a thumbnail for an input data source or just
     * obtain and display a frame at the given time position. The frame
     * at the specified time position may not be the best representative
     * frame close to the given time position.
     *
     * @param timeUs The time position where the frame will be retrieved.
     * When retrieving the frame at the given time position, there is no
     * guarantee that the data source has a frame located at the position.
     * When this happens, a frame nearby will be returned. If timeUs is
     * negative, time position and option will ignored, and any frame
     * that the implementation considers as representative may be returned.
     *
     * @return a Bitmap containing a representative video frame, null if
     *         no such frame can be retrieved.
     *
     * @see android.media.MediaMetadataRetriever
     */
    public Bitmap getFrameAtTime(long timeUs) {
        // OPTION_CLOSEST_SYNC returns the sync frame nearest timeUs rather than the exact frame.
        return super.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
    }

    /**
     * M:Call this method after setDataSource(). This method finds a
     * representative frame close to the current location time position by considering
     * the given option if possible, and returns it as a bitmap. This is
     * useful for generating a thumbnail for an input data source or just
     * obtain and display a frame at the given time position. The frame
     * at the specified time position may not be the best representative
     * frame close to the given time position.
     *
     * @return a Bitmap containing a representative video frame, null if
     *         no such frame can be retrieved.
     *
     * @see android.media.MediaMetadataRetriever
     */
    public Bitmap getFrameAtTime() {
        // A negative time, -1 here, lets the implementation ignore the option and return any
        // representative frame.
        return super.getFrameAtTime(-1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
    }
}
