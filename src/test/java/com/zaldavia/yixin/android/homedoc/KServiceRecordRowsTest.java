package com.zaldavia.yixin.android.homedoc;

import static com.zaldavia.yixin.android.homedoc.KServiceRecordsTest.openUseRecord;
import static com.zaldavia.yixin.android.homedoc.KServiceRecordsTest.pendingList;
import static com.zaldavia.yixin.android.homedoc.KServiceRecordsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.appointment.Backend;
import com.zaldavia.yixin.android.ui.widget.adapter.AdapterItem;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The patient's K records (P12), apart from KServiceRecordsTest: the catalog's store keeps its folder once per JVM. */
@RunWith(RobolectricTestRunner.class)
public class KServiceRecordRowsTest {
	/** Each order is its own row (the rows are told apart by the order id), the newest first. */
	@Test
	public void everyOrderIsListed() throws Exception {
		Store.Account first = Backend.doctor("13500000124");
		Store.Account second = Backend.doctor("13500000125");
		Device device = new Device();
		Activity main = device.signIn("13500000024", "secret123", 1);
		Store.Account patient = Device.server().store.accounts.get("13500000024");
		Backend.post(patient, "k_create_order.php", "di", String.valueOf(first.uid), "sc", "Back pain", "dc", "", "ks", "10", "au", "1", "ot", "1");
		Thread.sleep(20);
		Backend.post(patient, "k_create_order.php", "di", String.valueOf(second.uid), "sc", "Sleep", "dc", "", "ks", "11", "au", "1", "ot", "1");

		ListView list = pendingList(openUseRecord(device, main));
		assertTrue(device.waitFor(() -> rows(list) == 2, 10000));
		assertEquals(second.name, ((AdapterItem) list.getAdapter().getItem(list.getHeaderViewsCount())).getTitle());
		assertEquals(first.name, ((AdapterItem) list.getAdapter().getItem(list.getHeaderViewsCount() + 1)).getTitle());
	}
}
