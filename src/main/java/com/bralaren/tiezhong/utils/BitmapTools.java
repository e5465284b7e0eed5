/*
 * Two photo file helpers. copyFile copies bytes from one path to another. saveImage shrinks a
 * picture in place and returns the smaller bitmap.
 */
package com.bralaren.tiezhong.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.blankj.utilcode.util.CloseUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 照片处理: 复制, 缩小压缩后存回原路径
 */
public class BitmapTools {

	private static final int MAX_SIZE = 1280;// 长边最大像素

	public static void copyFile(String from, String to) {
		InputStream in = null;
		OutputStream out = null;
		try {
			// The target's parent folders are created first, so a copy into a new folder works.
			new File(to).getParentFile().mkdirs();
			in = new FileInputStream(from);
			out = new FileOutputStream(to);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			in.close();
			out.close();
		} catch (Exception e) {
			// Any error is printed and swallowed, so copyFile returns normally whether or not the
			// copy completed.
			e.printStackTrace();
		} finally {
			CloseUtils.closeIO(in, out);
		}
	}

	// 读入照片, 长边缩到 MAX_SIZE 以内, 以 JPEG 质量 60 覆盖保存, 返回缩小后的图
	public static Bitmap saveImage(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass reads only the image's size into outWidth and outHeight, without
		// allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = 1;
		// The sample size doubles until the longer side divided by it is at most 1280. For a
		// 4000x3000 photo: 4000 at 1, 2000 at 2, 1000 at 4, so it decodes at about 1000x750. If
		// the size cannot be read, outWidth is -1, the loop does not run and the decode below
		// returns null.
		while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		try {
			// The original file is overwritten with a JPEG at quality 60. A write error is
			// printed, and the decoded bitmap is still returned.
			FileOutputStream out = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
