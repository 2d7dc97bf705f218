package com.zaldavia.yixin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.zaldavia.yixin.android.ui.LoginMainActivity;
import com.zaldavia.yixin.android.ui.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The program starts as a device starts it (YiXinApp, then the launcher, then the loader
 * service) and, with no saved account, goes from the splash to the login screen. Prints each
 * screen it reaches; the README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startShowsWelcomeThenLogin() throws Exception {
		Device.server();
		Device device = new Device();
		Activity welcome = device.launch();
		System.out.println("screen: " + Device.describe(welcome));
		assertEquals(WelcomeActivity.class, welcome.getClass());

		Activity next = device.next(10000);
		assertNotNull("the splash opens no screen", next);
		System.out.println("screen: " + Device.describe(next));
		assertEquals(LoginMainActivity.class, next.getClass());
	}
}
