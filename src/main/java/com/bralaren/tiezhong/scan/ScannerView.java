/*
 * Stacks a camera preview SurfaceView under a ViewfinderView and runs a decode loop over preview
 * frames. Scanning needs two conditions: the host has called onResume and the surface exists.
 * Whichever of those arrives second calls startScan. onPause or surface destruction calls
 * stopScan. requestFrame asks CameraManager for one frame, which goes to decodeHandler. The reply
 * arrives on resultHandler on the main thread. A failure asks for the next frame at once. A
 * success informs the listener and asks again after one second.
 */
package com.bralaren.tiezhong.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.zxing.Result;
import com.bralaren.tiezhong.qrscan.camera.CameraManager;
import com.bralaren.tiezhong.qrscan.decoding.DecodeHandler;
import com.bralaren.tiezhong.qrscan.view.ViewfinderView;

import java.io.IOException;

/**
 * 相机扫码控件：预览画面 + 取景框，逐帧解码，扫到码回调 OnDecodeCompletionListener
 * (条码格式, 条码内容, 灰度图)，隔一秒后继续扫下一个。随界面 onResume/onPause 开关相机。
 */
public class ScannerView extends FrameLayout implements SurfaceHolder.Callback {

	private static final long NEXT_SCAN_DELAY_MS = 1000L;

	private final SurfaceView surfaceView;
	private final ViewfinderView viewfinderView;
	private OnDecodeCompletionListener onDecodeListener;
	/**
	 * This is non-null only between a successful startScan and the next stopScan. It guards
	 * against a double start and lets late callbacks tell that scanning has stopped.
	 */
	private DecodeHandler decodeHandler;
	private boolean hasSurface;
	/**
	 * resumed and hasSurface together decide whether startScan may run.
	 */
	private boolean resumed;

	private final Runnable requestFrame = new Runnable() {
		@Override
		public void run() {
			// Once stopScan has cleared decodeHandler, a request that runs late does nothing.
			if (decodeHandler != null) {
				CameraManager.get().requestPreviewFrame(decodeHandler, DecodeHandler.DECODE);
			}
		}
	};

	private final Handler resultHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Results that were queued before stopScan but handled after it are dropped.
			if (decodeHandler == null) {
				return;
			}
			if (msg.what == DecodeHandler.DECODE_SUCCEEDED) {
				Result result = (Result) msg.obj;
				if (onDecodeListener != null) {
					onDecodeListener.onDecodeCompletion(result.getBarcodeFormat().toString(), result.getText(),
							(Bitmap) msg.getData().getParcelable(DecodeHandler.BARCODE_BITMAP));
				}
				// The next frame is requested no sooner than one second after a success, so the
				// listener hears at most one result per second.
				postDelayed(requestFrame, NEXT_SCAN_DELAY_MS);
			} else if (msg.what == DecodeHandler.DECODE_FAILED) {
				// After a failed decode the next frame is requested at once, so frames are decoded
				// one after another.
				requestFrame.run();
			}
		}
	};

	public ScannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		CameraManager.init(context.getApplicationContext());
		surfaceView = new SurfaceView(context);
		viewfinderView = new ViewfinderView(context, null);
		addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(viewfinderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		surfaceView.getHolder().addCallback(this);
	}

	public void setOnDecodeListener(OnDecodeCompletionListener listener) {
		onDecodeListener = listener;
	}

	public void onResume() {
		resumed = true;
		if (hasSurface) {
			startScan();
		}
	}

	public void onPause() {
		resumed = false;
		stopScan();
	}

	private void startScan() {
		if (decodeHandler != null) {
			return;
		}
		try {
			CameraManager.get().openDriver(surfaceView.getHolder());
		} catch (IOException | RuntimeException e) {
			return;
		}
		decodeHandler = DecodeHandler.start(resultHandler, null);
		CameraManager.get().startPreview();
		// requestFrame runs only after startPreview, which is when the camera is previewing.
		requestFrame.run();
		viewfinderView.drawViewfinder();
	}

	private void stopScan() {
		// Pending requestFrame posts and queued results are removed first. Then the decode thread
		// is quit and joined. The camera is closed last, after no decode work is left running.
		resultHandler.removeCallbacksAndMessages(null);
		if (decodeHandler != null) {
			decodeHandler.quit();
			decodeHandler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		if (resumed) {
			startScan();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
		// Scanning stops when the surface goes away, even while resumed. It restarts from
		// surfaceCreated.
		stopScan();
	}
}
