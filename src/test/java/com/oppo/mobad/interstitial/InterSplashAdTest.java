/*
 * Tests the splash ad end to end against the stub AdServer. Constructing InterSplashAd requests
 * the ad and fetches its image or video, then reports show, click, dismissed or one failure to the
 * listener. The image test checks that the creative replaces the preload page, that a click logs
 * one valid click event, and that the item's showDuration dismisses it once. The refusal test
 * walks each failure code. The video test shows an uncached video failing while it is downloaded
 * into the cache for the next splash.
 */
package com.oppo.mobad.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.oppo.mobad.api.listener.ISplashAdListener;
import com.oppo.mobad.api.params.SplashAdParams;
import com.oppo.mobad.biz.ui.data.AdData;
import com.oppo.mobad.biz.ui.data.AdItemData;
import com.oppo.mobad.biz.ui.data.MaterialData;
import com.oppo.mobad.biz.ui.data.MaterialFileData;
import com.oppo.mobad.common.AdConstants;
import com.oppo.mobad.common.AdSdkUtils;
import com.oppo.mobad.common.VideoCacheUtils;
import com.oppo.mobad.stub.AdServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InterSplashAdTest {
	/**
	 * Callbacks append here; awaitCalls polls its size from the test thread.
	 */
	final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
	final ISplashAdListener listener = new ISplashAdListener() {
		public void onAdShow() { calls.add("show"); }
		public void onAdClick() { calls.add("click"); }
		public void onAdDismissed() { calls.add("dismissed"); }
		public void onAdFailed(int code, String errMsg) { calls.add(code + " " + errMsg); }
	};

	@Before
	public void setUp() {
		AdSdkUtils.init(RuntimeEnvironment.getApplication());
		ShadowBuild.setBrand("OPPO");
	}

	/**
	 * Builds an ad with one item, holding one material with one file of the given URL and md5; the
	 * tests pass 1 for image creatives and 4 for video ones. The item shows for 2000 ms, which is
	 * why idling two seconds later dismisses it, and the data expires a minute ahead.
	 */
	static AdData ad(int creativeType, String fileUrl, String md5) {
		MaterialFileData file = new MaterialFileData();
		file.setUrl(fileUrl);
		file.setMd5(md5);
		MaterialData material = new MaterialData();
		material.setCreativeType(creativeType);
		material.setInteractionType(1);
		material.setTargetUrl("http://shop.example/landing");
		material.setMaterialFileList(Collections.singletonList(file));
		AdItemData item = new AdItemData();
		item.setMaterialDataList(Collections.singletonList(material));
		item.setShowDuration(2000);
		AdData adData = new AdData();
		adData.setAdItemList(Collections.singletonList(item));
		adData.setExpireTime(System.currentTimeMillis() + 60000);
		return adData;
	}

	static Activity activity(boolean fullScreen) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		if (fullScreen) {
			// A splash in a window without this flag fails with 10206.
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		return activity;
	}

	/**
	 * Alternates main-looper idling with 5 ms sleeps for up to five seconds, so posted callbacks
	 * and background work both progress; on timeout it fails, listing the calls seen.
	 */
	void awaitCalls(int count) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 5000;
		while (calls.size() < count && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		assertTrue("no callback in time: " + calls, calls.size() >= count);
	}

	/** The one failure the ad reports for posId from a fresh activity. */
	String failure(String posId, AdData adData, boolean fullScreen) throws InterruptedException {
		// Clearing first makes the returned string this ad's first callback; with adData null, the
		// server keeps whatever an earlier call stored for posId.
		calls.clear();
		if (adData != null) {
			AdServer.putAd(posId, adData);
		}
		new InterSplashAd(3, activity(fullScreen), posId, listener, new SplashAdParams());
		awaitCalls(1);
		return calls.get(0);
	}

	/** The first view, depth first, that matches. */
	static View find(View view, Predicate<View> match) {
		// A view is tested before its children, and children are searched left to right; null
		// means no match in the subtree.
		if (match.test(view)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), match);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The splash's image, as the first image view of the activity shows it. */
	static Drawable image(Activity activity) {
		// Throws NullPointerException when the window holds no ImageView, since find then returns
		// null.
		return ((ImageView) find(activity.getWindow().getDecorView(), v -> v instanceof ImageView)).getDrawable();
	}

	@Test
	public void imageSplashShowsCountsDownAndIsDismissedOnce() throws Exception {
		// Writes a real 8x8 PNG and formats its md5 as 32 zero-padded lowercase hex digits; the ad
		// points at the file's file: URI.
		File png = File.createTempFile("splash", ".png");
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
		byte[] md5 = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(png.toPath()));
		AdServer.putAd("splash-1", ad(1, png.toURI().toString(), String.format("%032x", new BigInteger(1, md5))));
		Activity activity = activity(true);
		SplashAdParams params = new SplashAdParams();
		// With the preload page requested, content already holds one child before the ad arrives.
		params.showPreLoadPage = true;
		new InterSplashAd(3, activity, "splash-1", listener, params);
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertEquals(1, content.getChildCount());
		awaitCalls(1);
		assertEquals("show", calls.get(0));
		// The creative took the preload page's place, with the image that the fetch saved.
		assertEquals(1, content.getChildCount());
		assertTrue(((BitmapDrawable) image(activity)).getBitmap().getWidth() > 0);

		// The first view with a click listener is the clickable creative.
		find(activity.getWindow().getDecorView(), View::hasOnClickListeners).performClick();
		assertEquals("[show, click]", calls.toString());
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://shop.example/landing", web.getDataString());
		// Collects click events so that a duplicated log would fail the single-event check.
		List<String> clickEvents = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatTool")) {
			if (item.msg.contains(AdConstants.eventClick)) {
				clickEvents.add(item.msg);
			}
		}
		assertEquals(1, clickEvents.size());
		assertTrue(clickEvents.get(0), clickEvents.get(0).contains("valid=1"));

		// Two seconds of main-looper time match the item's 2000 ms showDuration and dismiss the
		// splash.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals("[show, click, dismissed]", calls.toString());
		// Five more seconds add no callback, so dismissal happens only once.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals(3, calls.size());

		// An image whose md5 does not match is not saved: the ad shows without a picture.
		calls.clear();
		File other = File.createTempFile("other", ".png");
		Files.copy(png.toPath(), other.toPath(), StandardCopyOption.REPLACE_EXISTING);
		// The two-character md5 00 cannot equal a 32-digit digest, so the copied image is fetched
		// but not saved.
		AdServer.putAd("splash-2", ad(1, other.toURI().toString(), "00"));
		activity = activity(true);
		new InterSplashAd(3, activity, "splash-2", listener, new SplashAdParams());
		awaitCalls(1);
		assertEquals("show", calls.get(0));
		assertEquals(null, image(activity));
	}

	@Test
	public void everyRefusalReachesTheListenerWithItsCode() throws Exception {
		// Clears initFlag through reflection so this splash reports the init failure 11000; init
		// restores it right after.
		ReflectionHelpers.setStaticField(AdConstants.class, "initFlag", false);
		assertEquals("11000 init sdk failed.", failure("f-init", null, true));
		AdSdkUtils.init(RuntimeEnvironment.getApplication());

		// This brand is refused; the brand set next passes the check, as the later codes show.
		ShadowBuild.setBrand("robolectric");
		assertEquals("11002 ads must display on oppo mobile.", failure("f-brand", null, true));
		ShadowBuild.setBrand("OnePlus");

		// The first request for f-often finds no stored ad (10001); the second, made right after,
		// is refused as too frequent (11003).
		assertEquals("10001 response ad list is null.", failure("f-often", null, true));
		assertEquals("11003 you request ad too often.", failure("f-often", null, true));

		calls.clear();
		AdServer.putAd("f-destroyed", ad(1, "http://cdn.example/a.png", "00"));
		// Destroying right after construction still yields a single 11001 callback, not a show.
		new InterSplashAd(3, activity(true), "f-destroyed", listener, new SplashAdParams()).destroyAd();
		awaitCalls(1);
		assertEquals("[11001 ad has destroyed.]", calls.toString());

		AdData expired = ad(1, "http://cdn.example/a.png", "00");
		expired.setExpireTime(System.currentTimeMillis() - 1);
		assertEquals("10003 now time over ad expire time.", failure("f-expired", expired, true));
		assertEquals("10206 splash ads must be displayed in full screen mode.",
				failure("f-window", ad(1, "http://cdn.example/a.png", "00"), false));
		// Landscape qualifiers yield 10205 even in a full-screen window.
		RuntimeEnvironment.setQualifiers("+land");
		assertEquals("10205 splash ads can not be displayed in landscape mode.",
				failure("f-land", ad(1, "http://cdn.example/a.png", "00"), true));
	}

	@Test
	public void uncachedVideoFailsWith10207AndIsCachedForTheNextSplash() throws Exception {
		// Mounted storage, space figures for its root and an active Wi-Fi connection are in place
		// before the video ad is requested.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2000000, 1000000, 1000000);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		File video = File.createTempFile("video", ".mp4");
		Files.write(video.toPath(), "abc".getBytes("UTF-8"));
		String url = video.toURI().toString();
		// This digest matches the three bytes written above; VideoCacheUtilsTest uses the same
		// value for the same content.
		String md5 = "900150983cd24fb0d6963f7d28e17f72";

		// Nothing is cached yet, so the first video splash fails, and the loop below waits up to
		// five seconds for the download to land in the cache.
		assertEquals("10207 no cached video splash ad to play.", failure("v-1", ad(4, url, md5), true));
		long deadline = System.currentTimeMillis() + 5000;
		while (!VideoCacheUtils.isCached(url, md5) && System.currentTimeMillis() < deadline) {
			Thread.sleep(10);
		}
		assertTrue(VideoCacheUtils.isCached(url, md5));

		// A file whose md5 does not match is not kept, and its download slot is freed.
		InterSplashAd ad = new InterSplashAd(3, activity(true), "v-2", listener, new SplashAdParams());
		String other = File.createTempFile("other", ".mp4").toURI().toString();
		// The other file is empty, so its content cannot match md5.
		new VideoCacheTask(ad, ad(4, other, md5).getAdItemList().get(0).getMaterialDataList().get(0)
				.getMaterialFileList().get(0)).run();
		assertFalse(new File(VideoCacheUtils.getCachePath(other)).exists());
		assertTrue(InterSplashAd.downloadingVideoMap.isEmpty());
	}
}
