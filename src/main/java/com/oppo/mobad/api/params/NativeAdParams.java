/*
 * Load options of a native template ad. The only option is the fetch timeout, which defaults to
 * 30000 ms.
 */
package com.oppo.mobad.api.params;

public final class NativeAdParams {
    /**
     * Fetch timeout in ms.
     */
    public long fetchTimeout = 30000L;

    @Override
    public String toString() {
        return "NativeAdParams{fetchTimeout=" + fetchTimeout + "}";
    }
}
