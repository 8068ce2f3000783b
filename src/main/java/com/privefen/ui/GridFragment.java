/*
 * Fragment that adds a grid to its content view. The grid's NoDataAdapter gets the item layout and
 * item count set earlier by initItemLayout.
 */
package com.privefen.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.privefen.R;
import com.privefen.base.adapter.NoDataAdapter;
import com.zenlanex.base.USuperFragment;

public class GridFragment extends USuperFragment {

    private int layoutRes;
    private int count;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The grid is inflated without a parent, so its size comes from the LayoutParams passed to
        // addView below.
        GridView listView = (GridView)LayoutInflater.from(getActivity()).inflate(R.layout.common_grid_view,null);
        listView.setAdapter(new NoDataAdapter(getActivity(), layoutRes, count));
        ViewGroup layout = getContentView();
        layout.addView(listView,new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Must be called before the view is created, because onViewCreated reads these fields; if it
     * is skipped, both stay 0. Returns this so the call can chain onto the constructor.
     */
    public GridFragment initItemLayout(int layoutRes, int count) {
        this.layoutRes = layoutRes;
        this.count = count;
        return this;
    }
}
