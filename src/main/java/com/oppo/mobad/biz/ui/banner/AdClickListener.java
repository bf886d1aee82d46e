/*
 * Built once per bound item. owner.adListener and owner.touchPoints are read at click time, so
 * later changes to either are used. A null listener drops the click.
 */
package com.oppo.mobad.biz.ui.banner;

import android.view.View;

import com.oppo.mobad.biz.ui.data.AdItemData;

/**
 * banner点击：把点击的视图、记录的触屏坐标和广告数据交给监听器
 */
final class AdClickListener implements View.OnClickListener {
  final BannerAdView owner;
  final AdItemData data;

  AdClickListener(BannerAdView ownerBanner, AdItemData data) {
    this.owner = ownerBanner;
    this.data = data;
  }

  @Override
  public final void onClick(View v) {
    if (null != owner.adListener) {
      owner.adListener.onAdClick(v, owner.touchPoints, data);
    }
  }
}
