/*
 * Wraps a BluetoothDevice for a device list and passes name and address lookups through to it;
 * getName can return null.
 */
package com.bralaren.tiezhong.entity;

import android.bluetooth.BluetoothDevice;

/**
 * 蓝牙设备列表中的一项
 */
public class PrintBean2 {
	private final BluetoothDevice device;

	public PrintBean2(BluetoothDevice device) {
		this.device = device;
	}

	public String getName() {
		return device.getName();
	}

	public String getAddress() {
		return device.getAddress();
	}
}
