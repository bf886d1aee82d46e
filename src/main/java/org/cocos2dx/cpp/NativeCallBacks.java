/*
 * Declares static methods implemented in native code, through which the Java side passes results
 * into the game: WeChat sharing, payment, redeem codes, sound state, video ads and Bluetooth. Each
 * has no Java body.
 */
package org.cocos2dx.cpp;

import android.content.Context;

public class NativeCallBacks {

	public static native void nativeInit(Context context);
	
	public static native void onSendInfo(String message);

	// 社交
	public static native void onSendWXMessage(boolean success);
	
	// 充值支付完成
	public static native void onPaymentFinish(boolean success, String result, String givenType);
	
	// 兑换码兑换
	public static native void onRedeemFinish(boolean success, String result);
	
	// 音乐音效打开情况
	public static native void onSoundAndMusicOpened(boolean isSuccess);
	
	// 关闭数据连接
	public static native void closeConnect();
	public static native void acceptError();
	
	//回调创建的delegate
	public static native void createDelegate(int tag);
	
	//返回视频结果
	public static native void onRewardVideoAdCallBack(String boo);
	
	//蓝牙相关
	public static native void openBluetooth();
	/**
	 * All device names arrive as one String.
	 */
	public static native void onSendBluttoothNames(String names);
	
}
