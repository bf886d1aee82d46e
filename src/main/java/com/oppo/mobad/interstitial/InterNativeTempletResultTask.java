/*
 * Runs on the main thread with a template-ad fetch result. On a success code with data, it asks
 * the owner to build views and reports them as ready, or reports errorCode10005 when no view could
 * be built. Any other code is passed on as a failure, and afterResult is always called last.
 */
package com.oppo.mobad.interstitial;

import com.oppo.cmn.core.log.LogTool;
import com.oppo.mobad.api.params.INativeTempletAdView;
import com.oppo.mobad.api.params.NativeAdError;
import com.oppo.mobad.biz.ui.data.AdData;
import com.oppo.mobad.common.AdConstants;

import java.util.List;

/**
 * 返回模板广告请求结果任务
 */
final class InterNativeTempletResultTask implements Runnable {

    private final InterNativeTempletAdImpl owner;
    private final int code;
    private final AdData adData;
    private final String msg;

    InterNativeTempletResultTask(InterNativeTempletAdImpl nativeAd, int code, AdData adData, String msg) {
        this.owner = nativeAd;
        this.code = code;
        this.adData = adData;
        this.msg = msg;
    }

    @Override
    public final void run() {
        if (AdConstants.errorCode10000 == code && adData != null) {
            List<INativeTempletAdView> views = owner.buildViews(adData);
            // A successful fetch with no items, or with items that all fail to build, still ends
            // as a failure.
            if (views != null && views.size() > 0) {
                owner.notifyAdReady(adData, views);
            } else {
                owner.notifyAdFailed(new NativeAdError(AdConstants.errorCode10005, AdConstants.msgNativeTempletListNull));
            }
        } else {
            LogTool.warn("InterNativeTempletAd", "code=" + code + ",msg=" + (msg != null ? msg : ""));
            owner.notifyAdFailed(new NativeAdError(code, msg));
        }
        owner.afterResult(code, adData);
    }

}
