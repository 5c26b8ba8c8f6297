/*
 * Stand-in for the customised ExoPlayer 1.x library's TransferListener, which no registry serves.
 */
package com.google.android.exoplayer.upstream;

/**
 * Told of the data that a DataSource transfers.
 */
public interface TransferListener {

    void onTransferStart();

    void onBytesTransferred(int bytes);

    void onTransferEnd();
}
