/*
 * Loads template-style native ads for a position and turns each returned item into an
 * INativeTempletAdView. loadAd gates a request on SDK initialisation, the destroyed flag, a rate
 * limit and checkRequest, then hands createRequest's request to adFetcher. The fetcher calls back
 * onResult, which posts an InterNativeTempletResultTask to the main thread; that task calls
 * buildViews and the inherited notify methods. destroyAd only sets the shared destroyed flag,
 * which blocks later loads and drops later results.
 */
package com.oppo.mobad.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.oppo.cmn.core.log.LogTool;
import com.oppo.mobad.ad.view.NativeTempletAdView;
import com.oppo.mobad.api.ad.INativeTempletAd;
import com.oppo.mobad.api.listener.INativeTempletAdListener;
import com.oppo.mobad.api.params.INativeTempletAdView;
import com.oppo.mobad.api.params.NativeAdError;
import com.oppo.mobad.api.params.NativeAdParams;
import com.oppo.mobad.api.params.NativeAdSize;
import com.oppo.mobad.biz.net.request.AdRequest;
import com.oppo.mobad.biz.ui.data.AdData;
import com.oppo.mobad.biz.ui.data.AdItemData;
import com.oppo.mobad.common.AdSdkUtils;

import java.util.ArrayList;
import java.util.List;

public final class InterNativeTempletAdImpl extends AbstractNativeAd implements INativeTempletAd {

    private static final String logTag = "InterNativeTempletAd";
    /**
     * Bound to the main looper, so result tasks and the listener calls they make run on the UI
     * thread, whatever thread onResult arrives on.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public InterNativeTempletAdImpl(int bizType, Context context, String posId, NativeAdSize adSize, INativeTempletAdListener nativeAdListener) {
        super(bizType, context, posId, adSize, nativeAdListener);
    }

    /**
     * 拉取模板广告
     *
     * @param nativeAdParams 模板广告拉取参数
     */
    private void fetchAd(NativeAdParams nativeAdParams) {
        LogTool.debug(logTag, "fetchNativeTempletAd");
        // A null params object falls back to a 30000 ms fetch timeout.
        adFetcher.fetch(posId, createRequest(), this, nativeAdParams != null ? nativeAdParams.fetchTimeout : 30000L, true);
    }

    @Override
    protected final AdRequest createRequest() {
        // Uses the same type value 4 that loadAd passes to checkRequest.
        return AdSdkUtils.buildRequest(context, posId, 4);
    }

    /**
     * 创建模板广告view列表
     */
    List<INativeTempletAdView> buildViews(AdData adData) {
        // Stays null rather than empty when no view is built; the result task treats null and
        // empty the same way, as a failure.
        List<INativeTempletAdView> nativeTempletAdViews = null;
        if (adData == null) {
            return nativeTempletAdViews;
        }
        try {
            List<AdItemData> adItemDataList = adData.getAdItemList();
            if (adItemDataList == null || adItemDataList.size() <= 0) {
                return nativeTempletAdViews;
            }
            for (AdItemData adItemData : adItemDataList) {
                if (adItemData == null) {
                    continue;
                }
                INativeTempletAdView view = createView(adItemData, adData.getExpireTime());
                if (view == null) {
                    continue;
                }
                if (nativeTempletAdViews == null) {
                    nativeTempletAdViews = new ArrayList<INativeTempletAdView>();
                }
                nativeTempletAdViews.add(view);
            }
        } catch (Exception e) {
            // An exception ends the loop but keeps the views already added, so a partial list can
            // still be returned.
            LogTool.debug(logTag, "", e);
        }
        return nativeTempletAdViews;
    }

    /**
     * 创建模板广告view
     *
     * @param adExpireTime 广告展示过期时间
     */
    private INativeTempletAdView createView(AdItemData adItemData, long adExpireTime) {
        INativeTempletAdView view = null;
        try {
            // A constructor exception yields null, which buildViews skips.
            view = new NativeTempletAdView(context, this, bizType, adItemData, adExpireTime);
        } catch (Exception e) {
            LogTool.debug(logTag, "", e);
        }
        return view;
    }

    /**
     * The ready and finished hooks are left empty, so this class takes no action of its own for
     * either event.
     */
    @Override
    protected final void onAdReady(AdItemData adItemData, String showLocation) {
    }

    @Override
    protected final void onAdFinished(AdItemData adItemData, String clickPosition) {
    }

    @Override
    public final void onResult(int code, String desc, AdData adData, Object... objArray) {
        LogTool.debug(logTag, "onResult adData=" + (adData != null ? adData.toString() : "null"));
        // Results that arrive after destroyAd are dropped here, before anything is queued on the
        // main thread.
        if (!destroyed) {
            mainHandler.post(new InterNativeTempletResultTask(this, code, adData, desc));
        }
    }

    @Override
    public final void loadAd(NativeAdParams nativeAdParams) {
        LogTool.debug(logTag, "loadAd nativeAdParams=" + (nativeAdParams != null ? nativeAdParams.toString() : "null"));
        if (!AdSdkUtils.isSdkInited() || destroyed) {
            return;
        }
        // elapsedRealtime is monotonic, so changes to the wall clock do not affect the rate check
        // in canRequest.
        long curTime = SystemClock.elapsedRealtime();
        if (canRequest(curTime)) {
            int code = checkRequest(4);
            if (0 == code) {
                fetchAd(nativeAdParams);
                // The request time is recorded only when a fetch actually starts; when
                // checkRequest fails, nothing is recorded.
                recordRequestTime(curTime);
            } else {
                notifyAdFailed(new NativeAdError(code, getErrorMsg(code)));
            }
        } else {
            // When the call is throttled, no callback is made, so the listener hears nothing for
            // this call.
            LogTool.warn(logTag, "you invoke loadAd method to often!!!please invoke after " + getWaitTime() + " millisecond!");
        }
    }

    @Override
    public final void destroyAd() {
        LogTool.debug(logTag, "destroyAd");
        // If the SDK is not initialised, the call returns early and leaves destroyed unset.
        if (!AdSdkUtils.isSdkInited() || destroyed) {
            return;
        }
        destroyed = true;
    }

    public final boolean isDestroyed() {
        return destroyed;
    }

}
