/*
 * Tests the banner ad. A load from the stub server shows a banner pinned to the top of the
 * activity content, and a click starts its target page and logs ret=10000. The banner reloads
 * after InterBannerAd.REFRESH_INTERVAL, and its close button detaches it and stops further
 * refreshes. Expired data, a missing ad and a reload made too soon reach the listener with their
 * codes. A destroyed ad neither refreshes nor reports.
 */
package com.oppo.mobad.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.oppo.mobad.api.listener.IBannerAdListener;
import com.oppo.mobad.biz.ui.data.AdData;
import com.oppo.mobad.common.AdSdkUtils;
import com.oppo.mobad.stub.AdServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InterBannerAdTest {
	/**
	 * Each callback appends one string, so assertions compare the whole call sequence; a failure
	 * appears as its code followed by its message.
	 */
	final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
	final IBannerAdListener listener = new IBannerAdListener() {
		public void onAdShow() { calls.add("show"); }
		public void onAdClick() { calls.add("click"); }
		public void onAdClose() { calls.add("close"); }
		public void onAdFailed(int code, String errMsg) { calls.add(code + " " + errMsg); }
	};
	final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Before
	public void setUp() {
		AdSdkUtils.init(RuntimeEnvironment.getApplication());
		// Sets the device brand that the SDK's brand check accepts; other brands fail with 11002,
		// as InterSplashAdTest shows.
		ShadowBuild.setBrand("OPPO");
	}

	/**
	 * Stores adData for posId when given, then loads a fresh banner and waits until one more
	 * callback than before has arrived.
	 */
	InterBannerAd load(String posId, AdData adData) throws InterruptedException {
		if (adData != null) {
			AdServer.putAd(posId, adData);
		}
		InterBannerAd ad = new InterBannerAd(0, activity, posId, true, listener);
		ad.loadAd();
		NativeAdTest.await(calls, calls.size() + 1);
		return ad;
	}

	@Test
	public void bannerIsShownClickedRefreshedAndClosed() throws Exception {
		load("b-1", NativeAdTest.data("com.game.one"));
		assertEquals("[show]", calls.toString());
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The banner is the last child added to the activity's content view.
		ViewGroup banner = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
		assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
		// the image, the logo and the close button
		banner.getChildAt(0).performClick();
		assertEquals("http://shop.example/com.game.one", shadowOf(activity).getNextStartedActivity().getDataString());
		long deadline = System.currentTimeMillis() + 5000;
		// The click's statistics event may be logged later, so the test polls for ret=10000 for up
		// to five seconds.
		while (ShadowLog.getLogsForTag("StatTool").toString().indexOf("ret=10000") < 0 && System.currentTimeMillis() < deadline) {
			Thread.sleep(10);
		}
		assertTrue(ShadowLog.getLogsForTag("StatTool").toString().contains("ret=10000"));

		// Advancing the main looper by one refresh interval runs the scheduled reload, which shows
		// the banner again as the third call.
		ShadowLooper.idleMainLooper(InterBannerAd.REFRESH_INTERVAL, TimeUnit.MILLISECONDS);
		NativeAdTest.await(calls, 3);
		assertEquals("[show, click, show]", calls.toString());
		// Child 2 is the close button; it reports close at once and detaches the banner.
		banner.getChildAt(2).performClick();
		assertEquals("[show, click, show, close]", calls.toString());
		assertNull(banner.getParent());
		calls.clear();
		// After the close no refresh runs, so the 300 ms silent wait sees no callback.
		ShadowLooper.idleMainLooper(InterBannerAd.REFRESH_INTERVAL, TimeUnit.MILLISECONDS);
		NativeAdTest.await(calls, 0);
	}

	@Test
	public void bannerFailures() throws Exception {
		AdData expired = NativeAdTest.data("com.game.one");
		// Expired one millisecond ago, so the load reports 10003.
		expired.setExpireTime(System.currentTimeMillis() - 1);
		InterBannerAd expiredAd = load("b-expired", expired);
		InterBannerAd ad = load("b-none", null);
		// b-none now has data, but the immediate reload is refused as too frequent, giving 11003.
		AdServer.putAd("b-none", NativeAdTest.data("com.game.one"));
		ad.loadAd();
		assertEquals("[10003 now time over ad expire time., 10001 response ad list is null., 11003 you request ad too often.]",
				calls.toString());
		// Failures schedule a refresh too; a destroyed ad neither refreshes nor loads.
		expiredAd.destroyAd();
		ad.destroyAd();
		calls.clear();
		// Neither destroyed ad may refresh within the interval, and the explicit load stays silent
		// too.
		ShadowLooper.idleMainLooper(InterBannerAd.REFRESH_INTERVAL, TimeUnit.MILLISECONDS);
		ad.loadAd();
		NativeAdTest.await(calls, 0);
	}
}
