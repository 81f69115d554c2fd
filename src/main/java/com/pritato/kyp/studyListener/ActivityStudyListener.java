/*
 * Shows a study timer that counts up from the moment the screen is created and, on stop, offers to
 * share the elapsed time as a QQ story. A Timer ticks every second and posts a UI-thread update
 * that recomputes hours, minutes and seconds into lastTimeStr and timeView, and the stop button
 * reads that string when sharing. The share is tried only when the network is connected and the
 * Tencent session is valid with an open id. Every other path, and every share outcome, closes the
 * activity. The back key is swallowed, so the screen is left through the stop button.
 */
package com.pritato.kyp.studyListener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pritato.kaoyanbao.R;
import com.pritato.kyp.utils.ConnectionUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.Timer;
import java.util.TimerTask;

public class ActivityStudyListener extends ActionBarActivity {

	public static final int FLAG_HOMEKEY_DISPATCHED = 0x80000000;
	/**
	 * Wall-clock start in milliseconds, set once in onCreate; the elapsed fields below are all
	 * derived from it on each tick.
	 */
	private long startTime;
	private long lastTime;
	private long lastHour;
	private long lastMinute;
	private long lastSecond;

	private boolean loginFlag;

	// QQ登陆
	private Tencent mTencent;

	@ViewInject(R.id.time)
	TextView timeView;

	Handler handler = new Handler();
	private Timer timer;

	/**
	 * Bound to the stop button by ViewUtils.inject in onCreate; when offline it closes at once
	 * without sharing.
	 */
	@OnClick(R.id.study_stop)
	void unlock(View view) {
		if (ConnectionUtils.isNetworkConnected(ActivityStudyListener.this)) {
			onClickBrag();
		} else {
			finish();
		}
	}

	private void onClickBrag() {
		// With no valid session nothing is shared and the activity just closes.
		if (mTencent.isSessionValid() && mTencent.getOpenId() != null) {
			Bundle params = new Bundle();
			// 分享的标题
			params.putString("title", "奋战考研");
			// 分享的描述和摘要
			String text = "此次奋战考研共坚持了" + lastTimeStr;
			params.putString("description", text);
			// 分享的图片URL
			params.putString("pics",
					"http://imgcache.qq.com/qzone/space_item/pre/0/66768.gif");
			params.putString("summary", text);
			params.putString("playurl",
					"http://player.youku.com/player.php/Type/Folder/Fid/15442464/Ob/1/Pt/0/sid/XMzA0NDM2NTUy/v.swf");
			// Each callback shows a toast and then closes the activity, so the screen ends whether
			// the share succeeds, fails or is cancelled.
			mTencent.story(this, params, new IUiListener() {
				@Override
				public void onComplete(Object o) {
					showToast("Success");
					finish();
				}

				@Override
				public void onError(UiError uiError) {
					showToast(uiError.toString());
					finish();
				}

				@Override
				public void onCancel() {
					showToast("Cancel!");
					finish();
				}
			});
		} else {
			finish();
		}
	}

	private String lastTimeStr;

	void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.study_listen_result);

		// 顶部信息的注入
		ViewUtils.inject(this);
		// 读取登录标志
		loginFlag = getIntent().getBooleanExtra("login", false);

		// 开始计时。
		startTime = System.currentTimeMillis();
		// 实例化，读取AppId
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);

		// The Timer runs on its own thread, so each tick is posted to the handler created on the
		// UI thread before timeView is touched. It is cancelled when the screen is destroyed.
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.post(new Runnable() {

					@Override
					public void run() {
						// Example: 3725 seconds elapsed gives 1 hour, (3725 - 3600) / 60 = 2
						// minutes and 3725 - 3600 - 120 = 5 seconds, shown as 1小时2分5秒.
						lastTime = (System.currentTimeMillis() - startTime) / 1000;
						lastHour = lastTime / 3600;
						lastMinute = (lastTime - 3600 * lastHour) / 60;
						lastSecond = lastTime - 3600 * lastHour - 60
								* lastMinute;
						lastTimeStr = lastHour + "小时" + lastMinute + "分"
								+ lastSecond + "秒";
						timeView.setText("已坚持" + lastTimeStr);

					}
				});
			}
		}, 0, 1000);
	}

	@Override
	protected void onDestroy() {
		// Cancelling here stops further ticks from being scheduled once the screen is destroyed.
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings item is consumed with no action.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Every key press goes through disableKeycode, which decides whether the default handling
		// runs.
		return disableKeycode(keyCode, event);

	}

	// 屏蔽返回键，按Home键时弹出提示
	private boolean disableKeycode(int keyCode, KeyEvent event) {

		int keyCodeEvent = event.getKeyCode();

		switch (keyCodeEvent) {

		// Home shows a long toast and back does nothing; both return true so the event counts as
		// handled, while any other key falls through to the default handling.
		case KeyEvent.KEYCODE_HOME:
			Toast.makeText(ActivityStudyListener.this, "asdda",
					Toast.LENGTH_LONG).show();
			break;
		case KeyEvent.KEYCODE_BACK:
			break;

		default:
			return super.onKeyDown(keyCode, event);
		}

		return true;
	}

}
