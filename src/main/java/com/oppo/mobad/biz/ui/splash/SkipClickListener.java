package com.oppo.mobad.biz.ui.splash;

import android.view.View;

import com.oppo.mobad.biz.ui.data.AdItemData;

/**
 * 跳过：停止倒计时，并以关闭通知监听器
 */
final class SkipClickListener implements View.OnClickListener {
	final BaseSplashCreative creative;
	final AdItemData adItem;

	SkipClickListener(BaseSplashCreative creative, AdItemData adItem) {
		this.creative = creative;
		this.adItem = adItem;
	}

	@Override
	public final void onClick(View v) {
		// Both countdown tasks stop at their next tick once finished is set.
		creative.finished = true;
		// finished is set before the callback, and even when there is no listener.
		if (creative.listener != null) {
			creative.listener.onAdClose(v, creative.touchPoints, adItem);
		}
	}
}
