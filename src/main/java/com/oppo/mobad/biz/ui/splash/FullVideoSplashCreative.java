/*
 * Shows a video splash ad. The player view fills the root, a content area over the top of the
 * screen holds the white cover and volume button, and adView sits below that area. showAd passes
 * the first item to showAdItem, which adds the bottom view and starts playing the first material
 * file once its path resolves. The player's onPrepare then uncovers the video, binds clicks, adds
 * the skip button, starts the countdown and reports the show. Completion and errors are forwarded
 * to the listener, and destroyAd releases the player.
 */
package com.oppo.mobad.biz.ui.splash;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.oppo.cmn.core.log.LogTool;
import com.oppo.cmn.core.text.TextUtil;
import com.oppo.mobad.biz.ui.util.MaterialPathResolver;
import com.oppo.mobad.biz.ui.data.AdData;
import com.oppo.mobad.biz.ui.data.AdItemData;
import com.oppo.mobad.biz.ui.data.MaterialData;
import com.oppo.mobad.biz.ui.data.MaterialFileData;
import com.oppo.mobad.biz.ui.widget.callback.AdParams;

import java.util.List;

public final class FullVideoSplashCreative extends BaseVideoSplashCreative {
	private static final String TAG = "FullVideoSplash";

	public FullVideoSplashCreative(Context context, AdParams adParams, View adView) {
		super(context, adParams, adView);
	}

	@Override
	protected final void initVideoViews() {
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Added first so that contentLayout and adView, as later children, draw over the video.
		rootLayout.addView(videoPlayer.getView(), lp);
		
		contentLayout = new RelativeLayout(context);
		contentLayout.setId(LAYOUT_ID);
		addCoverView();
		addVolumeButton();
		// The content height comes from the screen height, for example 1512 px on a 1920 px
		// screen.
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, computeLayoutHeight(context));
		rootLayout.addView(contentLayout, lp);
		// LAYOUT_ID has already been set on contentLayout, so adView can be placed below it.
		addContentView();
	}

	private void addOverlayLayout() {	// unused	
		contentLayout = new RelativeLayout(context);
		contentLayout.setId(LAYOUT_ID);
		addCoverView();
		addVolumeButton();
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, computeLayoutHeight(context));
		rootLayout.addView(contentLayout, lp);
	}
	
	private void addPlayerView() {// unused
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayout.addView(videoPlayer.getView(), lp);
	}

	@Override
	public final void onPrepare() {
		LogTool.debug(TAG, "onPrepare");
		try {
			hideCover();// hide mask
			showView(volumeButton);
			// videoAdItem is set in showAdItem before playback starts, so it is the item being shown
			// here.
			bindClickListeners(contentLayout, videoAdItem);
			// The skip button is added before startCountdown, so skipTextView exists when the
			// countdown binds and updates it.
			addSkipButton(videoAdItem);
			startCountdown(videoAdItem);
			if (listener != null) {
		
				listener.onAdShow(rootLayout, videoAdItem);
			}
		} catch (Exception e) {
			LogTool.debugError(TAG, "", e);
		}
	}

	@Override
	public final void onStart() {
		LogTool.debug(TAG, "onStart");
	}

	@Override
	public final void onComplete() {
		LogTool.debug(TAG, "onComplete");
		try {
			if (listener != null) {
				listener.onAdComplete(videoAdItem);
			}
		} catch (Exception exception) {
			LogTool.debugError(TAG, "", exception);
		}
	}

	@Override
	public final void onError(int errCode, String errMsg) {
		LogTool.debug(TAG, "onError errCode=" + errCode + ",errMsg=" + (errMsg != null ? errMsg : "null"));
		try {
			if (listener != null) {
			
				// Code and message are joined with no separator: code 1 with "timeout" gives
				// "1timeout", and a null message gives "1null".
				listener.onAdError(errCode + errMsg);
			}
		} catch (Exception exception) {
			LogTool.debugError(TAG, "", exception);
		}
	}

	@Override
	public final void onResume() {
		LogTool.debug(TAG, "onResume");
	}

	@Override
	public final void onPause() {
		LogTool.debug(TAG, "onPause");
	}

	@Override
	public final void onBufferingStart() {
		LogTool.debug(TAG, "onBufferingStart");
	}

	@Override
	public final void onBufferingEnd() {
		LogTool.debug(TAG, "onBufferingEnd");
	}

	@Override
	public final void showAd(AdData data) {
		if (null != data) {
			List<AdItemData> adItems = data.getAdItemList();
			if (null != adItems && adItems.size() > 0) {
				showAdItem(adItems.get(0));
			}
		}
	}

	@Override
	public final void showAdItem(AdItemData adItemData) {
		if (null != adItemData) {
			List<MaterialData> materials = adItemData.getMaterialDataList();
			// Only the first material is used. Without one, nothing is added or played.
			MaterialData material = null != materials && materials.size() > 0 ? materials.get(0) : null;
			if (material == null) {
				return;
			}
			// Added before the path check, so the bottom view stays even if no video is started.
			addBottomView(adItemData);
			List<MaterialFileData> videos = material.getMaterialFileList();
			if (null != videos && videos.size() > 0 && videos.get(0) != null) {
				String resolvePath = MaterialPathResolver.resolvePath(videos.get(0).getUrl());
				// With an empty path, the player gets no source and is not started, and
				// videoAdItem keeps its previous value.
				if (!TextUtil.isEmpty(resolvePath)) {
					// videoAdItem is set only when a path resolves, just before playback starts.
					videoAdItem = adItemData;
					videoPlayer.setDataSource(resolvePath);
					videoPlayer.start();
				}
			}
			
		}
	}

	@Override
	public final void destroyAd() {
		try {
			LogTool.debug(TAG, "destroyAd");
			if (videoPlayer != null) {
				// Only the player is released; the views stay until releaseViews.
				videoPlayer.release();
			}
		} catch (Exception e) {
			LogTool.debug(TAG, "");
		}
	}

	@Override
	public final void releaseViews() {
		// Removes every child of rootLayout.
		super.clearViews();
	}
}
