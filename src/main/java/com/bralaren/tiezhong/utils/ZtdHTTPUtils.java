/*
 * Passes url and params unchanged to JGHttpRequest.getJson and returns its string.
 */
package com.bralaren.tiezhong.utils;

import com.bralaren.tiezhong.http.JGHttpRequest;

import java.util.Map;

/**
 * 外部接口的表单 POST, 返回响应体字符串
 */
public class ZtdHTTPUtils {

	public static String sendPost(String url, Map<String, String> params) throws Exception {
		return JGHttpRequest.getJson(url, params);
	}
}
