/*
 * Binding an item first calls clearViews, then fills the container with an ImageView showing the
 * first material file's cached image. The touch and click handlers go on that image. Next the logo
 * and close button are added, and the close button gets the secondary click. The image is decoded
 * at screen width by banner height, so each bind makes a bitmap sized to the slot.
 */
package com.oppo.mobad.biz.ui.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.oppo.cmn.core.util.display.ScreenUtils;
import com.oppo.mobad.biz.ui.data.AdItemData;
import com.oppo.mobad.biz.ui.data.MaterialData;
import com.oppo.mobad.biz.ui.data.MaterialFileData;
import com.oppo.mobad.biz.ui.util.MaterialPathResolver;
import com.oppo.mobad.biz.ui.widget.callback.AdParams;

import java.util.List;

/**
 * 图片横幅广告：素材的第一张图片铺满banner，加上LOGO和关闭按钮
 */
public final class ImageBannerAdView extends BannerAdView {

  public ImageBannerAdView(Context context, AdParams listener) {
    super(context, listener);
  }

  // Called from BannerAdView's constructor; the container is all the banner needs before an item
  // is bound.
  @Override
  public final void initViews() {
  }

  /**
   * Replaces what an earlier item showed, so a refresh can bind again. The image takes the ad
   * click, the close button the secondary click.
   */
  @Override
  public final void bindAdItem(AdItemData item, boolean isTop) {
    // Runs before any view for the new item is added.
    clearViews();
    ImageView imageView = new ImageView(context);
    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    MaterialFileData file = getFirstFile(item);
    if (null != file) {
      // The banner height is converted from dp to px for this screen's density. The result is null
      // when the file is not cached or won't decode; the image then stays empty but is still added
      // and clickable.
      Bitmap bitmap = MaterialPathResolver.decodeBitmap(file.getUrl(), ScreenUtils.getScreenWidth(context),
          ScreenUtils.dipToPx(context, BANNER_HEIGHT_DP));
      if (null != bitmap) {
        imageView.setImageBitmap(bitmap);
      }
    }
    container.addView(imageView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.MATCH_PARENT));
    bindTouchAndClick(imageView, item);
    addLogoView(item, isTop);
    addCloseButton(isTop);
    // Runs after addCloseButton, whose call comes first in this method.
    bindSecondaryClick(closeImage, item);
  }

  /**
   * A null item, a null or empty list, or a null first material all give null. bindAdItem treats
   * that as no image.
   */
  private static MaterialFileData getFirstFile(AdItemData item) {
    List<MaterialData> materials = null == item ? null : item.getMaterialDataList();
    if (null != materials && materials.size() > 0 && null != materials.get(0)) {
      List<MaterialFileData> files = materials.get(0).getMaterialFileList();
      if (null != files && files.size() > 0) {
        return files.get(0);
      }
    }
    return null;
  }
}
