/*
 * Robolectric tests check the time page's daily slot list and its paged whole-plan timeline for a
 * 外国哲学 major. rows and book build a fresh view for each adapter position, so they read every row
 * whatever is on screen. Tests add tasks with Screens.addTask relative to today, open the frame
 * through openFrame, and check row texts and which book buttons start EvetInfo.
 */
package com.pritato.kyp.views;

import static com.pritato.kyp.Screens.addTask;
import static com.pritato.kyp.Screens.click;
import static com.pritato.kyp.Screens.day;
import static com.pritato.kyp.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pritato.kaoyanbao.R;
import com.pritato.kyp.Screens;
import com.pritato.kyp.app.ActivityFrameMain;
import com.pritato.kyp.kaoYanEvent.EvetInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The time page's day slots and whole-plan timeline. */
@RunWith(RobolectricTestRunner.class)
public class ActionTimeViewTest {

	/** The texts of a timeline list: each row's time, then its book buttons. */
	public static String rows(ListView list) {
		// Each line is the row's time text followed by its book button texts, separated by spaces.
		StringBuilder text = new StringBuilder();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			text.append(((TextView) row.findViewById(R.id.time)).getText());
			ViewGroup books = (ViewGroup) row.findViewById(R.id.books);
			for (int j = 0; j < books.getChildCount(); j++) {
				text.append(' ').append(((Button) books.getChildAt(j)).getText());
			}
			text.append('\n');
		}
		return text.toString();
	}

	/** The button of a book in a timeline list, or null. */
	public static Button book(ListView list, String name) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Returns the first button, scanning rows then buttons in order, whose text ends with
			// the name, so a prefix such as 截止- may be passed or left out.
			ViewGroup books = (ViewGroup) adapter.getView(i, null, list).findViewById(R.id.books);
			for (int j = 0; j < books.getChildCount(); j++) {
				Button button = (Button) books.getChildAt(j);
				if (button.getText().toString().endsWith(name)) {
					return button;
				}
			}
		}
		return null;
	}

	private ActivityFrameMain frame;

	@Before
	public void setUp() {
		Screens.seed();
		Screens.chooseSchoolAndMajor("哲学", "外国哲学");
	}

	private void openFrame() {
		// Called before the frame opens, so the started-activity checks below see only the taps in
		// the test.
		Screens.forgetStarted();
		frame = open(ActivityFrameMain.class);
	}

	@Test
	public void daySlotsAndWholePlanSwitchAndABookOpensTheForm() {
		// Both tasks run from yesterday to three days ahead, so they are active today, and they
		// differ only in the last argument.
		addTask("阅读理解", day(-1), day(3), 1);
		addTask("微积分", day(-1), day(3), 0);
		openFrame();
		ListView daily = (ListView) frame.findViewById(R.id.listView_daily);
		ListView total = (ListView) frame.findViewById(R.id.listView_total);
		assertEquals(View.GONE, total.getVisibility());
		// The two tasks fill different slots: 阅读理解 at 07:30, 13:30 and 22:30, and 微积分 at 08:30,
		// 14:30 and 19:30.
		assertEquals("07:30 阅读理解\n08:30 微积分\n13:30 阅读理解\n14:30 微积分\n19:30 微积分\n22:30 阅读理解\n",
				rows(daily));

		click(frame, R.id.btn_total_plan);
		assertEquals(View.VISIBLE, total.getVisibility());
		assertEquals(View.GONE, daily.getVisibility());
		String firstPage = rows(total);
		for (int i = 0; i < 5; i++) {
			// the next page comes when the list reaches its end
			total.setSelection(total.getAdapter().getCount() - 1);
			Screens.idle();
		}
		String plan = rows(total);
		assertTrue(plan, plan.length() > firstPage.length());
		// Timeline rows show the date as yy.MM.dd and label each book with 开始- or 截止-.
		assertTrue(plan, plan.startsWith("14.03.01 开始-英语词汇\n14.06.30 截止-英语词汇\n"));
		assertTrue(plan, !plan.contains("高等数学"));
		assertTrue(plan, plan.contains("14.12.28 截止-初试"));
		assertTrue(plan, plan.contains("开始-阅读理解"));

		book(total, "截止-阅读理解").performClick();
		Intent form = shadowOf(frame).getNextStartedActivity();
		assertEquals(EvetInfo.class.getName(), form.getComponent().getClassName());
		// Tapping a task's finish button starts EvetInfo with a type extra of 1.
		assertEquals(1, form.getIntExtra("type", 0));
		// 初试 opens nothing, unlike a task's button.
		book(total, "开始-初试").performClick();
		assertNull(shadowOf(frame).getNextStartedActivity());
	}

	@Test
	public void mathBooksAreRenamedForAMajorWithoutMathAndOpenNothing() {
		Screens.chooseSchoolAndMajor("工学", "计算机应用技术");
		addTask("复变函数", day(-1), day(3), 0);
		Screens.chooseSchoolAndMajor("哲学", "外国哲学");
		openFrame();
		ListView daily = (ListView) frame.findViewById(R.id.listView_daily);
		// The 07:30 slot is empty and the math task shows in the 08:30 slot under the label 专业一复习.
		// Tapping it starts no screen.
		assertTrue(rows(daily), rows(daily).startsWith("07:30\n08:30 专业一复习\n"));
		book(daily, "专业一复习").performClick();
		assertNull(shadowOf(frame).getNextStartedActivity());
	}

	@Test
	public void nothingActiveLeavesTheDayEmpty() {
		openFrame();
		// With no added tasks nothing is active today, so the daily list has no rows at all.
		assertEquals(0, ((ListView) frame.findViewById(R.id.listView_daily)).getAdapter().getCount());
	}
}
