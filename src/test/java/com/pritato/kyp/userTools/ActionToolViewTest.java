/*
 * Robolectric tests click each button on the frame's tool page, index 3, and check the started
 * screen or toast, plus the text shown by the about and ring screens.
 */
package com.pritato.kyp.userTools;

import static com.pritato.kyp.Screens.click;
import static com.pritato.kyp.Screens.open;
import static com.pritato.kyp.Screens.openPage;
import static com.pritato.kyp.Screens.started;
import static org.junit.Assert.assertEquals;


import com.pritato.kaoyanbao.R;
import com.pritato.kyp.Screens;
import com.pritato.kyp.app.ActivityFrameMain;
import com.pritato.kyp.userPreferance.ActivityUserPreferance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tool page's buttons, with the about and ring screens. */
@RunWith(RobolectricTestRunner.class)
public class ActionToolViewTest {

	@Test
	public void eachButtonOpensItsScreenAndRingOnlyTells() {
		Screens.seed();
		Screens.chooseSchoolAndMajor("工学", "计算机应用技术");
		ActivityFrameMain frame = openPage(3);
		// Run before the clicks so started(frame) returns the intent from each click below.
		Screens.forgetStarted();
		click(frame, R.id.btn_ring);
		// The ring button starts no screen and only shows this toast.
		assertEquals("亲，该功能尚未开放哦~", Screens.toast());
		click(frame, R.id.btn_userpreferance);
		assertEquals(ActivityUserPreferance.class.getName(), started(frame).getComponent().getClassName());
		click(frame, R.id.btn_studylistener);
		assertEquals(ActivityListenConfirm.class.getName(), started(frame).getComponent().getClassName());
		click(frame, R.id.btn_about);
		ActivityAbout about = open(ActivityAbout.class, started(frame));
		// contentText of the about screen must equal the about string resource.
		assertEquals(about.getString(R.string.about), Screens.contentText(about));
	}

	@Test
	public void ringScreenShowsItsSetting() {
		ActivityRing ring = open(ActivityRing.class);
		assertEquals("铃声设置", Screens.contentText(ring));
	}
}
