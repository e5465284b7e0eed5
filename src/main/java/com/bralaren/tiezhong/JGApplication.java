/*
 * Sets up app-wide state once per process: initializes the utility library, keeps the application
 * context in CONTEXT, resets the saved connectState flag to false and starts crash reporting.
 */
package com.bralaren.tiezhong;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.tencent.bugly.crashreport.CrashReport;
import com.bralaren.tiezhong.entity.HomeScan;
import com.bralaren.tiezhong.print.utils.PrefUtils;

import java.util.List;

public class JGApplication extends Application {
	/**
	 * One slot per permission code; BaseActivity.initFunction zeroes and refills it after login.
	 */
	public static int[] userFunctions = new int[11];

	public static List<HomeScan> scanFunction;

	@Override
	public void onCreate() {
		super.onCreate();
		Utils.init(this);

		CONTEXT = getApplicationContext();

		PrefUtils.setBoolean(getApplicationContext(), "connectState", false);

		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
	}

	public static Context CONTEXT;
}
