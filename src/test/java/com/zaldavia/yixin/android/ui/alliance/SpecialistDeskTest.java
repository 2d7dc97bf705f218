package com.zaldavia.yixin.android.ui.alliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.standin.AllianceRoutes;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpecialistDeskTest {
	/** D7: the doctor's specialist desk shows the doctor's name and the counts of groups, services and paid orders. */
	@Test
	public void deskShowsDoctorsTotals() throws Exception {
		Store store = Device.server().store;
		Store.Account doctor = store.addAccount("13700000041", "Dr Zhao", "secret123", 2);
		Store.Account patient = store.addAccount("13700000042", "Han Mei", "secret123", 1);
		AllianceRoutes.Group group = AllianceRoutes.current.addGroup(doctor, "Eye Group", "Eyes");
		AllianceRoutes.Service service = AllianceRoutes.current.addService(group, "Eye exam", "One visit", "80", "ophthalmology");
		AllianceRoutes.current.addService(group, "Glasses fitting", "One visit", "60", "ophthalmology");
		AllianceRoutes.current.addOrder(service, patient, "", 0);

		Device device = new Device();
		Activity main = ExpertGroupTest.doctorMain(device, "13700000041");
		ExpertGroupTest.tab(device, main, R.id.radio_doc_button_1).findViewById(R.id.ksrk_layout4).performClick();
		Activity desk = device.next(5000);
		assertEquals(DocSpecialistMainActivity.class, desk.getClass());
		assertTrue("the desk shows no totals", device.waitFor(() -> Device.describe(desk).contains("Dr Zhao"), 5000));
		String shown = Device.describe(desk);
		assertTrue(shown, shown.contains("1\n拥有的联盟"));
		assertTrue(shown, shown.contains("2\n设置的服务"));
		// the unpaid order is no deal yet
		assertTrue(shown, shown.contains("0\n成交的订单"));
	}
}
