/*
 * Shows one web page: the top bar takes its title from the "title" extra, and the WebView loads
 * the address in the "url" extra, both read from the starting Intent.
 */
package com.zenlanex.base.component;

import android.os.Bundle;
import android.webkit.WebView;

import com.zenlanex.R;
import com.zenlanex.base.USuperActivity;

/**
 * 网页页面：标题取自 extra "title"，加载 extra "url" 给出的地址
 */
public class WebViewBaseActivity extends USuperActivity {

	@Override
	public int getLayoutId() {
		return R.layout.activity_webview;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTopbar(getIntent().getStringExtra("title"));
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
