/*
 * Built per close control along with its item. On a tap it reads the creative's adInfo and
 * touchPoints at that moment and reports onAdClose. The tap is dropped when adInfo is null.
 */
package com.oppo.mobad.biz.ui.interstitial;

import android.view.View;

import com.oppo.mobad.biz.ui.data.AdItemData;

/**
 * Reports a tap on a close control to the creative's callback as onAdClose.
 */
final class CloseClickListener implements View.OnClickListener {
    final BaseCreativeView creativeView;
    final AdItemData adItemData;

    CloseClickListener(BaseCreativeView baseCreativeView, AdItemData adItemData) {
        this.creativeView = baseCreativeView;
        this.adItemData = adItemData;
    }

    @Override
    public final void onClick(View view) {
        if (creativeView.adInfo != null) {
            creativeView.adInfo.onAdClose(view, creativeView.touchPoints, adItemData);
        }
    }
}
