/*
 * Second setup screen: the user picks a review plan type from a list screen and a start date from
 * a date picker, then saves both onto the locally stored user and moves on to the main frame.
 * onCreate fills the date field with today's date, then lets an intent extra and after it
 * setUserPref's stored plan replace the button label, so the stored plan wins when both exist.
 * Saving runs on a new thread that writes the user through UserPreferanceManager, opens
 * ActivityFrameMain, and closes both the last activity registered in ActivityManager and this one.
 */
package com.pritato.kyp.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.pritato.kaoyanbao.R;
import com.pritato.kyp.dbEntity.KaoYanPlan;
import com.pritato.kyp.dbEntity.KaoYanUser;
import com.pritato.kyp.userPreferance.UserManager;
import com.pritato.kyp.userPreferance.UserPreferanceManager;
import com.pritato.kyp.utils.TimeUtils;
import com.pritato.kyp.views.ListActivity;
import com.cengalabs.flatui.FlatUI;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.util.Calendar;

public class ActivityPlanSetting extends ActionBarActivity implements
		DatePickerDialog.OnDateSetListener,
		TimePickerDialog.OnTimeSetListener {

	/**
	 * Must stay declared before the two pickers, because their initializers read the current year,
	 * month, day, hour and minute from it when the activity object is built.
	 */
	final Calendar calendar = Calendar.getInstance();
	public static final String DATEPICKER_TAG = "datepicker";
	public static final String TIMEPICKER_TAG = "timepicker";
	final DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
			this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
			calendar.get(Calendar.DAY_OF_MONTH), isVibrate());
	final TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(
			this, calendar.get(Calendar.HOUR_OF_DAY),
			calendar.get(Calendar.MINUTE), false, false);

	/**
	 * Plan name handed to KaoYanPlan on save; it is replaced by the list result or by the stored
	 * user's plan.
	 */
	private String plan = "稳扎稳打型";

	@ViewInject(R.id.btn_plan_tpe)
	Button btnPlan;
	@ViewInject(R.id.tView_startReviewTime)
	EditText tViewStartReviewTime;

	@OnClick(R.id.btn_plan_tpe)
	void choosePlanType(View view) {
		Intent intent = new Intent(this, ListActivity.class);
		intent.putExtra("type", ListActivity.TYPE_PLAN);
		startActivityForResult(intent, 0);
	}

	@OnClick(R.id.save)
	void goInside(View view) {

		// If the label still equals the prompt text, no plan came from the list, the intent or the
		// stored user, so saving is refused with a toast.
		if (btnPlan.getText().equals("选择你的复习类型")) {
			Toast.makeText(this, "亲请挑选您的复习计划", Toast.LENGTH_SHORT).show();

		} else {

			UserManager manager = new UserManager(this);
			final KaoYanUser user = manager.getLocalUser();

			final KaoYanPlan kaoYanPlan = new KaoYanPlan(plan);

			// The start time is stored as the field's text in whatever form it holds: today's date
			// string or the format written by onDateSet.
			user.setStartReviewTime(tViewStartReviewTime.getText().toString());
			user.setKaoYanPlan(kaoYanPlan);

			new Thread(new Runnable() {

				@Override
				public void run() {
					DbUtils db = DbUtils.create(ActivityPlanSetting.this);
					UserPreferanceManager manager = new UserPreferanceManager(
							db);
					manager.save(user);
					Intent intent = new Intent(ActivityPlanSetting.this,
							ActivityFrameMain.class);
					ActivityPlanSetting.this.startActivity(intent);
					// Closes the last activity registered in ActivityManager, which is the school
					// setting screen when the flow came from there, before this one finishes.
					ActivityManager.getInstance().finishPreActivity();
					ActivityPlanSetting.this.finish();
				}
			}).start();

		}

	}

	// onActivityResult -- for List Activity
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK reply from the list screen counts, and the label changes only when a
		// plan name came back.
		if (resultCode == RESULT_OK) {
			if (data != null) {
				plan = data.getStringExtra("plan");
			}
			if (plan != null) {
				btnPlan.setText(plan);
			}

		}

	}

	private static final int USER_SAVE_OK = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FlatUI.initDefaultValues(this);

		FlatUI.setDefaultTheme(R.array.sky);
		setContentView(R.layout.activity_first_setting_activity2);
		ViewUtils.inject(this);
		initActionBar();
		// Pre-fills today's date so saving works even if the picker is never opened.
		tViewStartReviewTime.setText(TimeUtils.getDateToday().toString());

		tViewStartReviewTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Picker settings are applied on each tap, just before the dialog is shown.
				datePickerDialog.setVibrate(false);
				datePickerDialog.setYearRange(1985, 2028);
				datePickerDialog
						.setCloseOnSingleTapDay(isCloseOnSingleTapDay());
				datePickerDialog.show(getSupportFragmentManager(),
						DATEPICKER_TAG);

			}
		});
		// plan name passed in by the starting activity, if any
		String planName = getIntent().getStringExtra("plan");
		if (planName != null && !planName.equals("")) {
			btnPlan.setText(planName);
		}

		setUserPref();
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case USER_SAVE_OK:
				break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
	}

	// Called when a date is chosen in the date picker
	@Override
	public void onDateSet(DatePickerDialog datePickerDialog, int year,
			int month, int day) {
		// month arrives 0-based, hence the +1: month 0, day 5 gives "-1-5" after the year, with no
		// zero padding.
		tViewStartReviewTime.setText(year + "-" + (month + 1) + "-" + day);
	}

	private boolean isVibrate() {
		return true;
	}

	private boolean isCloseOnSingleTapDay() {
		return true;
	}

	private boolean isCloseOnSingleTapMinute() {
		return true;
	}

	private void initActionBar() {
		// Shows the up arrow; onOptionsItemSelected maps its android.R.id.home click to finish().
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}	
	
	// 设置用户最后一次选择的偏好
	public void setUserPref() {
		UserManager manager = new UserManager(this);
		KaoYanUser user = manager.getLocalUser();
		// With no stored user, the plan and the label keep their defaults; otherwise the stored
		// plan name replaces both.
		if (user != null) {
			if (plan != null) {
				plan = user.getKaoYanPlan().getName();
				btnPlan.setText(plan);
			}
		}
	}
}
