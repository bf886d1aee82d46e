/*
 * Decides on the UI thread whether a fetched splash ad can be shown. It checks in turn the destroy
 * state, result code, presence of data, expiry, full screen, portrait orientation and, for a
 * video, whether it is cached. Each failed check ends in one notifyAdFailed with its own code, and
 * only a result that passes every check is saved and shown.
 */
package com.oppo.mobad.interstitial;

import com.oppo.cmn.base.device.screen.ScreenUtils;
import com.oppo.cmn.base.log.LogUtils;
import com.oppo.mobad.biz.ui.data.AdData;
import com.oppo.mobad.common.AdConstants;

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
        // Unlike BannerResultTask, a destroyed ad still sends a failure notice, with code 11001.
        if (!ad.destroyed) {
            if (AdConstants.errorCode10000 == code) {
                if (null != adData) {
                    // Equal times still pass: an expireTime equal to the current time shows the
                    // ad.
                    if (System.currentTimeMillis() <= adData.getExpireTime()) {
                        if (ScreenUtils.isFullScreen(ad.activityRef.get())) {
                            if (ScreenUtils.isPortrait(ad.activityRef.get())) {
                                if (InterSplashAd.isVideoAd(adData)) {
                                    // An uncached video is not shown now. Caching starts for a
                                    // later splash, and this one fails with 10207.
                                    if (InterSplashAd.isVideoCached(adData)) {
                                        ad.saveAdData(adData);
                                        ad.adView.show(adData);
                                    } else {
                                        LogUtils.warn("InterSplashAd", AdConstants.msgNoCachedSplashVideo);
                                        ad.cacheNextVideo(adData);
                                        ad.notifyAdFailed(AdConstants.errorCode10207, AdConstants.msgNoCachedSplashVideo);
                                    }
                                } else {
                                    ad.saveAdData(adData);
                                    ad.adView.show(adData);
                                }
                            } else {
                                LogUtils.warn("InterSplashAd", AdConstants.msgSplashLandscape);
                                ad.notifyAdFailed(AdConstants.errorCode10205, AdConstants.msgSplashLandscape);
                            }
                        } else {
                            LogUtils.warn("InterSplashAd", AdConstants.msgSplashFullScreen);
                            ad.notifyAdFailed(AdConstants.errorCode10206, AdConstants.msgSplashFullScreen);
                        }
                    } else {
                        LogUtils.warn("InterSplashAd", AdConstants.msgAdExpireTime);
                        ad.notifyAdFailed(AdConstants.errorCode10003, AdConstants.msgAdExpireTime);
                    }
                } else {
                    // A success code without data and any other code both pass the original code
                    // and message through.
                    LogUtils.info("InterSplashAd", "code=" + code + ",msg=" + (msg == null ? "" : msg));
                    ad.notifyAdFailed(code, msg);
                }
            } else {
                LogUtils.info("InterSplashAd", "code=" + code + ",msg=" + (msg == null ? "" : msg));
                ad.notifyAdFailed(code, msg);
            }
        } else {
            ad.notifyAdFailed(AdConstants.errorCode11001, AdConstants.msgAdDestroyed);
        }
    }
}
