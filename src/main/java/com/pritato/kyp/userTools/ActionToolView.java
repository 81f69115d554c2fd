/*
 * Wires four buttons of a given header view to itself and, on a tap, opens the user preference,
 * study-listener confirmation or about screen, or shows a toast for the ring button. viewAction
 * has to be called with that header first; until then no button reports to onClick.
 */
package com.pritato.kyp.userTools;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.pritato.kaoyanbao.R;
import com.pritato.kyp.userPreferance.ActivityUserPreferance;
import com.pritato.kyp.views.onViewAction;

//不同的tab对应的view实例，处理对应的逻辑
public class ActionToolView implements View.OnClickListener,onViewAction {

	/**
	 * Used both to show the toast and to start each screen; startActivity is called on it
	 * directly.
	 */
	Context context;

	public ActionToolView(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Opens the screen for the tapped button. The ring button only shows a toast and returns.
	 * Unknown ids set startScreen to false, so a null intent is never started.
	 */
	@Override
	public void onClick(View v) {
		boolean startScreen = true;
		Intent intent = null;
		switch (v.getId()) {

		// 处理不同的按钮事件
		case R.id.btn_userpreferance:
			intent = new Intent(context, ActivityUserPreferance.class);
			break;
		case R.id.btn_studylistener:
			intent = new Intent(context, ActivityListenConfirm.class);
			break;
		case R.id.btn_ring:
			Toast.makeText(context, "亲，该功能尚未开放哦~", Toast.LENGTH_SHORT).show();
			return;
		case R.id.btn_about:
			intent = new Intent(context, ActivityAbout.class);
			break;

		default:
			startScreen = false;
		}

		if (startScreen) {
			context.startActivity(intent);
		}

	}

	/**
	 * Each findViewById must find a Button in headView; a missing id gives null and a
	 * NullPointerException at setOnClickListener.
	 */
	@Override
	public void viewAction(View headView) {
		
		// 初始化视图 setOnclickListener...
		Button btnUserPreferance = (Button) headView
				.findViewById(R.id.btn_userpreferance);
		Button btnStudyListener = (Button) headView
				.findViewById(R.id.btn_studylistener);
		Button btnRing = (Button) headView.findViewById(R.id.btn_ring);
		Button btnAbout = (Button) headView.findViewById(R.id.btn_about);
		
		btnUserPreferance.setOnClickListener(this);
		btnStudyListener.setOnClickListener(this);
		btnRing.setOnClickListener(this);
		btnAbout.setOnClickListener(this);
		
	}
}
