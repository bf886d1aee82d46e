package com.oppo.mobad.api.params;

/**
 * One view of a native template ad.
 */
public interface INativeTempletAdView {
}
