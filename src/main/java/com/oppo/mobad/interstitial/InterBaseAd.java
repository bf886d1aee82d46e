package com.oppo.mobad.interstitial;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.instant.sdk.api.Instant;
import com.oppo.cmn.base.log.LogUtils;
import com.oppo.cmn.stat.event.StatTool;
import com.oppo.mobad.biz.net.request.AdRequest;
import com.oppo.mobad.biz.ui.data.AdData;
import com.oppo.mobad.biz.ui.data.AdItemData;
import com.oppo.mobad.biz.ui.data.MaterialData;
import com.oppo.mobad.callback.ChannelCallback;
import com.oppo.mobad.callback.FetchCallback;
import com.oppo.mobad.channel.ChannelFetcher;
import com.oppo.mobad.channel.Downloader;
import com.oppo.mobad.common.AdConstants;
import com.oppo.mobad.common.AdStatistics;
import com.oppo.mobad.stub.AdServer;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Base of every ad kind: the request rules, the fetch, the expose, click and close reports, and
 * the click actions by interaction type.
 */
abstract class InterBaseAd implements FetchCallback, ChannelCallback {

    private static final String TAG = "InterBaseAd";
    /**
     * Least time between two requests for one ad position, whatever ad makes them.
     */
    static final long MIN_REQUEST_INTERVAL = 3000L;
    /**
     * Static and keyed by posId, so every ad of one position shares one interval. It is
     * synchronized because ads on different threads read and write it.
     */
    private static final Map<String, Long> lastRequestTimes = Collections.synchronizedMap(new HashMap<String, Long>());

    final int bizType;
    final Context context;
    final String posId;
    /**
     * volatile, so a destroy on one thread is seen by callbacks on another.
     */
    volatile boolean destroyed = false;
    final AdServer adFetcher = new AdServer();
    final Downloader downloader = new Downloader();
    final ChannelFetcher pkgChannelFetcher = new ChannelFetcher();
    /**
     * The last third_cpd download click, waiting for its channel (AdClickTask, PkgChannelTask).
     */
    AdItemData cpdAdItemData;
    /**
     * This and the three fields below hold the rest of the waiting cpd click.
     */
    boolean cpdFlag;
    int[] cpdClickPosition;
    MaterialData cpdMaterialData;
    Map cpdParams;
    long exposeTime;
    long clickTime;
    /**
     * The data last shown.
     */
    AdData adData;
    /**
     * Synchronized, because items are added and checked from callbacks on different threads.
     * Membership follows AdItemData's equals and hashCode.
     */
    private final Set<AdItemData> exposedItems = Collections.synchronizedSet(new HashSet<AdItemData>());
    private final Set<AdItemData> clickedItems = Collections.synchronizedSet(new HashSet<AdItemData>());
    /**
     * The flag and params of the click reportClick took last; handleClickAction sends them with
     * the action's click event, so one click makes one event.
     */
    private boolean clickValid;
    private Map<String, String> clickParams;

    InterBaseAd(int bizType, Context context, String posId) {
        this.bizType = bizType;
        this.context = context;
        this.posId = posId;
    }

    protected abstract AdRequest createRequest();

    protected abstract void onAdReady(AdItemData adItemData, String showLocation);

    protected abstract void onAdFinished(AdItemData adItemData, String clickPosition);

    boolean canRequest(long time) {
        Long last = lastRequestTimes.get(posId);
        // For example, with the last request at 10 000 ms, 12 999 is refused and 13 000 is
        // allowed.
        return last == null || time - last >= MIN_REQUEST_INTERVAL;
    }

    void recordRequestTime(long time) {
        // Overwrites the position's last time. Callers pass elapsedRealtime, the clock canRequest
        // compares against.
        lastRequestTimes.put(posId, time);
    }

    long getWaitTime() {
        Long last = lastRequestTimes.get(posId);
        // For example, with the last request at 10 000 and now at 11 200, the wait is 1 800 ms. It
        // is never negative.
        return last == null ? 0 : Math.max(0, MIN_REQUEST_INTERVAL - (SystemClock.elapsedRealtime() - last));
    }

    /**
     * 0 when ads of this type may be requested here; 11002 when the device is not of the brand
     * (or sub-brand) the ads are for.
     */
    int checkRequest(int type) {
        // Build.BRAND is compared ignoring case; type is not read.
        if (AdConstants.vendorBrand.equalsIgnoreCase(Build.BRAND) || AdConstants.subVendorBrand.equalsIgnoreCase(Build.BRAND)) {
            return 0;
        }
        return AdConstants.errorCode11002;
    }

    String getErrorMsg(int code) {
        // Any code other than 11002 gets the unknown-error message.
        return AdConstants.errorCode11002 == code ? AdConstants.msgUnsupportedDevice : AdConstants.msgUnknownError;
    }

    void saveAdData(AdData adData) {
        this.adData = adData;
    }

    /**
     * Records a fetch result as the ad request event: its code, and the source of its first item.
     */
    void reportResult(int code, AdData adData) {
        List<AdItemData> items = adData != null ? adData.getAdItemList() : null;
        // The source is null for no data, an empty list or a null first item.
        String adSource = items != null && items.size() > 0 && items.get(0) != null ? items.get(0).getAdSource() : null;
        // The code is recorded as a string, so 10000 becomes "10000"; the response id and extras
        // are null.
        AdStatistics.recordAdReqEvent(context, posId, adSource, String.valueOf(code), null, null);
    }

    /**
     * Only the first exposure of an item counts.
     */
    boolean shouldReportExpose(AdItemData adItemData) {
        return !exposedItems.contains(adItemData);
    }

    void reportExpose(AdItemData adItemData, boolean valid, Map<String, String> params) {
        Map<String, String> map = newEvent(AdConstants.eventExpose, adItemData, params);
        map.put(AdConstants.validKey, valid ? AdConstants.oneValue : AdConstants.zeroValue);
        sendEvent(map);
    }

    void onAdExposed(AdItemData adItemData) {
        // Called after reportExpose, so the first show is reported as valid.
        exposedItems.add(adItemData);
    }

    /**
     * Only the first click of an exposed item counts.
     */
    boolean shouldReportClick(AdItemData adItemData) {
        // A click before any exposure never counts.
        return exposedItems.contains(adItemData) && !clickedItems.contains(adItemData);
    }

    void reportClick(AdItemData adItemData, boolean valid, int[] clickPosition, Map<String, String> params) {
        // Marked clicked even when not valid, so later clicks of the item are not counted either.
        clickedItems.add(adItemData);
        clickValid = valid;
        clickParams = params;
    }

    void handleClickAction(AdItemData adItemData, int[] clickPosition) {
        // A copy, so a handler can add keys, such as the download's channel, without changing the
        // stored clickParams.
        Map params = new HashMap();
        if (clickParams != null) {
            params.putAll(clickParams);
        }
        // clickValid and clickParams come from the last reportClick, so reportClick must run
        // first.
        handleAdClickActionAndSTEvent(adItemData, clickValid, clickPosition, params);
    }

    /**
     * Does the click's action now, on the calling thread; params must be a mutable map.
     */
    void handleAdClickActionAndSTEvent(AdItemData adItemData, boolean flag, int[] clickPosition, Map params) {
        // run() is called directly, so there is no thread switch.
        new AdClickTask(this, adItemData, flag, clickPosition, params).run();
    }

    /**
     * The show ends with its close: closedByUser is true for the close button.
     */
    void reportClose(AdItemData adItemData, boolean closedByUser) {
        // The close goes out as a show event that carries the close type.
        Map<String, String> map = newEvent(AdConstants.eventShow, adItemData, null);
        map.put(AdConstants.clsTypeKey, closedByUser ? AdConstants.oneValue : AdConstants.zeroValue);
        sendEvent(map);
    }

    void onAdClosed(AdItemData adItemData) {
        // After a close, the item counts anew on its next show and click.
        exposedItems.remove(adItemData);
        clickedItems.remove(adItemData);
    }

    String formatClickPosition(int[] clickPosition) {
        return "clickPosition=" + (clickPosition == null ? "null" : Arrays.toString(clickPosition));
    }

    private Map<String, String> newEvent(String dataType, AdItemData adItemData, Map<String, String> params) {
        Map<String, String> map = AdStatistics.getBaseEventMap(context);
        map.put("dataType", dataType);
        map.put("adposId", posId);
        map.put(AdConstants.adSourceKey, adItemData != null ? adItemData.getAdSource() : null);
        if (params != null) {
            map.putAll(params);
        }
        return map;
    }

    private void sendEvent(Map<String, String> map) {
        LogUtils.debug(TAG, "sendEvent map=" + map);
        StatTool.recordEvent(context, map);
    }

    /**
     * Starts the intent from the ad's context; false when nothing handles it.
     */
    private boolean startActivity(Intent intent) {
        // Needed because context may be the application context, and starting an activity from
        // outside an activity requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            LogUtils.debug(TAG, "", e);
            return false;
        }
    }

    void openWeb(String url, AdItemData adItemData, boolean flag, int[] clickPosition) {
        LogUtils.debug(TAG, "openWeb url=" + url);
        // A null URL opens nothing, but the callers still send the click event.
        if (url != null) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    void handleWebAndSTEvent(AdItemData adItemData, MaterialData materialData, boolean flag, int[] clickPosition, Map params) {
        // The event is sent whether or not a browser took the URL.
        openWeb(materialData.getTargetUrl(), adItemData, flag, clickPosition);
        AdStatistics.onClickEvent(context, posId, adItemData, materialData, flag, clickPosition, params);
    }

    /**
     * Downloads the app's package from the target URL with the system's download manager; the
     * channel goes with the click event.
     */
    void handleDownloadAndSTEvent(AdItemData adItemData, MaterialData materialData, String channel, boolean flag, int[] clickPosition, Map params) {
        try {
            // Any failure while enqueuing, such as a bad URL, is logged, and the click event still
            // goes out.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(materialData.getTargetUrl()));
            request.setTitle(materialData.getAppPkgName());
            // Saved as "<package>.apk" in the app's external Downloads directory.
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, materialData.getAppPkgName() + ".apk");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        } catch (Exception e) {
            LogUtils.debug(TAG, "", e);
        }
        // A null channel is recorded as empty. params must be mutable here.
        params.put(AdConstants.dlChannelKey, channel == null ? "" : channel);
        AdStatistics.onClickEvent(context, posId, adItemData, materialData, flag, clickPosition, params);
    }

    /**
     * Opens the target URL in the promoted app; the web page when no activity of it takes it.
     */
    void handleDeepLinkAndSTEvent(AdItemData adItemData, MaterialData materialData, boolean flag, int[] clickPosition, Map params) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(materialData.getTargetUrl()));
        intent.setPackage(materialData.getAppPkgName());
        // The start is tried only when an activity of the package resolves, and a failed start
        // also falls back to the web page.
        if (context.getPackageManager().resolveActivity(intent, 0) == null || !startActivity(intent)) {
            openWeb(materialData.getTargetUrl(), adItemData, flag, clickPosition);
        }
        AdStatistics.onClickEvent(context, posId, adItemData, materialData, flag, clickPosition, params);
    }

    /**
     * Launches the installed app; the web page when it is not installed.
     */
    void handleOpenAppAndSTEvent(AdItemData adItemData, MaterialData materialData, boolean flag, int[] clickPosition, Map params) {
        String pkgName = materialData.getAppPkgName();
        // No package name or no launch intent means the app is treated as not installed.
        Intent intent = pkgName == null ? null : context.getPackageManager().getLaunchIntentForPackage(pkgName);
        if (intent == null || !startActivity(intent)) {
            openWeb(materialData.getTargetUrl(), adItemData, flag, clickPosition);
        }
        AdStatistics.onClickEvent(context, posId, adItemData, materialData, flag, clickPosition, params);
    }

    /**
     * The click event is sent by InstantJumpCallback once the instant app answers.
     */
    void handleInstantAndSTEvent(AdItemData adItemData, MaterialData materialData, boolean flag, int[] clickPosition, Map params) {
        // No click event is sent here; InstantJumpCallback is given what it needs to send one.
        Instant.jump(context, materialData.getTargetUrl(), new InstantJumpCallback(this, params, materialData, adItemData, flag, clickPosition));
    }

    /**
     * Opens the app's page in the market app, or in any market when that one is missing.
     */
    void handleMarketAndSTEvent(AdItemData adItemData, MaterialData materialData, boolean flag, int[] clickPosition, Map params) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + materialData.getAppPkgName()));
        // The market app is tried first.
        intent.setPackage(AdConstants.marketPkgName);
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            // Cleared, so any app handling market: URIs can take it; with none, nothing opens.
            intent.setPackage(null);
        }
        startActivity(intent);
        // The event is sent even when nothing opened.
        AdStatistics.onClickEvent(context, posId, adItemData, materialData, flag, clickPosition, params);
    }

    /**
     * Comes on a pool thread; the download it completes starts on the main thread.
     */
    @Override
    public void onChannelFetched(String pkgName, String channel) {
        // The main looper is named explicitly, so this works from a pool thread that has no
        // looper.
        new Handler(Looper.getMainLooper()).post(new PkgChannelTask(this, pkgName, channel));
    }
}
