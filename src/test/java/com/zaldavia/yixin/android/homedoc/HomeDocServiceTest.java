package com.zaldavia.yixin.android.homedoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.appointment.Backend;
import com.zaldavia.yixin.android.ui.homedoc.HomeDocUserDocInfoActivity;
import com.zaldavia.yixin.android.ui.homedoc.HomedocServiceDetailUserActivity;
import com.zaldavia.yixin.android.ui.pay.PayMainActivity;
import com.zaldavia.yixin.android.ui.widget.adapter.AdapterItem;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeDocServiceTest {
	/** P7: a patient browses a doctor's home-doctor services, opens one and goes on to pay for it. */
	@Test
	public void patientBrowsesServiceAndGoesToPay() throws Exception {
		Store.Account doc = Backend.doctor("13500000105");
		Backend.post(doc, "set_doc_private_service.php", "type", "1", "name", "Family care", "days", "30",
				"price", "300", "text", "Weekly calls and home visits");
		Device device = new Device();
		Activity main = device.signIn("13500000005", "secret123", 1);
		Backend.knownDoctor(doc);

		// What the home-doctor search opens for a doctor (BSearchResultMainActivity.enterHomeDocServerInfo).
		Intent i = new Intent(main, HomeDocUserDocInfoActivity.class);
		i.putExtra("intent.doctor.uid", doc.uid);
		Activity info = device.open(HomeDocUserDocInfoActivity.class, i);
		ListView list = (ListView) info.findViewById(R.id.list);
		assertTrue("the doctor's service is not listed", device.waitFor(() -> list.getAdapter().getCount() == 1, 10000));
		assertTrue(((AdapterItem) list.getAdapter().getItem(0)).getTitle().contains("Family care"));
		list.performItemClick(null, 0, 0);

		Activity detail = device.next(5000);
		assertEquals(HomedocServiceDetailUserActivity.class, detail.getClass());
		assertEquals("Family care", ((TextView) detail.findViewById(R.id.buy_service_txt_name)).getText().toString());
		assertEquals("Weekly calls and home visits", ((TextView) detail.findViewById(R.id.buy_service_txt_describe)).getText().toString());
		assertTrue(((TextView) detail.findViewById(R.id.buy_consult_time_price)).getText().toString().startsWith("300"));
		detail.findViewById(R.id.buy_service_butt_opt).performClick();

		Activity pay = device.next(5000);
		assertEquals(PayMainActivity.class, pay.getClass());
		assertEquals(300, pay.getIntent().getIntExtra("intent.business.price", 0));
	}
}
