/*
 * Text checks that accept null: isEmpty, plus whole-string regex matches for numbers and mobiles,
 * where null never matches.
 */
package com.privefen.util;

import java.util.regex.Pattern;

public class StringUtils {
	/**
	 * matches() needs the whole string to fit, so "5000." and "-5" both fail.
	 */
	private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");
	private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

	/**
	 * Null or "" is empty.
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 非负整数或小数，如 "5000" 和 "5000.0"
	 */
	public static boolean isNumber(String str) {
		return str != null && NUMBER.matcher(str).matches();
	}

	/**
	 * 11 位手机号，以 1 开头、第二位为 3 到 9
	 */
	public static boolean isMobile(String str) {
		return str != null && MOBILE.matcher(str).matches();
	}
}
