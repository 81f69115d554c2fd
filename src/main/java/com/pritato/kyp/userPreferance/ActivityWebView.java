/*
 * Opens a page of the site in this screen's web view, chosen by the intent's int extra "action":
 * ACTION_FRIENDS loads the friends URL, while any other value, or no extra at all, loads the
 * register URL.
 */
package com.pritato.kyp.userPreferance;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pritato.kaoyanbao.R;
import com.pritato.kyp.app.AppConfig;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * Shows a web page of the site: action 0 the register page, 1 the friends page.
 */
public class ActivityWebView extends ActionBarActivity {
	public static final int ACTION_REG = 0;
	public static final int ACTION_FRIENDS = 1;

	@ViewInject(R.id.webView)
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		ViewUtils.inject(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps links the user follows inside this view instead of handing
		// them to another browser app.
		webView.setWebViewClient(new WebViewClient());
		int action = getIntent().getIntExtra("action", ACTION_REG);
		webView.loadUrl(action == ACTION_FRIENDS ? AppConfig.URL_FRIENDS : AppConfig.URL_REG);
	}
}
