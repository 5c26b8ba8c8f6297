/*
 * Stand-in for the customised ExoPlayer 1.x library's Predicate, which no registry serves.
 */
package com.google.android.exoplayer.util;

/**
 * A test of a value.
 */
public interface Predicate<T> {

    boolean evaluate(T input);
}
