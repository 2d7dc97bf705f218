package com.zaldavia.yixin.android.homedoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.appointment.Backend;
import com.zaldavia.yixin.android.ui.MainNuiActivity;
import com.zaldavia.yixin.android.ui.homedoc.KserRecordOfDocActivity;
import com.zaldavia.yixin.android.ui.widget.ComRecordLayoutEX;
import com.zaldavia.yixin.android.ui.widget.adapter.AdapterItem;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DoctorKRecordsTest {
	/** D8: a patient's K order reaches the doctor: the new-order notification opens his K records, which list it. */
	@Test
	public void doctorFindsPatientsOrder() throws Exception {
		Store.Account doc = Backend.doctor("13500000126");
		Store.Account patient = Backend.account("13500000026", 1);
		Backend.post(patient, "k_create_order.php", "di", String.valueOf(doc.uid), "sc", "Knee pain", "dc", "", "ks", "10", "au", "1", "ot", "1");
		Device device = new Device();
		Activity main = device.signIn(doc.mobile, "secret123", 2);

		// The intent of the new-order notification (NotificationHelper, order type 2).
		Intent tap = new Intent(main, MainNuiActivity.class);
		tap.setAction("action.navi.to.new.order.process");
		tap.putExtra("key.navi.new.order.type", 2);
		device.open(MainNuiActivity.class, tap);
		Activity records = device.next(5000);
		assertEquals(KserRecordOfDocActivity.class, records.getClass());
		ListView pending = (ListView) ((ComRecordLayoutEX) records.findViewById(R.id.k_vrecord_layout)).getListView(0).getRefreshableView();
		assertTrue(device.waitFor(() -> pending.getAdapter() != null
				&& pending.getAdapter().getCount() - pending.getHeaderViewsCount() - pending.getFooterViewsCount() == 1, 10000));
		assertEquals(patient.name, ((AdapterItem) pending.getAdapter().getItem(pending.getHeaderViewsCount())).getTitle());
	}
}
