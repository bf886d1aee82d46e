package com.oppo.mobad.api.listener;

import com.oppo.mobad.api.params.INativeTempletAdView;
import com.oppo.mobad.api.params.NativeAdError;

import java.util.List;

/**
 * Listener of a native template ad: the views built from a fetch, or the failure.
 */
public interface INativeTempletAdListener {

    void onAdReady(List<INativeTempletAdView> views);

    /**
     * The error carries a numeric code and its message.
     */
    void onAdFailed(NativeAdError error);
}
