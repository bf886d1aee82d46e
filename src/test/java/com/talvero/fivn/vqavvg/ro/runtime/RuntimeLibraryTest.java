/*
 * Checks that exceptions thrown from subclass code in BaseActivity.doCreate, a SafeHandler task
 * and SafeReceiver.handleReceive are logged at error level with the thrown object itself instead
 * of escaping, and that the failing activity then finishes. It also checks that a LooperThread has
 * its handler bound to itself as soon as start returns, and that it ends after -1 is posted.
 */
package com.talvero.fivn.vqavvg.ro.runtime;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

@RunWith(RobolectricTestRunner.class)
public class RuntimeLibraryTest {

	/**
	 * One shared instance, so assertLogged can match the logged throwable by identity rather than
	 * by message.
	 */
	private static final RuntimeException FAULT = new RuntimeException("fault");

	public static class FailingActivity extends BaseActivity {
		@Override
		protected void doCreate(Bundle savedInstanceState) {
			super.doCreate(savedInstanceState);
			throw FAULT;
		}
	}

	private static void assertLogged() {
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.type == Log.ERROR && item.throwable == FAULT) {
				return;
			}
		}
		throw new AssertionError("not logged: " + ShadowLog.getLogs());
	}

	@Test
	public void failingCreateIsLoggedAndFinishes() {
		BaseActivity activity = Robolectric.buildActivity(FailingActivity.class).create().get();

		assertLogged();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void failingHandlerAndReceiverLogInsteadOfCrashing() {
		new SafeHandler(Looper.getMainLooper()).post(() -> {
			throw FAULT;
		});
		// The posted task runs only when the main looper is idled here.
		shadowOf(Looper.getMainLooper()).idle();
		assertLogged();

		// Cleared so the receiver check cannot pass on the handler's log entry.
		ShadowLog.clear();
		Context context = RuntimeEnvironment.getApplication();
		new SafeReceiver() {
			@Override
			protected void handleReceive(Context c, Intent intent) {
				throw FAULT;
			}
		}.onReceive(context, new Intent("test"));
		assertLogged();
	}

	@Test
	public void looperThreadStartsReadyAndStopsOnMinusOne() throws InterruptedException {
		LooperThread thread = new LooperThread("looper") {
		};
		thread.start();

		assertNotNull(thread.handler);
		assertSame(thread, thread.handler.getLooper().getThread());
		thread.postDelayed(-1, 0);
		// A bounded wait, so a thread that never stops fails the isAlive check instead of hanging
		// the test.
		thread.join(5000);
		assertFalse(thread.isAlive());
	}
}
