/*
 * Builds the shared view tree for an interstitial ad creative: a full-screen root layout with a
 * 60% black dim layer, a content layout, a top bar and an image container holding a white
 * rounded-corner background. The constructor builds these layouts first and then calls initViews,
 * so a subclass can fill them. Protected helpers then let the subclass centre the content in the
 * root with addContentToRoot and pick a close control with setButtonStyle. Close controls and ad
 * views get touch listeners that record press and release positions into the inherited touchPoints
 * array, plus click listeners that receive the bound AdItemData.
 */
package com.oppo.mobad.biz.ui.interstitial;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oppo.cmn.base.res.asset.AssetUtils;
import com.oppo.cmn.base.text.StringUtils;
import com.oppo.cmn.base.ui.display.DisplayUtils;
import com.oppo.cmn.module.ui.cmn.CommonTextView;
import com.oppo.mobad.biz.ui.creative.BaseAdView;
import com.oppo.mobad.biz.ui.data.AdItemData;
import com.oppo.mobad.biz.ui.view.widget.RoundedImageView;
import com.oppo.mobad.biz.ui.widget.callback.AdParams;

public abstract class BaseCreativeView extends BaseAdView {
    protected static final int STYLE_TOP = 3;
    protected static final int STYLE_IMAGE = 2;
    protected static final float DIVIDER_ALPHA = 0.35F;
    protected ImageView divider;
    /**
     * Selects the corner close icon in setButtonStyle; its value 1 is also the top bar's view id,
     * which the divider and close button reference through BELOW rules.
     */
    protected static final int STYLE_BUTTON = 1;
    protected static final int STYLE_BOTTOM = 4;
    protected static final String TEXT_COLOR_GRAY = "#999999";
    /**
     * Negative dp margins pull a view up or right past the edge it is aligned to.
     */
    protected static final int DIVIDER_MARGIN_TOP = -12;
    protected static final int CLOSE_MARGIN_RIGHT = -5;
    protected static final int DEFAULT_BUTTON_SIZE = 37;
    protected static final float CORNER_RADIUS = 14.0F;
    protected static final int CLOSE_SIZE = 37;
    protected static final String TEXT_COLOR_MEDIUM = "#808080";
    protected static final int STYLE_CLOSE = 1;
    /**
     * Divider height in dp on large screens; other screens use DEFAULT_BUTTON_SIZE (37) instead.
     */
    protected static final int DEFAULT_DIVIDER_HEIGHT = 44;
    protected static final float CLOSE_ALPHA = 0.7F;
    protected static final float BACKGROUND_ALPHA = 0.6F;
    protected static final String CLOSE_ICON_NAME = "oppo_module_biz_ui_interstitial_close_bn_bg_img.png";
    private static final String TAG = "BaseGMCreative";
    protected ImageView closeIconCorner;
    protected static final int DEFAULT_ICON_SIZE = 37;
    protected static final int CLOSE_MARGIN_TOP = -4;
    protected RelativeLayout rootLayout;
    /**
     * Used as the view id given to closeView in addCloseViewTo.
     */
    protected static final int STYLE_DIVIDER = 5;
    protected Activity activity;
    protected ImageView closeButton;
    protected static final String TEXT_COLOR_DARK = "#2f2f2f";
    protected RelativeLayout contentLayout;
    protected TextView descriptionView;
    protected AdParams adInfo;
    protected RelativeLayout topBarLayout;
    protected TextView titleView;
    protected static final int TEXT_SIZE_LARGE = 12;
    protected CommonTextView descriptionText;
    /**
     * Top margins in dp for the below-bar close button: 21 on normal screens, 28 on large ones.
     */
    protected static final int DEFAULT_TOP_MARGIN_SMALL = 21;
    protected static final int DEFAULT_TOP_MARGIN_LARGE = 28;
    protected static final int TEXT_SIZE_SMALL = 7;
    protected RelativeLayout imageLayout;

    /**
     * Fields are assigned and layouts built before initViews(), so the hook sees non-null
     * layouts.
     */
    public BaseCreativeView(Activity activity, AdParams infoData) {
        super(activity);
        this.activity = activity;
        this.adInfo = infoData;
        // context comes from the superclass, which the super(activity) call has already set up.
        rootLayout = new RelativeLayout(context);
        rootLayout
                .setLayoutParams(new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added as the root's first child, so it draws beneath the content layout that
        // addContentToRoot adds later.
        ImageView imageview = new ImageView(context);
        imageview
                .setImageDrawable(new ColorDrawable(Color.BLACK));
        imageview.setAlpha(BACKGROUND_ALPHA);
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.addView(imageview, layoutparams);
        contentLayout = new RelativeLayout(context);
        topBarLayout = new RelativeLayout(context);
        // The id lets siblings in contentLayout position themselves below the top bar.
        topBarLayout.setId(STYLE_BUTTON);
        imageLayout = new RelativeLayout(context);
        RoundedImageView roundedimageview = new RoundedImageView(
                context, CORNER_RADIUS);
        roundedimageview.setScaleType(ImageView.ScaleType.FIT_XY);
        // Opaque white behind the rounded 14dp corners.
        roundedimageview.setImageDrawable(new ColorDrawable(Color.WHITE));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageLayout.addView(roundedimageview, layoutParams);
        initViews();
    }

    /**
     * Each branch first detaches any close icon, divider or close button left by an earlier call.
     * Adding a view that still has a parent throws IllegalStateException, so this lets the style
     * be switched repeatedly. The same ImageView instances are re-added, because the add helpers
     * create them only once.
     */
    protected final void setButtonStyle(int buttonStyle, final AdItemData itemData) {
        switch (buttonStyle) {
            case STYLE_BUTTON:
                if (closeIconCorner != null) {
                    topBarLayout.removeView(closeIconCorner);
                }
                if (divider != null) {
                    contentLayout.removeView(divider);
                }
                if (closeButton != null) {
                    contentLayout.removeView(closeButton);
                }
                addCloseIcon();
                bindCloseTouchAndClickListener(closeIconCorner, itemData);
                break;
            // Style 2 is the only style that places the divider and close button below the top
            // bar; the click listener goes on closeButton.
            case STYLE_IMAGE:
                if (closeIconCorner != null) {
                    topBarLayout.removeView(closeIconCorner);
                }
                if (divider != null) {
                    contentLayout.removeView(divider);
                }
                if (closeButton != null) {
                    contentLayout.removeView(closeButton);
                }
                addDividerAndCloseButton();
                bindCloseTouchAndClickListener(closeButton, itemData);
                break;
            // Any value other than 1 or 2 behaves exactly like STYLE_BUTTON and uses the corner
            // icon.
            default:
                if (closeIconCorner != null) {
                    topBarLayout.removeView(closeIconCorner);
                }
                if (divider != null) {
                    contentLayout.removeView(divider);
                }
                if (closeButton != null) {
                    contentLayout.removeView(closeButton);
                }
                addCloseIcon();
                bindCloseTouchAndClickListener(closeIconCorner, itemData);
                break;
        }
    }

    protected final void removeFromGroup(ViewGroup view) {
        view.removeView(closeView);
    }

    protected final void addImageToTopBar(RelativeLayout.LayoutParams layoutparams) {
        topBarLayout.addView(imageLayout, layoutparams);
    }

    /**
     * closeView receives id 5 before it is added, so sibling rules can refer to it; it must not
     * already have a parent.
     */
    protected final void addCloseViewTo(RelativeLayout addTo,
            RelativeLayout.LayoutParams params) {
        closeView.setId(STYLE_DIVIDER);
        addTo.addView(closeView, params);
    }

    @Override
    public final RelativeLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * Detaches contentLayout from the root and topBarLayout from contentLayout before re-adding
     * them, so the method can be called more than once without a child-already-has-parent error.
     */
    protected final void addContentToRoot(
            RelativeLayout.LayoutParams layoutParams) {
        if (contentLayout != null) {
            rootLayout.removeView(contentLayout);
        }
        if (topBarLayout != null) {
            contentLayout.removeView(topBarLayout);
        }
        // The caller's params size the top bar, while contentLayout itself wraps its children and
        // is centred in the full-screen root.
        contentLayout.addView(topBarLayout, layoutParams);
        RelativeLayout.LayoutParams paramslayout = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramslayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootLayout.addView(contentLayout, paramslayout);
    }

    /**
     * Creates the divider once and reuses it afterwards; only its layout params are rebuilt on
     * each call.
     */
    private void addDivider(RelativeLayout addTo) {
        if (divider == null) {
            divider = new ImageView(context);
            divider.setAlpha(DIVIDER_ALPHA);
            divider.setImageDrawable(new ColorDrawable(Color
                    .parseColor(TEXT_COLOR_MEDIUM)));
        }
        RelativeLayout.LayoutParams params = null;
        // On a large screen the divider is 1dp by 44dp; otherwise it is 1dp by 37dp.
        if (DisplayUtils.isLargeScreen(context)) {
            params = new RelativeLayout.LayoutParams(DisplayUtils.dipToPx(context, 1.0f),
                    DisplayUtils.dipToPx(context, DEFAULT_DIVIDER_HEIGHT));
        } else {
            params = new RelativeLayout.LayoutParams(DisplayUtils.dipToPx(context, 1.0f),
                    DisplayUtils.dipToPx(context, DEFAULT_BUTTON_SIZE));
        }
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.BELOW, STYLE_BUTTON);
        // A -12dp top margin moves the divider up by 12dp, so it overlaps the bottom of the top
        // bar instead of starting at its edge.
        params.topMargin = DisplayUtils.dipToPx(context, DIVIDER_MARGIN_TOP);
        addTo.addView(divider, params);
    }

    /**
     * A null view is skipped, so a style whose control was not created does not throw.
     */
    private void bindCloseTouchAndClickListener(View view, AdItemData adItemData) {
        if (view != null) {
            view.setOnTouchListener(new ClosePositionTouchListener(this));
            view.setOnClickListener(new CloseClickListener(this, adItemData));
        }
    }

    private void addTopBarToContent(RelativeLayout.LayoutParams layoutParams) {
        if (topBarLayout != null) {
            contentLayout.removeView(topBarLayout);
        }
        contentLayout.addView(topBarLayout, layoutParams);
    }

    /**
     * Rebuilds the same tree as the constructor and replaces all four layout fields with new
     * instances.
     */
    private void createLayouts() {
        rootLayout = new RelativeLayout(context);
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView imageview = new ImageView(context);
        imageview.setImageDrawable(new ColorDrawable(Color.BLACK));
        imageview.setAlpha(BACKGROUND_ALPHA);
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.addView(imageview, layoutparams);
        contentLayout = new RelativeLayout(context);
        topBarLayout = new RelativeLayout(context);
        topBarLayout.setId(STYLE_BUTTON);
        imageLayout = new RelativeLayout(context);
        RoundedImageView roundedimageview = new RoundedImageView(
                context, CORNER_RADIUS);
        roundedimageview.setScaleType(ImageView.ScaleType.FIT_XY);
        roundedimageview.setImageDrawable(new ColorDrawable(Color.WHITE));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageLayout.addView(roundedimageview, layoutParams);
    }

    /**
     * Each call adds one more dim layer to rootLayout; the layers stack, so the darkening
     * increases with every call.
     */
    private void addDimBackground() {
        ImageView imageview = new ImageView(context);
        imageview.setImageDrawable(new ColorDrawable(Color.BLACK));
        imageview.setAlpha(BACKGROUND_ALPHA);
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.addView(imageview, layoutparams);
    }

    /**
     * Adds another rounded white background to imageLayout on each call.
     */
    private void addImagePlaceholder() {
        RoundedImageView roundedimageview = new RoundedImageView(
                context, CORNER_RADIUS);
        roundedimageview.setScaleType(ImageView.ScaleType.FIT_XY);
        roundedimageview.setImageDrawable(new ColorDrawable(Color.WHITE));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageLayout.addView(roundedimageview, layoutParams);
    }

    /**
     * descriptionText is never assigned in this class, so a subclass must set it before this call.
     */
    protected final void bindDescription(final AdItemData itemData) {
        descriptionText.setText(getDescription(itemData));
    }

    protected final void bindTouchAndClickListener(View view, final AdItemData adItemData) {
        if (view != null) {
            view.setOnTouchListener(new PositionTouchListener(this));
            view.setOnClickListener(new AdClickListener(this, adItemData));
        }
    }

    /**
     * A null TextView is ignored; when StringUtils.isEmpty reports str as empty, the view is set
     * to an empty string instead.
     */
    protected static void setTextOrEmpty(TextView textView, String str) {
        if (textView != null) {
            textView.setText(StringUtils.isEmpty(str) ? "" : str);
        }
    }

    @Override
    public final void onDestroy() {
    }

    private void removeContentLayout() {
        if (contentLayout != null) {
            rootLayout.removeView(contentLayout);
        }
    }

    private void removeTopBarLayout() {
        if (topBarLayout != null) {
            contentLayout.removeView(topBarLayout);
        }
    }

    /**
     * Performs the same detach steps that setButtonStyle runs inline before each branch.
     */
    private void removeButtons() {
        if (closeIconCorner != null) {
            topBarLayout.removeView(closeIconCorner);
        }
        if (divider != null) {
            contentLayout.removeView(divider);
        }
        if (closeButton != null) {
            contentLayout.removeView(closeButton);
        }
    }

    /**
     * The icon is created lazily and only once, so its alpha, drawable and scale type survive
     * later style switches.
     */
    private void addCloseIcon() {
        if (closeIconCorner == null) {
            closeIconCorner = new ImageView(context);
            closeIconCorner.setAlpha(CLOSE_ALPHA);
            closeIconCorner.setImageDrawable(AssetUtils
                    .getDrawable(context, CLOSE_ICON_NAME));
            closeIconCorner.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtils.dipToPx(
                context, CLOSE_SIZE), DisplayUtils.dipToPx(context, CLOSE_SIZE));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // With margins of -4dp top and -5dp right, the 37dp icon sits slightly outside the top
        // bar's top-right corner.
        params.topMargin = DisplayUtils.dipToPx(context, CLOSE_MARGIN_TOP);
        params.rightMargin = DisplayUtils.dipToPx(context, CLOSE_MARGIN_RIGHT);
        topBarLayout.addView(closeIconCorner, params);
    }

    /**
     * The divider is added before the button; both are placed below the top bar through the BELOW
     * rule with id 1.
     */
    private void addDividerAndCloseButton() {
        addDivider(contentLayout);
        if (closeButton == null) {
            closeButton = new ImageView(context);
            closeButton.setAlpha(CLOSE_ALPHA);
            closeButton.setImageDrawable(AssetUtils
                    .getDrawable(context, CLOSE_ICON_NAME));
            closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtils.dipToPx(
                context, CLOSE_SIZE), DisplayUtils.dipToPx(context, CLOSE_SIZE));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.BELOW, STYLE_BUTTON);
        // On a large screen the button starts 28dp below the top bar, and 21dp below it otherwise,
        // so it clears the divider's lower end.
        if (DisplayUtils.isLargeScreen(context)) {
            params.topMargin = DisplayUtils.dipToPx(context, DEFAULT_TOP_MARGIN_LARGE);
        } else {
            params.topMargin = DisplayUtils.dipToPx(context, DEFAULT_TOP_MARGIN_SMALL);
        }
        contentLayout.addView(closeButton, params);
    }
}
