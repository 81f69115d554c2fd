/*
 * Robolectric tests open the main frame on the share page (index 1) or the data page (index 2) and
 * check the URLs the two web panels load, how the panels switch, and what happens offline. Both
 * pages use the same view ids, so openPageOf finds the page that holds a given button and keeps it
 * in the static page field. loaded then reads the last URL a WebView in that page loaded. Each
 * test must call openPageOf before it calls loaded.
 */
package com.pritato.kyp.kaoYanShare;

import static com.pritato.kyp.Screens.click;
import static com.pritato.kyp.Screens.openPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.pritato.kaoyanbao.R;
import com.pritato.kyp.Screens;
import com.pritato.kyp.app.ActivityFrameMain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The share and data pages' two web panels. */
@RunWith(RobolectricTestRunner.class)
public class ActionShareViewTest {

	@Before
	public void setUp() {
		Screens.seed();
		Screens.chooseSchoolAndMajor("工学", "计算机应用技术");
	}

	/**
	 * Set by openPageOf and read by loaded, so lookups by w1, w2, l1 and l2 stay inside the right
	 * page.
	 */
	private static View page;

	/** The frame's page that holds the button; the share and data pages use the same ids. */
	private static ActivityFrameMain openPageOf(int index, int button) {
		ActivityFrameMain frame = openPage(index);
		page = frame.findViewById(button);
		// Climbs from the button to the ancestor whose parent is the ViewPager, which is the page
		// itself. The button must sit inside a ViewPager.
		while (!(page.getParent() instanceof ViewPager)) {
			page = (View) page.getParent();
		}
		return frame;
	}

	private static String loaded(int web) {
		// The shadow returns null when the WebView has loaded nothing, which the offline test
		// relies on.
		return shadowOf((WebView) page.findViewById(web)).getLastLoadedUrl();
	}

	@Test
	public void sharePageLoadsWithUserParametersAndSwitchesPanels() {
		ActivityFrameMain frame = openPageOf(1, R.id.btn_experience);
		assertTrue(loaded(R.id.w1).startsWith("http://site-a.example?pageid=23&kybaction=tips&kybname=LocalUser"));
		// The target school goes into the URL as percent-encoded UTF-8.
		assertTrue(loaded(R.id.w1).contains("&kybtargetschool=%E5%8D%97%E4%BA%AC%E5%A4%A7%E5%AD%A6"));
		click(frame, R.id.btn_friend_play);
		assertEquals(View.VISIBLE, page.findViewById(R.id.l2).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.l1).getVisibility());
		assertTrue(loaded(R.id.w2).startsWith("http://forum-b.example?kybaction=friends&kybname="));
		// After going back to the experience panel, back reloads w1 with the bare URL, without the
		// user parameters.
		click(frame, R.id.btn_experience);
		click(frame, R.id.back);
		assertEquals("http://site-a.example?pageid=23&kybaction=tips", loaded(R.id.w1));
	}

	@Test
	public void dataPageLoadsScoreAndRankPanels() {
		ActivityFrameMain frame = openPageOf(2, R.id.btn_history_score);
		assertTrue(loaded(R.id.w1).startsWith("http://site-a.example?page_id=21&kybaction=score&kybname="));
		click(frame, R.id.btn_major_rank);
		assertEquals(View.VISIBLE, page.findViewById(R.id.l2).getVisibility());
		assertTrue(loaded(R.id.w2).contains("kybtargetmajor=%E8%AE%A1%E7%AE%97%E6%9C%BA"));
		click(frame, R.id.back2);
		// back2 does the same for the rank panel: w2 ends on its base URL with no user parameters.
		assertEquals("http://site-a.example?page_id=4&kybaction=rank", loaded(R.id.w2));
	}

	@Test
	public void withoutNetworkANoticeShowsAndNothingLoads() {
		// The network is switched off before the page opens, so the first load shows the notice
		// and neither panel loads any URL.
		Screens.goOffline();
		ActivityFrameMain frame = openPageOf(1, R.id.btn_experience);
		assertEquals("网络未连接，请检查网络设置", Screens.toast());
		assertNull(loaded(R.id.w1));
		click(frame, R.id.btn_friend_play);
		assertNull(loaded(R.id.w2));
	}
}
