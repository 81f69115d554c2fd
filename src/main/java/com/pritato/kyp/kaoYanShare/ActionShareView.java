/*
 * Shows two web panes, one for tips and one for friends, and switches between them with two
 * buttons. viewAction binds the views from the inflated layout. It then gives both WebViews
 * JavaScript and a client that keeps navigation inside the pane, and starts loading both pages
 * when a network is available. onClick then changes which layout is visible and reloads the chosen
 * page with user parameters added by UserManager. The view fields are assigned only in viewAction,
 * so it must run before any click reaches onClick.
 */
package com.pritato.kyp.kaoYanShare;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.pritato.kaoyanbao.R;
import com.pritato.kyp.userPreferance.UserManager;
import com.pritato.kyp.utils.ConnectionUtils;
import com.pritato.kyp.views.onViewAction;

public class ActionShareView implements View.OnClickListener, onViewAction,
		AdapterView.OnItemClickListener {
	private Context context;
	private View layoutTips;
	private WebView webViewTips;
	private WebView webViewFriends;
	private View layoutFriends;

	public ActionShareView(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// Exactly one of the two layouts stays visible. When there is no connection, the reload
		// and its loading toast are skipped and the pane keeps whatever it last showed.
		switch (v.getId()) {
		case R.id.btn_experience:
			layoutTips.setVisibility(View.VISIBLE);
			layoutFriends.setVisibility(View.GONE);
			if (ConnectionUtils.isNetworkConnected(context)) {
				webViewTips.loadUrl(UserManager
						.appendUserParam(
								"http://site-a.example?pageid=23&kybaction=tips",
								context));
				Toast.makeText(context, "加载中,请稍等~", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_friend_play:
			layoutTips.setVisibility(View.GONE);
			layoutFriends.setVisibility(View.VISIBLE);
			if (ConnectionUtils.isNetworkConnected(context)) {
				webViewFriends.loadUrl(UserManager
						.appendUserParam(
								"http://forum-b.example?kybaction=friends",
								context));
				Toast.makeText(context, "加载中,请稍等~", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	public void viewAction(View v) {
		ConnectionUtils.showConnectionInfo(context);
		Button btnExperience = (Button) v.findViewById(R.id.btn_experience);
		Button btnFriendPlay = (Button) v.findViewById(R.id.btn_friend_play);
		webViewTips = (WebView) v.findViewById(R.id.w1);
		webViewFriends = (WebView) v.findViewById(R.id.w2);
		this.layoutTips = v.findViewById(R.id.l1);
		this.layoutFriends = v.findViewById(R.id.l2);
		// The back control reloads the tips base address as written, without
		// UserManager.appendUserParam, and does so only when connected.
		v.findViewById(R.id.back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (ConnectionUtils
								.isNetworkConnected(ActionShareView.this.context)) {
							webViewTips.loadUrl("http://site-a.example?pageid=23&kybaction=tips");
							Toast.makeText(ActionShareView.this.context,
									"加载中,请稍等~", Toast.LENGTH_SHORT).show();
						}
					}
				});

		webViewTips.getSettings().setJavaScriptEnabled(true);
		webViewTips.requestFocus();
		webViewTips.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true tells the WebView that the app handled the URL. Links without
				// tel: are loaded into this same pane with a toast. Any URL containing tel: is
				// dropped, so it neither opens in the pane nor is handed elsewhere.
				if (!url.contains("tel:")) {
					view.loadUrl(url);
					Toast.makeText(ActionShareView.this.context, "加载中,请稍等~",
							Toast.LENGTH_SHORT).show();
				}
				return true;
			}
		});
		if (ConnectionUtils.isNetworkConnected(context)) {
			webViewTips.loadUrl(UserManager
					.appendUserParam(
							"http://site-a.example?pageid=23&kybaction=tips",
							context));
		}
		webViewFriends.getSettings().setJavaScriptEnabled(true);
		webViewFriends.requestFocus();
		webViewFriends.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!url.contains("tel:")) {
					view.loadUrl(url);
					Toast.makeText(ActionShareView.this.context, "加载中,请稍等~",
							Toast.LENGTH_SHORT).show();
				}
				return true;
			}
		});
		if (ConnectionUtils.isNetworkConnected(context)) {
			webViewFriends.loadUrl(UserManager
					.appendUserParam(
							"http://forum-b.example?kybaction=friends",
							context));
		}
		btnExperience.setOnClickListener(this);
		btnFriendPlay.setOnClickListener(this);
		// Runs last, after both panes are set up and both buttons are wired to this listener.
		view1Action();
	}

	void view1Action() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
