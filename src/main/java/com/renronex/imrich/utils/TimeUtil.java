package com.renronex.imrich.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Durations as clock text.
 */
public class TimeUtil {

	/**
	 * Splits a duration in seconds into "hour", "minute" and "second". With pad each part has at
	 * least two digits: 3725 gives "01", "02", "05".
	 */
	public static Map<String, String> formatDate(long seconds, boolean pad) {
		if (seconds < 0) {
			seconds = 0;
		}
		long hour = seconds / 3600;
		long minute = seconds % 3600 / 60;
		long second = seconds % 60;
		Map<String, String> map = new HashMap<String, String>();
		map.put("hour", pad ? twoDigits(hour) : String.valueOf(hour));
		map.put("minute", pad ? twoDigits(minute) : String.valueOf(minute));
		map.put("second", pad ? twoDigits(second) : String.valueOf(second));
		return map;
	}

	/**
	 * A duration in milliseconds as "hh:mm:ss": 480000 gives "00:08:00".
	 */
	public static String getTimeString2(int millis) {
		Map<String, String> map = formatDate(millis / 1000, true);
		return map.get("hour") + ":" + map.get("minute") + ":" + map.get("second");
	}

	private static String twoDigits(long value) {
		return value < 10 ? "0" + value : String.valueOf(value);
	}
}
