/*
 * Lifecycle of a native template ad: load it with params, then destroy it.
 */
package com.oppo.mobad.api.ad;

import com.oppo.mobad.api.params.NativeAdParams;

public interface INativeTempletAd {

    void loadAd(NativeAdParams nativeAdParams);

    void destroyAd();
}
