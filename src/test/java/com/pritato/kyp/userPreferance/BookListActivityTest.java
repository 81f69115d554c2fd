/*
 * Robolectric tests open the book list for the plan 稳扎稳打型 under the 外国哲学 major, and check which
 * books it lists and the add and edit round trips through EvetInfo. rows joins each adapter item's
 * string form with newlines for substring checks. answer hands a form's result back to the list,
 * which then shows the message toast and the updated rows.
 */
package com.pritato.kyp.userPreferance;

import static com.pritato.kyp.Screens.answer;
import static com.pritato.kyp.Screens.click;
import static com.pritato.kyp.Screens.open;
import static com.pritato.kyp.Screens.openFrom;
import static com.pritato.kyp.Screens.started;
import static com.pritato.kyp.Screens.tapRow;
import static com.pritato.kyp.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.pritato.kaoyanbao.R;
import com.pritato.kyp.Screens;
import com.pritato.kyp.dbEntity.KaoYanUser;
import com.pritato.kyp.kaoYanEvent.EvetInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A plan's books, with add and edit through the task form. */
@RunWith(RobolectricTestRunner.class)
public class BookListActivityTest {

	/**
	 * Reassigned when a test reopens the list after changing the user.
	 */
	private BookListActivity list;

	@Before
	public void openPlan() {
		Screens.seed();
		Screens.chooseSchoolAndMajor("哲学", "外国哲学");
		list = open(BookListActivity.class, new Intent().putExtra("planName", "稳扎稳打型"));
	}

	/**
	 * Uses each item's toString, so the row text includes the 开始时间 and 截止时间 labels.
	 */
	private String rows() {
		ListAdapter adapter = ((ListView) list.findViewById(R.id.list)).getAdapter();
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			text.append(adapter.getItem(i)).append('\n');
		}
		return text.toString();
	}

	@Test
	public void listsPlanBooksWithoutMathForMajorWithoutMath() {
		String rows = rows();
		assertTrue(rows.contains("英语词汇"));
		assertTrue(rows.contains("开始时间：2014-03-01"));
		assertTrue(rows.contains("截止时间：2014-06-30"));
		assertTrue(rows.contains("专业（二）复习"));
		assertFalse(rows.contains("高等数学"));
		// 2 English, 2 political, the major course, 4 big events
		assertEquals(9, ((ListView) list.findViewById(R.id.list)).getAdapter().getCount());
	}

	@Test
	public void aUserWithoutAMajorSeesEveryBookAndCanAddOne() {
		// Clears the stored target major and saves it, then reopens the list so it reads the
		// changed user.
		KaoYanUser user = new UserManager(list).getLocalUser();
		user.setTargetMajor(null);
		new UserPreferanceManager(Screens.db()).save(user);
		list = open(BookListActivity.class, new Intent().putExtra("planName", "稳扎稳打型"));
		assertTrue(rows().contains("高等数学"));
		// Without a major, the list shows three more rows than the nine shown for 外国哲学, 高等数学 among
		// them.
		assertEquals(12, ((ListView) list.findViewById(R.id.list)).getAdapter().getCount());
		assertEquals("数学", ((Spinner) openFrom(list, R.id.addBook, EvetInfo.class)
				.findViewById(R.id.subject)).getAdapter().getItem(0));
	}

	@Test
	public void addAndEditShowTheResultAndMessage() {
		EvetInfo add = openFrom(list, R.id.addBook, EvetInfo.class);
		Screens.fill(add, "肖秀荣1000题", "2014-3-1", "2014-4-1");
		click(add, R.id.btn_edit);
		// The list gets the form's result only through answer, so the toast and the new row appear
		// after this call.
		answer(list, add);
		assertEquals("任务添加成功", toast());
		assertTrue(rows().contains("肖秀荣1000题"));

		// Tapping the row starts an edit form, and the form shows the book's current name.
		tapRow(list, R.id.list, "肖秀荣1000题");
		EvetInfo edit = open(EvetInfo.class, started(list));
		assertEquals("肖秀荣1000题",
				((EditText) edit.findViewById(R.id.editText_eventName)).getText().toString());
		((EditText) edit.findViewById(R.id.editText_eventName)).setText("肖秀荣1000题二刷");
		click(edit, R.id.btn_edit);
		answer(list, edit);
		assertEquals("任务修改成功", toast());
		assertTrue(rows().contains("肖秀荣1000题二刷"));
	}
}
