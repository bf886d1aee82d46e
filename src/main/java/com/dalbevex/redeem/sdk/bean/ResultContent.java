/*
 * Groups three nested holders. Only Data has fields, two strings; DapanData and Gopicture are
 * empty.
 */
package com.dalbevex.redeem.sdk.bean;

public class ResultContent {

	public DapanData dapanData;
	public Data data;
	public Gopicture gopicture;
	
	public class Data{
		public String buyFive;
		public String buyFivePri;
		
		
	}
	
	/**
	 * 大盘
	 *
	 */
	public class DapanData{
		
	}
	
	
	public class Gopicture{
		
	}

}
