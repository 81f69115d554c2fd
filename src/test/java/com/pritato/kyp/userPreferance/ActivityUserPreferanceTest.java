/*
 * Robolectric tests check the user preference screen: its face image and its links, and the
 * version check against a local VersionServer. checkVersion points the HTTPS proxy properties at a
 * port, clicks the check button, and polls the latest toast until it shows the expected text.
 * Before each test the preference screen is opened, and after each test the proxy properties are
 * cleared and any server is stopped.
 */
package com.pritato.kyp.userPreferance;

import static com.pritato.kyp.Screens.click;
import static com.pritato.kyp.Screens.idle;
import static com.pritato.kyp.Screens.open;
import static com.pritato.kyp.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritato.kaoyanbao.R;
import com.pritato.kyp.Screens;
import com.pritato.kyp.app.ActivityFrameMain;
import com.pritato.kyp.app.ActivitySchoolSetting;
import com.pritato.kyp.app.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import versionserver.VersionServer;

/** The user preference screen and the version check against the version server. */
@RunWith(RobolectricTestRunner.class)
public class ActivityUserPreferanceTest {
	private VersionServer server;
	private ActivityUserPreferance preference;

	@Before
	public void setUp() {
		Screens.seed();
		Screens.chooseSchoolAndMajor("工学", "计算机应用技术");
		preference = open(ActivityUserPreferance.class);
	}

	@After
	public void stopServer() {
		// The proxy properties are JVM-wide, so they are cleared so later tests do not go through
		// this proxy.
		System.clearProperty("https.proxyHost");
		System.clearProperty("https.proxyPort");
		if (server != null) {
			server.stop();
		}
	}

	/** Points the app's host at this port, checks the version and waits for the answer. */
	private void checkVersion(int port, String expected) throws InterruptedException {
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(port));
		// Resetting first keeps a toast left from an earlier check from matching.
		ShadowToast.reset();
		click(preference, R.id.checkVersion);
		// Polls up to 100 times at 100 ms, about 10 s, and runs idle each time so the answer
		// reaches the main thread.
		for (int i = 0; i < 100 && !expected.equals(ShadowToast.getTextOfLatestToast()); i++) {
			Thread.sleep(100);
			idle();
		}
		assertEquals(expected, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newerVersionShowsItsNotesAndOkOpensItsUrl() throws Exception {
		// Port 0 makes the server pick a free port. Compared with sameVersionIsLatest, which
		// passes 3 and "1.2" and gets 已经是最新版本, the 4 and "1.3" here count as newer.
		server = new VersionServer(0, "200", 4, "1.3", "修复了计划的显示", "http://host.example/kyb.apk");
		checkVersion(server.getPort(), "发现新版本");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("修复了计划的显示",
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		// The positive button starts an ACTION_VIEW intent whose data is the download URL the
		// server sent.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent view = started(preference);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://host.example/kyb.apk", view.getDataString());
	}

	@Test
	public void sameVersionIsLatest() throws Exception {
		server = new VersionServer(0, "200", 3, "1.2", "当前版本", "http://host.example/kyb.apk");
		checkVersion(server.getPort(), "已经是最新版本");
	}

	@Test
	public void unreachableServerFails() throws Exception {
		// Binds a free port and closes it at once, so nothing listens there and the check fails.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		checkVersion(closed.getLocalPort(), "查询失败");
	}

	@Test
	public void faceRegisterFriendsAndEdit() {
		assertNotNull(((ImageView) preference.findViewById(R.id.face)).getDrawable());
		click(preference, R.id.goToReg);
		ActivityWebView reg = open(ActivityWebView.class, started(preference));
		assertEquals(AppConfig.URL_REG,
				shadowOf((WebView) reg.findViewById(R.id.webView)).getLastLoadedUrl());
		click(preference, R.id.goToFriends);
		ActivityWebView friends = open(ActivityWebView.class, started(preference));
		assertEquals(AppConfig.URL_FRIENDS,
				shadowOf((WebView) friends.findViewById(R.id.webView)).getLastLoadedUrl());

		// The frame is opened first so the test can assert that editing the school finishes the
		// frame as well as the preference screen.
		ActivityFrameMain frame = Screens.openPage(3);
		click(preference, R.id.geToEdit);
		assertEquals(ActivitySchoolSetting.class.getName(), started(preference).getComponent().getClassName());
		assertTrue(preference.isFinishing());
		assertTrue(frame.isFinishing());
	}
}
