/*
 * Generic response envelope: code, reason, typed content and typed entry list.
 */
package com.dalbevex.redeem.sdk.bean;

import java.util.ArrayList;

public class NetMessage<T,K> {
	
	public String resultcode;//响应码
	public String reason;//描述
	public T resultContent;//响应内容的
	public ArrayList<K> resultArray;

}
