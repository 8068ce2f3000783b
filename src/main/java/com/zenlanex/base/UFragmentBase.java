/*
 * Builds a fragment's view tree from uui_root_view and places the fragment's getLayoutId layout in
 * the content container. Unlike UActivityBase, it adds nothing to the top container. init needs
 * the fragment attached, because it inflates through getActivity().
 */
package com.zenlanex.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zenlanex.R;

public class UFragmentBase {
    private LinearLayout rootView;
    private ViewGroup contentView;
    private USuperFragment fragment;

    public UFragmentBase(USuperFragment fragment) {
        this.fragment = fragment;
    }

    public void init() {
        this.rootView = (LinearLayout) LayoutInflater.from(fragment.getActivity()).inflate(R.layout.uui_root_view, null);
        LinearLayout root = (LinearLayout) rootView.findViewById(R.id.uui_top_view_container);
        FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.uui_content_container);

        // The cast requires the root of the fragment's layout to be a ViewGroup; otherwise it
        // throws ClassCastException.
        contentView = (ViewGroup) LayoutInflater.from(fragment.getActivity()).inflate(fragment.getLayoutId(), null);
        frameLayout.addView(contentView);
    }

    ViewGroup getContentView() {
        return contentView;
    }

    View getRootView() {
        return rootView;
    }

}
