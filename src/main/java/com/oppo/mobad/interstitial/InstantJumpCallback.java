/*
 * Receives the outcome of opening an instant app for an ad click and records it in the click
 * params as jumpRet before it reports the click event. The fields hold the click context captured
 * when the instant launch began.
 */
package com.oppo.mobad.interstitial;

import com.instant.sdk.api.callback.InstantCallback;
import com.oppo.cmn.base.log.LogUtils;
import com.oppo.mobad.biz.ui.data.AdItemData;
import com.oppo.mobad.biz.ui.data.MaterialData;
import com.oppo.mobad.common.AdStatistics;

import java.util.Map;

final class InstantJumpCallback extends InstantCallback {

    final InterBaseAd base;
    final Map params;
    final MaterialData materialData;
    final AdItemData adItemData;
    final boolean flag;
    final int[] clickPosition;

    InstantJumpCallback(InterBaseAd base, Map params, MaterialData materialData, AdItemData adItemData, boolean flag, int[] clickPosition) {
        super();
        this.base = base;
        this.params = params;
        this.materialData = materialData;
        this.adItemData = adItemData;
        this.flag = flag;
        this.clickPosition = clickPosition;
    }

    @Override
    public final void onResponse(Response response) {
        if (null != response) {
            LogUtils.debug("InterBaseAd", "handleInstantAndSTEvent onResponse code = " + response.getCode()
                    + ",msg = " + (response.getMsg() != null ? response.getMsg() : "null"));
            // Code 1 counts as success. Any other code, say 3, opens the material's target web
            // page instead and stores "3" as jumpRet.
            if (1 == response.getCode()) {
                params.put("jumpRet", "1");
                LogUtils.debug("InterBaseAd", "handleInstantAndSTEvent open instant success.");
            } else {
                // 快应用失败打开网页
                base.openWeb(materialData.getTargetUrl(), adItemData, flag, clickPosition);
                params.put("jumpRet", "" + response.getCode());
                LogUtils.debug("InterBaseAd", "handleInstantAndSTEvent open instant fail.open web");
            }
            // The click event is sent on both paths after jumpRet is set, so it carries the
            // outcome; a null response sends nothing.
            AdStatistics.onClickEvent(base.context, base.posId, adItemData, materialData, flag, clickPosition, params);
        }
    }
}
