package com.oppo.mobad.biz.ui.interstitial;

import android.view.View;

import com.oppo.mobad.biz.ui.data.AdItemData;

/**
 * Hands the clicked view, the recorded touch points and the item to the creative's callback.
 */
final class AdClickListener implements View.OnClickListener {
    final BaseCreativeView creativeView;
    final AdItemData adItemData;

    AdClickListener(BaseCreativeView baseCreativeView, AdItemData adItemData) {
        this.creativeView = baseCreativeView;
        this.adItemData = adItemData;
    }

    @Override
    public final void onClick(View view) {
        // Without a callback the click is dropped. touchPoints is the creative's live array, so it
        // holds the latest gesture.
        if (creativeView.adInfo != null) {
            creativeView.adInfo.onAdClick(view, creativeView.touchPoints, adItemData);
        }
    }
}
