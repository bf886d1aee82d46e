package com.oppo.mobad.interstitial;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.oppo.mobad.biz.ui.banner.BannerAdView;
import com.oppo.mobad.biz.ui.banner.ImageBannerAdView;
import com.oppo.mobad.biz.ui.data.AdData;
import com.oppo.mobad.biz.ui.data.AdItemData;

import java.util.List;

/**
 * The banner shown over the ad's activity, at its top or bottom edge: the first item of the data
 * in an image banner whose callback is the ad.
 */
final class BannerView {

    private final InterBannerAd ad;
    private final BannerAdView bannerAdView;

    BannerView(InterBannerAd ad) {
        this.ad = ad;
        // The ad is the banner's callback, so its shows, clicks and closes go to the ad.
        bannerAdView = new ImageBannerAdView(ad.activity, ad);
    }

    /**
     * A refresh binds the new item into the banner already shown.
     */
    void show(AdData adData, RenderConfig renderConfig) {
        List<AdItemData> items = adData.getAdItemList();
        // With no items the banner is bound to null.
        AdItemData adItemData = items != null && items.size() > 0 ? items.get(0) : null;
        bannerAdView.bindAdItem(adItemData, renderConfig.isTop);
        RelativeLayout root = bannerAdView.getRootLayout();
        // Added only once, so a refresh reuses the attached view instead of stacking another.
        if (root.getParent() == null) {
            // Width fills the parent, height comes from the root's own layout params, and gravity
            // picks the edge.
            ad.activity.addContentView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    root.getLayoutParams().height, renderConfig.isTop ? Gravity.TOP : Gravity.BOTTOM));
        }
        // Every show, refreshes included, goes to onAdShow; only an item's first exposure counts
        // as valid.
        ad.onAdShow(root, adItemData);
    }

    void hide() {
        RelativeLayout root = bannerAdView.getRootLayout();
        // A banner never shown has no parent, so hide does nothing.
        if (root.getParent() instanceof ViewGroup) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }
}
