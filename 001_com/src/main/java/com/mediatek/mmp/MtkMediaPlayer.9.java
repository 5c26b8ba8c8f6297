package com.mediatek.mmp;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.TimeRange;
import com.google.android.exoplayer.chunk.Format;
import com.google.android.exoplayer.demo.player.DefaultRendererBuilder;
import com.google.android.exoplayer.demo.player.DemoPlayer;
import com.google.android.exoplayer.drm.UnsupportedDrmException;
import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer.upstream.FrameworkDataSource;
import com.google.android.exoplayer.util.MtkPlayerControl;
import com.mediatek.mmp.util.PcmMediaInfo;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MtkMediaPlayer {
  private static final String LOG_TAG = "MtkMediaPlayer_network";

  private String output = "OUTPUT_VIDEO_MAIN";
  private long mStreamDuration = 0;

  private volatile boolean mStayAwake;

  private static final int MTK_MEDIA_INFO_VIDEO_RENDERING_START = 3;
  private static final int MEDIA_INFO_NOT_SEEKABLE = 801;
  private static final int MTK_MEDIA_INFO_ERROR_END_OF_TRICK = -5100;

  private static final int MTK_MEDIA_ERROR_UNSUPPORTED_DRM = 263;
  private static final int MTK_MEDIA_ERROR_AUDIO_MEDIA_CODEC = -5000;
  private static final int MTK_MEDIA_ERROR_VIDEO_MEDIA_CODEC = -5001;
  private static final int MTK_MEDIA_ERROR_IO = -5002;
  private static final int MTK_MEDIA_ERROR_ILLEGAL_ARGUMENT = -5003;
  private static final int MTK_MEDIA_EXO_ON_VIDEO_SIZE_CHANGED = 6004;
  private static final int MTK_MEDIA_ERROR_END_OF_TRICK = -5006;
  private static final int MTK_MEDIA_ERROR_ILLEGAL_STATE = 4000;
  private static final int MTK_MEDIA_ERROR_AUDIO_ONLY = -5008;
  private static final int MTK_MEDIA_ERROR_VIDEO_ONLY = -5009;
  private static final int MTK_MEDIA_INFO_BUFFERING_START = 701;
  private static final int MTK_MEDIA_INFO_BUFFERING_END = 702;

  private static final int MTK_MEDIA_PREPARED = 6001;
  private static final int MTK_MEDIA_SEEK_COMPLETE = 6006;
  private static final int MTK_MEDIA_END_OF_STREAM = 6003;
  private static final int MTK_MEDIA_CUES = 6005;
  private static final int MTK_MEDIA_INFO = 6002;
  private static final int MTK_MEDIA_ERROR = 6007;

  private static final int DATA_SOURCE_TYPE_WEBSERVER = 1;
  private int mDataSourceType = 0;


  private PcmMediaInfo pcmMediaInfo;
  private List<Cue> cues;
  private DemoPlayer player;
  private int contentType;
  private Surface surface;
  private Handler eventHandler;
  private FrameworkDataSource.StreamDataSource dataSource;
  private Looper myLooper;
  private int videoWidth = 1;
  private int videoHeight = 1;
  private double bitRate = 0.0;
  private DefaultHttpDataSource.Callback httpDataSourceCallBack;
  private boolean prepared = false;
  private boolean isSeeking = false;
  private boolean buffering = false;

  private OnPreparedListener mOnPreparedListener;
  private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
  private OnErrorListener mOnErrorListener;
  private OnInfoListener mOnInfoListener;
  private OnBufferingUpdateListener mOnBufferingUpdateListener;
  private OnCompletionListener mOnCompletionListener;
  private OnSeekCompleteListener mOnSeekCompleteListener;
  private int lastSeekTime = 0;
  private long lastSeekSystemTime = 0;

  /**
   * Rebuilds the player from scratch on every call, releasing any earlier one first. It ends
   * prepared but paused, because playWhenReady is false, so playback waits for an explicit start.
   */
  private void prepareExo() {
    if (player != null) {
      player.release();
      player = null;
    }

    DemoPlayer.RendererBuilder rendererBuilder = getRendererBuilder();
    // Only a DefaultRendererBuilder can take an injected source. With no dataSource set, the
    // builder keeps its own source.
    if (rendererBuilder instanceof DefaultRendererBuilder && dataSource != null) {
      DLNAFrameworkDataSource dlnaDataSource = new DLNAFrameworkDataSource(dataSource, pcmMediaInfo);
      ((DefaultRendererBuilder)rendererBuilder).setDataSource(dlnaDataSource);
    }

    player = new DemoPlayer(rendererBuilder);

    player.addListener(new DemoPlayer.Listener() {
      @Override
      public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float
          pixelWidthHeightRatio) {
        // The size is stored before the message is posted, so a handler that reads
        // getVideoWidthExo/getVideoHeightExo sees the new values.
        videoWidth = width;
        videoHeight = height;
        if (eventHandler != null) {
          eventHandler.sendEmptyMessage(MTK_MEDIA_EXO_ON_VIDEO_SIZE_CHANGED);
        }
      }

      @Override
      public void onError(Exception e) {
        // Stays 1 when no branch below matches the exception.
        int errorType = 1;
        int codecError = 0;
        String logContent = "error";
        if (e instanceof UnsupportedDrmException) {
          errorType = MTK_MEDIA_ERROR_UNSUPPORTED_DRM;
        } else if (e instanceof ExoPlaybackException && e
            .getCause() instanceof IllegalArgumentException) {
          errorType = MTK_MEDIA_ERROR_ILLEGAL_ARGUMENT;
        } else if (e instanceof ExoPlaybackException) {
          codecError = ((ExoPlaybackException) e).codecErrorType;
          // A codec failure on a track type with zero tracks is reported as an IO error. With
          // tracks present, it is downgraded to info level so that the replay below can run.
          if (codecError == 1) { // video codec
            if (player.getTrackCount(DemoPlayer.TYPE_VIDEO) == 0) {
              errorType = MTK_MEDIA_ERROR_IO;
            } else {
              errorType = MTK_MEDIA_ERROR_VIDEO_MEDIA_CODEC;
              logContent = "info";
            }
          } else if (codecError == 0) { // audio codec
            if (player.getTrackCount(DemoPlayer.TYPE_AUDIO) == 0) {
              errorType = MTK_MEDIA_ERROR_IO;
            } else {
              errorType = MTK_MEDIA_ERROR_AUDIO_MEDIA_CODEC;
              logContent = "info";
            }
          } else if (e.getCause() instanceof IOException) {
            errorType = MTK_MEDIA_ERROR_IO;
          } else if (e.getCause() instanceof IllegalStateException) {
            errorType = MTK_MEDIA_ERROR_ILLEGAL_STATE;
          } else if (player != null && player.getMtkPlayerControl() != null && player
              .getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_VIDEO) == 0 && player
              .getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_AUDIO) == 0) {
            errorType = MTK_MEDIA_ERROR_IO;
          }
        } else if (e instanceof IOException) {
          errorType = MTK_MEDIA_ERROR_IO;
        }

        /* 1. when now level is ERROR and there has a error listener, drop message to JAVA level. */
        if ("error".equals(logContent) && mOnErrorListener != null) {
          Message msg = Message.obtain();
          msg.what = MTK_MEDIA_ERROR;
          msg.arg1 = errorType;
          msg.arg2 = 0;
          eventHandler.sendMessage(msg);
          return;
        /* 2. when now level is INFO and there has an info listener, drop message to JAVA level. */
        } else if ("info".equals(logContent) && mOnInfoListener != null) {
          Message msg = Message.obtain();
          msg.what = MTK_MEDIA_INFO;
          msg.arg1 = errorType;
          msg.arg2 = 0;
          eventHandler.sendMessage(msg);
        }

        // Replays only on codec failures, only while mStayAwake is set, and not when entries 0 and
        // 1 of the unsupported map are both true.
        if (codecError == 1 || codecError == 0) {
          boolean supportMap[] = player.getRenderersUnsupported();
          boolean ret = (supportMap[1] && supportMap[0]);
          if (!ret && mStayAwake) {
            Log.i(LOG_TAG, "Catch MediaCodec error, try to replay it!");
            player.setOutputPath(output);
            player.prepare();
            if (player != null) {
              player.setSurface(surface);
            }
          }
        }
      }

      @Override
      public void onStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
        // No buffering start is reported during trick play. The flag makes sure each reported
        // start gets exactly one matching end on READY.
        case DemoPlayer.STATE_BUFFERING:
          if (eventHandler != null && isTrickingExo() == false) {
            buffering = true;
            Message msg = Message.obtain();
            msg.what = MTK_MEDIA_INFO;
            msg.arg1 = MTK_MEDIA_INFO_BUFFERING_START;
            msg.arg2 = 0;
            eventHandler.sendMessage(msg);
          }
          break;
        case DemoPlayer.STATE_READY:
          // READY before onInfo has set prepared produces no buffering-end or seek-complete
          // message.
          if (eventHandler != null && prepared) {
            if (buffering) {
              buffering = false;
              Message msg = Message.obtain();
              msg.what = MTK_MEDIA_INFO;
              msg.arg1 = MTK_MEDIA_INFO_BUFFERING_END;
              msg.arg2 = 0;
              eventHandler.sendMessage(msg);
            }
            // Completes a seek started in seekToExo. A debounced seek never sets isSeeking, so it
            // gets no second completion here.
            if (isSeeking) {
              eventHandler.sendEmptyMessage(MTK_MEDIA_SEEK_COMPLETE);
              isSeeking = false;
            }
          }
          break;
        case DemoPlayer.STATE_ENDED:
          if (eventHandler != null) {
            Message msg = Message.obtain();
            // Reaching the end with neither video nor audio tracks is reported as an IO error
            // instead of completion.
            if (player != null && player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_VIDEO) == 0
                && player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_AUDIO) == 0) {
              msg.what = MTK_MEDIA_ERROR;
              msg.arg1 = MTK_MEDIA_ERROR_IO;
              msg.arg2 = 0;
            } else {
              msg.what = MTK_MEDIA_END_OF_STREAM;
            }
            eventHandler.sendMessage(msg);
          }
          break;
        default:
          break;
        }
      }

      @Override
      public void onInfo(int info) {
        switch (info) {
        case 3: // MTK_INFO_TYPE_PREPARED
          Log.d(LOG_TAG, "onInfo recive MTK_INFO_TYPE_PREPARED");
          // Set before posting, so that later READY transitions are allowed to report buffering
          // end and seek complete.
          prepared = true;
          eventHandler.sendEmptyMessage(MTK_MEDIA_PREPARED);

          if (player != null && player.getMtkPlayerControl() != null) {
            int videoTrackCount = player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_VIDEO);
            int audioTrackCount = player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_AUDIO);
            int textTrackCount = player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_TEXT);
            Log.d(LOG_TAG, "videoTrackCount=" + videoTrackCount
                + ", audioTrackCount=" + audioTrackCount + ", textTrackCount=" + textTrackCount);

            // Audio-only and video-only notices are sent only when there are no text tracks. They
            // carry error codes but go out as MTK_MEDIA_INFO.
            if (textTrackCount == 0 && videoTrackCount == 0 && audioTrackCount != 0) {
              Log.d(LOG_TAG, "send audio only message");
              Message msg = Message.obtain();
              msg.what = MTK_MEDIA_INFO;
              msg.arg1 = MTK_MEDIA_ERROR_AUDIO_ONLY;
              msg.arg2 = 0;
              eventHandler.sendMessage(msg);
            } else if (textTrackCount == 0 && audioTrackCount == 0 && videoTrackCount != 0) {
              Log.d(LOG_TAG, "send video only message");
              Message msg = Message.obtain();
              msg.what = MTK_MEDIA_INFO;
              msg.arg1 = MTK_MEDIA_ERROR_VIDEO_ONLY;
              msg.arg2 = 0;
              eventHandler.sendMessage(msg);
            }

            if (player != null) {
              // Reported as not seekable only when both directions are refused.
              if (player.getMtkPlayerControl().canSeekForward() == false
                  && player.getMtkPlayerControl().canSeekBackward() == false) {
                Message msg = Message.obtain();
                msg.what = MTK_MEDIA_INFO;
                msg.arg1 = MEDIA_INFO_NOT_SEEKABLE;
                msg.arg2 = 0;
                eventHandler.sendMessage(msg);
              }
            }
          }

          // Sent on every prepare, whatever tracks exist.
          Log.d(LOG_TAG, "onInfo send MEDIA_INFO_VIDEO_RENDERING_START");
          Message msg = Message.obtain();
          msg.what = MTK_MEDIA_INFO;
          msg.arg1 = MTK_MEDIA_INFO_VIDEO_RENDERING_START;
          msg.arg2 = 0;
          eventHandler.sendMessage(msg);

          break;
        default:
          break;
        }
      }
    });

    player.setInfoListener(new DemoPlayer.InfoListener() {
      @Override
      public void onVideoFormatEnabled(Format format, int trigger,
                                       long mediaTimeMs) {
      }

      @Override
      public void onLoadStarted(int sourceId, long length, int type, int trigger, Format format,
          long mediaStartTimeMs, long mediaEndTimeMs){
      }

      @Override
      public void onLoadCompleted(int sourceId, long bytesLoaded, int type, int trigger, Format
          format, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long
          loadDurationMs){
      }

      @Override
      public void onDroppedFrames(int count, long elapsed) {
      }

      @Override
      public void onDecoderInitialized(String decoderName,
                                       long elapsedRealtimeMs, long initializationDurationMs) {
      }

      @Override
      public void onBandwidthSample(int elapsedMs, long bytes, long bitrateEstimate) {
        bitRate = bitrateEstimate;
      }

      @Override
      public void onAvailableRangeChanged(int sourceId, TimeRange availableRange) {
      }

      @Override
      public void onAudioFormatEnabled(Format format, int trigger, long mediaTimeMs) {
      }
    });

    player.getMtkPlayerControl().setCaptionListener(new MtkPlayerControl.CaptionListener() {
      @Override
      public void onCues(List<Cue> cues) {
        Log.d(LOG_TAG, "onCues called");

        // Cues that arrive during trick play are neither stored nor posted, so the last stored
        // cues stay in place.
        if (isTrickingExo() == true) {
          Log.v(LOG_TAG, "Tricking...don't show subtitles");
          cues = null;
        } else {
          MtkMediaPlayer.this.cues = cues;

          if (cues != null && cues.size() > 0) {
            Log.d(LOG_TAG, "cues != null; cues.size = " + cues.size());
            for (Cue c : cues) {
              Log.d(LOG_TAG, "cue.text=" + c.text);
            }
          }

          if (eventHandler != null) {
            Message msg = Message.obtain();
            msg.what = MTK_MEDIA_CUES;
            // The handler receives the same list reference the caption listener was given.
            msg.obj = cues;
            eventHandler.sendMessage(msg);
          }
        }
      }
    });

    player.getMtkPlayerControl().addListener(new MtkPlayerControl.Listener() {
      public void onTrackStateChanged(int rendererIndex, int trackIndex, boolean trackEnabled) {}
      public void onPrepared() {}
      public void onSeekReadyInTrick() {}
      // errorCode 0 sends an info message, using the info code when video tracks exist and the
      // error code otherwise. Both go out as MTK_MEDIA_INFO. Any other errorCode is reported as
      // end of stream.
      public void onTrickEnded(int playState, int errorCode) {
        if (player != null && player.getMtkPlayerControl() != null) {
          Message msg = Message.obtain();
          if (errorCode == 0) {
            msg.what = MTK_MEDIA_INFO;
            if (player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_VIDEO) > 0) {
              msg.arg1 = MTK_MEDIA_INFO_ERROR_END_OF_TRICK;
            } else {
              msg.arg1 = MTK_MEDIA_ERROR_END_OF_TRICK;
            }
            msg.arg2 = 0;
          } else {
            msg.what = MTK_MEDIA_END_OF_STREAM;
          }
          eventHandler.sendMessage(msg);
        }
      }
    });

    // The output path must be set before prepare. The surface is attached after it.
    player.setOutputPath(output);
    player.prepare();
    if (player != null) {
      player.setSurface(surface);
      player.setPlayWhenReady(false);
    }
  }

  /**
   * Unlike resetExo, this keeps all listeners and the data source, so prepareExo can run again.
   */
  private void stopExo() {
    if (player != null) {
      player.release();
      player = null;
    }

    if (myLooper != null) {
      // quitSafely still delivers messages already due, then stops the loop.
      myLooper.quitSafely();
      myLooper = null;
    }
  }

  private void pauseExo() {
    Log.i(LOG_TAG, "pauseExo(): Enter");
    if (player != null && player.getMtkPlayerControl() != null) {
      player.getMtkPlayerControl().pause();
      Log.d(LOG_TAG, "DlnaPlayer_Pause PASS!!");
    }
    Log.i(LOG_TAG, "pauseExo(): Leave");
  }

  private int getVideoWidthExo() {
    return videoWidth;
  }

  private int getVideoHeightExo() {
    return videoHeight;
  }

  private boolean isPlayingExo() {
    boolean ret = false;
    if (player != null) {
      ret = player.getMtkPlayerControl().isPlaying();
    } else {
      ret = false;
    }

    return ret;
  }

  private void seekToExo(int msec) {
    Log.d(LOG_TAG, "seekToExo called : msec=" + msec);
    long currentSystemTime = System.currentTimeMillis();
    if (player != null) {

      // Repeating the same target within 100 ms answers at once with seek complete and skips the
      // seek. The time and target are recorded on every call, so a chain of repeats keeps being
      // short-circuited. Example: seek 5000 at t=0, again at t=60 (60 ms gap) and at t=150 (90 ms
      // gap); only the first call seeks.
      if ((currentSystemTime - lastSeekSystemTime) < 100 && lastSeekTime == msec) {
        if (eventHandler != null) {
          eventHandler.sendEmptyMessage(MTK_MEDIA_SEEK_COMPLETE);
          Log.d(LOG_TAG, "DlnaPlayer_Seek PASS MTK_MEDIA_EXO_ON_SEEK_COMPLETE!!");
        } else {
          Log.e(LOG_TAG, "eventHandler is null");
        }
      } else {
        isSeeking = true;
        player.getMtkPlayerControl().seekTo(msec);
        Log.d(LOG_TAG, "DlnaPlayer_Seek PASS seekTo(msec)!!");
      }
    } else {
      Log.e(LOG_TAG, "player is null");
    }

    lastSeekSystemTime = currentSystemTime;
    lastSeekTime = msec;
  }

  private int getCurrentPositionExo() {
    Log.d(LOG_TAG, "getCurrentPositionExo called");
    // -1 when there is no player control.
    int ret = -1;

    if (player != null && player.getMtkPlayerControl() != null) {
      ret = player.getMtkPlayerControl().getCurrentPosition();
      Log.d(LOG_TAG, "getCurrentPositionExo ret:" + ret);
        // Logs a marker only for positions strictly between 3000 and 5000 ms.
        if (ret > 3000 && ret < 5000)
            Log.d(LOG_TAG, "DlnaPlayer_Play_To_5S PASS!!");
    }
    return ret;
  }

  private int getDurationExo() {
    Log.d(LOG_TAG, "getDurationExo called");
    int ret = 0;
    if (player != null && player.getMtkPlayerControl() != null) {
      ret = player.getMtkPlayerControl().getDuration();
    }

    // For web-server sources, a known stream duration in seconds overrides the player's value.
    // Example: mStreamDuration 120 gives 120000 ms.
    if (mDataSourceType == DATA_SOURCE_TYPE_WEBSERVER
            && mStreamDuration > 0 && mStreamDuration * 1000 != ret) {
      ret = (int) mStreamDuration * 1000;
      Log.d(LOG_TAG, "Server duration" + ret);
    }

    return ret;
  }

  /**
   * Unlike resetExo, the looper is left running. Neither method clears mOnErrorListener, surface
   * or eventHandler.
   */
  private void releaseExo() {
    Log.d(LOG_TAG, "releaseExo() called");
    if (player != null) {
      player.release();
      player = null;
    }

    httpDataSourceCallBack = null;
    mOnPreparedListener = null;
    mOnVideoSizeChangedListener = null;
    mOnBufferingUpdateListener = null;
    mOnSeekCompleteListener = null;
    mOnCompletionListener = null;
    mOnInfoListener = null;
    pcmMediaInfo = null;
    dataSource = null;
    prepared = false;
  }

  private void resetExo() {
    Log.d(LOG_TAG, "resetExo() called");
    if (player != null) {
      player.release();
      player = null;
    }

    if (myLooper != null) {
      myLooper.quitSafely();
      myLooper = null;
    }

    httpDataSourceCallBack = null;
    mOnPreparedListener = null;
    mOnVideoSizeChangedListener = null;
    mOnBufferingUpdateListener = null;
    mOnSeekCompleteListener = null;
    mOnCompletionListener = null;
    mOnInfoListener = null;
    pcmMediaInfo = null;
    dataSource = null;
    prepared = false;
  }

  /**
   * Tracks are flattened in the order video, audio, text, which is the index space selectTrackExo
   * and deselectTrackExo use. Returns null when there is no player or on any exception, and an
   * empty array when there are no tracks.
   */
  private MediaFormat[] getMediaFormatsExo() {
    Log.d(LOG_TAG, "getTrackInfoExo called");
    List<MediaFormat> mediaFormats = new ArrayList<MediaFormat>();
    MediaFormat[] result = null;

    try {
      if (player != null && player.getMtkPlayerControl() != null) {
        int count = 0;

        count = player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_VIDEO);
        for (int i = 0; i < count; i++) {
          mediaFormats.add(player.getMtkPlayerControl().getTrackFormat(DemoPlayer.TYPE_VIDEO, i));
        }

        count = player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_AUDIO);
        for (int i = 0; i < count; i++) {
          mediaFormats.add(player.getMtkPlayerControl().getTrackFormat(DemoPlayer.TYPE_AUDIO, i));
        }

        count = player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_TEXT);
        for (int i = 0; i < count; i++) {
          mediaFormats.add(player.getMtkPlayerControl().getTrackFormat(DemoPlayer.TYPE_TEXT, i));
        }
        result = new MediaFormat[mediaFormats.size()];
        mediaFormats.toArray(result);
      }
    } catch (Exception e) {
      Log.d(LOG_TAG, e.toString());
      result = null;
    }
    return result;
  }

  private void selectTrackExo(int trackIndex) {
    Log.d(LOG_TAG, "selectTrackExo called. index=" + trackIndex);

    if (player != null && player.getMtkPlayerControl() != null) {
      int videoTrackCount = player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_VIDEO);
      int audioTrackCount = player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_AUDIO);

      // Maps a flat index to a type and a local index. Example with 1 video and 2 audio tracks: 0
      // is video 0, 1 and 2 are audio 0 and 1, and 3 is text 0.
      if (trackIndex < videoTrackCount) {
        player.getMtkPlayerControl().setSelectedTrack(DemoPlayer.TYPE_VIDEO, trackIndex);
      } else if (trackIndex >= videoTrackCount && trackIndex < videoTrackCount + audioTrackCount) {
        player.getMtkPlayerControl().setSelectedTrack(DemoPlayer.TYPE_AUDIO,
            trackIndex - videoTrackCount);
      } else if (trackIndex >= videoTrackCount + audioTrackCount) {
        player.getMtkPlayerControl().setSelectedTrack(DemoPlayer.TYPE_TEXT,
            trackIndex - (videoTrackCount + audioTrackCount));
      }
    }
  }

  private void deselectTrackExo(int trackIndex) throws IllegalStateException {
    Log.d(LOG_TAG, "deselectTrackExo called. index=" + trackIndex);

    if (player != null && player.getMtkPlayerControl() != null) {
      int videoTrackCount = player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_VIDEO);
      int audioTrackCount = player.getMtkPlayerControl().getTrackCount(DemoPlayer.TYPE_AUDIO);

      // -1 deselects the whole type. Only the range the index falls in matters, not its position
      // within it.
      if (trackIndex < videoTrackCount) {
        player.getMtkPlayerControl().setSelectedTrack(DemoPlayer.TYPE_VIDEO, -1);
      } else if (trackIndex >= videoTrackCount && trackIndex < videoTrackCount + audioTrackCount) {
        player.getMtkPlayerControl().setSelectedTrack(DemoPlayer.TYPE_AUDIO, -1);
      } else if (trackIndex >= videoTrackCount + audioTrackCount) {
        player.getMtkPlayerControl().setSelectedTrack(DemoPlayer.TYPE_TEXT, -1);
      }
    }
  }

  /**
   * Returns the media type without parameters, e.g. "video/mp4; charset=x" gives "video/mp4".
   * Returns null on an IO failure or an empty content type.
   */
  private String getMimeHeader(Uri uri, Map<String, String> header) {
    HttpURLConnection httpURLConnection = null;
    String mime = null;
    try {
      URL url = new URL(uri.toString());
      httpURLConnection = (HttpURLConnection) url.openConnection();
      // The connect and read timeouts of 3 s each bound how long this call can block.
      httpURLConnection.setConnectTimeout(3000);
      httpURLConnection.setReadTimeout(3000);
      httpURLConnection.connect();
      String contentType = httpURLConnection.getContentType();
      if (!TextUtils.isEmpty(contentType)) {
        mime = contentType.split(";")[0].trim();
      }
    } catch (IOException e) {
      Log.d("MyTest", e.toString());
    } finally {
      // Disconnects on every path, including after an exception.
      if (httpURLConnection != null) {
        httpURLConnection.disconnect();
        httpURLConnection = null;
      }
    }
    return mime;
  }
}
