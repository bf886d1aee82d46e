/*
 * Adds video playback to the splash base. It creates a player muted at volume 0, a hidden volume
 * toggle and a white cover over the content area, and it runs its own countdown task. The base
 * constructor calls initRootLayout and initViews before this class's fields and player exist. For
 * that reason initViews is empty here, and subclasses build their layout in initVideoViews once
 * the player is created. startCountdown stores the item in videoAdItem and posts
 * VideoCountdownRunnable. setVolume and VolumeSwitchClickListener keep volumeOn, the player level
 * and the button image in step.
 */
package com.oppo.mobad.biz.ui.splash;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.oppo.cmn.core.log.LogTool;
import com.oppo.cmn.core.res.asset.AssetUtils;
import com.oppo.cmn.core.util.display.ScreenUtils;
import com.oppo.mobad.biz.ui.data.AdItemData;
import com.oppo.mobad.biz.ui.widget.callback.AdParams;
import com.oppo.mobad.biz.ui.widget.video.player.VideoPlayer;
import com.oppo.mobad.biz.ui.widget.video.player.impl.DefaultVideoPlayer;
import com.oppo.mobad.biz.ui.widget.video.player.listener.VideoPlayerListener;

/**
 * 视频开屏的父类，主要是一些公用的处理
 * 
 */
public abstract class BaseVideoSplashCreative extends BaseSplashCreative
		implements VideoPlayerListener {
	private static final String TAG = "BaseVideoSplashCreative";
	protected static final int VOLUME_BUTTON_SIZE_DP = 30;
	protected static final int VOLUME_RIGHT_MARGIN_DP = 13;
	protected static final int VOLUME_BOTTOM_MARGIN_DP = 13;
	protected static final int VIDEO_BUTTON_SIZE_DP = 30;
	protected AdItemData videoAdItem;

	protected ImageView volumeButton;
	/**
	 * False goes with player level 0 and the off image, true with level 1 and the on image.
	 */
	protected boolean volumeOn = false;
	private ImageView coverView;

	protected VideoPlayer videoPlayer;
	/**
	 * Initialised only after the base constructor returns, so it does not exist while
	 * initRootLayout and initViews run.
	 */
	private final Runnable videoCountdownTask = new VideoCountdownRunnable(this);

	public BaseVideoSplashCreative(Context context, AdParams adParams,
			View adView) {
		super(context, adParams, adView);
		videoPlayer = new DefaultVideoPlayer(context, this);
		videoPlayer.init();
		// Starts muted so that volumeOn being false and the off image match the player.
		videoPlayer.setVolumeLevel(0.0F);
		// Runs once the player exists, so subclasses can add videoPlayer.getView() to rootLayout.
		initVideoViews();
	}

	protected abstract void initVideoViews();

	@Override
	public final void initViews() {
	}

	@Override
	protected final void startCountdown(AdItemData adItem) {
		if (adItem != null) {
			// Stores the item in videoAdItem, which the video countdown and the callbacks read. The
			// base adItem stays unset.
			videoAdItem = adItem;
			countdown = (int) (adItem.getShowDuration() / 1000);
			if (this.videoAdItem.isSkippable()) {
				bindSkipClick(skipTextView, this.videoAdItem);
			}

			// The video task stops at zero without calling onAdComplete. In
			// FullVideoSplashCreative, completion comes from the player's onComplete instead.
			handler.post(videoCountdownTask);
		}
	}

	@Override
	protected final void initRootLayout() {
		super.initRootLayout();
		volumeButton = new ImageView(context);
		volumeButton.setScaleType(ScaleType.FIT_XY);
		volumeButton.setImageDrawable(AssetUtils.getAssetDrawable(context,
				"oppo_module_biz_ui_cmn_volume_switch_off_img.png"));
		volumeButton.setVisibility(View.GONE);
		volumeButton.setOnTouchListener(new VideoTouchPositionListener(this));
		volumeButton.setOnClickListener(new VolumeSwitchClickListener(this));
	}

	private void bindVolumeListeners() {// unused
		volumeButton.setOnTouchListener(new VideoTouchPositionListener(this));
		volumeButton.setOnClickListener(new VolumeSwitchClickListener(this));
	}

	private void recreatePlayer() {// unused
		videoPlayer = new DefaultVideoPlayer(context, this);
		videoPlayer.init();
		videoPlayer.setVolumeLevel(0.0F);
	}

	/**
	 * Requires contentLayout. Places the 30 dp square button 13 dp in from the bottom-right of
	 * contentLayout.
	 */
	protected final void addVolumeButton() {
		int width = ScreenUtils.dipToPx(context, VOLUME_BUTTON_SIZE_DP);
		int height = ScreenUtils.dipToPx(context, VOLUME_BUTTON_SIZE_DP);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width,
				height);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.rightMargin = ScreenUtils.dipToPx(context,
				VOLUME_RIGHT_MARGIN_DP);
		lp.bottomMargin = ScreenUtils.dipToPx(context,
				VOLUME_BOTTOM_MARGIN_DP);
		contentLayout.addView(volumeButton, lp);
	}

	protected static void showView(View view) {
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
	}

	protected final void addCoverView() {
		coverView = new ImageView(context);
		coverView.setScaleType(ScaleType.FIT_XY);
		coverView.setImageDrawable(new ColorDrawable(Color.WHITE));
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Added before the volume button, so the button, as a later child, draws above the cover.
		contentLayout.addView(coverView, lp);
	}

	/**
	 * Acts only when the requested state differs from volumeOn, so repeating the same value
	 * changes nothing. Without a volume button, the player level is left as it is too.
	 */
	public final void setVolume(boolean isOpen) {
		if (volumeButton != null) {
			if (isOpen) {
				if (!volumeOn) {
					videoPlayer.setVolumeLevel(1.0f);
					volumeButton
							.setImageDrawable(AssetUtils.getAssetDrawable(context,
									"oppo_module_biz_ui_cmn_volume_switch_on_img.png"));
					volumeOn = true;
				}
			} else {
				if (volumeOn) {
					videoPlayer.setVolumeLevel(0.0F);
					volumeButton
							.setImageDrawable(AssetUtils.getAssetDrawable(context,
									"oppo_module_biz_ui_cmn_volume_switch_off_img.png"));
					volumeOn = false;
				}
			}
		}
	}

	/**
	 * 隐藏白色遮罩层
	 */
	protected final void hideCover() {
		// Any failure is logged and not rethrown, so onPrepare goes on to show the video.
		try {
			if (coverView != null) {
				coverView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			LogTool.debugError(TAG, "", e);
		}
	}
}
