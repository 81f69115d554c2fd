/*
 * Screen whose start button decides how the study listener is opened. With a network connection it
 * logs in through the Tencent QQ SDK and then opens ActivityStudyListener with the boolean extra
 * "login" set to true. On a login error it opens the same screen with false. Without a network it
 * opens it with false straight away. Cancelling the login only shows a toast and opens nothing.
 */
package com.pritato.kyp.userTools;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.pritato.kaoyanbao.R;
import com.pritato.kyp.studyListener.ActivityStudyListener;
import com.pritato.kyp.utils.ConnectionUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class ActivityListenConfirm extends ActionBarActivity {

	// QQ登陆相关
	public static final String APP_ID = "YOUR_QQ_APP_ID";
	private static final String APP_KEY = "YOUR_QQ_APP_KEY";
	private static final String SCOPE = "all";
	private Tencent mTencent;

	@OnClick(R.id.btn_startListen)
	void logStart(View view) {
		// 有网络，首先登陆

		if (ConnectionUtils.isNetworkConnected(this)) {
			// A new Tencent instance is created on every tap; a session that is still valid skips
			// the login dialog.
			mTencent = Tencent.createInstance(APP_ID, getApplicationContext());
			if (!mTencent.isSessionValid()) {
				mTencent.login(this, SCOPE, new BaseUiListener());
			} else 
				{
				showToast("QQ登陆成功");
				Intent intent = new Intent(this, ActivityStudyListener.class);
				intent.putExtra("login", true);
				startActivity(intent);
			}
			
		} else {

			// 没有网络-》直接进行监听
			Intent intent = new Intent(this, ActivityStudyListener.class);
			intent.putExtra("login", false);
			startActivity(intent);

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.study_listener);
		// Must follow setContentView so the @OnClick binding can find btn_startListen and send its
		// taps to logStart.
		ViewUtils.inject(this);
		initActionBar();
	}

	private void initActionBar() {
		getSupportActionBar().setHomeButtonEnabled(true);
		// 设置返回键可用
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
		// The up arrow enabled in initActionBar closes this screen rather than opening a parent
		// screen.
		case android.R.id.home:
			finish();
			break;
		default:
			handled =  super.onOptionsItemSelected(item);
		}

		return handled;
	}

	/**
	 * 登陆结果->监听实现
	 */
	private class BaseUiListener implements IUiListener {

		protected void doComplete(JSONObject values) {

		}

		@Override
		public void onComplete(Object response) {
			showToast("QQ登陆成功");
			Intent intent = new Intent(ActivityListenConfirm.this, ActivityStudyListener.class);
			intent.putExtra("login", true);
			startActivity(intent);
		}

		/**
		 * The UiError's string form is shown, then listening starts with login false.
		 */
		@Override
		public void onError(UiError e) {
			showToast("登陆失败:" + e);
			
			//未登陆成功，进行监听
			Intent intent = new Intent(ActivityListenConfirm.this, ActivityStudyListener.class);
			intent.putExtra("login", false);
			startActivity(intent);
			
		}

		@Override
		public void onCancel() {
			showToast("Cancel!");
		}
	}

	void showToast(String msg){
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	
}
