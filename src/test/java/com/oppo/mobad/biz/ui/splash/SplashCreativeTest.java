/*
 * Drives the four splash creatives under Robolectric with a one-item ad whose material is a single
 * file URL, advancing the paused main looper by whole seconds. RecordingAdParams collects the
 * callbacks, so each test checks their order: countdown to complete, skip then click with touch
 * points, silence without materials, the video's volume toggle and completion, and a player error.
 */
package com.oppo.mobad.biz.ui.splash;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.oppo.mobad.biz.ui.data.AdData;
import com.oppo.mobad.biz.ui.data.AdItemData;
import com.oppo.mobad.biz.ui.data.MaterialData;
import com.oppo.mobad.biz.ui.data.MaterialFileData;
import com.oppo.mobad.biz.ui.widget.callback.RecordingAdParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashCreativeTest {
	private static final String URL = "http://cdn.example/splash.mp4";
	private final Context context = RuntimeEnvironment.getApplication();
	private final RecordingAdParams params = new RecordingAdParams();

	private static AdData adData(boolean skippable) {
		MaterialFileData file = new MaterialFileData();
		file.setUrl(URL);
		MaterialData material = new MaterialData();
		material.setMaterialFileList(Collections.singletonList(file));
		AdItemData item = new AdItemData();
		item.setMaterialDataList(Collections.singletonList(material));
		item.setSkippable(skippable);
		// 2000 ms gives a two-step countdown: the skip label shows 2 at once, 1 after a second,
		// and the ad completes after the next second.
		item.setShowDuration(2000);
		AdData data = new AdData();
		data.setAdItemList(Collections.singletonList(item));
		return data;
	}

	/**
	 * Advances the main looper's clock and runs the work due in that time; idle(0) runs only what
	 * is already due.
	 */
	private static void idle(long seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** Presses at (3, 4), releases at (5, 6), then clicks. */
	private static void tap(View view) {
		// Press and release carry different points, so a reported array of [3, 4, 5, 6] shows
		// both, press first.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 3, 4, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 6, 0));
		view.performClick();
	}

	@Test
	public void imageSplashCountsDownToComplete() {
		ImageSplashCreative creative = new ImageSplashCreative(context, params, new View(context));
		creative.showAd(adData(true));
		idle(0);
		assertEquals("跳过 2", creative.skipTextView.getText().toString());
		idle(1);
		assertEquals("跳过 1", creative.skipTextView.getText().toString());
		idle(1);
		assertEquals(asList("show", "complete"), params.calls);
	}

	@Test
	public void skipClosesAndStopsCountdownClickReportsPoints() {
		ImageSplashWrapperCreative creative = new ImageSplashWrapperCreative(context, params, new View(context));
		creative.showAd(adData(true));
		idle(0);
		tap(creative.skipTextView);
		// Five more seconds after the skip leave the label at 2 and record no complete, which
		// shows the countdown stopped.
		idle(5);
		assertEquals("跳过 2", creative.skipTextView.getText().toString());
		// The tap on the content view reports the same points as the skip did.
		tap(creative.contentLayout.getChildAt(0));
		assertEquals(asList("show", "close:[3, 4, 5, 6]", "click:[3, 4, 5, 6]"), params.calls);
	}

	@Test
	public void itemWithoutMaterialsShowsNothing() {
		AdData data = adData(true);
		// Both a null and an empty material list must make every creative show nothing, with no
		// callback even after five seconds.
		for (List<MaterialData> materials : asList(null, Collections.<MaterialData>emptyList())) {
			data.getAdItemList().get(0).setMaterialDataList(materials);
			for (BaseSplashCreative creative : asList(new ImageSplashCreative(context, params, new View(context)),
					new ImageSplashWrapperCreative(context, params, new View(context)),
					new VideoSplashAd(context, params, new View(context)),
					new FullVideoSplashCreative(context, params, new View(context)))) {
				creative.showAd(data);
			}
		}
		idle(5);
		assertEquals(Collections.emptyList(), params.calls);
	}

	private VideoSplashAd videoSplash(IOException failure) throws Exception {
		// Names the file by the URL's MD5 as 32 hex digits under the hidden video folder in
		// external storage, the place VideoSplashAd reads it from.
		String name = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(URL.getBytes("UTF-8"))));
		File file = new File(Environment.getExternalStorageDirectory(), ".mob_ad/.material/.video/" + name);
		file.getParentFile().mkdirs();
		file.createNewFile();
		DataSource source = DataSource.toDataSource(file.getAbsolutePath());
		if (failure != null) {
			// The shadow player either fails on that source with the given exception or reports a
			// 10000 ms video, which the later idle(10) plays to the end.
			ShadowMediaPlayer.addException(source, failure);
		} else {
			ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(10000, 0));
		}
		VideoSplashAd creative = new VideoSplashAd(context, params, new View(context));
		creative.showAd(adData(false));
		idle(0);
		return creative;
	}

	@Test
	public void videoSplashTogglesSoundAndCompletesAtEnd() throws Exception {
		MediaPlayer[] player = new MediaPlayer[1];
		ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = mediaPlayer);
		VideoSplashAd creative = videoSplash(null);
		assertEquals(asList("show"), params.calls);
		assertEquals(View.VISIBLE, creative.volumeButton.getVisibility());
		// The video starts muted, and each click of the volume button flips the volume between 0
		// and 1.
		assertEquals(0f, shadowOf(player[0]).getLeftVolume(), 0f);
		creative.volumeButton.performClick();
		assertEquals(1f, shadowOf(player[0]).getLeftVolume(), 0f);
		creative.volumeButton.performClick();
		assertEquals(0f, shadowOf(player[0]).getRightVolume(), 0f);
		idle(10);
		assertEquals(asList("show", "complete"), params.calls);
	}

	@Test
	public void videoSplashReportsErrorAsCodeAndMessage() throws Exception {
		videoSplash(new IOException("unreadable"));
		// The message is the media error code followed directly by the exception's message, with
		// no separator.
		assertEquals(asList("error:" + MediaPlayer.MEDIA_ERROR_IO + "unreadable"), params.calls);
	}
}
