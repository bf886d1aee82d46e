package com.oppo.mobad.common;

import android.content.Context;
import android.text.TextUtils;

import com.oppo.mobad.biz.net.request.AdRequest;

/**
 * SDK state and small helpers shared by the ads.
 */
public final class AdSdkUtils {

    private AdSdkUtils() {
    }

    /**
     * Marks the SDK initialised; without a context it stays uninitialised.
     */
    public static void init(Context context) {
        if (context != null) {
            AdConstants.initFlag = true;
        }
    }

    public static boolean isSdkInited() {
        return AdConstants.initFlag;
    }

    /**
     * type is the ad kind: 1 banner, 2 native, 3 splash, 4 native template.
     */
    public static AdRequest buildRequest(Context context, String posId, int type) {
        return new AdRequest(posId, type);
    }

    /**
     * The key of a download in progress: the name its file gets in the video cache.
     */
    public static String getDownloadKey(String url) {
        return MaterialFileUtils.getFileName(url);
    }

    public static void saveRewardTime(Context context, String pkgName, long time) {
        context.getSharedPreferences(AdConstants.rewardPrefsName, Context.MODE_PRIVATE).edit()
                .putLong(pkgName, time).apply();
    }

    /**
     * Ad events are recorded only once the SDK is initialised, and only for a named ad position.
     */
    public static boolean shouldRecordAdEvent(Context context, String posId) {
        return context != null && isSdkInited() && !TextUtils.isEmpty(posId);
    }
}
