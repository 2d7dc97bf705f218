package com.zaldavia.yixin.android.homedoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.ListView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.appointment.Backend;
import com.zaldavia.yixin.android.appointment.DoctorScheduleTest;
import com.zaldavia.yixin.android.system.PushChannel;
import com.zaldavia.yixin.android.ui.MainNuiActivity;
import com.zaldavia.yixin.android.ui.homedoc.KserRecordOfDocActivity;
import com.zaldavia.yixin.android.ui.widget.ComRecordLayoutEX;
import com.zaldavia.yixin.android.ui.widget.adapter.AdapterItem;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DoctorKRecordsTest {
	/** Two patients order K services from a doctor; the new-order notification opens his K records, which list both. */
	@Test
	public void doctorFindsPatientsOrders() throws Exception {
		PushChannel.newProcessWithPush(Device.server());
		Store.Account doc = DoctorScheduleTest.certifiedDoctor("13500000126", "330000-330100-330106-First Hospital");
		Store.Account first = Backend.account("13500000026", 1);
		Store.Account second = Backend.account("13500000036", 1);
		Device device = new Device();
		device.signIn(doc.mobile, "secret123", 2);
		assertTrue(device.waitFor(() -> PushChannel.connected(String.valueOf(doc.uid)), 10000));
		Backend.post(first, "k_create_order.php", "di", String.valueOf(doc.uid), "sc", "Knee pain", "dc", "", "ks", "10", "au", "1", "ot", "1");
		Backend.post(second, "k_create_order.php", "di", String.valueOf(doc.uid), "sc", "Back pain", "dc", "", "ks", "10", "au", "1", "ot", "1");

		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification[] shown = new Notification[1];
		assertTrue("no new-order notification", device.waitFor(() -> (shown[0] = shadowOf(nm).getNotification(7)) != null, 15000));
		shown[0].contentIntent.send();
		assertEquals(MainNuiActivity.class, device.next(5000).getClass());
		Activity records = device.next(5000);
		assertEquals(KserRecordOfDocActivity.class, records.getClass());
		ListView pending = (ListView) ((ComRecordLayoutEX) records.findViewById(R.id.k_vrecord_layout)).getListView(0).getRefreshableView();
		assertTrue("both orders are not listed", device.waitFor(() -> pending.getAdapter() != null
				&& pending.getAdapter().getCount() - pending.getHeaderViewsCount() - pending.getFooterViewsCount() == 2, 10000));
		String names = "";
		for (int i = 0; i < 2; i++) {
			names += ((AdapterItem) pending.getAdapter().getItem(pending.getHeaderViewsCount() + i)).getTitle() + "|";
		}
		assertEquals(second.name + "|" + first.name + "|", names);
	}
}
