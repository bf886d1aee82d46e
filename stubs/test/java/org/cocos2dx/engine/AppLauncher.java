package org.cocos2dx.engine;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Stand-in for the Android host's start of the app: builds the launcher activity through its
 * lifecycle; the engine stand-in prints what it receives.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void start() {
		Robolectric.buildActivity(AppActivity.class).setup();
		System.out.println("started; the engine received " + ShadowNativeCallBacks.calls());
	}
}
