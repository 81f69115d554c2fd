/*
 * Checks the main frame on a seeded database, with a philosophy major chosen before each test. One
 * test adds a task running from two days ago to five days ahead, so nothing ends today and no
 * daily check starts. It checks the four page titles, then opens that task from the daily list and
 * renames it. It hands the result back and expects the success toast and the new name in the
 * redrawn list. The other test adds a task ending today and expects the frame to start the finish
 * check.
 */
package com.pritato.kyp.app;

import static com.pritato.kyp.Screens.addTask;
import static com.pritato.kyp.Screens.answer;
import static com.pritato.kyp.Screens.click;
import static com.pritato.kyp.Screens.day;
import static com.pritato.kyp.Screens.idle;
import static com.pritato.kyp.Screens.open;
import static com.pritato.kyp.Screens.started;
import static com.pritato.kyp.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;

import com.pritato.kaoyanbao.R;
import com.pritato.kyp.Screens;
import com.pritato.kyp.kaoYanEvent.ActivityEventFinshCheck;
import com.pritato.kyp.kaoYanEvent.EvetInfo;
import com.pritato.kyp.views.ActionTimeViewTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main frame's pages, the message a task screen returns, the daily check. */
@RunWith(RobolectricTestRunner.class)
public class ActivityFrameMainTest {

	@Before
	public void setUp() {
		Screens.seed();
		Screens.chooseSchoolAndMajor("哲学", "外国哲学");
	}

	@Test
	public void fourPagesAndAnEditedTaskShowsItsMessageAndChange() {
		addTask("单词书", day(-2), day(5), 1);
		// Drops the screens started while adding the task, so the null check below sees only what
		// the frame itself starts.
		Screens.forgetStarted();
		ActivityFrameMain frame = open(ActivityFrameMain.class);
		assertNull(shadowOf(frame).getNextStartedActivity());
		ViewPager pager = (ViewPager) frame.findViewById(R.id.pager);
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals("时间", pager.getAdapter().getPageTitle(0));
		assertEquals("工具", pager.getAdapter().getPageTitle(3));
		// Moving to page 3 and idling lets the pager build the tool page, whose about button is
		// then found.
		pager.setCurrentItem(3);
		idle();
		assertNotNull(frame.findViewById(R.id.btn_about));

		ListView daily = (ListView) frame.findViewById(R.id.listView_daily);
		ActionTimeViewTest.book(daily, "单词书").performClick();
		EvetInfo form = open(EvetInfo.class, started(frame));
		((EditText) form.findViewById(R.id.editText_eventName)).setText("单词书二刷");
		click(form, R.id.btn_edit);
		answer(frame, form);
		assertEquals("任务修改成功", toast());
		daily = (ListView) frame.findViewById(R.id.listView_daily);
		assertNotNull(ActionTimeViewTest.book(daily, "单词书二刷"));
	}

	@Test
	public void booksEndingTodayOpenTheDailyCheck() {
		addTask("真题", day(-3), day(0), 1);
		assertEquals(ActivityEventFinshCheck.class.getName(),
				started(open(ActivityFrameMain.class)).getComponent().getClassName());
	}
}
