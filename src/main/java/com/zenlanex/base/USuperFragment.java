/*
 * Fragment that builds a fresh view tree through UFragmentBase on each onCreateView and returns
 * its root. findViewById searches that root, so it works only after onCreateView has run.
 */
package com.zenlanex.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class USuperFragment extends Fragment {
    UFragmentBase mFragmentBase;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentBase = new UFragmentBase(this);
        mFragmentBase.init();
        return mFragmentBase.getRootView();
    }

    protected final View findViewById(int id) {
        return mFragmentBase.getRootView().findViewById(id);
    }

    public abstract int getLayoutId();


    public final ViewGroup getContentView() {
        return mFragmentBase.getContentView();
    }
}
