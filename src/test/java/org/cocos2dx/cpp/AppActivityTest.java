/*
 * Sets AppActivity up under Robolectric and checks that getInstance returns it and that nativeInit
 * was recorded exactly once, with the activity as its first argument.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.List;

import org.cocos2dx.engine.ShadowNativeCallBacks;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	@Test
	public void startInitialisesTheEngineWithTheActivity() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

		assertSame(activity, AppActivity.getInstance());
		List<ShadowNativeCallBacks.Call> init = ShadowNativeCallBacks.calls("nativeInit");
		assertEquals(1, init.size());
		assertSame(activity, init.get(0).args.get(0));
	}
}
