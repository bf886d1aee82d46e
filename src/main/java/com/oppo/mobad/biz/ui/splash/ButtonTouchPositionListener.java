/*
 * Records where a press on a skip button starts and ends in the creative's touchPoints. Slots 0
 * and 1 take the down x and y, and slots 2 and 3 the up x and y, as whole pixels relative to the
 * button.
 */
package com.oppo.mobad.biz.ui.splash;

import android.view.MotionEvent;
import android.view.View;

final class ButtonTouchPositionListener implements View.OnTouchListener {
	final BaseSplashCreative creative;

	ButtonTouchPositionListener(BaseSplashCreative creative) {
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
		// Returning false lets SkipClickListener still receive the tap.
		return false;
	}
}
