/*
 * A broadcast receiver whose final onReceive delegates to the abstract handleReceive and passes
 * any Throwable it throws to ErrorLogger.logError instead of propagating it.
 */
package com.talvero.fivn.vqavvg.ro.runtime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class SafeReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			handleReceive(context, intent);
		} catch (Throwable t) {
			ErrorLogger.logError(t);
		}
	}

	protected abstract void handleReceive(Context context, Intent intent);
}
