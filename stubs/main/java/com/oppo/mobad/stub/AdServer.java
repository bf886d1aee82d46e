package com.oppo.mobad.stub;

import com.oppo.mobad.biz.net.request.AdRequest;
import com.oppo.mobad.biz.ui.data.AdData;
import com.oppo.mobad.biz.ui.data.AdItemData;
import com.oppo.mobad.biz.ui.data.MaterialData;
import com.oppo.mobad.biz.ui.data.MaterialFileData;
import com.oppo.mobad.callback.FetchCallback;
import com.oppo.mobad.channel.Downloader;
import com.oppo.mobad.channel.model.DownloadItem;
import com.oppo.mobad.common.AdConstants;
import com.oppo.mobad.common.VideoCacheUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the ad server that the ads fetch from: an inventory of ads by position id, and of
 * download channels by package name, that only its caller (a test, the start) fills. A fetch
 * answers on a background thread with onResult(10000, "ok.", adData) for a stocked position, else
 * onResult(10001, "response ad list is null.", null). When the fetch's last flag is true, the files
 * of each answered material that is not a video (creative types 4 and 11) are first saved to
 * VideoCacheUtils.getCachePath(url) through Downloader, md5 checked; a file that fails is left out,
 * and its creative shows no picture. Videos are not fetched here: the splash caches them itself.
 */
public final class AdServer {

    private static final Map<String, AdData> INVENTORY = new ConcurrentHashMap<String, AdData>();
    private static final Map<String, String> CHANNELS = new ConcurrentHashMap<String, String>();

    /**
     * Stocks the ad that fetches for posId answer, replacing any earlier one.
     */
    public static void putAd(String posId, AdData adData) {
        INVENTORY.put(posId, adData);
    }

    /**
     * Stocks the download channel that channel fetches for pkgName answer.
     */
    public static void putChannel(String pkgName, String channel) {
        CHANNELS.put(pkgName, channel);
    }

    /**
     * Empties the inventory of ads and channels.
     */
    public static void clear() {
        INVENTORY.clear();
        CHANNELS.clear();
    }

    /**
     * The stocked download channel of pkgName, or null.
     */
    public String fetchChannel(String pkgName) {
        return pkgName == null ? null : CHANNELS.get(pkgName);
    }

    /**
     * The answer comes as soon as the images are saved, so the timeout is never reached; request
     * is not read. b: save the answered images first.
     */
    public void fetch(final String posId, AdRequest request, final FetchCallback callback, long timeout, final boolean b) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AdData adData = posId == null ? null : INVENTORY.get(posId);
                if (adData != null) {
                    if (b) {
                        saveImages(adData);
                    }
                    callback.onResult(AdConstants.errorCode10000, AdConstants.msgOk, adData);
                } else {
                    callback.onResult(AdConstants.errorCode10001, AdConstants.msgResponseAdListNull, null);
                }
            }
        }, "AdServer").start();
    }

    private static void saveImages(AdData adData) {
        Set<DownloadItem> items = new HashSet<DownloadItem>();
        List<AdItemData> adItems = adData.getAdItemList();
        for (int i = 0; adItems != null && i < adItems.size(); i++) {
            List<MaterialData> materials = adItems.get(i).getMaterialDataList();
            for (int j = 0; materials != null && j < materials.size(); j++) {
                int type = materials.get(j).getCreativeType();
                if (type == 4 || type == 11 || materials.get(j).getMaterialFileList() == null) {
                    continue;
                }
                for (MaterialFileData file : materials.get(j).getMaterialFileList()) {
                    DownloadItem download = new DownloadItem();
                    download.setUrl(file.getUrl());
                    download.setMd5(file.getMd5());
                    download.setSavePath(VideoCacheUtils.getCachePath(file.getUrl()));
                    items.add(download);
                }
            }
        }
        new Downloader().download(items);
    }
}
