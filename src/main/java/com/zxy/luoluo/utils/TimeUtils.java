/*
 * Formats millisecond timestamps with the device's default locale and time zone.
 */
package com.zxy.luoluo.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间格式化（参数为毫秒）
 */
public class TimeUtils {
	private static final String[] WEEKS = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

	public static String getFormatedDateTime(String pattern, long dateTime) {
		return new SimpleDateFormat(pattern).format(new Date(dateTime));
	}

	/** 星期几，如 周一 */
	public static String getWeekOfDate(long dateTime) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(dateTime);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so minus 1 indexes WEEKS, e.g. Monday
		// is 2 and gives 周一.
		return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
	}
}
