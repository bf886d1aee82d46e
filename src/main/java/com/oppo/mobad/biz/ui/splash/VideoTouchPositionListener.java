/*
 * Records the volume button's press in touchPoints slots 0 and 1 and its release in slots 2 and 3,
 * as whole pixels relative to the button.
 */
package com.oppo.mobad.biz.ui.splash;

import android.view.MotionEvent;
import android.view.View;

final class VideoTouchPositionListener implements View.OnTouchListener {
	final BaseVideoSplashCreative creative;

	VideoTouchPositionListener(BaseVideoSplashCreative baseVideoSplashCreative) {
		creative = baseVideoSplashCreative;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if ((event.getAction() == MotionEvent.ACTION_DOWN)
				|| (MotionEvent.ACTION_UP == event.getAction())) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				creative.touchPoints[0] = ((int) event.getX());
				creative.touchPoints[1] = ((int) event.getY());
				break;
			case MotionEvent.ACTION_UP:
				creative.touchPoints[2] = ((int) event.getX());
				creative.touchPoints[3] = (int) event.getY();
				break;
			}
		}
		// Returning false lets VolumeSwitchClickListener still toggle the volume.
		return false;
	}
}
