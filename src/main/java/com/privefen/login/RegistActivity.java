/*
 * Registration screen: it collects company name, contact name, mobile, guarantee amount and two
 * password entries into a User and checks it with RegistValidation. Only if that passes and the
 * protocol box is ticked are the fields posted to the "regist" web-service method. On status 1 it
 * opens LoginActivity and closes itself; the server message is toasted either way, and exceptions
 * are logged and toasted. The protocol label opens a bundled HTML page in a web-view activity.
 */
package com.privefen.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.privefen.R;
import com.privefen.model.Response;
import com.privefen.model.User;
import com.privefen.ui.BaseActivity;
import com.privefen.util.StringUtils;
import com.privefen.validator.RegistValidation;
import com.privefen.webservice.WebServiceCallback;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zenlanex.base.component.UDialog;
import com.zenlanex.base.component.WebViewBaseActivity;
import com.zenlanex.base.utils.ToastUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class RegistActivity extends BaseActivity {
	@ViewInject(R.id.comname_tv)
	private TextView comname_tv;
	@ViewInject(R.id.nickname_tv)
	private TextView nickname_tv;
	@ViewInject(R.id.mobile_tv)
	private TextView mobile_tv;
	@ViewInject(R.id.guarantee_tv)
	private TextView guarantee_tv;
	@ViewInject(R.id.password_tv)
	private TextView password_tv;
	@ViewInject(R.id.repassword_tv)
	private TextView repassword_tv;
	@ViewInject(R.id.agree_protocol_cb)
	private CheckBox agree_protocol_cb;
	@ViewInject(R.id.protocol_tv)
	private TextView protocol_tv;

	@Override
	public int getLayoutId() {
		return R.layout.activity_regist;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTopbar("注册");
		initView();
	}

	private void initView() {
		// Rendered as HTML so the agreement name appears underlined, marking the label that
		// onProtocolClick responds to.
		protocol_tv.setText(Html.fromHtml("我同意<u style=\"color:blue;\">用户注册协议</u>"));
	}

	@OnClick(R.id.protocol_tv)
	public void onProtocolClick(View view) {
		Intent intent = new Intent(this, WebViewBaseActivity.class);
		intent.putExtra("title", "用户注册协议");
		intent.putExtra("url", "file:///android_asset/protocol.html");
		startActivity(intent);
	}
	
	@OnClick(R.id.verified_btn)
	public void onVerify(View view){
		User user = new User();
		user.setComname(comname_tv.getText().toString().trim());
		user.setNickname(nickname_tv.getText().toString().trim());
		String guarantee = guarantee_tv.getText().toString().trim();
		// Only text that passes the numeric check is parsed, so Double.parseDouble is not given
		// input the check rejects; otherwise the guarantee is left unset on the User.
		if(StringUtils.isNumber(guarantee)){
			user.setGuarantee(Double.parseDouble(guarantee));
		}
		user.setMobile(mobile_tv.getText().toString().trim());
		user.setPassword(password_tv.getText().toString().trim());
		user.setRepassword(repassword_tv.getText().toString().trim());
		RegistValidation validator = new RegistValidation(user);
		// Field validation runs before the agreement check, so a field error is reported even when
		// the box is unticked.
		if(validator.validate()){
			if(!agree_protocol_cb.isChecked()){
				ToastUtil.showMessage("请先查看用户协议并同意后再注册");
			}else{ // 注册
				Map<String, Object> params = new LinkedHashMap<String, Object>();
				params.put("comname", user.getComname());
				// The contact name is sent under the key "person", not "nickname".
				params.put("person", user.getNickname());
				params.put("mobile", user.getMobile());
				// Sent as whatever the User holds, including the unset value when the typed
				// guarantee was not numeric.
				params.put("guarantee", user.getGuarantee());
				params.put("password", user.getPassword());
				params.put("repassword", user.getRepassword());
				final Dialog dialog = UDialog.createLoadingDialog(this, "正在注册，请稍后...");
				webServiceManager.invokeMethod("regist", params, new TypeToken<Response<User>>() {
				}.getType(), new WebServiceCallback<Response<User>>(){

					@Override
					public void startInvoke() {
						dialog.show();
						super.startInvoke();
					}
					
					@Override
					public void onSuccess(Response<User> result) {
						if(1 == result.getStatus()){
							// A fresh intent with no target extra, so LoginActivity will forward
							// to MainActivity after the next login.
							Intent intent = new Intent(RegistActivity.this, LoginActivity.class);
							startActivity(intent);
							finish();
						}
						ToastUtil.showMessage(result.getMessage());
					}

					@Override
					public void onFailure(Exception e) {
						super.onFailure(e);
						// The message is logged and toasted only when an exception object is
						// present; the "" + prefix turns a null message into the text "null" in
						// the log.
						if(e != null){
							Log.d("返回数据失败", "" + e.getMessage());
							ToastUtil.showMessage(e.getMessage());
						}
					}

					@Override
					public void endInvoke() {
						super.endInvoke();
						dialog.dismiss();
					}
					
				});
			}
		}else{
			ToastUtil.showMessage(validator.getErrorMsg());
		}
	}
}
