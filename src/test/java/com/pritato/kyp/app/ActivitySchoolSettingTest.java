/*
 * Checks the school setting screen on a database seeded afresh before each test. The choices made
 * through the pickers are read back from the stored user and shown again on a new screen. The math
 * flag follows the chosen major, and a school's majors are found through its school–major rows.
 * Each picker, and the next button, refuses to go on with a toast until what it depends on has
 * been chosen.
 */
package com.pritato.kyp.app;

import static com.pritato.kyp.Screens.click;
import static com.pritato.kyp.Screens.open;
import static com.pritato.kyp.Screens.pick;
import static com.pritato.kyp.Screens.started;
import static com.pritato.kyp.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.pritato.kaoyanbao.R;
import com.pritato.kyp.Screens;
import com.pritato.kyp.dbEntity.KaoYanUser;
import com.pritato.kyp.schoolRank.SchoolMajorManager;
import com.pritato.kyp.userPreferance.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Target and undergraduate school, top major and major. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySchoolSettingTest {

	@Before
	public void seed() {
		Screens.seed();
	}

	private ActivitySchoolSetting openSetting() {
		return open(ActivitySchoolSetting.class);
	}

	@Test
	public void choicesAreStoredAndShownAgainAndPlanSettingOpens() {
		ActivitySchoolSetting setting = Screens.chooseSchoolAndMajor("工学", "计算机应用技术");
		assertEquals(ActivityPlanSetting.class.getName(),
				started(setting).getComponent().getClassName());
		KaoYanUser user = new UserManager(setting).getLocalUser();
		assertEquals("南京大学", user.getTargetSchool());
		assertEquals("清华大学", user.getPreSchool());
		assertEquals("工学", user.getTargetMajor().getTopMajor());
		assertEquals("计算机应用技术", user.getTargetMajor().getName());
		// This computer science major carries the math flag, while the philosophy major in the
		// next test does not.
		assertTrue(user.getTargetMajor().isMathFlag());

		// A screen opened afresh reads the stored user, so its buttons show the earlier choices.
		ActivitySchoolSetting again = openSetting();
		assertEquals("南京大学", ((Button) again.findViewById(R.id.btn_school_select)).getText());
		assertEquals("计算机应用技术", ((Button) again.findViewById(R.id.btn_major_select)).getText());
	}

	@Test
	public void majorOutsideMathListHasNoMathFlag() {
		ActivitySchoolSetting setting = Screens.chooseSchoolAndMajor("哲学", "外国哲学");
		assertFalse(new UserManager(setting).getLocalUser().getTargetMajor().isMathFlag());
	}

	@Test
	public void aSchoolsMajorsAreFoundThroughItsRelations() {
		// Adds the school–major rows before the lookup; the expected text is the toString of the
		// list of majors related to this school.
		SchoolMajorManager.preAdd(Screens.db());
		assertEquals("[Major [name=计算机科学与技术, type=1], Major [name=物理, type=1]]",
				new SchoolMajorManager(Screens.db()).getMajorsBySchool("南京大学").toString());
	}

	@Test
	public void pickersAndNextWantTheirPrerequisites() {
		ActivitySchoolSetting setting = openSetting();
		click(setting, R.id.btn_school_select);
		assertEquals("请先选择报考学校所在省份", toast());
		click(setting, R.id.btn_preschool_select);
		assertEquals("请先选择本科学校所在省份", toast());
		click(setting, R.id.btn_major_select);
		assertEquals("请先选择报考的专业类别", toast());
		// Next checks the major first, then the target school, then the undergraduate school, so
		// each pair of picks below moves the toast on to the next rule.
		click(setting, R.id.nextSetting);
		assertEquals("亲，请选择报考的专业", toast());
		pick(setting, R.id.btn_topmajor_select, "经济学");
		pick(setting, R.id.btn_major_select, "西方经济学");
		click(setting, R.id.nextSetting);
		assertEquals("亲，请选择报考的学校", toast());
		pick(setting, R.id.btn_province_select, "上海");
		pick(setting, R.id.btn_school_select, "复旦大学");
		click(setting, R.id.nextSetting);
		assertEquals("亲，请选择本科所在学校", toast());
	}
}
