/*
 * Gathers the SDK's shared constants: statistics map keys, event dataType names, numeric error
 * codes, English error messages, user-facing dialog text, progress markers, layout numbers, and
 * preference and file-name strings. The static final String and primitive fields are compile-time
 * constants, so Java copies their values into every class that reads them, and changing one needs
 * those classes recompiled. Several values repeat under different names, so an equality check
 * cannot tell such constants apart. Three static fields are not final and hold mutable state
 * shared across the package.
 */
package com.oppo.mobad.common;

public final class AdConstants {

    public static final String mobAdTag = "mob_ad";

    /**
     * Keys from adSourceKey to respIdKey are case-sensitive map keys; adSourceKey, retKey and
     * respIdKey match the literals "adSource", "ret" and "respId" that AdReqEventTask puts
     * directly, so renaming either side leaves two different keys.
     */
    public static final String adSourceKey = "adSource";

    public static final String retKey = "ret";

    public static final String evtTypeKey = "evtType";

    public static final String clsTypeKey = "clsType";

    public static final String planIdKey = "planId";

    public static final String uSdkVcKey = "uSdkVC";

    public static final String mtIdKey = "mtId";

    public static final String validKey = "valid";

    public static final String respIdKey = "respId";

    /**
     * The code, kind, style and level constants are strings, not ints, so they must be compared
     * with equals; codeOne, kindOne, styleOne, levelOne and oneValue all hold "1" and cannot be
     * told apart at runtime.
     */
    public static final String codeOne = "1";

    public static final String codeTwo = "2";

    public static final String codeThree = "3";

    public static final String codeFour = "4";

    /**
     * The kind series has no "3" member; its values jump from kindTwo to kindFour.
     */
    public static final String kindOne = "1";

    public static final String kindTwo = "2";

    public static final String kindFour = "4";

    public static final String kindFive = "5";

    public static final String kindSix = "6";

    public static final String kindSeven = "7";

    public static final String styleOne = "1";

    public static final String styleTwo = "2";

    public static final String levelThree = "3";

    public static final String levelFour = "4";

    public static final String levelFive = "5";

    /**
     * levelZero, zeroValue and zeroPct all hold "0"; the level series is declared out of numeric
     * order, with three to five before zero and one.
     */
    public static final String levelZero = "0";

    public static final String levelOne = "1";

    /**
     * Error codes are plain ints grouped by prefix into 100xx, 102xx, 103xx, 104xx and 110xx;
     * message strings sit between them, but this class itself links no message to any code.
     */
    public static final int errorCode10000 = 10000;
    public static final String msgNetResponseNull = "net response is null.";
    public static final int errorCode10001 = 10001;

    public static final String msgResponseAdListNull = "response ad list is null.";

    public static final String msgAdItemListNull = "adItemList is null.";
    public static final int errorCode10002 = 10002;

    public static final String msgNativeTempletListNull = "native templet ad view list is null.";

    public static final int errorCode10003 = 10003;

    public static final String msgInterstitialDataNull = "interstitial ad data is null.";
    public static final int errorCode10004 = 10004;

    public static final String msgAdExpireTime = "now time over ad expire time.";

    public static final int errorCode10005 = 10005;

    public static final int errorCode10006 = 10006;

    public static final int errorCode10200 = 10200;

    public static final int errorCode10201 = 10201;

    public static final int errorCode10202 = 10202;

    public static final String msgSourceException = "source exception.";
    public static final int errorCode10203 = 10203;
    public static final String msgRendererException = "renderer exception.";
    public static final int errorCode10204 = 10204;
    public static final String msgUnexpectedException = "unexcepted exception.";
    public static final int errorCode10205 = 10205;
    public static final int errorCode10206 = 10206;

    public static final int errorCode10207 = 10207;

    public static final int errorCode11000 = 11000;

    public static final int errorCode11001 = 11001;

    public static final int errorCode11002 = 11002;

    public static final int errorCode11003 = 11003;

    public static final int errorCode11004 = 11004;

    public static final String msgUnknownError = "unknown error.";

    public static final String msgOk = "ok.";

    public static final String msgRepeatExposure = "ad repeat exposure.";

    public static final String msgExposureExpired = "ad exposure expired.";

    public static final String msgNotExposed = "ad hasn't exposed.";

    public static final String msgRepeatClick = "ad repeat click.";

    public static final String msgSplashLandscape = "splash ads can not be displayed in landscape mode.";

    public static final String msgSplashFullScreen = "splash ads must be displayed in full screen mode.";

    public static final String msgNoCachedSplashVideo = "no cached video splash ad to play.";

    public static final String msgClickExpired = "ad click expired.";

    public static final String msgInitSdkFailed = "init sdk failed.";

    public static final String msgAdDestroyed = "ad has destroyed.";

    public static final String msgUnsupportedDevice = "ads must display on oppo mobile.";

    public static final String msgRequestTooOften = "you request ad too often.";

    public static final String msgShapedScreenTop = "you should't playVideo ad on the top in the shaped screen mobile";

    public static final String marketPkgName = "com.oppo.market";

    /**
     * The brand strings are lowercase, so a case-sensitive equals matches only lowercase input.
     */
    public static final String vendorBrand = "oppo";

    public static final String subVendorBrand = "oneplus";

    /**
     * strCode10001 is the decimal text of errorCode10001, kept as a separate literal, so changing
     * one does not change the other.
     */
    public static final String strCode10001 = "10001";

    /**
     * Short map keys; reqUaKey and userAgentKey both hold "ua", so writing both into one map keeps
     * only the later value.
     */
    public static final String osKey = "os";

    public static final String osVerKey = "ov";

    public static final String modelKey = "m";

    public static final String languageKey = "lan";

    public static final String countryKey = "c";

    public static final String widthKey = "w";

    public static final String heightKey = "h";

    public static final String pkgKey = "pkg";

    public static final String appVerKey = "av";

    public static final String netTypeKey = "nt";

    public static final String carrierKey = "ca";

    public static final String reqUaKey = "ua";

    public static final String refKey = "rf";

    public static final int errorCode10400 = 10400;

    public static final int errorCode10401 = 10401;

    public static final int errorCode10402 = 10402;

    public static final int errorCode10403 = 10403;

    public static final int errorCode10404 = 10404;

    public static final int errorCode10405 = 10405;

    public static final int errorCode10406 = 10406;

    public static final int errorCode10407 = 10407;

    public static final int errorCode10408 = 10408;

    public static final int errorCode10409 = 10409;

    public static final int errorCode10410 = 10410;

    public static final int errorCode10411 = 10411;

    public static final int errorCode10412 = 10412;

    public static final String msgNoStreamVideo = "no stream video to play.";

    public static final int errorCode10300 = 10300;

    public static final int errorCode10301 = 10301;

    public static final int errorCode10302 = 10302;

    public static final int errorCode10303 = 10303;

    public static final String msgRenderExpired = "render ad failed,now time over ad expire time.";

    public static final String msgRenderItemNull = "render ad failed,ad item data is null.";

    public static final String msgRenderMaterialNull = "render ad failed,material data is null.";

    public static final String msgRenderUnknownCreative = "render ad failed,unknown creative.";

    /**
     * Progress markers are decimal strings; ratio25, ratio50 and ratio75 further down are the same
     * points as fractions, for example 0.25f times 100 gives 25, the value of pct25, while pct100
     * has no ratio partner.
     */
    public static final String pct25 = "25";

    public static final String pct50 = "50";

    public static final String pct75 = "75";

    public static final String pct100 = "100";

    /**
     * The dataType of an ad-request event, written by AdReqEventTask.
     */
    public static final String eventReq = "lm-req";

    /**
     * eventShow, eventClick, eventExpose and eventPlay share the lm- prefix of eventReq and, as
     * exact literals, only match text with the same case.
     */
    public static final String eventShow = "lm-show";

    public static final String eventClick = "lm-click";

    public static final String eventExpose = "lm-expose";

    public static final String eventPlay = "lm-play";

    public static final String progressKey = "progress";

    public static final String lonKey = "lon";

    public static final String latKey = "lat";

    public static final String ctKey = "ct";

    public static final String dxKey = "dx";

    public static final String dyKey = "dy";

    public static final String uxKey = "ux";

    public static final String uyKey = "uy";

    public static final String avdTypeKey = "avdType";

    public static final String avdInfoKey = "avdInfo";

    public static final String zeroValue = "0";

    public static final String oneValue = "1";

    /**
     * Unlike the short keys above, these mix upper and lower case, and map lookups are
     * case-sensitive, so "InstVer" and "instVer" would be different keys.
     */
    public static final String instVerKey = "InstVer";

    public static final String instSdkVerKey = "InstSdkVer";

    public static final String dlChannelKey = "dlChannel";

    public static final String jumpRetKey = "jumpRet";

    public static final String vPrsKey = "vPrs";

    public static final String vPlyPosKey = "vPlyPos";

    public static final String vDrtKey = "vDrt";

    public static final String vPlyRetKey = "vPlyRet";

    public static final String aidKey = "aid";

    public static final String userAgentKey = "ua";

    public static final String minusOneStr = "-1";

    public static final String zeroPct = "0";

    /**
     * textCloseVideoLabel and textCloseVideo hold identical text, as do textKeepWatching and
     * textContinueWatch; they are separate constants, so editing one leaves the other unchanged.
     */
    public static final String textCloseVideoLabel = "关闭视频";

    /**
     * Not final, so not a compile-time constant: readers see its current value at runtime, and
     * protected on a final class leaves it writable by any class in com.oppo.mobad.common.
     */
    protected static String defaultText = "";
    public static final String actionPackageAdded = "com.oppo.mobad.action.PACKAGE_ADDED";
    public static final String pkgNameKey = "mPkgName";
    public static final String rewardPrefsName = "com.oppo.mobad.reward.prefs";
    /**
     * 259200000 ms is 259200 s, which is 72 hours or three days; the L suffix makes the literal a
     * long.
     */
    public static final long cacheExpireMillis = 259200000L;
    public static final String rsCodeKey = "rsCode";
    public static final String showRecordPrefsName = "com.oppo.mobad.record.show.prefs";
    public static final String msgNoLocalVideo = "no local cached video to play.";
    public static final String msgNoVideo = "no video to play.";
    public static final String msgNoNet = "no net,can't play video.";
    public static final String msgVideoExpired = "video has expired.";
    public static final String msgRewardNotSupported = "reward video only can play on 4.1 android version and above";
    public static final String msgStreamWifiOnly = "stream video only can be played in wifi net.";
    public static final String msgUnsupportedMode = "unsupported play mode.";
    public static final String msgVideoNotCached = "video not cached.";
    public static final String msgUnknownCreative = "unknown creative.";

    public static final String textPosButton = "确定";
    /**
     * The \n splits the prompt across two lines when the text is displayed.
     */
    public static final String textCloseConfirmMsg = "现在关闭视频将无法获得奖励，\n确定关闭？";
    public static final String textCloseVideo = "关闭视频";
    public static final String textKeepWatching = "继续观看";
    public static final String textNoVideoRetry = "暂时没有视频了，稍后再试试吧";

    public static final float ratio25 = 0.25f;
    public static final float ratio50 = 0.5f;
    public static final float ratio75 = 0.75f;
    /**
     * invalidValue "-999" and minusOneStr "-1" are strings while minusOneInt is the int -1, so a
     * string constant never equals the int one without conversion.
     */
    public static final String invalidValue = "-999";
    public static final String phoneBrandKey = "phBrand";
    public static final String phoneMakerKey = "phMaker";
    /**
     * sizeDp79 and heightDp79 are both 79.0f; they are floats, unlike the int dimen constants
     * below.
     */
    public static final float sizeDp79 = 79.0f;
    public static final float widthDp540 = 540.0f;
    public static final float heightDp79 = 79.0f;

    /**
     * readyFlag and initFlag start false; being non-final static fields, each holds one value per
     * class loader, shared by every reader, and any class in the package can reassign it.
     */
    protected static boolean readyFlag = false;
    protected static boolean initFlag = false;
    public static final String textNonWifiPrompt = "当前为非WIFI环境,是否使用\n流量观看？";
    public static final String textContinueWatch = "继续观看";
    /**
     * resPx1080 and resPx1080Alt both hold 1080, so code comparing against one also matches values
     * taken from the other.
     */
    public static final int dimen171 = 171;
    public static final int resPx1080 = 1080;
    public static final int dimen600 = 600;
    public static final int dimen720 = 720;
    public static final int dimen1872 = 1872;
    public static final int dimen1752 = 1752;
    public static final int dimen1512 = 1512;
    public static final int resPx1080Alt = 1080;
    /**
     * Each suffix begins with a dot, so appending one to a base name needs no separator.
     */
    public static final String mobAdSuffix = ".mob_ad";
    public static final String materialSuffix = ".material";
    public static final String videoSuffix = ".video";
    public static final int minusOneInt = -1;
}
