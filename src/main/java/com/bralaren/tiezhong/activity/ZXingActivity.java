/*
 * Single-shot barcode scanner that reports back to the screen that opened it. The ScannerView
 * calls onDecodeCompletion, which plays the scan sound, returns the decoded text under "Code" with
 * RESULT_OK and closes. Back instead returns RESULT_CANCELED with an empty "Code". The camera view
 * is resumed and paused together with the activity.
 */
package com.bralaren.tiezhong.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.scan.OnDecodeCompletionListener;
import com.bralaren.tiezhong.scan.ScannerView;
import com.bralaren.tiezhong.utils.SoundManager;

/**
 * 二维码扫描
 * 
 * 
 */
public class ZXingActivity extends Activity implements OnDecodeCompletionListener {
	private ScannerView scannerView;
	private SoundManager sm;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before content is set, so this comes
		// before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zxing);
		scannerView = (ScannerView) findViewById(R.id.scannerView);
		scannerView.setOnDecodeListener(this);
		initBeepSound();
	}

	@Override
	public void onDecodeCompletion(String paramBarcodeFormat, String result, Bitmap paramBitmap) {
		sm.playqrCodeSound();
		Intent intent = new Intent();
		intent.putExtra("Code", result);
		setResult(RESULT_OK, intent);
		finish();

	}

	boolean playBeep = true;

	private void initBeepSound() {
		sm = SoundManager.getInstance(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Forwarded so the ScannerView runs only while this activity is in the foreground.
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
		// Only the first Back press acts, and held-key repeats are ignored; other keys return
		// false so default handling goes on.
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
