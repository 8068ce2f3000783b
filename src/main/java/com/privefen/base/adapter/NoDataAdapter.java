/*
 * Fills a list with a fixed number of identical rows inflated from one layout. No item data
 * exists, so getItem gives null and each row id is its position.
 */
package com.privefen.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Shows count cells of the given layout, with no data bound to them.
 */
public class NoDataAdapter extends BaseAdapter {
	private Context context;
	private int layoutRes;
	private int count;

	public NoDataAdapter(Context context, int layoutRes, int count) {
		this.context = context;
		this.layoutRes = layoutRes;
		this.count = count;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Only a fresh row is inflated; a recycled convertView comes back untouched, because
			// nothing is bound to it.
			convertView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
		}
		return convertView;
	}
}
