/*
 * Drives the time page's two lists from the database through one shared instance per activity.
 * viewAction binds the lists and buttons. Then redraw fills the daily list with the day's slots
 * and restarts the total list at page zero. Reaching the end of the total list fetches the next
 * page of books, groups them into complex events and appends them. The buttons switch which list
 * is shown. redraw returns at once until viewAction has bound the lists, so the frame may call it
 * at any time.
 */
package com.pritato.kyp.views;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.pritato.kaoyanbao.R;
import com.pritato.kyp.dailyTask.DailyComplexTasks;
import com.pritato.kyp.dailyTask.DailyTasksManager;
import com.pritato.kyp.dbEntity.KaoYanBook;
import com.pritato.kyp.kaoYanEvent.ComplexEvents;
import com.pritato.kyp.kaoYanEvent.KaoYanBookManager;
import com.pritato.kyp.kaoYanEvent.TimeLineAdapter;
import com.lidroid.xutils.DbUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The time page: the day's study slots, or the whole plan as a timeline loaded page by page.
 */
public class ActionTimeView implements View.OnClickListener, onViewAction,
		AbsListView.OnScrollListener {
	public static final int PAGE_SIZE = 10;

	private static ActionTimeView instance;

	private final Activity context;
	private ListView listDaily;
	private ListView listTotal;
	private TimeLineAdapter totalAdapter;
	/**
	 * Index of the next page to fetch; each load reads it and then moves it on by one.
	 */
	private int pageIndex;
	/**
	 * Set once the manager returns null for a page; from then on, scrolling loads nothing more.
	 */
	private boolean lastPage;

	private ActionTimeView(Activity context) {
		this.context = context;
	}

	public static ActionTimeView getInstance(Activity context) {
		// A different activity replaces the instance, so the lists of an earlier activity are
		// never redrawn.
		if (instance == null || instance.context != context) {
			instance = new ActionTimeView(context);
		}
		return instance;
	}

	@Override
	public void viewAction(View v) {
		listDaily = (ListView) v.findViewById(R.id.listView_daily);
		listTotal = (ListView) v.findViewById(R.id.listView_total);
		v.findViewById(R.id.btn_daily_plan).setOnClickListener(this);
		v.findViewById(R.id.btn_total_plan).setOnClickListener(this);
		redraw();
		listTotal.setOnScrollListener(this);
	}

	/**
	 * Reloads both lists from the database.
	 */
	public void redraw() {
		if (listDaily == null) {
			return;
		}
		TimeLineAdapter dailyAdapter = newAdapter(TimeLineAdapter.DAILY);
		List<DailyComplexTasks> tasks = new DailyTasksManager(DbUtils.create(context))
				.getDailyTasks();
		if (tasks != null) {
			for (DailyComplexTasks task : tasks) {
				dailyAdapter.addComplexItem(task);
			}
		}
		listDaily.setAdapter(dailyAdapter);

		totalAdapter = newAdapter(TimeLineAdapter.TOTAL);
		// Restarts paging: with pageIndex 0 and lastPage false, this call fetches page 0 and the
		// next end of the list fetches page 1.
		pageIndex = 0;
		lastPage = false;
		loadNextPage();
		listTotal.setAdapter(totalAdapter);
	}

	private TimeLineAdapter newAdapter(int type) {
		TimeLineAdapter adapter = new TimeLineAdapter(context,
				new ArrayList<Map<String, ?>>(), R.layout.listitem_timeline,
				new String[0], new int[0]);
		adapter.setType(type);
		return adapter;
	}

	private void loadNextPage() {
		KaoYanBookManager manager = new KaoYanBookManager(DbUtils.create(context));
		List<KaoYanBook> books = manager.getEvents(PAGE_SIZE, pageIndex++);
		if (books == null) {
			lastPage = true;
			return;
		}
		// a page may hold only books that the major filters out
		if (!books.isEmpty()) {
			for (ComplexEvents events : manager.generateComplexEvents(books)) {
				totalAdapter.addComplexItem(events);
			}
		}
		totalAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		boolean daily = v.getId() == R.id.btn_daily_plan;
		listDaily.setVisibility(daily ? View.VISIBLE : View.GONE);
		listTotal.setVisibility(daily ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	// the next page comes when the list reaches its end
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: with 10 rows, the first visible at 4 and 6 visible, 4 + 6 reaches 10 and the
		// next page loads. This is checked on every scroll callback until lastPage is set.
		if (!lastPage && firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadNextPage();
		}
	}
}
