/*
 * Thin wrapper over android.util.Log: w always uses the fixed tag, while i, d and e take the
 * caller's tag.
 */
package com.zenlanex.common.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {
	public static final String TAG = "zenlanex";

	public static void w(String msg) {
		Log.w(TAG, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
