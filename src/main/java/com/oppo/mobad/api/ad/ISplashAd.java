/*
 * Handle to a splash ad whose one operation is releasing it with destroyAd.
 */
package com.oppo.mobad.api.ad;

public interface ISplashAd {

    void destroyAd();
}
