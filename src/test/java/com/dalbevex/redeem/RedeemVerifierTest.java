/*
 * Tests RedeemVerifier against a local RedeemServer under Robolectric: each test registers codes
 * on the server, asks for a redeem and pumps the main looper until the callback appends a result.
 * The cases are a granted code with its items and running content count, a reused code refused
 * with no content, and a stopped server reported as a network error.
 */
package com.dalbevex.redeem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.os.Looper;

import com.dalbevex.redeem.sdk.bean.ResultRedeemMessage;
import com.dalbevex.redeem.sdk.net.NetConstants;
import com.dalbevex.redeem.sdk.net.server.RedeemServer;

@RunWith(RobolectricTestRunner.class)
public class RedeemVerifierTest {

	private final RedeemServer server = new RedeemServer("placeholder-app-id", "placeholder-app-secret");
	private final List<ResultRedeemMessage> results = new ArrayList<ResultRedeemMessage>();

	@Before
	public void setUp() throws Exception {
		RedeemVerifier.init(RuntimeEnvironment.getApplication());
		server.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Runs the main looper until done, as the host would. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		// Gives each request 30 seconds; once the deadline passes the assertion fails the test
		// instead of looping forever.
		long deadline = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			// Anything posted to the main looper runs only when Robolectric idles it, so each pass
			// drains it before checking again, and the sleep leaves time for background work.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	private ResultRedeemMessage redeem(String code) throws InterruptedException {
		// Keeps the count from before the call, because results accumulate over a test, so the
		// wait ends on this request's result and not an earlier one.
		int n = results.size();
		RedeemVerifier.requestRedeem(code, results::add);
		await(() -> results.size() > n);
		return results.get(n);
	}

	@Test
	public void grantedCodeBringsItsItemsAndCountsItsContent() throws Exception {
		// Arguments after the content id are name and value pairs, so GIFT-1 carries two items:
		// gold 100, then gem 5 at index 1.
		server.addCode("GIFT-1", "vip_pack", "gold", "100", "gem", "5");
		server.addCode("GIFT-2", "vip_pack", "gold", "100");

		ResultRedeemMessage first = redeem("GIFT-1");
		assertEquals(NetConstants.REDEEM_DATA_CODE_SUCCEED, first.getStateCode());
		assertEquals("vip_pack", first.getContentId());
		assertEquals("GIFT-1", first.getRedeemCode());
		assertEquals(2, first.getItems().size());
		assertEquals("gem", first.getItems().get(1).name);
		assertEquals(5, first.getItems().get(1).value);
		// The content number counts grants of the same content id: GIFT-1 gives 1, then GIFT-2,
		// also vip_pack, gives 2.
		assertEquals(1, first.getContentNum());
		assertEquals(2, redeem("GIFT-2").getContentNum());
	}

	@Test
	public void usedCodeIsRefusedAndNotCounted() throws Exception {
		server.addCode("GIFT-1", "vip_pack", "gold", "100");
		redeem("GIFT-1");

		ResultRedeemMessage again = redeem("GIFT-1");
		assertEquals(RedeemServer.CODE_USED, again.getStateCode());
		assertEquals("兑换码已经使用", again.getStateReason());
		assertNull(again.getContentId());
		assertEquals(0, again.getContentNum());
		assertTrue(again.getItems().isEmpty());
	}

	@Test
	public void serverDownAnswersNetErrorThroughOnFailure() throws Exception {
		// Stopping the server before any request makes the request fail, and it must still produce
		// a result with the net error state and the code asked for.
		server.stop();

		ResultRedeemMessage down = redeem("GIFT-1");
		assertEquals(NetConstants.REDEEM_DATA_CODE_NET_ERROR, down.getStateCode());
		assertEquals("当前网络不可用,请重试", down.getStateReason());
		assertEquals("GIFT-1", down.getRedeemCode());
	}
}
