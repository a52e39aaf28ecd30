package com.brametra.haoke.image;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Lenient number parsing for the values the server sends as text, and the texts made from
 * numbers. A null, empty or malformed value parses as 0.
 */
public final class NumberUtils {

	/**
	 * Counts, flags and ids: "12" gives 12; null, "", "abc" or "1.5" give 0.
	 */
	public static int toInt(String value) {
		try {
			// The value is trimmed first, so " 12 " gives 12. A value beyond the int range, such
			// as "3000000000", also gives 0, and null gives 0 through the caught
			// NullPointerException.
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** Paging cursors and counts, parsed as toInt. */
	public static int parseInt(String value) {
		return toInt(value);
	}

	/** Forward type: 1 checkin, 2 venue, 3 item; anything else is 0. */
	public static int parseType(String value) {
		return toInt(value);
	}

	/** Platform code 1..13 of a checkin or item ("from"). */
	public static int parsePlatform(String value) {
		return toInt(value);
	}

	public static int parseNumber(String value) {
		return toInt(value);
	}

	/** A createdAt cursor in Unix seconds. */
	public static int parseTimestamp(String value) {
		return toInt(value);
	}

	/**
	 * Coordinates in decimal degrees; null, empty or malformed give 0.
	 */
	public static double toDouble(String value) {
		try {
			// Trimmed like toInt, so " 31.2 " gives 31.2.
			return Double.parseDouble(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static double parseDouble(String value) {
		return toDouble(value);
	}

	public static String format(int count) {
		return String.valueOf(count);
	}

	public static String formatCount(int count) {
		return format(count);
	}

	/**
	 * Keeps the digits and "+" of a phone number, for a tel: URI. "021-6543 2100" gives
	 * "02165432100".
	 */
	public static String formatPhoneNumber(String number) {
		StringBuilder digits = new StringBuilder();
		// number must not be null; an input with no digits gives "".
		for (int i = 0; i < number.length(); i++) {
			char c = number.charAt(i);
			if ((c >= '0' && c <= '9') || c == '+') {
				digits.append(c);
			}
		}
		return digits.toString();
	}

	/**
	 * Writes a number (a phone number or a weibo id) in base 35, whose digits are 0-9 and a-y, so
	 * the result never holds the "z" that callers join the encoded numbers with. "13800138000"
	 * gives "7hq93r5"; a value that is not a number gives "0".
	 */
	public static String encode(String number) {
		long value;
		try {
			// A value beyond the long range or not a number becomes 0, so the result is "0".
			value = Long.parseLong(number.trim());
		} catch (Exception e) {
			value = 0;
		}
		return Long.toString(value, 35);
	}

	/**
	 * The display text of a server createdAt in Unix seconds, see formatTime. A value that is not
	 * a number throws NumberFormatException, which callers show as "".
	 */
	public static String decodeText(String createdAt) {
		// Seconds become milliseconds, so "1337855400" is read as 1337855400000 ms.
		return formatTime(String.valueOf(Long.parseLong(createdAt.trim()) * 1000));
	}

	/**
	 * The display text of a time in milliseconds: "刚刚" within a minute (or in the future),
	 * "N分钟前" within an hour, "N小时前" within a day, then the date as "2012-05-24 18:30".
	 */
	public static String formatTime(String millis) {
		long time = Long.parseLong(millis.trim());
		// These are whole seconds elapsed on the device clock; a future time is negative and so
		// falls under 60.
		long seconds = (System.currentTimeMillis() - time) / 1000;
		if (seconds < 60) {
			return "刚刚";
		} else if (seconds < 60 * 60) {
			// Integer division floors: 150 s gives "2分钟前", and 3700 s gives "1小时前" below.
			return seconds / 60 + "分钟前";
		} else if (seconds < 24 * 60 * 60) {
			return seconds / (60 * 60) + "小时前";
		}
		// Past a day the date is written in the device's default time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
	}
}
