package com.oppo.mobad.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.oppo.mobad.biz.net.request.AdRequest;

/**
 * SDK state and small helpers shared by the ads.
 */
public final class AdSdkUtils {

    /**
     * The application whose system package-added broadcasts are relayed, once, as the SDK's own.
     */
    private static Context installRelayContext;

    private AdSdkUtils() {
    }

    /**
     * Marks the SDK initialised; without a context it stays uninitialised. Each install the system
     * announces is sent on within the app as actionPackageAdded, with the package in pkgNameKey.
     */
    public static synchronized void init(Context context) {
        if (context != null) {
            AdConstants.initFlag = true;
            final Context app = context.getApplicationContext();
            // Compared by identity, so a repeated init with the same application registers no
            // second receiver.
            if (installRelayContext != app) {
                installRelayContext = app;
                IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
                filter.addDataScheme("package");
                // This receiver is never unregistered, so it lives as long as the application
                // context.
                app.registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context c, Intent intent) {
                        // setPackage keeps the relayed broadcast inside this app. The added
                        // package is the scheme-specific part of the "package:" URI.
                        app.sendBroadcast(new Intent(AdConstants.actionPackageAdded).setPackage(app.getPackageName())
                                .putExtra(AdConstants.pkgNameKey, intent.getData().getSchemeSpecificPart()));
                    }
                }, filter);
            }
        }
    }

    public static boolean isSdkInited() {
        return AdConstants.initFlag;
    }

    /**
     * type is the ad kind: 1 banner, 2 native, 3 splash, 4 native template.
     */
    public static AdRequest buildRequest(Context context, String posId, int type) {
        // context is not read.
        return new AdRequest(posId, type);
    }

    /**
     * The key of a download in progress: the name its file gets in the video cache.
     */
    public static String getDownloadKey(String url) {
        // It uses the same md5 name as VideoCacheNameGenerator, so the key equals the cached
        // file's name.
        return MaterialFileUtils.getFileName(url);
    }

    public static void saveRewardTime(Context context, String pkgName, long time) {
        // apply writes in the background. Keyed by package name, so a later time replaces the
        // earlier one.
        context.getSharedPreferences(AdConstants.rewardPrefsName, Context.MODE_PRIVATE).edit()
                .putLong(pkgName, time).apply();
    }

    /**
     * Ad events are recorded only once the SDK is initialised, and only for a named ad position.
     */
    public static boolean shouldRecordAdEvent(Context context, String posId) {
        // A null context or an empty or null posId records nothing.
        return context != null && isSdkInited() && !TextUtils.isEmpty(posId);
    }
}
