package com.zaldavia.yixin.android.ui.alliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshLvEx;
import com.zaldavia.yixin.standin.AllianceRoutes;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpecialistDeskTest {
	/** The doctor's specialist desk shows the doctor's name and the counts of groups, services and paid orders. */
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
		device.tab(main, R.id.radio_doc_button_1).findViewById(R.id.ksrk_layout4).performClick();
		Activity desk = device.next(5000);
		assertEquals(DocSpecialistMainActivity.class, desk.getClass());
		assertTrue("the desk shows no totals", device.waitFor(() -> Device.describe(desk).contains("Dr Zhao"), 5000));
		String shown = Device.describe(desk);
		assertTrue(shown, shown.contains("1\n拥有的联盟"));
		assertTrue(shown, shown.contains("2\n设置的服务"));
		// the unpaid order is no deal yet
		assertTrue(shown, shown.contains("0\n成交的订单"));
	}

	/** From the desk the doctor opens the service earnings: the total allotted to the doctor and each service's share. */
	@Test
	public void earningsShowAllottedShares() throws Exception {
		Store store = Device.server().store;
		Store.Account doctor = store.addAccount("13700000043", "Dr Qin", "secret123", 2);
		Store.Account patient = store.addAccount("13700000044", "Bai Xue", "secret123", 1);
		AllianceRoutes.Service service = AllianceRoutes.current.addService(
				AllianceRoutes.current.addGroup(doctor, "Ear Group", "Ears"), "Hearing test", "One visit", "120", "otology");
		AllianceRoutes.Order order = AllianceRoutes.current.addOrder(service, patient, "", 4);
		order.allots.put(doctor.uid, 80.0);
		order.assignTime = order.createTime;

		Device device = new Device();
		Activity main = ExpertGroupTest.doctorMain(device, "13700000043");
		device.tab(main, R.id.radio_doc_button_1).findViewById(R.id.ksrk_layout4).performClick();
		device.next(5000).findViewById(R.id.doc_speciallist_serve_earnings).performClick();
		Activity earnings = device.next(5000);
		assertEquals(DocMyServeEarningsActivity.class, earnings.getClass());
		assertTrue("the earnings are not shown", device.waitFor(() -> Device.describe(earnings).contains("Hearing test"), 5000));
		assertTrue(Device.describe(earnings), Device.describe(earnings).contains("¥80.00"));
	}

	/** A member opens a group from "my expert groups" and its earnings: the group's takings from finished orders by service. */
	@Test
	public void groupEarningsShowFinishedOrders() throws Exception {
		Store store = Device.server().store;
		Store.Account doctor = store.addAccount("13700000045", "Dr Xu", "secret123", 2);
		Store.Account patient = store.addAccount("13700000046", "Yue Ling", "secret123", 1);
		AllianceRoutes.Group group = AllianceRoutes.current.addGroup(doctor, "Nose Group", "Noses");
		AllianceRoutes.Service service = AllianceRoutes.current.addService(group, "Sinus review", "One visit", "75", "otology");
		AllianceRoutes.current.addOrder(service, patient, "", 4);
		AllianceRoutes.current.addOrder(service, patient, "", 4);
		AllianceRoutes.current.addOrder(service, patient, "", 1);

		Device device = new Device();
		Activity main = ExpertGroupTest.doctorMain(device, "13700000045");
		device.tab(main, R.id.radio_doc_button_1).findViewById(R.id.ksrk_layout4).performClick();
		device.next(5000).findViewById(R.id.doc_speciallist_my_expert_group).performClick();
		Activity groups = device.next(5000);
		ListView mine = ((PullToRefreshLvEx) groups.findViewById(R.id.my_expert_group_list)).getRefreshableView();
		assertTrue("the group is not listed", device.waitFor(() -> mine.getAdapter().getCount() > 1, 5000));
		mine.performItemClick(null, 1, 1);
		Activity detail = device.next(5000);
		assertTrue("the group is not shown", device.waitFor(() -> Device.describe(detail).contains("Nose Group"), 5000));
		detail.findViewById(R.id.expert_group_my_earnings_button).performClick();
		Activity earnings = device.next(5000);
		assertEquals(DocExpertGroupEarningActivity.class, earnings.getClass());
		assertTrue("the earnings are not shown", device.waitFor(() -> Device.describe(earnings).contains("Sinus review"), 10000));
		assertTrue(Device.describe(earnings), Device.describe(earnings).contains("¥150.00"));
	}
}
