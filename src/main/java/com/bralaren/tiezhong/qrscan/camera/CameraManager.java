/*
 * Process-wide camera holder: init must run before get returns non-null, then openDriver,
 * startPreview and requestPreviewFrame are called in that order. Each frame request installs a
 * one-shot callback that forwards one frame to the given handler and then clears it, so the caller
 * must ask again for every frame. stopPreview and closeDriver clear the handler, so no frame is
 * delivered after stopping.
 */
package com.bralaren.tiezhong.qrscan.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * 相机管理(单例)：打开/关闭后置相机，开始/停止预览，把预览帧(NV21)交给解码线程。
 */
public final class CameraManager {

	/**
	 * Null until init; later init calls keep the first context.
	 */
	private static CameraManager cameraManager;

	private final Context context;
	private final PreviewCallback previewCallback = new PreviewCallback();
	private Camera camera;
	private boolean previewing;

	private CameraManager(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	/**
	 * 打开相机并绑定预览画面，已打开时不再重复打开
	 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			// Camera.open with no id opens the first back-facing camera and returns null when
			// there is none.
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("没有可用的后置摄像头");
			}
			camera.setPreviewDisplay(holder);
			Camera.Parameters parameters = camera.getParameters();
			List<String> focusModes = parameters.getSupportedFocusModes();
			// Continuous focus is set only when supported; otherwise the default parameters are
			// kept.
			if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				camera.setParameters(parameters);
			}
			// 竖屏时预览画面转90度
			if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				// Only the displayed preview rotates; the frame bytes keep the sensor orientation.
				camera.setDisplayOrientation(90);
			}
		}
	}

	public void closeDriver() {
		if (camera != null) {
			// Preview stops before release, and camera is reset to null so openDriver can open it
			// again.
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			// Clearing the one-shot callback and the handler stops a late frame from reaching a
			// decoder that is shutting down.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewCallback.handler = null;
			previewing = false;
		}
	}

	/**
	 * 取下一帧预览：帧数据作为 obj(byte[] NV21)，宽高作为 arg1/arg2 发给 handler 的 message
	 */
	public void requestPreviewFrame(Handler handler, int message) {
		// Ignored unless preview runs, so an early request is dropped rather than queued.
		if (camera != null && previewing) {
			previewCallback.handler = handler;
			previewCallback.message = message;
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	private static final class PreviewCallback implements Camera.PreviewCallback {
		private Handler handler;
		private int message;

		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			if (handler != null) {
				// The size is read for each frame and sent as arg1/arg2 so the receiver can
				// interpret the NV21 buffer.
				Camera.Size size = camera.getParameters().getPreviewSize();
				handler.obtainMessage(message, size.width, size.height, data).sendToTarget();
				// Cleared after one delivery, so a repeated callback cannot send the frame twice.
				handler = null;
			}
		}
	}
}
