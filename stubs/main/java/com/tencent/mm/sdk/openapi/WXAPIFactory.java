package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the WeChat SDK's factory (the SDK is not served here). Its IWXAPI reads an intent's
 * extras under this stand-in's own names: EXTRA_KIND ("req" or "resp") and, for a response,
 * EXTRA_ERR_CODE (required); it calls onReq or onResp once the app id has been registered.
 */
public class WXAPIFactory {

	public static final String EXTRA_KIND = "wxstub.kind";
	public static final String EXTRA_ERR_CODE = "wxstub.errCode";

	/**
	 * Unlike the WeChat SDK, this ignores context and checkSignature.
	 */
	public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			private boolean registered;

			@Override
			public boolean registerApp(String id) {
				registered = appId != null && appId.equals(id);
				return registered;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (!registered || intent == null || handler == null) {
					return false;
				}
				String kind = intent.getStringExtra(EXTRA_KIND);
				if ("req".equals(kind)) {
					handler.onReq(new BaseReq());
					return true;
				}
				if ("resp".equals(kind) && intent.hasExtra(EXTRA_ERR_CODE)) {
					BaseResp resp = new BaseResp();
					resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
					handler.onResp(resp);
					return true;
				}
				return false;
			}
		};
	}
}
