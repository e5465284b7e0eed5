/*
 * Date formatting and parsing with Locale.CHINA in the default time zone. A new SimpleDateFormat
 * is built for each call, so no formatter is shared between threads.
 */
package com.bralaren.tiezhong.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期转换
 */
public class JGDateUtils {

	private static String format(String pattern, Date date) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/** 当天日期的数字 yyyyMMdd */
	public static int convertInt(long time) {
		// The year, month and day digits are joined into one int, so a later day always gives a
		// larger number.
		return Integer.parseInt(format("yyyyMMdd", new Date(time)));
	}

	/** 按pattern解析为毫秒, 解析不了返回0 */
	public static long convertLong(String date, String pattern) {
		try {
			// A string that does not match the pattern gives 0, the epoch, instead of an
			// exception.
			return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/** yyyy-MM-dd HH:mm:ss */
	public static String convertString(long time) {
		return format("yyyy-MM-dd HH:mm:ss", new Date(time));
	}

	/** yyyy-MM-dd HH:mm (调用处再补 ":00") */
	public static String convertString(Calendar c) {
		// The result has no seconds field.
		return format("yyyy-MM-dd HH:mm", c.getTime());
	}

	/** yyyy-MM-dd */
	public static String convertStringNotGetHour(Calendar c) {
		return format("yyyy-MM-dd", c.getTime());
	}

	/** MM-dd */
	public static String convertString_mm_dd(long time) {
		return format("MM-dd", new Date(time));
	}
}
