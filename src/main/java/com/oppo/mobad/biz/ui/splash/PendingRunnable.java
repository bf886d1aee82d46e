package com.oppo.mobad.biz.ui.splash;

/**
 * Ends the splash as the countdown's last tick does, unless it has already finished. Nothing
 * posts it yet.
 */
final class PendingRunnable implements Runnable {
	final BaseSplashCreative creative;

	PendingRunnable(BaseSplashCreative creative) {
		this.creative = creative;
	}

	@Override
	public final void run() {
		// It does not set finished itself, so running it twice reports completion twice.
		if (!creative.finished && creative.listener != null) {
			creative.listener.onAdComplete(creative.adItem);
		}
	}
}
