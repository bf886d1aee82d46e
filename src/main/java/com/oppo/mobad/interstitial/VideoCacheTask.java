/*
 * Downloads one splash video file into the video cache on a pool thread. It holds the download's
 * entry in the shared downloadingVideoMap for as long as the download lasts, which is how
 * cacheNextVideo limits concurrent and duplicate downloads.
 */
package com.oppo.mobad.interstitial;

import com.oppo.cmn.base.log.LogUtils;
import com.oppo.mobad.biz.ui.data.MaterialFileData;
import com.oppo.mobad.channel.model.DownloadItem;
import com.oppo.mobad.common.AdSdkUtils;
import com.oppo.mobad.common.VideoCacheUtils;

import java.util.HashSet;
import java.util.Set;

final class VideoCacheTask implements Runnable {

    final InterSplashAd splashAd;
    final MaterialFileData fileData;

    VideoCacheTask(InterSplashAd interSplashAd, MaterialFileData materialFileData) {
        splashAd = interSplashAd;
        fileData = materialFileData;
    }

    @Override
    public final void run() {
        try {
            // A null fileData does nothing and leaves the map untouched.
            if (null != fileData) {
                // The downloader takes a set, so a one-item set is built; the save path comes from
                // VideoCacheUtils for the same url that isCached checks later.
                Set<DownloadItem> set = new HashSet<DownloadItem>();
                DownloadItem downloadItem = new DownloadItem();
                downloadItem.setUrl(fileData.getUrl());
                downloadItem.setMd5(fileData.getMd5());
                downloadItem.setSavePath(VideoCacheUtils.getCachePath(fileData.getUrl()));
                set.add(downloadItem);
                String downloadKey = AdSdkUtils.getDownloadKey(fileData.getUrl());
                // Replaces the placeholder that cacheNextVideo put under the same key with the
                // filled-in item.
                InterSplashAd.downloadingVideoMap.put(downloadKey, downloadItem);
                try {
                    // download blocks this pool thread until it ends, and its result is only
                    // logged.
                    boolean result = splashAd.downloader.download(set);
                    LogUtils.debug("InterSplashAd", "cacheVideo materialFileData=" + fileData.toString() + ",result=" + result);
                } finally {
                    // Removed however download ends, which frees the slot.
                    InterSplashAd.downloadingVideoMap.remove(downloadKey);
                }
            }
        } catch(Exception e) {
            // Exceptions are only logged; if the download had started, the finally above has
            // already freed the slot.
            LogUtils.debug("InterSplashAd", "", e);
        }
    }
}
