package com.oppo.mobad.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.oppo.cmn.base.log.LogUtils;
import com.oppo.mobad.api.listener.IBannerAdListener;
import com.oppo.mobad.biz.net.request.AdRequest;
import com.oppo.mobad.biz.ui.data.AdData;
import com.oppo.mobad.biz.ui.data.AdItemData;
import com.oppo.mobad.biz.ui.widget.callback.AdParams;
import com.oppo.mobad.common.AdConstants;
import com.oppo.mobad.common.AdSdkUtils;

/**
 * The banner ad: loaded, shown at the top or bottom of its activity, and loaded again after each
 * result until it is destroyed or closed. It is its banner view's callback.
 */
public final class InterBannerAd extends InterBaseAd implements AdParams {

    private static final String TAG = "InterBannerAd";
    /**
     * Time from a result to the load that refreshes the banner.
     */
    static final long REFRESH_INTERVAL = 30000L;

    final Activity activity;
    final BannerView adView;
    private final IBannerAdListener adListener;
    private final RenderConfig renderConfig;
    /**
     * The main looper means the refresh load always runs on the UI thread, whatever thread
     * schedules it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single instance, so removeCallbacks can find and cancel the pending refresh.
     */
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            loadAd();
        }
    };

    public InterBannerAd(int bizType, Activity activity, String posId, boolean isTop, IBannerAdListener listener) {
        super(bizType, activity, posId);
        this.activity = activity;
        adListener = listener;
        renderConfig = new RenderConfig(isTop);
        adView = new BannerView(this);
    }

    /**
     * Failures come as for the splash ad (11000, 11003, or the code of checkRequest); a destroyed
     * ad loads nothing and says nothing.
     */
    public void loadAd() {
        LogUtils.debug(TAG, "loadAd");
        // This is checked before destroyed, so an uninitialised SDK reports failure even for a
        // destroyed ad.
        if (!AdSdkUtils.isSdkInited()) {
            notifyAdFailed(AdConstants.errorCode11000, AdConstants.msgInitSdkFailed);
        } else if (!destroyed) {
            // This is the same elapsedRealtime clock that canRequest, recordRequestTime and
            // getWaitTime work on.
            long requestTime = SystemClock.elapsedRealtime();
            if (canRequest(requestTime)) {
                // Same value 1 that createRequest passes to buildRequest.
                int code = checkRequest(1);
                if (code == 0) {
                    // The result comes back to onResult, because this ad is the callback.
                    adFetcher.fetch(posId, createRequest(), this, 30000L, true);
                    // Recorded only once the fetch is sent, so a rejected request does not start
                    // the interval.
                    recordRequestTime(requestTime);
                } else {
                    notifyAdFailed(code, getErrorMsg(code));
                }
            } else {
                // A load within MIN_REQUEST_INTERVAL of the position's last request fails; for
                // example, 1 s after it.
                notifyAdFailed(AdConstants.errorCode11003, AdConstants.msgRequestTooOften);
            }
        }
    }

    public void destroyAd() {
        LogUtils.debug(TAG, "destroyAd");
        if (!destroyed) {
            // Set first, so a refresh that still fires finds the ad destroyed and loads nothing.
            destroyed = true;
            mainHandler.removeCallbacks(refreshTask);
            adView.hide();
        }
    }

    @Override
    protected final AdRequest createRequest() {
        // 1 is the banner kind.
        return AdSdkUtils.buildRequest(context, posId, 1);
    }

    @Override
    protected final void onAdReady(AdItemData adItemData, String showLocation) {
    }

    @Override
    protected final void onAdFinished(AdItemData adItemData, String clickPosition) {
    }

    @Override
    public final void onResult(int code, String msg, AdData adData, Object... objs) {
        LogUtils.debug(TAG, "onResult adData=" + (adData == null ? "null" : adData.toString()));
        // BannerResultTask shows the banner and tells the listener, so it runs on the UI thread.
        activity.runOnUiThread(new BannerResultTask(this, code, adData, msg));
    }

    RenderConfig getRenderConfig() {
        return renderConfig;
    }

    void notifyAdFailed(int code, String msg) {
        adListener.onAdFailed(code, msg);
    }

    /**
     * The next load comes one refresh interval after this result, replacing any pending one.
     */
    void scheduleRefresh(int code, AdData adData) {
        // Removing before posting keeps at most one refresh pending; a result at time t gives a
        // load at t + 30 s. code and adData are not read.
        mainHandler.removeCallbacks(refreshTask);
        mainHandler.postDelayed(refreshTask, REFRESH_INTERVAL);
    }

    @Override
    public final void onAdShow(View view, AdItemData adItemData) {
        if (!destroyed) {
            exposeTime = SystemClock.elapsedRealtime();
            reportExpose(adItemData, shouldReportExpose(adItemData), null);
            onAdExposed(adItemData);
            // The listener hears of every show, refreshes included, not only the first.
            adListener.onAdShow();
        }
    }

    @Override
    public final void onAdClick(View view, int[] clickPosition, AdItemData adItemData) {
        LogUtils.debug(TAG, "onAdClick " + formatClickPosition(clickPosition));
        if (!destroyed) {
            clickTime = SystemClock.elapsedRealtime();
            reportClick(adItemData, shouldReportClick(adItemData), clickPosition, null);
            handleClickAction(adItemData, clickPosition);
            // The listener is told after the click's action has run.
            adListener.onAdClick();
        }
    }

    /**
     * The close button takes the banner away and stops its refresh; a later loadAd shows it
     * again.
     */
    @Override
    public final void onAdClose(View view, int[] closeClickPosition, AdItemData adItemData) {
        if (!destroyed) {
            // true marks a close by the close button.
            reportClose(adItemData, true);
            // Clears the item's expose and click marks, so its next show and click count again.
            onAdClosed(adItemData);
            // Stops the refresh, so a closed banner stays away until loadAd.
            mainHandler.removeCallbacks(refreshTask);
            adView.hide();
            adListener.onAdClose();
        }
    }

    /**
     * The image banner neither completes nor fails.
     */
    @Override
    public final void onAdComplete(AdItemData adItemData) {
    }

    @Override
    public final void onAdError(String errMsg) {
    }
}
