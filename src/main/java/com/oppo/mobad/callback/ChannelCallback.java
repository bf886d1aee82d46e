package com.oppo.mobad.callback;

/**
 * Receives the download channel fetched for a package; empty when none could be had.
 */
public interface ChannelCallback {

    /**
     * When fetched through ChannelFetcher, this is called on a pool thread, not the caller's.
     */
    void onChannelFetched(String pkgName, String channel);
}
