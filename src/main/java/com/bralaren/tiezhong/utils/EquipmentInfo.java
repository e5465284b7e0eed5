/*
 * Reads device identifiers: the app version name, an IMEI or its fallback, and the build serial.
 */
package com.bralaren.tiezhong.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备信息: 版本名, IMEI, 序列号
 */
public class EquipmentInfo {

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			// Any lookup failure gives an empty string instead of an exception.
			return "";
		}
	}

	// 取不到 IMEI (Android 10 起仅系统应用可取) 时用 ANDROID_ID
	@SuppressLint({"MissingPermission", "HardwareIds"})
	public static String getIMEI(Context context) {
		try {
			// A thrown exception, for example SecurityException without the phone permission, and
			// a null IMEI both fall through to ANDROID_ID.
			String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			if (imei != null) {
				return imei;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	@SuppressLint("HardwareIds")
	public static String getEquipmentSN() {
		return Build.SERIAL;
	}
}
