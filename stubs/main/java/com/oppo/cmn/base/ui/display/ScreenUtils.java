package com.oppo.cmn.base.ui.display;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Stand-in for the common library's screen helper ScreenUtils: figures from the DisplayMetrics.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The long side over the short side, so portrait and landscape give the same ratio.
     */
    public static float getScreenAspectRatio(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        return shortSide == 0 ? 0f : (float) longSide / shortSide;
    }
}
