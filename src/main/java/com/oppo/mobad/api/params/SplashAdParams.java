package com.oppo.mobad.api.params;

/**
 * showPreLoadPage defaults to false and fetchTimeout to 30000 ms (30 s).
 */
public final class SplashAdParams {
    /**
     * Shows the preload page while the ad is fetched.
     */
    public boolean showPreLoadPage;
    /**
     * Fetch timeout in ms; the same 30000 ms the native template ad falls back to.
     */
    public long fetchTimeout = 30000L;
}
