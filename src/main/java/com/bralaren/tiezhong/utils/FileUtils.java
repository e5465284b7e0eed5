/*
 * Turns a path into a File, giving null for a null or empty path.
 */
package com.bralaren.tiezhong.utils;

import android.text.TextUtils;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtils {

	// 路径为空时返回 null
	public static File getFileByPath(String path) {
		return TextUtils.isEmpty(path) ? null : new File(path);
	}
}
