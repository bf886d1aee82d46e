/*
 * Records where a close control is pressed and released into the creative view's touchPoints
 * array. Slots 0 and 1 hold the view-local x and y of the press, and slots 2 and 3 hold those of
 * the release, truncated to int.
 */
package com.oppo.mobad.biz.ui.interstitial;

import android.view.MotionEvent;
import android.view.View;

final class ClosePositionTouchListener implements View.OnTouchListener {
    final BaseCreativeView creativeView;

    ClosePositionTouchListener(BaseCreativeView baseCreativeView) {
        this.creativeView = baseCreativeView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                creativeView.touchPoints[0] = (int) event.getX();
                creativeView.touchPoints[1] = (int) event.getY();
                break;

            case MotionEvent.ACTION_UP:
                creativeView.touchPoints[2] = (int) event.getX();
                creativeView.touchPoints[3] = (int) event.getY();
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the close control's click listener still
        // fires after the coordinates are stored.
        return false;
    }
}
