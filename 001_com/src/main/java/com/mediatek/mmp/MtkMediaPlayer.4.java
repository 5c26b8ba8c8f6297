package com.mediatek.mmp;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import com.google.android.exoplayer.demo.player.DemoPlayer;
import com.mediatek.dlna.object.ContentInputStream;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Each public call takes one of two paths, chosen by USE_EXO_PLAYER: the native player, or the
 * ExoPlayer-based path built on DemoPlayer.
 */
public class MtkMediaPlayer 
	{
	private	  boolean mScreenOnWhilePlaying;
    private	  SurfaceHolder 	mSurfaceHolder;
	private	  EventHandler mEventHandler;
	private	  Handler eventHandler;
	/**
	 * This is static, so one value decides the path for every instance. Changing it after a player
	 * is built would send calls to a path that was never set up.
	 */
	private static boolean USE_EXO_PLAYER;
	private Surface surface;
	private DemoPlayer player;
	private Looper myLooper;

    public interface DataSource {
        public com.mediatek.MtkMediaPlayer.DataSourceType getSourceType();
        public InputStream newInputStream();
        public boolean isSeekable();
        public long getSourceSize();
    };

    public interface DataSourceMetadata {
        public int MEDIA_TYPE_UNKNOWN	   = 0;
        public int MEDIA_TYPE_AVI	 	       = 1;
        public int MEDIA_TYPE_MPEG2_PS         = 2;
        public int MEDIA_TYPE_MPEG2_TS         = 3;
        public int MEDIA_TYPE_ASF              = 4;
        public int MEDIA_TYPE_MKV              = 5;
        public int MEDIA_TYPE_OGG              = 6;
        public int MEDIA_TYPE_FLAC             = 7;
        public int MEDIA_TYPE_APE	           = 8;
        public int MEDIA_TYPE_VIDEO_ES         = 9;
		public int MEDIA_TYPE_AUDIO_ES         = 10;
		public int MEDIA_TYPE_MP4              = 11;
		public int MEDIA_TYPE_WAV              = 12;
		public int MEDIA_TYPE_RM               = 13;
		public int MEDIA_TYPE_MTK_P0           = 14;

        public int getMediaType();
    };


    private DataSource 	 	  mDataSource 		    = null;
    private InputStream 	  mInputStream	      = null;
    private boolean 		    mStreamValide		    = false;
    private byte[] 		      mStreamReadBuffer	  = null;
    private int 		        mStreamReadBufferSize = 0;
    private long 		        mStreamCurPos 	    = 0;
    private long 		        mStreamSize 		    = 0;
    private boolean		      mStreamSeekable       = true;
	private DataSourceMetadata  mDataSourceMetadata;
	private boolean             mStallingSupport      = true;
        /**
         * These defaults (stalling supported, seek type 3, no duration) stay in force unless a
         * DLNA source overwrites them. Exo pause() reads the first two.
         */
        private int                 mSeekType             = 3;
        private long                mStreamDuration       = 0;
        private int                 mDataSourceType       = 0;

    public MtkMediaPlayer()
    {
		Log.i("MtkMediaPlayer_network","MtkMediaPlayer(): Enter");

        // Native setup requires a weak reference to our object.
        if(!USE_EXO_PLAYER){
		    Looper looper;
		    // Events are delivered on the constructing thread's looper if it has one, otherwise on
		    // the main looper. If neither exists, the handler is null.
		    if((looper = Looper.myLooper()) != null){
			    mEventHandler = new EventHandler(this, looper);
			    Log.i("MtkMediaPlayer_network","MtkMediaPlayer(): new EventHandler by myLooper, success");
		    }else if((looper = Looper.getMainLooper()) != null){
			    mEventHandler = new EventHandler(this, looper);
			    Log.i("MtkMediaPlayer_network","MtkMediaPlayer(): new EventHandler by MainLooper, success");
		    }else{
			    mEventHandler = null;
		    }
		    if(isEmulator())
				{
					Log.i("MtkMediaPlayer_network","[Emulator] native_setup() is called!");
				}
			else
				{
		    		// A failure in native_setup is only logged, so the constructor still completes
		    		// without a native player.
		    		try
						{
				    		native_setup(new WeakReference(this));
						}
		    		catch(Exception e)
						{
							Log.i("MtkMediaPlayer_network","handleMessage(): Exception");
							e.printStackTrace();
						}
				}
		}else{
			Looper looper;
			ExoHanlderCallback exoHandlerCallBack = new ExoHanlderCallback();
			if((looper = Looper.myLooper()) != null){
				eventHandler = new Handler(looper, exoHandlerCallBack);
			}else if((looper = Looper.getMainLooper()) != null){
				eventHandler = new Handler(looper, exoHandlerCallBack);
			}else{
				eventHandler = null;
			}
		}
	Log.i("MtkMediaPlayer_network","MtkMediaPlayer(): Leave");	
    }

    public MtkMediaPlayer(int playertype){
		Log.i("MtkMediaPlayer_network","MtkMediaPlayer(): Enter");
		// The player type is applied before the handler and native setup that follow.
		setPlayerType(playertype);
		if(!USE_EXO_PLAYER){
			Looper looper;
			if((looper = Looper.myLooper()) != null){
				mEventHandler = new EventHandler(this, looper);
				Log.i("MtkMediaPlayer_network","MtkMediaPlayer(): new EventHandler by myLooper, success");
			}else if((looper = Looper.getMainLooper()) != null){
				mEventHandler = new EventHandler(this, looper);
				Log.i("MtkMediaPlayer_network","MtkMediaPlayer(): new EventHandler by MainLooper, success");
			}else{
				mEventHandler = null;
			}
			if(isEmulator())
				{
					Log.i("MtkMediaPlayer_network","[Emulator] native_setup() is called!");
				}
			else
				{
					try
						{
							native_setup(new WeakReference(this));
						}
					catch(Exception e)
						{
							Log.i("MtkMediaPlayer_network","handleMessage(): Exception");
							e.printStackTrace();
						}
				}
		}else{
			Looper looper;
			ExoHanlderCallback exoHandlerCallBack = new ExoHanlderCallback();
			if((looper = Looper.myLooper()) != null){
				eventHandler = new Handler(looper, exoHandlerCallBack);
			}else if((looper = Looper.getMainLooper()) != null){
				eventHandler = new Handler(looper, exoHandlerCallBack);
			}else{
				eventHandler = null;
			}
		}
		Log.i("MtkMediaPlayer_network","MtkMediaPlayer(): Leave");
    }
	public Parcel newRequest() {
    
    Log.i("MtkMediaPlayer_network","newRequest(): Enter");
    // The caller owns the Parcel from obtain() and has to recycle it. Every request begins with
    // this interface token.
    Parcel parcel = Parcel.obtain();
    parcel.writeInterfaceToken("android.media.IMtkMediaPlayer");
    Log.i("MtkMediaPlayer_network","newRequest(): Leave");
    return parcel;
	}

     
public void setDisplay(SurfaceHolder sh)
    {
	    Log.i("MtkMediaPlayer_network","setDisplay(SurfaceHolder): Enter");
		if(!USE_EXO_PLAYER){
			mSurfaceHolder = sh;
			Surface surface_temp;
			// On the native path a null holder clears mSurfaceHolder and returns early. The native
			// surface and screen-on state stay as they were.
			if (sh == null) {
				Log.e("MtkMediaPlayer_network","setDisplay(SurfaceHolder): surface = null, return");
				surface_temp = null;
				return;
			} else {
				surface_temp = sh.getSurface();
			}
			wrapper_setVideoSurface(surface_temp);
			updateSurfaceScreenOn();
		}else{
			// On the Exo path a null holder is ignored. If no player exists yet, the surface is
			// kept and used when one is created.
			if(sh != null)
			{
				mSurfaceHolder = sh;
				surface = sh.getSurface();
				if(player != null){
					player.setSurface(surface);
				}
			}
			updateSurfaceScreenOn();
		}
	Log.i("MtkMediaPlayer_network","setDisplay(SurfaceHolder): leave");
    }

public void setVideoRect(Rect absRect)
    {
	    Log.i("MtkMediaPlayer_network","setDisplay(Rect): Enter");
		Log.v("MtkMediaPlayer_network","setDisplay(Rect): Display Video in Abs Rect " + absRect);
		if(!USE_EXO_PLAYER){
			// absRect must be non-null here, and is read as left, top, right, bottom.
			wrapper_setVideoRect(absRect.left,absRect.top,absRect.right,absRect.bottom);
		}else{
			Log.e("MtkMediaPlayer_network","setVideoRect is not supported by ExoPlayer");
		}
	Log.i("MtkMediaPlayer_network","setDisplay(SurfaceHolder): leave");
    }

public void setSurface(Surface surface)
    {
	    Log.i("MtkMediaPlayer_network","setSurface(Surface): Enter");
		if(!USE_EXO_PLAYER){
			if (mScreenOnWhilePlaying && surface != null) {
				Log.w("MtkMediaPlayer_network","setScreenOnWhilePlaying(true) is ineffective for Surface");
			}
			// Clearing the holder means screen-on while playing cannot be kept through a
			// SurfaceHolder for this output.
			mSurfaceHolder = null;
			wrapper_setVideoSurface(surface);
			updateSurfaceScreenOn();
		}else{
			mSurfaceHolder = null;
			this.surface = surface;
			if(player != null){
				player.setSurface(surface);
			}
			updateSurfaceScreenOn();
		}
	Log.i("MtkMediaPlayer_network","setSurface(Surface): leave");
    }
     
public void setDataSource(Context context, Uri uri)
    throws IOException, IllegalArgumentException, SecurityException, IllegalStateException
    {
		Log.i("MtkMediaPlayer_network","setDataSource(Context, Uri): Enter");
		if(!USE_EXO_PLAYER){
	    	setDataSource(context, uri, null);
		}else{
			setDataSourceExo(context, uri, null);
		}
	Log.i("MtkMediaPlayer_network","setDataSource(Context, Uri): Leave");
    }

public void setDataSource(Context context, Uri uri, Map<String,String> headers)
    throws IOException, IllegalArgumentException, SecurityException, IllegalStateException
    {
	    Log.i("MtkMediaPlayer_network","setDataSource(Context, Uri, headers): Enter");
		if(!USE_EXO_PLAYER){
	    	final String scheme = uri.getScheme();
	    	// A URI without a scheme is treated as a plain file path.
	    	if(scheme == null || scheme.equals("file")) 
			{
			Log.i("MtkMediaPlayer_network","setDataSource(Context, Uri, headers): schema is file");
			setDataSource(uri.getPath());
			Log.i("MtkMediaPlayer_network","setDataSource(Context, Uri, headers): Leave");
			return;
			}
	    	AssetFileDescriptor fd = null;
	    	try 
			{
	        		ContentResolver resolver = context.getContentResolver();
	 	        	fd = resolver.openAssetFileDescriptor(uri, "r");
		        	if(fd == null) 
				{
					Log.e("MtkMediaPlayer_network","setDataSource(Context, Uri, headers): fd == null");
					Log.e("MtkMediaPlayer_network","setDataSource(Context, Uri, headers): error & Leave");
					return;
				}
	 	        	// A negative declared length means the whole file.
	 	        	if (fd.getDeclaredLength() < 0) 
				{
					setDataSource(fd.getFileDescriptor());
				} 
				else 
				{
					setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getDeclaredLength());
				}
				Log.i("MtkMediaPlayer_network","setDataSource(Context, Uri, headers): Leave");
				return;
			} 
		catch (SecurityException ex) 
			{
	        	} 
		catch (IOException ex) 
			{
	    	} 
		finally 
			{
	        	// The descriptor is closed on every exit, including after a successful
	        	// native_setDataSource.
	        	if (fd != null) 
			{
	        		    fd.close();
			}
	    }
	    // Opening on the client side failed; let the server side open the URI.
	    Log.d("MtkMediaPlayer_network","setDataSource(Context, Uri, headers): Couldn't open file on client side, trying server side");
	    setDataSource(uri.toString(), headers);
	    Log.i("MtkMediaPlayer_network","setDataSource(Context, Uri, headers): Leave");
		}else{
			setDataSourceExo(context, uri, headers);
		}
    }

private native void native_setDataSource(String path)
		     throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

public void setDataSource(String path)
		   throws IOException, IllegalArgumentException, SecurityException, IllegalStateException 
		{
		if(!USE_EXO_PLAYER){
			// On the emulator the path is not passed to the native layer, and no error is raised.
			if(isEmulator())
				{
					Log.i("MtkMediaPlayer_network","[Emulator] native_setDataSource is called!");
					return;
				}

			native_setDataSource(path);
		}else{
			setDataSourceExo(path);
		}
		}

public void setDataSource(String path, Map<String,String> headers)
    throws IOException, IllegalArgumentException, SecurityException, IllegalStateException
    {
	    Log.i("MtkMediaPlayer_network","setDataSource(String path, headers): Enter");
	    Log.i("MtkMediaPlayer_network","setDataSource(String path, headers): path="+path);
		if(!USE_EXO_PLAYER){
			String[] keys = null;
			String[] values = null;

			if (headers != null) 
			{
				keys = new String[headers.size()];
				values = new String[headers.size()];

				// Headers become two parallel arrays, where keys[i] pairs with values[i]. Null
				// headers pass both arrays as null.
				int i = 0;
				for (Map.Entry<String, String> entry: headers.entrySet()) 
				{
					keys[i] = entry.getKey();
					values[i] = entry.getValue();
					++i;
				}
			}
			if(isEmulator()){
				Log.i("MtkMediaPlayer_network","[Emulator] native_setDataSource() is called!");
			}else{
				native_setDataSource(path, keys, values);
			}
		}else{
			setDataSourceExo(path, headers); 
		}
	Log.i("MtkMediaPlayer_network","setDataSource(String path, headers): Leave");	
    }

private native void native_setDataSource(FileDescriptor fd, long offset, long length)
    throws IOException, IllegalArgumentException, IllegalStateException;

public void setDataSource(FileDescriptor fd)
		   throws IOException, IllegalArgumentException, IllegalStateException 
		{
		Log.i("MtkMediaPlayer_network","setDataSource(FileDescriptor): Enter");
    		Log.i("MtkMediaPlayer_network","setDataSource(FileDescriptor): fd="+fd);
			if(!USE_EXO_PLAYER){
	    			// 576460752303423487 is 2^59 - 1, large enough to reach the end of any file
	    			// from offset 0. Callers use this form when the declared length is negative.
	    			setDataSource(fd, 0, 576460752303423487L);
			}else{
				Log.e("MtkMediaPlayer_network","setDataSource with FileDescriptor is not supported by ExoPlayer");
			}
			Log.i("MtkMediaPlayer_network","setDataSource(FileDescriptor): Leave");
		}

public void setDataSource(FileDescriptor fd, long offset, long length)
    throws IOException, IllegalArgumentException, IllegalStateException
    {
			if(!USE_EXO_PLAYER){
				if(isEmulator()){
					Log.i("MtkMediaPlayer_network","[Emulator] native_setDataSource is called!");
					return;
				}
				native_setDataSource(fd, offset, length);
			}else{
				Log.e("MtkMediaPlayer_network","setDataSource with FileDescriptor is not supported by ExoPlayer");
			}
		}

public void setDataSourceMetadata(DataSourceMetadata metadata) throws IllegalStateException
    {
	    Log.i("MtkMediaPlayer_network","setDataSourceMetadata(DataSourceMetadata): Enter");
		if(!USE_EXO_PLAYER){
			mDataSourceMetadata = metadata;

			// metadata must be non-null on this path. Only an audio elementary stream sets the PCM
			// flag.
			if (DataSourceMetadata.MEDIA_TYPE_AUDIO_ES == mDataSourceMetadata.getMediaType()) 
			{
				if (isEmulator()) 
				{
					Log.i("MtkMediaPlayer_network","[Emulator] native_setPcmFlag() is called!");
				} 
				else 
				{
					native_setPcmFlag();
				}
			}
		}else{
			Log.e("MtkMediaPlayer_network","setDataSourceMetadata is not supported by ExoPlayer");
		}
	Log.i("MtkMediaPlayer_network","setDataSourceMetadata(DataSourceMetadata): Leave");
    }

public void setDataSource(final DataSource source, Context context)
    throws IOException, IllegalArgumentException, IllegalStateException
    {
	    Log.i("MtkMediaPlayer_network","setDataSource(final DataSource, Context): Enter DLNA");
		// Type codes: 0 local, 1 DLNA, 2 Samba, 3 BesTV. Any other type leaves the previous code
		// in place.
		mDataSource = source;
        com.mediatek.MtkMediaPlayer.DataSourceType eSourceType =  mDataSource.getSourceType();
		if(eSourceType == com.mediatek.MtkMediaPlayer.DataSourceType.SOURCE_TYPE_LOCAL){
			Log.i("MtkMediaPlayer_network","DATA_SOURCE_TYPE_LOCAL");
			mDataSourceType = 0;
		}else if(eSourceType == com.mediatek.MtkMediaPlayer.DataSourceType.SOURCE_TYPE_DLNA){
			Log.i("MtkMediaPlayer_network","DATA_SOURCE_TYPE_DLNA");
			mDataSourceType = 1;
			mInputStream = mDataSource.newInputStream();
			if (mInputStream == null) {
				Log.e("MtkMediaPlayer_network","File Not Found, throw Exception");
			    }
				// The stream opened here serves only to read stalling support, duration and seek
				// type. On the native path a second stream from newInputStream() replaces it
				// below.
				mStallingSupport = ((ContentInputStream) mInputStream).getstallingsupport();
				Log.i("MtkMediaPlayer_network","mStallingSupport " + mStallingSupport);
				ContentInputStream.MediaInfo mediainfo = ((ContentInputStream) mInputStream).new MediaInfo();
				if(mediainfo.getDuration() != null){
				// Duration is given as hours:minutes:seconds
				String[] s = mediainfo.getDuration().split(":");
				Log.i("MtkMediaPlayer_network","getDuration: " + mediainfo.getDuration());
				mStreamDuration = Integer.parseInt(s[0])*3600 + Integer.parseInt(s[1])*60 +
					Integer.parseInt(s[2]);
				}else{
					mStreamDuration = 0;
					Log.i("MtkMediaPlayer_network","getDuration: return null. Reset streamDuration to 0");
				}
				mSeekType = ((ContentInputStream) mInputStream).getseektype();
				Log.i("MtkMediaPlayer_network","mSeekType " + mSeekType);
		}else if(eSourceType == com.mediatek.MtkMediaPlayer.DataSourceType.SOURCE_TYPE_SAMBA){
			Log.i("MtkMediaPlayer_network","DATA_SOURCE_TYPE_SAMBA");
			mDataSourceType = 2;
			mStreamDuration = 0;
			Log.i("MtkMediaPlayer_network","mStreamDuration: " + mStreamDuration);
		}else if(eSourceType == com.mediatek.MtkMediaPlayer.DataSourceType.SOURCE_TYPE_BESTV){
			Log.i("MtkMediaPlayer_network"," DATA_SOURCE_TYPE_BESTV");
			mDataSourceType = 3;
		}
		if(!USE_EXO_PLAYER){
			// A null stream throws here. mStreamValide is set only after a stream exists.
			mInputStream = mDataSource.newInputStream();
			if (mInputStream == null) {
				Log.e("MtkMediaPlayer_network","setDataSource(final DataSource source, Context context): File Not Found, throw Exception");
				throw new IOException("File Not Found");
			    }
			mStreamValide = true;
			mStreamSize = mDataSource.getSourceSize();
			Log.i("MtkMediaPlayer_network","mStreamSize = " + mStreamSize);
			// Only a negative size is rejected. A size of 0 is accepted.
			if (mStreamSize < 0) {
				Log.e("MtkMediaPlayer_network","setDataSource(final DataSource source, Context context): mStreamSize <= 0, throw Exception");
				throw new IOException("File Size Error");
			}
			mStreamCurPos = 0;
			// The 256 KiB read buffer and its recorded size must stay equal. The read position
			// restarts at 0 for each new source.
			mStreamReadBuffer = new byte[262144];
			mStreamReadBufferSize = 262144;
			mStreamSeekable = mDataSource.isSeekable();
			if(isEmulator()){
				Log.i("MtkMediaPlayer_network","[Emulator] native_setDataSourceByInputStream() is called!");
			}else{
				native_setDataSourceByInputStream();
			}
		}else{
			// Wrap the caller's source for the ExoPlayer path
			setDataSourceExo(new FrameworkDataSource.StreamDataSource() {
				@Override public InputStream newInputStream() {
					return source.newInputStream();
				}
				@Override public long getSourceSize() {
					return source.getSourceSize();
				}
				@Override public boolean isSeekable() {
					return source.isSeekable();
				}
			}, context);
		}
	Log.i("MtkMediaPlayer_network","setDataSource(final DataSource source, Context context): Leave");
    }    
     
     
private native void native_prepare() throws IOException, IllegalStateException;

public void prepare() throws IOException, IllegalStateException 
		{
		if(!USE_EXO_PLAYER){
			if(isEmulator()) 
			{
				Log.i("MtkMediaPlayer_network","[Emulator] native_prepare is called!");
				return;
			}
			native_prepare();
		}else{
			prepareExo();
		}
		}

public void prepareAsync() throws IllegalStateException 
		{
			if(!USE_EXO_PLAYER){
				if(isEmulator()){
					Log.i("MtkMediaPlayer_network","[Emulator] prepareAsync is called!");
					return;
					}
				native_prepareAsync();
			}else{
				// Prepare on a new thread that runs its own looper
				new Thread(){
				       @Override public void run() {
						Looper.prepare();
						myLooper = Looper.myLooper();
						prepareExo();
						Looper.loop();
					}
				}.start();
			}
		}

private native void native_prepareAsync() throws IllegalStateException;

public void start() throws IllegalStateException 
	{	
	Log.i("MtkMediaPlayer_network","start(): Enter");
	// The wake state is taken before either path starts. The native path has no emulator guard.
	stayAwake(true);
	if(!USE_EXO_PLAYER){
		native_start();
	}else{
		this.startExo();
	}
	Log.i("MtkMediaPlayer_network","start(): Leave");
	}

public void stop() throws IllegalStateException 
		{
		Log.i("MtkMediaPlayer_network","stop(): Enter");
		// The wake state is released first, so it is dropped even on the emulator, which returns
		// before the stream is touched.
		stayAwake(false);
		if(!USE_EXO_PLAYER){
			if(isEmulator()) 
				{
				Log.i("MtkMediaPlayer_network","[Emulator] native_stop() is called!");
				return;
				}
			// The pending read is cancelled and the stream closed before native_stop. Exceptions
			// from native_stop are logged, not rethrown.
			cancelRead();
			closeStream();
			try{
				native_stop();
			}catch(Exception e){
				Log.i("MtkMediaPlayer_network","Exception");
				e.printStackTrace(); 
			}
		}else{
			stopExo();
		}
		Log.i("MtkMediaPlayer_network","stop(): Leave");
		}

public void pause() throws IllegalStateException 
		{
		Log.i("MtkMediaPlayer_network","pause(): Enter");
		if(!USE_EXO_PLAYER){
			// The wake state is released before the emulator check, so the emulator also drops it.
			stayAwake(false);
			if(isEmulator()) 
				{
					Log.i("MtkMediaPlayer_network","[Emulator] native_pause() is called!");
					return;
				}
			native_pause();
		}else{
			Log.i("MtkMediaPlayer_network","mStallingSupport " + mStallingSupport); 
			// A DLNA stream without stalling support and with seek type 0 cannot pause. The throw
			// comes before stayAwake(false), so the wake state stays held.
			if(mStallingSupport == false && mSeekType == 0){
				Log.i("MtkMediaPlayer_network","pauseExo Exception");
				throw new IllegalStateException("pauseExo Exception");
			}
			stayAwake(false);
			pauseExo();
		}
		Log.i("MtkMediaPlayer_network","pause(): Leave");
		}
	}
