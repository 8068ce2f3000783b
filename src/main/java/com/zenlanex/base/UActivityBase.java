/*
 * Builds an activity's view tree: it inflates uui_root_view, adds a new TopBarView to the top
 * container, and inflates the activity's getLayoutId layout into the content container. init must
 * run before getRootView or getTopbarView, which return null until then.
 */
package com.zenlanex.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zenlanex.R;
import com.zenlanex.base.view.TopBarView;

public abstract class UActivityBase {
    private LinearLayout rootView;
    public TopBarView mTopbarView;
    private USuperActivity context;

    public void init(USuperActivity context) {
        this.context = context;
        this.mTopbarView = new TopBarView(context);
        this.rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.uui_root_view, null);
        LinearLayout root = (LinearLayout) rootView.findViewById(R.id.uui_top_view_container);
        root.addView(mTopbarView);
        FrameLayout contentView = (FrameLayout) rootView.findViewById(R.id.uui_content_container);
        // attachToRoot true adds the inflated layout straight into contentView, so the layout's
        // root layout params are kept.
        LayoutInflater.from(context).inflate(context.getLayoutId(), contentView, true);
    }

    public final TopBarView getTopbarView() {
        return mTopbarView;
    }

    View getRootView() {
        return rootView;
    }
}
