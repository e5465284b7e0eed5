/*
 * Shrinks images wider than the print width while keeping the aspect ratio.
 */
package com.bralaren.tiezhong.print.utils;

import android.graphics.Bitmap;

/**
 * 打印图片处理
 */
public class PictureUtils {
	// 图片最大宽度（点，8点/mm即72mm）
	private static final int MAX_WIDTH = 576;

	/**
	 * 按比例缩小到最大宽度，不超过时原样返回
	 */
	public static Bitmap compress(Bitmap b) {
		if (b.getWidth() <= MAX_WIDTH) {
			return b;
		}
		// e.g. 1152x800 becomes 576x400; integer division rounds the height down.
		int height = b.getHeight() * MAX_WIDTH / b.getWidth();
		return Bitmap.createScaledBitmap(b, MAX_WIDTH, height, true);
	}
}
