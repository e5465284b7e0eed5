/*
 * Opens the login screen as soon as the service is created; onBind returns null, so the service
 * can only be started, not bound.
 */
package com.bralaren.tiezhong.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bralaren.tiezhong.activity.LoginActivity;

/**
 * 启动登录界面的Service
 */
public class StartService extends Service {

	public static final String TAG = "startService";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		//  启动登录界面
		Intent intent = new Intent(StartService.this, LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //从Service启动Activity需要FLAG_ACTIVITY_NEW_TASK
		startActivity(intent);

	}

}
