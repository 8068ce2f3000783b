/*
 * Base callback for one web service call. Subclasses must handle the parsed result in onSuccess.
 * onFailure and onTimeOut show a toast by default, and the start and end hooks do nothing.
 */
package com.privefen.webservice;

import android.app.ProgressDialog;

import com.zenlanex.base.utils.ToastUtil;

/**
 * webservice回调
 *
 * @param <T> 服务器脚本返回值泛型
 */
public abstract class WebServiceCallback<T> {
    private ProgressDialog progressDialog;

    public void startInvoke() {
    }

    public abstract void onSuccess(T data);

    public void onFailure(Exception e) {
        ToastUtil.showMessage("(⊙o⊙)…网络不稳定~~");
    }

    public void onTimeOut(Exception e) {
        ToastUtil.showMessage("连接服务器超时~~");
    }

    public void endInvoke() {
    }
}
