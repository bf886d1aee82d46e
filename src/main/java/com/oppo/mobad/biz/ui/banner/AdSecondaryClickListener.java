/*
 * Works like the banner click listener but reports onAdClose. The owner's listener and touch
 * points are read when the tap happens, and the tap is ignored without a listener.
 */
package com.oppo.mobad.biz.ui.banner;

import android.view.View;

import com.oppo.mobad.biz.ui.data.AdItemData;

/**
 * banner关闭按钮点击：以关闭通知监听器
 */
final class AdSecondaryClickListener implements View.OnClickListener {
  final BannerAdView owner;
  final AdItemData data;

  AdSecondaryClickListener(BannerAdView ownerBanner, AdItemData data) {
    this.owner = ownerBanner;
    this.data = data;
  }

  @Override
  public final void onClick(View v) {
    if (null != owner.adListener) {
      owner.adListener.onAdClose(v, owner.touchPoints, data);
    }
  }
}
