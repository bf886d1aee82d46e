/*
 * Runs on a task queue after a package finishes installing: it tells the owner's listener, and
 * when the owner's bizType is 1 it may also grant a reward and store the reward time through
 * AdSdkUtils.
 */
package com.oppo.mobad.interstitial;

import com.oppo.cmn.core.log.LogTool;
import com.oppo.mobad.biz.ui.data.AdItemData;
import com.oppo.mobad.common.AdSdkUtils;

/**
 * 应用安装完成任务
 */
final class InstallCompletedTask implements Runnable {

    private final InterNativeAdImpl owner;
    private final String pkgName;
    private final AdItemData itemData;

    InstallCompletedTask(InterNativeAdImpl nativeAd, String pkgName, AdItemData itemData) {
        this.owner = nativeAd;
        this.pkgName = pkgName;
        this.itemData = itemData;
    }

    @Override
    public final void run() {
        LogTool.debug("InterNativeAd", "notifyInstallCompleted pkgName=" + pkgName);
        try {
            owner.getAdListener().onInstallCompleted(pkgName);
            if (1 == owner.bizType) {
                // Compares the installed package with the first material entry's package; a null
                // or empty material list throws here, and the catch below drops the reward without
                // telling the listener.
                String targetPkg = itemData.getMaterialDataList().get(0).getAppPkgName();
                //安装完成的包名满足奖励条件时发放奖励
                if (owner.isRewardPkg(pkgName, targetPkg)) {
                    owner.getAdListener().onReward(pkgName);
                    //记录奖励时间
                    AdSdkUtils.saveRewardTime(owner.context, pkgName, System.currentTimeMillis());
                }
            }
        } catch (Exception e) {
            LogTool.debug("InterNativeAd", "", e);
        }
    }

}
