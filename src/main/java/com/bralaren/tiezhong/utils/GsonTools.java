/*
 * One Gson instance, created when the class loads, is returned to every caller.
 */
package com.bralaren.tiezhong.utils;

import com.google.gson.Gson;

/**
 * 共用的Gson实例
 */
public class GsonTools {
	private static final Gson gson = new Gson();

	public static Gson getGson() {
		return gson;
	}
}
