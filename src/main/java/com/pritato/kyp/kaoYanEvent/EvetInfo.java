/*
 * Runs the screen for adding a plan task or changing an existing one. The "type" extra picks the
 * mode. In edit mode, the "bookid" extra loads a PlanEventsRelation, and its book name, dates and
 * subject fill the form. One DatePickerDialog serves both date fields, and startTimeClick tells
 * onDateSet which field gets the chosen day. Saving checks the form, then writes a KaoYanBook and
 * its relation through DbUtils. It returns RESULT_OK with a "msg" extra. The fail and finish
 * buttons hand relation's book to KaoYanMissionManager and close the same way.
 */
package com.pritato.kyp.kaoYanEvent;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pritato.kaoyanbao.R;
import com.pritato.kyp.app.ActivityFrameMain;
import com.pritato.kyp.dbEntity.KaoYanBook;
import com.pritato.kyp.dbEntity.KaoYanPlan;
import com.pritato.kyp.dbEntity.KaoYanUser;
import com.pritato.kyp.dbEntity.PlanEventsRelation;
import com.pritato.kyp.userPreferance.UserManager;
import com.pritato.kyp.userPreferance.UserPreferanceManager;
import com.pritato.kyp.utils.TimeUtils;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Calendar;

public class EvetInfo extends ActionBarActivity implements DatePickerDialog.OnDateSetListener {

	public static final String DATEPICKER_TAG = "datepicker";
	public static final String TIMEPICKER_TAG = "timepicker";

	final Calendar calendar = Calendar.getInstance();
	/**
	 * The picker is built once, when the activity is constructed, and starts on that day's date.
	 * Both date fields reuse this one instance and only change its settings before showing it.
	 */
	final DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this,
			calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
			calendar.get(Calendar.DAY_OF_MONTH), true);
	// add or edit
	private int type;
	@ViewInject(R.id.edit_view_starttime)
	EditText editTextStartTime;
	@ViewInject(R.id.edit_view_finishtime)
	EditText editTextFinishTime;
	/**
	 * Set by the last date field tapped: true for start, false for finish. onDateSet reads it to
	 * choose which EditText receives the picked day.
	 */
	private boolean startTimeClick;
	@ViewInject(R.id.subject)
	Spinner spSubject;
	// 科目名
	private String[] subjectNameData;
	// 真实名
	private String[] realSubjectData;
	/**
	 * Holds the realSubjectData entry, not the shown name, and is saved as the book's subject. It
	 * stays null until the spinner reports a selection or edit mode loads a subject, and saving
	 * refuses a null subject.
	 */
	private String subject;
	@ViewInject(R.id.info_title)
	TextView textInfoTitle;
	@ViewInject(R.id.btn_finish)
	Button btnFinish;
	@ViewInject(R.id.btn_edit)
	Button btnEdit;
	@ViewInject(R.id.btn_fail)
	Button btnFail;
	// 首次点击编辑
	private boolean firstEdit;
	@ViewInject(R.id.editText_eventName)
	EditText editTextEventName;

	/**
	 * Name of the plan a new task joins: the "plan" extra, or else the local user's current plan.
	 */
	private String plan;
	/**
	 * Values of the "type" extra read in onCreate.
	 */
	public static final int TYPE_ADD = 0;
	public static final int TYPE_EDIT = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evet_info);
		ViewUtils.inject(this);
		// Show the Up Button in the action bar.
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		// 加载科目
		UserManager userManager = new UserManager(this);
		KaoYanUser localUser = userManager.getLocalUser();
		// A user with no target major gets the math subject list, the same as a major whose math
		// flag is set.
		boolean mathFlag = localUser.getTargetMajor() == null
				|| localUser.getTargetMajor().isMathFlag();
		if (mathFlag) {
			realSubjectData = getResources().getStringArray(
					R.array.realSubjectsForMath);
			subjectNameData = getResources().getStringArray(
					R.array.subjectsForMath);
		} else {
			realSubjectData = getResources().getStringArray(
					R.array.realSubjectsForOthers);
			subjectNameData = getResources().getStringArray(
					R.array.subjectsForOthers);
		}
		// The spinner shows subjectNameData, but the listener reads realSubjectData at the same
		// position. Both arrays of each pair must have the same length and order.
		ArrayAdapter<String> spAdapter = new ArrayAdapter<String>(this,
				R.layout.spinner_item, subjectNameData);
		spSubject.setAdapter(spAdapter);
		spSubject
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> adapterView, View view,
							int position, long id) {

						subject = realSubjectData[position];

					}

					public void onNothingSelected(AdapterView<?> adapterView) {
					}
				});

		// 添加或修改
		type = getIntent().getIntExtra("type", TYPE_EDIT);
		// When the activity is recreated, the fragment manager may restore the picker under
		// DATEPICKER_TAG. That restored picker is pointed back at this new instance so picked
		// dates still arrive.
		if (savedInstanceState != null) {
			DatePickerDialog dpd = (DatePickerDialog) getSupportFragmentManager()
					.findFragmentByTag(DATEPICKER_TAG);
			if (dpd != null) {
				dpd.setOnDateSetListener(this);
			}
		}
		// A missing "type" extra opens the screen in TYPE_EDIT mode. Any other
		// value leaves the buttons and title as the layout sets them.
		switch (type) {
		case TYPE_ADD:
			btnFail.setVisibility(View.GONE);
			btnEdit.setText("添加");
			btnFinish.setVisibility(View.GONE);
			textInfoTitle.setText("添加任务");
			break;
		case TYPE_EDIT:
			btnFail.setVisibility(View.VISIBLE);
			btnEdit.setText("修改");
			textInfoTitle.setText("任务信息");
			btnFinish.setVisibility(View.GONE);
			UserPreferanceManager manager = new UserPreferanceManager(
					DbUtils.create(this));
			// -1 is the "no book" sentinel. In that case relation stays null and the fields keep
			// their layout text.
			bookid = getIntent().getIntExtra("bookid", -1);
			if (bookid != -1) {
				// 根据这个事件找到 基础或考研
				relation = manager.getPlanEventByBookId(bookid);
				if (relation.getKaoYanBook() == null)
					return;
				// 加载事件名
				editTextEventName.setText(relation.getKaoYanBook().getName());
				// Marks the name as already edited, so the first tap on it does not wipe the
				// loaded name.
				firstEdit = true;
				// 加载日期
				editTextStartTime.setText(relation.getTriggerTime().toString());
				editTextFinishTime.setText(relation.getFinishTime().toString());
				// 加载科目
				subject = relation.getKaoYanBook().getSubject();
				if (subject != null) {
					for (int i = 0; i < realSubjectData.length; i++) {
						if (subject.equals(realSubjectData[i])) {
							spSubject.setSelection(i);
							break;
						}
					}
				}
			}
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.evet_info, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		switch (item.getItemId()) {
		case android.R.id.home:
			// This is called when the Home (Up) button is pressed
			// in the action bar.
			finish();
			handled = true;
			break;
		case R.id.action_settings:
			finish();
			handled = true;
			break;

		default:
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	@OnClick(R.id.editText_eventName)
	void editName(View v) {
		// Only the first tap clears the placeholder; a loaded or typed name stays.
		if (!firstEdit)
			editTextEventName.setText("");
		firstEdit = true;
	}

	@OnClick(R.id.edit_view_starttime)
	void editStartTime(View v) {
		// Vibration is on for the start field and off for the finish field. Both fields limit the
		// years to 1985 through 2028.
		datePickerDialog.setVibrate(true);
		datePickerDialog.setYearRange(1985, 2028);
		datePickerDialog.setCloseOnSingleTapDay(true);
		datePickerDialog.show(getSupportFragmentManager(), DATEPICKER_TAG);
		// Only the user's later pick triggers onDateSet, so setting the flag after show() still
		// routes that pick correctly.
		startTimeClick = true;
	}

	@OnClick(R.id.edit_view_finishtime)
	void editFinishTime(View v) {
		datePickerDialog.setVibrate(false);
		datePickerDialog.setYearRange(1985, 2028);
		datePickerDialog.setCloseOnSingleTapDay(true);
		datePickerDialog.show(getSupportFragmentManager(), DATEPICKER_TAG);
		startTimeClick = false;
	}

	@OnClick(R.id.btn_edit)
	void saveAndBack(View v) {
		// The checks run in order and stop at the first failure with a toast: an empty or
		// placeholder name, then the start placeholder, the finish placeholder, and a null
		// subject. Date fields are compared only with their placeholder text, so any other text
		// goes on to TimeUtils.parseSqlDate.
		DbUtils db = DbUtils.create(this);
		// 检测各种属性
		if (editTextEventName.getText().toString().equals("")
				|| editTextEventName.getText().toString().equals("事件名称")) {
			Toast.makeText(EvetInfo.this, "请输入事件名称", Toast.LENGTH_SHORT)
					.show();
			return;
		} else if (editTextStartTime.getText().toString().equals("开始时间")) {
			Toast.makeText(EvetInfo.this, "请输入开始时间", Toast.LENGTH_SHORT)
					.show();
			return;
		} else if (editTextFinishTime.getText().toString().equals("截止时间")) {
			Toast.makeText(EvetInfo.this, "请输入截止时间", Toast.LENGTH_SHORT)
					.show();
			return;
		} else if (subject == null) {
			Toast.makeText(EvetInfo.this, "请选择科目类型", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(this, ActivityFrameMain.class);

		switch (type) {
		case TYPE_ADD:
			KaoYanBook book = new KaoYanBook();
			// A null "plan" extra falls back to the local user's plan name below.
			plan = getIntent().getStringExtra("plan");
			book.setName(editTextEventName.getText().toString());
			book.setSubject(subject);
			// New tasks always start at level 1.
			book.setLevel(1);
			// 解析时间
			relation = new PlanEventsRelation();
			relation.setKaoYanBook(book);
			UserManager userManager = new UserManager(this);
			KaoYanUser user = userManager.getLocalUser();
			if (plan == null)
				plan = user.getKaoYanPlan().getName();
			relation.setKaoYanPlan(new KaoYanPlan(plan));
			relation.setTriggerTime(TimeUtils.parseSqlDate(editTextStartTime
					.getText().toString()));
			relation.setFinishTime(TimeUtils.parseSqlDate(editTextFinishTime
					.getText().toString()));

			// save
			try {
				// The book is saved before the relation that refers to it. On a DbException the
				// screen stays open with no message.
				db.saveOrUpdate(book);
				db.saveOrUpdate(relation);
			} catch (DbException e) {
				e.printStackTrace();
				return;
			}
			intent.putExtra("msg", "任务添加成功");
			setResult(RESULT_OK, intent);
			finish();

			break;
		case TYPE_EDIT:
			KaoYanBook book2;
			try {
				// Edit mode rereads the book by bookid and reuses the relation loaded in onCreate.
				// Only the name, subject and both dates change, and the plan is kept.
				book2 = db.findById(KaoYanBook.class, bookid);
				// 修改各种属性
				relation.setKaoYanBook(book2);
				book2.setSubject(subject);
				book2.setName(editTextEventName.getText().toString());
				// 加入表中
				relation.setTriggerTime(TimeUtils.parseSqlDate(editTextStartTime
						.getText().toString()));
				relation.setFinishTime(TimeUtils.parseSqlDate(editTextFinishTime
						.getText().toString()));
				db.saveOrUpdate(book2);
				db.saveOrUpdate(relation);
				intent.putExtra("msg", "任务修改成功");
				setResult(RESULT_OK, intent);
				finish();
			} catch (DbException e) {
				e.printStackTrace();
			}
			break;
		}

	}

	@OnClick(R.id.btn_fail)
	void fail(View v) {
		// The dialog is kept in a field so the negative button's listener can dismiss it.
		// Confirming marks relation's book as failed and closes with a result, while "keep going"
		// only closes the dialog.
		dialog = new AlertDialog.Builder(this).setTitle("提示")
				.setMessage("确认放弃吗？")
				.setPositiveButton("确认！", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						KaoYanMissionManager missionManager = new KaoYanMissionManager(
								EvetInfo.this);
						missionManager.failMission(relation.getKaoYanBook());
						Intent intent = new Intent(EvetInfo.this,
								ActivityFrameMain.class);
						intent.putExtra("msg", "任务已放弃！");
						setResult(RESULT_OK, intent);
						finish();
					}
				}).setNegativeButton("我要坚持！", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						dialog.dismiss();
					}
				}).create();
		dialog.show();
	}

	// 完成
	@OnClick(R.id.btn_finish)
	void finishTask(View v) {
		KaoYanMissionManager missionManager = new KaoYanMissionManager(this);
		// The mission is marked complete before the dialog shows. The dialog's button only
		// dismisses it and returns the result.
		missionManager.completeMission(relation.getKaoYanBook());
		dialog = new AlertDialog.Builder(this).setMessage("这么快就完成了，你棒极了！")
				.setPositiveButton("再接再厉！", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						dialog.dismiss();
						Intent intent = new Intent(EvetInfo.this,
								ActivityFrameMain.class);
						intent.putExtra("msg", "任务完成！");
						setResult(RESULT_OK, intent);
						finish();
					}
				}).create();
		dialog.show();
	}

	/**
	 * Loaded in onCreate in edit mode and created in saveAndBack in add mode. fail and finishTask
	 * read its book.
	 */
	private PlanEventsRelation relation;
	private int bookid = -1;
	private AlertDialog dialog;

	@Override
	public void onDateSet(DatePickerDialog datePickerDialog, int year,
			int month, int day) {
		// The picker's month is zero-based, so 1 is added. Picking 7 March 2015 arrives as month 2
		// and is written unpadded as "2015-3-7".
		if (startTimeClick)
			editTextStartTime.setText(year + "-" + (month + 1) + "-" + day);
		else
			editTextFinishTime.setText(year + "-" + (month + 1) + "-" + day);

	}
}
