package com.zaldavia.yixin.android.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.standin.HealthRoutes;
import com.zaldavia.yixin.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The hourly pull that sign-in schedules fetches the newest health headline and, when it is new,
 * shows the news notification with its title.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduledPullTest {
	@Test
	public void hourlyPullShowsNewHeadline() throws Exception {
		StandInServer server = Device.server();
		PushChannel.newProcessWithPush(server);
		HealthRoutes.current.publishHeadline("Walk after meals");
		Device device = new Device();
		device.signIn("13000000051", "secret51", 1);

		ShadowAlarmManager.ScheduledAlarm pull = PushChannel.alarm("action.life.news.to.pull");
		assertNotNull("no hourly pull scheduled", pull);
		assertEquals(3600000L, pull.interval);
		pull.operation.send();

		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		final Notification[] shown = new Notification[1];
		assertTrue("no news notification", device.waitFor(() -> (shown[0] = shadowOf(nm).getNotification(4)) != null, 10000));
		assertEquals("Walk after meals", shadowOf(shown[0]).getContentText().toString());
	}
}
