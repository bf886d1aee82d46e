package com.oppo.mobad.stub;

import com.oppo.mobad.biz.net.request.AdRequest;
import com.oppo.mobad.biz.ui.data.AdData;
import com.oppo.mobad.callback.FetchCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the ad server that the ads fetch from: an inventory of ads by position id, and of
 * download channels by package name, that only its caller (a test, the start) fills. A fetch
 * answers on a background thread with onResult(10000, "ok.", adData) for a stocked position, else
 * onResult(10001, "response ad list is null.", null).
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
     * The answer comes at once, so the timeout is never reached; request and the last flag are
     * not read.
     */
    public void fetch(final String posId, AdRequest request, final FetchCallback callback, long timeout, boolean b) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AdData adData = posId == null ? null : INVENTORY.get(posId);
                if (adData != null) {
                    callback.onResult(10000, "ok.", adData);
                } else {
                    callback.onResult(10001, "response ad list is null.", null);
                }
            }
        }, "AdServer").start();
    }
}
