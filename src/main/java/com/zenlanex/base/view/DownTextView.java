/*
 * A RelativeLayout subclass whose three constructors all call init, which has an empty body, so it
 * lays out its children like a plain RelativeLayout.
 */
package com.zenlanex.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class DownTextView extends RelativeLayout{
	public DownTextView(Context context) {
		super(context);
		init();
	}

	public DownTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public DownTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init(){

	}

}
