package com.pritato.kyp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pritato.kaoyanbao.R;
import com.pritato.kyp.app.ActivitySchoolSetting;
import com.pritato.kyp.db.DbPreAdd;
import com.pritato.kyp.views.ListActivity;
import com.lidroid.xutils.DbUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What a user does on the screens, for the tests. */
public final class Screens {

	public static DbUtils db() {
		return DbUtils.create(RuntimeEnvironment.getApplication());
	}

	/** The first-run seeding, as the welcome screen runs it. */
	public static void seed() {
		DbPreAdd.preAdd(RuntimeEnvironment.getApplication(), db(), new Handler(Looper.getMainLooper()));
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void click(Activity activity, int id) {
		assertTrue(activity.findViewById(id).performClick());
		idle();
	}

	/** The screen the activity started last. */
	public static Intent started(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertNotNull("nothing was started", intent);
		return intent;
	}

	public static <T extends Activity> T open(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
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

	/** Goes through the school setting with the given major; returns the screen. */
	public static ActivitySchoolSetting chooseSchoolAndMajor(String topMajor, String major) {
		ActivitySchoolSetting setting = open(ActivitySchoolSetting.class,
				new Intent(RuntimeEnvironment.getApplication(), ActivitySchoolSetting.class));
		pick(setting, R.id.btn_province_select, "江苏");
		pick(setting, R.id.btn_school_select, "南京大学");
		pick(setting, R.id.btn_preprovince_select, "北京");
		pick(setting, R.id.btn_preschool_select, "清华大学");
		pick(setting, R.id.btn_topmajor_select, topMajor);
		pick(setting, R.id.btn_major_select, major);
		click(setting, R.id.nextSetting);
		return setting;
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
