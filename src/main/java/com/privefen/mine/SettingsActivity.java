/*
 * Settings screen with three buttons bound through xUtils OnClick: log out, check for an app
 * update through the Umeng update agent, and open an "about us" page in WebViewBaseActivity.
 */
package com.privefen.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.privefen.R;
import com.privefen.login.LoginActivity;
import com.privefen.model.LoginVisiable;
import com.privefen.ui.BaseActivity;
import com.privefen.util.BroadConst;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.update.UmengUpdateAgent;
import com.zenlanex.base.component.WebViewBaseActivity;

public class SettingsActivity extends BaseActivity implements LoginVisiable {

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTopbar("设置");
    }

    @OnClick(R.id.btn_out_login)
    public void onLoginOut(View v) {
        // Logout clears the cached user before broadcasting ACTION_LOGIN_OUT, the reverse of the
        // order in the modify screens.
        setUser(null);
        this.sendBroadcast(new Intent(BroadConst.ACTION_LOGIN_OUT));
        this.startActivity(LoginActivity.class);
    }
    
    @OnClick(R.id.btn_check_update)
    public void checkUpdate(View v) {
    	UmengUpdateAgent.update(this);
    }
    
    @OnClick(R.id.btn_about_us)
    public void onAboutUs(View v) {
    	Bundle bundle =  new Bundle();
		// The page title and address go to WebViewBaseActivity as Bundle extras under the keys
		// "title" and "url".
		bundle.putString("title", "关于我们");
		bundle.putString("url", "http://company.example/");
		this.startActivity(WebViewBaseActivity.class, bundle);
    }
}
