package com.zaldavia.yixin.android.ui.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.system.HeartbeatReceiver;
import com.zaldavia.yixin.android.ui.LoginMainActivity;
import com.zaldavia.yixin.android.ui.WelcomeActivity;
import com.zaldavia.yixin.standin.AccountRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class KickedTest {
	/**
	 * The account signs in on another device, so this one's session ends; the next request
	 * (the heartbeat's profile check) gets 1011, the kicked reminder opens, the app signs out and
	 * its login button leads back through the start to the login screen.
	 */
	@Test
	public void kickedUserIsSignedOut() throws Exception {
		String mobile = "13300000501";
		Device device = new Device();
		Activity main = device.signIn(mobile, "secret123", 1);

		HttpURLConnection other = (HttpURLConnection) new URL("http://127.0.0.1:" + Device.server.port()
				+ "/skyhospitalApi/index.php/Home/ApiLogin/login").openConnection();
		other.setDoOutput(true);
		try (OutputStream out = other.getOutputStream()) {
			out.write(("un=" + mobile + "&pw=secret123").getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, other.getResponseCode());

		// the heartbeat alarm's broadcast, delivered to its receiver
		new HeartbeatReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent("action.zaldavia.yixin.heartbeat"));
		Activity reminder = device.next(10000);
		assertEquals(YiXinReminderActivity.class, reminder.getClass());
		assertNull(AppContext.helper.getString("key.account.session", null));

		device.pressDialogButton(R.id.dialogNegativeButton);
		assertTrue("the main screen stays after the sign-out", main.isFinishing());
		assertEquals(WelcomeActivity.class, device.next(5000).getClass());
		assertEquals(LoginMainActivity.class, device.next(10000).getClass());
	}

	/**
	 * The back office bans a signed-in account; its next request answers 1999, the banned reminder
	 * opens with the app signed out, its button closes the app, and from the start the login screen
	 * comes, where signing in again brings the reminder back.
	 */
	@Test
	public void bannedUserIsSignedOut() throws Exception {
		String mobile = "13300000502";
		Device device = new Device();
		Activity main = device.signIn(mobile, "secret123", 1);
		AccountRoutes.ban(Device.server.store.accounts.get(mobile));

		new HeartbeatReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent("action.zaldavia.yixin.heartbeat"));
		Activity reminder = device.next(10000);
		assertEquals("action.yixin.remind.banned.user", reminder.getIntent().getAction());
		assertNull(AppContext.helper.getString("key.account.session", null));

		// each refused request of the batch brings its reminder; OK closes each
		do {
			device.pressDialogButton(R.id.dialogNegativeButton);
		} while (device.next(1000) instanceof YiXinReminderActivity);
		assertTrue("the main screen stays after the sign-out", main.isFinishing());
		device.launch();
		Activity login = device.next(10000);
		assertEquals(LoginMainActivity.class, login.getClass());
		Device.typeLogin(login, mobile, "secret123");
		assertEquals("action.yixin.remind.banned.user", device.next(10000).getIntent().getAction());
	}
}
