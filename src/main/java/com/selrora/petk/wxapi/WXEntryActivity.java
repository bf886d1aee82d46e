/*
 * Receives intents sent back by WeChat, creates and registers an API handle for APP_ID, and passes
 * each intent to the handle, which calls onReq or onResp here. Both callbacks report success to
 * WechatSocial; onResp then closes the activity.
 */
package com.selrora.petk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.cocos2dx.cpp.WechatSocial;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	public static final String APP_ID = "YOUR_WECHAT_APP_ID";

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		System.out.println("WXEnterActivity onCreate Run");
		super.onCreate(savedInstanceState);

		api = WXAPIFactory.createWXAPI(this, APP_ID, false);
		api.registerApp(APP_ID);
		api.handleIntent(this.getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes getIntent return the new one rather than the intent
		// from onCreate; this relies on api having been set in onCreate.
		setIntent(intent);
		api.handleIntent(this.getIntent(), this);
	}

	// 微信各种请求的回调
	@Override
	public void onReq(BaseReq req) {
			Log.v("pet", "onReq");
			WechatSocial.getInstance().sendMessageRespond(true);
	}

	// 微信各种响应的回调
	@Override
	public void onResp(BaseResp resp) {
		Log.v("pet", "onResp run");
		// Only ERR_OK reports back. Any other code, such as a cancel, sends nothing and just
		// closes.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			// 微信消息发送成功的回调
			WechatSocial.getInstance().sendMessageRespond(true);
			break;
		}
		finish();
	}

}
