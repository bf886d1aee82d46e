package com.oppo.mobad.biz.ui.creative;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oppo.cmn.base.ui.display.ScreenUtils;
import com.oppo.cmn.core.res.asset.AssetUtils;
import com.oppo.mobad.biz.ui.data.AdData;
import com.oppo.mobad.biz.ui.data.AdItemData;
import com.oppo.mobad.biz.ui.util.MaterialPathResolver;

/**
 * Base of every creative view (banner, interstitial, splash). A plain class, not a View: the ad
 * adds getRootLayout() to its own window. The constructor only stores the context and creates
 * the logo view; subclasses build their layouts and then call initViews() themselves.
 */
public abstract class BaseAdView {
	protected static final String LOGO_BG_IMG_NAME = "oppo_module_biz_ui_cmn_logo_bg_img.9.png";

	protected Context context;
	/**
	 * Written by the touch listeners: down x, y in [0], [1] and up x, y in [2], [3]. Every click
	 * and close callback passes this array.
	 */
	public final int[] touchPoints = new int[4];
	protected TextView logoView;
	protected Drawable logoDrawable;
	protected View closeView;
	protected View bottomView;

	public BaseAdView(Context context) {
		this.context = context;
		// The logo view is created once here and reused by every initBottomView call.
		logoView = new TextView(context);
	}

	public abstract void initViews();

	public abstract RelativeLayout getRootLayout();

	public void clearViews() {
	}

	public void showAd(AdData adData) {
	}

	public void showAdItem(AdItemData adItemData) {
	}

	public void destroyAd() {
	}

	public void releaseViews() {
	}

	public void onDestroy() {
	}

	/**
	 * The logo of an ad source the banner does not know; null sends it to the text logo.
	 */
	protected Drawable loadLogoDrawable(AdItemData adItemData) {
		return null;
	}

	protected RelativeLayout.LayoutParams createLogoLayoutParams() {
		return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * The item data holds no description; a creative that has one overrides this.
	 */
	protected String getDescription(AdItemData adItemData) {
		return "";
	}

	/**
	 * The ad mark at the bottom of a splash: the item's logo text on the logo background, shown
	 * when the item asks for a logo.
	 */
	protected void initBottomView(AdItemData adItemData) {
		// adItemData must not be null.
		MaterialPathResolver.setBackground(logoView, AssetUtils.getAssetDrawable(context, LOGO_BG_IMG_NAME));
		logoView.setText(adItemData.getLogoText());
		logoView.setVisibility(adItemData.isShowLogo() ? View.VISIBLE : View.GONE);
		// bottomView is the same object as logoView, not a separate view.
		bottomView = logoView;
	}

	protected RelativeLayout.LayoutParams getBottomViewParams() {
		// Each call returns new params, so a caller can change them without affecting anyone else.
		return createLogoLayoutParams();
	}

	/**
	 * The three screen tests pick a layout height by the aspect ratio (long side over short side):
	 * long 2.1111112, tall from 2.1666667 up, medium 2.0 or 2.0370371.
	 */
	protected boolean isLongScreen() {
		// This is an exact float match, so only a ratio equal to this float counts. A ratio of 2.1
		// is neither long, tall nor medium.
		return 2.1111112f == ScreenUtils.getScreenAspectRatio(context);
	}

	protected boolean isTallScreen() {
		// The three tests never overlap: the medium values lie below long, and long lies below
		// tall. A 2340x1080 screen, ratio about 2.167, is tall; a 16:9 screen matches none.
		return 2.1666667f <= ScreenUtils.getScreenAspectRatio(context);
	}

	protected boolean isMediumScreen() {
		float ratio = ScreenUtils.getScreenAspectRatio(context);
		return 2.0f == ratio || 2.0370371f == ratio;
	}
}
