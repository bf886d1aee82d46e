/*
 * Unlike SkipClickListener, this click does not set finished, so the countdown keeps running after
 * onAdClick. The listener is read at click time and may be null.
 */
package com.oppo.mobad.biz.ui.splash;

import android.view.View;

import com.oppo.mobad.biz.ui.data.AdItemData;

/**
 * 广告点击：把点击的视图、记录的触屏坐标和广告数据交给监听器
 */
final class AdClickListener implements View.OnClickListener {
	final BaseSplashCreative creative;
	final AdItemData adItem;

	AdClickListener(BaseSplashCreative creative, AdItemData adItem) {
		this.creative = creative;
		this.adItem = adItem;
	}

	@Override
	public final void onClick(View v) {
		if (creative.listener != null) {
			creative.listener.onAdClick(v, creative.touchPoints, adItem);
		}
	}
}
