/*
 * Blocking HTTP calls through UploadImageUtil's shared OkHttp client. They cannot run on Android's
 * main thread. Each returns the raw response body, which the caller reads and closes.
 */
package com.bralaren.tiezhong.utils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 同步请求 (OkHttp): 上传文件, 以 JSON 请求体登录; 返回响应体
 */
public class ClientUploadUtils {

	public static ResponseBody upload(String url, String filePath, String fileName) throws Exception {
		// The file is sent with no extra form fields.
		return UploadImageUtil.uploadFile(url, new File(filePath), fileName, null);
	}

	public static ResponseBody login(String url, String json) throws Exception {
		Request request = new Request.Builder().url(url)
				.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)).build();
		// The status code is not checked, so an error response's body is returned the same way as
		// a success.
		return UploadImageUtil.CLIENT.newCall(request).execute().body();
	}
}
