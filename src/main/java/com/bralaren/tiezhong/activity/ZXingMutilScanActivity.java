/*
 * Collects several scans before returning them. Each decode plays the scan sound, appends the text
 * to the list behind the ListView and refreshes it. Tapping the save text returns every collected
 * code as a string ArrayList under "Code" with RESULT_OK. Back returns RESULT_CANCELED with an
 * empty string under the same key, so callers must check the result code to know which type "Code"
 * holds.
 */
package com.bralaren.tiezhong.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.adapter.ZxingScanListAdapter;
import com.bralaren.tiezhong.scan.OnDecodeCompletionListener;
import com.bralaren.tiezhong.scan.ScannerView;
import com.bralaren.tiezhong.utils.SoundManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 连续扫描
 * 
 * @category Activity
 */
public class ZXingMutilScanActivity extends Activity implements OnDecodeCompletionListener {
	private ScannerView scannerView;
	private TextView tv_comple;
	private ListView listView;
	private int type = -1;
	private List<String> list;
	private ZxingScanListAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zxingmutil);
		scannerView = (ScannerView) findViewById(R.id.scannerView);
		scannerView.setOnDecodeListener(this);
		listView = (ListView) findViewById(R.id.lv_zxing);
		tv_comple = (TextView) findViewById(R.id.text_zxing_save);
		// The list is assigned further down in onCreate; a click cannot arrive before onCreate
		// returns, so the listener sees the filled-in field.
		tv_comple.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Copied into a new ArrayList for the extra; if nothing was scanned, the caller
				// gets an empty list with RESULT_OK.
				intent.putStringArrayListExtra("Code", new ArrayList<String>(list));
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		list = new ArrayList<String>();
		adapter = new ZxingScanListAdapter(this, list);
		listView.setAdapter(adapter);

	}

	@Override
	public void onDecodeCompletion(String paramBarcodeFormat, String result, Bitmap paramBitmap) {
		// Plays the scan sound through the shared SoundManager instance on every decode.
		initBeepSound();
		// Appended in decode order with no duplicate check, so scanning one code twice gives two
		// rows.
		list.add(result);
		adapter.notifyDataSetChanged();
		switch (type) {
		default:
			break;
		}
	}

	private void initBeepSound() {
		SoundManager.getInstance(this).playqrCodeSound();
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
