/*
 * Static helpers that read and write boolean, string and int values in the private "config"
 * preferences file. It also formats the current local time. Each setter uses commit, which writes
 * synchronously and blocks until the write finishes.
 */
package com.bralaren.tiezhong.print.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.Time;

/**
 * SharePreference工具类
 *
 */
public class PrefUtils {

	public static final String PREF_NAME = "config";

	/**
	 * 获取boolean值
	 */
	public static boolean getBoolean(Context context, String key,
			boolean defValue) {

		SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);

		return sp.getBoolean(key, defValue);
	}

	/**
	 * 保存boolean值
	 */
	public static void setBoolean(Context context, String key, boolean value) {

		SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);

		sp.edit().putBoolean(key, value).commit();
	}

	public static String getString(Context context, String key, String defValue) {

		SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);

		return sp.getString(key, defValue);
	}

	public static void setString(Context context, String key, String value) {

		SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);

		sp.edit().putString(key, value).commit();
	}

	public static int getInt(Context context, String key, int defValue) {

		SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);

		return sp.getInt(key, defValue);
	}

	public static void setInt(Context context, String key, int value) {

		SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);

		sp.edit().putInt(key, value).commit();
	}

	/**
	 * 获取当前时间字符串
	 *
	 * @return
	 */
	public static String getSystemTime() {
		Time d = new Time();
		d.setToNow();

		String timeStamp = "";
		int year = d.year;
		// Time.month counts from zero, so 1 is added to print January as 1.
		int month = d.month + 1;
		int monthDay = d.monthDay;
		int hour = d.hour;
		int min = d.minute;
		// Converts to a 12-hour clock. Hour 12 stays "12 PM", hour 13 becomes "1 PM", and hour 0
		// becomes "12 AM". Day and month are not zero-padded, but minutes are. For example, day 5,
		// month index 2, hour 14, minute 7 gives "5/3/<year> 2:07 PM".
		if (hour >= 12) {
			timeStamp = monthDay + "/" + month + "/" + year + " " + (hour == 12 ? 12 : hour - 12)
					+ ":" + (min < 10 ? "0" + min : "" + min) + " PM";
		} else {
			timeStamp = monthDay + "/" + month + "/" + year + " " + (hour == 0 ? 12 : hour) + ":"
					+ (min < 10 ? "0" + min : "" + min) + " AM";
		}

		return timeStamp;
	}

}
