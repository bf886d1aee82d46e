package com.oppo.mobad.interstitial;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oppo.mobad.biz.ui.creative.BaseAdView;
import com.oppo.mobad.biz.ui.data.AdData;
import com.oppo.mobad.biz.ui.splash.FullVideoSplashCreative;
import com.oppo.mobad.biz.ui.splash.ImageSplashCreative;
import com.oppo.mobad.biz.ui.splash.ImageSplashWrapperCreative;
import com.oppo.mobad.biz.ui.splash.SplashContainer;
import com.oppo.mobad.biz.ui.splash.VideoSplashAd;

/**
 * The splash shown over the ad's activity: the preload page while the ad is fetched, then the
 * creative of the ad, with the app's name in the bottom area of both.
 */
final class SplashAdView {

    private final AdBase ad;
    private View preloadLayout;
    private BaseAdView creative;

    SplashAdView(AdBase ad) {
        this.ad = ad;
    }

    void showPreloadPage() {
        // If the activity is gone, no preload page is shown.
        Activity activity = ad.activityRef.get();
        if (activity != null) {
            // A fresh bottom view each time, since a view can have only one parent.
            preloadLayout = new SplashContainer(activity, createBottomView(activity)).getLayout();
            addToActivity(activity, preloadLayout);
        }
    }

    /**
     * Video for creative types 4 and 11 (isVideoAd). The wrapper creatives keep the preload
     * page's layout (content on top, the bottom area below), so they are used when the preload
     * page was asked for, and the full-screen ones otherwise.
     */
    void show(AdData adData) {
        Activity activity = ad.activityRef.get();
        if (activity == null) {
            return;
        }
        // The preload page is removed first, so it never stays under the creative.
        removePreloadPage();
        View bottomView = createBottomView(activity);
        if (InterSplashAd.isVideoAd(adData)) {
            creative = ad.adParams.showPreLoadPage ? new VideoSplashAd(activity, ad, bottomView)
                    : new FullVideoSplashCreative(activity, ad, bottomView);
        } else {
            creative = ad.adParams.showPreLoadPage ? new ImageSplashWrapperCreative(activity, ad, bottomView)
                    : new ImageSplashCreative(activity, ad, bottomView);
        }
        // The root is attached before showAd, so the creative starts already in the activity.
        addToActivity(activity, creative.getRootLayout());
        creative.showAd(adData);
    }

    void destroy() {
        // Safe to call more than once: both references are cleared after use.
        removePreloadPage();
        if (creative != null) {
            // The ad is stopped and its views released before the root leaves the activity.
            creative.destroyAd();
            creative.releaseViews();
            removeFromParent(creative.getRootLayout());
            creative = null;
        }
    }

    private View createBottomView(Activity activity) {
        TextView view = new TextView(activity);
        view.setGravity(Gravity.CENTER);
        view.setText(activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
        return view;
    }

    private void addToActivity(Activity activity, View view) {
        // addContentView adds on top of the activity's content, filling it.
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void removePreloadPage() {
        if (preloadLayout != null) {
            removeFromParent(preloadLayout);
            preloadLayout = null;
        }
    }

    private static void removeFromParent(View view) {
        // A null view or one without a ViewGroup parent is left as is.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
