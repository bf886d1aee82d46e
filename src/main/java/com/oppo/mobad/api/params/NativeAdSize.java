package com.oppo.mobad.api.params;

/**
 * The size asked for a native template ad; the ad code reads nothing from it.
 */
public final class NativeAdSize {
}
