/*
 * Collects the old password, a new password and its confirmation, and sends them to the
 * "modifyPassword" web method. onSubmitModify writes the new password and confirmation onto the
 * login user, validates that user with RegistValidation, then posts the token and the three
 * passwords under a loading dialog. A status of 1 broadcasts logout, clears the cached user,
 * closes this screen and opens login. The server message is shown for every successful response.
 */
package com.privefen.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.privefen.R;
import com.privefen.login.LoginActivity;
import com.privefen.model.Response;
import com.privefen.model.User;
import com.privefen.ui.BaseActivity;
import com.privefen.util.BroadConst;
import com.privefen.util.TextUtil;
import com.privefen.validator.RegistValidation;
import com.privefen.webservice.WebServiceCallback;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zenlanex.base.component.UDialog;
import com.zenlanex.base.utils.ToastUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class ModifyPwdActivity extends BaseActivity{
	@ViewInject(R.id.old_pwd_et)
	private EditText old_pwd_et;
	@ViewInject(R.id.new_pwd_tv)
	private EditText new_pwd_tv;
	@ViewInject(R.id.repassword_tv)
	private EditText repassword_tv;
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_modify_pwd;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTopbar("修改密码");
	}
	
	@OnClick(R.id.modify_pwd_btn)
    private void onSubmitModify(View v){
		User user = getLoginUser();
		// The new password and its confirmation are validated with the stored user's fields.
		user.setPassword(TextUtil.getTextTrim(new_pwd_tv));
		user.setRepassword(TextUtil.getTextTrim(repassword_tv));
		RegistValidation validator = new RegistValidation(user);
		if (validator.validate()){
			Map<String, Object> params = new LinkedHashMap<String, Object>();
			params.put("token", user.getToken());
			// The old password is taken straight from its field and does not pass through the
			// validator; only the new password and its confirmation are checked.
			params.put("oldPwd", TextUtil.getTextTrim(old_pwd_et));
			params.put("newPwd", user.getPassword());
			// The new password and its confirmation are both sent trimmed, as validated, so the
			// server receives both values.
			params.put("confirmPwd", user.getRepassword());
			 final Dialog dialog = UDialog.createLoadingDialog(this, "正在提交修改，请稍后...");
			 // The raw Response type names no payload type, and onSuccess reads only its status
			 // and message.
			 webServiceManager.invokeMethod("modifyPassword", params, new TypeToken<Response>() {}.getType(), new WebServiceCallback<Response>() {
	                
				 @Override
				 public void startInvoke() {
					 dialog.show();
					 super.startInvoke();
				 }
	                
	                @Override
	                public void onSuccess(Response result) {
	                	if(1 == result.getStatus()){
	                		sendBroadcast(new Intent(BroadConst.ACTION_LOGIN_OUT));
							setUser(null);
	                		// finish() removes this screen, so going back from the login screen
	                		// does not return to it.
	                		finish();
	                		startActivity(LoginActivity.class);
	                	}
	                	
	                	 ToastUtil.showMessage(result.getMessage());
	                }

	                @Override
	                public void endInvoke() {
	                    super.endInvoke();
	                    dialog.dismiss();
	                }

	            });
		}else{
			  ToastUtil.showMessage(validator.getErrorMsg());
		}
		
	}
}
