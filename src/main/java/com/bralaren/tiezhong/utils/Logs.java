/*
 * Passes info messages to android.util.Log unchanged.
 */
package com.bralaren.tiezhong.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class Logs {

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
