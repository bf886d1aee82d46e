/*
 * Resumes a third-party CPD download once its package channel is known, using the click context
 * that AdClickTask parked on the base ad. It reads those fields when it runs, so it acts on
 * whichever click stored them last.
 */
package com.oppo.mobad.interstitial;

import com.oppo.cmn.base.log.LogUtils;

final class PkgChannelTask implements Runnable {

    final InterBaseAd base;
    final String pkgName;
    final String pkgChannel;

    PkgChannelTask(InterBaseAd base, String pkgName, String pkgChannel) {
        this.base = base;
        this.pkgName = pkgName;
        this.pkgChannel = pkgChannel;
    }

    @Override
    public final void run() {
        LogUtils.debug("InterBaseAd", "fetchPkgChannel onResult downloadPkgName=" + (pkgName == null ? "null" : pkgName)
                + ",pkgChannel=" + (pkgChannel == null ? "null" : pkgChannel));
        // The fetched channel takes the place of the material's own channel, which the non-CPD
        // path uses; a null channel is passed on as it is.
        base.handleDownloadAndSTEvent(base.cpdAdItemData, base.cpdMaterialData, pkgChannel, base.cpdFlag, base.cpdClickPosition, base.cpdParams);
    }
}
