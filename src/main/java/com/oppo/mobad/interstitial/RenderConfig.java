package com.oppo.mobad.interstitial;

/**
 * How a banner is shown: at the top of the screen (logo and close button on its top edge) or at
 * the bottom.
 */
final class RenderConfig {

    /**
     * true for the top of the screen, false for the bottom; fixed once built.
     */
    final boolean isTop;

    RenderConfig(boolean isTop) {
        this.isTop = isTop;
    }
}
