package com.zaldavia.yixin.android.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.ui.MainNuiActivity;
import com.zaldavia.yixin.standin.StandInServer;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * B2: after sign-in the push client is connected to the broker the sign-in reply names; a message
 * another user sends is announced on it, fetched with get_message and acknowledged.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	@Test
	public void messageSentToSignedInUserIsPushedFetchedAndAcked() throws Exception {
		StandInServer server = Device.server();
		PushChannel.start(server);
		PushChannel.registerManifestReceivers();
		PushChannel.bindDaemon();
		Device device = new Device();
		assertEquals(MainNuiActivity.class, device.signIn("13000000001", "secret01", 1).getClass());
		Store.Account me = server.store.accounts.get("13000000001");
		assertTrue("push client not connected", device.waitFor(() -> PushChannel.connected(String.valueOf(me.uid)), 10000));

		PushChannel.sendText(server, "13000000002", "13000000001", "hello from peer");

		String mine = server.store.newSession(me);
		boolean acked = device.waitFor(() -> {
			try {
				return PushChannel.post(server, "/yixin/1.0/get_message.php", "ss", mine).getJSONArray("msgs").length() == 0;
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}, 15000);
		assertTrue("message not fetched and acknowledged", acked);
	}
}
