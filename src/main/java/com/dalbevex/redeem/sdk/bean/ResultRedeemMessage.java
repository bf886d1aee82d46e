/*
 * Carries one verification result from the response handler to RedeemCallback: the state code and
 * reason, the submitted code, the content id with its local redeem count, and the item list. The
 * constructor starts items as an empty list, so getItems returns an empty list, not null, when no
 * resultArray was parsed.
 */
package com.dalbevex.redeem.sdk.bean;

import java.util.ArrayList;

/***
 * 兑换代码验证结果
 *
 */
public class ResultRedeemMessage {

	/**状态说明**/
	public String stateReason;
	/**兑换码**/
	public String redeemCode;
	/**状态代码**/
	public int stateCode;
	/**次数**/
	public int contentNum;
	/**当前兑换码的商品**/
	public String contentId;
	/**兑换所得商品的列表**/
	public ArrayList<Item> items;
	/***
	 * 兑换结果说明
	 * @return
	 */
	public String getStateReason() {
		return stateReason;
	}
	
	public void setStateReason(String stateReason){
		this.stateReason = stateReason;
	}
	
	/***
	 * 获取兑换码 
	 * @return
	 */
	public String getRedeemCode(){
		return redeemCode;
	}
	
	/***
	 * 返回兑换结果状态码
	 * @return
	 */
	public int getStateCode(){
		return stateCode;
	}
	
	/***
	 * 获取商品ID
	 * @return
	 */
	public String getContentId(){
		return contentId;
	}
	
	/***
	 * 获取兑换商品列表
	 * @return
	 */
	public ArrayList<Item> getItems(){
		return items;
	}
	
	/***
	 * 获取兑换次数
	 * @return
	 */
	public int getContentNum(){
		return contentNum;
	}
	
	
	public ResultRedeemMessage() {
		items = new ArrayList<Item>();
	}
}
