/*
 * Sends form posts through one shared OkHttp client whose cookie jar keeps cookies per host in a
 * static map. Every request to a host therefore carries the cookies that earlier responses set.
 * getJson builds the form and passes the request to execute, which JGHttpUpload also uses for
 * multipart posts.
 */
package com.bralaren.tiezhong.http;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 表单参数请求: POST application/x-www-form-urlencoded (UTF-8), 返回响应体字符串.
 * 共用一个客户端, 会话 cookie (登录后) 随后续请求一起发送; 非 200 抛 ServerException(状态码).
 */
public class JGHttpRequest {

	/**
	 * Keyed by host name; each save replaces the host's whole list with the merged one.
	 */
	private static final Map<String, List<Cookie>> COOKIES = new HashMap<String, List<Cookie>>();

	static final OkHttpClient CLIENT = new OkHttpClient.Builder().cookieJar(new CookieJar() {
		@Override
		public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
			// A new cookie replaces an old one with the same name, domain and path; unmatched old
			// cookies stay in front and new ones are appended, e.g. old [A, B] and new [B'] give
			// [A, B'].
			List<Cookie> merged = new ArrayList<Cookie>();
			List<Cookie> old = COOKIES.get(url.host());
			if (old != null) {
				for (Cookie c : old) {
					boolean replaced = false;
					for (Cookie n : cookies) {
						if (n.name().equals(c.name()) && n.domain().equals(c.domain()) && n.path().equals(c.path())) {
							replaced = true;
							break;
						}
					}
					if (!replaced) {
						merged.add(c);
					}
				}
			}
			merged.addAll(cookies);
			COOKIES.put(url.host(), merged);
		}

		@Override
		public synchronized List<Cookie> loadForRequest(HttpUrl url) {
			List<Cookie> cookies = COOKIES.get(url.host());
			// Unknown hosts get an empty list instead of null.
			return cookies != null ? cookies : new ArrayList<Cookie>();
		}
	}).build();

	public static String getJson(String url, Map<String, String> params) throws IOException, ServerException {
		FormBody.Builder body = new FormBody.Builder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			// A null value is sent as an empty string; params must not be null.
			body.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
		}
		return execute(new Request.Builder().url(url).post(body.build()).build());
	}

	static String execute(Request request) throws IOException, ServerException {
		Response response = CLIENT.newCall(request).execute();
		try {
			// Any code other than 200, including other 2xx codes, raises ServerException with the
			// code as its message.
			if (response.code() != 200) {
				throw new ServerException(String.valueOf(response.code()));
			}
			return response.body().string();
		} finally {
			// Runs on both the throw and return paths; by then string() has already read the body.
			response.close();
		}
	}
}
