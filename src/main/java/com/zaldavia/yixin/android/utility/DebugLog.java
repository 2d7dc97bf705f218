/*
 * Thin wrappers over android.util.Log that turn any message object into text with String.valueOf,
 * so a null message logs as 'null'. Error output is always written. Debug, info, verbose and warn
 * output, warnWithThrowable included, is written only when AppContext.debuggable was true at class
 * load.
 */
package com.zaldavia.yixin.android.utility;

import android.util.Log;

import com.zaldavia.yixin.android.system.AppContext;

public final class DebugLog {

    /**
     * Four static final flags copy the same value once, so logging cannot be switched on or off at
     * run time.
     */
    private static final boolean verboseEnabled = AppContext.debuggable;
    private static final boolean debugEnabled = AppContext.debuggable;
    private static final boolean infoEnabled = AppContext.debuggable;
    private static final boolean warnEnabled = AppContext.debuggable;

    public static void error(String tag, Object longmsg) {
        Log.e(tag, String.valueOf(longmsg));
    }

    public static void debug(String tag, Object longmsg) {
        if (debugEnabled) {
            Log.d(tag, String.valueOf(longmsg));
        }
    }

    public static void info(String tag, Object longmsg) {
        if (infoEnabled) {
            Log.i(tag, String.valueOf(longmsg));
        }
    }

    public static void verbose(String tag, Object longmsg) {
        if (verboseEnabled) {
            Log.v(tag, String.valueOf(longmsg));
        }
    }

    public static void warn(String tag, Object longmsg) {
        if (warnEnabled) {
            Log.w(tag, String.valueOf(longmsg));
        }
    }

    public static void errorWithThrowable(String tag, Object longmsg, Throwable throwable) {
        Log.e(tag, String.valueOf(longmsg), throwable);
    }

    public static void warnWithThrowable(String tag, Object longmsg, Throwable throwable) {
        if (warnEnabled) {
            Log.w(tag, String.valueOf(longmsg), throwable);
        }
    }
}
