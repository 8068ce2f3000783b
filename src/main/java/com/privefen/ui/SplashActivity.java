/*
 * Splash screen that hides the top bar, waits time_out milliseconds, then starts MainActivity and
 * finishes itself.
 */
package com.privefen.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.privefen.R;

public class SplashActivity extends BaseActivity{

	@Override
	public int getLayoutId() {
		return R.layout.activity_splash;
	}
	
	public long time_out = 1000;
	
	private Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTopBarView().setVisibility(View.GONE);
		
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// Goes through BaseActivity.startActivity, so if no user is stored LoginActivity
				// opens instead, carrying MainActivity's name.
				startActivity(MainActivity.class);
				finish();
			}
		}, time_out);
	}
	
	@Override
	protected void onDestroy() {
		// Leaving the splash before time_out cancels the pending start of the main page.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
}
