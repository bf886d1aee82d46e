package org.cocos2dx.cpp;

/**
 * The app's WeChat glue: tells the engine how a WeChat exchange ended.
 */
public class WechatSocial {

	private static WechatSocial instance;

	/**
	 * Synchronized so concurrent first calls create a single instance.
	 */
	public static synchronized WechatSocial getInstance() {
		if (instance == null) {
			instance = new WechatSocial();
		}
		return instance;
	}

	public void sendMessageRespond(boolean success) {
		// The result is passed to the engine unchanged.
		NativeCallBacks.onSendWXMessage(success);
	}
}
