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
	private View view1;
	private WebView w1;
	private WebView w2;
	private View view2;

	public ActionShareView(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_experience:
			view1.setVisibility(View.VISIBLE);
			view2.setVisibility(View.GONE);
			if (ConnectionUtils.isNetworkConnected(context)) {
				w1.loadUrl(UserManager
						.appendUserParam(
								"http://site-a.example?pageid=23&kybaction=tips",
								context));
				Toast.makeText(context, "加载中,请稍等~", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_friend_play:
			view1.setVisibility(View.GONE);
			view2.setVisibility(View.VISIBLE);
			if (ConnectionUtils.isNetworkConnected(context)) {
				w2.loadUrl(UserManager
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
		Button btnDailyPlan = (Button) v.findViewById(R.id.btn_experience);
		Button btnTotalPlan = (Button) v.findViewById(R.id.btn_friend_play);
		w1 = (WebView) v.findViewById(R.id.w1);
		w2 = (WebView) v.findViewById(R.id.w2);
		this.view1 = v.findViewById(R.id.l1);
		this.view2 = v.findViewById(R.id.l2);
		v.findViewById(R.id.back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (ConnectionUtils
								.isNetworkConnected(ActionShareView.this.context)) {
							w1.loadUrl("http://site-a.example?pageid=23&kybaction=tips");
							Toast.makeText(ActionShareView.this.context,
									"加载中,请稍等~", Toast.LENGTH_SHORT).show();
						}
					}
				});

		w1.getSettings().setJavaScriptEnabled(true);
		w1.requestFocus();
		w1.setWebViewClient(new WebViewClient() {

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
			w1.loadUrl(UserManager
					.appendUserParam(
							"http://site-a.example?pageid=23&kybaction=tips",
							context));
		}
		w2.getSettings().setJavaScriptEnabled(true);
		w2.requestFocus();
		w2.setWebViewClient(new WebViewClient() {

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
			w2.loadUrl(UserManager
					.appendUserParam(
							"http://forum-b.example?kybaction=friends",
							context));
		}
		btnDailyPlan.setOnClickListener(this);
		btnTotalPlan.setOnClickListener(this);
		view1Action();
	}

	void view1Action() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
