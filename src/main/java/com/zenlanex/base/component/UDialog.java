package com.zenlanex.base.component;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenlanex.R;

/**
 * 加载对话框
 */
public class UDialog {

	/**
	 * Returns the dialog without showing it; the caller shows and dismisses it.
	 */
	public static Dialog createLoadingDialog(Context context, String msg) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
		((TextView) view.findViewById(R.id.loading_tv)).setText(msg);
		Dialog dialog = new Dialog(context, R.style.Pop_dialog);
		dialog.setCancelable(false);
		dialog.setContentView(view);
		return dialog;
	}
}
