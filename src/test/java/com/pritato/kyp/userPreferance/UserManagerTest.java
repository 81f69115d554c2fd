/*
 * Robolectric tests for UserManager: how appendUserParam adds the local user's fields to a URL,
 * and that a registration no server took leaves the user unregistered.
 */
package com.pritato.kyp.userPreferance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.pritato.kyp.Screens;
import com.pritato.kyp.dbEntity.KaoYanUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user's parameters that the web pages and the version check get. */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

	@Test
	public void appendsEveryParameterEncodedAndMissingOnesAsNull() {
		Screens.seed();
		UserManager manager = new UserManager(RuntimeEnvironment.getApplication());
		KaoYanUser user = manager.getLocalUser();
		user.setPreSchool("复旦 大学");
		new UserPreferanceManager(Screens.db()).save(user);
		// Worked case: the parameters follow the existing query with &, the space in 复旦 大学 becomes
		// +, non-ASCII characters are percent-encoded, unset fields appear as the literal null,
		// and progress is 0.
		assertEquals("http://a.example?x=1&kybname=LocalUser&kybaccount=null"
				+ "&kybplan=%E7%A8%B3%E6%89%8E%E7%A8%B3%E6%89%93%E5%9E%8B"
				+ "&kybpreschool=%E5%A4%8D%E6%97%A6+%E5%A4%A7%E5%AD%A6&kybtargetschool=null"
				+ "&kybtargetmajor=null&kybregtime=null&kybstarttime=null&kybprogress=0",
				UserManager.appendUserParam("http://a.example?x=1", RuntimeEnvironment.getApplication()));
	}

	@Test
	public void aRegistrationNoServerTookLeavesTheUserUnregistered() throws Exception {
		// Waits about a second, running idle every 100 ms, so the registration can settle before
		// the stored user is checked.
		new UserManager(RuntimeEnvironment.getApplication()).reg("kyb", "secret", "考研人");
		for (int i = 0; i < 10; i++) {
			Thread.sleep(100);
			Screens.idle();
		}
		assertFalse(Screens.db().findFirst(KaoYanUser.class).isReg());
	}
}
