/*
 * Stand-in for the customised ExoPlayer 1.x library's Util, which no registry serves.
 */
package com.google.android.exoplayer.util;

import android.content.Context;
import android.os.Build;

/**
 * Miscellaneous helpers.
 */
public final class Util {

    private Util() {
    }

    /**
     * A user agent naming the application, the platform's release and the library.
     */
    public static String getUserAgent(Context context, String applicationName) {
        return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib";
    }
}
