/*
 * Sends HTTP requests over HttpURLConnection and returns the body as a JSONObject or a string. The
 * public methods build either a query string for GET or a form or multipart body, then hand it to
 * send. send applies the connect and read timeouts, writes any body, reads the response in the
 * given charset and disconnects in a finally block. Request and parse failures come back as null,
 * so callers check for null.
 */
package com.lorvono.util;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.mime.MultipartEntity;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 访问网络接口：GET/POST请求，返回JSON对象或字符串
 */
public class HttpUtils {

	private static final int TIMEOUT = 15000;

	/**
	 * 按method("GET"或"POST")发送参数（以charset编码），返回解析后的JSON；请求或解析失败返回null
	 */
	public JSONObject requestJson(String url, String method, List<? extends NameValuePair> params, String charset) {
		try {
			// Any method other than POST, whatever its case, is sent with the parameters in the
			// query string and no body.
			if ("POST".equalsIgnoreCase(method)) {
				return new JSONObject(send(url, method, new UrlEncodedFormEntity(params, charset), charset));
			}
			// Params mod=portal and ac=viewcomment become url?mod=portal&ac=viewcomment, with each
			// value encoded in charset.
			return new JSONObject(send(url + "?" + URLEncodedUtils.format(params, charset), method, null, charset));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 同requestJson */
	public JSONObject httpGetString(String url, String method, List<? extends NameValuePair> params, String charset) {
		return requestJson(url, method, params, charset);
	}

	/**
	 * GET请求，返回响应内容（如HTML）；失败返回null
	 */
	public String httpGetString(String url, List<? extends NameValuePair> params, String charset) {
		try {
			return send(url + "?" + URLEncodedUtils.format(params, charset), "GET", null, charset);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 上传表单（含文件），返回解析后的JSON；失败返回null
	 */
	public JSONObject postMultipart(String url, String method, MultipartEntity entity) {
		try {
			return new JSONObject(send(url, method, entity, "utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private String send(String url, String method, HttpEntity entity, String charset) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod(method);
			if (entity != null) {
				conn.setDoOutput(true);
				// The entity supplies its own Content-Type, such as the form-encoded type or a
				// multipart type with its boundary.
				conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
				OutputStream out = conn.getOutputStream();
				entity.writeTo(out);
				out.close();
			}
			// A status of 400 or above makes getInputStream throw IOException, which the public
			// methods turn into null.
			return AppUtils.readStream(conn.getInputStream(), charset);
		} finally {
			conn.disconnect();
		}
	}
}
