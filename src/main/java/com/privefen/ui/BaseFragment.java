/*
 * Fragments that extend this get their annotated views and click handlers bound by xUtils right
 * after the parent class builds the view.
 */
package com.privefen.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.zenlanex.base.USuperFragment;

/**
 * Fragment基类：创建视图后注入 @ViewInject 控件和 @OnClick 事件
 */
public abstract class BaseFragment extends USuperFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Must follow super, since the annotations are resolved against the view it returns.
		ViewUtils.inject(this, view);
		return view;
	}
}
