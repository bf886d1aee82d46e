/*
 * Integer codes for redeem-code states: effective, invalid, used, timed out, network error.
 */
package com.dalbevex.redeem.sdk.net;

public class ResultCode {
	
	public static int RESULT_CODE_EFFECTIVE = 1;//有效
	public static int RESULT_CODE_INVALID = 0; //无效
	public static int RESULT_CODE_HAVE_USED = -1; //兑换码已经使用
	public static int RESULT_CODE_TIMEOUT = -2; // 兑换码超时
	public static int RESULT_CODE_NET_ERROR = -3;//网络错
}
