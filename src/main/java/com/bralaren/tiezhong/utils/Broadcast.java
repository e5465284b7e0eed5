/*
 * A process-wide singleton that sends one broadcast with action "com.android.service_settings" and
 * a single string extra. The method called picks the key, status bar or home key. The value is
 * sent exactly as given.
 */
package com.bralaren.tiezhong.utils;

import android.content.Context;
import android.content.Intent;

/**
 * PDA 系统设置广播 (与扫描声音同一个 action "com.android.service_settings"):
 * 状态栏下拉、Home 键的开关, 值为 "on"/"off"
 */
public class Broadcast {

	private static Broadcast instance;
	private Context context;

	private Broadcast(Context context) {
		// Only the application context is stored, so the singleton does not keep the caller's
		// activity alive.
		this.context = context.getApplicationContext();
	}

	/**
	 * synchronized makes concurrent first calls create a single instance. Later calls ignore their
	 * context argument.
	 */
	public static synchronized Broadcast getInstance(Context context) {
		if (instance == null) {
			instance = new Broadcast(context);
		}
		return instance;
	}

	public void setPdaStatusbar(String onOff) {
		send("statusbar_state", onOff);
	}

	public void setHome(String onOff) {
		send("home_key_state", onOff);
	}

	private void send(String key, String onOff) {
		Intent intent = new Intent("com.android.service_settings");
		intent.putExtra(key, onOff);
		context.sendBroadcast(intent);
	}
}
