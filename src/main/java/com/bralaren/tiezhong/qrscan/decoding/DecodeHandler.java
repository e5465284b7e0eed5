/*
 * Decodes camera preview frames on its own looper thread, away from the thread that posts them.
 * start creates and starts a HandlerThread, then binds a new handler to that thread's looper.
 * Callers post DECODE messages carrying a luminance buffer and its size. Each frame is tried as it
 * is and then turned a quarter turn. The outcome goes back to resultHandler as DECODE_SUCCEEDED or
 * DECODE_FAILED. quit stops the looper and blocks until the thread has ended, unless the calling
 * thread is interrupted while it waits.
 */
package com.bralaren.tiezhong.qrscan.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

/**
 * 在工作线程上解码预览帧(DECODE: obj=NV21 数据, arg1=宽, arg2=高)，
 * 结果发回 resultHandler：DECODE_SUCCEEDED(obj=Result, data 中 BARCODE_BITMAP=灰度缩略图) 或 DECODE_FAILED。
 */
public final class DecodeHandler extends Handler {

	public static final int DECODE = 1;
	public static final int DECODE_SUCCEEDED = 2;
	public static final int DECODE_FAILED = 3;
	public static final String BARCODE_BITMAP = "barcode_bitmap";

	private final Handler resultHandler;
	/**
	 * Only handleMessage uses this reader, so it is only touched on the decode thread.
	 */
	private final MultiFormatReader multiFormatReader = new MultiFormatReader();

	private DecodeHandler(HandlerThread thread, Handler resultHandler, Map<DecodeHintType, Object> hints) {
		super(thread.getLooper());
		this.resultHandler = resultHandler;
		multiFormatReader.setHints(hints);
	}

	/**
	 * 启动解码线程
	 */
	public static DecodeHandler start(Handler resultHandler, Map<DecodeHintType, Object> hints) {
		HandlerThread thread = new HandlerThread("decode");
		thread.start();
		return new DecodeHandler(thread, resultHandler, hints);
	}

	/**
	 * 结束解码线程并等它退出
	 */
	public void quit() {
		getLooper().quit();
		try {
			getLooper().getThread().join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	@Override
	public void handleMessage(Message msg) {
		// Any message code other than DECODE is ignored and gets no reply.
		if (msg.what != DECODE) {
			return;
		}
		byte[] data = (byte[]) msg.obj;
		int width = msg.arg1;
		int height = msg.arg2;
		// The crop spans the whole frame, and only the first width*height bytes are read as
		// luminance, so the chroma bytes that follow in NV21 are skipped.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
		Result result = decode(source);
		if (result == null) {
			// 竖屏拿着手机时条码在相机画面里是竖的，转90度再试一次
			byte[] rotated = new byte[width * height];
			// Pixel (x, y) moves to row x, column height-1-y of a frame that is height pixels
			// wide. For example, with width 4 and height 2, source (0,0) lands at index 0*2+2-1 =
			// 1, the right end of the new first row. This is a clockwise turn.
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					rotated[x * height + height - 1 - y] = data[y * width + x];
				}
			}
			// Width and height swap places here because the rotated buffer is height pixels wide.
			source = new PlanarYUVLuminanceSource(rotated, height, width, 0, 0, height, width, false);
			result = decode(source);
		}
		if (result == null) {
			Message.obtain(resultHandler, DECODE_FAILED).sendToTarget();
			return;
		}
		// The thumbnail comes from whichever source decoded, so after a successful retry it shows
		// the rotated frame.
		Message message = Message.obtain(resultHandler, DECODE_SUCCEEDED, result);
		Bundle bundle = new Bundle();
		bundle.putParcelable(BARCODE_BITMAP, Bitmap.createBitmap(source.renderThumbnail(),
				source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
		message.setData(bundle);
		message.sendToTarget();
	}

	/**
	 * Returns null when no barcode is found. reset runs in finally, after every attempt, so
	 * nothing carries over from the unrotated try into the rotated one.
	 */
	private Result decode(PlanarYUVLuminanceSource source) {
		try {
			return multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			return null;
		} finally {
			multiFormatReader.reset();
		}
	}
}
