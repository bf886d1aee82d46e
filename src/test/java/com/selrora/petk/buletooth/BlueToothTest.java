/*
 * Tests a game activity's Bluetooth link using Robolectric's Bluetooth shadows and a shadow that
 * records native callbacks. The server accepts one connection and joins incoming chunks until '!'.
 * It passes each message without the '!' to onSendInfo and writes replies to the socket. It
 * reports closeConnect when the peer's stream ends. The client starts discovery, reports found
 * names joined by ':', joins a device by index and exchanges data the same way. A last test checks
 * the server's MAC address against this machine's interfaces.
 */
package com.selrora.petk.buletooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;

import java.io.PipedOutputStream;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.engine.ShadowNativeCallBacks;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlueToothTest {

	AppActivity activity;
	BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

	@Before
	public void setUp() {
		// Clearing both static instances keeps state from an earlier test from being reused.
		BlueToothServer.server = null;
		BlueToothClient.client = null;
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		shadowOf(adapter).setEnabled(true);
	}

	/**
	 * Idles the main looper before each check so callbacks posted there run; the assertion fails
	 * once five seconds have passed.
	 */
	static void await(String what, BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}

	static void feed(BluetoothSocket socket, String s) throws Exception {
		// Bytes written to the feeder become what the code under test reads from the socket's
		// input stream.
		PipedOutputStream feeder = shadowOf(socket).getInputStreamFeeder();
		feeder.write(s.getBytes());
		feeder.flush();
	}

	static String sent(BluetoothSocket socket) throws Exception {
		byte[] b = new byte[64];
		// Reads at most 64 bytes of what the code wrote to the socket; the piped read blocks until
		// some bytes arrive.
		return new String(b, 0, shadowOf(socket).getOutputStreamSink().read(b));
	}

	/** The peer goes away: the link reports closeConnect (and no thread is left reading). */
	static void drop(BluetoothSocket socket) throws Exception {
		// Closing the feeder ends the socket's input stream, which the reader takes as the peer
		// leaving.
		shadowOf(socket).getInputStreamFeeder().close();
		await("closeConnect", () -> ShadowNativeCallBacks.calls("closeConnect").size() == 1);
	}

	static String lastInfo() {
		List<ShadowNativeCallBacks.Call> info = ShadowNativeCallBacks.calls("onSendInfo");
		return info.isEmpty() ? null : (String) info.get(info.size() - 1).args.get(0);
	}

	@Test
	public void hostJoinsChunksUntilBangWritesAndDrops() throws Exception {
		BlueToothServer server = BlueToothServer.getInstance();
		server.startServer();
		// The shadow hands the listening socket an incoming connection and returns the accepted
		// socket, whose input the test feeds and whose output it reads.
		BluetoothSocket peer = shadowOf(BlueToothServer.serverSocket)
				.deviceConnected(adapter.getRemoteDevice("00:11:22:33:44:55"));

		feed(peer, "ab");
		// A chunk without '!' is only buffered in readDataString; nothing goes to onSendInfo yet.
		await("first chunk", () -> server.readDataString.equals("ab"));
		assertEquals(null, lastInfo());
		feed(peer, "c!");
		// The '!' in the second chunk completes abc, which is passed on without the terminator.
		await("message", () -> "abc".equals(lastInfo()));

		server.writeData("xyz");
		assertEquals("xyz", sent(peer));
		// bye! arrives just before the stream closes and is still delivered, so onSendInfo and
		// then closeConnect are the last two native calls.
		feed(peer, "bye!");
		drop(peer);
		List<ShadowNativeCallBacks.Call> calls = ShadowNativeCallBacks.calls();
		assertEquals("[onSendInfo[bye], closeConnect[]]", calls.subList(calls.size() - 2, calls.size()).toString());
	}

	BluetoothDevice found(String address, String name) {
		BluetoothDevice device = adapter.getRemoteDevice(address);
		shadowOf(device).setName(name);
		activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
		shadowOf(Looper.getMainLooper()).idle();
		return device;
	}

	@Test
	public void searchJoinExchangeAndDrop() throws Exception {
		BlueToothClient client = BlueToothClient.getInstance();
		client.searchServer();
		assertTrue(adapter.isDiscovering());
		found("00:11:22:33:44:01", "A");
		BluetoothDevice b = found("00:11:22:33:44:02", "B");
		List<ShadowNativeCallBacks.Call> names = ShadowNativeCallBacks.calls("onSendBluttoothNames");
		// Names accumulate in discovery order, joined with ':'.
		assertEquals("A:B", names.get(names.size() - 1).args.get(0));

		// Index 1 selects the second device found, B.
		client.joinServer(1);
		// The test feeds and reads this socket as the client's link to B.
		BluetoothSocket link = b.createRfcommSocketToServiceRecord(UUID.fromString(client.SPP_UUID));
		feed(link, "hi!");
		await("message", () -> "hi".equals(lastInfo()));
		// The data is written as given, '!' included.
		client.writeData("yo!");
		assertEquals("yo!", sent(link));
		drop(link);
	}

	@Test
	public void macAddressIsAnInterfaceAddressOfThisMachine() throws Exception {
		List<String> macs = new ArrayList<String>();
		for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			// Each hardware address is rendered as uppercase hex pairs with no separators;
			// interfaces without one add an empty string.
			byte[] hw = ni.getHardwareAddress();
			StringBuilder mac = new StringBuilder();
			for (int i = 0; hw != null && i < hw.length; i++) {
				mac.append(String.format("%02X", hw[i]));
			}
			macs.add(mac.toString());
		}
		String mac = BlueToothServer.getInstance().getMacAddress();
		// Twelve hex digits is a six-byte address in this format.
		assertTrue(mac + " not in " + macs, mac.length() == 12 && macs.contains(mac));
	}
}
