/*
 * Checks that ChannelFetcher hands a channel from the stub AdServer to the callback with its
 * package, and that ChannelFetchTask answers an empty channel when loading throws or is slow.
 */
package com.oppo.mobad.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.oppo.mobad.callback.ChannelCallback;
import com.oppo.mobad.stub.AdServer;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelFetchTaskTest {
	/**
	 * Capacity one: a second callback within a test would make add throw.
	 */
	private final BlockingQueue<String> results = new ArrayBlockingQueue<String>(1);
	private final ChannelCallback callback = new ChannelCallback() {
		@Override
		public void onChannelFetched(String pkgName, String channel) {
			results.add(pkgName + ":" + channel);
		}
	};

	@Test
	public void fetchedChannelIsPassedOn() throws Exception {
		AdServer.putChannel("com.example.game", "cpd7");
		new ChannelFetcher().fetch("com.example.game", callback);
		assertEquals("com.example.game:cpd7", results.poll(5, TimeUnit.SECONDS));
	}

	@Test
	public void failingOrSlowFetchGivesAnEmptyChannel() throws Exception {
		new ChannelFetchTask(new ChannelFetcher() {
			@Override
			protected String loadChannel(String pkgName) {
				throw new IllegalStateException("down");
			}
		}, "p", callback).run();
		// run() is called directly, so the result must already be queued when it returns, and poll
		// does not wait.
		assertEquals("p:", results.poll());

		long start = System.currentTimeMillis();
		new ChannelFetchTask(new ChannelFetcher() {
			@Override
			protected String loadChannel(String pkgName) throws Exception {
				Thread.sleep(2000);
				return "late";
			}
		}, "p", callback).run();
		assertEquals("p:", results.poll());
		// The two-second load must be cut off well before it finishes, under 1500 ms in all.
		assertTrue(System.currentTimeMillis() - start < 1500);
	}
}
