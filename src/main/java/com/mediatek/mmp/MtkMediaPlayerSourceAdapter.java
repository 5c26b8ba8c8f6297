/*
 * Adapts an MtkMediaPlayer.DataSource to FrameworkDataSource.StreamDataSource by forwarding
 * seekability, size and new-stream requests to it, logging the first two.
 */
package com.mediatek.mmp;

import android.util.Log;

import com.google.android.exoplayer.upstream.FrameworkDataSource;

import java.io.InputStream;

class MtkMediaPlayerSourceAdapter implements FrameworkDataSource.StreamDataSource {
    final MtkMediaPlayer mediaPlayer;
    final MtkMediaPlayer.DataSource source;
    MtkMediaPlayerSourceAdapter(MtkMediaPlayer mediaPlayer, MtkMediaPlayer.DataSource source) {
        this.mediaPlayer = mediaPlayer;
        this.source = source;
    }

    @Override
    public boolean isSeekable() {
        // source.isSeekable() is called twice, once for the log and once for the return value.
        Log.d("MtkMediaPlayer_network", "isSeekable called. value=" + source.isSeekable());
        return source.isSeekable();
    }
    @Override
    public long getSize() {
        // getSourceSize() is likewise queried separately for the log and for the result.
        Log.d("MtkMediaPlayer_network", "getSize called. value=" + source.getSourceSize());
        return source.getSourceSize();
    }
    @Override
    public InputStream newInputStream(){
        return source.newInputStream();
    }
}
