package com.zaldavia.yixin.android.homedoc;

import static com.zaldavia.yixin.android.homedoc.KServiceRecordsTest.doctorsKService;
import static com.zaldavia.yixin.android.homedoc.KServiceRecordsTest.orderAndPayLater;
import static com.zaldavia.yixin.android.homedoc.KServiceRecordsTest.pendingList;
import static com.zaldavia.yixin.android.homedoc.KServiceRecordsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.appointment.Backend;
import com.zaldavia.yixin.android.ui.homedoc.KserRecItemDetailActivity;
import com.zaldavia.yixin.android.ui.skyhos.bsearch.BSearchResultMainActivity;
import com.zaldavia.yixin.standin.KserRoutes;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The patient's K records: cancelling an order (its own class: the catalog's store keeps its folder once per JVM). */
@RunWith(RobolectricTestRunner.class)
public class KServiceCancelTest {
	/** A pending order's detail offers to cancel it; cancelled, the app goes back to the K search and the order is closed. */
	@Test
	public void patientCancelsPendingOrder() throws Exception {
		Store.Account doc = Backend.doctor("13500000127");
		KserRoutes.raiseLevel(doc.uid, 10);
		Device device = new Device();
		Activity main = device.signIn("13500000027", "secret123", 1);
		ListView pending = pendingList(orderAndPayLater(device, doctorsKService(device, main, doc), "Migraine"));

		assertTrue(device.waitFor(() -> rows(pending) == 1, 10000));
		pending.performItemClick(null, pending.getHeaderViewsCount(), 0);
		Activity detail = device.next(5000);
		assertEquals(KserRecItemDetailActivity.class, detail.getClass());
		TextView kind = (TextView) detail.findViewById(R.id.kdt_kserivce_tv);
		assertTrue(device.waitFor(() -> kind.getText().toString().contains("K1 Clinic consultation"), 10000));

		detail.findViewById(R.id.kdt_btn_option2).performClick();
		device.pressDialogButton(R.id.dialogNegativeButton);
		device.next(10000);
		assertEquals(BSearchResultMainActivity.class, device.next(5000).getClass());
		Store.Account patient = Device.server().store.accounts.get("13500000027");
		assertEquals(0, Backend.post(patient, "k_get_service_list.php", "flag", "0", "page", "1").getJSONArray("result").length());
		assertEquals(1, Backend.post(patient, "k_get_service_list.php", "flag", "2", "page", "1").getJSONArray("result").length());
	}
}
