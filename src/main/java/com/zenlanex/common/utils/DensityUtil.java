/*
 * Converts dp to px using the system density, rounding half up: 3 dp at density 1.5 gives 4.5 +
 * 0.5, truncated to 5 px.
 */
package com.zenlanex.common.utils;

import android.content.res.Resources;

public class DensityUtil {

	/**
	 * dp 转 px，按屏幕密度四舍五入
	 */
	public static int dip2px(int dp) {
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}
}
