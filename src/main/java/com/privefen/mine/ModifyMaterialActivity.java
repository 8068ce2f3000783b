/*
 * Shows the logged-in user's company name, nickname, mobile and guarantee in editable fields, and
 * sends the trimmed edits to the "modifyUserInfo" web method when the submit button is pressed.
 * onCreate fills the fields once from the cached login user. modifyUser copies the fields into a
 * new User and checks it with RegistValidation. If the check passes, it makes the call under a
 * loading dialog. A response status of 1 logs the user out and opens login; any other status only
 * shows the server message.
 */
package com.privefen.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.privefen.R;
import com.privefen.login.LoginActivity;
import com.privefen.model.LoginVisiable;
import com.privefen.model.Response;
import com.privefen.model.User;
import com.privefen.ui.BaseActivity;
import com.privefen.util.BroadConst;
import com.privefen.util.StringUtils;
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

public class ModifyMaterialActivity extends BaseActivity implements LoginVisiable {
	@ViewInject(R.id.material_comname_cet)
	private EditText comnamEct;
	@ViewInject(R.id.material_person_cet)
	private EditText personalEct;
	@ViewInject(R.id.material_mobile_cet)
	private EditText mobileEct;
	@ViewInject(R.id.material_bail_cet)
	private EditText bailEct;
	@Override
	public int getLayoutId() {
		return R.layout.activity_modify_material;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTopbar("修改资料");
		//修改标识
		getTopBarView().getRightText().setTag(false);
		
		loadUserInfo();
	}
	
	/**
	 * Copies the cached login user into the four fields. The guarantee becomes text by
	 * concatenation with an empty string, so a value of 1500.0 appears as "1500.0".
	 */
	private void loadUserInfo(){
		User user = getLoginUser();
		comnamEct.setText(user.getComname());
		// Puts the cursor after the existing company name, so typing continues from the end.
		comnamEct.setSelection(comnamEct.getText().length());
		personalEct.setText(user.getNickname());
		mobileEct.setText(user.getMobile());
		bailEct.setText(""+user.getGuarantee());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		default:
			break;
		}
	}
	
	@OnClick(R.id.modify_material_submit)
    private void modifyUser(View v){
		// The cached login user is read only for its token. The edits go into a new User, so this
		// method leaves the cached user's fields unchanged.
		User user = getLoginUser();
		// The edited fields are validated; a guarantee that is not numeric stays null.
		User edited = new User();
		edited.setComname(TextUtil.getTextTrim(comnamEct));
		edited.setNickname(TextUtil.getTextTrim(personalEct));
		edited.setMobile(TextUtil.getTextTrim(mobileEct));
		String guarantee = TextUtil.getTextTrim(bailEct);
		if(StringUtils.isNumber(guarantee)){
			edited.setGuarantee(Double.parseDouble(guarantee));
		}
		// Validation runs on the edited copy. When it fails, the else branch shows the validator's
		// error message and no request is sent.
		RegistValidation validator = new RegistValidation(edited, true);
		if (validator.validate()){
			// LinkedHashMap keeps the parameters in insertion order, token first. The validated,
			// trimmed fields are sent.
			Map<String, Object> params = new LinkedHashMap<String, Object>();
			params.put("token", user.getToken());
			params.put("comname", edited.getComname());
			params.put("nickname", edited.getNickname());
			params.put("mobile", edited.getMobile());
			// The trimmed guarantee text is sent as typed, not the Double parsed onto the edited
			// copy.
			params.put("guarantee", guarantee);
			 // Declared final so the anonymous callback can reach it. startInvoke shows it before
			 // the superclass start handling, and endInvoke dismisses it after the superclass end
			 // handling.
			 final Dialog dialog = UDialog.createLoadingDialog(this, "正在提交修改，请稍后...");
			 webServiceManager.invokeMethod("modifyUserInfo", params, new TypeToken<Response<User>>() {}.getType(), new WebServiceCallback<Response<User>>() {
	                
				 @Override
				 public void startInvoke() {
					 dialog.show();
					 super.startInvoke();
				 }
				 
	                @Override
	                public void onSuccess(Response<User> result) {
	                	// Only status 1 logs out: broadcast logout, clear the cached user, open
	                	// login. The server message is shown in both cases.
	                	if(1 == result.getStatus()){
	                		sendBroadcast(new Intent(BroadConst.ACTION_LOGIN_OUT));
							setUser(null);
	                		// Unlike the password screen, this path does not call finish() before
	                		// opening the login screen.
	                		startActivity(LoginActivity.class);
	                	}
                        ToastUtil.showMessage(result.getMessage());
	                }

	                @Override
	                public void onFailure(Exception ex) {
	                    super.onFailure(ex);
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
