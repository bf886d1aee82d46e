/*
 * Plays a splash video ad by taking the first material file of the first ad item, attaching the
 * bottom view, storing the item in videoAdItem and starting the player on the resolved path.
 * Player callbacks drive the rest: onPrepare hides the cover, reveals the volume button, wires
 * clicks, adds the skip button, starts the countdown and reports the show. onComplete and onError
 * forward to the listener. Exceptions from listener and player calls are logged, not thrown.
 */
package com.oppo.mobad.biz.ui.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.oppo.cmn.base.log.LogUtil;
import com.oppo.cmn.base.text.TextUtil;
import com.oppo.mobad.biz.ui.data.AdData;
import com.oppo.mobad.biz.ui.data.AdItemData;
import com.oppo.mobad.biz.ui.data.MaterialData;
import com.oppo.mobad.biz.ui.data.MaterialFileData;
import com.oppo.mobad.biz.ui.util.MaterialPathResolver;
import com.oppo.mobad.biz.ui.widget.callback.AdParams;

import java.util.List;

public final class VideoSplashAd extends BaseVideoSplashCreative {
    private static final String TAG = "VideoSplash";

    public VideoSplashAd(Context context, AdParams adParams, View view) {
        super(context, adParams, view);
    }

    @Override
    public final void onError(int errCode, String errMsg) {
        LogUtil.d(TAG, "onError errCode=" + errCode + ",errMsg=" + (errMsg != null ? errMsg : "null"));
        try {
            if (this.listener != null) {
                // An int plus a String concatenates, so code 3 with message "timeout" reaches the
                // listener as "3timeout", and a null message arrives as "3null".
                this.listener.onAdError(errCode + errMsg);
            }
        } catch (Exception e) {
            LogUtil.d(TAG, "", e);
        }
    }

    @Override
    public final void showAd(AdData adData) {
        // Only the first ad item is shown; a null AdData or an empty or null list does nothing.
        if (adData != null) {
            List<AdItemData> items = adData.getAdItemList();
            if (items != null && items.size() > 0) {
                showAdItem(items.get(0));
            }
        }
    }

    @Override
    public final void showAdItem(AdItemData adData) {
        if (adData != null) {
            List<MaterialData> materials = adData.getMaterialDataList();
            MaterialData materialData = materials != null && materials.size() > 0 ? materials.get(0) : null;
            if (materialData != null) {
                // The bottom view is added as soon as a first material exists, even when no usable
                // video path is found afterwards.
                addBottomView(adData);
                List<MaterialFileData> files = materialData.getMaterialFileList();
                if (files != null && files.size() > 0 && files.get(0) != null) {
                    String path = MaterialPathResolver.resolvePath(files.get(0).getUrl());
                    if (!TextUtil.isEmpty(path)) {
                        // Stored before start so that onPrepare and onComplete, which read
                        // videoAdItem, report this item; an empty path leaves the previous value
                        // in place.
                        this.videoAdItem = adData;
                        this.videoPlayer.setDataSource(path);
                        this.videoPlayer.start();
                    }
                }
            }
        }
    }


    @Override
    public final void destroyAd() {
        try {
            LogUtil.d(TAG, "destroyAd");
            if (this.videoPlayer != null) {
                this.videoPlayer.release();
            }
        } catch (Exception e) {
            LogUtil.d(TAG, "", e);
        }
    }

    @Override
    public final void releaseViews() {
    }

    @Override
    public final void onPrepare() {
        LogUtil.d(TAG, "onPrepare");
        try {
            // The cover stays until the player reports it is prepared. Steps run in order, and an
            // exception in any of them skips the rest, including onAdShow.
            hideCover();
            showView(this.volumeButton);
            bindClickListeners(this.contentLayout, this.videoAdItem);
            addSkipButton(this.videoAdItem);
            startCountdown(this.videoAdItem);
            if (this.listener != null) {
                this.listener.onAdShow(this.rootLayout, this.videoAdItem);
            }
        } catch (Exception e) {
            LogUtil.d(TAG, "", e);
        }
    }

    @Override
    public final void onStart() {
        LogUtil.d(TAG, "onStart");
    }

    @Override
    public final void onComplete() {
        LogUtil.d(TAG, "onComplete");
        try {
            if (this.listener != null) {
                this.listener.onAdComplete(this.videoAdItem);
            }
        } catch (Exception e) {
            LogUtil.d(TAG, "", e);
        }
    }

    /**
     * Only logs; pausing, resuming and buffering change no views or state in this class.
     */
    @Override
    public final void onPause() {
        LogUtil.d(TAG, "onPause");
    }

    @Override
    public final void onResume() {
        LogUtil.d(TAG, "onResume");
    }

    @Override
    public final void onBufferingStart() {
        LogUtil.d(TAG, "onBufferingStart");
    }

    @Override
    public final void onBufferingEnd() {
        LogUtil.d(TAG, "onBufferingEnd");
    }

    /**
     * Same steps as initVideoViews without the final addContentView call.
     */
    private void buildVideoLayout() {
        this.contentLayout = new RelativeLayout(this.context);
        this.contentLayout.setId(LAYOUT_ID);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The player view goes in first; RelativeLayout draws later children on top, so the cover
        // and volume button added next sit over the video.
        this.contentLayout.addView(this.videoPlayer.getView(), layoutParams);
        addCoverView();
        addVolumeButton();
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, computeLayoutHeight(this.context));
        this.rootLayout.addView(this.contentLayout, layoutParams);
    }

    /**
     * Adds the player view and cover to the existing contentLayout, which must already have been
     * created.
     */
    private void addVideoView() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.contentLayout.addView(this.videoPlayer.getView(), layoutParams);
        addCoverView();
    }

    /**
     * Builds contentLayout with the player view, cover and volume button, and attaches it to
     * rootLayout at full width with computeLayoutHeight's height. Only after that does it call
     * addContentView.
     */
    @Override
    protected final void initVideoViews() {
        this.contentLayout = new RelativeLayout(this.context);
        this.contentLayout.setId(LAYOUT_ID);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.contentLayout.addView(this.videoPlayer.getView(), layoutParams);
        addCoverView();
        addVolumeButton();
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, computeLayoutHeight(this.context));
        this.rootLayout.addView(this.contentLayout, layoutParams);
        addContentView();
    }

}
