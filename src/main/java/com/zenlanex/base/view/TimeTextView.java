package com.zenlanex.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 倒计时文本：显示距给定时间的剩余时间，每秒刷新，到时显示“已到期”
 */
public class TimeTextView extends TextView {
	private long endTime;

	private final Runnable ticker = new Runnable() {
		@Override
		public void run() {
			long left = (endTime - System.currentTimeMillis()) / 1000;
			if (left <= 0) {
				setText("已到期");
				return;
			}
			setText(String.format("剩余%d天%02d:%02d:%02d", left / 86400, left % 86400 / 3600, left % 3600 / 60, left % 60));
			postDelayed(this, 1000);
		}
	};

	public TimeTextView(Context context) {
		super(context);
	}

	public TimeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Counts down to time, read with pattern. A time that does not parse is shown as it is. Calling
	 * again, as a reused list row does, replaces the earlier countdown.
	 */
	public void setTimeStrAndRun(String time, String pattern) {
		removeCallbacks(ticker);
		Date end = time == null ? null : new SimpleDateFormat(pattern).parse(time, new ParsePosition(0));
		if (end == null) {
			setText(time);
			return;
		}
		endTime = end.getTime();
		ticker.run();
	}
}
