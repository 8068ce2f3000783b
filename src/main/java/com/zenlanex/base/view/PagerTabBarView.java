/*
 * Ties a row of tab views to a ViewPager of fragments. Each direct child is a ViewGroup tab. On
 * the first attach to a window the tabs are collected in order, the first is marked selected and
 * the icons are tinted. A tab click moves the pager to the same index, and a page swipe selects
 * the matching tab through changeTab, so the tab order must match the fragments array. Each
 * selection is then reported to the optional OnTabSelectedListener.
 */
package com.zenlanex.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenlanex.R;

import java.util.ArrayList;
import java.util.List;

public class PagerTabBarView extends LinearLayout implements View.OnClickListener {

	public interface OnTabSelectedListener {
		void onSelected(int position);
	}

	private OnTabSelectedListener onTabSelectedListener;
	private Context context;
	private ViewPager viewPager;
	private List<ViewGroup> views;
	private Fragment mContent;
	private Fragment[] fragments;

	private int selectedColor;
	private int unselectedColor;
	private boolean tintIcons;

	public PagerTabBarView(Context context) {
		super(context);
		this.context = context;
	}

	public PagerTabBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.TabBarAttr);
		selectedColor = tArray.getColor(R.styleable.TabBarAttr_tabColorSelected, Color.BLACK);
		unselectedColor = tArray.getColor(R.styleable.TabBarAttr_tabColorSelected, Color.BLACK);
		// Default true. When false, icons keep their own colors and no tint is applied.
		tintIcons = tArray.getBoolean(R.styleable.TabBarAttr_tabTintIcons, true); // 图标颜色变化
		tArray.recycle();
	}

	private void init() {

		views = new ArrayList<ViewGroup>();
		for (int i = 0; i < this.getChildCount(); i++) {
			// The cast throws ClassCastException if a direct child is not a ViewGroup.
			ViewGroup view = (ViewGroup) getChildAt(i);
			// Tab 0 starts selected, with every child marked selected and its icons tinted
			// theme_color. The other tabs start with gray icons. This matches the pager, which
			// opens on page 0.
			if (i == 0) {
				view.setSelected(true);
				for (int j = 0; j < view.getChildCount(); j++) {
					View child = view.getChildAt(j);
					child.setSelected(true); // text
					if (child instanceof ImageView) {
						ImageView iv = (ImageView) child;
						if(tintIcons){ //判断是否改变drawable颜色
							iv.setColorFilter(getResources().getColor(R.color.theme_color));
						}
					}
				}
			} else {
				for (int j = 0; j < view.getChildCount(); j++) {
					View child = view.getChildAt(j);
					if (child instanceof ImageView) {
						ImageView iv = (ImageView) child;
						if(tintIcons){//判断是否改变drawable颜色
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

	public void setFragment(ViewPager viewPager, Fragment[] fragments) {
		this.viewPager = viewPager;
		this.fragments = fragments;
		// context must be a FragmentActivity or this cast throws; its support FragmentManager
		// holds the pages.
		FragmentActivity activity = (FragmentActivity) context;
		viewPager.setAdapter(new MyFrageStatePagerAdapter(activity.getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// position indexes views directly, so there must be at least as many tabs as
				// fragments.
				changeTab(views.get(position), true);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	class MyFrageStatePagerAdapter extends FragmentPagerAdapter {

		public MyFrageStatePagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments[position];
		}

		@Override
		public int getCount() {
			return fragments.length;
		}

		/**
		 * Does not call the superclass, so a fragment that leaves the kept range is not detached.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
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
		changeTab(view,false);
	}

	private void changeTab(View view,boolean smoothScroll){

		// Only ViewGroup tabs take part. The loop marks the matching tab selected and the rest
		// unselected, moves the pager to its index and retints every ImageView child. For example,
		// with three tabs and a click on the second, j is 1, the pager goes to item 1 without a
		// smooth scroll and the listener receives 1, while the icons of tabs 0 and 2 turn gray.
		if (view instanceof ViewGroup) {
			for (int j = 0; j < views.size(); j++) {
				ViewGroup vg = views.get(j);
				if (vg == view) {
					vg.setSelected(true);
					// setFragment must have run before any tab is selected, since viewPager is set
					// only there.
					viewPager.setCurrentItem(j,smoothScroll);
					if (onTabSelectedListener != null) {
						onTabSelectedListener.onSelected(j);
					}
				} else {
					vg.setSelected(false);
				}
				for (int i = 0; i < vg.getChildCount(); i++) {
					View child = vg.getChildAt(i);
					if (child instanceof ImageView) {// ImageView 变色
						ImageView iv = (ImageView) child;
						if (view == vg) {
							child.setSelected(true);
							if(tintIcons){
								iv.setColorFilter(getResources().getColor(
										R.color.theme_color));
							}
						} else {
							child.setSelected(false);
							if(tintIcons){
								iv.setColorFilter(getResources().getColor(
										R.color.gray));
							}
						}
					}
				}
			}
		}
	}

	public void setOnTabSelectedListener(
			OnTabSelectedListener onTabSelectedListener) {
		this.onTabSelectedListener = onTabSelectedListener;
	}

}
