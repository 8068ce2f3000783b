/*
 * Home screen that hides the top bar and binds three fragments to the pager through the tab bar.
 * Because it implements LoginVisiable, BaseActivity opens LoginActivity instead of it while no
 * user is stored, and it finishes on the logout broadcast.
 */
package com.privefen.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.privefen.R;
import com.privefen.home.TradeFragment;
import com.privefen.mine.MineFragment;
import com.privefen.model.LoginVisiable;
import com.privefen.publicity.PublicityFragment;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.update.UmengUpdateAgent;
import com.zenlanex.base.view.PagerTabBarView;

public class MainActivity extends BaseActivity implements LoginVisiable{

	@ViewInject(R.id.viewpager) 
	ViewPager viewpager;
	
	@ViewInject(R.id.tabbar_view) 
	PagerTabBarView tabbarView;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 检查版本更新
		UmengUpdateAgent.update(this);
		
		getTopBarView().setVisibility(View.GONE);
		// initView uses viewpager and tabbarView, which were injected during super.onCreate.
		initView();
	}

	private void initView() {
		tabbarView.setFragment(viewpager, new Fragment[]{ new TradeFragment(), new PublicityFragment(), new MineFragment()});
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_main;
	}
}
