/*
 * A single list screen lets the user pick one kind of item, chosen by the integer type extra:
 * provinces, the schools in a province, the majors under a top major, top majors, or a study plan.
 * Lists are read from bundled text data through the parser. The chosen value goes back to the
 * caller as an extra on the result intent, and then the screen closes. A plan choice instead opens
 * a book list and forwards its OK result upward.
 */
package com.pritato.kyp.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.pritato.kaoyanbao.R;
import com.pritato.kyp.app.ActivitySchoolSetting;
import com.pritato.kyp.dbEntity.Major;
import com.pritato.kyp.dbEntity.School;
import com.pritato.kyp.userPreferance.BookListActivity;
import com.pritato.kyp.utils.TXTParser;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListActivity extends ActionBarActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * Filled by ViewUtils.inject in onCreate and null before that call.
	 */
	@ViewInject(R.id.listView)
	ListView listView;

	/**
	 * Plan names in the same order as the rows of getMapPlanData, so a clicked row position
	 * indexes straight into this array.
	 */
	String[] plandata = new String[] { "稳扎稳打型", "重点突破型", "从头复习型", "我的计划我做主", };

	/**
	 * Values of the type extra; each one selects both the adapter and the click handling.
	 */
	public static final int TYPE_PROVINCE = 0;
	public static final int TYPE_SCHOOL = 1;
	public static final int TYPE_MAJOR = 2;
	public static final int TYPE_PLAN = 3;
	public static final int TYPE_PRESCHOOL = 4;
	public static final int TYPE_PREPROVINCE = 5;
	public static final int TYPE_TOPMAJOR = 6;

	/**
	 * Result carrier: it is passed only to setResult and never started here, so only its extras
	 * matter to the caller.
	 */
	private Intent intent;
	private DbUtils db;
	int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		ViewUtils.inject(this);
		intent = new Intent(ListActivity.this,
				ActivitySchoolSetting.class);
		// A missing type extra means the province list. The type is echoed into the result so the
		// caller can tell which kind of value came back.
		type = getIntent().getIntExtra("type", TYPE_PROVINCE);
		intent.putExtra("type", type);
		listView.setAdapter(getAdapterByType(type));
		listView.setOnItemClickListener(this);
		listView.setDividerHeight(1);
		initActionBar();
		db = DbUtils.create(this);
	}

	private void initActionBar() {
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
	}

	public static final int SIMPLE_LIST_ITEM_1 = R.layout.select_item;

	@SuppressWarnings("unchecked")
	private ListAdapter getAdapterByType(int type) {
		ListAdapter adapter = null;
		switch (type) {
		case TYPE_MAJOR:
			String topmajor = getIntent().getStringExtra("topmajor");
			adapter = new ArrayAdapter<String>(this,
					SIMPLE_LIST_ITEM_1, getMajorData(topmajor));
			break;
		case TYPE_PROVINCE:
			adapter = new ArrayAdapter<String>(this,
					SIMPLE_LIST_ITEM_1, getProvinceData());
			break;
		case TYPE_PREPROVINCE:
			adapter = new ArrayAdapter<String>(this,
					SIMPLE_LIST_ITEM_1, getProvinceData());
			break;
		case TYPE_PLAN:
			// Each map fills the plan and description text views of one plan_item row through its
			// two keys.
			adapter = new SimpleAdapter(this, getMapPlanData(),
					R.layout.plan_item, new String[] {"plan", "description"},
					new int[] { R.id.plan,R.id.description });
			break;
		case TYPE_SCHOOL:
			String province = getIntent().getStringExtra("province");
			adapter = new ArrayAdapter<String>(this,
					SIMPLE_LIST_ITEM_1, getSchoolData(province));
			break;
		case TYPE_PRESCHOOL:
			province = getIntent().getStringExtra("province");
			adapter = new ArrayAdapter<String>(this,
					SIMPLE_LIST_ITEM_1, getSchoolData(province));
			break;
		case TYPE_TOPMAJOR:
			adapter = new ArrayAdapter<String>(this,
					SIMPLE_LIST_ITEM_1, getTopMajorData());
			break;
		default:
			break;
		}
		return adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// Rebuilds the same list the adapter shows and takes the entry at the clicked position, so
		// both must keep the same order; clicking the third row of the top major list, for
		// example, returns the third parsed top major.
		switch (type) {
		case TYPE_PROVINCE:
			intent.putExtra("province", getProvinceData().get(position));
			break;
		case TYPE_SCHOOL:
			String province = getIntent().getStringExtra("province");
			intent.putExtra("school",
					getSchoolData(province).get(position));
			break;
		case TYPE_MAJOR:
			String topmajor = getIntent().getStringExtra("topmajor");
			intent.putExtra("major", getMajorData(topmajor).get(position));
			break;
		case TYPE_PLAN:
			Intent showListIntent = new Intent(ListActivity.this,BookListActivity.class);
			showListIntent.putExtra("planName", getActualPlanData(position));
			// Request code 0; the answer comes back through onActivityResult. Returning here keeps
			// this screen open while the book list runs.
			startActivityForResult(showListIntent, 0);
			return;
		case TYPE_PRESCHOOL:
			province = getIntent().getStringExtra("province");
			intent.putExtra("school", getSchoolData(province).get(position));
			break;
		case TYPE_PREPROVINCE:
			intent.putExtra("province", getProvinceData().get(position));
			break;
		case TYPE_TOPMAJOR:
			intent.putExtra("topmajor", getTopMajorData().get(position));
			break;
		default:
			break;
		}
		setResult(RESULT_OK, intent);
		finish();
	}

	private String getActualPlanData(int position) {
		return plandata[position];
	}

	private List<String> getPlanData() {
		List<String> data = new ArrayList<String>();
		data.add("稳扎稳打型\n（推荐已经看过教材的人选择）");
		data.add("重点突破型\n（推荐时间有限的人选择）");
		data.add("从头复习型\n（推荐学习有效率的人选择）");
		data.add("我的计划我做主\n（完全自己定义）");
		return data;
	}

	private List<? extends Map<String, String>> getMapPlanData() {
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		Map<String, String> single = new HashMap<String, String>();
		single.put("plan", "稳扎稳打型");
		single.put("description", "推荐已经看过教材的人选择");
		Map<String, String> single1 = new HashMap<String, String>();
		single1.put("plan", "重点突破型");
		single1.put("description", "推荐时间有限的人选择");
		Map<String, String> single2 = new HashMap<String, String>();
		single2.put("plan", "从头复习型");
		single2.put("description", "推荐学习有效率的人选择");
		Map<String, String> single3 = new HashMap<String, String>();
		single3.put("plan", "我的计划我做主");
		single3.put("description", "完全自定义计划");
		data.add(single);
		data.add(single1);
		data.add(single2);
		data.add(single3);
		return data;
	}

	private List<String> getProvinceData() {
		TXTParser txtParser = new TXTParser(this);
		return txtParser.parserProvince();
	}

	/**
	 * Returns null when the province is null or empty or when the parser yields null. Otherwise it
	 * returns, in parser order, the names of the schools whose province equals it exactly, which
	 * may be none.
	 */
	private List<String> getSchoolData(String provinceName) {
		List<String> data;
		if (provinceName == null || provinceName == "") {
			data = null;
		} else {
			data = new ArrayList<String>();
			TXTParser txtParser = new TXTParser(this);
			List<School> schools = txtParser.parserSchools();
			if (schools == null)
				data = null;
			else
				for (int i = 0; i < schools.size(); i++) {
					School school = schools.get(i);
					if (school.getProvince().equals(provinceName))
						data.add(school.getName());
				}
		}
		return data;
	}

	/**
	 * Keeps, in parser order, the names of the majors whose top major equals the given one.
	 */
	private List<String> getMajorData(String topMajor) {
		List<String> data = new ArrayList<String>();
		TXTParser txtParser = new TXTParser(this);
		List<Major> majors = txtParser.parseMajors();
		for (int i = 0; i < majors.size(); i++) {
			Major major = majors.get(i);
			if (major.getTopMajor().equals(topMajor))
				data.add(major.getName());
		}
		return data;
	}

	private List<String> getTopMajorData() {
		TXTParser txtParser = new TXTParser(this);
		return txtParser.parserTopMajors();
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
	};
}
