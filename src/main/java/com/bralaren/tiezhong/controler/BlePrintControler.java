/*
 * Manages one Bluetooth label-printer connection for an activity. ConnectBlePrinter opens the
 * device picker; the activity must forward its onActivityResult to setDevice, which creates the
 * PrinterInstance and opens it on a background thread. Connection messages arrive on mHandler on
 * the main thread, update isConnected and call the listener. disConnectBlePrinter closes the
 * printer and always reports not connected.
 */
package com.bralaren.tiezhong.controler;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.bralaren.tiezhong.activity.DeviceListActivityNew;
import com.printer.sdk.PrinterInstance;

/**
 * 蓝牙标签打印机连接：选择设备、连接、断开、连接状态
 */
public class BlePrintControler {
	private static final String TAG = "BlePrintControler";

	public interface OnBlePrintControlerListener {
		// 已连接
		void onBlePrintConnected();

		// 未连接（连接失败、关闭或断开）
		void onBlePrintNotConnected();

		// 打印机通信正常，可以开始打印
		void testOkStartPrint();
	}

	// 选择蓝牙设备的请求码
	public static final int CONNECT_DEVICE = 1;

	private Activity activity;
	private OnBlePrintControlerListener listener;
	private PrinterInstance mPritner;
	/**
	 * Set from mHandler's messages, from the return of openConnection and by disConnectBlePrinter.
	 */
	private boolean isConnected = false;

	// 打印机SDK的连接状态消息
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 101 sets the flag and calls onBlePrintConnected; 102, 103 and 104 clear it and call
			// onBlePrintNotConnected, with a toast only for 102 and 104; 0 leaves the flag and
			// calls testOkStartPrint.
			case 101:
				isConnected = true;
				listener.onBlePrintConnected();
				break;
			case 102:
				isConnected = false;
				Toast.makeText(activity, "连接失败", Toast.LENGTH_SHORT).show();
				listener.onBlePrintNotConnected();
				break;
			case 103:
				isConnected = false;
				listener.onBlePrintNotConnected();
				break;
			case 104:
				isConnected = false;
				Toast.makeText(activity, "无法连接打印机", Toast.LENGTH_SHORT).show();
				listener.onBlePrintNotConnected();
				break;
			case 0:
				listener.testOkStartPrint();
				break;
			default:
				break;
			}
		}
	};

	public BlePrintControler(Activity activity, OnBlePrintControlerListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	/**
	 * 打开蓝牙（未打开时），再选择要连接的打印机，结果由setDevice处理
	 */
	public void ConnectBlePrinter() {
		BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
		if (btAdapter == null) {
			Toast.makeText(activity, "此设备不支持蓝牙", Toast.LENGTH_SHORT).show();
			return;
		}
		// Enabling is only requested; the picker starts right after without waiting for the user's
		// answer.
		if (!btAdapter.isEnabled()) {
			activity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
		}
		activity.startActivityForResult(new Intent(activity, DeviceListActivityNew.class), CONNECT_DEVICE);
	}

	/**
	 * 断开打印机
	 */
	public void disConnectBlePrinter() {
		if (mPritner != null) {
			mPritner.closeConnection();
			mPritner = null;
		}
		isConnected = false;
		// Runs even with no printer, so the listener always hears not connected.
		listener.onBlePrintNotConnected();
	}

	public boolean getConnectStatus() {
		return isConnected;
	}

	public PrinterInstance getPritner() {
		return mPritner;
	}

	/**
	 * 设备选择界面返回后连接所选打印机（由Activity的onActivityResult转入）
	 */
	public void setDevice(int requestCode, int resultCode, Intent data) {
		// Other request codes and a cancelled picker return here, so the activity can forward
		// every result.
		if (requestCode != CONNECT_DEVICE || resultCode != Activity.RESULT_OK) {
			return;
		}
		String address = data.getStringExtra(DeviceListActivityNew.EXTRA_DEVICE_ADDRESS);
		Log.i(TAG, "设备地址:" + address);
		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
		final PrinterInstance printer = PrinterInstance.getPrinterInstance(device, mHandler);
		// Stored before the connection opens, so getPritner returns it while connecting and after
		// a failed attempt.
		mPritner = printer;
		new Thread() {
			@Override
			public void run() {
				// 连接结果由SDK通过mHandler通知（101已连接，102失败）
				isConnected = printer.openConnection();
			}
		}.start();
	}
}
