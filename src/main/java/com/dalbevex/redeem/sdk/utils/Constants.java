package com.dalbevex.redeem.sdk.utils;

/***
 * 常量
 *
 */
public class Constants {

	/**DALBEVEX_REDEEM元数据中的APP_ID**/
	public static final String DALBEVEX_REDEEM_APP_ID_META = "DALBEVEX_REDEEM_APP_ID";
	/**DALBEVEX_REDEEM元数据中的APP_SECRET**/
	public static final String DALBEVEX_REDEEM_APP_SECRET_META = "DALBEVEX_REDEEM_APP_SECRET";
}
