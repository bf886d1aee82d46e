package com.selrora.petk.buletooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.NativeCallBacks;

/**
 * The link to one peer for either role. start() listens on the SPP UUID and accepts one peer
 * (server), connect() joins a device (client). Each chunk read is handed to the role's readData.
 */
public class BlueToothService {

	/**
	 * Null until createInstance; each call replaces the previous instance.
	 */
	static BlueToothService service = null;
	/**
	 * Both roles must use the same UUID for the client to find the listening server.
	 */
	final String SPP_UUID = "fa87c0d0-afac-11de-8a39-0800200c9a66";
	BlueToothConnect connect;
	BluetoothAdapter adapter;
	UUID uuid;
	/**
	 * Set and cleared by the reading thread and read by write callers on other threads; null while
	 * no link is up.
	 */
	volatile OutputStream outStream = null;

	public BlueToothService(BlueToothConnect connect) {
		this.connect = connect;
		adapter = BluetoothAdapter.getDefaultAdapter();
		uuid = UUID.fromString(SPP_UUID);
	}

	public static void createInstance(BlueToothConnect connect) {
		System.out.println("BlueToothService createInstance type = " + connect.type);
		service = new BlueToothService(connect);
	}

	public static BlueToothService getInstance() {
		return service;
	}

	/**
	 * Listens now and accepts one peer on a background thread, then reads from it. A failed
	 * listen or accept calls acceptError.
	 */
	public void start() {
		try {
			// Listening happens on the caller's thread, so its failure is reported before any
			// thread starts.
			BlueToothServer.serverSocket = adapter.listenUsingRfcommWithServiceRecord("BlueToothServer", uuid);
		} catch (IOException e) {
			e.printStackTrace();
			NativeCallBacks.acceptError();
			return;
		}
		new Thread() {
			public void run() {
				BluetoothSocket socket;
				try {
					socket = BlueToothServer.serverSocket.accept();
					// Closed after the first accept, so only one peer joins; another start is
					// needed for the next.
					BlueToothServer.serverSocket.close();
				} catch (IOException e) {
					e.printStackTrace();
					NativeCallBacks.acceptError();
					return;
				}
				System.out.println("BlueToothService accepted");
				read(socket);
			}
		}.start();
	}

	/**
	 * Connects on a background thread, then reads. A connect that fails calls closeConnect, as a dropped link does.
	 */
	public void connect(final BluetoothDevice device) {
		new Thread() {
			public void run() {
				BluetoothSocket socket;
				try {
					socket = device.createRfcommSocketToServiceRecord(uuid);
					// Stored before connect, so clientSocket holds the socket while connect
					// blocks.
					BlueToothClient.clientSocket = socket;
					socket.connect();
				} catch (IOException e) {
					e.printStackTrace();
					NativeCallBacks.closeConnect();
					return;
				}
				System.out.println("BlueToothService connected");
				read(socket);
			}
		}.start();
	}

	/**
	 * Hands each chunk to readData until the link drops, then calls closeConnect on the UI thread,
	 * where readData posts each chunk, so the engine hears the drop after the last message.
	 */
	void read(BluetoothSocket socket) {
		try {
			InputStream in = socket.getInputStream();
			outStream = socket.getOutputStream();
			// Chunks are up to 1024 bytes and follow read boundaries, not message boundaries.
			byte[] buffer = new byte[1024];
			int size;
			while ((size = in.read(buffer)) > 0) {
				// readData runs later on the UI thread, so each chunk gets its own copy
				connect.readData(size, Arrays.copyOf(buffer, size));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Cleared before closing, so write stops sending once the link is gone.
		outStream = null;
		try {
			socket.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d("BlueToothService", "connection lost");
		AppActivity.getInstance().runOnUiThread(new Runnable() {
			public void run() {
				NativeCallBacks.closeConnect();
			}
		});
	}

	/**
	 * Writes to the peer; nothing is sent while no link is up.
	 */
	public void write(byte[] bytes) {
		// One read of the field, so the null check and the write use the same stream even if the
		// reader clears it.
		OutputStream out = outStream;
		if (out == null) {
			Log.d("BlueToothService", "write: not connected");
			return;
		}
		try {
			out.write(bytes);
			out.flush();
		} catch (IOException e) {
			// A failed write is only logged; the drop itself is reported by read.
			e.printStackTrace();
		}
	}
}
