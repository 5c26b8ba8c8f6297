package com.mediatek;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.util.Log;
import android.view.Surface;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.chunk.Format;
import com.google.android.exoplayer.demo.DemoUtil;
import com.google.android.exoplayer.demo.player.DefaultRendererBuilder;
import com.google.android.exoplayer.demo.player.DemoPlayer;
import com.google.android.exoplayer.drm.UnsupportedDrmException;
import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer.util.MtkPlayerControl;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MtkMediaPlayer extends MediaPlayer {
    private Uri contentUri;
    private Surface surface;

    private String output = "OUTPUT_VIDEO_MAIN";

    private int videoWidth = 1;
    private int videoHeight = 1;
    private double bitRate = 0;

    private TimeRange timeRange;

    private OnPreparedListener onPreparedlistener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnCompletionListener onCompletionListener;
    private OnInfoListener onInfoListener;
    private OnErrorListener onErrorListener;

    private List<Cue> cues;

    // <-For Exo->
    private DemoPlayer player;
    private DefaultHttpDataSource.Callback httpDataSourceCallBack;
    private Handler eventHandler;
    private boolean prepared = false;
    private boolean isSeeking = false;
    private boolean hasExternalSubtitle;
    private boolean buffering = false;
    private Looper myLooper;
    private List<Track> mTracks;

    private WebInterface mWebInterface;

    public class Track {
        private MtkTrackInfo mTrackInfo;
        private int mTrackIndex;
        private String mTrackId;
        private int mTrackKind;
        private boolean mIsSelected;

        public MtkTrackInfo getTrackInfo() {
            return mTrackInfo;
        }

        public int getIndex() {
            return mTrackIndex;
        }

        public String getId() {
            return mTrackId;
        }

        public int getKind() {
            return mTrackKind;
        }

        public boolean isSelected() {
            return mIsSelected;
        }

        Track() {
            mTrackInfo = null;
            mTrackIndex = 0;
            mTrackId = null;
            mTrackKind = 0;
            mIsSelected = false;
        }

        public Track(MtkTrackInfo track, Parcel in) {
            mTrackInfo = track;
            mTrackIndex = in.readInt();
            mTrackId = in.readString();
            mTrackKind = in.readInt();
            mIsSelected = in.readInt() > 0;
        }
    }

    public class TextTrack extends Track {
        public CuesListener mLitener = null;
        private boolean mIsMultiplexed = true;

        public boolean isMultiplexed() {
            return mIsMultiplexed;
        }

        public void setCueListener(CuesListener l) {
            mLitener = l;
        }

        TextTrack(MtkTrackInfo track, Parcel in) {
            super(track, in);
        }


    }

    public static class TimeRange {
        public double start;
        public double end;
    }

    public interface CuesListener {
        public void onNewCues(TextTrack track, List<TextTrackCue> cues);
    }

    public interface TextTrackCue {
        String getId();

        double getStartTime();

        double getEndTime();
    }

    public interface WebInterface {
        public void setCookie(String url, String value);

        public String getCookie(String url);

        public String getUserAgent();
    }

    private void setWebInterfaceExo(WebInterface i) {
        if (i != null) {
            mWebInterface = i;
            httpDataSourceCallBack = new DefaultHttpDataSource.Callback() {
                @Override
                public void setCookie(String url, String[] value) {
                    mWebInterface.setCookie(url, value[0]);
                }

                @Override
                public String getCookie(String url) {
                    return mWebInterface.getCookie(url);
                }

                @Override
                public String getSSLPassword() {
                    return "<SSL_KEYSTORE_PASSWORD>";
                }

                @Override
                public String getSSLKeyStorePath() {
                    return "/system/etc/security/client.cer";
                }

                @Override
                public String getSSLKeyPath() {
                    return "/system/etc/security/client.bks";
                }

            };
        }
    }

    /**
     * Builds one flat list in the order video, audio, text, numbering tracks across all three
     * groups. With 2 video, 3 audio and 1 text track, the indices are 0-1, 2-4 and 5. Returns an
     * empty list when there is no player or control, and leaves mTracks as it was.
     */
    private List<Track> getTracksExo() {
        Log.d("MtkMediaPlayer", "getTracksExo called.");
        List<Track> tracks = new ArrayList<Track>();
        int newIndex = 0;
        int count = 0;
        com.google.android.exoplayer.MediaFormat trackInfo = null;
        try {
            if (player != null && player.getMtkPlayerControl() != null) {
                // video first
                count = player.getMtkPlayerControl().getTrackCount(0);
                for (int i = 0; i < count; ++i) {
                    trackInfo = player.getMtkPlayerControl().getTrackFormat(0, i);
                    // The selected test compares the position within this group, not the flat
                    // index.
                    int selected = i == player.getMtkPlayerControl().getSelectedTrack(0) ? 1 : 0;
                    Track track = buildTrackExo(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO, trackInfo, newIndex, "video", 4, selected);
                    tracks.add(track);
                    newIndex++;
                }

                // audio second
                count = player.getMtkPlayerControl().getTrackCount(1);
                for (int i = 0; i < count; ++i) {
                    trackInfo = player.getMtkPlayerControl().getTrackFormat(1, i);
                    int selected = i == player.getMtkPlayerControl().getSelectedTrack(1) ? 1 : 0;
                    Track track = buildTrackExo(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO, trackInfo, newIndex, "audio", 4, selected);
                    tracks.add(track);
                    newIndex++;
                }

                // at last, text
                count = player.getMtkPlayerControl().getTrackCount(2);
                for (int i = 0; i < count; ++i) {
                    trackInfo = player.getMtkPlayerControl().getTrackFormat(2, i);
                    int selected = i == player.getMtkPlayerControl().getSelectedTrack(2) ? 1 : 0;
                    Track track = buildTrackExo(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT, trackInfo, newIndex, "subtitle", 7, selected);
                    tracks.add(track);
                    newIndex++;
                }

                // mTracks is replaced only after all three groups were read, so a failure part way
                // never leaves a partial list in it.
                if (mTracks != null) {
                    mTracks.clear();
                    mTracks = null;
                }
                mTracks = tracks;
            }
        } catch (Exception e) {
            Log.e("MtkMediaPlayer", e.toString());
            // On any failure mTracks is dropped; the caller still gets whatever was collected
            // before the exception.
            if (mTracks != null) {
                mTracks.clear();
                mTracks = null;
            }
        }

        return tracks;
    }

    /**
     * Packs the fields into a Parcel in the exact order Track(MtkTrackInfo, Parcel) reads them:
     * index, id, kind, then selected as an int where any value above 0 means selected.
     */
    private Track buildTrackExo(int type, com.google.android.exoplayer.MediaFormat trackInfoExo, int newIndex, String id, int kind, int selected) {
        MtkTrackInfo trackInfo = new MtkTrackInfo(trackInfoExo);
        Parcel in = Parcel.obtain();
        in.writeInt(newIndex);
        in.writeString(id);
        in.writeInt(kind);
        in.writeInt(selected);
        // Rewind to the start, or the constructor would read past the written data.
        in.setDataPosition(0);
        Track track = null;
        // Both timed-text and subtitle types become a TextTrack; every other type becomes a plain
        // Track.
        if (type == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT || type == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_SUBTITLE) {
            track = new TextTrack(trackInfo, in);
            ((TextTrack) track).setCueListener(new CuesListener() {
                @Override
                public void onNewCues(TextTrack track, List<TextTrackCue> cues) {
                    Log.d("MtkMediaPlayer", "onNewCues called.");
                    if (track != null) {
                        Log.d("MtkMediaPlayer", "track index=" + track.getIndex());
                        if (cues != null && cues.size() > 0) {
                            for (TextTrackCue c : cues) {
                                Eia608Cue eia680Cue = (Eia608Cue) c;
                                Log.d("MtkMediaPlayer", "onNewCues cue=" + eia680Cue.getText());
                            }
                        }
                    }
                }
            });
        } else {
            track = new Track(trackInfo, in);
        }
        return track;
    }

    /**
     * Returns the position within the audio group, not the flat index from getTracksExo; -1 when
     * no player or control exists.
     */
    private int getCurrentAudioIndexExo() {
        int ret = -1;
        if (player != null && player.getMtkPlayerControl() != null) {
            ret = player.getMtkPlayerControl().getSelectedTrack(1);
        }
        return ret;
    }

    /**
     * Returns the position within the text group; -1 when no player or control exists.
     */
    private int getCurrentSubtitleIndexExo() {
        int ret = -1;
        if (player != null && player.getMtkPlayerControl() != null) {
            ret = player.getMtkPlayerControl().getSelectedTrack(2);
        }
        return ret;
    }

    /**
     * Divides the last bandwidth estimate by 1024 * 1024, so an estimate of 2,097,152 gives 2.0.
     * Stays 0 until the first bandwidth sample arrives.
     */
    private double getDownloadRateExo() {
        return bitRate / (1024.0 * 1024.0);
    }

    /**
     * Returns a one-element array holding the same TimeRange object as the field, or null when
     * none is set.
     */
    private TimeRange[] getSeekableTimeRangeExo() {
        if (timeRange != null) {
            TimeRange[] timeRanges = new TimeRange[1];
            timeRanges[0] = this.timeRange;
            return timeRanges;
        } else {
            return null;
        }
    }

    private void startExo() {
        if (player != null && player.getMtkPlayerControl() != null) {
            player.getMtkPlayerControl().start();
        }
    }

    /**
     * Any earlier player is released first, so only one instance ever holds the decoders.
     */
    private void prepareExo() {
        if (player != null) {
            player.release();
            player = null;
        }
        DemoPlayer.RendererBuilder rendererBuilder = getRendererBuilder();
        // External subtitles are added only when the builder is a DefaultRendererBuilder and
        // hasExternalSubtitle is set.
        if (rendererBuilder instanceof DefaultRendererBuilder && hasExternalSubtitle) {
            String[] externalSubtitlePaths = DemoUtil.scanExternalSubtitle(contentUri);
            ((DefaultRendererBuilder) rendererBuilder).addExternalSubtitle(externalSubtitlePaths);
        }
        player = new DemoPlayer(rendererBuilder);
        // All listeners are attached before prepare() so that no early state or info callback is
        // lost.
        player.addListener(new DemoPlayer.Listener() {
            @Override
            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                    float pixelWidthAspectRatio) {
                videoWidth = width;
                videoHeight = height;
                if (eventHandler != null) {
                    eventHandler.sendEmptyMessage(6004);
                }
            }

            @Override
            public void onError(Exception e) {
                int what = 1;
                int codecErrorType = 0;
                String type = "error";
                // Order matters here: an ExoPlaybackException caused by IllegalArgumentException
                // must be caught before the general ExoPlaybackException branch.
                if (e instanceof UnsupportedDrmException) {
                    what = 263;
                } else if (e instanceof ExoPlaybackException && e.getCause() instanceof IllegalArgumentException) {
                    what = -5003;
                } else if (e instanceof ExoPlaybackException) {
                    codecErrorType = ((ExoPlaybackException) e).codecErrorType;
                    // A failure of type 1 is fatal only when group 0 has no tracks. Otherwise it
                    // is reported as info, because the other kind of media can still play.
                    if (codecErrorType == 1) {
                        if (player.getTrackCount(0) == 0) {
                            what = -5002;
                        } else {
                            what = -5001;
                            type = "info";
                        }
                    } else if (codecErrorType == 0) {
                        if (player.getTrackCount(1) == 0) {
                            what = -5002;
                        } else {
                            what = -5000;
                            type = "info";
                        }
                    } else if (e.getCause() instanceof IOException) {
                        what = -5002;
                    } else if (e.getCause() instanceof IllegalStateException) {
                        what = 4000;
                    } else if (player != null
                            && player.getMtkPlayerControl() != null
                            && player.getMtkPlayerControl().getTrackCount(0) == 0
                            && player.getMtkPlayerControl().getTrackCount(1) == 0) {
                        what = -5002;
                    }
                } else if (e instanceof IOException) {
                    what = -5002;
                }
                // An error is posted only when an error listener is set. The early return means a
                // reported error never reaches the retry below.
                if ("error".equals(type) && onErrorListener != null) {
                    Message msg = Message.obtain();
                    msg.what = 6007;
                    msg.arg1 = what;
                    msg.arg2 = 0;
                    eventHandler.sendMessage(msg);
                    return;
                }
                // The info path falls through to the retry; so does an error when no error
                // listener is set.
                if ("info".equals(type) && onInfoListener != null) {
                    Message msg = Message.obtain();
                    msg.what = 6002;
                    msg.arg1 = what;
                    msg.arg2 = 0;
                    eventHandler.sendMessage(msg);
                }
                // retry playback after a codec failure if a renderer is still usable
                if (codecErrorType == 1 || codecErrorType == 0) {
                    boolean[] renderersUnsupported = player.getRenderersUnsupported();
                    if (!renderersUnsupported[1] || !renderersUnsupported[0]) {
                        Log.i("MtkMediaPlayer", "Catch MediaCodec error, try to replay it!");
                        player.setOutputPath(output);
                        player.prepare();
                        if (player != null) {
                            player.setSurface(surface);
                            player.setPlayWhenReady(false);
                        }
                    }
                }
            }

            @Override
            public void onStateChanged(boolean playWhenReady, int playbackState) {
                switch (playbackState) {
                    // State 3 marks buffering only outside trick play. This flag is what allows
                    // the matching end message in state 4.
                    case 3:
                        if (eventHandler != null && !isTrickingExo()) {
                            buffering = true;
                            Message msg = Message.obtain();
                            msg.what = 6002;
                            msg.arg1 = 701;
                            msg.arg2 = 0;
                            eventHandler.sendMessage(msg);
                        }
                        break;
                    case 4:
                        // Nothing is posted before prepared is set in onInfo. Both the
                        // buffering-end and the seek-complete messages are sent at most once,
                        // because their flags are cleared here.
                        if (eventHandler != null && prepared) {
                            if (buffering) {
                                buffering = false;
                                Message msg = Message.obtain();
                                msg.what = 6002;
                                msg.arg1 = 702;
                                msg.arg2 = 0;
                                eventHandler.sendMessage(msg);
                            }
                            if (isSeeking) {
                                eventHandler.sendEmptyMessage(6006);
                                isSeeking = false;
                            }
                        }
                        break;
                    case 5:
                        if (eventHandler != null) {
                            // At the end, a stream with neither video nor audio tracks is reported
                            // as an error instead of the normal end message.
                            if (player != null
                                    && player.getMtkPlayerControl() != null
                                    && player.getMtkPlayerControl().getTrackCount(0) == 0
                                    && player.getMtkPlayerControl().getTrackCount(1) == 0) {
                                Message msg = Message.obtain();
                                msg.what = 6007;
                                msg.arg1 = -5002;
                                msg.arg2 = 0;
                                eventHandler.sendMessage(msg);
                                return;
                            }
                            Message msg = Message.obtain();
                            msg.what = 6003;
                            eventHandler.sendMessage(msg);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onInfo(int type) {
                switch (type) {
                    case 3: {
                        int videoTrackCount = 0;
                        int audioTrackCount = 0;
                        int textTrackCount = 0;
                        if (player != null && player.getMtkPlayerControl() != null) {
                            videoTrackCount = player.getMtkPlayerControl().getTrackCount(0);
                            audioTrackCount = player.getMtkPlayerControl().getTrackCount(1);
                            textTrackCount = player.getMtkPlayerControl().getTrackCount(2);
                        }
                        Log.d("MtkMediaPlayer", "videoTrackCount=" + videoTrackCount + ", audioTrackCount=" + audioTrackCount
                                + ", textTrackCount=" + textTrackCount);
                        // prepared must be set before the state-4 handling can post buffering or
                        // seek messages.
                        prepared = true;
                        eventHandler.sendEmptyMessage(6001);
                        // The audio-only and video-only hints are sent only when there are no text
                        // tracks, and only when exactly one of video and audio is present.
                        if (textTrackCount == 0) {
                            if (videoTrackCount == 0 && audioTrackCount != 0) {
                                Log.d("MtkMediaPlayer", "send audio only message");
                                Message msg = Message.obtain();
                                msg.what = 6002;
                                msg.arg1 = -5008;
                                msg.arg2 = 0;
                                eventHandler.sendMessage(msg);
                            } else if (audioTrackCount == 0 && videoTrackCount != 0) {
                                Log.d("MtkMediaPlayer", "send video only message");
                                Message msg = Message.obtain();
                                msg.what = 6002;
                                msg.arg1 = -5009;
                                msg.arg2 = 0;
                                eventHandler.sendMessage(msg);
                            }
                        }
                        // This message is sent only when seeking is impossible in both directions.
                        if (player != null
                                && player.getMtkPlayerControl() != null
                                && !player.getMtkPlayerControl().canSeekForward()
                                && !player.getMtkPlayerControl().canSeekBackward()) {
                            Message msg = Message.obtain();
                            msg.what = 6002;
                            msg.arg1 = 801;
                            msg.arg2 = 0;
                            eventHandler.sendMessage(msg);
                        }
                        // This message is posted after every prepare, whatever the track layout.
                        Message msg = Message.obtain();
                        msg.what = 6002;
                        msg.arg1 = 3;
                        msg.arg2 = 0;
                        eventHandler.sendMessage(msg);
                        break;
                    }
                    default:
                        break;
                }
            }
        });
        player.setInfoListener(new DemoPlayer.InfoListener() {
            @Override
            public void onVideoFormatEnabled(Format format, int trigger, long mediaTimeMs) {}

            @Override
            public void onLoadStarted(int sourceId, long length, int type, int trigger, Format format,
                    long mediaStartTimeMs, long mediaEndTimeMs) {}

            @Override
            public void onLoadCompleted(int sourceId, long bytesLoaded, int type, int trigger, Format format,
                    long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs) {}

            @Override
            public void onDroppedFrames(int count, long elapsed) {}

            @Override
            public void onDecoderInitialized(String decoderName, long elapsedRealtimeMs, long initializationDurationMs) {}

            @Override
            public void onBandwidthSample(int elapsedMs, long bytes, long bitrateEstimate) {
                // The only InfoListener callback that keeps state; it feeds getDownloadRateExo.
                bitRate = bitrateEstimate;
            }

            @Override
            public void onAvailableRangeChanged(int sourceId, com.google.android.exoplayer.TimeRange availableRange) {}

            @Override
            public void onAudioFormatEnabled(Format format, int trigger, long mediaTimeMs) {}
        });
        player.getMtkPlayerControl().setCaptionListener(new MtkPlayerControl.CaptionListener() {
            public void onCues(List<Cue> cues) {
                Log.d("MtkMediaPlayer", "onCues called");
                // Cues are dropped during trick play, and the stored cues keep the last value from
                // normal play.
                if (isTrickingExo()) {
                    Log.v("MtkMediaPlayer", "Tricking...don't show subtitles");
                    cues = null;
                    return;
                }
                MtkMediaPlayer.this.cues = cues;
                if (cues != null && cues.size() > 0) {
                    Log.d("MtkMediaPlayer", "cues != null; cues.size = " + cues.size());
                    for (Cue c : cues) {
                        Log.d("MtkMediaPlayer", "cue.text=" + c.text);
                    }
                }
                if (eventHandler != null) {
                    Message msg = Message.obtain();
                    msg.what = 6005;
                    // The message carries the same list object that is stored in the cues field.
                    msg.obj = cues;
                    eventHandler.sendMessage(msg);
                }
            }
        });
        player.getMtkPlayerControl().addListener(new MtkPlayerControl.Listener() {
            public void onTrickEnded(int speed, int direction) {
                if (player != null && player.getMtkPlayerControl() != null) {
                    Message msg = Message.obtain();
                    // Direction 0 posts an info message whose code depends on whether any video
                    // track exists. Any other direction posts the same message as the end of
                    // playback in state 5.
                    if (direction == 0) {
                        msg.what = 6002;
                        if (player.getMtkPlayerControl().getTrackCount(0) > 0) {
                            msg.arg1 = -5100;
                        } else {
                            msg.arg1 = -5006;
                        }
                        msg.arg2 = 0;
                    } else {
                        msg.what = 6003;
                    }
                    eventHandler.sendMessage(msg);
                }
            }

            public void onTrackStateChanged(int type, int track, boolean enable) {}

            public void onPrepared() {}

            public void onSeekReadyInTrick() {}
        });
        // The output path must be set before prepare(); the retry in onError repeats the same
        // order.
        player.setOutputPath(output);
        player.prepare();
        if (player != null) {
            player.setSurface(surface);
            // Playback does not begin on its own; startExo has to be called.
            player.setPlayWhenReady(false);
        }
    }

    private void stopExo() {
        if (player != null) {
            player.release();
            player = null;
        }
        if (myLooper != null) {
            // quitSafely still delivers messages that are already due and drops later ones, then
            // the Looper reference is cleared.
            myLooper.quitSafely();
            myLooper = null;
        }
    }

    private void pauseExo() {
        if (player != null && player.getMtkPlayerControl() != null) {
            player.getMtkPlayerControl().pause();
        }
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
            return player.getMtkPlayerControl().isPlaying();
        }
        return ret;
    }

    /**
     * isSeeking is set before the seek so that the next state-4 callback after prepare can report
     * completion exactly once.
     */
    private void seekToExo(int msec) {
        Log.d("MtkMediaPlayer", "seekToExo called : msec=" + msec);
        if (player != null) {
            isSeeking = true;
            player.getMtkPlayerControl().seekTo(msec);
        }
    }

    private int getCurrentPositionExo() {
        Log.d("MtkMediaPlayer", "getCurrentPositionExo called");
        // Returns -1 when there is no player or control. getDurationExo returns 0 in that case
        // instead.
        int ret = -1;
        if (player != null && player.getMtkPlayerControl() != null) {
            ret = player.getMtkPlayerControl().getCurrentPosition();
        }

        return ret;
    }

    private int getDurationExo() {
        Log.d("MtkMediaPlayer", "getDurationExo called");
        int ret = 0;
        if (player != null && player.getMtkPlayerControl() != null) {
            ret = player.getMtkPlayerControl().getDuration();
        }

        return ret;
    }

    /**
     * Listeners are cleared and prepared is reset before the underlying MediaPlayer is released.
     */
    private void releaseExo() {
        Log.d("MtkMediaPlayer", "releaseExo() called");
        if (player != null) {
            player.release();
            player = null;
        }

        httpDataSourceCallBack = null;
        onPreparedlistener = null;
        onVideoSizeChangedListener = null;
        onBufferingUpdateListener = null;
        onSeekCompleteListener = null;
        onCompletionListener = null;
        onInfoListener = null;

        this.prepared = false;
        super.release();
    }

    /**
     * Same teardown as releaseExo, but it also quits the Looper and ends with reset() instead of
     * release().
     */
    private void resetExo() {
        Log.d("MtkMediaPlayer", "resetExo() called");
        if (player != null) {
            player.release();
            player = null;
        }

        if (myLooper != null) {
            myLooper.quitSafely();
            myLooper = null;
        }

        httpDataSourceCallBack = null;
        onPreparedlistener = null;
        onVideoSizeChangedListener = null;
        onBufferingUpdateListener = null;
        onSeekCompleteListener = null;
        onCompletionListener = null;
        onInfoListener = null;

        this.prepared = false;
        super.reset();
    }


}
