package com.oppo.mobad.biz.ui.widget.callback;

import android.view.View;

import com.oppo.mobad.biz.ui.data.AdItemData;

/**
 * The one callback of every creative view (splash, banner, interstitial); the ads implement it.
 * Click and close pass the view, its recorded touch points (down x, y, up x, y) and the item.
 */
public interface AdParams {

    void onAdShow(View view, AdItemData adItemData);

    /**
     * touchPoints may be null, because NativeTempletAdView passes none.
     */
    void onAdClick(View view, int[] touchPoints, AdItemData adItemData);

    void onAdClose(View view, int[] touchPoints, AdItemData adItemData);

    void onAdComplete(AdItemData adItemData);

    void onAdError(String errMsg);
}
