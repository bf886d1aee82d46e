/*
 * Drives one splash ad from request to dismissal. The constructor checks SDK state, destroy state
 * and request frequency, then either starts an asynchronous fetch or posts one failure message to
 * SplashHandler. The fetch result comes back through onResult, which hands it to ResultTask on the
 * activity's UI thread to be shown or failed. View callbacks then report exposure, clicks and the
 * single dismissal. A video creative is shown only once it is cached, and the static
 * downloadingVideoMap, shared by every instance, limits the background caching that VideoCacheTask
 * does.
 */
package com.oppo.mobad.interstitial;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;

import com.oppo.cmn.base.device.net.NetworkUtils;
import com.oppo.cmn.base.log.LogUtils;
import com.oppo.cmn.base.storage.sdcard.StorageUtils;
import com.oppo.cmn.base.thread.ThreadPool;
import com.oppo.mobad.api.ad.ISplashAd;
import com.oppo.mobad.api.listener.ISplashAdListener;
import com.oppo.mobad.api.params.SplashAdParams;
import com.oppo.mobad.biz.net.request.AdRequest;
import com.oppo.mobad.biz.ui.data.AdData;
import com.oppo.mobad.biz.ui.data.AdItemData;
import com.oppo.mobad.biz.ui.data.MaterialData;
import com.oppo.mobad.biz.ui.data.MaterialFileData;
import com.oppo.mobad.channel.model.DownloadItem;
import com.oppo.mobad.common.AdConstants;
import com.oppo.mobad.common.AdSdkUtils;
import com.oppo.mobad.common.VideoCacheUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InterSplashAd extends AdBase implements ISplashAd {

    /**
     * The message kind that SplashHandler turns into a notifyAdFailed call.
     */
    static final int MSG_RESULT                  = 0;
    /**
     * Cap on video caches in flight across all instances, compared against the size of
     * downloadingVideoMap.
     */
    private static final int MAX_DOWNLOADS       = 2;
    /**
     * KEY_CODE and KEY_MSG are the Bundle keys that SplashHandler reads back.
     */
    static final String KEY_CODE                 = "code";
    static final String KEY_MSG                  = "msg";
    private static final String TAG              = "InterSplashAd";
    /**
     * Set by whichever of onAdComplete, onAdClose or onAdError runs first under the class lock,
     * so the listener's onAdDismissed fires at most once per instance.
     */
    private boolean dismissed                    = false;
    /**
     * The handler is created on the constructing thread, so failure messages are handled on that
     * thread's looper after the constructor has returned, not inside it.
     */
    private final Handler handler = new SplashHandler(this);

    /**
     * 正在下载的视频
     */
    static Map<String, DownloadItem> downloadingVideoMap = new ConcurrentHashMap<String, DownloadItem>();

    /**
     * 开屏构造方法
     * @param activity 启动activity
     * @param codeId 广告位id
     * @param listener 广告监听器
     * @param params 开屏广告参数
     */
    public InterSplashAd(int type, Activity activity, String codeId, ISplashAdListener listener, SplashAdParams params) {
        // Every branch below ends in either one fetch or one posted failure message, never both.
        super(type, activity, codeId, listener, params);
        if (AdSdkUtils.isSdkInited()) {
            if (!destroyed) {
                LogUtils.debug(TAG, "needShowPreload=" + adParams.showPreLoadPage);
                if (adParams.showPreLoadPage) {
                    // The preload page is shown before the request checks, so it appears even when
                    // the request is then refused.
                    showPreload();
                }
                long requestTime = SystemClock.elapsedRealtime();
                if (canRequest(requestTime)) {
                    int code = checkRequest(3);
                    if (code == 0) {
                        fetchAd();
                        // The time is recorded only when a fetch really starts, so refused
                        // requests do not count toward the frequency limit.
                        recordRequestTime(requestTime);
                    } else {
                        // A nonzero check code is passed on with its own message from getErrorMsg.
                        Message msg = handler.obtainMessage(MSG_RESULT);
                        Bundle data = new Bundle();
                        data.putInt(KEY_CODE, code);
                        data.putString(KEY_MSG, getErrorMsg(code));
                        msg.setData(data);
                        handler.sendMessage(msg);
                    }
                } else {
                    Message msg = handler.obtainMessage(MSG_RESULT);
                    Bundle data = new Bundle();
                    data.putInt(KEY_CODE, AdConstants.errorCode11003);
                    data.putString(KEY_MSG, AdConstants.msgRequestTooOften);
                    msg.setData(data);
                    handler.sendMessage(msg);
                }
            } else {
                Message msg = handler.obtainMessage(MSG_RESULT);
                Bundle data = new Bundle();
                data.putInt(KEY_CODE, AdConstants.errorCode11001);
                data.putString(KEY_MSG, AdConstants.msgAdDestroyed);
                msg.setData(data);
                handler.sendMessage(msg);
            }
        } else {
            Message msg = handler.obtainMessage(MSG_RESULT);
            Bundle data = new Bundle();
            data.putInt(KEY_CODE, AdConstants.errorCode11000);
            data.putString(KEY_MSG, AdConstants.msgInitSdkFailed);
            msg.setData(data);
            handler.sendMessage(msg);
        }
    }

    /**
     * 请求广告数据
     */
    private void fetchAd() {
        // The request is built for ad type 3, and the fetch reports back to onResult on this
        // instance, bounded by fetchTimeout.
        AdRequest request = createRequest();
        adFetcher.fetch(posId, request, this, adParams.fetchTimeout, true);
    }

    /**
     * 是否是视频广告
     */
    static boolean isVideoAd(AdData adData) {
        // Looks only at the first material of the first item; creative type 4 or 11 counts as
        // video. A missing or empty level, or an exception, yields false.
        boolean isVideoAd = false;
        try {
            if (null != adData && null != adData.getAdItemList() && adData.getAdItemList().size() > 0) {
                AdItemData adItemData = adData.getAdItemList().get(0);
                if (null != adItemData && null != adItemData.getMaterialDataList() && adItemData.getMaterialDataList().size() > 0) {
                    MaterialData materialData = adItemData.getMaterialDataList().get(0);
                    if (null != materialData) {
                        int type = materialData.getCreativeType();
                        if (4 == type || 11 == type) {
                            isVideoAd = true;
                        }
                    }
                }
            }
        } catch(Exception e) {
            LogUtils.debug(TAG, "", e);
        }
        LogUtils.debug(TAG, "isVideoAd=" + isVideoAd);
        return isVideoAd;
    }

    /**
     * 是否视频已经下载
     */
    static boolean isVideoCached(AdData adData) {
        // Checks only the first file of the first material of the first item, matching both its
        // url and its md5 in the video cache.
        boolean isCached = false;
        try {
            if (null != adData && null != adData.getAdItemList() && adData.getAdItemList().size() > 0) {
                AdItemData adItemData = adData.getAdItemList().get(0);
                if (null != adItemData && null != adItemData.getMaterialDataList() && adItemData.getMaterialDataList().size() > 0) {
                    MaterialData materialData = adItemData.getMaterialDataList().get(0);
                    if (null != materialData) {
                        if (null != materialData.getMaterialFileList() && materialData.getMaterialFileList().size() > 0) {
                            MaterialFileData materialFileData = materialData.getMaterialFileList().get(0);
                            if (null != materialFileData && VideoCacheUtils.isCached(materialFileData.getUrl(), materialFileData.getMd5())) {
                                isCached = true;
                            }
                        }
                    }
                }
            }
        } catch(Exception e) {
            LogUtils.debug(TAG, "", e);
        }
        LogUtils.debug(TAG, "isVideoCached=" + isCached);
        return isCached;
    }

    /**
     * Returns null if any level is null or empty, instead of throwing.
     */
    private static MaterialFileData getFirstMaterialFile(AdItemData adItemData) {
        MaterialFileData materialFileData = null;
        if (null != adItemData) {
            List<MaterialData> materialDatas = adItemData.getMaterialDataList();
            if (null != materialDatas && materialDatas.size() > 0) {
                MaterialData materialData = materialDatas.get(0);
                if (null != materialData) {
                    List<MaterialFileData> materialFileDatas = materialData.getMaterialFileList();
                    if (null != materialFileDatas && materialFileDatas.size() > 0) {
                        materialFileData = materialFileDatas.get(0);
                    }
                }
            }
        }
        return materialFileData;
    }

    /**
     * Walks the items in order and acts only on the first one whose first file is not cached, then
     * returns whether or not a download starts; items whose file is cached or missing are skipped.
     * A download starts only with fewer than 2 downloads in flight, no download under the same
     * key, Wi-Fi connected, and free space above 2147483648 as StorageUtils reports it. For
     * example, with two keys already in the map, the uncached item is only logged.
     */
    void cacheNextVideo(AdData adData) {
        LogUtils.debug(TAG, "cacheNextVideo");
        if (null != adData) {
            List<AdItemData> adItemDatas = adData.getAdItemList();
            if (null != adItemDatas && adItemDatas.size() > 0) {
                for (int i = 0; i < adItemDatas.size(); i++) {
                    AdItemData adItemData = adItemDatas.get(i);
                    MaterialFileData materialFileData = getFirstMaterialFile(adItemData);
                    if (null != materialFileData && !VideoCacheUtils.isCached(materialFileData.getUrl(), materialFileData.getMd5())) {
                        String downloadKey = AdSdkUtils.getDownloadKey(materialFileData.getUrl());
                        LogUtils.debug(TAG, "sDownloadingVideoMap.size=" + downloadingVideoMap.size());
                        if (downloadingVideoMap.size() < MAX_DOWNLOADS && !downloadingVideoMap.containsKey(downloadKey)
                                && NetworkUtils.isWifiConnected(context) && StorageUtils.getFreeSpace() > 2147483648L) {
                            LogUtils.debug(TAG, "meet cache video conditions,cache materialFileData=" + materialFileData.toString());
                            // The slot is taken here, before the task runs on the pool, so a
                            // second call at once skips this url; VideoCacheTask frees it.
                            downloadingVideoMap.put(downloadKey, new DownloadItem());
                            ThreadPool.executeTask(new VideoCacheTask(this, materialFileData));
                            return;
                        } else {
                            LogUtils.debug(TAG, "don't meet cache video conditions");
                        }
                        return;
                    }
                }
            }
        }
    }

    private boolean needShowPreload() {
        LogUtils.debug(TAG, "needShowPreload=" + adParams.showPreLoadPage);
        return adParams.showPreLoadPage;
    }

    private void showPreload() {
        adView.showPreloadPage();
    }

    /**
     * 创建广告请求
     */
    @Override
    protected final AdRequest createRequest() {
        // Type 3 matches the checkRequest(3) call in the constructor.
        return AdSdkUtils.buildRequest(context, posId, 3);
    }

    @Override
    protected final void onAdReady(AdItemData adItemData, String showLocation) {
        // nothing to do
    }

    @Override
    protected final void onAdFinished(AdItemData adItemData, String clickPosition) {
        // nothing to do
    }

    @Override
    public final synchronized void onResult(int code, String msg, final AdData adData, Object... objs) {
        LogUtils.debug(TAG, "onResult adData=" + (adData == null? "null" : adData.toString()));
        if (activityRef.get() == null || isActivityFinished(activityRef.get())) {
            LogUtils.info(TAG, "activity is finished,do nothing!!!");
            return;
        }
        ResultTask task = new ResultTask(this, code, adData, msg);
        activityRef.get().runOnUiThread(task);
    }

    /**
     * 曝光回调
     * @param adItemData
     */
    @Override
    public final void onAdShow(View view, AdItemData adItemData) {
        LogUtils.debug(TAG, "onAdShow view=" + (view == null? "null" : view.getId()) + ",adItemData=" + (adItemData == null ? "null" : adItemData.toString()));
        if (!destroyed) {
            // The exposure time uses the same elapsedRealtime clock as clickTime.
            exposeTime = SystemClock.elapsedRealtime();
            LogUtils.debug(TAG, "mExposeTime=" + exposeTime);
            // shouldReportExpose only chooses the flag passed on: the exposure is reported either
            // way, and then the base class and the listener are told.
            if (shouldReportExpose(adItemData)) {
                reportExpose(adItemData, true, null);
            } else {
                reportExpose(adItemData, false, null);
            }
            onAdExposed(adItemData);
            getAdListener().onAdShow();
        }
    }

    /**
     * 处理点击事件
     * @param adItemData
     */
    private void handleClick(AdItemData adItemData, boolean sendStatic, int[] clickPosition) {
        // The order is report, then click action, then listener, so the listener hears of the
        // click only after handleClickAction returns.
        reportClick(adItemData, sendStatic, clickPosition, null);
        handleClickAction(adItemData, clickPosition);
        getAdListener().onAdClick();
    }

    /**
     * 点击回调
     * @param view            view
     * @param clickPosition   点击的坐标
     * @param adItemData      点击的素材
     */
    @Override
    public final void onAdClick(View view, int[] clickPosition, AdItemData adItemData) {
        LogUtils.debug(TAG, "onAdClick view=" + (view == null? "null" : view.getId()) + "," + formatClickPosition(clickPosition) + ",adItemData="
                + (adItemData == null? "null" : adItemData.toString()));
        if (!destroyed) {
            clickTime = SystemClock.elapsedRealtime();
            LogUtils.debug(TAG, "mClickTime=" + clickTime);
            // As with exposure, the click is always handled; shouldReportClick only sets the
            // sendStatic flag.
            if (shouldReportClick(adItemData)) {
                handleClick(adItemData, true, clickPosition);
            } else {
                handleClick(adItemData, false, clickPosition);
            }
        }
    }

    @Override
    public final void onAdComplete(AdItemData adItemData) {
        LogUtils.debug(TAG, "onAdDismissed adItemData=" + (adItemData == null? "null" : adItemData.toString()));
        if (!destroyed) {
            // The lock is the class object, so it is shared by every InterSplashAd instance, while
            // dismissed belongs to each instance.
            synchronized (InterSplashAd.class) {
                if (!dismissed) {
                    // The close is reported with false here and with true in onAdClose, which
                    // tells the two endings apart.
                    reportClose(adItemData, false);
                    onAdClosed(adItemData);
                    getAdListener().onAdDismissed();
                    dismissed = true;
                }
            }
        }
    }

    private void cacheVideo(MaterialFileData materialFileData) {
        ThreadPool.executeTask(new VideoCacheTask(this, materialFileData));
    }

    @Override
    public final void onAdClose(View view, int[] closeClickPosition, AdItemData adItemData) {
        LogUtils.debug(TAG, "onAdClose view=" + (view == null? "null" : view.getId()) + "," + formatClickPosition(closeClickPosition) + ",adItemData="
                + (adItemData == null? "null" : adItemData.toString()));
        if (!destroyed) {
            synchronized (InterSplashAd.class) {
                if (!dismissed) {
                    reportClose(adItemData, true);
                    onAdClosed(adItemData);
                    getAdListener().onAdDismissed();
                    dismissed = true;
                }
            }
        }
    }

    @Override
    public final void onAdError(String errMsg) {
        LogUtils.debug(TAG, "onAdError adItemData=null,errMsg=" + (errMsg == null? "null" : errMsg));
        if (!destroyed) {
            synchronized (InterSplashAd.class) {
                if (!dismissed) {
                    // An error dismisses the ad without reporting a close or calling onAdClosed.
                    getAdListener().onAdDismissed();
                    dismissed = true;
                }
            }
        }
    }

    @Override
    public void destroyAd() {
        LogUtils.debug(TAG, "destroyAd");
        // A second call, or a call before SDK init, does nothing; once destroyed is set, the
        // callbacks above and ResultTask stop acting.
        if (AdSdkUtils.isSdkInited() && !destroyed) {
            adView.destroy();
            destroyed = true;
        }
    }
}
