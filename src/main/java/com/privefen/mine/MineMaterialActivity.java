/*
 * Read-only profile screen: it shows the logged-in user's company, contact name, mobile and
 * guarantee. The top-bar right text "修改" opens ModifyMaterialActivity.
 */
package com.privefen.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.privefen.R;
import com.privefen.model.LoginVisiable;
import com.privefen.model.User;
import com.privefen.ui.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 我的资料
 */
public class MineMaterialActivity extends BaseActivity implements LoginVisiable {

	@ViewInject(R.id.material_comname_tv)
	private TextView comnamEct;
	@ViewInject(R.id.material_person_tv)
	private TextView personalEct;
	@ViewInject(R.id.material_mobile_tv)
	private TextView mobileEct;
	@ViewInject(R.id.material_bail_tv)
	private TextView bailEct;

	@Override
	public int getLayoutId() {
		return R.layout.activity_mine_material;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTopbar("我的资料", "修改");
		getTopBarView().getRightText().setTag(false);
		// 载入用户信息
		loadUserInfo();
	}

	private void loadUserInfo() {
		User user = getLoginUser();
		comnamEct.setText(user.getComname());
		personalEct.setText(user.getNickname());
		mobileEct.setText(user.getMobile());
		// Same unit formatting as the profile tab, so a guarantee of 500 reads 500.0元.
		bailEct.setText(user.getGuarantee() + "元");
	}

	@Override
	public void onClick(View v) {
		// The base handler runs first, then a tap on the right-hand top-bar text opens the edit
		// screen; other ids get no extra handling here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.text_right:
			startActivity(ModifyMaterialActivity.class);
			break;
		default:
			break;
		}
	}
}
