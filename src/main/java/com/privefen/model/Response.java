/*
 * Wraps one server reply as a plain bean: an int status, a text message and a payload whose type T
 * the caller picks per call.
 */
package com.privefen.model;

/**
 * 服务器返回结果：status 1 成功、0 失败，message 为提示信息，model 为返回数据
 */
public class Response<T> {
	private int status;
	private String message;
	private T model;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public T getModel() {
		return model;
	}

	public void setModel(T model) {
		this.model = model;
	}
}
