/*
 * Base activity that sets up a web service manager and injected views, and routes navigation. It
 * stores the logged-in user as JSON in shared preferences and keeps an in-memory copy. Starting a
 * class that directly implements LoginVisiable while no user is stored opens LoginActivity
 * instead, carrying the target's name. A receiver registered in onCreate hears the logout
 * broadcast, and LoginVisiable activities finish when it arrives.
 */
package com.privefen.ui;

import static com.privefen.util.Constants.TARGET_ACTIVITY_KEY;
import static com.privefen.util.Constants.USER_KEY;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.privefen.login.LoginActivity;
import com.privefen.model.LoginVisiable;
import com.privefen.model.User;
import com.privefen.util.BroadConst;
import com.privefen.webservice.WebServiceManager;
import com.privefen.webservice.WebServiceManagerImpl;
import com.privefen.webservice.WebServiceSetting;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.zenlanex.base.USuperActivity;

/**
 * Activity基类
 */
public abstract class BaseActivity extends USuperActivity {
	public String TAG = getClass().getName();

	/**
	 * Name of the preferences file that getLoginUser and setUser read and write under USER_KEY.
	 */
	public String COMMON_PREF_NAME = "common_pref_name";

	public WebServiceManager webServiceManager;

	private IntentFilter intentFilter;

	private BroadcastReceiver receiver;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webServiceManager = new WebServiceManagerImpl(this,
				new WebServiceSetting());

		// Fills the @ViewInject fields, which subclasses such as MainActivity use right after
		// super.onCreate returns.
		ViewUtils.inject(this);
		registReceiver(BroadConst.ACTION_LOGIN_OUT);
	}

	private User user;

	/**
	 * Decodes the stored JSON only while the cache is empty. With nothing stored it returns null
	 * and checks again on the next call.
	 */
	public User getLoginUser() {
		if (user == null) {
			String tempUserStr = getSharedPreferences(COMMON_PREF_NAME,
					Context.MODE_APPEND).getString(USER_KEY, null);
			if (tempUserStr != null) {
				user = getGson().fromJson(tempUserStr, User.class);
			}
		}
		return user;
	}

	/**
	 * Preferences are written before the cache is updated; storing null clears the key, so a later
	 * getLoginUser returns null.
	 */
	public void setUser(User user) {
		if (user == null) {
			getSharedPreferences(COMMON_PREF_NAME, Context.MODE_APPEND)
					.edit().putString(USER_KEY, null).commit();
		} else {
			getSharedPreferences(COMMON_PREF_NAME, Context.MODE_APPEND)
					.edit().putString(USER_KEY, getGson().toJson(user))
					.commit();
		}
		this.user = user;
	}

	private Gson gson;

	public Gson getGson() {
		if (gson == null) {
			gson = new Gson();
		}
		return gson;
	}

	public void startActivity(Class clazz) {
		startActivity(clazz, null);
	}

	public void startActivity(Class target, Bundle bundle) {
		Intent intent = new Intent(this, target);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		// 未登录时跳转到登录页，并记录目标页面
		if (getLoginUser() == null && isLoginVisiable(target)) {
			intent.putExtra(TARGET_ACTIVITY_KEY, target.getName());
			// setClass swaps only the component, so the bundle extras added above still reach
			// LoginActivity along with the target name.
			intent.setClass(this, LoginActivity.class);
		}
		startActivity(intent);
	}

	/**
	 * Counts only the interfaces declared directly on target, because getInterfaces leaves out
	 * those inherited from superclasses. Interfaces are matched by their full name.
	 */
	private boolean isLoginVisiable(Class target) {
		boolean isLoginVisiable = false;
		Class[] intes = target.getInterfaces();
		for (Class clazz : intes) {
			if (clazz.getName().equals(LoginVisiable.class.getName())) {
				isLoginVisiable = true;
				break;
			}
		}
		return isLoginVisiable;
	}

	/**
	 * Each call builds a new filter from the given actions and adds the logout action for
	 * LoginVisiable activities. It then registers the one shared receiver with that filter; a null
	 * array registers nothing.
	 */
	public void registReceiver(String... actions) {
		if (actions != null) {
			intentFilter = new IntentFilter();

			if (this instanceof LoginVisiable) {
				intentFilter.addAction(BroadConst.ACTION_LOGIN_OUT);
			}
			for (String action : actions) {
				intentFilter.addAction(action);
			}
			if (receiver == null) {
				receiver = new InteralReceiver();
			}
			registerReceiver(receiver, intentFilter);
		}
	}

	@Override
	protected void onDestroy() {
		try {
			// Any exception from unregistering, such as for a receiver that was never registered,
			// is ignored so that super.onDestroy still runs.
			unregisterReceiver(receiver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	/**
	 * Subclasses can override this to handle their own actions; the base version only finishes
	 * LoginVisiable activities on logout.
	 */
	protected void handleReceiver(Context context, Intent intent) {
		if (intent != null) {
			String action = intent.getAction();
			if (BroadConst.ACTION_LOGIN_OUT.equals(action)) {
				if (this instanceof LoginVisiable) {
					finish();
				}
			}
		}
	}

	private class InteralReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null && intent.getAction() != null) {
				handleReceiver(context, intent);
			}
		}
	}
}
