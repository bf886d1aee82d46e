package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;

import com.dalbevex.redeem.RedeemVerifier;
import com.dalbevex.redeem.sdk.RedeemCallback;
import com.dalbevex.redeem.sdk.bean.ResultRedeemMessage;
import com.dalbevex.redeem.sdk.net.NetConstants;

/**
 * The launcher: starts the native engine and keeps itself for the parts that need an activity.
 */
public class AppActivity extends Activity {

	private static AppActivity instance;

	public static AppActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first, so getInstance returns this activity from here on, including inside
		// nativeInit.
		instance = this;
		NativeCallBacks.nativeInit(this);
		RedeemVerifier.init(this);
	}

	/** Called by the engine: shows the redeem dialog; its result goes back through onRedeemFinish. */
	public static void showRedeemDialog() {
		// The dialog is created on the UI thread whatever thread the engine calls from.
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				RedeemVerifier.showRedeemDialog(instance, new RedeemCallback() {
					@Override
					public void onVerifierResult(ResultRedeemMessage message) {
						boolean success = message.getStateCode() == NetConstants.REDEEM_DATA_CODE_SUCCEED;
						// On success the engine gets the content id, otherwise the state reason
						// text.
						NativeCallBacks.onRedeemFinish(success, success ? message.getContentId() : message.getStateReason());
					}
				});
			}
		});
	}
}
