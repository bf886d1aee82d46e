/*
 * Drives clicks through InterSplashAd.handleAdClickActionAndSTEvent with one-material items of
 * each interaction type. It checks the intent each click starts and the statistics event it logs.
 * Type 1 views the target URL and 3 falls back to it when the app is missing. Type 4 starts the
 * app's launcher activity and 6 opens a market details page. Type 2 enqueues a download tagged
 * with a channel, and 5 falls back to the web page with jumpRet=-1. With the third_cpd source, the
 * download waits for a channel from the stub server.
 */
package com.oppo.mobad.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.oppo.mobad.api.params.SplashAdParams;
import com.oppo.mobad.biz.ui.data.AdItemData;
import com.oppo.mobad.biz.ui.data.MaterialData;
import com.oppo.mobad.stub.AdServer;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdClickTaskTest {
	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * One ad bound to a set-up activity serves every click; the listener comes from a fresh
	 * InterSplashAdTest, and its callbacks are not checked here.
	 */
	final InterSplashAd ad = new InterSplashAd(3, Robolectric.buildActivity(android.app.Activity.class).setup().get(),
			"click-pos", new InterSplashAdTest().listener, new SplashAdParams());

	static AdItemData item(String adSource, int interactionType) {
		// Every item promotes the same package with channel own and the same target URL; only the
		// ad source and interaction type vary between clicks.
		MaterialData material = new MaterialData();
		material.setInteractionType(interactionType);
		material.setAppPkgName("com.example.game");
		material.setChannel("own");
		material.setTargetUrl("http://shop.example/game");
		AdItemData item = new AdItemData();
		item.setAdSource(adSource);
		item.setMaterialDataList(java.util.Collections.singletonList(material));
		return item;
	}

	/** Clicks an item of the interaction type and gives the intent it started. */
	Intent click(String adSource, int interactionType) {
		ad.handleAdClickActionAndSTEvent(item(adSource, interactionType), true, new int[] {1, 2, 3, 4}, new HashMap());
		// Pops the oldest intent recorded as started on the application, so each click is expected
		// to start exactly one activity.
		return shadowOf(app).getNextStartedActivity();
	}

	static String lastEvent() {
		List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("StatTool");
		// Assertions treat the newest StatTool entry as the event of the latest click.
		return events.get(events.size() - 1).msg;
	}

	@Test
	public void webDeepLinkOpenAppAndMarketStartTheirIntents() {
		Intent web = click("x", 1);
		assertEquals("http://shop.example/game", web.getDataString());
		assertTrue(lastEvent(), lastEvent().contains("lm-click") && lastEvent().contains("valid=1"));

		// Deep link with the app missing: the web page.
		Intent deepLink = click("x", 3);
		assertEquals("http://shop.example/game", deepLink.getDataString());
		// A null package shows the fallback is a plain web intent, not one aimed at the missing
		// app.
		assertNull(deepLink.getPackage());

		ComponentName main = new ComponentName("com.example.game", "com.example.game.Main");
		// Registers a launcher activity for the promoted package so that type 4 can resolve and
		// start that component.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
		assertEquals(main, click("x", 4).getComponent());

		// Type 6 builds a market details URI from the material's package name.
		assertEquals("market://details?id=com.example.game", click("x", 6).getDataString());
	}

	@Test
	public void downloadsCarryTheirChannelAndThirdCpdWaitsForIt() throws Exception {
		// The shadow counts the requests enqueued on the download manager.
		ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
		click("x", 2);
		assertEquals(1, downloads.getRequestCount());
		// The channel set on the material shows up as dlChannel in the event.
		assertTrue(lastEvent(), lastEvent().contains("dlChannel=own"));

		// For third_cpd, the channel comes from the stub server, here cpd7. The second download
		// arrives later, so the loop idles the main looper for up to five seconds until it is
		// enqueued.
		AdServer.putChannel("com.example.game", "cpd7");
		click("third_cpd", 2);
		long deadline = System.currentTimeMillis() + 5000;
		while (downloads.getRequestCount() < 2 && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		assertEquals(2, downloads.getRequestCount());
		assertTrue(lastEvent(), lastEvent().contains("dlChannel=cpd7"));
	}

	@Test
	public void instantAppThatCannotOpenFallsBackToTheWebPage() {
		// Type 5 cannot open in this environment, so the click starts the web page instead.
		Intent web = click("x", 5);
		assertEquals("http://shop.example/game", web.getDataString());
		assertTrue(lastEvent(), lastEvent().contains("jumpRet=-1"));
	}
}
