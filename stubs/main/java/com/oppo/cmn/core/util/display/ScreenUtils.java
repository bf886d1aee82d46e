package com.oppo.cmn.core.util.display;

import android.content.Context;

/**
 * Stand-in for the common library's screen helper ScreenUtils: figures from the DisplayMetrics.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int dipToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
