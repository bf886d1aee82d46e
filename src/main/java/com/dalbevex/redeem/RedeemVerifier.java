/*
 * Verifies a redeem code against a remote API and hands the parsed result to a caller's
 * RedeemCallback. init stores the Context and creates the single instance, whose constructor
 * builds the shared RedeemDialog. init must therefore run before showRedeemDialog or any request,
 * because both read that context and dialog from static fields. A request reads the app id and
 * secret through Utils.getMetaData, signs the parameters with Utils.stringToMD5 and posts them
 * through NetClient. The response handler parses the JSON into a ResultRedeemMessage, bumps a
 * per-content counter in shared preferences on success, then notifies the optional dialog callback
 * before the RedeemCallback.
 */
package com.dalbevex.redeem;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dalbevex.redeem.sdk.RedeemCallback;
import com.dalbevex.redeem.sdk.bean.Item;
import com.dalbevex.redeem.sdk.bean.ResultRedeemMessage;
import com.dalbevex.redeem.sdk.net.NetClient;
import com.dalbevex.redeem.sdk.net.NetConstants;
import com.dalbevex.redeem.sdk.utils.Constants;
import com.dalbevex.redeem.sdk.utils.SharedPreferencesUtils;
import com.dalbevex.redeem.sdk.utils.Utils;
import com.dalbevex.redeem.ui.RedeemDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 兑换验证器
 *
 */
public class RedeemVerifier {

	/**
	 * Set by getInstance. Here it serves to run the constructor once, which is what creates
	 * redeemDialog.
	 */
	@SuppressWarnings("unused")
	/** 实例本类化 **/
	public static RedeemVerifier instance;

	/**
	 * 私有化构造器
	 */
	private RedeemVerifier() {
		// 实例化兑换框
		redeemDialog = new RedeemDialog();

	}

	/**
	 * Context from init, used for the metadata lookups, the failure toast and the preferences
	 * counter. It is null until init runs.
	 */
	private static Context mContext;
	/**
	 * 获取单例对象instance
	 * 
	 * @return
	 */
	private static RedeemVerifier getInstance() {
		// The check-and-create is not synchronized, so it relies on init being called from one
		// thread.
		if (instance == null) {
			instance = new RedeemVerifier();
		}
		return instance;
	}

	/***
	 * 初始化兑换器
	 * @param context
	 */
	public static void init(Context context) {
		mContext = context;
		
		// Called for its side effect of building redeemDialog. A second init keeps the first
		// instance and dialog but replaces the stored context.
		getInstance();
	}
	
	/**
	 * 自定义兑换框
	 */
	static RedeemDialog redeemDialog;

	/***
	 * 显示自定义兑换码输入框
	 */
	public static void showRedeemDialog(Activity context, final RedeemCallback redeemCallback) {
		// On click the dialog shows loading and sends its current text as the code. When the reply
		// comes back it clears loading; the success code closes the dialog, and any other code
		// keeps it open with the prompt text reset.
		redeemDialog.dialogOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				redeemDialog.setLoading();
				requestRedeem(redeemDialog.getEditTextString(), redeemCallback,new DialogNetCallback() {		
					@Override
					public void onResult(int stateCode) {
						redeemDialog.setLoaded();
						if (stateCode == NetConstants.REDEEM_DATA_CODE_SUCCEED) {
							redeemDialog.dismiss();
						} else {
							// 失败时重置提示文字
							redeemDialog.setPromptText("");
						}

					}
				});
			}
		});
		redeemDialog.showCustomizeDialog(context);
	}
	public static void dismisRedeemDialog(){
		redeemDialog.dismiss();
	}

	/**
	 * Lets the dialog learn the outcome code before the RedeemCallback is invoked.
	 */
	interface DialogNetCallback{
		void onResult(int stateCode);
		
	}
	
	
	/***
	 * 请求兑换码
	 * @param redeemCode
	 * @param redeemCallback
	 */
	public static void requestRedeem(String redeemCode,
			RedeemCallback redeemCallback) {
		// A null dialog callback means only redeemCallback is notified of the result.
		requestRedeem(redeemCode, redeemCallback,null);
	}
	
	/***
	 * 请求兑换码
	 * @param redeemCode
	 * @param redeemCallback
	 * @param dialogNetCallback
	 */
	public static void requestRedeem(String redeemCode,
			RedeemCallback redeemCallback,DialogNetCallback dialogNetCallback) {
		// 读取元数据中的参数
		String appId = Utils
				.getMetaData(mContext, Constants.DALBEVEX_REDEEM_APP_ID_META);
		// Both values are read again on every request rather than cached.
		String appSecret = Utils.getMetaData(mContext,
				Constants.DALBEVEX_REDEEM_APP_SECRET_META);

		requestRedeem(redeemCode, appId, appSecret, redeemCallback,dialogNetCallback);
	}

	/***
	 * 请求兑换码
	 * @param redeemCode
	 * @param appId
	 * @param appSecret
	 * @param redeemCallback
	 * @param dialogNetCallback
	 */
	private static void requestRedeem(final String redeemCode, String appId,
			String appSecret, final RedeemCallback redeemCallback,final DialogNetCallback dialogNetCallback) {
		// 组装请求参数并签名
		RequestParams params = new RequestParams();
		// With app id A, secret S and code X, the signed string is
		// app_id=A&app_secret=S&redeem_code=X. The secret only enters this digest; params carry
		// the id, code and sign.
		String sign = Utils.stringToMD5("app_id=" + appId + "&app_secret="
				+ appSecret + "&redeem_code=" + redeemCode);
		params.put("redeem_code", redeemCode);
		params.put("app_id", appId);
		// Sent unchanged with every request.
		params.put("phone", "58ae53323836d");
		params.put("sign", sign);

		NetClient.post(NetConstants.REDEEM_DATA_API, params,
				new AsyncHttpResponseHandler() {
					// One result object per request, filled by whichever handler fires. If
					// decoding fails before stateCode is set, it stays at the int default 0.
					public ResultRedeemMessage resultMessage = new ResultRedeemMessage();

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						Log.i("Testi", "onSuccess:" + statusCode);
						try {
							String res = new String(responseBody, "UTF-8");
							Log.i("Testi",
									responseBody.length + " content:" + res);
							// The expected shape is a resultContent object with dataCode and
							// reasonState, plus an optional resultArray of name/value objects. A
							// missing key throws JSONException, which is handled below.
							JSONObject resObject = new JSONObject(res);
							JSONObject resultContent = resObject
									.getJSONObject("resultContent");
							resultMessage.stateCode = resultContent
									.getInt("dataCode");
							resultMessage.stateReason = resultContent
									.getString("reasonState");
							// 解析resultArray
							if (resObject.isNull("resultArray")
									|| resObject.getJSONArray("resultArray") == null) {
							} else {
								// Reached only when resultArray is present and not JSON null.
								// Otherwise items keeps the empty list from the
								// ResultRedeemMessage constructor.
								JSONArray resultArray = resObject
										.getJSONArray("resultArray");
								resultMessage.items = new ArrayList<Item>();
								for (int i = 0, len = resultArray.length(); i < len; i++) {
									Item item = new Item();
									item.name = resultArray.getJSONObject(i)
											.getString("name");

									String valueStr = resultArray
											.getJSONObject(i).getString("value");
									try {
										// A non-numeric or out-of-range value such as "abc"
										// becomes 0 instead of failing the whole response.
										item.value = Long.parseLong(valueStr);
									} catch (NumberFormatException e) {
										item.value = 0;
										e.printStackTrace();
									}
									resultMessage.items.add(item);
								}
							}

							// contentId is read, and the local counter bumped, only on the success
							// code. For example, the third successful redeem for one contentId
							// yields contentNum 3.
							if (resultMessage.stateCode == NetConstants.REDEEM_DATA_CODE_SUCCEED) {// 成功的时候，录入一次
								resultMessage.contentId = resultContent
										.getString("contentId");
								// 保存次数内容到本地
								resultMessage.contentNum = saveContentNum(resultMessage.contentId);
							} else {
								resultMessage.contentNum = 0;
							}

							resultMessage.redeemCode = redeemCode;

						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
							// Malformed JSON gets the same code as a failed request, and any
							// fields already parsed keep their values.
							resultMessage.stateCode = NetConstants.REDEEM_DATA_CODE_NET_ERROR;
						}
						// The dialog callback runs first, so the dialog state is updated before
						// the caller's handler sees the result.
						if(dialogNetCallback != null){
							dialogNetCallback.onResult(resultMessage.stateCode);
						}
						redeemCallback.onVerifierResult(resultMessage);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.i("Testi", "onFailure:" + statusCode);
						// Shows the raw HTTP status, for example onFailure:500, using the context
						// stored by init.
						Toast.makeText(mContext, "onFailure:" + statusCode, Toast.LENGTH_LONG).show();
						// On failure items stays the empty list and contentNum stays 0.
						resultMessage.stateCode = NetConstants.REDEEM_DATA_CODE_NET_ERROR;
						resultMessage.redeemCode = redeemCode;
						resultMessage.stateReason = "当前网络不可用,请重试";
						if(dialogNetCallback != null){
							dialogNetCallback.onResult(resultMessage.stateCode);
						}
						redeemCallback.onVerifierResult(resultMessage);
					}

				});
	}

	/***
	 * 保存次数内容到本地
	 * 
	 * @param contentId
	 */
	private static int saveContentNum(String contentId) {
		// Reads the stored count for this contentId, defaulting to 0, and adds one, so the first
		// success stores and returns 1.
		int saveNum = SharedPreferencesUtils.getInt(mContext, contentId, 0) + 1;
		SharedPreferencesUtils.saveInt(mContext, contentId, saveNum);
		return saveNum;
	}

	private class NetClientCallback extends AsyncHttpResponseHandler {
		public ResultRedeemMessage resultMessage = new ResultRedeemMessage();
		public String redeemCode;

		public NetClientCallback(String redeemCode) {
			this.redeemCode = redeemCode;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
		}
	}

}
