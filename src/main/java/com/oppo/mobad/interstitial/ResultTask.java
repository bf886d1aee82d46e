package com.oppo.mobad.interstitial;

import com.oppo.cmn.base.device.screen.ScreenUtils;
import com.oppo.cmn.base.log.LogUtils;
import com.oppo.mobad.biz.ui.data.AdData;

/**
 * Runs on the UI thread with a fetch result. An ad is shown only for code 10000, non-null data
 * that has not expired, and a full-screen portrait activity. Every path either shows the ad or
 * calls notifyAdFailed exactly once.
 */
final class ResultTask implements Runnable {

    final InterSplashAd ad;
    final int code;
    final AdData adData;
    final String msg;

    ResultTask(InterSplashAd ad, int code, AdData adData, String msg) {
        this.ad = ad;
        this.code = code;
        this.adData = adData;
        this.msg = msg;
    }

    @Override
    public final void run() {
        if (!ad.destroyed) {
            if (10000 == code) {
                if (null != adData) {
                    // The expire time is compared with wall-clock milliseconds, and equality still
                    // counts as valid.
                    if (System.currentTimeMillis() <= adData.getExpireTime()) {
                        if (ScreenUtils.isFullScreen(ad.activityRef.get())) {
                            if (ScreenUtils.isPortrait(ad.activityRef.get())) {
                                if (InterSplashAd.isVideoAd(adData)) {
                                    // A video ad is played only if its file is already cached.
                                    // Otherwise a download is attempted for a later request, and
                                    // this request fails with 10207.
                                    if (InterSplashAd.isVideoCached(adData)) {
                                        // The data is saved before show in both the video and
                                        // non-video branches.
                                        ad.saveAdData(adData);
                                        ad.adView.show(adData);
                                    } else {
                                        LogUtils.warn("InterSplashAd", "no cached video splash ad to play.");
                                        ad.cacheNextVideo(adData);
                                        ad.notifyAdFailed(10207, "no cached video splash ad to play.");
                                    }
                                } else {
                                    ad.saveAdData(adData);
                                    ad.adView.show(adData);
                                }
                            } else {
                                LogUtils.warn("InterSplashAd", "splash ads can not be displayed in landscape mode.");
                                ad.notifyAdFailed(10205, "splash ads can not be displayed in landscape mode.");
                            }
                        } else {
                            LogUtils.warn("InterSplashAd", "splash ads must be displayed in full screen mode.");
                            ad.notifyAdFailed(10206, "splash ads must be displayed in full screen mode.");
                        }
                    } else {
                        LogUtils.warn("InterSplashAd", "now time over ad expire time.");
                        ad.notifyAdFailed(10003, "now time over ad expire time.");
                    }
                } else {
                    LogUtils.info("InterSplashAd", "code=" + code + ",msg=" + (msg == null ? "" : msg));
                    ad.notifyAdFailed(code, msg);
                }
            } else {
                LogUtils.info("InterSplashAd", "code=" + code + ",msg=" + (msg == null ? "" : msg));
                ad.notifyAdFailed(code, msg);
            }
        } else {
            ad.notifyAdFailed(11001, "ad has destroyed.");
        }
    }
}
