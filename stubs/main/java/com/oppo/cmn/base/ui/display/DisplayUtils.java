package com.oppo.cmn.base.ui.display;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Stand-in for the common library's screen helper DisplayUtils: figures from the DisplayMetrics.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dipToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Large or extra-large screens, by the configuration's screen size class.
     */
    public static boolean isLargeScreen(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
