/*
 * Stand-in for the customised ExoPlayer 1.x library's BandwidthMeter, which no registry serves.
 */
package com.google.android.exoplayer.upstream;

/**
 * Estimates the bandwidth from the transfers it is told of.
 */
public interface BandwidthMeter extends TransferListener {
}
