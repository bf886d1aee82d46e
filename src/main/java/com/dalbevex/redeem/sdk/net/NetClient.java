/*
 * Posts form parameters through one shared AsyncHttpClient, so every call reuses that client.
 * Results arrive asynchronously through the given handler.
 */
package com.dalbevex.redeem.sdk.net;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/***
 * 网络请求
 *
 */
public class NetClient {

	  private static AsyncHttpClient client = new AsyncHttpClient();
	  
	  public static void post(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
	      client.post(url, params, responseHandler);
	  }
	
}
