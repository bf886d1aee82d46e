/*
 * Ticks the base countdown once a second on the creative's handler. Each tick shows the count in
 * skipTextView, and onAdComplete is called when the count reaches zero.
 */
package com.oppo.mobad.biz.ui.splash;

import com.oppo.cmn.core.log.LogTool;

/**
 * 倒计时的任务
 * 
 */
final class CountdownRunnable implements Runnable {

	final BaseSplashCreative creative;

	CountdownRunnable(BaseSplashCreative baseSplashCreative) {
		creative = baseSplashCreative;
	}

	@Override
	public final void run() {
		// Once finished is true, the chain ends with no reschedule and no completion.
		if (!creative.finished) {
			if (creative.countdown > 0) {
				LogTool.debug("BaseSplashCreative", "mCountdown=" + creative.countdown);
				if (creative.adItem.isSkippable()) {
					creative.skipTextView.setText(String.format(creative.skipFormat,
							creative.countdown));
				} else {
					creative.skipTextView.setText(String.format(creative.countdownFormat,
							creative.countdown));
				}
				// For example, from 3 the button shows 3, 2 and 1 a second apart. The fourth run
				// sees 0 and completes the ad.
				creative.countdown--;
				creative.handler.postDelayed(this, 1000);
			} else {
				creative.listener.onAdComplete(creative.adItem);
			}
		}
	}
}
