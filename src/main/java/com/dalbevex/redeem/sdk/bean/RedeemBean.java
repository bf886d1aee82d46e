/*
 * Holds a reply's dataCode and reasonState, the keys the verifier reads.
 */
package com.dalbevex.redeem.sdk.bean;

public class RedeemBean {

	public String reasonState;
	public int dataCode;

}
