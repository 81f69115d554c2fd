/*
 * Robolectric tests run the study timer screen: online with sign-in, offline, online without a
 * session, after the screen is destroyed, and with a shifted start time. startListening goes
 * through the confirm screen and opens the listener with the intent that screen started. shown
 * waits a little over a second and runs idle before it reads the timer text.
 */
package com.pritato.kyp.studyListener;

import static com.pritato.kyp.Screens.click;
import static com.pritato.kyp.Screens.idle;
import static com.pritato.kyp.Screens.open;
import static com.pritato.kyp.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.pritato.kaoyanbao.R;
import com.pritato.kyp.Screens;
import com.pritato.kyp.userTools.ActivityListenConfirm;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Map;

/** Sign in, count the study time, stop and share. */
@RunWith(RobolectricTestRunner.class)
public class ActivityStudyListenerTest {

	/**
	 * The listener is opened with the confirm screen's started intent, so it gets the "login"
	 * extra that screen sets.
	 */
	private static ActivityStudyListener startListening() {
		ActivityListenConfirm confirm = open(ActivityListenConfirm.class);
		click(confirm, R.id.btn_startListen);
		return open(ActivityStudyListener.class, started(confirm));
	}

	private static String shown(ActivityStudyListener listener) throws InterruptedException {
		// Sleeping 1.1 s makes at least one second pass, and idle lets the text update, which is
		// why the patterns require a nonzero second count.
		Thread.sleep(1100);
		idle();
		return ((TextView) listener.findViewById(R.id.time)).getText().toString();
	}

	@Test
	public void onlineSignsInCountsSwallowsBackAndStopsAfterSharing() throws Exception {
		ActivityStudyListener listener = startListening();
		assertTrue(listener.getIntent().getBooleanExtra("login", false));
		assertTrue(shown(listener).matches("已坚持0小时0分[1-9]\\d*秒"));
		// onKeyDown returns true for back, so the key is consumed and the screen does not finish.
		assertTrue(listener.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(listener.isFinishing());
		click(listener, R.id.study_stop);
		assertEquals("Success", Screens.toast());
		assertTrue(listener.isFinishing());
	}

	@Test
	public void offlineListensWithoutSignInAndStopCloses() {
		Screens.goOffline();
		ActivityStudyListener listener = startListening();
		// Reading with a default of true shows that the extra is present and false when offline.
		assertFalse(listener.getIntent().getBooleanExtra("login", true));
		click(listener, R.id.study_stop);
		assertTrue(listener.isFinishing());
	}

	@Test
	public void onlineWithoutASessionStopCloses() throws Exception {
		// Empties Tencent's static SESSIONS map through reflection, so the listener finds no
		// session when stop is pressed.
		Field sessions = Tencent.class.getDeclaredField("SESSIONS");
		sessions.setAccessible(true);
		((Map<?, ?>) sessions.get(null)).clear();
		ActivityStudyListener listener = open(ActivityStudyListener.class,
				new Intent().putExtra("login", false));
		click(listener, R.id.study_stop);
		assertTrue(listener.isFinishing());
	}

	@Test
	public void closedScreenStopsCounting() throws Exception {
		ActivityController<ActivityStudyListener> controller = Robolectric
				.buildActivity(ActivityStudyListener.class).setup();
		controller.pause().stop().destroy();
		// After destroy, two readings taken more than a second apart match, so the count no longer
		// advances.
		String counted = shown(controller.get());
		assertEquals(counted, shown(controller.get()));
	}

	@Test
	public void timerTextSplitsHoursMinutesAndSeconds() throws Exception {
		ActivityStudyListener listener = startListening();
		Field start = ActivityStudyListener.class.getDeclaredField("startTime");
		start.setAccessible(true);
		// The start moves back 3725 s, which is 1 h 2 min 5 s. After the 1.1 s sleep at least 6 s
		// show, so the pattern allows 6 to 59 seconds.
		start.setLong(listener, System.currentTimeMillis() - 3725 * 1000L);
		assertTrue(shown(listener).matches("已坚持1小时2分([6-9]|[1-5]\\d)秒"));
	}
}
