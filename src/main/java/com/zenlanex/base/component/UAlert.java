/*
 * Builds two kinds of dialog from layout resources. showMenuWindow inflates a list layout, fills
 * its ListView through MenuAdapter with the given strings, shows the dialog at once and reports
 * the tapped row's position to the callback. createPopDialog builds a styled message dialog with
 * OK and cancel buttons and returns it without showing it, so the caller must call show().
 */
package com.zenlanex.base.component;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlanex.R;
import com.zenlanex.base.component.adapter.MenuAdapter;

import java.util.List;

public class UAlert {
	
	/**
	 * 弹出列表窗体 子项点击事件接口
	 *
	 */
	public interface OnUMenuItemClick{
		void onUMenuItemClick(int position);
	}
	
	/**
	 * 弹出列表对话框
	 * @param context 上下文
	 * @param e  触发菜单的那个控件 (比如:Button)
	 * @param data 项目集合
	 * */
	public static void showMenuWindow(Activity context, View e, List<String> data, final OnUMenuItemClick onUMenuItemClick){
		View view = context.getLayoutInflater().inflate(R.layout.view_popwindow, null,false);//装载我们的布局文件
		view.setFocusable(true);//获取焦点
		view.setFocusableInTouchMode(true);

		//创建对象
		final AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();

		//数据适配器
		MenuAdapter adapter = new MenuAdapter(context, data);
		//把适配器加入到ListView里面去
		ListView listView = (ListView) view.findViewById(R.id.menu_lv);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// With a null callback a row tap does nothing and the dialog stays open. Otherwise
				// the dialog is dismissed first and the callback gets the zero-based row index,
				// for example 2 for the third string in data.
				if(onUMenuItemClick != null){
                    dialog.dismiss();
                    onUMenuItemClick.onUMenuItemClick(position);
                }
				
			}
		});
		dialog.show();
	}

    public static Dialog createPopDialog(Context context, String msg, int visible, View.OnClickListener ok_listener) {
        LayoutInflater inflater = LayoutInflater.from(context);//获取一个打气筒对象
        //获取View视图.activity_pop_dialog是自定义样式
        View v= inflater.inflate(R.layout.activity_pop_dialog, null);	//获取自定义布局文件的根布局
        // The view found by R.id.dialog_view, not the inflated root v, is the one set as the
        // dialog content below, sized MATCH_PARENT in both directions.
        LinearLayout dialogView = (LinearLayout) v.findViewById(R.id.dialog_view);//这个是自己布局文件的根布局
        //查询控件
        TextView tipTv = (TextView) v.findViewById(R.id.tip_tv);
        TextView okBtn = (TextView) v.findViewById(R.id.ok_btn);
        TextView cancelBtn = (TextView) v.findViewById(R.id.cancel_btn);
        // visible is a View visibility constant; passing View.GONE hides cancel so only OK
        // remains.
        cancelBtn.setVisibility(visible);  //设置取消按钮的可见性

        AnimationUtils.loadAnimation(context, R.anim.loading_animation);					//获取一个加载动画
        //给控件赋值
        tipTv.setText(msg);
        //自定义Pop_dialog的style
        final Dialog popDialog = new Dialog(context, R.style.Pop_dialog);
        // Cancelable, so the back key also closes the dialog without running ok_listener.
        popDialog.setCancelable(true);
        popDialog.setContentView(dialogView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {				//点击取消按钮对话框消失
                popDialog.dismiss();
            }
        };
        cancelBtn.setOnClickListener(cancelListener);           //点击取消按钮

        // A null ok_listener makes OK behave like cancel and just dismiss. A non-null one replaces
        // that behaviour, so it must dismiss popDialog itself if the dialog should close.
        if(ok_listener != null){
            okBtn.setOnClickListener(ok_listener);              //点击ok按钮
        } else {
            okBtn.setOnClickListener(cancelListener);
        }

        return popDialog;
    }
}
