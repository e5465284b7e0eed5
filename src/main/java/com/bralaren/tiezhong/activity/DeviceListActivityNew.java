package com.bralaren.tiezhong.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.bralaren.tiezhong.R;
import com.bralaren.tiezhong.adapter.PrintAdapter;
import com.bralaren.tiezhong.entity.PrintBean2;

import java.util.ArrayList;

public class DeviceListActivityNew extends Activity implements PrintAdapter.ConnetListener{
	// Debugging
	private static final String TAG = "DeviceListActivity";

	// Return Intent extra
	public static String EXTRA_DEVICE_ADDRESS = "device_address";
	public static String EXTRA_DEVICE_NAME = "device_name";

	private PrintAdapter adapter;
	private BluetoothAdapter mBtAdapter;

	// 蓝牙设备列表
	private ArrayList<PrintBean2> mBluetoothDevicesDatas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Setup the window
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.ble_print_device_list_new);
		// Set result CANCELED in case the user backs out
		setResult(Activity.RESULT_CANCELED);

		// Initialize the button to perform device discovery
		Button scanButton = (Button) findViewById(R.id.button_scan);
		scanButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				searchDevices();
			}
		});

		// 设备浏览列表
		ListView newDevicesListView = (ListView) findViewById(R.id.listView);

		// Register for broadcasts when a device is discovered
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		registerReceiver(mReceiver, filter);

		// Register for broadcasts when discovery has finished
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		this.registerReceiver(mReceiver, new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));

		// Get the local Bluetooth adapter
		mBtAdapter = BluetoothAdapter.getDefaultAdapter();

		mBluetoothDevicesDatas = new ArrayList<PrintBean2>();

		adapter = new PrintAdapter(DeviceListActivityNew.this, mBluetoothDevicesDatas, this);
		newDevicesListView.setAdapter(adapter);

		// Discovery starts as soon as the screen opens.
		searchDevices();
	}

	/**
	 * 查找蓝牙设备，打印机
	 * 
	 * 如果是打印机，放在顶部
	 */
	public void searchDevices() {
		// Clearing first means the list shows only devices found in this discovery run.
		mBluetoothDevicesDatas.clear();
		adapter.notifyDataSetChanged();
		mBtAdapter.startDiscovery();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Make sure we're not doing discovery anymore
		if (mBtAdapter != null) {
			mBtAdapter.cancelDiscovery();
		}

		// Unregister broadcast listeners
		this.unregisterReceiver(mReceiver);
	}

	/**
	 * The BroadcastReceiver that listens for discovered devices
	 */
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// When discovery finds a device
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
					addBluetoothDevice(device);
				} else {
					addBluetoothDevice(device);
				}
				// The list refreshes on every found device.
				adapter.notifyDataSetChanged();
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
			}
		}

		// 添加到蓝牙设备列表
		private void addBluetoothDevice(BluetoothDevice device) {
			// 1.先删除已经存在的项
			for (int i = 0; i < mBluetoothDevicesDatas.size(); i++) {
				// Every add removes the old entry with the same address first, so each address
				// appears at most once.
				if (device.getAddress().equals(mBluetoothDevicesDatas.get(i).getAddress())) {
					mBluetoothDevicesDatas.remove(i);
				}
			}

			// 2. 再添加进去，如果已经配对，则添加到顶部，表示该设备已经可以使用，这里要判断BluetoothClass
			// 1664 (0x0680) 为打印机的设备类型
			if (device.getBondState() == BluetoothDevice.BOND_BONDED && device.getBluetoothClass().getDeviceClass() == 1664) {
				mBluetoothDevicesDatas.add(0, new PrintBean2(device));
			} else
				mBluetoothDevicesDatas.add(new PrintBean2(device));
		}
	};

	@Override
	public void connetSuccess(String address) {
		// Discovery is stopped before the chosen address is returned to the caller under
		// EXTRA_DEVICE_ADDRESS.
		mBtAdapter.cancelDiscovery();
		// Create the result Intent and include the MAC address
		Intent intent = new Intent();
		intent.putExtra(EXTRA_DEVICE_ADDRESS, address);
		intent.putExtra(EXTRA_DEVICE_NAME, mBtAdapter.getRemoteDevice(address).getName());

		// Set result and finish this Activity
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

}
