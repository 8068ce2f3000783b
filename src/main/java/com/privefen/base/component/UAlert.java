/*
 * Shows a drop-down menu of Menu rows in a PopupWindow anchored under a given view, with the rows
 * built by MenuAdapter. The popup is as large as the screen and focusable, so the back key and
 * touches on its background reach listeners that close it. A tapped row hands its position to the
 * caller's OnUMenuItemClick. Each call builds a new window, and nothing is kept between calls.
 */
package com.privefen.base.component;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.privefen.R;
import com.privefen.home.adapter.MenuAdapter;
import com.privefen.home.model.Menu;

import java.util.List;

/*******************************************************************************
 * 通用对话框管理类
 ******************************************************************************/

public class UAlert {

    /**
     * Receives the ListView position of the tapped row, passed on unchanged.
     */
    public interface OnUMenuItemClick{
        void onUMenuItemClick(int pos);
    }

    /**
     * 显示下拉菜单
     * @param activity
     * @param anchor 附在某个View下
     * @param menus
     * @param onUMenuItemClick
     */
    public static void showMenuWindow(final Activity activity, View anchor, List<Menu> menus,final OnUMenuItemClick onUMenuItemClick) {
        LayoutInflater mLayoutInflater = activity.getLayoutInflater();
        final View view = mLayoutInflater.inflate(R.layout.view_popwindow, null, false);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Sized to the full display width and height so the root view covers the area under the
        // anchor; the last argument makes the window focusable, which lets it receive the back
        // key.
        final PopupWindow popupWindow = new PopupWindow(view, dm.widthPixels,dm.heightPixels, true);
        popupWindow.setFocusable(true);
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back dismisses only the popup and consumes the key; any other key is left
                // unhandled.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });
        //点击后dismiss
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch that the root view itself receives closes the menu; returning false
                // leaves the event unconsumed.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        MenuAdapter adapter = new MenuAdapter(activity, menus);
        ListView listView = (ListView) view.findViewById(R.id.menu_lv);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With a null listener a row tap does nothing, and no code here dismisses the
                // popup on a tap.
                if(onUMenuItemClick != null){
                    onUMenuItemClick.onUMenuItemClick(position);
                }
            }
        });
        popupWindow.showAsDropDown(anchor);
    }
}
