/*
 * Lists the books of one plan, named by the "planName" extra, in order of trigger time. Each row
 * shows a book name, start and finish times, and a hidden book id. Tapping a row or the add button
 * opens EvetInfo for a result. When it returns, the list is rebuilt from the database and an
 * optional "msg" extra is toasted. The ok button hands the plan name back to the caller with
 * RESULT_OK.
 */
package com.pritato.kyp.userPreferance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.pritato.kaoyanbao.R;
import com.pritato.kyp.dbEntity.KaoYanBook;
import com.pritato.kyp.dbEntity.Major;
import com.pritato.kyp.dbEntity.PlanEventsRelation;
import com.pritato.kyp.kaoYanEvent.EvetInfo;
import com.pritato.kyp.views.ListActivity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookListActivity extends ActionBarActivity implements AdapterView.OnItemClickListener {

	@ViewInject(R.id.list)
	ListView listView;
	private SimpleAdapter myAdapter;
	/**
	 * Read from the "planName" extra but returned and forwarded under the "plan" key.
	 */
	private String planName;

	@OnClick(R.id.ok)
	void okClick(View view) {
		Intent intent = new Intent(this, ListActivity.class);
		intent.putExtra("plan", planName);
		setResult(RESULT_OK, intent);
		finish();
	}

	@OnClick(R.id.addBook)
	void addBook(View view) {
		Intent intent = new Intent(this, EvetInfo.class);
		intent.putExtra("plan", planName);
		intent.putExtra("type", EvetInfo.TYPE_ADD);
		startActivityForResult(intent, 0);
	}

	@OnClick(R.id.back)
	void backClick(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_list);
		ViewUtils.inject(this);
		planName = getIntent().getStringExtra("planName");
		// Without a plan name, no adapter, click listener or action bar setup happens, and the
		// list stays empty.
		if (planName != null) {
			getAdapter();
			listView.setAdapter(myAdapter);
			listView.setOnItemClickListener(this);
			initActionBar();
		}
	}

	private void initActionBar() {
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
	}

	private void getAdapter() {
		// Keys and view ids pair up by position, so "bookID" fills R.id.bookID and so on; both
		// arrays must stay in the same order.
		myAdapter = new SimpleAdapter(this, getBookListData(), R.layout.booklist,
				new String[] { "bookName", "startTime", "endTime", "bookID" }, new int[] {
						R.id.bookName, R.id.startTime, R.id.endTime, R.id.bookID });
	}

	private List<Map<String, ?>> getBookListData() {
		DbUtils db = DbUtils.create(this);
		List<Map<String, ?>> mapdatas = new ArrayList<Map<String, ?>>();
		try {
			// Relations are filtered by comparing the kaoyanplan column with the plan name, in
			// ascending trigger time.
			List<PlanEventsRelation> relations = db.findAll(Selector.from(PlanEventsRelation.class)
					.where("kaoyanplan", "=", planName).orderBy("triggertime"));
			for (PlanEventsRelation planEventsRelation : relations) {
				KaoYanBook book = planEventsRelation.getKaoYanBook();
				String bookSubject = book.getSubject();
				Map<String, String> map = new HashMap<String, String>();
				map.put("bookName", book.getName());

				// 需要判断是不是文科生
				UserManager userManager = new UserManager(this);
				// Looked up again for every relation. When a target major exists with its math
				// flag off, books whose subject is "数" are skipped; their half-built map is never
				// added.
				Major major = userManager.getLocalUser().getTargetMajor();
				if (major != null && !major.isMathFlag() && bookSubject.equals("数")) {
					continue;
				}

				map.put("startTime", "开始时间：" + planEventsRelation.getTriggerTime().toString());
				map.put("endTime", "截止时间：" + planEventsRelation.getFinishTime().toString());
				// Stored as text because SimpleAdapter binds strings. onItemClick parses it back
				// to an int.
				map.put("bookID", book.getId() + "");
				mapdatas.add(map);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return mapdatas;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.book_list, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}

		// The settings item is consumed without doing anything.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads on every result, including a cancel, so edits made in EvetInfo appear. Because
		// of the && short-circuit, data is only read when the result is RESULT_OK.
		reload();
		if (resultCode == RESULT_OK && data.getStringExtra("msg") != null) {
			Toast.makeText(this, data.getStringExtra("msg"), Toast.LENGTH_SHORT).show();
		}
	}

	private void reload() {
		getAdapter();
		listView.setAdapter(myAdapter);
		myAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, EvetInfo.class);
		intent.putExtra("type", EvetInfo.TYPE_EDIT);
		// The list is queried again here, so the position matches the tapped row only while the
		// database order is unchanged since the last reload.
		intent.putExtra("bookid",
				Integer.parseInt((String) getBookListData().get(position).get("bookID")));
		startActivityForResult(intent, 0);
	}

}
