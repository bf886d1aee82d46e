/*
 * Builds the banner shell that concrete banner styles fill in. The constructor creates a
 * full-width container BANNER_HEIGHT_DP tall and then calls initViews, while bindAdItem is left to
 * subclasses. Subclasses use the protected helpers to pin a logo to the right edge and a close
 * button to the left edge, each aligned to the top or the bottom. They also use them to attach
 * touch and click listeners. The touch listeners record press coordinates into this view's
 * touchPoints array, so a click handler can read them once the gesture ends.
 */
package com.oppo.mobad.biz.ui.banner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oppo.cmn.base.res.asset.AssetLoader;
import com.oppo.cmn.base.text.StringUtils;
import com.oppo.cmn.base.ui.screen.ScreenUtils;
import com.oppo.mobad.biz.ui.creative.BaseAdView;
import com.oppo.mobad.biz.ui.data.AdItemData;
import com.oppo.mobad.biz.ui.util.MaterialPathResolver;
import com.oppo.mobad.biz.ui.widget.callback.AdParams;

/**
 * 横幅广告UI基类
 */
public abstract class BannerAdView extends BaseAdView{
  //banner顶部关闭按钮背景图片名
  protected static final String TOP_CLOSE_IMG_NAME = "oppo_module_biz_ui_banner_top_close_bn_img.png";
  //banner底部关闭按钮背景图片名
  protected static final String BOTTOM_CLOSE_IMG_NAME = "oppo_module_biz_ui_banner_bottom_close_bn_img.png";
  //banner高度
  protected static final int BANNER_HEIGHT_DP = 57;
  //banner宽度
  protected static final int BANNER_WIDTH = 360;
  //关闭图标宽度(dp)
  protected static final int CLOSE_ICON_WIDTH_DP = 18;
  //关闭图标高度(dp)
  protected static final int CLOSE_ICON_HEIGHT_DP = 18;

  //关闭按钮
  protected ImageView closeImage;
  //广告事件监听器
  protected AdParams adListener;
  //广告内容父容器
  protected RelativeLayout container;
  
  /**
   * 构造函数
   * 
   * @param context
   * @param listener 广告事件接口
   */
  public BannerAdView(Context context, AdParams listener) {
    super(context);
    this.context = context;
    this.adListener = listener;
    // The container is built before initViews runs, so views added during that setup have a parent
    // ready and getRootLayout already returns it.
    container = new RelativeLayout(context);
    container.setLayoutParams(
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(context, BANNER_HEIGHT_DP)));
    initViews();
  }

  @Override
  public final RelativeLayout getRootLayout() {
    return container;
  }

  // 清除所有视图
  @Override
  public final void clearViews() {
    // Removes only the children and keeps the same container object, so the root stays attached
    // wherever the host placed it.
    container.removeAllViews();
  }
  // 设置文本,文本为空时显示空字符串
  protected static void setTextOrEmpty(TextView textView, String text) {
    if (null != textView) {
      // Null or empty text becomes "", so a reused TextView does not keep text from an earlier ad.
      textView.setText(StringUtils.isEmpty(text) ? "" : text);
    }
  }

  // 绑定广告素材和广告信息
  public abstract void bindAdItem(AdItemData item, boolean isTop);
  
  // 绑定LOGO视图(广告数据要求显示LOGO时才显示)
  private void bindLogo(AdItemData data, boolean isTop) {
    //判断是否需要显示LOGO
    if (null != data && data.isShowLogo()) {
      logoDrawable = (null != data) ? resolveLogoDrawable(data, isTop) : null;
      // With no source-specific image, a stretchable generic background is used and the ad's logo
      // text is drawn on it; if that text is empty, the view keeps whatever text it already had.
      if (null != logoDrawable) {
        MaterialPathResolver.setBackground(logoView, logoDrawable);
      } else {
        MaterialPathResolver.setBackground(logoView, AssetLoader.getDrawable(context,
            "oppo_module_biz_ui_cmn_logo_bg_img.9.png"));
        if (!StringUtils.isEmpty(data.getLogoText())) {
          logoView.setText(data.getLogoText());
        }
      }
      //显示LOGO，否则隐藏
      logoView.setVisibility(View.VISIBLE);
    } else {
      // GONE rather than INVISIBLE, so a hidden logo takes no space in the layout.
      logoView.setVisibility(View.GONE);
    }
  }
  
  // 根据广告来源选择LOGO图片
  private Drawable resolveLogoDrawable(AdItemData data, boolean isTop) {
    Drawable drawable = null;
    if (null != data) {
      String adSource = data.getAdSource();
      // A null or empty source returns null, which sends bindLogo to the generic background.
      if (!StringUtils.isEmpty(adSource)) {
        switch (adSource) {
          // Both of these source values share one image whatever isTop is.
          case "bd":
          case "bd_api":
            drawable = AssetLoader.getDrawable(context,
                "oppo_module_biz_ui_cmn_bd_logo_img.png");
            break;
          case "gdt":
          case "gdt_api":
            // Only these two source values pick the image by position: top image when isTop is
            // true, bottom image otherwise.
            drawable =
                isTop ? AssetLoader.getDrawable(context, "oppo_module_biz_ui_cmn_gdt_top_logo_img.png")
                    : AssetLoader.getDrawable(context, "oppo_module_biz_ui_cmn_gdt_bottom_logo_img.png");
            break;
          default:
            // Any other non-empty source defers to loadLogoDrawable; a null result again falls
            // back to the generic background.
            drawable = loadLogoDrawable(data);
            break;
        }
      }
    }
    return drawable;
  }
  
  // 重置主视图
  private void resetContainer() {
    // Replaces the container rather than clearing it: the old one stays wherever it was attached,
    // and getRootLayout() returns the new one.
    container = new RelativeLayout(context);
    container.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ScreenUtils.dpToPx(context, BANNER_HEIGHT_DP)));
  }
  // 绑定点击和触屏事件
  protected final void bindTouchAndClick(View target, AdItemData data) {
    if (null != target) {
      // The touch listener returns false, so the click listener still receives the gesture, and by
      // the time the click fires touchPoints holds both the down and up coordinates.
      target.setOnTouchListener(new TopTouchTracker(this));
      target.setOnClickListener(new AdClickListener(this, data));
    }
  }
  // 绑定点击和触屏事件(使用另一组监听器)
  protected final void bindSecondaryClick(View target, AdItemData data) {
    if (null != target) {
      // Same pairing as bindTouchAndClick, but the click goes to AdSecondaryClickListener; the
      // coordinates land in the same touchPoints array.
      target.setOnTouchListener(new BottomTouchTracker(this));
      target.setOnClickListener(new AdSecondaryClickListener(this, data));
    }
  }

  /**
   * 添加广告LOGO
   *
   * @param itemData Ui层广告数据
   * @param isTop 是否为顶部样式
   */
  protected final void addLogoView(AdItemData itemData, boolean isTop) {
    // 选择LOGO图片时使用相反的位置参数
    bindLogo(itemData, !isTop);
    //靠右对齐,按isTop置于顶部或底部
    RelativeLayout.LayoutParams rp =
        createLogoLayoutParams();
    // isTop only sets the vertical alignment; horizontally the logo is always on the right,
    // opposite the close button on the left.
    if (isTop) {
      rp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    } else {
      rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    }
    rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    container.addView(logoView, rp);
  }
  
  /**
   * 添加关闭按钮
   * 
   * @param isTop 设置关闭按钮位置，true为顶部，false为底部
   */
  protected final void addCloseButton(boolean isTop) {
    // The button is created once and then reused; a second call while it is still attached needs
    // clearViews first, because addView throws for a view that already has a parent.
    if (null == closeImage) {
      closeImage = new ImageView(context);
    }
    closeImage.setScaleType(ImageView.ScaleType.FIT_XY);
    // An 18 by 18 dp square; FIT_XY stretches the image to fill it whatever the image's aspect
    // ratio.
    RelativeLayout.LayoutParams paramsCloseImage = new RelativeLayout.LayoutParams(
            ScreenUtils.dpToPx(context, CLOSE_ICON_WIDTH_DP),
            ScreenUtils.dpToPx(context, CLOSE_ICON_HEIGHT_DP));
        if (isTop) {
        	closeImage.setImageDrawable(AssetLoader.getDrawable(context, TOP_CLOSE_IMG_NAME));
        	paramsCloseImage.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
        	closeImage.setImageDrawable(
                    AssetLoader.getDrawable(context, BOTTOM_CLOSE_IMG_NAME));
        	paramsCloseImage.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        paramsCloseImage.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        container.addView(closeImage, paramsCloseImage);
  }

}
