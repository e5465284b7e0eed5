/*
 * Builds multipart/form-data POST requests that carry one JPEG file part and optional text fields,
 * and sends them through a single shared OkHttp client. One uploadFile blocks and returns the
 * body. The other enqueues the call and hands the result to a Callback. request is public, so
 * callers can build the request themselves.
 */
package com.bralaren.tiezhong.utils;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 照片上传 (OkHttp): multipart/form-data POST, 文件字段 "file" 的文件名为 fileName,
 * params 中的每项作为普通表单字段一起发送
 */
public class UploadImageUtil {

	/**
	 * Package-private, so ClientUploadUtils sends its calls through this same client and
	 * connection pool.
	 */
	static final OkHttpClient CLIENT = new OkHttpClient();

	// 同步上传, 返回响应体
	public static ResponseBody uploadFile(String url, File file, String fileName, Map<String, String> params) throws IOException {
		// Blocks until the response arrives. The status is not checked before the body is
		// returned.
		return CLIENT.newCall(request(url, file, fileName, params)).execute().body();
	}

	// 异步上传, 结果交给 callback (在 OkHttp 的线程上)
	public static void uploadFile(String url, File file, String fileName, Map<String, String> params, Callback callback) {
		CLIENT.newCall(request(url, file, fileName, params)).enqueue(callback);
	}

	// 上传请求: 文件字段 "file" (image/jpeg, 文件名 fileName) 加 params 中的表单字段
	public static Request request(String url, File file, String fileName, Map<String, String> params) {
		MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
				.addFormDataPart("file", fileName, RequestBody.create(MediaType.parse("image/jpeg"), file));
		// Null params means the request carries only the file part.
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				body.addFormDataPart(e.getKey(), e.getValue());
			}
		}
		return new Request.Builder().url(url).post(body.build()).build();
	}
}
