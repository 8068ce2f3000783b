/*
 * Feeds an expandable list from one list of pairs. Each pair's first is a group title and its
 * second is that group's rows, each a label and value pair. Counts, items and views all index
 * straight into that list on every call. Rows are display-only: none is selectable and ids are
 * plain positions.
 */
package com.privefen.home.adapter;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.privefen.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易详情分组列表：每组一个标题，组内每行一个名称和值
 */
public class TradeDetailAdapter extends BaseExpandableListAdapter {
	private Context context;
	/**
	 * Group i is groups.get(i): first is its title and second its rows. Each row holds a label as
	 * first and a value as second.
	 */
	private List<Pair<String, ArrayList<Pair<String, String>>>> groups;

	public TradeDetailAdapter(Context context, List<Pair<String, ArrayList<Pair<String, String>>>> groups) {
		this.context = context;
		this.groups = groups;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).second.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).second.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups, so row 0 of every group has id 0; hasStableIds returning
		// false keeps the list from relying on them.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_trade_detail_group, parent, false);
		}
		((TextView) convertView.findViewById(R.id.group_title_tv)).setText(groups.get(groupPosition).first);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_trade_detail_child, parent, false);
		}
		Pair<String, String> row = groups.get(groupPosition).second.get(childPosition);
		((TextView) convertView.findViewById(R.id.child_label_tv)).setText(row.first);
		((TextView) convertView.findViewById(R.id.child_value_tv)).setText(row.second);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
