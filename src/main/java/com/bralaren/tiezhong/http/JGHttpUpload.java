/*
 * Saves bitmaps as JPEG files and uploads a file as multipart, optionally with a problem-item
 * record. UploadImageUtil builds the request and JGHttpRequest.execute sends it, so it shares that
 * client's session cookies. Every failure is caught and returns false.
 */
package com.bralaren.tiezhong.http;

import android.graphics.Bitmap;

import com.bralaren.tiezhong.entity.WenTijian;
import com.bralaren.tiezhong.utils.UploadImageUtil;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 照片上传: multipart/form-data POST, 文件字段 "file" (文件名为本地文件名).
 * 成功 = HTTP 200 且返回 JSON 的 stauts 为 0.
 */
public class JGHttpUpload {

	public static void saveBitmapFile(Bitmap bitmap, String path) {
		try {
			File file = new File(path);
			// getParentFile is null for a bare file name; the resulting exception is caught and
			// printed below.
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			// Written as JPEG at quality 80; an exception is printed and not rethrown.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean uploadFile(String filePath, String url) {
		return upload(null, filePath, url, null);
	}

	// 问题件: 照片连同记录 (字段 "data", JSON) 和 "guid" 一起上传
	public static boolean uploadFile2(WenTijian entity, String filePath, String url, String guid) {
		return upload(entity, filePath, url, guid);
	}

	private static boolean upload(WenTijian entity, String filePath, String url, String guid) {
		try {
			File file = new File(filePath);
			Map<String, String> params = new LinkedHashMap<String, String>();
			// guid and data are sent only with an entity; a null guid becomes an empty string.
			if (entity != null) {
				params.put("guid", guid == null ? "" : guid);
				params.put("data", new Gson().toJson(entity));
			}
			String result = JGHttpRequest.execute(UploadImageUtil.request(url, file, file.getName(), params));
			// A missing stauts key reads as -1, so only an explicit 0 counts as success; a non-200
			// reply throws inside execute and ends as false.
			return new JSONObject(result).optInt("stauts", -1) == 0;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
