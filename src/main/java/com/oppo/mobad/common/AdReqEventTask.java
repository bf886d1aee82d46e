/*
 * Records one ad-request statistics event when recording is allowed for the ad position. run asks
 * AdSdkUtils.shouldRecordAdEvent first, then starts from AdStatistics.getBaseEventMap, adds
 * dataType, position, source, result and response id, merges extras, logs the map and passes it to
 * StatTool.recordEvent; any exception is logged and dropped.
 */
package com.oppo.mobad.common;

import android.content.Context;

import com.oppo.cmn.base.log.LogTool;
import com.oppo.cmn.stat.event.StatTool;

import java.util.Map;

final class AdReqEventTask implements Runnable {
    final Context context;
    final String adPosId;
    final String adSource;
    final String ret;
    final String respId;
    final Map extras;

    AdReqEventTask(Context context, String adPosId, String adSource, String ret, String respId, Map extras) {
        this.context = context;
        this.adPosId = adPosId;
        this.adSource = adSource;
        this.ret = ret;
        this.respId = respId;
        this.extras = extras;
    }

    @Override
    public final void run() {
        try {
            if (AdSdkUtils.shouldRecordAdEvent(this.context, this.adPosId)) {
                Map map = AdStatistics.getBaseEventMap(this.context);
                map.put("dataType", AdConstants.eventReq);
                map.put("adposId", this.adPosId);
                map.put("adSource", this.adSource);
                map.put("ret", this.ret);
                map.put("respId", this.respId);
                // Extras go in last, so a key such as "ret" in extras replaces the value put
                // above; null or empty extras are skipped.
                if (this.extras != null && this.extras.size() > 0) {
                    map.putAll(this.extras);
                }
                LogTool.debug("STEventUtils", "recordAdReqEvent map=" + map.toString());
                StatTool.recordEvent(this.context, map);
            }
        } catch (Exception e) {
            LogTool.debug("STEventUtils", "", e);
        }
    }
}
