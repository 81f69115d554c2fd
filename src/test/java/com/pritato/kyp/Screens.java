package com.pritato.kyp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pritato.kaoyanbao.R;
import com.pritato.kyp.app.ActivityFrameMain;
import com.pritato.kyp.app.ActivitySchoolSetting;
import com.pritato.kyp.db.DbPreAdd;
import com.pritato.kyp.dbEntity.KaoYanBook;
import com.pritato.kyp.dbEntity.PlanEventsRelation;
import com.pritato.kyp.kaoYanEvent.EvetInfo;
import com.pritato.kyp.views.ListActivity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.fourmob.datetimepicker.date.DatePickerDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** What a user does on the screens, for the tests. */
public final class Screens {

	public static DbUtils db() {
		return DbUtils.create(RuntimeEnvironment.getApplication());
	}

	/** The first-run seeding, as the welcome screen runs it; waits for its outcome. */
	public static void seed() {
		final int[] outcome = { -1 };
		DbPreAdd.preAdd(RuntimeEnvironment.getApplication(), db(), new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				outcome[0] = msg.what;
			}
		});
		waitFor(outcome);
		assertEquals(DbPreAdd.MSG_INIT_FINISH, outcome[0]);
	}

	/** Idles the main looper until a worker has set the value, ten seconds at most. */
	public static void waitFor(int[] value) {
		for (int i = 0; i < 200 && value[0] == -1; i++) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			idle();
		}
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void click(Activity activity, int id) {
		assertTrue(activity.findViewById(id).performClick());
		idle();
	}

	/** Forgets the screens started so far. */
	public static void forgetStarted() {
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
	}

	/** The screen the activity started last. */
	public static Intent started(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertNotNull("nothing was started", intent);
		return intent;
	}

	public static <T extends Activity> T open(Class<T> type) {
		return open(type, new Intent());
	}

	/** Opens the screen with the intent's extras. */
	public static <T extends Activity> T open(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type,
				intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
		idle();
		return activity;
	}

	/** Opens the screen that a click on the caller starts. */
	public static <T extends Activity> T openFrom(Activity caller, int id, Class<T> type) {
		click(caller, id);
		Intent intent = started(caller);
		assertTrue(intent.getComponent().getClassName().equals(type.getName()));
		return open(type, intent);
	}

	/** Hands the result of a finished screen back to the screen that started it. */
	public static void answer(Activity caller, Activity callee) {
		assertTrue(callee.isFinishing());
		shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(),
				shadowOf(callee).getResultIntent());
		idle();
	}

	/** Taps the row that shows the text. */
	public static void tapRow(Activity activity, int listId, String text) {
		ListView list = (ListView) activity.findViewById(listId);
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (String.valueOf(adapter.getItem(i)).contains(text)) {
				list.performItemClick(adapter.getView(i, null, list), i, i);
				idle();
				return;
			}
		}
		throw new AssertionError(text + " is not listed");
	}

	/** Picks a value in the list that a button of the caller opens. */
	public static void pick(Activity caller, int button, String text) {
		ListActivity list = openFrom(caller, button, ListActivity.class);
		tapRow(list, R.id.listView, text);
		answer(caller, list);
	}

	/** The first plan relation of the book with this name, as the app looks it up by book id. */
	public static PlanEventsRelation relationOf(String bookName) throws DbException {
		KaoYanBook book = db().findFirst(Selector.from(KaoYanBook.class).where("name", "=", bookName));
		return db().findFirst(Selector.from(PlanEventsRelation.class).where("kaoyanbook", "=", book.getId()));
	}

	/** Goes through the school setting with the given major; returns the screen. */
	public static ActivitySchoolSetting chooseSchoolAndMajor(String topMajor, String major) {
		ActivitySchoolSetting setting = open(ActivitySchoolSetting.class);
		pick(setting, R.id.btn_province_select, "江苏");
		pick(setting, R.id.btn_school_select, "南京大学");
		pick(setting, R.id.btn_preprovince_select, "北京");
		pick(setting, R.id.btn_preschool_select, "清华大学");
		pick(setting, R.id.btn_topmajor_select, topMajor);
		pick(setting, R.id.btn_major_select, major);
		click(setting, R.id.nextSetting);
		return setting;
	}

	/** Opens the main frame on one of its pages (0 time, 1 share, 2 data, 3 tool). */
	public static ActivityFrameMain openPage(int page) {
		ActivityFrameMain frame = open(ActivityFrameMain.class);
		((ViewPager) frame.findViewById(R.id.pager)).setCurrentItem(page);
		idle();
		return frame;
	}

	/** The text of a screen whose layout is one text view. */
	public static String contentText(Activity activity) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		return ((TextView) content.getChildAt(0)).getText().toString();
	}

	/** Takes the network away, as the connectivity service reports it. */
	public static void goOffline() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(null);
	}

	/** Types a name and picks two dates ("yyyy-M-d") on the task form. */
	public static void fill(EvetInfo form, String name, String start, String finish) {
		((EditText) form.findViewById(R.id.editText_eventName)).setText(name);
		pickDate(form, R.id.edit_view_starttime, start);
		pickDate(form, R.id.edit_view_finishtime, finish);
	}

	public static void pickDate(EvetInfo form, int field, String date) {
		String[] ymd = date.split("-");
		click(form, field);
		((DatePickerDialog) form.getSupportFragmentManager().findFragmentByTag(EvetInfo.DATEPICKER_TAG))
				.onDayOfMonthSelected(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1,
						Integer.parseInt(ymd[2]));
		idle();
	}

	/** Adds a task to the user's plan on the task form; subject is the spinner position. */
	public static void addTask(String name, String start, String finish, int subject) {
		EvetInfo form = open(EvetInfo.class, new Intent().putExtra("type", EvetInfo.TYPE_ADD));
		fill(form, name, start, finish);
		((Spinner) form.findViewById(R.id.subject)).setSelection(subject);
		idle();
		click(form, R.id.btn_edit);
	}

	/** Today moved by some days, as the date picker writes it. */
	public static String day(int offset) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, offset);
		return calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-"
				+ calendar.get(Calendar.DAY_OF_MONTH);
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
