/*
 * Scanner screen that stays open after each decode. It reads "activity_type" (default -1); each
 * decode plays the scan sound and logs the text, and type 1 also logs and calls onStart, which
 * only runs super.onStart(). Decoded text is not kept or returned: setResult is called only on
 * Back, with RESULT_CANCELED and an empty "Code".
 */
package com.bralaren.tiezhong.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;

import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.scan.OnDecodeCompletionListener;
import com.bralaren.tiezhong.scan.ScannerView;
import com.bralaren.tiezhong.utils.SoundManager;

/**
 * 连续扫描
 * 
 * @category Activity
 */
public class ZXingContinueActivity extends Activity implements OnDecodeCompletionListener {
	private static final String TAG = ZXingContinueActivity.class
			.getSimpleName();
	private ScannerView scannerView;
	private SoundManager sm;
	/**
	 * -1 when the extra is absent; only 1 has its own branch, and every other value falls to
	 * default.
	 */
	private int type = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zxing_continue);
		type = getIntent().getIntExtra("activity_type", -1);
		scannerView = (ScannerView) findViewById(R.id.scannerView);
		scannerView.setOnDecodeListener(this);
		Log.i(TAG, "Type:" + type);
		sm = SoundManager.getInstance(this);
	}

	@Override
	protected void onStart() {	
		super.onStart();
	}
	@Override
	public void onDecodeCompletion(String paramBarcodeFormat,
			String result, Bitmap paramBitmap) {
		sm.playqrCodeSound();
		Log.i(TAG, "扫描内容:" + result);
		// Nothing here calls finish, so a decode leaves the activity open.
		switch (type) {
		case 1:
			// 发件
			Log.i(TAG, "发件");

			onStart();
			break;
		default:
			break;
		}

	}

	boolean playBeep = true;

	@Override
	protected void onResume() {
		super.onResume();
		scannerView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		scannerView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back press acts, and repeats are ignored; other keys return false for
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			intent.putExtra("Code", "");
			setResult(RESULT_CANCELED, intent);
			finish();
			return true;
		}
		return false;
	}
}
