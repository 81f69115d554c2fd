/*
 * Checks the daily finish check and the progress screen it leads to. Four tasks end today and are
 * decided in the order added: the first is completed, the second is given one more day, the third
 * is failed, and the fourth is given seven more days. The stored relations are then checked for
 * each outcome, and the progress screen shows the plan's share done. Two more tests open the check
 * with nothing ending today and the progress screen with no plan.
 */
package com.pritato.kyp.kaoYanEvent;

import static com.pritato.kyp.Screens.addTask;
import static com.pritato.kyp.Screens.click;
import static com.pritato.kyp.Screens.day;
import static com.pritato.kyp.Screens.open;
import static com.pritato.kyp.Screens.relationOf;
import static com.pritato.kyp.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.pritato.kaoyanbao.R;
import com.pritato.kyp.Screens;
import com.pritato.kyp.utils.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The daily check walks the books ending today, then shows the plan's progress. */
@RunWith(RobolectricTestRunner.class)
public class ActivityEventFinshCheckTest {

	private static String title(ActivityEventFinshCheck check) {
		return ((TextView) check.findViewById(R.id.textView_title)).getText().toString();
	}

	@Test
	public void eachBookEndingTodayIsDecidedThenProgressShows() throws Exception {
		Screens.seed();
		Screens.chooseSchoolAndMajor("工学", "计算机应用技术");
		String[] names = { "完形填空", "概率论", "时政", "写作" };
		for (String name : names) {
			addTask(name, day(-10), day(0), 1);
		}
		ActivityEventFinshCheck check = open(ActivityEventFinshCheck.class);
		assertEquals("完形填空", title(check));
		click(check, R.id.butCompleteMass);
		assertEquals("概率论", title(check));
		// The title is not checked after this click; the fail button then acts on the third task,
		// 时政, whose relation is gone afterwards.
		click(check, R.id.buttonLast1);
		click(check, R.id.buttonFail);
		assertEquals("写作", title(check));
		click(check, R.id.buttonLast7);

		assertTrue(relationOf("完形填空").isFinishFlag());
		// Extensions count from today, one day or seven days ahead, compared as parsed dates.
		assertEquals(TimeUtils.parseSqlDate(day(1)), relationOf("概率论").getFinishTime());
		assertNull(relationOf("时政"));
		assertEquals(TimeUtils.parseSqlDate(day(7)), relationOf("写作").getFinishTime());
		assertTrue(check.isFinishing());

		ActivityCongratuation done = open(ActivityCongratuation.class, started(check));
		// one finished of the plan's 12 seeded and 3 remaining tasks
		assertEquals("6%", ((TextView) done.findViewById(R.id.textPercent)).getText().toString());
		click(done, R.id.buttonBackMain);
		assertTrue(done.isFinishing());
	}

	@Test
	public void withNothingEndingTodayTheCheckCloses() {
		Screens.seed();
		assertTrue(open(ActivityEventFinshCheck.class).isFinishing());
	}

	@Test
	public void aPlanWithoutTasksShowsNoProgress() {
		ActivityCongratuation done = open(ActivityCongratuation.class);
		assertEquals("0%", ((TextView) done.findViewById(R.id.textPercent)).getText().toString());
	}
}
