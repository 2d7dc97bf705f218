package com.zaldavia.yixin.android.homedoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.appointment.Backend;
import com.zaldavia.yixin.android.ui.homedoc.HomeDocDocRecordActivity;
import com.zaldavia.yixin.android.ui.homedoc.HomeDocManageActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.adapter.AdapterItem;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DoctorHomeDocServicesTest {
	/** D4: from his home-doctor records a doctor opens the service management and finds the services he offers. */
	@Test
	public void doctorManagesHisServices() throws Exception {
		Store.Account doc = Backend.doctor("13500000108");
		Backend.post(doc, "set_doc_private_service.php", "type", "1", "name", "Diabetes follow-up", "days", "90",
				"price", "600", "text", "Monthly review");
		Device device = new Device();
		Activity main = device.signIn(doc.mobile, "secret123", 2);

		// The doctor office's records entry (MainNuiActivity, order type 4).
		Activity records = device.open(HomeDocDocRecordActivity.class, new Intent(main, HomeDocDocRecordActivity.class));
		((CommentTitleLayout) records.findViewById(R.id.title_layout_record)).getActionButton().performClick();
		Activity manage = device.next(5000);
		assertEquals(HomeDocManageActivity.class, manage.getClass());
		ListView list = (ListView) manage.findViewById(R.id.list);
		assertTrue("the offered service is not listed", device.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 10000));
		assertTrue(((AdapterItem) list.getAdapter().getItem(0)).getTitle().contains("Diabetes follow-up"));
	}
}
