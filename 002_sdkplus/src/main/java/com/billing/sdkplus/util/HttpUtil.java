/*
 * Sends form-encoded POST requests and plain GET requests with Apache HttpClient, retrying up to
 * three times when an exception is thrown, and reads the "code" field of a JSON reply. Every
 * request goes through serverUrl, which a system property can point at another server. It then
 * goes through executeRequest, which sets 30-second connect and read timeouts, returns the body
 * only for status 200 (otherwise an empty string), and then shuts its client down.
 */
package com.billing.sdkplus.util;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {
	private static final String TAG = HttpUtil.class.getName();

	/**
	 * 解析Json字符串里面的code值
	 * 
	 * @param json
	 *            要解析的json字符串
	 * @return code值
	 */
	public static String parseCode(String json)  throws JSONException{
		
		String result = null;
		// Null or empty input gives null and a log line. Malformed JSON throws JSONException to
		// the caller, and a missing "code" key gives "" through JsonUtil.getString.
		if (json != null && !("".equals(json))) {
			JSONObject jsonObject = new JSONObject(json);
			result = JsonUtil.getString(jsonObject, "code");
		} else {
			Logger.info(TAG, "json字符串为空，或者为null");
		}
		return result;
	}
	
	
	/**
	 * 标准的HTTP请求
	 * 
	 * @param urlstr
	 *            url
	 * @param params
	 *            post参数
	 * @return 返回值
	 * @throws Exception
	 */
	private static String postRequest(String urlstr, Map<String, Object> params)
	throws Exception {
		HttpPost httpRequest = new HttpPost(serverUrl(urlstr));

		List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
		if (params != null && params.size() > 0) {
			Iterator<Entry<String, Object>> it = params.entrySet().iterator();

			while (it.hasNext()) {
				Entry<String, Object> entry = it.next();
				// Each value is turned into text by concatenation, so numbers use toString and a
				// null value is sent as the text "null".
				valuePairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue() + ""));
			}
		}

		// Parameters are URL-encoded as UTF-8 form data; a null or empty map still sends an empty
		// body.
		HttpEntity httpentity = new UrlEncodedFormEntity(valuePairs, "UTF-8");
		httpRequest.setEntity(httpentity);
		return executeRequest(httpRequest);
	}

	/**
	 * 服务器地址：设置了系统属性 com.billing.sdkplus.server（如 http://127.0.0.1:18095）时，
	 * 用它替换url的协议、主机和端口，保留路径和参数
	 */
	private static String serverUrl(String urlstr) {
		String server = System.getProperty("com.billing.sdkplus.server");
		if (server == null || server.length() == 0) {
			return urlstr;
		}
		int path = urlstr.indexOf('/', urlstr.indexOf("://") + 3);
		return server + (path < 0 ? "" : urlstr.substring(path));
	}

	/**
	 * 执行请求，返回码200时返回响应内容，否则返回空字符串
	 */
	private static String executeRequest(HttpRequestBase httpRequest) throws Exception {
		Logger.info(TAG,"http request ");
		httpRequest.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT,
				30000);
		httpRequest.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT,
				30000);
		HttpClient httpClient = new DefaultHttpClient();
		HttpResponse httpResponse = httpClient.execute(httpRequest);
		String strResult = "";

		int httpcode = httpResponse.getStatusLine().getStatusCode();
		// Any status other than 200, including other 2xx codes, yields "" without an exception, so
		// the retry loops treat it as a finished request.
		if (httpcode == HttpStatus.SC_OK) {
			strResult = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
		}else {
			Logger.info(TAG, "访问不到服务器，返回httpcode="+httpcode+"；不等于200");	
		}
		Logger.info(TAG,"http respnose ");
		Logger.info(TAG,"result="+strResult);
		// Each call creates its own DefaultHttpClient, so shutting down its connection manager
		// releases that request's connections. This line is skipped when execute or reading the
		// body throws.
		httpClient.getConnectionManager().shutdown();
		return strResult;
	}
	
	/**
	 * 发送POST请求，失败时重试，最多请求三次
	 * 
	 * @param urlstr
	 *            url
	 * @param params
	 *            post参数
	 * @param handler
	 *            Handler（未使用）
	 */
	public static String postWithRetry(String urlstr, Map<String, Object> params,
			Handler handler) {
		// Only exceptions lead to another attempt. A non-200 reply returns "" at once, and null
		// comes back only after all three attempts have thrown.
		String json = null;
		try {
			Logger.info(TAG, "第一次请求");
			json = postRequest(urlstr, params);
		} catch (Exception e) {
			try {
				Logger.info(TAG, "第一次请求失败,尝试第二次请求");
				json = postRequest(urlstr, params);
			} catch (Exception e1) {
				try {
					Logger.info(TAG, "第二次请求失败,尝试第三次请求");
					json = postRequest(urlstr, params);
				} catch (Exception e2) {
					// Both branches print the trace. The network-unavailable log line is only
					// skipped for IllegalStateException.
					if (e2 instanceof IllegalStateException) {
						e2.printStackTrace();
					} else {
						Logger.info(TAG, "没有找到可以的网络");
						e2.printStackTrace();
					}
				}
			}
		}
		return json;
	}

	/**
	 * 发送GET请求，失败时重试，最多请求三次；都失败时返回null
	 */
	public static String getWithRetry(String urlstr) {
		// The first attempt that does not throw ends the loop with its result, even if that result
		// is "" from a non-200 status.
		for (int i = 0; i < 3; i++) {
			try {
				return executeRequest(new HttpGet(serverUrl(urlstr)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
