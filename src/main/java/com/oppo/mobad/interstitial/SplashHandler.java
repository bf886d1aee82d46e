/*
 * Delivers the failure results that the splash constructor posts, so notifyAdFailed runs on the
 * handler's looper rather than inside the constructor. Only MSG_RESULT is acted on.
 */
package com.oppo.mobad.interstitial;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.oppo.cmn.base.log.LogUtils;

final class SplashHandler extends Handler {

    final InterSplashAd ad;

    SplashHandler(InterSplashAd ad) {
        this.ad = ad;
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            if (null != msg) {
                // Other what values are ignored.
                switch (msg.what) {
                    case InterSplashAd.MSG_RESULT:
                        Bundle data = msg.getData();
                        if (null != data) {
                            // Bundle.getInt returns 0 when the key is absent.
                            int code = data.getInt(InterSplashAd.KEY_CODE);
                            String errMsg = data.getString(InterSplashAd.KEY_MSG);
                            ad.notifyAdFailed(code, errMsg);
                        }
                        break;
                }
            }
        } catch (Exception e) {
            LogUtils.debug("InterSplashAd", "", e);
        }
    }
}
