/*
 * Robolectric tests drive the task form through add, validation, edit and give-up, and check the
 * result intent and the stored plan relation. Before each test, setUp runs Screens.seed and
 * chooses a school and major. Each test opens the form with intent extras through openForm, works
 * its fields with the Screens helpers, and then reads back the form's result code and message and
 * the relation found by book name. The edit and give-up tests look up the existing book 线性代数 and
 * pass its id as the "bookid" extra.
 */
package com.pritato.kyp.kaoYanEvent;

import static com.pritato.kyp.Screens.click;
import static com.pritato.kyp.Screens.db;
import static com.pritato.kyp.Screens.fill;
import static com.pritato.kyp.Screens.idle;
import static com.pritato.kyp.Screens.open;
import static com.pritato.kyp.Screens.relationOf;
import static com.pritato.kyp.Screens.pickDate;
import static com.pritato.kyp.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.pritato.kaoyanbao.R;
import com.pritato.kyp.Screens;
import com.pritato.kyp.dbEntity.KaoYanBook;
import com.pritato.kyp.dbEntity.PlanEventsRelation;
import com.lidroid.xutils.db.sqlite.Selector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The task form adds, validates, edits and gives up a task. */
@RunWith(RobolectricTestRunner.class)
public class EvetInfoTest {

	@Before
	public void setUp() {
		Screens.seed();
		// The major decides the subject list: with 计算机应用技术 the spinner's first item is 数学, while
		// subjectsFollowTheMajorsMathFlag switches to a 哲学 major to see 专业课一 instead.
		Screens.chooseSchoolAndMajor("工学", "计算机应用技术");
	}

	/**
	 * Forwards the extras to Screens.open, so each test builds its own intent with a "type" of
	 * TYPE_ADD or TYPE_EDIT.
	 */
	private static EvetInfo openForm(Intent extras) {
		return open(EvetInfo.class, extras);
	}

	@Test
	public void addStoresBookAndRelationForThePlan() throws Exception {
		// The "plan" extra names the plan the new relation is tied to, which the assertions below
		// read back through getKaoYanPlan.
		EvetInfo form = openForm(new Intent().putExtra("type", EvetInfo.TYPE_ADD)
				.putExtra("plan", "我的计划我做主"));
		// Dates go in unpadded as 2014-9-1 and come back from the relation as 2014-09-01.
		fill(form, "数据结构", "2014-9-1", "2014-10-15");
		((Spinner) form.findViewById(R.id.subject)).setSelection(3);
		// idle runs between the selection and the click, so the selection is handled before the
		// form saves.
		idle();
		click(form, R.id.btn_edit);

		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		assertEquals("任务添加成功", shadowOf(form).getResultIntent().getStringExtra("msg"));
		PlanEventsRelation relation = relationOf("数据结构");
		assertEquals("我的计划我做主", relation.getKaoYanPlan().getName());
		assertEquals("2014-09-01", relation.getTriggerTime().toString());
		assertEquals("2014-10-15", relation.getFinishTime().toString());
		assertEquals("专2", relation.getKaoYanBook().getSubject());
	}

	@Test
	public void subjectsFollowTheMajorsMathFlag() {
		EvetInfo math = openForm(new Intent().putExtra("type", EvetInfo.TYPE_ADD));
		assertEquals("数学", ((Spinner) math.findViewById(R.id.subject)).getAdapter().getItem(0));
		Screens.chooseSchoolAndMajor("哲学", "中国哲学");
		EvetInfo other = openForm(new Intent().putExtra("type", EvetInfo.TYPE_ADD));
		assertEquals("专业课一", ((Spinner) other.findViewById(R.id.subject)).getAdapter().getItem(0));
	}

	@Test
	public void missingNameStartOrFinishIsRefused() throws Exception {
		EvetInfo form = openForm(new Intent().putExtra("type", EvetInfo.TYPE_ADD));
		// Validation reports one missing field per click, in order: the name first, then the start
		// date, then the finish date.
		click(form, R.id.btn_edit);
		assertEquals("请输入事件名称", toast());
		((EditText) form.findViewById(R.id.editText_eventName)).setText("错题本");
		click(form, R.id.btn_edit);
		assertEquals("请输入开始时间", toast());
		pickDate(form, R.id.edit_view_starttime, "2014-9-1");
		click(form, R.id.btn_edit);
		assertEquals("请输入截止时间", toast());
		// After the three refusals the form stays open, and no book named 错题本 has been stored.
		assertTrue(!form.isFinishing());
		assertNull(db().findFirst(Selector.from(KaoYanBook.class).where("name", "=", "错题本")));
	}

	@Test
	public void tappingTheNameClearsOnlyThePlaceholder() throws Exception {
		EvetInfo add = openForm(new Intent().putExtra("type", EvetInfo.TYPE_ADD));
		EditText name = (EditText) add.findViewById(R.id.editText_eventName);
		// On an add form the first tap empties the placeholder, while a tap after real text keeps
		// that text.
		click(add, R.id.editText_eventName);
		assertEquals("", name.getText().toString());
		name.setText("错题本");
		click(add, R.id.editText_eventName);
		assertEquals("错题本", name.getText().toString());

		int id = relationOf("线性代数").getKaoYanBook().getId();
		EvetInfo edit = openForm(new Intent().putExtra("type", EvetInfo.TYPE_EDIT).putExtra("bookid", id));
		// On an edit form a tap keeps the loaded name, so only the add form's placeholder is
		// cleared.
		click(edit, R.id.editText_eventName);
		assertEquals("线性代数",
				((EditText) edit.findViewById(R.id.editText_eventName)).getText().toString());
	}

	@Test
	public void editLoadsTheBookAndStoresChanges() throws Exception {
		int id = relationOf("线性代数").getKaoYanBook().getId();
		EvetInfo form = openForm(new Intent().putExtra("type", EvetInfo.TYPE_EDIT).putExtra("bookid", id));
		// The loaded start date appears zero-padded, and the book's subject selects spinner
		// position 0.
		assertEquals("2014-07-01",
				((EditText) form.findViewById(R.id.edit_view_starttime)).getText().toString());
		assertEquals(0, ((Spinner) form.findViewById(R.id.subject)).getSelectedItemPosition());
		// Only the finish date changes, so the stored trigger time must stay at 2014-07-01.
		pickDate(form, R.id.edit_view_finishtime, "2014-9-10");
		click(form, R.id.btn_edit);

		assertEquals("任务修改成功", shadowOf(form).getResultIntent().getStringExtra("msg"));
		PlanEventsRelation relation = relationOf("线性代数");
		assertEquals("2014-09-10", relation.getFinishTime().toString());
		assertEquals("2014-07-01", relation.getTriggerTime().toString());
	}

	@Test
	public void giveUpAsksThenDeletesTheRelation() throws Exception {
		int id = relationOf("线性代数").getKaoYanBook().getId();
		// The count is taken before opening the form, so the test can check that exactly one
		// relation was removed.
		long before = db().count(PlanEventsRelation.class);
		EvetInfo form = openForm(new Intent().putExtra("type", EvetInfo.TYPE_EDIT).putExtra("bookid", id));
		// btn_fail only asks for confirmation, and nothing is deleted until the dialog's positive
		// button is pressed.
		click(form, R.id.btn_fail);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("任务已放弃！", shadowOf(form).getResultIntent().getStringExtra("msg"));
		assertEquals(before - 1, db().count(PlanEventsRelation.class));
	}
}
