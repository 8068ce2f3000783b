/*
 * Lists transport messages in two row layouts, one for received messages and one for sent ones.
 * getItemViewType sorts each message by isComMsg, so the list only hands back a recycled row of
 * the same kind. getView therefore picks a layout only when convertView is null, then refills the
 * date, name and text each time.
 */
package com.privefen.trans.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privefen.R;
import com.privefen.trans.model.TransMsgEntity;

import java.util.List;

/**
 * 消息列表：对方发来的消息靠左，自己发出的靠右，两种行各用一个布局
 */
public class TransMsgViewAdapter extends BaseAdapter {
	public static final int TYPE_COM_MSG = 0;
	public static final int TYPE_TO_MSG = 1;

	private Context context;
	private List<TransMsgEntity> messages;

	public TransMsgViewAdapter(Context context, List<TransMsgEntity> messages) {
		this.context = context;
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover the two values getItemViewType returns, 0 and 1; a type at or above this
		// count falls outside the range the list accepts.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return messages.get(position).isComMsg() ? TYPE_COM_MSG : TYPE_TO_MSG;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TransMsgEntity message = messages.get(position);
		if (convertView == null) {
			int layout = message.isComMsg() ? R.layout.item_trans_msg_left : R.layout.item_trans_msg_right;
			convertView = LayoutInflater.from(context).inflate(layout, parent, false);
		}
		((TextView) convertView.findViewById(R.id.msg_date_tv)).setText(message.getDate());
		((TextView) convertView.findViewById(R.id.msg_name_tv)).setText(message.getName());
		((TextView) convertView.findViewById(R.id.msg_content_tv)).setText(message.getText());
		return convertView;
	}
}
