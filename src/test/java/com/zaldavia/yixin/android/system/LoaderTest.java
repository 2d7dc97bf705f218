package com.zaldavia.yixin.android.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.ui.MainNuiActivity;
import com.zaldavia.yixin.android.ui.WelcomeActivity;
import com.zaldavia.yixin.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * B1: once an account is saved, the next start's loader service restores the session from the
 * saved hosts and the splash goes straight to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoaderTest {
	@Test
	public void nextStartLoadsSavedSessionIntoMainScreen() throws Exception {
		StandInServer server = Device.server();
		PushChannel.start(server);
		PushChannel.registerManifestReceivers();
		PushChannel.bindDaemon();
		Device device = new Device();
		device.signIn("13000000041", "secret41", 1);
		for (Activity a : device.screens) {
			a.finish();
		}

		Activity welcome = device.launch();
		assertEquals(WelcomeActivity.class, welcome.getClass());
		Activity next = device.next(10000);
		assertNotNull(next);
		assertEquals(MainNuiActivity.class, next.getClass());
	}
}
