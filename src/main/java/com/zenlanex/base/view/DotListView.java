/*
 * Draws a row of small dot views, one per item. The dot at index current gets
 * R.drawable.dot_normal and every other dot gets R.drawable.dot_focused. setCount creates the dots
 * and setCurrent repaints them.
 */
package com.zenlanex.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zenlanex.R;
import com.zenlanex.common.utils.DensityUtil;

public class DotListView extends LinearLayout {
	private int count = 0;
	private int current = 0;

	public DotListView(Context context) {
		super(context);
	}

	public DotListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DotListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getCount() {
		return count;
	}

	/**
	 * Each call appends count new dots as children. The side and top margins are 3dp converted to
	 * pixels, while the bottom margin is 10 raw pixels.
	 */
	public void setCount(int count) {
		this.count = count;
		for (int i=0;i<count;i++){
			View view = new View(getContext());
			LayoutParams lp = new LayoutParams(DensityUtil.dip2px(10), DensityUtil.dip2px(10));
			lp.setMargins(DensityUtil.dip2px(3), DensityUtil.dip2px(3), DensityUtil.dip2px(3), 10);
			view.setLayoutParams(lp);
			if (current==i) {
				view.setBackgroundResource(R.drawable.dot_normal);
			} else {
				view.setBackgroundResource(R.drawable.dot_focused);
			}
			addView(view);
		}
	}

	public int getCurrent() {
		return current;
	}

	/**
	 * Needs setCount to have run first, because it repaints the first count children. For example,
	 * count 4 and current 2 leave only the third dot as dot_normal.
	 */
	public void setCurrent(int current) {
		this.current = current;
		for (int i=0;i<count;i++){
			View view = getChildAt(i);
			if (current==i) {
				view.setBackgroundResource(R.drawable.dot_normal);
			} else {
				view.setBackgroundResource(R.drawable.dot_focused);
			}
		}
	}

}
