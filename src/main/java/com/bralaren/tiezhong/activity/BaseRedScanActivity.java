/*
 * Base for activities that take barcode text from broadcasts. onCreate registers a receiver for
 * two scan actions, and each matching broadcast is logged and passed to the subclass's
 * receiveScanStr. onDestroy unregisters the receiver.
 */
package com.bralaren.tiezhong.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

/**
 * 红外扫描Activity父类
 */
public abstract class BaseRedScanActivity extends BaseScanActivity {
	private static final String TAG = BaseRedScanActivity.class.getSimpleName();
	private ScanReceiver scanReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerScanReceiver();
	}
	
	// 接收扫描内容
	 class ScanReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The two actions carry the text in different extras, data and se4500; a missing extra
			// gives null, which is passed on as is.
			if("com.android.receive_scan_action".equals(action)){
				String result = intent.getStringExtra("data");
				Log.i(TAG, "扫描收到的内容:" + result);
				sm.playSuccessSound();
				receiveScanStr(result);
			} else if(SPD_ACTION_RECE_DATA.equals(action)){
				String result = intent.getStringExtra("se4500");
				Log.i(TAG, "扫描收到的内容:" + result);
				sm.playSuccessSound();
				receiveScanStr(result);
			}

			
		}

	}

	/**
	 * Runs on the main thread once per scan; implementations must handle null.
	 */
	public abstract void receiveScanStr(String scanStr);
	
	// 广播注册
	public void registerScanReceiver() {
		IntentFilter intent = new IntentFilter("com.android.receive_scan_action");
		intent.addAction(SPD_ACTION_RECE_DATA);
		scanReceiver = new ScanReceiver();
		registerReceiver(scanReceiver, intent);
		Log.i(TAG, "扫描接收者广播注册");
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// scanReceiver is non-null only after registerScanReceiver has run, so unregistering is
		// skipped otherwise.
		if (scanReceiver != null) {
			unregisterReceiver(scanReceiver);
		}
	
	}
	
	
}
