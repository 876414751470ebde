/*
 * Sends requests to the server and reduces each reply to a boolean plus a stored code and message.
 * Every request method sends a string map as parameters, requires HTTP status 200, parses the body
 * as JSON with an integer code and a string message, and treats code 0 as success
 * (postRequestLogin also accepts 1). On success the text of any data member goes to the listener
 * before the method returns. Each call overwrites the fields code and mesage, so getCode and
 * getMesage describe only the latest request on that instance.
 */
package com.cynotor.net;

import android.net.Uri;
import android.util.Log;

import com.cynotor.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseWebService {

	// 服务器地址由系统属性 kyfc.server 指定
	public static final String URL_BASE = System.getProperty("kyfc.server", "http://203.0.113.10") + "/kyfc/";
	/**
	 * Every reply must carry both members: getInt and getString throw JSONException when either is
	 * missing, and each request method then returns false.
	 */
	public static final String KEY_JSON_RESULT_CODE = "code";
	public static final String KEY_JSON_RESULT_MSG = "message";
	public static final int NET_ERROR_CODE = -1;
	public static final String NET_ERROR = "网络连接失败,请检查网络是否连接";
	private static final String LOGTAG = "WebService";

	/**
	 * Receives the data member as text from get("data").toString(), so an object or array arrives
	 * as JSON text. It runs on the calling thread inside the request method and is skipped when
	 * the reply has no data member.
	 */
	public static interface RequestJsonResultListener {
		void onJsonResultListner(String jsonResult);
	}

	public static final int JSON_RESULT_OK = 0;

	/**
	 * Both start as the network-failure pair, so an instance that never completed a request
	 * reports failure; postRequest, getRequest and postRequestLogin reset both at entry,
	 * postUrlRequest resets only mesage.
	 */
	protected String mesage = NET_ERROR;
	protected int code = NET_ERROR_CODE;

	public String getMesage() {
		return mesage;
	}

	public int getCode() {
		return code;
	}

	public void setMesage(String mesage) {
		this.mesage = mesage;
	}

	public void setCode(int code) {
		this.code = code;
	}

	/**
	 * Streams the parameters straight into the HttpURLConnection body, then requires status 200
	 * and JSON code 0. Because code is not reset at entry, an exception that ends the call early
	 * leaves code holding the previous request's value. The connect timeout is 5 s and the read
	 * timeout 30 s; URL, I/O and JSON failures all return false.
	 */
	protected boolean postUrlRequest(String urlPath,
			Map<String, String> paramsMap, RequestJsonResultListener listner) {
		mesage = NET_ERROR;
		try {
			URL url = new URL(urlPath);
			HttpURLConnection httpURLConnection = (HttpURLConnection) url
					.openConnection();
			httpURLConnection.setConnectTimeout(5000);
			httpURLConnection.setReadTimeout(30000);
			httpURLConnection.setDoInput(true);
			httpURLConnection.setDoOutput(true);
			httpURLConnection.setRequestMethod("POST");
			httpURLConnection.setUseCaches(false);
			httpURLConnection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			httpURLConnection.setRequestProperty("Connection", "close");

			// 传参数

			int bytesLength = 0;

			OutputStream outputStream = httpURLConnection.getOutputStream();

			// Each pair is written as key=value with only the value URL-encoded and an '&' before
			// every pair after the first: {a=1, b=x y} becomes a=1&b=x+y, in the map's iteration
			// order.
			for (Map.Entry<String, String> entity : paramsMap.entrySet()) {
				StringBuffer oneSb = new StringBuffer();
				if (bytesLength > 0) {
					oneSb.append("&");
				}
				oneSb.append(entity.getKey());
				oneSb.append("=");
				oneSb.append(URLEncoder.encode(entity.getValue(), "utf-8"));

				bytesLength += oneSb.length();

				outputStream.write(oneSb.toString().getBytes());
			}

			Logger.logi(LOGTAG, "bytes length is :" + bytesLength);

			int responseCode = httpURLConnection.getResponseCode();
			if (responseCode != HttpURLConnection.HTTP_OK) {
				Logger.loge(LOGTAG, "mesage error " + mesage);
				mesage = "服务器无法访问";
				code = NET_ERROR_CODE;

				mesage = "服务器无法访问";
				return false;
			}

			InputStream inptStream = httpURLConnection.getInputStream();
			String result = dealResponseResult(inptStream); // 处理返回的结果

			JSONObject jsonObject = new JSONObject(result);
			code = jsonObject.getInt(KEY_JSON_RESULT_CODE);
			mesage = jsonObject.getString(KEY_JSON_RESULT_MSG);
			// Code 0 falls through to the listener; any other code returns false with the server's
			// code and message left in the fields.
			if (code == JSON_RESULT_OK) {

			} else {
				Logger.loge(LOGTAG, "code error " + code);
				return false;
			}

			if (listner != null) {
				String data = "";
				if (jsonObject.has("data")) {
					data = jsonObject.get("data").toString();
					listner.onJsonResultListner(data);
				}
			}

			Logger.logi(LOGTAG, result);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			Logger.loge(LOGTAG, "exception error " + e.getMessage());
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			Logger.loge(LOGTAG, "exception error " + e.getMessage());
			return false;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Reads in chunks of up to 1024 bytes until read returns -1, then decodes with the platform
	 * default charset; a 2500-byte body takes at least three reads, such as 1024, 1024 and 452. An
	 * empty body gives an empty string, and the stream is left open for the caller.
	 */
	public static String dealResponseResult(InputStream inputStream) throws IOException {
		String resultData = null; // 存储处理结果
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		byte[] data = new byte[1024];
		int len = 0;
		try {
			while ((len = inputStream.read(data)) != -1) {
				byteArrayOutputStream.write(data, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e; // a body cut off is no answer
		}
		resultData = new String(byteArrayOutputStream.toByteArray());
		return resultData;
	}

	/**
	 * Appends key=encoded-value& for each entry, then deletes the final character to drop the
	 * trailing '&': {a=1, b=2} gives a=1&b=2. An empty map leaves the buffer empty, so
	 * deleteCharAt(-1) throws StringIndexOutOfBoundsException; callers need at least one entry.
	 */
	protected StringBuffer getRequestParams(Map<String, String> paramsMap)
			throws UnsupportedEncodingException {
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, String> entity : paramsMap.entrySet()) {
			sb.append(entity.getKey());
			sb.append("=");
			sb.append(URLEncoder.encode(entity.getValue(), "utf-8"));
			sb.append("&");
		}
		sb.deleteCharAt(sb.length() - 1);
		return sb;
	}

	/**
	 * Posts the map as a UTF-8 form body. It returns true for status 200 with code 0, including
	 * when the listener is null, where control skips the inner block and reaches the final return
	 * true. A non-zero code returns false and keeps the server's code and message.
	 */
	protected boolean postRequest(String request, Map<String, String> paramsMap,
			RequestJsonResultListener listner) {
		code = NET_ERROR_CODE;
		mesage = NET_ERROR;
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(request);
		Logger.logi(LOGTAG, "request:" + request);
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> entity : paramsMap.entrySet()) {
			Logger.logi(entity.getKey(), entity.getValue());

			paramsList
					.add(new BasicNameValuePair(entity.getKey(), entity
							.getValue()));
		}
		try {
			HttpEntity httpEntity = new UrlEncodedFormEntity(paramsList, "utf-8");
			// Sets a process-wide system property that stays set after this call and applies to
			// any later code that reads it, not only to this request.
			System.setProperty("http.keepAlive", "false");
			httpPost.setEntity(httpEntity);
			HttpResponse response = httpClient.execute(httpPost);
			Log.i(LOGTAG, "" + response.getStatusLine());
			Log.i(LOGTAG, "" + response.getStatusLine().getStatusCode());
			// Only exactly 200 counts; any other status, including other 2xx codes, takes the
			// failure branch with code -1.
			if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
				String data = EntityUtils.toString(response.getEntity(),
						"utf-8");
				Log.i(LOGTAG, "" + data);
				JSONObject jsonObject = new JSONObject(data);
				code = jsonObject.getInt(KEY_JSON_RESULT_CODE);
				mesage = jsonObject.getString(KEY_JSON_RESULT_MSG);
				if (code == JSON_RESULT_OK) {
					if (listner != null) {
						String dataResult = "";
						if (jsonObject.has("data")) {
							dataResult = jsonObject.get("data").toString();
							listner.onJsonResultListner(dataResult);
						}
						return true;
					}
				} else {
					Logger.loge(LOGTAG, "code error " + code);
					return false;
				}

			} else {
				Logger.loge(LOGTAG, "mesage error " + mesage);
				mesage = "服务器无法访问";
				code = NET_ERROR_CODE;
				mesage = "服务器无法访问";
				return false;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			Logger.loge(LOGTAG, "exception error " + e.getMessage());
			return false;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			Logger.loge(LOGTAG, "exception error " + e.getMessage());
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			Logger.loge(LOGTAG, "exception error " + e.getMessage());
			return false;
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.loge(LOGTAG, "json error " + e.getMessage());
			return false;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return true;
	}

	/**
	 * Builds a GET URL from the map, escaping values with Uri.encode but not keys, and holds the
	 * outcome in result for a single return. For .../list with {page=2, q=a b} the URL becomes
	 * .../list?page=2&q=a%20b, in map order. A non-zero code keeps the server's message; a non-200
	 * status or any exception sets mesage to the fixed server-unreachable text.
	 */
	protected boolean getRequest(String request, Map<String, String> paramsMap,
			RequestJsonResultListener listner) {
		code = NET_ERROR_CODE;
		mesage = NET_ERROR;
		HttpClient httpClient = new DefaultHttpClient();
		for (Map.Entry<String, String> entity : paramsMap.entrySet()) {
			if (request.contains("?")) {
				request += "&" + entity.getKey() + "=" + Uri.encode(entity.getValue());
			} else {
				request += "?" + entity.getKey() + "=" + Uri.encode(entity.getValue());
			}
		}
		HttpGet httpGet = new HttpGet(request);
		Logger.logi(LOGTAG, "request:" + request);
		boolean result = false;
		try {
			HttpResponse response = httpClient.execute(httpGet);
			Log.i(LOGTAG, "" + response.getStatusLine());
			Log.i(LOGTAG, "" + response.getStatusLine().getStatusCode());
			if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
				String data = EntityUtils.toString(response.getEntity(),
						"utf-8");
				Log.i(LOGTAG, "" + data);
				JSONObject jsonObject = new JSONObject(data);
				code = jsonObject.getInt(KEY_JSON_RESULT_CODE);
				mesage = jsonObject.getString(KEY_JSON_RESULT_MSG);
				if (code == JSON_RESULT_OK) {
					if (listner != null) {
						String dataResult = "";
						if (jsonObject.has("data")) {
							dataResult = jsonObject.get("data").toString();
							listner.onJsonResultListner(dataResult);
						}
						result = true;
					} else {
						result = true;
					}
				} else {
					result = false;
				}
			} else {
				result = false;
				code = NET_ERROR_CODE;
				mesage = "服务器无法访问";
			}
		} catch (UnsupportedEncodingException e) {
			Logger.loge(LOGTAG, "exception error " + e.getMessage());
			mesage = "服务器无法访问";
			e.printStackTrace();
			result = false;
		} catch (ClientProtocolException e) {
			Logger.loge(LOGTAG, "exception error " + e.getMessage());
			mesage = "服务器无法访问";
			e.printStackTrace();
			result = false;
		} catch (IOException e) {
			Logger.loge(LOGTAG, "exception error " + e.getMessage());
			mesage = "服务器无法访问";
			e.printStackTrace();
			result = false;
		} catch (JSONException e) {
			Logger.loge(LOGTAG, "exception error " + e.getMessage());
			mesage = "服务器无法访问";
			e.printStackTrace();
			Logger.loge(LOGTAG, "json error " + e.getMessage());
			result = false;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return result;

	}

	/**
	 * Same form POST as postRequest but without the keep-alive property, and code 1 counts as
	 * success as well as 0, so callers read getCode to tell them apart. Exceptions return false
	 * without setting mesage, which keeps the network-failure text from entry unless the body was
	 * already parsed.
	 */
	protected boolean postRequestLogin(String request,
			Map<String, String> paramsMap, RequestJsonResultListener listner) {
		code = NET_ERROR_CODE;
		mesage = NET_ERROR;
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(request);
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> entity : paramsMap.entrySet()) {
			// login parameters may hold credentials, so only the key is logged
			Logger.logi(entity.getKey(), "***");
			paramsList
					.add(new BasicNameValuePair(entity.getKey(), entity
							.getValue()));
		}
		boolean result = false;
		try {
			HttpEntity httpEntity = new UrlEncodedFormEntity(paramsList, "utf-8");
			httpPost.setEntity(httpEntity);
			HttpResponse response = httpClient.execute(httpPost);
			Log.i(LOGTAG, "" + response.getStatusLine());
			if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
				String data = EntityUtils.toString(response.getEntity(),
						"utf-8");
				Log.i(LOGTAG, "" + data);
				JSONObject jsonObject = new JSONObject(data);
				code = jsonObject.getInt(KEY_JSON_RESULT_CODE);
				mesage = jsonObject.getString(KEY_JSON_RESULT_MSG);
				if (code == JSON_RESULT_OK || code == 1) {
					if (listner != null) {
						String dataResult = "";
						if (jsonObject.has("data")) {

							dataResult = jsonObject.get("data").toString();
							listner.onJsonResultListner(dataResult);
						}
						result = true;
					} else {
						result = true;
					}
				} else {
					result = false;
				}
			} else {
				result = false;
				code = NET_ERROR_CODE;
				mesage = "服务器无法访问";
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			result = false;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			result = false;
		} catch (IOException e) {
			e.printStackTrace();
			result = false;
		} catch (JSONException e) {
			e.printStackTrace();
			result = false;
		} finally {
			// Runs after every path above and shuts down this call's client and its connections.
			httpClient.getConnectionManager().shutdown();
		}
		return result;
	}
}
