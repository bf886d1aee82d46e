package com.oppo.mobad.api.listener;

/**
 * Listener of a banner ad. Each refresh that shows a new banner calls onAdShow again.
 */
public interface IBannerAdListener {

    void onAdShow();

    void onAdClick();

    void onAdClose();

    /**
     * Reports a failure as a code with its message.
     */
    void onAdFailed(int code, String errMsg);
}
