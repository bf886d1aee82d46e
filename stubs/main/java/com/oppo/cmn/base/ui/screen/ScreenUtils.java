package com.oppo.cmn.base.ui.screen;

import android.content.Context;

/**
 * Stand-in for the common library's screen helper ScreenUtils: figures from the DisplayMetrics.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
