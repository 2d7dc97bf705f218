package com.zaldavia.yixin.android.system;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.standin.CoreRoutes;
import com.zaldavia.yixin.standin.StandInServer;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The alarms that sign-in arms: the location alarm uploads the device's position and stays
 * armed for the next rounds; the heartbeat alarm pings the push channel, which reconnects when
 * the broker has dropped it.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartbeatTest {
	@Test
	public void alarmsUploadLocationAndHeartbeatReconnectsPush() throws Exception {
		StandInServer server = Device.server();
		PushChannel.newProcessWithPush(server);
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(31.25);
		here.setLongitude(121.5);
		here.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		Device device = new Device();
		device.signIn("13000000021", "secret21", 1);
		Store.Account me = server.store.accounts.get("13000000021");
		String id = String.valueOf(me.uid);
		assertTrue(device.waitFor(() -> PushChannel.connected(id), 10000));

		fire(device, "action.zaldavia.yixin.update.location");
		assertTrue("no location uploaded", device.waitFor(() -> CoreRoutes.get().locations.containsKey(me.uid), 5000));
		assertArrayEquals(new double[] { 121.5, 31.25 }, CoreRoutes.get().locations.get(me.uid), 1e-4);
		assertNotNull("the first fix stopped the location alarm", PushChannel.alarm("action.zaldavia.yixin.update.location"));

		PushChannel.drop(id);
		assertTrue(device.waitFor(() -> !PushChannel.connected(id), 5000));
		fire(device, "action.zaldavia.yixin.heartbeat");
		assertTrue("heartbeat did not reconnect the push channel", device.waitFor(() -> PushChannel.connected(id), 10000));
	}

	/** Fires the scheduled alarm of this action, as the alarm manager does when it falls due. */
	private static void fire(Device device, String action) throws Exception {
		ShadowAlarmManager.ScheduledAlarm due = PushChannel.alarm(action);
		assertNotNull("no alarm for " + action, due);
		due.operation.send();
		device.waitFor(() -> false, 300);
	}
}
