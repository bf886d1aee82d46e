/*
 * Runs one ad click for the shared InterBaseAd and picks the handler from the interaction type of
 * the click's first material. Each branch passes the same flag, click position and params through
 * to a handler on the base ad. The third-party CPD download branch differs: it parks that click
 * context on the base ad and asks the channel fetcher for a channel, with the base ad as callback.
 * PkgChannelTask later reads those parked fields to finish the download.
 */
package com.oppo.mobad.interstitial;

import com.oppo.cmn.base.log.LogUtils;
import com.oppo.mobad.biz.ui.data.AdItemData;
import com.oppo.mobad.biz.ui.data.MaterialData;

import java.util.Map;

final class AdClickTask implements Runnable {

    final InterBaseAd base;
    final AdItemData adItemData;
    final boolean flag;
    final int[] clickPosition;
    final Map params;

    AdClickTask(InterBaseAd base, AdItemData adItemData, boolean flag, int[] clickPosition, Map params) {
        this.base = base;
        this.adItemData = adItemData;
        this.flag = flag;
        this.clickPosition = clickPosition;
        this.params = params;
    }

    @Override
    public final void run() {
        LogUtils.debug("InterBaseAd", "handleAdClickActionAndSTEvent adItemData=" + (adItemData == null ? "null" : adItemData.toString()));
        if (adItemData != null) {
            String adSource = adItemData.getAdSource();
            // Only the first material decides the action; if that entry is null, the click does
            // nothing.
            MaterialData materialData = adItemData.getMaterialDataList().get(0);
            if (null != materialData) {
                // Interaction types outside 1 to 6 fall to default and do nothing.
                switch (materialData.getInteractionType()) {
                    case 1 :
                        base.handleWebAndSTEvent(adItemData, materialData, flag, clickPosition, params);
                        break;
                    case 2 :
                        // The compare ignores case, so "THIRD_CPD" also takes this path; a null
                        // source goes to the plain download branch.
                        if ("third_cpd".equalsIgnoreCase(adSource)) {
                            // 第三方CPD广告先获取下载渠道
                            base.cpdAdItemData = adItemData;
                            base.cpdFlag = flag;
                            base.cpdClickPosition = clickPosition;
                            base.cpdMaterialData = materialData;
                            base.cpdParams = params;
                            // The cpd fields must be set before fetch, because the fetch result
                            // does not carry the click context and the download step reads it back
                            // from the base ad.
                            base.pkgChannelFetcher.fetch(materialData.getAppPkgName(), base);
                        } else {
                            // Other downloads use the channel already stored in the material.
                            base.handleDownloadAndSTEvent(adItemData, materialData, materialData.getChannel(), flag, clickPosition, params);
                        }
                        break;
                    case 3 :
                        base.handleDeepLinkAndSTEvent(adItemData, materialData, flag, clickPosition, params);
                        break;
                    case 4 :
                        base.handleOpenAppAndSTEvent(adItemData, materialData, flag, clickPosition, params);
                        break;
                    case 5 :
                        base.handleInstantAndSTEvent(adItemData, materialData, flag, clickPosition, params);
                        break;
                    case 6 :
                        base.handleMarketAndSTEvent(adItemData, materialData, flag, clickPosition, params);
                        break;
                    default :
                        break;
                }
            }
        }
    }
}
