/*
 * Lists strings in a popup menu, one per row, reusing recycled rows and only rebinding their text.
 * getItem gives the string and the row id is its position.
 */
package com.zenlanex.base.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenlanex.R;

import java.util.List;

/**
 * 弹出菜单的数据适配器，每行显示一个字符串
 */
public class MenuAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference and read on each call, so its current size is the row count.
	 */
	private List<String> data;

	public MenuAdapter(Context context, List<String> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_menu, parent, false);
		}
		((TextView) convertView.findViewById(R.id.menu_tv)).setText(data.get(position));
		return convertView;
	}
}
