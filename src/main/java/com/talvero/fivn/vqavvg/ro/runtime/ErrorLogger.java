/*
 * Logs throwables with stack traces at error level, prefixed by a code defaulting to 0.
 */
package com.talvero.fivn.vqavvg.ro.runtime;

import android.util.Log;

public class ErrorLogger {

	private static final String TAG = "ErrorLogger";

	public static void logError(Throwable t) {
		logError(t, 0);
	}

	public static void logError(Throwable t, int code) {
		Log.e(TAG, "error " + code + ": " + t, t);
	}
}
