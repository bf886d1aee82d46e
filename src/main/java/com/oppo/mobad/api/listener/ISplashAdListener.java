package com.oppo.mobad.api.listener;

/**
 * Listener of a splash ad. onAdDismissed is called at most once per ad.
 */
public interface ISplashAdListener {

    void onAdShow();

    void onAdClick();

    void onAdDismissed();

    /**
     * Reports a failure as a code with its message.
     */
    void onAdFailed(int code, String errMsg);
}
