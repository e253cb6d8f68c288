/*
 * Converts strings and wider numeric types to int, and falls back to a default when the text is
 * empty or is not a valid integer.
 */
package com.calredor.utils;

import android.text.TextUtils;

public class ParseUtils {
	public static int parseInt(final String value, int defaultInt) {
		int num = defaultInt;
		if (TextUtils.isEmpty(value) == false) {
			try {
				// Only surrounding whitespace is trimmed, so " 42 " gives 42, but "4.2" or "12abc"
				// throws, and the default is kept.
				num = Integer.parseInt(value.trim());
			} catch (NumberFormatException ex) {

			} catch (Exception ex) {

			}
		}
		return num;
	}

	public static int parseInt(final String value) {
		return parseInt(value, 0);
	}

	public static int parseInt(final long value) {
		return Long.valueOf(value).intValue();
	}

	public static int parseInt(final float value) {
		return Float.valueOf(value).intValue();
	}

	public static int parseInt(final double value) {
		return Double.valueOf(value).intValue();
	}
}
