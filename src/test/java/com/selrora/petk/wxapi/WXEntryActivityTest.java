/*
 * Launches WXEntryActivity under Robolectric with an intent whose kind extra is "resp" or "req".
 * It then reads the onSendWXMessage calls that ShadowNativeCallBacks recorded and checks whether
 * the activity is finishing. A response with error code 0 reports true once and finishes, any
 * other code reports nothing and finishes, and a request reports true but leaves the activity
 * open.
 */
package com.selrora.petk.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.cocos2dx.engine.ShadowNativeCallBacks;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import android.content.Intent;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	/**
	 * Only create() is driven, so the checks see what onCreate did with the launch intent.
	 */
	private static WXEntryActivity open(Intent intent) {
		return Robolectric.buildActivity(WXEntryActivity.class, intent).create().get();
	}

	private static Intent response(int errCode) {
		return new Intent().putExtra(WXAPIFactory.EXTRA_KIND, "resp")
				.putExtra(WXAPIFactory.EXTRA_ERR_CODE, errCode);
	}

	private static List<ShadowNativeCallBacks.Call> reported() {
		return ShadowNativeCallBacks.calls("onSendWXMessage");
	}

	@Test
	public void okResponseReportsSuccessAndFinishes() {
		WXEntryActivity activity = open(response(0));

		assertEquals(1, reported().size());
		assertEquals(true, reported().get(0).args.get(0));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void otherResponseReportsNothingButFinishes() {
		WXEntryActivity activity = open(response(-2));

		assertTrue(reported().isEmpty());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void requestReportsSuccess() {
		WXEntryActivity activity = open(new Intent().putExtra(WXAPIFactory.EXTRA_KIND, "req"));

		assertEquals(1, reported().size());
		assertEquals(true, reported().get(0).args.get(0));
		assertFalse(activity.isFinishing());
	}
}
