/*
 * Base activity that, in onCreate, builds its view through UActivityBaseImpl from a top bar plus
 * the subclass's getLayoutId layout and sets it as content. The initTopbar overloads configure the
 * top bar with the default back icon and pass this activity as its listener. createPopupMenu
 * attaches a popup to a view and routes item clicks to onMenuItemClick.
 */
package com.zenlanex.base;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.internal.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;

import com.zenlanex.R;
import com.zenlanex.base.view.TopBarView;

import java.lang.reflect.Field;

/**
 * 软件框架最基础的Activity父类
 * <p/>
 * 1.自定义TopBarView在Activity视图的最顶端
 * 2.统一页面布局
 */
public abstract class USuperActivity extends ActionBarActivity implements PopupMenu.OnMenuItemClickListener, View.OnClickListener {
    private UActivityBase mActivityBase;
    protected PopupMenu popupMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout is built here, so subclasses must call super.onCreate before looking up views or
        // calling getTopBarView.
        init();
    }

    private void init() {
        mActivityBase = new UActivityBaseImpl();
        mActivityBase.init(this);
        setContentView(mActivityBase.getRootView());
    }

    public abstract int getLayoutId();

    public TopBarView getTopBarView() {
        return mActivityBase.getTopbarView();
    }

    protected PopupMenu createPopupMenu(View performView, int menuRes) {
        popupMenu = new PopupMenu(this, performView);
        popupMenu.getMenuInflater().inflate(menuRes, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(this);
        performView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener reads the popupMenu field when clicked, so it shows whichever menu
                // createPopupMenu built most recently.
                popupMenu.show();
            }
        });
        // 通过反射强制弹出菜单显示图标
        try {
            // Reads the support PopupMenu's private mPopup field to force icons. Any failure is
            // swallowed and the menu simply shows without icons.
            Field mpopup = popupMenu.getClass().getDeclaredField("mPopup");
            mpopup.setAccessible(true);
            MenuPopupHelper mPopup = (MenuPopupHelper) mpopup.get(popupMenu);
            mPopup.setForceShowIcon(true);
        } catch (Exception e) {
        }
        return popupMenu;
    }

    /**
     * if u need,override this method
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returning false reports the item as not handled.
        return false;
    }

    protected void initTopbar(String title) {
        initTopbar(title, -1);
    }

    protected void initTopbar(String title, int rightResId) {
        initTopbar(R.drawable.icon_topbar_back, title, rightResId);
    }

    protected void initTopbar(String title, String rightText) {
        initTopbar(R.drawable.icon_topbar_back, title, rightText);
    }

    protected void initTopbar(int leftResId, String title, int rightResId) {
        getTopBarView().setTopBarToStatus(1, leftResId, rightResId, title, this);
    }

    protected void initTopbar(int leftResId, String title, String rightText) {
        getTopBarView().setTopBarToStatus(1, leftResId, rightText, title, this);
    }

    /**
     * onClick 默认处理topbar 左侧back键
     */
    @Override
    public void onClick(View v) {
        //如果点击的是返回键
        if (R.id.btn_left == v.getId()) {
            // Only the view with id btn_left finishes the activity. Subclasses that override
            // onClick should call super to keep that behavior.
            finish();
        }
    }

}
