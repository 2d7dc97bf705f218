package com.zaldavia.yixin.android.homedoc;

import static com.zaldavia.yixin.android.homedoc.KServiceRecordsTest.doctorsKService;
import static com.zaldavia.yixin.android.homedoc.KServiceRecordsTest.orderAndPayLater;
import static com.zaldavia.yixin.android.homedoc.KServiceRecordsTest.pendingList;
import static com.zaldavia.yixin.android.homedoc.KServiceRecordsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.appointment.Backend;
import com.zaldavia.yixin.android.appointment.BookAppointmentTest;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.adapter.AdapterItem;
import com.zaldavia.yixin.standin.KserRoutes;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The patient's K records, apart from KServiceRecordsTest: the catalog's store keeps its folder once per JVM. */
@RunWith(RobolectricTestRunner.class)
public class KServiceRecordRowsTest {
	/** Each order is its own row (the rows are told apart by the order id), the newest first. */
	@Test
	public void everyOrderIsListed() throws Exception {
		Store.Account first = Backend.doctor("13500000124");
		Store.Account second = Backend.doctor("13500000125");
		KserRoutes.raiseLevel(first.uid, 10);
		KserRoutes.raiseLevel(second.uid, 11);
		Device device = new Device();
		Activity main = device.signIn("13500000024", "secret123", 1);
		Activity records = orderAndPayLater(device, doctorsKService(device, main, first), "Back pain");

		// the second doctor from the K search of the records
		assertTrue(device.waitFor(() -> rows(pendingList(records)) == 1, 10000));
		((CommentTitleLayout) records.findViewById(R.id.c_title)).getActionButton().performClick();
		Activity search = device.next(5000);
		BookAppointmentTest.tapDoctor(device, search, second.name);
		ListView list = pendingList(orderAndPayLater(device, device.next(5000), "Sleep"));
		assertTrue(device.waitFor(() -> rows(list) == 2, 10000));
		assertEquals(second.name, ((AdapterItem) list.getAdapter().getItem(list.getHeaderViewsCount())).getTitle());
		assertEquals(first.name, ((AdapterItem) list.getAdapter().getItem(list.getHeaderViewsCount() + 1)).getTitle());
	}
}
