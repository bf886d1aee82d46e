package com.oppo.mobad.common;

import android.content.Context;
import android.os.Build;

import com.oppo.cmn.base.log.LogTool;
import com.oppo.cmn.base.thread.ThreadPool;
import com.oppo.cmn.stat.event.StatTool;
import com.oppo.mobad.biz.ui.data.AdItemData;
import com.oppo.mobad.biz.ui.data.MaterialData;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the ad events and hands them to StatTool.
 */
public final class AdStatistics {
    private static final String TAG = "STEventUtils";

    private AdStatistics() {
    }

    /**
     * A new, mutable map with the fields every event carries.
     */
    public static Map<String, String> getBaseEventMap(Context context) {
        // The map is fresh on each call, so a caller's added fields never reach another event.
        Map<String, String> map = new HashMap<String, String>();
        map.put(AdConstants.osKey, "android");
        map.put(AdConstants.osVerKey, Build.VERSION.RELEASE);
        map.put(AdConstants.modelKey, Build.MODEL);
        // context must be non-null.
        map.put(AdConstants.pkgKey, context.getPackageName());
        return map;
    }

    /**
     * Records an ad request's result on the pool.
     */
    public static void recordAdReqEvent(Context context, String posId, String adSource, String ret, String respId, Map extras) {
        // Returns at once; AdReqEventTask builds and records the event on the pool.
        ThreadPool.executeTask(new AdReqEventTask(context, posId, adSource, ret, respId, extras));
    }

    /**
     * Records a click: valid is "1" when the click counts, the click position goes in dx, dy
     * (down) and ux, uy (up), and params are merged last.
     */
    public static void onClickEvent(Context context, String posId, AdItemData adItemData, MaterialData materialData,
            boolean valid, int[] clickPosition, Map params) {
        // Any failure while building or recording is logged and dropped, so a click never throws
        // to its caller.
        try {
            Map map = getBaseEventMap(context);
            map.put("dataType", AdConstants.eventClick);
            map.put("adposId", posId);
            // A null item gives a null source; HashMap accepts it.
            map.put(AdConstants.adSourceKey, adItemData != null ? adItemData.getAdSource() : null);
            map.put(AdConstants.validKey, valid ? AdConstants.oneValue : AdConstants.zeroValue);
            // A shorter array leaves out all four coordinates, and entries past the fourth are
            // ignored. For example, {10, 20, 12, 25} gives dx 10, dy 20, ux 12 and uy 25.
            if (clickPosition != null && clickPosition.length >= 4) {
                map.put(AdConstants.dxKey, "" + clickPosition[0]);
                map.put(AdConstants.dyKey, "" + clickPosition[1]);
                map.put(AdConstants.uxKey, "" + clickPosition[2]);
                map.put(AdConstants.uyKey, "" + clickPosition[3]);
            }
            if (params != null) {
                // params is merged last, so it overrides any base or click field with the same
                // key.
                map.putAll(params);
            }
            LogTool.debug(TAG, "onClickEvent map=" + map.toString());
            StatTool.recordEvent(context, map);
        } catch (Exception e) {
            LogTool.debug(TAG, "", e);
        }
    }
}
