package com.zaldavia.yixin.android.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.MainNuiActivity;
import com.zaldavia.yixin.standin.StandInServer;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotification;

/**
 * A message pushed to the signed-in user shows the new-message notification, which names
 * a new sender by his mobile; tapping it opens the main screen on the conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
	@Test
	public void pushedMessageShowsNotificationThatOpensConversation() throws Exception {
		StandInServer server = Device.server();
		PushChannel.newProcessWithPush(server);
		Device device = new Device();
		device.signIn("13000000011", "secret11", 1);
		Store.Account me = server.store.accounts.get("13000000011");
		assertTrue(device.waitFor(() -> PushChannel.connected(String.valueOf(me.uid)), 10000));

		PushChannel.sendText(server, "13000000012", "13000000011", "see you at nine");
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		final Notification[] shown = new Notification[1];
		assertTrue("no message notification", device.waitFor(() -> {
			shown[0] = shadowOf(nm).getNotification(1);
			return shown[0] != null;
		}, 15000));
		ShadowNotification n = shadowOf(shown[0]);
		assertTrue(n.getContentTitle().toString().startsWith(
				RuntimeEnvironment.getApplication().getString(R.string.notify_received_mms_title)));
		assertEquals("13000000012: see you at nine", n.getContentText().toString());

		shown[0].contentIntent.send();
		Activity main = device.next(5000);
		assertEquals(MainNuiActivity.class, main.getClass());
		Activity chat = device.next(5000);
		assertNotNull("the tap opens no conversation", chat);
		assertTrue(Device.describe(chat), Device.describe(chat).contains("see you at nine"));
	}
}
