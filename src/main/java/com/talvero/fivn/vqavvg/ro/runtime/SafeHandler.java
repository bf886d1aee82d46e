/*
 * A Handler that dispatches each message inside a try block, so any Throwable raised while
 * handling a message goes to ErrorLogger.logError instead of escaping.
 */
package com.talvero.fivn.vqavvg.ro.runtime;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class SafeHandler extends Handler {

	public SafeHandler() {

	}

	public SafeHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void dispatchMessage(Message msg) {
		try {
			super.dispatchMessage(msg);
		} catch (Throwable t) {
			ErrorLogger.logError(t);
		}
	}
}
