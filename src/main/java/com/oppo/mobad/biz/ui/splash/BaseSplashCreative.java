/*
 * Builds the layout shared by the splash ad creatives. It creates a full-screen root with a white
 * background and a content area that subclasses size to part of the screen, then places adView
 * below that area. It adds a skip or countdown button at the content area's top right and runs a
 * once-per-second countdown that reports completion to the listener. The constructor creates the
 * root and then calls initViews, where subclasses build contentLayout with LAYOUT_ID. When an item
 * is shown, subclasses add the bottom view, click binding and skip button, then call
 * startCountdown, which posts CountdownRunnable on a main-thread Handler.
 */
package com.oppo.mobad.biz.ui.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.oppo.cmn.core.res.asset.AssetUtils;
import com.oppo.cmn.core.text.TextUtil;
import com.oppo.cmn.core.util.display.ScreenUtils;
import com.oppo.mobad.biz.ui.creative.BaseAdView;
import com.oppo.mobad.biz.ui.data.AdItemData;
import com.oppo.mobad.biz.ui.util.MaterialPathResolver;
import com.oppo.mobad.biz.ui.widget.callback.AdParams;

/**
 * 创意基类，主要处理了三种类型创意的公用部分
 * 
 */
public abstract class BaseSplashCreative extends BaseAdView {

	/**
	 * Fraction of the screen height that computeLayoutHeight gives to the content area.
	 */
	protected static final float TOP_HEIGHT_RATIO = 0.7875f;
	private static final String TAG = "BaseSplashCreative";
	private static final long SPLASH_DELAY_MS = 500;

	protected static final float SKIP_TEXT_SIZE_SP = 13f;
	protected static final int VIDEO_HEIGHT_DP = 624;
	protected static final int IMAGE_HEIGHT_DP = 584;
	protected static final int DEFAULT_HEIGHT_DP = 504;

	protected static final int TOP_MARGIN_DP = 27;
	protected static final int SKIP_WIDTH_DP = 64;
	protected static final int SKIP_HEIGHT_DP = 30;
	protected static final int RIGHT_MARGIN_DP = 16;
	protected static final int LARGE_BUTTON_DP = 33;
	protected static final int SMALL_TOP_MARGIN_DP = 22;
	protected static final int LARGE_TOP_MARGIN_DP = 27;
	protected static final int TINY_MARGIN_DP = 15;
	protected static final int SMALL_BUTTON_DP = 30;
	/**
	 * Id that subclasses give contentLayout, so that addContentView can place adView below it with
	 * RelativeLayout.BELOW.
	 */
	protected static final int LAYOUT_ID = 1;

	protected static final String BACKGROUND_COLOR = "#ffffff";
	protected static final String TEXT_COLOR = "#ffffff";

	protected Context context;
	protected RelativeLayout rootLayout;
	/**
	 * Subclasses create this in initViews. addBottomView, addSkipButton and the video helpers all
	 * add into it, so it must be non-null before they run.
	 */
	protected RelativeLayout contentLayout;
	protected TextView skipTextView;

	/**
	 * Both formats take the remaining seconds as an int: skipFormat for skippable items,
	 * countdownFormat otherwise.
	 */
	protected final String skipFormat = "跳过 %1$d";
	protected final String countdownFormat = "%1$d";

	protected final String skipButtonImageName = "oppo_module_biz_ui_splash_skip_bn_img.png";
	protected final String countdownButtonImageName = "oppo_module_biz_ui_splash_countdown_bn_img.png";

	protected AdParams listener;
	protected View adView;
	/**
	 * Seconds left. The countdown tasks read it and decrement it on each tick.
	 */
	protected int countdown;
	/**
	 * Package-private so that CountdownRunnable can read isSkippable and pass the item to
	 * onAdComplete.
	 */
	AdItemData adItem;
	/**
	 * Checked at the start of each countdown tick; while it is true, a tick neither reschedules
	 * nor completes.
	 */
	protected boolean finished = false;
	final Runnable countdownTask = new CountdownRunnable(this);
	final Runnable pendingRunnable = new PendingRunnable(this);
	/**
	 * Bound to the main looper, so countdown ticks change skipTextView on the UI thread.
	 */
	protected final Handler handler = new Handler(Looper.getMainLooper());

	public BaseSplashCreative(Context context, AdParams listener, View adView) {
		super(context);
		this.context = context;
		this.listener = listener;
		this.adView = adView;
		// initRootLayout runs first so that initViews can add to rootLayout. Both run before any
		// subclass field initialisers.
		initRootLayout();
		initViews();
	}

	/**
	 * 绑定adItem对应的事件
	 */
	protected final void bindClickListeners(View view, AdItemData adItem) {
		if (null != view) {
			// The touch listener stores the press coordinates and returns false, so the click
			// listener that follows still gets the tap.
			view.setOnTouchListener(new TouchPositionListener(this));
			view.setOnClickListener(new AdClickListener(this, adItem));
		}
	}

	protected final void addBottomView(AdItemData adItem) {
		initBottomView(adItem);
		LayoutParams lp = getBottomViewParams();
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// Pins bottomView to the bottom-left of contentLayout, using the size from
		// getBottomViewParams, after initBottomView has run with the same item.
		contentLayout.addView(bottomView, lp);
	}

	/**
	 * 绑定跳过按钮的事件
	 */
	protected final void bindSkipClick(View view, AdItemData adItem) {
		if (null != view) {
			view.setOnTouchListener(new ButtonTouchPositionListener(this));
			view.setOnClickListener(new SkipClickListener(this, adItem));
		}
	}

	/**
	 * 添加跳过按钮
	 */
	protected final void addSkipButton(AdItemData adItem) {
		skipTextView = new TextView(context);
		skipTextView.setGravity(Gravity.CENTER);
		skipTextView.setTextColor(Color.parseColor(TEXT_COLOR));
		skipTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, SKIP_TEXT_SIZE_SP);
		// A skippable item gets the skip image and a 64 by 27 dp button. Any other item gets the
		// countdown image and a 30 by 30 dp button.
		if (adItem.isSkippable()) {
			MaterialPathResolver.setBackground(skipTextView,
					AssetUtils.getAssetDrawable(context, skipButtonImageName));
		} else {
			MaterialPathResolver.setBackground(skipTextView,
					AssetUtils.getAssetDrawable(context, countdownButtonImageName));
		}
		int width = ScreenUtils.dipToPx(context,
				adItem.isSkippable() ? SKIP_WIDTH_DP : SMALL_BUTTON_DP);
		int height = ScreenUtils.dipToPx(context, adItem.isSkippable() ? TOP_MARGIN_DP
				: SMALL_BUTTON_DP);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width,
				height);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// The top margin is 27 dp on long or tall screens and 22 dp otherwise.
		lp.topMargin = ScreenUtils.dipToPx(context,
				isLongScreen() || isTallScreen() ? LARGE_TOP_MARGIN_DP : SMALL_TOP_MARGIN_DP);
		lp.rightMargin = ScreenUtils.dipToPx(context, RIGHT_MARGIN_DP);
		contentLayout.addView(skipTextView, lp);
	}

	protected void initRootLayout() {
		rootLayout = new RelativeLayout(context);
		rootLayout.setBackgroundColor(Color.parseColor(BACKGROUND_COLOR));
		rootLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected final void addContentView() {
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.BELOW, LAYOUT_ID);
		rootLayout.addView(adView, lp);
	}

	@Override
	public final RelativeLayout getRootLayout() {
		return rootLayout;
	}

	@Override
	public final void clearViews() {
		rootLayout.removeAllViews();
	}

	/**
	 * 按屏幕高度的比例计算内容区的高度（像素）
	 */
	protected static int computeLayoutHeight(Context context) {
		// Rounds half up, for example a 2340 px screen gives 2340 × 0.7875 + 0.5 = 1843.25, which
		// becomes 1843 px.
		return (int) (ScreenUtils.getScreenHeight(context) * TOP_HEIGHT_RATIO + 0.5F);
	}

	private int getLayoutHeight() {
		int layoutHeight = DEFAULT_HEIGHT_DP;
		// Long or tall screens are checked first, so they take 624 even if isMediumScreen would
		// also hold.
		if (isLongScreen() || isTallScreen()) {
			layoutHeight = VIDEO_HEIGHT_DP;
		} else if (isMediumScreen()) {
			layoutHeight = IMAGE_HEIGHT_DP;
		}
		return layoutHeight;
	}

	private int getTopMargin() {
		return isLongScreen() || isTallScreen() ? LARGE_TOP_MARGIN_DP : SMALL_TOP_MARGIN_DP;
	}

	protected static void setTextIfNotEmpty(TextView view, String text) {
		if (view != null) {
			// Null or empty text clears the view rather than keeping its old text; a null view is
			// ignored.
			view.setText(TextUtil.isEmpty(text) ? "" : text);
		}
	}

	protected void startCountdown(AdItemData adItem) {
		if (adItem != null) {
			this.adItem = adItem;
			// Whole seconds, for example 3000 ms gives 3.
			countdown = (int) (adItem.getShowDuration() / 1000);
			// Only skippable items get a click handler on the button; a countdown-only button just
			// shows the number.
			if (this.adItem.isSkippable()) {
				bindSkipClick(skipTextView, this.adItem);
			}
			// Runs the first tick as soon as the main thread is free, so the number appears
			// without waiting a second.
			handler.post(countdownTask);
		}
	}
}
