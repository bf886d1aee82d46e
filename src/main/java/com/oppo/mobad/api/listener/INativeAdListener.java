package com.oppo.mobad.api.listener;

/**
 * Listener of a native ad: the views and failures of a template ad, and the installs of the
 * promoted apps.
 */
public interface INativeAdListener extends INativeTempletAdListener {

    /**
     * pkgName is the package whose install finished.
     */
    void onInstallCompleted(String pkgName);

    /**
     * Called for a reward ad (bizType 1) once the app the ad promotes is installed.
     */
    void onReward(String pkgName);
}
