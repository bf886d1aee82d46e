/*
 * Acts as the client side of a Bluetooth text link for the cocos2d-x activity. A lazily created
 * singleton searches for nearby devices, reports their names to native code, then connects through
 * BlueToothService to one device chosen by index. Each found device is appended to _devices and
 * the whole colon-joined name list is resent, so native indexes follow discovery order and
 * joinServer reads from that same list. Incoming byte chunks are joined on the UI thread until one
 * ends with '!', and that message is passed to native code.
 */
package com.selrora.petk.buletooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.NativeCallBacks;

@SuppressLint("NewApi")
public class BlueToothClient extends BlueToothConnect {

	static BlueToothClient client = null;
	public static BluetoothSocket clientSocket = null;
	BluetoothAdapter adapter;
	UUID uuid;
	BluetoothDevice device;
	final String SPP_UUID = "fa87c0d0-afac-11de-8a39-0800200c9a66";
	/**
	 * Holds the devices from the current search in arrival order; it stays null until startClient
	 * runs, so joinServer needs a search first.
	 */
	private List<BluetoothDevice> _devices = null;
	
	/**
	 * Kept so the next search can unregister it before registering a new one.
	 */
	BroadcastReceiver receiver;
	
	/**
	 * Holds the text received so far for a message not yet ended by '!'.
	 */
	public String readDataString="";
	public BlueToothClient() {
		uuid = UUID.fromString(SPP_UUID);
	}

	/**
	 * The first call also runs init, so type and adapter are set before any other use.
	 */
	public static BlueToothClient getInstance() {
		System.out.println("BlueToothClient getInstance");
		if (client == null) {
			client = new BlueToothClient();
			client.init();
		}
		return client;
	}

	public void init() {
		type = 2;
		System.out.println("BlueTootchClient init");
		try {
			adapter = BluetoothAdapter.getDefaultAdapter();	
			if(adapter ==null){
				Toast.makeText(AppActivity.getInstance(), "这手机是不是不支持蓝牙啊?", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		final Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
		discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 100);
		
		System.out.println("BlueTootchClient init end");
	}

	/**
	 * Any discovery already running is cancelled first. If that cancel fails, nothing else
	 * happens. Otherwise the device list starts empty, so indexes from earlier name lists no
	 * longer apply. Without Bluetooth (no adapter at init) nothing happens.
	 */
	public void startClient() {
		if (adapter == null) {
			return;
		}
		boolean canDiscover = true;
		if (adapter.isDiscovering()) {
			System.out.println("adapter.isDiscovering == true");
			canDiscover = adapter.cancelDiscovery();
		}
		if (!canDiscover) {
			System.out.println("canDiscover == false");
		} 
		else {
			System.out.println("startClient 0");
			if (_devices != null) {
				_devices.clear();
			}
			_devices = null;
			_devices = new ArrayList<BluetoothDevice>();
			adapter.startDiscovery();
			System.out.println("startClient 1");
			
			System.out.println("BlueTootchClient startClient start");

			// This leaves a single receiver feeding _devices, even after repeated searches.
			if (receiver != null) {
				AppActivity.getInstance().unregisterReceiver(receiver);
			}

			receiver = new BroadcastReceiver() {

				public void onReceive(Context context, Intent intent) {
					System.out.println("BroadcastReceiver onReceive!!");
					String action = intent.getAction();
					if (BluetoothDevice.ACTION_FOUND.equals(action)) {
						System.out.println("BroadcastReceiver onReceive ACTION_FOUND!!");
						device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
						
						System.out.println("device.getBondState() = " + device.getBondState());
						device.getBondState();
						
						if (device != null) {
							System.out.println("_devices add device run");
							_devices.add(device);
						}
						// The full list is resent for each device, so finding A and then B sends
						// "A", then "A:B".
						getDeviceNames(_devices);
					
					} else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
						System.out.println("BroadcastReceiver onReceive ACTION_BOND_STATE_CHANGED!!");
					}

				}
			};

			IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
			AppActivity.getInstance().registerReceiver(receiver, filter);
			
			// The same receiver also gets discovery-finished broadcasts, and onReceive matches
			// neither branch for them.
			filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
			AppActivity.getInstance().registerReceiver(receiver, filter);
			System.out.println("BlueTootchClient startClient end");
		}
	}

	/**
	 * Outer whitespace is trimmed first, and BlueToothService must already exist, as joinServer
	 * creates it.
	 */
	public void writeData(String str){
		
		str = str.trim();
		
		BlueToothService.getInstance().write(str.getBytes());
	}
	//读取数据
	public void readData(final int size,final byte[] bytes){
		AppActivity.getInstance().runOnUiThread(new Runnable() {
			public void run() {
				readDataString += new String(bytes,0,size);
				// a trailing '!' ends a message
				if(bytes[size-1] == '!'){
					String disString = readDataString.substring(0, readDataString.length()-1).trim();
					System.out.println(disString);
					NativeCallBacks.onSendInfo(disString);
					Log.d("BlueToothClient readData",readDataString);
					readDataString ="";
				}
			}
		});
		
	}
	public void searchServer() {
		startClient();
		
	}

	/**
	 * Joins names in list order with ':' between them, and an empty list sends an empty string.
	 */
	public void getDeviceNames(List<BluetoothDevice> array) {
		System.out.println("getDeviceNames run");
		String returnStr = "";
		for (int i = 0; i < array.size(); i++) {
			if (returnStr != ""){
				returnStr += ":";
			}
			returnStr += array.get(i).getName();
			returnStr.trim();
		}
		sendDeviceName(returnStr);
	}
	
	synchronized public void sendDeviceName(String _names) {
		NativeCallBacks.onSendBluttoothNames(_names);
	}

	/**
	 * index is a position in the last name list sent. An index outside _devices throws before the
	 * try, while failures in creating the service or connecting are printed and ignored.
	 */
	public void joinServer(int index) {
		BluetoothDevice dev = _devices.get(index);
		try {
			BlueToothService.createInstance(this);
			BlueToothService.getInstance().connect(dev);
			}
		 
		catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
