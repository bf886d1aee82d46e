package com.dalbevex.redeem.sdk.bean;

/***
 * 兑换商品
 *
 */
public class Item {

	/**商品的名字**/
	public String name;
	/**商品的数值**/
	public long value;
}
