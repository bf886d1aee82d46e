package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's response (the SDK is not served here): the result code of a
 * call made to WeChat, handed to IWXAPIEventHandler.onResp.
 */
public class BaseResp {

	public static class ErrCode {
		public static final int ERR_OK = 0;
	}

	public int errCode;
}
