package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's request (the SDK is not served here): a request from WeChat,
 * handed to IWXAPIEventHandler.onReq.
 */
public class BaseReq {

}
