/*
 * Application subclass that stores itself in a static field in onCreate; getInstance returns null
 * before that point.
 */
package com.zenlanex;

import android.app.Application;

public class UApplication extends Application {

    private static UApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static UApplication getInstance() {
        return instance;
    }


}
