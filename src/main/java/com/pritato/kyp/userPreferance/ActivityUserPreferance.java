/*
 * Shows the user preference screen, with a randomly chosen face picture and buttons for
 * registration, friends, school editing and an update check. ViewUtils.inject in onCreate binds
 * the face field and the click methods, so it must run after setContentView. The version check is
 * asynchronous: VersionManager receives the handler and later posts one of three result codes. The
 * handler turns each code into a toast and, for a new version, starts the download.
 */
package com.pritato.kyp.userPreferance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.pritato.kaoyanbao.R;
import com.pritato.kyp.app.ActivityManager;
import com.pritato.kyp.app.ActivitySchoolSetting;
import com.pritato.kyp.app.VersionManager;
import com.pritato.kyp.utils.ConnectionUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Random;

public class ActivityUserPreferance extends ActionBarActivity {

	/**
	 * Null until ViewUtils.inject runs in onCreate.
	 */
	@ViewInject(R.id.face)
	ImageView face;

	@OnClick(R.id.goToReg)
	void goToReg(View view) {
		Intent intent = new Intent(this, ActivityWebView.class);
		intent.putExtra("action", ActivityWebView.ACTION_REG);
		startActivity(intent);
	}

	@OnClick(R.id.goToFriends)
	void goToFriends(View view) {
		Intent intent = new Intent(this, ActivityWebView.class);
		intent.putExtra("action", ActivityWebView.ACTION_FRIENDS);
		startActivity(intent);
	}

	/**
	 * Closes both this screen and the previous activity through ActivityManager. School setting
	 * then opens in its "resetting" mode.
	 */
	@OnClick(R.id.geToEdit)
	void goToEdit(View view) {
		Intent intent = new Intent(this, ActivitySchoolSetting.class);
		intent.putExtra("action", "resetting");
		startActivity(intent);
		finish();
		ActivityManager.getInstance().finishPreActivity();
	}

	// Result codes of the version check: new version, up to date, failed
	private final Handler handler = new Handler() {
		// The handler is created during activity construction on the main thread, so these toasts
		// are shown on the UI thread.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case VersionManager.VERSION_FIND:
				Toast.makeText(ActivityUserPreferance.this, "发现新版本", Toast.LENGTH_LONG).show();
				// The download starts right after the toast, with no confirmation from the user.
				VersionManager.downLoadNewVersion(ActivityUserPreferance.this);
				break;
			case VersionManager.VERSION_NOFIND:
				Toast.makeText(ActivityUserPreferance.this, "已经是最新版本", Toast.LENGTH_LONG).show();
				break;
			case VersionManager.VERSION_FAIL:
				Toast.makeText(ActivityUserPreferance.this, "查询失败", Toast.LENGTH_LONG).show();
				break;
			}
			super.handleMessage(msg);
		}
	};

	@OnClick(R.id.checkVersion)
	void checkVersion(View view) {
		VersionManager manager = new VersionManager(this);
		manager.checkVersionInfoFromServer(handler, this);
		// The connection info appears at once, independent of when or how the server check
		// answers.
		ConnectionUtils.showConnectionInfo(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_preferance);

		ViewUtils.inject(this);

		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);

		Random random = new Random();
		// nextInt(5) yields 0 to 4, so num is 1 to 5 and every value hits a case; for example 0
		// becomes 1 and shows face_1.
		int num = random.nextInt(5) + 1;
		switch (num) {
		case 1:
			face.setImageResource(R.drawable.face_1);
			break;
		case 2:
			face.setImageResource(R.drawable.face_2);
			break;
		case 3:
			face.setImageResource(R.drawable.face_3);
			break;
		case 4:
			face.setImageResource(R.drawable.face_4);
			break;
		case 5:
			face.setImageResource(R.drawable.face_5);
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_user_preferance, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The settings item and the home button both simply close the screen.
		case R.id.action_settings:
			finish();
			return true;
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);

	}

}
