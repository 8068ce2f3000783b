/*
 * Contract for calling a named SOAP method with a parameter map. SUCCESS and FAILURE are the codes
 * an implementation puts in a message's arg1 to tell the result handler which outcome arrived.
 */
package com.privefen.webservice;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * WebService统一调用框架，以下使用的上下文都是调用service的Activity、Service每个方法其实包含了2个任务
 * 1）在工作线程里调用对应webservice脚本
 * 2）把线程任务执行后返回的结果包装成特定的实体pojo，通过handler分发到对应的消息队列，通过回调的方式返回到对应的activity或service
 * 这里不应该在工作线程里有后续的处理动作，应该在目前在主的消息队列后进行相关逻辑处理
 */
public interface WebServiceManager {
    // service执行失败
    public static final int FAILURE = 0x0;
    // service执行成功
    public static final int SUCCESS = 0x1;

    /**
     * 执行webservice方法，不处理服务器端返回的数据
     */
    public void invokeMethod(String methodName, Map<String, Object> params);

    /**
     * Parses the raw response into resultType and hands the result to callBack, which may be null.
     */
    public <T> void invokeMethod(String methodName, Map<String, Object> params, Type resultType, WebServiceCallback<T> callBack);

}
