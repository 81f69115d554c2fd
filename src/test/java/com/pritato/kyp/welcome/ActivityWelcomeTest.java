/*
 * Drives the welcome activity under Robolectric and checks what it leaves behind: the screen it
 * starts next, the countdown and quote it shows, and the rows it seeds into the database that
 * every DbUtils of the application shares. startAndWait is the common path: it builds the
 * activity, then alternates between running the main looper's pending messages and taking from the
 * application's queue of started activities until an intent appears. The first test starts the
 * screen twice against one database, the second stores books and big events before the start to
 * model a first run cut short, and the third calls the seeding entry point directly with a
 * main-thread Handler that records the message it gets.
 */
package com.pritato.kyp.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.pritato.kaoyanbao.R;
import com.pritato.kyp.Screens;
import com.pritato.kyp.app.ActivityFrameMain;
import com.pritato.kyp.app.ActivitySchoolSetting;
import com.pritato.kyp.db.DbPreAdd;
import com.pritato.kyp.dbEntity.KaoYanBook;
import com.pritato.kyp.dbEntity.KaoYanPlan;
import com.pritato.kyp.dbEntity.KaoYanUser;
import com.pritato.kyp.dbEntity.PlanEventsRelation;
import com.pritato.kyp.updateWork.UpdateWork;
import com.pritato.kyp.utils.TXTParser;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start screen seeds the database on a first run and opens the next screen. */
@RunWith(RobolectricTestRunner.class)
public class ActivityWelcomeTest {

	/** Starts the welcome screen and waits, as a user does, for the screen it opens next. */
	static Intent startAndWait(ActivityWelcome[] shown) throws InterruptedException {
		shown[0] = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
		// At most 100 rounds with a 100 ms sleep, about ten seconds in all; each round first runs
		// whatever is queued on the main looper, since the next screen may be started from a
		// message posted there later.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			// The intent returned is removed from the queue, so the second call in the first test
			// sees only what the second start opens.
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("the welcome screen opened nothing");
	}

	@Test
	public void firstRunSeedsAndOpensSchoolSettingThenLaterRunOpensMainFrame() throws Exception {
		ActivityWelcome[] welcome = new ActivityWelcome[1];
		Intent next = startAndWait(welcome);
		assertEquals(ActivitySchoolSetting.class.getName(), next.getComponent().getClassName());
		TextView count = (TextView) welcome[0].findViewById(R.id.textViewTimeCount);
		assertEquals(View.VISIBLE, count.getVisibility());
		// A text that passes is -120天: a minus sign, digits, then 天.
		assertTrue(count.getText().toString().matches("-\\d+天"));
		assertTrue(((TextView) welcome[0].findViewById(R.id.textViewEncourageAuthor)).getText()
				.toString().startsWith("——"));

		DbUtils db = DbUtils.create(RuntimeEnvironment.getApplication());
		assertEquals(4, db.count(KaoYanPlan.class));
		// 3 math + 2 English + 2 political + the shared major course + 4 big events
		assertEquals(12, db.count(KaoYanBook.class));
		assertEquals(1, db.count(Selector.from(KaoYanUser.class).where("isreg", "=", false)));
		PlanEventsRelation words = db.findFirst(Selector.from(PlanEventsRelation.class)
				.where("kaoyanplan", "=", "稳扎稳打型").and("kaoyanbook", "=",
						db.findFirst(Selector.from(KaoYanBook.class).where("name", "=", "英语词汇"))
								.getId()));
		assertEquals("2014-03-01", words.getTriggerTime().toString());
		assertEquals("英", words.getKaoYanBook().getSubject());
		// each plan: its books from the three files (B lacks two), the major course, 4 big events
		assertEquals(7 + 1 + 4, db.count(Selector.from(PlanEventsRelation.class)
				.where("kaoyanplan", "=", "稳扎稳打型")));
		assertEquals(5 + 1 + 4, db.count(Selector.from(PlanEventsRelation.class)
				.where("kaoyanplan", "=", "重点突破型")));

		// The school-setting screen is set up between the two starts; after it the second start
		// must open the main frame, and a plan count still at 4 shows that the second start seeded
		// no second copy.
		Robolectric.buildActivity(ActivitySchoolSetting.class).setup();
		next = startAndWait(welcome);
		assertEquals(ActivityFrameMain.class.getName(), next.getComponent().getClassName());
		assertEquals(4, db.count(KaoYanPlan.class));
	}

	@Test
	public void aFirstRunCutShortAfterTheBooksIsCompletedOnTheNextStart() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		DbUtils db = DbUtils.create(app);
		UpdateWork.updateCode(app, db);
		// Before any start, stores the books and big events but no plans or relations, then
		// expects the start to add the 12 relations of the first plan, as a full first run does.
		db.saveAll(new TXTParser(app).parseBooks());
		db.saveAll(new TXTParser(app).parserBigEvent());
		Intent next = startAndWait(new ActivityWelcome[1]);
		assertEquals(ActivitySchoolSetting.class.getName(), next.getComponent().getClassName());
		assertEquals(7 + 1 + 4, db.count(Selector.from(PlanEventsRelation.class)
				.where("kaoyanplan", "=", "稳扎稳打型")));
	}

	@Test
	public void seedingRunsOnAWorkerAndReportsWhenDone() {
		// One slot so the anonymous Handler can write it; -1 stays until a message arrives.
		final int[] outcome = { -1 };
		long start = System.currentTimeMillis();
		DbPreAdd.preAdd(RuntimeEnvironment.getApplication(), Screens.db(),
				new Handler(Looper.getMainLooper()) {
					@Override
					public void handleMessage(Message msg) {
						outcome[0] = msg.what;
					}
				});
		// the seeding itself pauses for a second
		assertTrue(System.currentTimeMillis() - start < 1000);
		Screens.waitFor(outcome);
		assertEquals(DbPreAdd.MSG_INIT_FINISH, outcome[0]);
	}
}
