/*
 * Runs a row of tab views that switches fragments inside one container, showing one fragment and
 * hiding the rest. setFragment adds every fragment to the container hidden and shows the first. On
 * first attach each direct ViewGroup child is collected as a tab, with the first selected. A click
 * selects the tab, tints its icons, shows the fragment at the same index and reports that index to
 * the optional listener.
 */
package com.zenlanex.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenlanex.R;

import java.util.ArrayList;
import java.util.List;

public class TabBarView extends LinearLayout implements View.OnClickListener {

	public interface OnTabSelectedListener {
		void onSelected(int index);
	}

	private OnTabSelectedListener onTabSelectedListener;
	private Context context;
	private int fragmentContainer;
	private List<ViewGroup> views;
	private Fragment mContent;
	private Fragment[] fragments;

	private int selectedColor;
	private int unselectedColor;
	private boolean tintIcons;

	public TabBarView(Context context) {
		super(context);
		this.context = context;
	}

	public TabBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.TabBarAttr);
		selectedColor = tArray.getColor(R.styleable.TabBarAttr_tabColorSelected, Color.BLACK);
		unselectedColor = tArray.getColor(R.styleable.TabBarAttr_tabColorSelected, Color.BLACK);
		tintIcons = tArray.getBoolean(R.styleable.TabBarAttr_tabTintIcons, true);
		tArray.recycle();
	}

	private void init() {

		views = new ArrayList<ViewGroup>();
		for (int i = 0; i < this.getChildCount(); i++) {
			ViewGroup view = (ViewGroup) getChildAt(i);
			// The first tab and all its children start selected with theme_color icons, matching
			// setFragment, which shows fragments[0]. The other tabs get gray icons. A direct child
			// that is not a ViewGroup makes the cast above throw.
			if (i == 0) {
				view.setSelected(true);
				for (int j = 0; j < view.getChildCount(); j++) {
					View child = view.getChildAt(j);
					child.setSelected(true); // text
					if (child instanceof ImageView) {
						ImageView iv = (ImageView) child;
						if (tintIcons) {
							iv.setColorFilter(getResources().getColor(R.color.theme_color));
						}
					}
				}
			} else {
				for (int j = 0; j < view.getChildCount(); j++) {
					View child = view.getChildAt(j);
					if (child instanceof ImageView) {
						ImageView iv = (ImageView) child;
						if (tintIcons) {
							iv.setColorFilter(getResources().getColor(R.color.gray));
						}

					}
				}
			}
			view.setOnClickListener(this);
			views.add(view);
		}

	}

	public void enableScrollSwitch(boolean enable) {
	}

	public void setFragment(int container, Fragment[] fragments) {
		this.fragmentContainer = container;
		this.fragments = fragments;

		FragmentActivity activity = (FragmentActivity) context;

		// A null array adds nothing. A non-null one must not be empty, because fragments[0] is
		// read.
		if (fragments != null) {

			mContent = fragments[0];

			FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
			// One transaction adds and hides every fragment and then shows the first, so only
			// fragments[0] is visible after it commits.
			for (Fragment fragment : fragments) {
				transaction.add(fragmentContainer, fragment).hide(fragment);
			}
			transaction.show(mContent).commit();

		}
	}

	@Override
	protected void onAttachedToWindow() {
		// Built on the first attach only, so a re-attach keeps the selected tab.
		if (views == null) {
			init();
		}
		super.onAttachedToWindow();
	}

	@Override
	public void onClick(View view) {
		// The tab index j is also the fragment index, so tabs and fragments must be in the same
		// order. For example, clicking the third tab shows fragments[2] and reports 2.
		if (view instanceof ViewGroup) {
			for (int j = 0; j < views.size(); j++) {
				ViewGroup vg = views.get(j);
				if (vg == view) {
					vg.setSelected(true);
					switchFragment(j);
					if (onTabSelectedListener != null) {
						onTabSelectedListener.onSelected(j);
					}
				} else
					vg.setSelected(false);
				for (int i = 0; i < vg.getChildCount(); i++) {
					View child = vg.getChildAt(i);
					if (child instanceof ImageView) {// ImageView 变色
						ImageView iv = (ImageView) child;
						if (view == vg) {
							child.setSelected(true);
							if (tintIcons) {
								iv.setColorFilter(getResources().getColor(R.color.theme_color));
							}
						} else {
							child.setSelected(false);
							if (tintIcons) {
								iv.setColorFilter(getResources().getColor(R.color.gray));
							}
						}
					}
				}
			}
		}
	}

	private void switchFragment(int index) {

		FragmentActivity activity = (FragmentActivity) context;
		// index must be below fragments.length, so there must be no more tabs than fragments.
		Fragment to = fragments[index];

		// Commits one hide transaction per fragment and then a separate show for the target. With
		// three fragments four transactions are queued, and the target ends up shown because its
		// show commits last.
		for (Fragment fragment : fragments) {
			activity.getSupportFragmentManager().beginTransaction().hide(fragment).commit();
		}
		activity.getSupportFragmentManager().beginTransaction().show(to).commit();
	}

	public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
		this.onTabSelectedListener = onTabSelectedListener;
	}

}
