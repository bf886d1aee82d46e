/*
 * Two static helpers. One reads an entry of the app's manifest meta-data as a string; the other
 * hashes a string to a 32-character lowercase hex MD5. Each returns null on its checked failure
 * instead of throwing.
 */
package com.dalbevex.redeem.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/***
 * 工具类
 *
 */
public class Utils {

	/***
	 * 读取应用元数据中的值
	 * @param context
	 * @param key
	 * @return 没有时返回null
	 */
	public static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// A missing meta-data bundle or a missing key gives null. Any other value, such as an
			// integer, comes back through toString().
			if (appInfo.metaData == null || appInfo.metaData.get(key) == null) {
				return null;
			}
			return appInfo.metaData.get(key).toString();
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	/***
	 * 字符串的MD5值(32位小写十六进制)
	 * @param string
	 * @return
	 */
	public static String stringToMD5(String string) {
		try {
			// The input must not be null. It is encoded as UTF-8 before hashing, so non-ASCII text
			// hashes the same on every device.
			byte[] hash = MessageDigest.getInstance("MD5").digest(
					string.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder(hash.length * 2);
			for (byte b : hash) {
				// The mask passes each byte as 0..255, so -1 prints as "ff". The 16 digest bytes
				// give 32 hex characters.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}
	}
}
