package com.zaldavia.yixin.android.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.ui.MainNuiActivity;
import com.zaldavia.yixin.standin.StandInServer;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * After sign-in the push client is connected to the broker the sign-in reply names; a message
 * another user sends is announced on it, fetched with get_message and acknowledged.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	@Test
	public void messageSentToSignedInUserIsPushedFetchedAndAcked() throws Exception {
		StandInServer server = Device.server();
		PushChannel.newProcessWithPush(server);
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

	// The broker drops the push client; the reconnect alarm the client sets brings it back, and a
	// message stored meanwhile (announced while it was away) is then fetched and acknowledged.
	@Test
	public void messageStoredWhileDroppedArrivesAfterReconnectAlarm() throws Exception {
		StandInServer server = Device.server();
		PushChannel.newProcessWithPush(server);
		Device device = new Device();
		device.signIn("13000000003", "secret03", 1);
		Store.Account me = server.store.accounts.get("13000000003");
		String id = String.valueOf(me.uid);
		assertTrue(device.waitFor(() -> PushChannel.connected(id), 10000));

		PushChannel.drop(id);
		assertTrue(device.waitFor(() -> !PushChannel.connected(id), 5000));
		PushChannel.sendText(server, "13000000004", "13000000003", "while you were away");
		String mine = server.store.newSession(me);
		device.waitFor(() -> false, 500);
		assertEquals("fetched without a push", 1, inbox(server, mine));

		ShadowAlarmManager.ScheduledAlarm reconnect = PushChannel.alarm("action.yixin.fps.reconnect");
		assertNotNull("no reconnect alarm", reconnect);
		reconnect.operation.send();
		assertTrue("not reconnected", device.waitFor(() -> PushChannel.connected(id), 10000));
		assertTrue("message not fetched after reconnect", device.waitFor(() -> inbox(server, mine) == 0, 15000));
	}

	private static int inbox(StandInServer server, String session) {
		try {
			return PushChannel.post(server, "/yixin/1.0/get_message.php", "ss", session).getJSONArray("msgs").length();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
