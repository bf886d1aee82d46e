/*
 * Records press and release positions on an ad view into the creative view's touchPoints array,
 * using slots 0 and 1 for the press and slots 2 and 3 for the release.
 */
package com.oppo.mobad.biz.ui.interstitial;

import android.view.MotionEvent;
import android.view.View;

final class PositionTouchListener implements View.OnTouchListener {
    final BaseCreativeView creativeView;

    PositionTouchListener(BaseCreativeView baseCreativeView) {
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
        // Because both listeners write the same array, it holds only the most recent gesture from
        // either view; returning false lets the click handler run.
        return false;
    }
}
