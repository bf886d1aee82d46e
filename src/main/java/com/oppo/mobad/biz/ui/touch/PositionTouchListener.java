/*
 * Saves the down and up positions of a touch in the TouchRecord it shares. touchCoords[0] and [1]
 * get the down x and y, and [2] and [3] the up x and y, cast to int so fractions are dropped;
 * touchCoords needs at least four slots.
 */
package com.oppo.mobad.biz.ui.touch;

import android.view.MotionEvent;
import android.view.View;

final class PositionTouchListener implements View.OnTouchListener {
    final TouchRecord touchRecord;

    PositionTouchListener(TouchRecord touchRecord) {
        this.touchRecord = touchRecord;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || MotionEvent.ACTION_UP == motionEvent.getAction()) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.touchRecord.touchCoords[0] = (int) motionEvent.getX();
                    this.touchRecord.touchCoords[1] = (int) motionEvent.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    this.touchRecord.touchCoords[2] = (int) motionEvent.getX();
                    this.touchRecord.touchCoords[3] = (int) motionEvent.getY();
                    break;
                default:
                    break;
            }
        }
        // Not consuming the event lets the view's own touch and click handling still receive it.
        return false;
    }
}
