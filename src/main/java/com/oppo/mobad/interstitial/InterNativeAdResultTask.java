/*
 * Delivers a fetch result to an InterNativeAdImpl. A success code with data is turned into views
 * unless the data has passed its expiry time, and any other result becomes a failure. afterResult
 * runs in every case.
 */
package com.oppo.mobad.interstitial;

import com.oppo.cmn.core.log.LogTool;
import com.oppo.mobad.api.params.NativeAdError;
import com.oppo.mobad.biz.ui.data.AdData;
import com.oppo.mobad.common.AdConstants;

/**
 * 原生广告拉取结果回调任务
 */
final class InterNativeAdResultTask implements Runnable {

    private final InterNativeAdImpl owner;
    private final int code;
    private final AdData adData;
    private final String msg;

    InterNativeAdResultTask(InterNativeAdImpl nativeAd, int code, AdData adData, String msg) {
        this.owner = nativeAd;
        this.code = code;
        this.adData = adData;
        this.msg = msg;
    }

    @Override
    public final void run() {
        if (AdConstants.errorCode10000 == code && adData != null) {
            long curTime = System.currentTimeMillis();
            // Expiry is checked against wall-clock milliseconds: if getExpireTime() is 5000 and
            // the current time is 5001, the ad is reported with errorCode10003 instead of being
            // shown.
            if (curTime > adData.getExpireTime()) {
                LogTool.error("InterNativeAd", AdConstants.msgAdExpireTime);
                owner.notifyAdFailed(new NativeAdError(AdConstants.errorCode10003, AdConstants.msgAdExpireTime));
            } else {
                owner.notifyAdReady(adData, InterNativeAdImpl.buildViews(owner, adData));
            }
        } else {
            LogTool.warn("InterNativeAd", "code=" + code + ",msg=" + (msg != null ? msg : ""));
            owner.notifyAdFailed(new NativeAdError(code, msg));
        }
        // Runs after either notify call, so the owner receives the raw code and data on failure as
        // well as on success.
        owner.afterResult(code, adData);
    }

}
