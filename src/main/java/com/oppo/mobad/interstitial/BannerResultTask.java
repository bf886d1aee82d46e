/*
 * Handles one banner fetch result: fresh ad data is saved and shown, and a missing, expired or
 * failed result becomes a failure notice. Nothing at all happens once the ad is destroyed.
 */
package com.oppo.mobad.interstitial;

import com.oppo.cmn.base.log.LogUtils;
import com.oppo.mobad.biz.ui.data.AdData;
import com.oppo.mobad.common.AdConstants;

final class BannerResultTask implements Runnable {

    final InterBannerAd ad;
    final int code;
    final AdData adData;
    final String msg;

    BannerResultTask(InterBannerAd ad, int code, AdData adData, String msg) {
        this.ad = ad;
        this.code = code;
        this.adData = adData;
        this.msg = msg;
    }

    @Override
    public final void run() {
        if (!ad.destroyed) {
            if (AdConstants.errorCode10000 == code) {
                if (null != adData) {
                    // The ad still shows when its expire time equals the current millisecond; one
                    // millisecond later it fails with 10003.
                    if (System.currentTimeMillis() <= adData.getExpireTime()) {
                        ad.saveAdData(adData);
                        ad.adView.show(adData, ad.getRenderConfig());
                    } else {
                        LogUtils.warn("InterBannerAd", AdConstants.msgAdExpireTime);
                        ad.notifyAdFailed(AdConstants.errorCode10003, AdConstants.msgAdExpireTime);
                    }
                } else {
                    ad.notifyAdFailed(code, msg);
                }
            } else {
                ad.notifyAdFailed(code, msg);
            }
            // Refresh scheduling and result reporting run on every path, with the original code
            // and data, even after an expiry failure.
            ad.scheduleRefresh(code, adData);
            ad.reportResult(code, adData);
        }
    }
}
