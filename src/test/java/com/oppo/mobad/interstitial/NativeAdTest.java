/*
 * Tests the native template ad and the native ad against the stub AdServer. A template load
 * reports ready with one view per ad item. An empty item list and a missing ad report their codes,
 * while a reload too soon and a load after destroy stay silent. The native ad reports installs of
 * its promoted packages seen through ACTION_PACKAGE_ADDED broadcasts. The one built with first
 * argument 1 also rewards that install and stores its time in the reward preferences; the one
 * built with 0 only reports it. The static data and await helpers are reused by InterBannerAdTest.
 */
package com.oppo.mobad.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.oppo.mobad.ad.view.NativeTempletAdView;
import com.oppo.mobad.api.listener.INativeAdListener;
import com.oppo.mobad.api.params.INativeTempletAdView;
import com.oppo.mobad.api.params.NativeAdError;
import com.oppo.mobad.api.params.NativeAdSize;
import com.oppo.mobad.biz.ui.data.AdData;
import com.oppo.mobad.biz.ui.data.AdItemData;
import com.oppo.mobad.biz.ui.data.MaterialData;
import com.oppo.mobad.common.AdConstants;
import com.oppo.mobad.common.AdSdkUtils;
import com.oppo.mobad.stub.AdServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
	final Context context = RuntimeEnvironment.getApplication();
	final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
	List<INativeTempletAdView> views;
	final INativeAdListener listener = new INativeAdListener() {
		// Keeps the delivered views for later type checks and records only their count.
		public void onAdReady(List<INativeTempletAdView> v) { views = v; calls.add("ready " + v.size()); }
		public void onAdFailed(NativeAdError e) { calls.add(e.code + " " + e.msg); }
		public void onInstallCompleted(String pkg) { calls.add("installed " + pkg); }
		public void onReward(String pkg) { calls.add("reward " + pkg); }
	};

	@Before
	public void setUp() {
		AdSdkUtils.init(context);
		ShadowBuild.setBrand("OPPO");
	}

	/** An ad, expiring in a minute, with one item per promoted app package. */
	static AdData data(String... pkgs) {
		List<AdItemData> items = new ArrayList<AdItemData>();
		for (String pkg : pkgs) {
			MaterialData material = new MaterialData();
			material.setInteractionType(1);
			material.setTargetUrl("http://shop.example/" + pkg);
			material.setAppPkgName(pkg);
			AdItemData item = new AdItemData();
			item.setMaterialDataList(Collections.singletonList(material));
			items.add(item);
		}
		AdData adData = new AdData();
		adData.setAdItemList(items);
		adData.setExpireTime(System.currentTimeMillis() + 60000);
		return adData;
	}

	/** Idles the main looper until calls has count entries, or for a while when count is 0. */
	static void await(List<String> calls, int count) throws InterruptedException {
		// A count of zero waits for silence: any callback during a 300 ms window fails the
		// assertion. Otherwise the loop returns as soon as count entries exist, within five
		// seconds; await(calls, 2) returns once a second call arrives.
		long deadline = System.currentTimeMillis() + (count == 0 ? 300 : 5000);
		while ((count == 0 || calls.size() < count) && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		assertTrue(calls.toString(), count == 0 ? calls.isEmpty() : calls.size() >= count);
	}

	void install(String pkg) {
		// The package: data URI carries the installed name; idling delivers the broadcast to
		// registered receivers.
		context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void templateAdGivesOneViewPerItem() throws Exception {
		AdServer.putAd("t-1", data("com.game.one", "com.game.two"));
		new InterNativeTempletAdImpl(0, context, "t-1", new NativeAdSize(), listener).loadAd(null);
		await(calls, 1);
		// Two packages give two items and so two template views.
		assertEquals("[ready 2]", calls.toString());
		assertTrue(views.get(1) instanceof NativeTempletAdView);
	}

	@Test
	public void templateAdFailures() throws Exception {
		AdServer.putAd("t-empty", data());
		new InterNativeTempletAdImpl(0, context, "t-empty", new NativeAdSize(), listener).loadAd(null);
		await(calls, 1);
		InterNativeTempletAdImpl ad = new InterNativeTempletAdImpl(0, context, "t-none", new NativeAdSize(), listener);
		ad.loadAd(null);
		await(calls, 2);
		assertEquals("[10005 native templet ad view list is null., 10001 response ad list is null.]", calls.toString());
		calls.clear();
		// Too soon after the last load: only logged.
		AdServer.putAd("t-none", data("com.game.one"));
		ad.loadAd(null);
		AdServer.putAd("t-gone", data("com.game.one"));
		InterNativeTempletAdImpl destroyed = new InterNativeTempletAdImpl(0, context, "t-gone", new NativeAdSize(), listener);
		// The destroyed ad's load must also give no callback, which the silent wait below checks.
		destroyed.destroyAd();
		destroyed.loadAd(null);
		await(calls, 0);
	}

	@Test
	public void rewardAdRewardsTheInstallOfItsApp() throws Exception {
		AdServer.putAd("n-1", data("com.game.one", "com.game.two"));
		new InterNativeAdImpl(1, context, "n-1", listener).loadAd(null);
		await(calls, 1);
		// An install of an unrelated package is ignored; only the promoted com.game.two is
		// reported and rewarded.
		install("com.other.app");
		install("com.game.two");
		assertEquals("[ready 2, installed com.game.two, reward com.game.two]", calls.toString());
		// The reward time is stored under the package name and must be recent, under five seconds
		// old.
		long rewardTime = context.getSharedPreferences(AdConstants.rewardPrefsName, Context.MODE_PRIVATE)
				.getLong("com.game.two", 0);
		assertTrue(System.currentTimeMillis() - rewardTime < 5000);
	}

	@Test
	public void nativeAdFailuresAndInstallsWithoutReward() throws Exception {
		AdData expired = data("com.game.one");
		// Expired one millisecond ago, so the load reports 10003 instead of ready.
		expired.setExpireTime(System.currentTimeMillis() - 1);
		AdServer.putAd("n-expired", expired);
		new InterNativeAdImpl(1, context, "n-expired", listener).loadAd(null);
		await(calls, 1);
		assertEquals("[10003 now time over ad expire time.]", calls.toString());
		calls.clear();
		AdServer.putAd("n-2", data("com.game.one"));
		InterNativeAdImpl ad = new InterNativeAdImpl(0, context, "n-2", listener);
		ad.loadAd(null);
		await(calls, 1);
		install("com.game.one");
		assertEquals("[ready 1, installed com.game.one]", calls.toString());
		calls.clear();
		// After destroy, the install broadcast and five seconds of looper time yield nothing, and
		// a further load is silent too.
		ad.destroyAd();
		install("com.game.one");
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		ad.loadAd(null);
		await(calls, 0);
	}
}
