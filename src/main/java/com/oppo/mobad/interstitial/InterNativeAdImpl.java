package com.oppo.mobad.interstitial;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.oppo.cmn.core.log.LogTool;
import com.oppo.mobad.ad.view.NativeTempletAdView;
import com.oppo.mobad.api.listener.INativeAdListener;
import com.oppo.mobad.api.params.INativeTempletAdView;
import com.oppo.mobad.api.params.NativeAdError;
import com.oppo.mobad.api.params.NativeAdParams;
import com.oppo.mobad.biz.net.request.AdRequest;
import com.oppo.mobad.biz.ui.data.AdData;
import com.oppo.mobad.biz.ui.data.AdItemData;
import com.oppo.mobad.biz.ui.data.MaterialData;
import com.oppo.mobad.common.AdConstants;
import com.oppo.mobad.common.AdSdkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The native ad: its views, and the installs of the apps its items promote (a reward for a reward
 * ad, bizType 1). While the ad is live it hears the SDK's package-added broadcast.
 */
public final class InterNativeAdImpl extends AbstractNativeAd {

    /**
     * Kept until destroyAd; onResult drops results once destroyed is set.
     */
    private static final String logTag = "InterNativeAd";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Only a non-null package name that equals the first material's app package of some item has
     * any effect.
     */
    private final BroadcastReceiver installReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onPackageAdded(intent.getStringExtra(AdConstants.pkgNameKey));
        }
    };

    /**
     * Registers the install receiver at once, so every instance must reach destroyAd to unregister
     * it.
     */
    public InterNativeAdImpl(int bizType, Context context, String posId, INativeAdListener nativeAdListener) {
        super(bizType, context, posId, null, nativeAdListener);
        IntentFilter filter = new IntentFilter(AdConstants.actionPackageAdded);
        // From API 33 the receiver can be registered as not exported; RECEIVER_NOT_EXPORTED keeps
        // broadcasts from other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(installReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(installReceiver, filter);
        }
    }

    INativeAdListener getAdListener() {
        return (INativeAdListener) adListener;
    }

    /**
     * One view for each item of the data.
     */
    static List<INativeTempletAdView> buildViews(InterNativeAdImpl owner, AdData adData) {
        // A null item list gives an empty list, and null items get no view, so views can be fewer
        // than items.
        List<INativeTempletAdView> views = new ArrayList<INativeTempletAdView>();
        if (adData.getAdItemList() != null) {
            for (AdItemData adItemData : adData.getAdItemList()) {
                if (adItemData != null) {
                    views.add(new NativeTempletAdView(owner.context, owner, owner.bizType, adItemData, adData.getExpireTime()));
                }
            }
        }
        return views;
    }

    /**
     * The installed package must be the one the item promotes.
     */
    boolean isRewardPkg(String installedPkg, String targetPkg) {
        // A null installed package never matches; a null target never matches a non-null package.
        return installedPkg != null && installedPkg.equals(targetPkg);
    }

    /**
     * Completes the install of the item, among the ready ones, whose app was installed.
     */
    private void onPackageAdded(String pkgName) {
        // Before the first result adData is null, so installs heard then are ignored.
        List<AdItemData> items = adData != null ? adData.getAdItemList() : null;
        if (pkgName == null || items == null) {
            return;
        }
        for (AdItemData adItemData : items) {
            List<MaterialData> materials = adItemData != null ? adItemData.getMaterialDataList() : null;
            // Only the first material of each item is compared; items with no materials never
            // match.
            if (materials != null && materials.size() > 0 && materials.get(0) != null
                    && pkgName.equals(materials.get(0).getAppPkgName())) {
                // Only the first matching item completes, even if several promote the same
                // package.
                mainHandler.post(new InstallCompletedTask(this, pkgName, adItemData));
                return;
            }
        }
    }

    @Override
    protected final AdRequest createRequest() {
        // Uses the same type value 2 that loadAd passes to checkRequest.
        return AdSdkUtils.buildRequest(context, posId, 2);
    }

    @Override
    protected final void onAdReady(AdItemData adItemData, String showLocation) {
    }

    @Override
    protected final void onAdFinished(AdItemData adItemData, String clickPosition) {
    }

    @Override
    public final void onResult(int code, String desc, AdData adData, Object... objArray) {
        LogTool.debug(logTag, "onResult adData=" + (adData != null ? adData.toString() : "null"));
        if (!destroyed) {
            // Results arriving after destroyAd are dropped; the rest are handled on the main
            // thread.
            mainHandler.post(new InterNativeAdResultTask(this, code, adData, desc));
        }
    }

    /**
     * Same rules as the native template ad's loadAd: nothing before the SDK is initialised or
     * after destroyAd, and a load too soon after the last one is only logged.
     */
    public final void loadAd(NativeAdParams nativeAdParams) {
        LogTool.debug(logTag, "loadAd nativeAdParams=" + (nativeAdParams != null ? nativeAdParams.toString() : "null"));
        if (!AdSdkUtils.isSdkInited() || destroyed) {
            return;
        }
        long curTime = SystemClock.elapsedRealtime();
        if (canRequest(curTime)) {
            // A non-zero code is reported through notifyAdFailed with its message.
            int code = checkRequest(2);
            if (0 == code) {
                // With no params the fetch timeout is 30000 ms.
                adFetcher.fetch(posId, createRequest(), this, nativeAdParams != null ? nativeAdParams.fetchTimeout : 30000L, true);
                // The time is recorded only when a fetch starts, so a refused check does not start
                // a new wait.
                recordRequestTime(curTime);
            } else {
                notifyAdFailed(new NativeAdError(code, getErrorMsg(code)));
            }
        } else {
            LogTool.warn(logTag, "you invoke loadAd method too often!!!please invoke after " + getWaitTime() + " millisecond!");
        }
    }

    /**
     * Stops hearing installs; the ad never loads again.
     */
    public final void destroyAd() {
        LogTool.debug(logTag, "destroyAd");
        // The guard makes a second call a no-op; unregistering the same receiver twice throws
        // IllegalArgumentException.
        if (!destroyed) {
            destroyed = true;
            context.unregisterReceiver(installReceiver);
        }
    }
}
