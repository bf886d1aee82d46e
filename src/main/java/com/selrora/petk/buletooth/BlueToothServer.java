/*
 * Acts as the host side of the same Bluetooth link. A lazily created singleton makes the adapter
 * discoverable, starts BlueToothService with itself as the receiver, and exchanges '!'-terminated
 * text messages with native code the same way the client does. init tries hidden adapter methods
 * through reflection, and failures are only printed. getMacAddress runs a shell command and strips
 * colons and spaces from the hardware address found in its output.
 */
package com.selrora.petk.buletooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.UUID;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.NativeCallBacks;

public class BlueToothServer extends BlueToothConnect {

	static BlueToothServer server = null;
	public static BluetoothServerSocket serverSocket = null;
	BluetoothSocket socket = null;
	BluetoothAdapter adapter;
	UUID uuid;
	BluetoothDevice device;
	final String SPP_UUID = "fa87c0d0-afac-11de-8a39-0800200c9a66";
	
	public String readDataString="";
	public BlueToothServer() {
		uuid = UUID.fromString(SPP_UUID);
	}

	public void init() {
		type = 1;
			adapter = BluetoothAdapter.getDefaultAdapter();
			if(adapter ==null){
				Toast.makeText(AppActivity.getInstance(), "这手机是不是不支持蓝牙啊?", Toast.LENGTH_LONG).show();
			}
			try {
				// hidden adapter methods, reached by reflection
				Method setDiscoverTimeout = BluetoothAdapter.class.getMethod("setDiscoverableTimeout",new Class[] { int.class });  
		        setDiscoverTimeout.setAccessible(true);  
		        Method setScanMode = BluetoothAdapter.class.getMethod("setScanMode",new Class[] { int.class,int.class });  
		        setScanMode.setAccessible(true);  
		        // 30 * 1000 is passed both as the discoverable timeout and as the scan-mode
		        // duration.
		        setDiscoverTimeout.invoke(adapter, 30 * 1000);  
		        setScanMode.invoke(adapter,BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE, 30 * 1000);   
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 * Takes the first output line containing HWaddr, keeps the text after the marker minus its
	 * last character, and removes spaces and colons. For example, "HWaddr aa:bb " yields " aa:bb",
	 * then "aabb".
	 */
	public String getMacAddress(){
		String str = callCmd("busybox ifconfig","HWaddr");
		
		
		// A null here means the output ended with no matching line.
		if(str==null){
			str="网络出错，请检查网络";
		}
		else if(str.length()>0&&str.contains("HWaddr")){
			String macSerial = str.substring(str.indexOf("HWaddr")+6,str.length()-1);
			Log.i("test", "Mac:"+macSerial + " Mac.length: "+ macSerial.length());
			// If one character or less follows the marker, the whole matched line is returned
			// unchanged.
			if(macSerial.length()>1){
				macSerial = macSerial.replaceAll(" ","");
				str="";
				String[] tmp = macSerial.split(":");
				for(int i = 0; i < tmp.length; ++i){
					str += tmp[i]; 
				}
			}
			Log.i("test", str +" result.length: "+str.length());
		}
		return str;
	}
	/**
	 * Returns the first output line containing filter, null if none does, or an empty string if
	 * the command cannot be started.
	 */
	public String callCmd(String cmd,String filter) {
		String result = "" ;
		String line = "";
		try {
		Process proc = Runtime.getRuntime().exec(cmd);
		InputStreamReader is = new InputStreamReader(proc.getInputStream());
		BufferedReader br = new BufferedReader(is);
		// stops at the first line containing the filter, or at the end
		while ((line = br.readLine()) != null && line.contains(filter) == false) {
			Log.i("test", "line: " + line);
		}
		result = line;
		br.close();
		proc.destroy();
		Log.i("test", "result: " + result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public void setDiscoverableTimeout(int timeout) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    }
	/**
	 * The service is created with this server before it starts, and any exception is printed and
	 * otherwise ignored.
	 */
	public void startServer() {
		try {
			System.out.println("android startServer run");
			BlueToothService.createInstance(this);
			Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
			discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
			BlueToothService.getInstance().start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The first call runs init, setting type to 1 and looking up the adapter.
	 */
	public static BlueToothServer getInstance() {
		if (server == null) {
			server = new BlueToothServer();
			server.init();
		}
		return server;
	}

	
	/**
	 * The length printed is a character count, while the bytes sent use the platform default
	 * charset.
	 */
	public void writeData(String str){
		Log.d("BlueToothServer","writeData run");
		str = str.trim();
		System.out.println("str.length = "+str.length());
		System.out.println(new String(str.getBytes()));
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
					Log.d("BlueToothServer readData",readDataString);
					readDataString ="";
				}
			}
		});
		
	}
}
