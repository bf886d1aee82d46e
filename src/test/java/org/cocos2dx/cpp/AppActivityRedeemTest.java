/*
 * Starts a local RedeemServer around each test, sets AppActivity up, then plays a redemption
 * through the dialog that the static showRedeemDialog opens. The redeem helper types the code,
 * presses the button, checks that the button is disabled and the progress bar shown while the
 * request is pending, and waits until an onRedeemFinish call is recorded. The tests then check
 * that call's arguments (a success flag, then an item id or a failure message) and the dialog's
 * state afterwards.
 */
package org.cocos2dx.cpp;

import static com.dalbevex.redeem.RedeemVerifierTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.cocos2dx.engine.ShadowNativeCallBacks;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalbevex.redeem.sdk.R;
import com.dalbevex.redeem.sdk.net.server.RedeemServer;

@RunWith(RobolectricTestRunner.class)
public class AppActivityRedeemTest {

	private final RedeemServer server = new RedeemServer("placeholder-app-id", "placeholder-app-secret");

	@Before
	public void setUp() throws Exception {
		server.start();
		// setup() drives the activity through create, start and resume before any dialog is
		// opened.
		Robolectric.buildActivity(AppActivity.class).setup();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The engine opens the dialog, the player types the code and presses the button. */
	private Dialog redeem(String code) throws InterruptedException {
		AppActivity.showRedeemDialog();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edit_text)).setText(code);
		dialog.findViewById(R.id.button).performClick();
		assertFalse(dialog.findViewById(R.id.button).isEnabled());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.progress_bar).getVisibility());
		await(() -> !ShadowNativeCallBacks.calls("onRedeemFinish").isEmpty());
		return dialog;
	}

	@Test
	public void grantedCodeReachesTheEngineAndClosesTheDialog() throws Exception {
		// The second argument is the value the engine later receives beside true.
		server.addCode("GIFT-1", "vip_pack", "gold", "100");

		Dialog dialog = redeem("GIFT-1");
		assertEquals(Arrays.asList(true, "vip_pack"), ShadowNativeCallBacks.calls("onRedeemFinish").get(0).args);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void emptyCodeFailsAndLeavesTheDialogReadyUntilClosed() throws Exception {
		Dialog dialog = redeem("");
		assertEquals(Arrays.asList(false, "兑换码无效"), ShadowNativeCallBacks.calls("onRedeemFinish").get(0).args);
		assertTrue(dialog.isShowing());
		// A failure resets the dialog for another try, and only the close icon dismisses it.
		assertEquals("", ((TextView) dialog.findViewById(R.id.prompt_text)).getText().toString());
		assertEquals(View.GONE, dialog.findViewById(R.id.progress_bar).getVisibility());
		assertTrue(dialog.findViewById(R.id.button).isEnabled());

		dialog.findViewById(R.id.close_icon).performClick();
		assertFalse(dialog.isShowing());
	}
}
