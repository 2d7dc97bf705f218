package com.zaldavia.yixin.android.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.ui.MainNuiActivity;
import com.zaldavia.yixin.android.ui.WelcomeActivity;
import com.zaldavia.yixin.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Once an account is saved, the next start of the program (a new process: no api client hosts,
 * no push connection) runs the loader service, which restores the session from the saved hosts: the
 * splash goes straight to the main screen and the push channel connects again.
 */
@RunWith(RobolectricTestRunner.class)
public class LoaderTest {
	@Test
	public void nextStartLoadsSavedSessionIntoMainScreen() throws Exception {
		StandInServer server = Device.server();
		PushChannel.newProcessWithPush(server);
		Device device = new Device();
		device.signIn("13000000041", "secret41", 1);
		String uid = String.valueOf(server.store.accounts.get("13000000041").uid);
		assertTrue(device.waitFor(() -> PushChannel.connected(uid), 10000));
		for (Activity a : device.screens) {
			a.finish();
		}

		// the process ends: its push connection goes, its static state is made anew
		PushChannel.drop(uid);
		assertTrue(device.waitFor(() -> !PushChannel.connected(uid), 5000));
		PushChannel.newProcess();
		Device restarted = new Device();
		Activity welcome = restarted.launch();
		assertEquals(WelcomeActivity.class, welcome.getClass());
		Activity next = restarted.next(10000);
		assertNotNull(next);
		assertEquals(MainNuiActivity.class, next.getClass());
		assertTrue("push channel not connected again", restarted.waitFor(() -> PushChannel.connected(uid), 10000));
	}
}
