/*
 * Result screen opened after the check screen has judged its last book. onCreate reads an int
 * "type" extra and fetches the user's progress percent from a new PlanEventsManager. It then shows
 * that percent in textPercent, and each known type produces the same text. The back button hands a
 * "redraw" action and a message back as the result and closes the screen. The share button only
 * shows a toast.
 */
package com.pritato.kyp.kaoYanEvent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pritato.kaoyanbao.R;
import com.pritato.kyp.app.ActivityFrameMain;
import com.cengalabs.flatui.FlatUI;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ActivityCongratuation extends ActionBarActivity {
	/**
	 * These values are package-visible so the check screen can put them in the "type" extra. An
	 * int outside 0 to 3 matches no case in the switch below, and textPercent keeps its layout
	 * text.
	 */
	static final int TYPE_FINISH = 0;// 完成该计划
	static final int TYPE_LAST1 = 1;// 早起一回合

	static final int TYPE_LAST3 = 2;// 早起3回合
	static final int TYPE_LAST7 = 3;// 早起7回合
	@ViewInject(R.id.textPercent)
	TextView textPercent;

	@OnClick(R.id.buttonShow)
	void show(View v) {
		
		Toast.makeText(this, "此功能尚未放，敬请期待", Toast.LENGTH_SHORT).show();
	}

	@OnClick(R.id.buttonBackMain)
	void back(View v) {
		// setResult reaches the caller only if this screen was started with
		// startActivityForResult.
		Intent intent = new Intent(ActivityCongratuation.this,
				ActivityFrameMain.class);
		intent.putExtra("action", "redraw");
		intent.putExtra("msg", "再接再厉");
		setResult(Activity.RESULT_OK, intent);// 将结果传回给主界面
		finish();
		// finish() does not stop this method, so the theme calls still run after it.
		FlatUI.initDefaultValues(this);
		FlatUI.setDefaultTheme(R.array.sky);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mission_congratuation);
		// Injection must follow setContentView, because it looks the annotated views up in the
		// inflated layout. textPercent is null until then.
		ViewUtils.inject(this);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		// A missing extra defaults to TYPE_FINISH. The check screen's "fail" extra is
		// a String, and getIntExtra returns the default for a non-int value, so it also lands
		// here.
		int type = getIntent().getIntExtra("type", TYPE_FINISH);
		PlanEventsManager planManager = new PlanEventsManager(this);
		long progress = planManager.getUserProgressPercent();
		switch (type) {
		case TYPE_FINISH:
			finishEvent(progress);
			break;
		case TYPE_LAST1:
			lastEvent(progress, TYPE_LAST1);
			break;
		case TYPE_LAST3:
			lastEvent(progress, TYPE_LAST3);
			break;
		case TYPE_LAST7:
			lastEvent(progress, TYPE_LAST7);
			break;
		}
	}

	/**
	 * type is not used here. A progress of 42 is shown as "42%", the same as in finishEvent.
	 */
	private void lastEvent(long progress, int type) {
		//当前进度
		textPercent.setText(String.valueOf(progress) + "%");
	}

	private void finishEvent(long progress) {
		//当前进度
		textPercent.setText(String.valueOf(progress) + "%");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

}
