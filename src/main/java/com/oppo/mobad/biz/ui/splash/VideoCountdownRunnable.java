/*
 * Ticks the video countdown once a second, showing the count in skipTextView in the skip or
 * countdown format.
 */
package com.oppo.mobad.biz.ui.splash;

import com.oppo.cmn.core.log.LogTool;

final class VideoCountdownRunnable implements Runnable {

	final BaseVideoSplashCreative creative;

	VideoCountdownRunnable(BaseVideoSplashCreative baseVideoSplashCreative) {
		creative = baseVideoSplashCreative;
	}

	@Override
	public final void run() {
		// Reaching zero just ends the chain. For example, from 5 it shows 5 down to 1, and the
		// sixth run does nothing.
		if (!creative.finished && creative.countdown > 0) {
			LogTool.debug("BaseVideoSplashCreative", "mCountdown=" + creative.countdown);
			if (creative.videoAdItem.isSkippable()) {
				creative.skipTextView.setText(String.format(
						creative.skipFormat, creative.countdown));
			} else {
				creative.skipTextView.setText(String.format(
						creative.countdownFormat, creative.countdown));
			}
			creative.countdown--;
			creative.handler.postDelayed(this, 1000L);
		}
	}
}
