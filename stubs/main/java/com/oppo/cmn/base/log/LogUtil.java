package com.oppo.cmn.base.log;

import android.util.Log;

/**
 * Stand-in for the common library's log facade LogUtil: writes through android.util.Log.
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }
}
