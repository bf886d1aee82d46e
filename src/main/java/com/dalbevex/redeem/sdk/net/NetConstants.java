/*
 * Holds the redeem endpoint and the two state codes the verifier compares against or assigns.
 */
package com.dalbevex.redeem.sdk.net;

/***
 * 网络请求常量
 *
 *
 */
public class NetConstants {
	public static final String BASE_URI = "https://api.codeswap.example/";//接口根地址
	public static final String REDEEM_DATA_API = BASE_URI + "api/code/exchange";//兑换请求
	public static final int REDEEM_DATA_CODE_SUCCEED = 1000;//成功
	public static final int REDEEM_DATA_CODE_NET_ERROR = -1;//网络错误
}
