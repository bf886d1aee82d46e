/*
 * Stores the down and up coordinates of a touch on an ad view in the creative's touchPoints slots
 * 0 to 3, truncated to whole pixels relative to that view.
 */
package com.oppo.mobad.biz.ui.splash;

import android.view.MotionEvent;
import android.view.View;

/**
 * 记录触屏的位置
 * 
 */
final class TouchPositionListener implements View.OnTouchListener {
	final BaseSplashCreative creative;

	TouchPositionListener(BaseSplashCreative creative) {
		this.creative = creative;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {

		if ((event.getAction() == MotionEvent.ACTION_DOWN)
				|| (event.getAction() == MotionEvent.ACTION_UP)) {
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
		// Returning false leaves the event to the view, so AdClickListener still gets the click.
		return false;
	}
}
