package com.privefen.model;

/**
 * 统一确认登录的接口，供每次按钮点击判断用户是否登录
 */
public interface LoginVisiable {


}
