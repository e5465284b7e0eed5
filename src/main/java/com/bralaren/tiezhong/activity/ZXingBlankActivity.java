/*
 * Transparent activity that, on creation, waits JGConfig.SCAN_WAIT_MS on the thread running
 * onCreate and then closes. It also holds code that reads a ZxingTrans from the "zxing_trans"
 * extra and builds a Fajian (type 1) or Daojian (type 2) record. That record is stamped with the
 * current time and the logged-in user from shared preferences and saved through BaseScanActivity.
 * The nofity callbacks return the saved waybill under "waybill" with RESULT_OK.
 */
package com.bralaren.tiezhong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import com.bralaren.tiezhong.JGConfig;
import com.bralaren.tiezhong.entity.Daojian;
import com.bralaren.tiezhong.entity.Fajian;
import com.bralaren.tiezhong.entity.ZxingTrans;
import com.bralaren.tiezhong.utils.JGDateUtils;

/**
 * 透明页接收扫描内容
 * 
 * 
 */
public class ZXingBlankActivity extends BaseScanActivity {
	private static final String TAG = ZXingBlankActivity.class.getSimpleName();
	private ImageView imgWait;
	private ZxingTrans zt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the sleep is interrupted, the wait is cut short, a stack trace is printed, and the
		// activity still finishes.
		waitScan();
		finish();
	}

	private void waitScan() {
		try {
			Thread.sleep(JGConfig.SCAN_WAIT_MS);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 存储，并返回前台的监听
	 */
	private void saveZxingToDB() {
		// zt must be set by getParams_2 first; a type other than 1 or 2 matches no case and saves
		// nothing.
		int type = zt.getType();
		switch (type) {
		case 1:
			// 发件
			Fajian f1 = new Fajian();
			f1.setChannel(zt.getChannel());
			f1.setNextSite(zt.getNextSite());
			// One clock reading feeds dateTime, todayTime and timeStamps, so all three describe
			// the same moment.
			long startTime = System.currentTimeMillis();
			f1.setDateTime(JGDateUtils.convertString(startTime));
			f1.setTodayTime(JGDateUtils.convertInt(startTime));
			// Send records use scan type 2; arrival records use 3.
			f1.setScanType(2);
			f1.setShiftNum(zt.getShiftNum());
			f1.setWaybill(zt.getWaybill());
			f1.setTimeStamps(startTime);
			f1.setUnEffective(0);
			// A missing login entry is stored as an empty string, not null.
			f1.setScanUserCode(getSP().getString(
					JGConfig.LOGIN_USER_CODE, ""));
			f1.setScanUserName(getSP().getString(
					JGConfig.LOGIN_USER_NAME, ""));
			saveWaybillFajian(f1);
			break;
		case 2:
			// 到件
			Daojian dj1 = new Daojian();
			dj1.setChannel(zt.getChannel());
			dj1.setPreSite(zt.getPreSite());
			long startTime2 = System.currentTimeMillis();
			dj1.setDateTime(JGDateUtils.convertString(startTime2));
			dj1.setTodayTime(JGDateUtils.convertInt(startTime2));
			dj1.setScanType(3);
			dj1.setShiftNum(zt.getShiftNum());
			dj1.setWaybill(zt.getWaybill());
			dj1.setTimeStamps(startTime2);
			dj1.setUnEffective(0);
			dj1.setScanUserCode(getSP().getString(
					JGConfig.LOGIN_USER_CODE, ""));
			dj1.setScanUserName(getSP().getString(
					JGConfig.LOGIN_USER_NAME, ""));
			saveWaybillDaojian(dj1);
			break;
		}
	}

	private void getParams_2() {
		zt = (ZxingTrans) getIntent().getSerializableExtra(
				"zxing_trans");
		// Without the extra there is nothing to save, so the user is told to rescan and the screen
		// closes.
		if (zt == null) {
			Toast.makeText(this, "发生错误,请重扫", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	public void nofityFajianSuccess(Fajian f) {
		Intent intent = new Intent();
		intent.putExtra("waybill", f.getWaybill());
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void nofityDaojianSuccess(Daojian d) {
		Intent intent = new Intent();
		intent.putExtra("waybill", d.getWaybill());
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void scanComplete(String jgscResult) {

	}
}
