package com.oppo.cmn.base.device.screen;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.WindowManager;

/**
 * Stand-in for the common library's activity screen helper ScreenUtils: full-screen flag and
 * orientation of an activity. A null activity is neither.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static boolean isFullScreen(Activity activity) {
        return activity != null && (activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public static boolean isPortrait(Activity activity) {
        return activity != null
                && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
