/*
 * Shows toast messages from any thread by posting the work to a Handler on the main looper. One
 * Toast is created on first use and then reused, with its text and duration replaced for each
 * message, so every call goes through the same Toast object. synObj guards that shared instance.
 */
package com.zenlanex.base.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zenlanex.UApplication;
import com.zenlanex.common.utils.LogUtil;

public class ToastUtil {

    /**
     * Bound to the main looper, so the posted runnables run on the UI thread whichever thread
     * calls showMessage.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    private static Toast toast = null;
    private static Object synObj = new Object();

    public static void showMessage(final String msg) {
        showMessage(msg, Toast.LENGTH_SHORT);
    }

    public static void showMessage(final int msg) {
        showMessage(msg, Toast.LENGTH_SHORT);
    }

    public static void showMessage(final CharSequence msg, final int len) {
        // Null or empty text returns early and nothing is posted.
        if (msg == null || msg.equals("")) {
            LogUtil.w("[ToastUtil] response message is null.");
            return;
        }
        handler.post(new Runnable() {

            @Override
            public void run() {
                synchronized (synObj) {
                    if (toast != null) {
                        toast.setText(msg);
                        toast.setDuration(len);
                    } else {
                        toast = Toast.makeText(
                                UApplication.getInstance().getApplicationContext(),
                                msg, len);
                    }
                    toast.show();
                }
            }
        });
    }

    /**
     * Here msg is a string resource id, passed to the resource-id forms of setText and makeText;
     * unlike the CharSequence path there is no empty check.
     */
    public static void showMessage(final int msg, final int len) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                synchronized (synObj) {
                    if (toast != null) {
                        toast.setText(msg);
                        toast.setDuration(len);
                    } else {
                        toast = Toast.makeText(
                                UApplication.getInstance().getApplicationContext(),
                                msg, len);
                    }
                    toast.show();
                }
            }
        });
    }
}
