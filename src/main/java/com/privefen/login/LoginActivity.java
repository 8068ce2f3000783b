/*
 * Login screen: it reads the mobile and password fields and sends them to the "login" web-service
 * method. On status 1 it stores the returned user and forwards to the activity class named in the
 * launching intent, falling back to MainActivity. The loading dialog is shown when the call starts
 * and dismissed when it ends. The server message is toasted after every successful call, and the
 * register button opens RegistActivity.
 */
package com.privefen.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.privefen.R;
import com.privefen.model.Response;
import com.privefen.model.User;
import com.privefen.ui.BaseActivity;
import com.privefen.ui.MainActivity;
import com.privefen.util.Constants;
import com.privefen.util.TextUtil;
import com.privefen.webservice.WebServiceCallback;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zenlanex.base.component.UDialog;
import com.zenlanex.base.utils.ToastUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 登录界面
 * 
 */
public class LoginActivity extends BaseActivity {
	@ViewInject(R.id.mobile_et)
	private EditText mobile_et;
	@ViewInject(R.id.password_et)
	private EditText password_et;

	@Override
	public int getLayoutId() {
		return R.layout.activity_login;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTopbar("登录");
		// Puts the cursor after any text already in the mobile field.
		mobile_et.setSelection(mobile_et.getText().length());
	}

	/**
	 * 登录
	 * 
	 * @param view
	 */
	@OnClick(R.id.login_btn)
	public void onLogin(View view) {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("mobile", TextUtil.getTextTrim(mobile_et));
		params.put("password", TextUtil.getTextTrim(password_et));
		// No SMS code is entered on this screen, so the key is sent with an empty value.
		params.put("smsCode", "");
		final Dialog dialog = UDialog.createLoadingDialog(this, "正在登录，请稍后...");
		webServiceManager.invokeMethod("login", params,
				new TypeToken<Response<User>>() {
				}.getType(),
				new WebServiceCallback<Response<User>>() {

					@Override
					public void startInvoke() {
						super.startInvoke();
						dialog.show();
					}

					@Override
					public void onSuccess(Response<User> result) {
						if (1 == result.getStatus()) {
							// Reuses the launching intent and only replaces its class, so its
							// extras travel on to the target activity.
							Intent intent = getIntent();
							String target = intent
									.getStringExtra(Constants.TARGET_ACTIVITY_KEY);
							if (target == null) {
								target = MainActivity.class.getName();
							}
							intent.setClassName(LoginActivity.this, target);
							// 保存user信息
							setUser(result.getModel());
							// The user is stored just before this, so the next screen finds it
							// already set.
							startActivity(intent);
							finish();
						}
						// Runs on both outcomes: the success text on status 1, otherwise the
						// server's message for the failed login.
						ToastUtil.showMessage(result.getMessage());
					}

					@Override
					public void endInvoke() {
						super.endInvoke();
						if (dialog != null) {
							dialog.dismiss();
						}
					}
				});
	}

	/**
	 * 注册
	 * 
	 * @param view
	 */
	@OnClick(R.id.regist_btn)
	public void onRegist(View view) {
		Intent intent = new Intent(this, RegistActivity.class);
		startActivity(intent);
	}

}
