package com.oppo.mobad.interstitial;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import com.oppo.mobad.api.listener.INativeTempletAdListener;
import com.oppo.mobad.api.params.INativeTempletAdView;
import com.oppo.mobad.api.params.NativeAdError;
import com.oppo.mobad.api.params.NativeAdSize;
import com.oppo.mobad.biz.ui.data.AdData;
import com.oppo.mobad.biz.ui.data.AdItemData;
import com.oppo.mobad.biz.ui.widget.callback.AdParams;

import java.util.List;

/**
 * The native layer of the ads: the listener the views and failures go to. The ad is the callback
 * of its views (NativeTempletAdView): their show and click are reported, and a click does the
 * item's action.
 */
abstract class AbstractNativeAd extends InterBaseAd implements AdParams {

    /**
     * It is called without a null check for both ready views and failures, so it must be non-null.
     */
    final INativeTempletAdListener adListener;

    /**
     * The size is not read.
     */
    AbstractNativeAd(int bizType, Context context, String posId, NativeAdSize adSize, INativeTempletAdListener listener) {
        super(bizType, context, posId);
        adListener = listener;
    }

    void notifyAdReady(AdData adData, List<INativeTempletAdView> views) {
        // The data is saved before the listener runs, so anything the listener triggers sees the
        // new adData.
        saveAdData(adData);
        adListener.onAdReady(views);
    }

    void notifyAdFailed(NativeAdError error) {
        adListener.onAdFailed(error);
    }

    /**
     * Every fetch result, success or failure, is recorded as an ad request event.
     */
    void afterResult(int code, AdData adData) {
        // The request event is recorded even for a failure with null data.
        reportResult(code, adData);
    }

    @Override
    public void onAdShow(View view, AdItemData adItemData) {
        // A destroyed ad reports nothing.
        if (!destroyed) {
            // elapsedRealtime is monotonic, so a wall-clock change does not shift the time.
            exposeTime = SystemClock.elapsedRealtime();
            // shouldReportExpose is checked before onAdExposed adds the item, so the first show is
            // the one marked valid.
            reportExpose(adItemData, shouldReportExpose(adItemData), null);
            onAdExposed(adItemData);
        }
    }

    @Override
    public void onAdClick(View view, int[] clickPosition, AdItemData adItemData) {
        if (!destroyed) {
            clickTime = SystemClock.elapsedRealtime();
            // reportClick must come before handleClickAction, which reads the flag and params it
            // stores.
            reportClick(adItemData, shouldReportClick(adItemData), clickPosition, null);
            handleClickAction(adItemData, clickPosition);
        }
    }

    /**
     * The native views have no close button, video or countdown, so these never come.
     */
    @Override
    public void onAdClose(View view, int[] clickPosition, AdItemData adItemData) {
    }

    @Override
    public void onAdComplete(AdItemData adItemData) {
    }

    @Override
    public void onAdError(String errMsg) {
    }
}
