/*
 * First setup screen, where the user picks a target major (top category first), the target
 * province and school, and the undergraduate province and school, each through ListActivity
 * started with a type extra. onActivityResult dispatches on the type sent back, updates the
 * matching button and keeps the chosen names in fields, building Major and School objects.
 * onCreate registers this screen with ActivityManager, saves a FirstCheck record, creates the
 * database-backed SchoolMajorManager and restores earlier choices from the stored user. The next
 * button checks that a major, a target school and an undergraduate school are set, then saves
 * everything and opens ActivityPlanSetting.
 */
package com.pritato.kyp.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.pritato.kaoyanbao.R;
import com.pritato.kyp.dbEntity.KaoYanUser;
import com.pritato.kyp.dbEntity.Major;
import com.pritato.kyp.dbEntity.School;
import com.pritato.kyp.schoolRank.SchoolMajorManager;
import com.pritato.kyp.userPreferance.UserManager;
import com.pritato.kyp.userPreferance.UserPreferanceManager;
import com.pritato.kyp.utils.TXTParser;
import com.pritato.kyp.views.ListActivity;
import com.cengalabs.flatui.FlatUI;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

public class ActivitySchoolSetting extends ActionBarActivity  {

	@ViewInject(R.id.btn_topmajor_select)
	Button btnTopMajorSelect;

	@ViewInject(R.id.btn_major_select)
	Button btnMajorSelect;

	@ViewInject(R.id.btn_preprovince_select)
	Button btnPreProvinceSelect;

	@ViewInject(R.id.btn_preschool_select)
	Button btnPreSchoolSelect;

	@ViewInject(R.id.btn_province_select)
	Button btnProvinceSelect;

	@ViewInject(R.id.btn_school_select)
	Button btnSchoolSelect;

	@OnClick(R.id.btn_province_select)
	public void goToProvinceSetting(View view) {
		Intent intent = new Intent(this, ListActivity.class);
		intent.putExtra("type", ListActivity.TYPE_PROVINCE);
		startActivityForResult(intent, 0);
	}

	@OnClick(R.id.btn_preprovince_select)
	public void goToPreProvinceSetting(View view) {
		Intent intent = new Intent(this, ListActivity.class);
		intent.putExtra("type", ListActivity.TYPE_PREPROVINCE);
		startActivityForResult(intent, 0);
	}

	@OnClick(R.id.btn_school_select)
	public void goToSchoolSetting(View view) {
		// A school list needs a province, so the button text is compared with its prompt label,
		// and the chosen province name is passed on as the province extra.
		if (btnProvinceSelect.getText().equals("选择报考学校所在省份")) {
			Toast.makeText(this, "请先选择报考学校所在省份", Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(this, ListActivity.class);
			intent.putExtra("type", ListActivity.TYPE_SCHOOL);
			intent.putExtra("province", btnProvinceSelect.getText());
			startActivityForResult(intent, 0);
		}

	}

	@OnClick(R.id.btn_preschool_select)
	public void goToPreSchoolSetting(View view) {
		if (btnPreProvinceSelect.getText().equals("选择本科学校所在省份")) {
			Toast.makeText(this, "请先选择本科学校所在省份", Toast.LENGTH_SHORT).show();
		}else {
			Intent intent = new Intent(this, ListActivity.class);
			intent.putExtra("type", ListActivity.TYPE_PRESCHOOL);
			intent.putExtra("province", btnPreProvinceSelect.getText());
			startActivityForResult(intent, 0);
		}		
	}

	@OnClick(R.id.btn_major_select)
	public void goToMajorSetting(View view) {
		// Majors are listed per top category, so the category button's text is sent as the
		// topmajor extra.
		if (btnTopMajorSelect.getText().equals("选择报考的专业类别")) {
			Toast.makeText(this, "请先选择报考的专业类别", Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(this, ListActivity.class);
			intent.putExtra("type", ListActivity.TYPE_MAJOR);
			String topMajor = btnTopMajorSelect.getText().toString();
			intent.putExtra("topmajor", topMajor);

			startActivityForResult(intent, 0);
		}
	}

	@OnClick(R.id.btn_topmajor_select)
	public void goToTopMajorSetting(View view) {
		Intent intent = new Intent(this, ListActivity.class);
		intent.putExtra("type", ListActivity.TYPE_TOPMAJOR);
		startActivityForResult(intent, 0);
	}

	@OnClick(R.id.nextSetting)
	public void goToNextSetting(View view) {
		// The checks run in this order and stop at the first missing choice; provinces and the top
		// category are not checked here.
		if (major == null) {
			Toast.makeText(this, "亲，请选择报考的专业", Toast.LENGTH_SHORT).show();
		} else if (school == null) {
			Toast.makeText(this, "亲，请选择报考的学校", Toast.LENGTH_SHORT).show();
		} else if (preschool == null) {
			Toast.makeText(this, "亲，请选择本科所在学校", Toast.LENGTH_SHORT).show();
		} else {
			saveUserInfo(major);
			Intent intent = new Intent(this, ActivityPlanSetting.class);
			startActivity(intent);
		}

	}

	/**
	 * Writes both School records and the Major through majorManager, then stores the user with the
	 * names and the major set; relies on db and majorManager created in onCreate.
	 */
	private void saveUserInfo(Major major) {
		UserManager manager = new UserManager(this);

		KaoYanUser user = manager.getLocalUser();
		user.setPreSchool(preschool);
		user.setTargetSchool(school);

		if (preSchool != null) {
			majorManager.saveSchool(preSchool);
		}
		if (targetSchool != null) {
			majorManager.saveSchool(targetSchool);
		}
		// The major is flagged as a maths major when its name exactly equals an entry of the list
		// TXTParser reads; the loop stops at the first match.
		if (major != null) {
			TXTParser parser = new TXTParser(this);
			List<String> mathMajors = parser.parserMathMajors();
			for (String string : mathMajors) {
				// 如果数学系
				if (major.getName().equals(string )) {
					major.setMathFlag(true);
					break;
				}
			}
			majorManager.saveMajor(major);
		}

		UserPreferanceManager preferanceManager = new UserPreferanceManager(db);
		user.setTargetMajor(major);
		preferanceManager.save(user);
	}

	// onActivityResult -- for List Activity
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// type tells which list the result came from
			int type = data.getIntExtra("type", 0);
			switch (type) {
			// target school
			case ListActivity.TYPE_SCHOOL:
				school = data.getStringExtra("school");
				btnSchoolSelect.setText(school);
				targetSchool = new School();
				// The School name is read back from the button, so it matches what the user sees.
				targetSchool.setName(btnSchoolSelect.getText().toString());
				break;
			case ListActivity.TYPE_PROVINCE:
				String preprovince = data.getStringExtra("province");
				btnProvinceSelect.setText(preprovince);
				break;
			// major
			case ListActivity.TYPE_MAJOR:
				String strmajor = data.getStringExtra("major");
				btnMajorSelect.setText(strmajor);
				major = new Major();
				major.setName(btnMajorSelect.getText().toString());
				// The category stored with the major is whatever the top-major button shows when
				// the result arrives.
				major.setTopMajor(btnTopMajorSelect.getText().toString());
				break;
			case ListActivity.TYPE_PRESCHOOL:
				preschool = data.getStringExtra("school");

				btnPreSchoolSelect.setText(preschool);
				preSchool = new School();
				preSchool.setName(btnPreSchoolSelect.getText().toString());
				break;
			// pre school province
			case ListActivity.TYPE_PREPROVINCE:
				String province = data.getStringExtra("province");
				btnPreProvinceSelect.setText(province);
				break;
			case ListActivity.TYPE_TOPMAJOR:

				String topmajor = data.getStringExtra("topmajor");
				btnTopMajorSelect.setText(topmajor);

				break;
			default:
				break;
			}

		}

	}

	private SchoolMajorManager majorManager;
	private DbUtils db;
	private boolean nextFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initial the layout, partly relied on XUtils
		FlatUI.initDefaultValues(this);
		ActivityManager.getInstance().addActivity(this);

		FlatUI.setDefaultTheme(R.array.sky);
		setContentView(R.layout.activity_first_setting_activity1);
		ViewUtils.inject(this);

		// save a FirstCheck record to the local db, marking that the
		// first-run setup has been reached
		db = DbUtils.create(this);
		FirstCheck check = new FirstCheck();
		try {
			db.saveOrUpdate(check);
		} catch (DbException e) {
			e.printStackTrace();
		}
		majorManager = new SchoolMajorManager(db);
		// Must run after ViewUtils.inject, since it writes to the injected buttons.
		setUserPref();
	}

	// 设置用户最后一次选择的偏好
	public void setUserPref() {
		UserManager manager = new UserManager(this);
		KaoYanUser user = manager.getLocalUser();
		if (user != null) {
			// major init
			major = user.getTargetMajor();
			preschool = user.getPreSchool();
			school = user.getTargetSchool();
			preSchool = new School(preschool);
			targetSchool = new School(school);

			if (major != null) {
				btnTopMajorSelect.setText(major.getTopMajor());
				btnMajorSelect.setText(major.getName());
			}
			// A button is relabelled only when the School built from the stored name reports a
			// non-null name.
			if (preSchool.getName() != null) {
				btnPreSchoolSelect.setText(preschool);
			}

			if (targetSchool.getName() != null) {
				btnSchoolSelect.setText(school);
			}

		}

	}

	/**
	 * Lower-case preschool and school hold the chosen names checked by goToNextSetting; preSchool
	 * and targetSchool are the School objects saved through majorManager.
	 */
	private String preschool = null;
	private String school = null;
	private Major major = null;
	private School preSchool;
	private School targetSchool;

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// On message 0, this repeats the save-and-continue step of goToNextSetting only
				// while nextFlag is true.
				if (nextFlag) {
					saveUserInfo(major);
					Intent intent = new Intent(ActivitySchoolSetting.this,
							ActivityPlanSetting.class);
					startActivity(intent);
				}
				break;
			}
			super.handleMessage(msg);
		};

	};

}
