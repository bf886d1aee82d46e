package com.oppo.mobad.interstitial;

import android.app.Activity;

import com.oppo.mobad.api.listener.ISplashAdListener;
import com.oppo.mobad.api.params.SplashAdParams;
import com.oppo.mobad.biz.ui.widget.callback.AdParams;

import java.lang.ref.WeakReference;

/**
 * The splash layer of the ads: its activity, params, view and listener. The ad itself is the
 * creatives' callback.
 */
abstract class AdBase extends InterBaseAd implements AdParams {

    /**
     * The activity may be collected, so get() can return null.
     */
    final WeakReference<Activity> activityRef;
    final SplashAdParams adParams;
    final SplashAdView adView;
    private final ISplashAdListener adListener;

    /**
     * Keeps the application context, so only the weak reference holds the activity.
     */
    AdBase(int type, Activity activity, String codeId, ISplashAdListener listener, SplashAdParams params) {
        super(type, activity.getApplicationContext(), codeId);
        activityRef = new WeakReference<Activity>(activity);
        adParams = params;
        adListener = listener;
        adView = new SplashAdView(this);
    }

    boolean isActivityFinished(Activity activity) {
        // isDestroyed needs API level 17 or later.
        return activity.isFinishing() || activity.isDestroyed();
    }

    ISplashAdListener getAdListener() {
        return adListener;
    }

    void notifyAdFailed(int code, String msg) {
        // Called without a null check, so the listener must be non-null.
        adListener.onAdFailed(code, msg);
    }
}
