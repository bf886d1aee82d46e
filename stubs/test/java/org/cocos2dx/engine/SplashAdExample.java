/*
 * The test builds the ad data from the bottom up (an image file with its md5 as 32 hex digits,
 * then the material, item and ad) and stores it under the ad id. It then runs the main looper
 * every 10 ms until onAdShow sets shown or 5 seconds pass, prints the content view tree with
 * bitmap sizes and texts, and finally advances the main looper another 5 seconds.
 */
package org.cocos2dx.engine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.oppo.mobad.api.listener.ISplashAdListener;
import com.oppo.mobad.api.params.SplashAdParams;
import com.oppo.mobad.biz.ui.data.AdData;
import com.oppo.mobad.biz.ui.data.AdItemData;
import com.oppo.mobad.biz.ui.data.MaterialData;
import com.oppo.mobad.biz.ui.data.MaterialFileData;
import com.oppo.mobad.common.AdSdkUtils;
import com.oppo.mobad.interstitial.InterSplashAd;
import com.oppo.mobad.stub.AdServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

/**
 * Example of the ad library: one image splash ad. The host's part is the device brand and a
 * full-screen portrait activity; the ad server stand-in is stocked with the ad, its image at a
 * local file URL that the fetch downloads; the caller's part is AdSdkUtils.init and
 * new InterSplashAd. Prints the listener's calls and the views shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "port")
public class SplashAdExample {

	boolean shown;

	@Test
	public void showSplash() throws Exception {
		ShadowBuild.setBrand("OPPO");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		File png = File.createTempFile("splash", ".png");
		ImageIO.write(new BufferedImage(320, 470, BufferedImage.TYPE_INT_RGB), "png", png);
		MaterialFileData file = new MaterialFileData();
		file.setUrl(png.toURI().toString());
		byte[] md5 = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(png.toPath()));
		file.setMd5(String.format("%032x", new BigInteger(1, md5)));
		MaterialData material = new MaterialData();
		material.setCreativeType(1);
		material.setInteractionType(1);
		material.setTargetUrl("http://shop.example/landing");
		material.setMaterialFileList(Collections.singletonList(file));
		AdItemData item = new AdItemData();
		item.setMaterialDataList(Collections.singletonList(material));
		item.setShowDuration(3000);
		AdData adData = new AdData();
		adData.setAdItemList(Collections.singletonList(item));
		adData.setExpireTime(System.currentTimeMillis() + 60000);
		AdServer.putAd("splash-example", adData);

		AdSdkUtils.init(activity);
		new InterSplashAd(3, activity, "splash-example", new ISplashAdListener() {
			public void onAdShow() { shown = true; System.out.println("listener <- onAdShow"); }
			public void onAdClick() { System.out.println("listener <- onAdClick"); }
			public void onAdDismissed() { System.out.println("listener <- onAdDismissed"); }
			public void onAdFailed(int code, String errMsg) { System.out.println("listener <- onAdFailed " + code + " " + errMsg); }
		}, new SplashAdParams());
		for (long end = System.currentTimeMillis() + 5000; !shown && System.currentTimeMillis() < end; Thread.sleep(10)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		print(activity.findViewById(android.R.id.content), "");
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
	}

	static void print(View view, String indent) {
		String what = view.getClass().getSimpleName();
		if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
			BitmapDrawable image = (BitmapDrawable) ((ImageView) view).getDrawable();
			what += " image " + image.getBitmap().getWidth() + "x" + image.getBitmap().getHeight();
		} else if (view instanceof TextView) {
			what += " \"" + ((TextView) view).getText() + "\"";
		}
		System.out.println("view " + indent + what);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i), indent + "  ");
		}
	}
}
