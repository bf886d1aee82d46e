/*
 * Checks that an ad-request statistics event is written to the StatTool log tag with its position
 * id, response id and the lm-req data type. Caller extras take effect after the built-in fields.
 * Nothing is logged before the SDK is initialised or when the position id is empty.
 */
package com.oppo.mobad.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdReqEventTaskTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void requestEventIsRecordedWithExtrasMergedLast() throws Exception {
		AdSdkUtils.init(context);
		AdStatistics.recordAdReqEvent(context, "pos1", "src", "0", "resp1", Collections.singletonMap("ret", "9"));
		// The event may be written on another thread, so the test polls the log for up to five
		// seconds before asserting.
		long deadline = System.currentTimeMillis() + 5000;
		while (ShadowLog.getLogsForTag("StatTool").isEmpty() && System.currentTimeMillis() < deadline) {
			Thread.sleep(10);
		}
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("StatTool");
		assertEquals(1, logs.size());
		String event = logs.get(0).msg;
		// The extras map carries ret=9, which must replace the default ret=0, so extras are
		// applied after the built-in fields.
		assertTrue(event, event.contains("adposId=pos1") && event.contains("respId=resp1")
				&& event.contains("dataType=lm-req") && event.contains("ret=9") && !event.contains("ret=0"));
	}

	@Test
	public void nothingIsRecordedUnlessShouldRecordAdEventAllows() {
		AdConstants.initFlag = false;
		// With initFlag cleared, this run must log nothing.
		new AdReqEventTask(context, "pos1", "src", "0", "resp1", null).run();
		AdSdkUtils.init(context);
		// The SDK is now initialised, but the empty position id must still keep the task silent.
		new AdReqEventTask(context, "", "src", "0", "resp1", null).run();
		assertEquals(0, ShadowLog.getLogsForTag("StatTool").size());
	}
}
