/*
 * Shows an image splash ad. The picture fills the whole root, behind a content area that covers
 * the top part of the screen and has no background of its own, with adView below that area. showAd
 * passes the first item to showAdItem. showAdItem adds the bottom view, makes the content area
 * clickable and decodes the first material file into the image. It then adds the skip button,
 * starts the base countdown and reports the show. destroyAd recycles the decoded bitmap.
 */
package com.oppo.mobad.biz.ui.splash;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.oppo.cmn.core.log.LogTool;
import com.oppo.cmn.core.util.display.ScreenUtils;
import com.oppo.mobad.biz.ui.util.MaterialPathResolver;
import com.oppo.mobad.biz.ui.data.AdData;
import com.oppo.mobad.biz.ui.data.AdItemData;
import com.oppo.mobad.biz.ui.data.MaterialData;
import com.oppo.mobad.biz.ui.data.MaterialFileData;
import com.oppo.mobad.biz.ui.widget.callback.AdParams;

import java.util.List;

/**
 * 图片开屏
 * 
 */
public final class ImageSplashCreative extends BaseSplashCreative {

	private static final String TAG = "ImgSplash";

	/**
	 * Set in initViews during the base constructor. Since it has no initialiser, it keeps that
	 * value afterwards.
	 */
	private ImageView imageView;
	private Bitmap bitmap;

	public ImageSplashCreative(Context context, AdParams adParams, View adView) {
		super(context, adParams, adView);
	
	}

	private void addImageView() {
		imageView = new ImageView(context);
		imageView.setScaleType(ScaleType.FIT_XY);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.addView(imageView, lp);
	}

	private void addContentLayout() {
		contentLayout = new RelativeLayout(context);
		contentLayout.setId(LAYOUT_ID);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, computeLayoutHeight(context));
		rootLayout.addView(contentLayout, lp);
	}

	@Override
	public final void initViews() {		
		imageView = new ImageView(context);		
		imageView.setScaleType(ScaleType.FIT_XY);				
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Added before contentLayout, so the image is drawn beneath it.
		rootLayout.addView(imageView, lp);
	
		// Covers the top computeLayoutHeight pixels. LAYOUT_ID lets addContentView place adView
		// below it.
		contentLayout = new RelativeLayout(context);
		contentLayout.setId(LAYOUT_ID);
		
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, computeLayoutHeight(context));
		rootLayout.addView(contentLayout, lp);
		addContentView();
	}

	@Override
	public final void showAdItem(AdItemData adItemData) {

		if (null != adItemData) {
			// Only the first material is used. A missing or null one returns before any view is added.
			List<MaterialData> materials = adItemData.getMaterialDataList();
			MaterialData material = null != materials && materials.size() > 0 ? materials.get(0) : null;
			if (material == null) {
				return;
			}
			addBottomView(adItemData);
			// Clicks are bound to contentLayout, not to imageView.
			bindClickListeners(contentLayout, adItemData);
			List<MaterialFileData> images = material.getMaterialFileList();
			if (null != images && images.size() > 0 && images.get(0) != null) {
				// Decoded against the screen width and height. A null result leaves the image
				// empty, but the countdown and show report still follow.
				bitmap = MaterialPathResolver.decodeBitmap(images.get(0).getUrl(),
						ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context));
				if (null != bitmap) {
					imageView.setImageBitmap(bitmap);
				}
					
			}
			// The skip button goes into contentLayout after the click binding. It gets its own
			// listeners only if the item is skippable, through startCountdown.
			addSkipButton(adItemData);
			startCountdown(adItemData);

			if (listener != null) {
				listener.onAdShow(rootLayout, adItemData);
			}
		}
	}

	@Override
	public final void destroyAd() {
		try {
			// The isRecycled check and nulling the field make a second call do nothing.
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
				bitmap = null;
				LogTool.debug(TAG, "mImgBitmap.recycle()");
			}
		} catch (Exception e) {
			LogTool.debug(TAG, "");
		}
	}

	@Override
	public final void showAd(AdData data){
		if (null != data) {
			List<AdItemData> adItemList = data.getAdItemList();
			if (null != adItemList && adItemList.size() > 0) {
				showAdItem(adItemList.get(0));
			}
		}
	}

	@Override
	public final void releaseViews() {
	}
}
