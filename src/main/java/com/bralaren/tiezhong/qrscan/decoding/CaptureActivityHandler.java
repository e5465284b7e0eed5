/*
 * Runs on the main looper and drives the scan loop: it starts a decode thread, asks the camera for
 * a frame addressed to that thread, and requests the next frame after each failed result. On
 * success it passes the result and bitmap to the activity and stops requesting frames until
 * restartPreviewAndDecode is called. The success flag marks a finished scan and keeps a second
 * frame loop from starting.
 */
package com.bralaren.tiezhong.qrscan.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.bralaren.tiezhong.qrscan.MipcaActivityCapture;
import com.bralaren.tiezhong.qrscan.camera.CameraManager;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * 扫描界面的消息处理：开预览、把预览帧交给解码线程，解码成功回调 MipcaActivityCapture.handleDecode，
 * 失败则取下一帧；成功后等 restartPreviewAndDecode() 再扫下一个码。
 */
public final class CaptureActivityHandler extends Handler {

	private final MipcaActivityCapture activity;
	private final DecodeHandler decodeHandler;
	private boolean success;

	public CaptureActivityHandler(MipcaActivityCapture activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		// Main looper, so handleDecode and drawViewfinder run on the UI thread whichever thread
		// builds this.
		super(Looper.getMainLooper());
		this.activity = activity;
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// A null or empty format list leaves POSSIBLE_FORMATS unset.
		if (decodeFormats != null && !decodeFormats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		decodeHandler = DecodeHandler.start(this, hints);
		// Set to true first so the restart call below passes its guard and requests the first
		// frame.
		success = true;
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			case DecodeHandler.DECODE_SUCCEEDED:
				// Marks the scan done so a later restart is accepted; no new frame is requested
				// here.
				success = true;
				activity.handleDecode((Result) message.obj,
						(Bitmap) message.getData().getParcelable(DecodeHandler.BARCODE_BITMAP));
				break;
			case DecodeHandler.DECODE_FAILED:
				// 没扫到，继续取下一帧
				CameraManager.get().requestPreviewFrame(decodeHandler, DecodeHandler.DECODE);
				break;
			default:
				break;
		}
	}

	public void quitSynchronously() {
		CameraManager.get().stopPreview();
		decodeHandler.quit();
		// Removing queued results after the decode thread quits keeps a late result from reaching
		// the activity.
		removeMessages(DecodeHandler.DECODE_SUCCEEDED);
		removeMessages(DecodeHandler.DECODE_FAILED);
	}

	/**
	 * 上一个码处理完后重新开始预览和解码
	 */
	public void restartPreviewAndDecode() {
		// Does nothing while a scan is still running, which avoids two frame requests at once.
		if (success) {
			success = false;
			CameraManager.get().startPreview();
			CameraManager.get().requestPreviewFrame(decodeHandler, DecodeHandler.DECODE);
			activity.drawViewfinder();
		}
	}
}
