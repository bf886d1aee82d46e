/*
 * Shows an image splash ad whose picture is framed inside the content area at the top of the
 * screen, with adView below it. showAd passes the first item to showAdItem. showAdItem adds the
 * bottom view and binds clicks to the image view itself. It decodes the first material file into
 * that view, then adds the skip button, starts the base countdown and reports the show. destroyAd
 * recycles the bitmap.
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
 * 图片开屏包装类型
 * 
 */
public final class ImageSplashWrapperCreative extends BaseSplashCreative {

	private static final String TAG = "ImgSplash";
	/**
	 * Assigned in initViews during the base constructor and kept afterwards, because neither field
	 * has an initialiser.
	 */
	private ImageView imageView;
	private Bitmap bitmap;

	public ImageSplashWrapperCreative(Context context, AdParams listener,
			View broView) {
		// broView becomes adView, which addContentView places below the content area.
		super(context, listener,broView);
	
	}

	private void addImageContentLayout() {
		contentLayout = new RelativeLayout(context);
		contentLayout.setId(LAYOUT_ID);
		imageView = new ImageView(context);
		imageView.setScaleType(ScaleType.FIT_XY);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentLayout.addView(imageView, lp);
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, computeLayoutHeight(context));
		rootLayout.addView(contentLayout, lp);
	}

	private void addImageToContent() {
		imageView = new ImageView(context);
		imageView.setScaleType(ScaleType.FIT_XY);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentLayout.addView(imageView, lp);
	}

	@Override
	public final void initViews() {
		
		// Here the image lives inside contentLayout, so it fills only the top computeLayoutHeight
		// pixels instead of the whole screen.
		contentLayout = new RelativeLayout(context);
		contentLayout.setId(LAYOUT_ID);
		imageView = new ImageView(context);
		imageView.setScaleType(ScaleType.FIT_XY);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentLayout.addView(imageView, lp);
		// For example, a 2000 px screen gives exactly 1575 px.
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, computeLayoutHeight(context));
		rootLayout.addView(contentLayout, lp);
		addContentView();
	}

	@Override
	public final void showAd(AdData data) {
		if (null != data) {
			List<AdItemData> adItemList = data.getAdItemList();
			if (null != adItemList && adItemList.size() > 0) {
				showAdItem(adItemList.get(0));
			}
		}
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
			// Clicks go to imageView rather than contentLayout.
			bindClickListeners(imageView, adItemData);

			List<MaterialFileData> mediaList = material.getMaterialFileList();
			if (null != mediaList && mediaList.size() > 0
					&& mediaList.get(0) != null) {
				// Decoded against the screen size. A null bitmap leaves the image empty, but the
				// ad is still counted down and reported.
				bitmap = MaterialPathResolver.decodeBitmap(mediaList.get(0)
						.getUrl(), ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context));

				if (null != bitmap) {
					imageView.setImageBitmap(bitmap);
				}
			}
			// Added after the image, so the skip button, as a later child, draws above it.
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
			// The isRecycled check and nulling the field make repeated calls do nothing.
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
	public final void releaseViews() {
	}
}
