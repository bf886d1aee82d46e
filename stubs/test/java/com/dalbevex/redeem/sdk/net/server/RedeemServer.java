/*
 * Each POST body is read whole, split into decoded form fields and passed to answer, whose JSON
 * goes back with HTTP 200; resultContent carries dataCode and reasonState, and resultArray stays
 * null unless the exchange succeeds. The checks run in order: app_id and sign (1003), then the
 * code table (1002), then the used set (1001). Only a request that passes all three marks its code
 * used, so a second exchange of the same code gets 1001. addCode and answer share the tables under
 * the instance lock.
 */
package com.dalbevex.redeem.sdk.net.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * Stand-in for the redeem server (NetConstants.BASE_URI): answers POST api/code/exchange over HTTPS on
 * port 443 of 127.0.0.1, with the key in redeem-server.p12 that the build makes for the host name (the
 * tests trust that file). It checks sign (md5 of app_id=..&app_secret=..&redeem_code=.. with its own copy of
 * the app's id and secret), looks the code up in the table its caller fills, refuses used codes and
 * answers the JSON that RedeemVerifier reads.
 */
public class RedeemServer {

	public static final int CODE_SUCCEED = 1000;
	public static final int CODE_USED = 1001;
	public static final int CODE_UNKNOWN = 1002;
	public static final int CODE_BAD_SIGN = 1003;

	private static final class Grant {
		final String contentId;
		final Map<String, String> items;

		Grant(String contentId, Map<String, String> items) {
			this.contentId = contentId;
			this.items = items;
		}
	}

	private final String appId;
	private final String appSecret;
	private final Map<String, Grant> codes = new HashMap<String, Grant>();
	private final Set<String> used = new HashSet<String>();
	private HttpsServer server;

	public RedeemServer(String appId, String appSecret) {
		this.appId = appId;
		this.appSecret = appSecret;
	}

	/** Adds a code that grants contentId with the given items (name, value, name, value, ...). */
	public synchronized void addCode(String code, String contentId, String... items) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (int i = 0; i + 1 < items.length; i += 2) {
			map.put(items[i], items[i + 1]);
		}
		codes.put(code, new Grant(contentId, map));
	}

	public void start() throws IOException, GeneralSecurityException {
		char[] password = "redeem-server".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = RedeemServer.class.getResourceAsStream("/redeem-server.p12")) {
			keys.load(in, password);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, password);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/api/code/exchange", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				byte[] body;
				try {
					body = answer(form(read(exchange.getRequestBody()))).toString().getBytes(StandardCharsets.UTF_8);
				} catch (JSONException e) {
					throw new IOException(e);
				}
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private synchronized JSONObject answer(Map<String, String> params) throws JSONException {
		String code = params.get("redeem_code");
		String sign = md5("app_id=" + appId + "&app_secret=" + appSecret + "&redeem_code=" + code);
		Grant grant = codes.get(code);
		JSONObject content = new JSONObject();
		JSONObject result = new JSONObject();
		result.put("resultContent", content);
		result.put("resultArray", JSONObject.NULL);
		if (!appId.equals(params.get("app_id")) || !sign.equals(params.get("sign"))) {
			return state(result, CODE_BAD_SIGN, "签名错误");
		}
		if (grant == null) {
			return state(result, CODE_UNKNOWN, "兑换码无效");
		}
		if (!used.add(code)) {
			return state(result, CODE_USED, "兑换码已经使用");
		}
		JSONArray items = new JSONArray();
		for (Map.Entry<String, String> item : grant.items.entrySet()) {
			items.put(new JSONObject().put("name", item.getKey()).put("value", item.getValue()));
		}
		content.put("contentId", grant.contentId);
		result.put("resultArray", items);
		return state(result, CODE_SUCCEED, "兑换成功");
	}

	private static JSONObject state(JSONObject result, int dataCode, String reason) throws JSONException {
		result.getJSONObject("resultContent").put("dataCode", dataCode).put("reasonState", reason);
		return result;
	}

	private static Map<String, String> form(String body) {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			bytes.write(buffer, 0, n);
		}
		return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
	}

	private static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
