package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's callback (the SDK is not served here): receives what
 * IWXAPI.handleIntent finds in an intent.
 */
public interface IWXAPIEventHandler {

	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
