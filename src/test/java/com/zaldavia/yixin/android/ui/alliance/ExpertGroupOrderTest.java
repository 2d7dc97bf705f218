package com.zaldavia.yixin.android.ui.alliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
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
public class ExpertGroupOrderTest {
	/**
	 * D6: a patient has ordered and paid a service of the doctor's group (payment itself answers unpaid in
	 * the stand-ins, so the paid order is set as the scene); the doctor opens the orders from the specialist
	 * desk, sees it waiting, opens it and accepts it.
	 */
	@Test
	public void doctorAcceptsPaidOrder() throws Exception {
		Store store = Device.server().store;
		Store.Account doctor = store.addAccount("13700000031", "Dr Wang", "secret123", 2);
		Store.Account patient = store.addAccount("13700000032", "Li Lei", "secret123", 1);
		AllianceRoutes.Service service = AllianceRoutes.current.addService(
				AllianceRoutes.current.addGroup(doctor, "Spine Group", "Back pain"), "Back pain review", "Two visits", "200", "orthopedics");
		AllianceRoutes.Order order = AllianceRoutes.current.addOrder(service, patient, "Pain since May", 1);

		Device device = new Device();
		Activity main = ExpertGroupTest.doctorMain(device, "13700000031");
		ExpertGroupTest.tab(device, main, R.id.radio_doc_button_1).findViewById(R.id.ksrk_layout4).performClick();
		Activity desk = device.next(5000);
		desk.findViewById(R.id.doc_speciallist_his_order).performClick();
		Activity deals = device.next(5000);
		assertEquals(DocExpertGroupDealDescActivity.class, deals.getClass());
		ViewGroup firstPage = (ViewGroup) ((ViewGroup) deals.findViewById(R.id.dealDesc_viewPager)).getChildAt(0);
		ListView waiting = ((PullToRefreshLvEx) firstPage.findViewById(R.id.order_pull_refresh_list)).getRefreshableView();
		assertTrue("the paid order is not listed", device.waitFor(() -> waiting.getAdapter().getCount() > 1
				&& Device.describe(deals).contains("Li Lei") && Device.describe(deals).contains("Back pain review"), 5000));
		waiting.performItemClick(null, 1, 1);
		Activity detail = device.next(5000);
		assertEquals(DocEgOrderActivity.class, detail.getClass());
		detail.findViewById(R.id.bt_eg_accept).performClick();
		assertTrue("the order is not accepted", device.waitFor(() -> detail.isFinishing(), 5000));
		assertEquals(2, order.state);
	}
}
