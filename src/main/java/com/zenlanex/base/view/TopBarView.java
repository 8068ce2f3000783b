/*
 * Inflates the bar layout into itself and keeps its left button, title and right text. Both
 * setTopBarToStatus overloads first call setTopBar, which sets the left background, the title, and
 * one click listener on both the left and right sides. They then set up the right side as an icon
 * or as text. The shared listener has to tell the two sides apart by view.
 */
package com.zenlanex.base.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenlanex.R;

/**
 * 页面顶部栏：左侧返回键、居中标题、右侧文字或图标；左右两侧的点击交给同一个监听
 */
public class TopBarView extends FrameLayout {
	private Button leftButton;
	private TextView titleText;
	private TextView rightText;

	public TopBarView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.view_top_bar, this, true);
		leftButton = (Button) findViewById(R.id.btn_left);
		titleText = (TextView) findViewById(R.id.title);
		rightText = (TextView) findViewById(R.id.text_right);
	}

	/**
	 * status is the bar's mode; every caller shows the full bar (1). A right resource id of -1 or
	 * 0 leaves the right side empty.
	 */
	public void setTopBarToStatus(int status, int leftRes, int rightRes, String title, OnClickListener listener) {
		setTopBar(leftRes, title, listener);
		// Any non-positive id hides the right side; a shown icon sits at the left of the text
		// view.
		if (rightRes > 0) {
			rightText.setCompoundDrawablesWithIntrinsicBounds(rightRes, 0, 0, 0);
			rightText.setVisibility(VISIBLE);
		} else {
			rightText.setVisibility(GONE);
		}
	}

	public void setTopBarToStatus(int status, int leftRes, String rightText, String title, OnClickListener listener) {
		setTopBar(leftRes, title, listener);
		this.rightText.setText(rightText);
		// Only null hides the right side; an empty string still shows it, blank.
		this.rightText.setVisibility(rightText == null ? GONE : VISIBLE);
	}

	private void setTopBar(int leftRes, String title, OnClickListener listener) {
		leftButton.setBackgroundResource(leftRes);
		titleText.setText(title);
		leftButton.setOnClickListener(listener);
		rightText.setOnClickListener(listener);
	}

	public TextView getRightText() {
		return rightText;
	}
}
