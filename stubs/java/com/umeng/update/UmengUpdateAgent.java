/*
 * Stand-in for the Umeng update service, which is not rebuilt here: it checks nothing and only
 * logs that no update is offered.
 */
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
    public static final String TAG = "UmengUpdateAgent";

    public static void update(Context context) {
        Log.i(TAG, "update check for " + context.getPackageName() + ": no update offered");
    }
}
