/*
 * Walks the plan setup that follows the school setting, on a freshly seeded database. It picks a
 * plan type and accepts its books, passing each finished screen's result back up the chain before
 * checking the button's label. It then sets the start date through the picker and saves. It polls
 * the looper until the worker finishes the setting screen. Finally it checks that the main frame
 * starts, both setup screens close, and the stored user has the chosen plan and date.
 */
package com.pritato.kyp.app;

import static com.pritato.kyp.Screens.answer;
import static com.pritato.kyp.Screens.click;
import static com.pritato.kyp.Screens.idle;
import static com.pritato.kyp.Screens.openFrom;
import static com.pritato.kyp.Screens.started;
import static com.pritato.kyp.Screens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.pritato.kaoyanbao.R;
import com.pritato.kyp.Screens;
import com.pritato.kyp.dbEntity.KaoYanUser;
import com.pritato.kyp.userPreferance.BookListActivity;
import com.pritato.kyp.userPreferance.UserManager;
import com.pritato.kyp.views.ListActivity;
import com.fourmob.datetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Plan type through the plan list and its books, start date, save. */
@RunWith(RobolectricTestRunner.class)
public class ActivityPlanSettingTest {

	@Test
	public void choosePlanAndDateThenSaveOpensMainFrameAndClosesSetup() throws Exception {
		Screens.seed();
		ActivitySchoolSetting school = Screens.chooseSchoolAndMajor("工学", "计算机应用技术");
		ActivityPlanSetting setting = Screens.open(ActivityPlanSetting.class, started(school));

		ListActivity plans = openFrom(setting, R.id.btn_plan_tpe, ListActivity.class);
		tapRow(plans, R.id.listView, "重点突破型");
		BookListActivity books = Screens.open(BookListActivity.class, started(plans));
		// the plan's books: 5 from the files, the major course and 4 big events
		assertEquals(10, ((ListView) books.findViewById(R.id.list)).getAdapter().getCount());
		click(books, R.id.ok);
		// Results go back innermost first, so the plan list holds its answer before it answers the
		// setting screen.
		answer(plans, books);
		answer(setting, plans);
		assertEquals("重点突破型", ((Button) setting.findViewById(R.id.btn_plan_tpe)).getText());

		click(setting, R.id.tView_startReviewTime);
		((DatePickerDialog) setting.getSupportFragmentManager().findFragmentByTag(
				ActivityPlanSetting.DATEPICKER_TAG)).onDayOfMonthSelected(2014, 2, 5);
		idle();
		// The picker's month is zero-based, so the call with 2014, 2, 5 is written as 2014-3-5.
		assertEquals("2014-3-5",
				((EditText) setting.findViewById(R.id.tView_startReviewTime)).getText().toString());

		click(setting, R.id.save);
		// the user is saved on a worker, which then opens the main frame
		for (int i = 0; i < 100 && !setting.isFinishing(); i++) {
			// At most 100 rounds of 50 ms, about five seconds, after which the checks run whether
			// or not the save has finished.
			Thread.sleep(50);
			idle();
		}
		assertEquals(ActivityFrameMain.class.getName(), started(setting).getComponent().getClassName());
		assertTrue(setting.isFinishing());
		assertTrue(school.isFinishing());
		KaoYanUser user = new UserManager(setting).getLocalUser();
		assertEquals("重点突破型", user.getKaoYanPlan().getName());
		assertEquals("2014-3-5", user.getStartReviewTime());
	}
}
