/*
 * Abstract USuperActivity subclass whose onCreate only delegates to the parent.
 */
package com.zenlanex.base;

import android.os.Bundle;

public abstract class UTabBarActivity extends USuperActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
