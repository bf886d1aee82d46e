/*
 * Stores and reads int values in one private SharedPreferences file that all callers share.
 * saveInt writes with commit, so the value is on disk before it returns; getInt gives defValue for
 * a missing key.
 */
package com.dalbevex.redeem.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/***
 * 本地保存
 *
 */
public class SharedPreferencesUtils {

	/**保存文件名**/
	private static final String FILE_NAME = "dalbevex_redeem";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static int getInt(Context context, String key, int defValue) {
		return getPreferences(context).getInt(key, defValue);
	}

	public static void saveInt(Context context, String key, int value) {
		getPreferences(context).edit().putInt(key, value).commit();
	}
}
