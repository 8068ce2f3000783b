/*
 * Holds the logout broadcast action that BaseActivity's receiver listens for.
 */
package com.privefen.util;

public class BroadConst {
	/**
	 * 退出登录广播
	 */
	public static final String ACTION_LOGIN_OUT = "action_login_out";
}
