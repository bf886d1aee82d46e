/*
 * Builds a white, full-screen RelativeLayout split into an empty top RelativeLayout with id 1 and
 * the caller's view below it. The top area is 78.75% of screen height, and the caller's view
 * stretches from under it to the bottom edge. The constructor does all the building, and getLayout
 * hands back the finished root. The private helpers repeat parts of the same steps, and
 * getBottomHeight picks one of three fixed heights from the screen aspect ratio.
 */
package com.oppo.mobad.biz.ui.splash;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.oppo.cmn.base.log.LogUtil;
import com.oppo.cmn.base.ui.display.ScreenUtils;

public final class SplashContainer implements LayoutProvider {
    private static final String TAG = "SplashPreLoad";
    /**
     * Candidate heights returned by getBottomHeight; the constructor does not use them, since it
     * sizes the bottom view by the space left under the top area.
     */
    private static final int HEIGHT_FULL_SCREEN = 584;
    private static final int HEIGHT_NORMAL_SCREEN = 504;
    private static final int HEIGHT_SPECIAL_SCREEN = 624;
    /**
     * Id of the top child; the bottom view's BELOW rule looks it up among the root's children, so
     * the top child must keep this id and sit in the same parent.
     */
    private static final int TOP_LAYOUT_ID = 1;
    private static final String BACKGROUND_COLOR = "#ffffff";
    protected static final float TOP_HEIGHT_RATIO = 0.7875f;
    private Context context;
    private RelativeLayout rootLayout;
    private View bottomView;
    /**
     * Rounds to the nearest pixel by adding 0.5 before the truncating int cast; a 2340 px screen
     * gives 2340 × 0.7875 = 1842.75, plus 0.5 is 1843.25, stored as 1843.
     */
    private static int computeLayoutHeight(Context context) {
        return (int) ((ScreenUtils.getScreenHeight(context) * TOP_HEIGHT_RATIO) + 0.5f);
    }
    public SplashContainer(Context context, View view) {
        // Views are built with the application context, so this container keeps no reference to
        // the context passed in.
        this.context = context.getApplicationContext();
        this.bottomView = view;
        this.rootLayout = new RelativeLayout(this.context);
        this.rootLayout.setBackgroundColor(Color.parseColor(BACKGROUND_COLOR));
        this.rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, computeLayoutHeight(this.context));
        RelativeLayout relativeLayout = new RelativeLayout(this.context);
        relativeLayout.setId(TOP_LAYOUT_ID);
        this.rootLayout.addView(relativeLayout, layoutParams);
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT height plus ALIGN_PARENT_BOTTOM and BELOW the top child makes the bottom
        // view span from the top area's lower edge to the root's bottom; on a 2340 px tall root
        // that is 2340 − 1843 = 497 px.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.BELOW, TOP_LAYOUT_ID);
        this.rootLayout.addView(this.bottomView, layoutParams);
    }

    /**
     * Replaces rootLayout with a freshly built one; bottomView must have no parent when this runs,
     * since ViewGroup.addView throws IllegalStateException for a child already attached elsewhere.
     */
    private void initLayout() {
        this.rootLayout = new RelativeLayout(this.context);
        this.rootLayout.setBackgroundColor(Color.parseColor(BACKGROUND_COLOR));
        this.rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RelativeLayout relativeLayout = new RelativeLayout(this.context);
        relativeLayout.setId(TOP_LAYOUT_ID);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, computeLayoutHeight(this.context));
        this.rootLayout.addView(relativeLayout, layoutParams);
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.BELOW, TOP_LAYOUT_ID);
        this.rootLayout.addView(this.bottomView, layoutParams);
    }

    private void addTopLayout() {
        RelativeLayout relativeLayout = new RelativeLayout(this.context);
        relativeLayout.setId(TOP_LAYOUT_ID);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, computeLayoutHeight(this.context));
        this.rootLayout.addView(relativeLayout, layoutParams);
    }

    /**
     * Picks the bottom height from the screen aspect ratio.
     */
    private int getBottomHeight() {
        // Shaped and curved ratios are tested first, so any ratio of 2.1666667 or more returns 624
        // before the full-screen test runs; 2.0 gives 584, and a ratio matching none of the tests,
        // such as 1.5, gives 504.
        if (isShapedScreenAspectRatio() || isCurvedScreenAspectRatio()) {
            return HEIGHT_SPECIAL_SCREEN;
        }
        return isFullScreenAspectRatio() ? HEIGHT_FULL_SCREEN : HEIGHT_NORMAL_SCREEN;
    }

    private void addBottomView() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.BELOW, TOP_LAYOUT_ID);
        this.rootLayout.addView(this.bottomView, layoutParams);
    }

    private boolean isCurvedScreenAspectRatio() {
        boolean result = 2.1666667f <= ScreenUtils.getScreenAspectRatio(this.context);
        LogUtil.d(TAG, "isCurvedScreenAspectRatio=" + result);
        return result;
    }

    private boolean isShapedScreenAspectRatio() {
        // Exact float equality: only a ratio identical to this value counts, so one differing in
        // the last bit falls through to the other tests.
        boolean result = 2.1111112f == ScreenUtils.getScreenAspectRatio(this.context);
        LogUtil.d(TAG, "isShapedScreenAspectRatio=" + result);
        return result;
    }

    private boolean isFullScreenAspectRatio() {
        float ratio = ScreenUtils.getScreenAspectRatio(this.context);
        boolean result = 2.0f == ratio || 2.0370371f == ratio;
        LogUtil.d(TAG, "isFullScreenAspectRatio=" + result);
        return result;
    }

    /**
     * 获取容器layout
     */
    @Override
    public final RelativeLayout getLayout() {
        // Returns the root built in the constructor, or the newer one if initLayout has replaced
        // it.
        return this.rootLayout;
    }
}
