/*
 * Runs a named SOAP 1.1 method on a worker thread and returns the outcome to the calling thread
 * through a Handler. invokeMethod first calls startInvoke on the caller's thread. It then starts a
 * thread that builds the request from the params, posts it to the WSDL URL, and wraps either the
 * response or the exception in a Message tagged SUCCESS or FAILURE. The Handler parses successful
 * text into resultType with GsonUtil and calls onSuccess or onFailure. Failures also get a toast
 * chosen by exception type. Each call creates its own Handler, thread and transport.
 */
package com.privefen.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.privefen.App;
import com.privefen.model.Response;
import com.privefen.util.GsonUtil;
import com.privefen.util.NetUtils;
import com.google.gson.reflect.TypeToken;
import com.zenlanex.base.utils.ToastUtil;
import com.zenlanex.common.utils.LogUtil;

import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class WebServiceManagerImpl implements WebServiceManager {
    // 方法执行超时时间
    public static final int TIME_OUT = 30000;

    protected static final String TAG = WebServiceManagerImpl.class.getName();
    // 命名空间
    private String nameSpace = "";
    // wsdl路径
    private String WSDL = "";

    public WebServiceManagerImpl(Context context, WebServiceSetting settings) {
        this(context, settings.getNamespace(), settings.getWsdl());
    }

    /**
     * WSDL becomes the transport's HTTP endpoint, and nameSpace is used both for the SoapObject
     * and for the SOAPAction. context is used only to log its class name.
     */
    public WebServiceManagerImpl(Context context, String nameSpace, String WSDL) {
        this.context = context;
        this.nameSpace = nameSpace;
        this.WSDL = WSDL;
    }

    private Context context;

    @Override
    public void invokeMethod(String methodName, Map<String, Object> params) {
        // The result is parsed as Response but no callback is passed, so success is only logged
        // and failures only show their toasts.
        invokeMethod(methodName, params,
                new TypeToken<Response>() {
                }.getType(), null);
    }

    /**
     * 执行WebService中的方法
     */
    @Override
    public <T> void invokeMethod(final String methodName, final Map<String, Object> params, final Type resultType, final WebServiceCallback<T> callBack) {

        LogUtil.i(TAG, "方法上下文：" + this.context.getClass().getName());
        LogUtil.i(TAG, "方法名：" + methodName + ";参数列表:" + params);
        if (callBack != null) {
            callBack.startInvoke();
        }
        // The no-argument Handler binds to the calling thread's Looper; without one the
        // constructor throws. invokeMethod must therefore be called from a looper thread, normally
        // the main thread, and onSuccess, onFailure and onTimeOut all run there.
        final Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // WebService调用后的正确处理
                if (msg.arg1 == WebServiceManager.SUCCESS) {
                    String jsonResult = msg.obj.toString();
                    LogUtil.d(TAG, methodName + "方法调用后正确json：" + jsonResult);
                    T result = GsonUtil.getRemoteResult(jsonResult, resultType);
                    // A null parse result and the literal body "{}" both count as empty. "{}" may
                    // parse to a non-null object, but it still goes to onFailure.
                    if (result != null && !jsonResult.equals("{}")) {
                        if (callBack != null) {
                            callBack.onSuccess(result);
                        }
                    } else {
                        Log.e(TAG, "服务器返回结果为空");
                        Exception e = new Exception("服务器返回数据为空");
                        if (callBack != null) {
                            callBack.onFailure(e);
                        }
                    }
                } else if (msg.arg1 == WebServiceManager.FAILURE) {
                    // WebService调用后错误处理，区分连接服务器异常、超时及其他异常
                    Exception e = (Exception) msg.obj;
                    LogUtil.e(TAG, "WebService方法调用后错误：" + e.getMessage());
                    // The toast depends on whether the device has a network at all, which tells
                    // being offline apart from an unreachable server.
                    if (e instanceof ConnectException) {
                        if (!NetUtils.isNetworkConnected(App.getInstance())) {
                            ToastUtil.showMessage("网络开小差了~~");
                        } else {
                            ToastUtil.showMessage("连接服务器失败~~");
                        }
                    } else if (e instanceof SocketTimeoutException) {
                        // A timeout calls onTimeOut and then also reaches onFailure below, so the
                        // default callbacks show two toasts.
                        if (callBack != null) {
                            callBack.onTimeOut(e);
                        }
                    } else {
                        ToastUtil.showMessage("解析服务器数据失败~~");
                    }
                    if (callBack != null) {
                        callBack.onFailure(e);
                    }
                }
            }
        };
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The SOAPAction is the namespace and the method joined by a slash.
                            // For example, namespace "ns" and method "Login" give "ns/Login".
                            String action = nameSpace + "/" + methodName;
                            // 构造脚本调用SOAP对象
                            SoapObject soap = new SoapObject(nameSpace, methodName);

                            if (params != null) {
                                for (Map.Entry<String, Object> entry : params.entrySet()) {
                                    // Each value is sent as its toString() text, and null values
                                    // stay null. Properties are added in the map's iteration
                                    // order.
                                    soap.addProperty(entry.getKey(), entry.getValue() == null ? null : entry.getValue().toString());
                                }
                            }
                            //使用soap1.1协议创建envelop对象
                            SoapSerializationEnvelope envelop = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                            //设置SOAP请求体
                            envelop.bodyOut = soap;
                            //设置输出SOAP对象
                            envelop.setOutputSoapObject(soap);
                            //设置请求数据编码，java默认utf-8
                            envelop.encodingStyle = "utf-8";

                            // TIME_OUT gives the transport a 30000 ms, or 30 second, timeout. A
                            // network timeout reaches the handler as SocketTimeoutException.
                            MyHttpTransportSE ht = new MyHttpTransportSE(WSDL, TIME_OUT);

                            ht.reset();

                            ht.call(action, envelop);
                            Object response = envelop.getResponse();
                            // A null response is handed on as empty text, which the handler
                            // reports through onFailure.
                            if (response != null) {
                                Message msg = new Message();
                                msg.obj = response;
                                msg.arg1 = WebServiceManager.SUCCESS;
                                handler.sendMessage(msg);
                            } else {
                                LogUtil.d(TAG, "服务器响应数据envelope.getResponse：" + response);
                                ToastUtil.showMessage("服务器响应数据为null");
                                handler.sendMessage(handler.obtainMessage(0, WebServiceManager.SUCCESS, 0, ""));
                            }
                        } catch (Exception e) {
                            // Any Exception from building, sending or reading the call becomes a
                            // FAILURE message that carries the exception itself. For example, a
                            // ksoap2 XML parse error lands in the handler's generic branch.
                            Message msg = new Message();
                            msg.arg1 = WebServiceManager.FAILURE;
                            msg.obj = e;
                            handler.sendMessage(msg);
                            e.printStackTrace();
                        } finally {
                            // endInvoke runs on this worker thread as soon as the message is
                            // queued, so it is not ordered after onSuccess or onFailure and must
                            // not touch views. It also runs when an Error escapes and no message
                            // is sent.
                            if (callBack != null) {
                                callBack.endInvoke();
                            }
                        }
                    }
                }).start();
    }
}
