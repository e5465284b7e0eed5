/*
 * Static helpers: a click throttle shared by all callers, a toast when a start time is after an
 * end time, and a lookup of a file path in MediaStore.
 */
package com.bralaren.tiezhong.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 通用工具
 */
public class CommonUtils {

	/**
	 * A single timestamp is shared by all callers, so a tap on one button can throttle a tap on
	 * another.
	 */
	private static long lastClickTime;

	// 距上次点击不足 intervalMs 毫秒时返回 true
	public static boolean isFastClick(int intervalMs) {
		long now = System.currentTimeMillis();
		boolean fast = now - lastClickTime < intervalMs;
		// The timestamp is updated even for a rejected tap. With a 500 ms interval, taps at 0, 400
		// and 800 ms make the last two fast, each within 500 ms of the tap before it.
		lastClickTime = now;
		return fast;
	}

	// 开始时间晚于结束时间时提示 (时间为补零的 yyyy-MM-dd HH:mm 格式, 按字符串比较)
	public static void checkTime(Context context, String start, String end) {
		// Each field, from year to minute, is zero-padded to a fixed width, so character order
		// equals time order. When either value is empty, no check is made.
		if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end) && start.compareTo(end) > 0) {
			Toast.makeText(context, "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
		}
	}

	// 由图片文件路径得到媒体库 content Uri, 不在媒体库中时插入
	public static Uri getImageContentUri(Context context, String path) {
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?", new String[]{path}, null);
		try {
			if (cursor != null && cursor.moveToFirst()) {
				// The first matching row's _ID is appended to the images URI.
				return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getString(0));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, path);
		// When no row matches, a new row is inserted with only the DATA path, and the URI of that
		// row is returned.
		return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}
}
