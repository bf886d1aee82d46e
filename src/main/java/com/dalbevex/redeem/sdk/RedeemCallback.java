package com.dalbevex.redeem.sdk;

import com.dalbevex.redeem.sdk.bean.ResultRedeemMessage;

/***
 * 兑换验证回调
 *
 */
public interface RedeemCallback {

	/***
	 * 兑换验证结果
	 * @param validMessage
	 */
	public void onVerifierResult(ResultRedeemMessage validMessage);
}
