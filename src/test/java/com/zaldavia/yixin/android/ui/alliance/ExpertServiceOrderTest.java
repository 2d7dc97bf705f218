package com.zaldavia.yixin.android.ui.alliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.alliance.model.ExpertDetail;
import com.zaldavia.yixin.android.ui.alliance.user.UserExpertHomeActivity;
import com.zaldavia.yixin.android.ui.alliance.user.UserPayServiceActivity;
import com.zaldavia.yixin.android.ui.alliance.user.UserSearchServiceActivity;
import com.zaldavia.yixin.android.ui.alliance.user.UserServiceDetailActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshLvEx;
import com.zaldavia.yixin.standin.AllianceRoutes;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExpertServiceOrderTest {
	/**
	 * A doctor's group offers an open service; a patient goes from the clinic tab's medical channel to the
	 * service search, finds it by name, opens it and buys it. Returns the payment screen the order opens.
	 */
	static Activity orderService(Device device, String doctorMobile, String patientMobile, String service) throws Exception {
		Store.Account doctor = Device.server().store.addAccount(doctorMobile, "Dr " + doctorMobile.substring(7), "secret123", 2);
		AllianceRoutes.current.addService(AllianceRoutes.current.addGroup(doctor, "Group " + doctorMobile, "Heart care"),
				service, "Twelve weeks of follow-up", "300", "cardiology");
		Activity main = device.signIn(patientMobile, "secret123", 1);
		device.tab(main, R.id.radio_normal_user_button_2).findViewById(R.id.rl_server3).performClick();
		Activity home = device.next(5000);
		assertEquals(UserExpertHomeActivity.class, home.getClass());
		((CommentTitleLayout) home.findViewById(R.id.comment_title)).getSecondActionButton().performClick();
		Activity search = device.next(5000);
		assertEquals(UserSearchServiceActivity.class, search.getClass());
		((EditText) search.findViewById(R.id.search_et_input)).setText(service);
		search.findViewById(R.id.titlebar_btn_search).performClick();
		ListView list = ((com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshLvEx) search
				.findViewById(R.id.plv_service_search_list)).getRefreshableView();
		assertTrue("the service is not found", device.waitFor(() -> list.getAdapter().getCount() > 1, 5000));
		list.performItemClick(null, 1, 1);
		Activity detail = device.next(5000);
		assertEquals(UserServiceDetailActivity.class, detail.getClass());
		assertTrue("the service detail is not shown", device.waitFor(() -> detail.findViewById(R.id.service_detail_btn_buy).isEnabled()
				&& Device.describe(detail).contains(service), 5000));
		detail.findViewById(R.id.service_detail_btn_buy).performClick();
		Activity pay = device.next(5000);
		assertEquals(UserPayServiceActivity.class, pay.getClass());
		return pay;
	}

	/** The one order the stand-in holds from this patient. */
	static AllianceRoutes.Order orderOf(String patientMobile) throws Exception {
		long uid = Device.server().store.accounts.get(patientMobile).uid;
		AllianceRoutes.Order found = null;
		for (AllianceRoutes.Order o : AllianceRoutes.current.orders.values()) {
			if (o.buyerUid == uid) {
				assertEquals("more than one order", null, found);
				found = o;
			}
		}
		assertNotNull("no order is stored", found);
		return found;
	}

	/** A patient finds a group's service in the medical channel and orders it; the order waits for payment. */
	@Test
	public void patientOrdersGroupService() throws Exception {
		Activity pay = orderService(new Device(), "13700000011", "13700000012", "Heart checkup plan");
		assertTrue(Device.describe(pay).contains("Heart checkup plan"));
		AllianceRoutes.Order order = orderOf("13700000012");
		assertEquals(0, order.state);
	}

	/** The medical channel's list of all services opens the service picked. */
	@Test
	public void serviceListOpensPickedService() throws Exception {
		Device device = new Device();
		Store.Account doctor = Device.server().store.addAccount("13700000031", "Dr 00031", "secret123", 2);
		AllianceRoutes.Service sleep = AllianceRoutes.current.addService(AllianceRoutes.current.addGroup(doctor, "Group 31", "Sleep care"),
				"Sleep clinic plan", "Eight weeks of follow-up", "200", "neurology");
		Activity main = device.signIn("13700000032", "secret123", 1);
		device.tab(main, R.id.radio_normal_user_button_2).findViewById(R.id.rl_server3).performClick();
		device.next(5000).findViewById(R.id.tsfw_title_view_id).performClick();
		Activity services = device.next(5000);
		ListView list = ((PullToRefreshLvEx) services.findViewById(R.id.showPullListViewID)).getRefreshableView();
		assertTrue("the service is not listed", device.waitFor(() -> list.getAdapter().getCount() > 1, 5000));
		int row = 1;
		while (!String.valueOf(sleep.esId).equals(((ExpertDetail) list.getItemAtPosition(row)).getServiceId())) {
			row++;
		}
		list.performItemClick(null, row, row);
		Activity detail = device.next(5000);
		assertTrue("the service picked is not shown", device.waitFor(() -> detail.findViewById(R.id.service_detail_btn_buy).isEnabled()
				&& Device.describe(detail).contains("Sleep clinic plan"), 5000));
	}

	/** The patient pays the order with Alipay; the payment service answers unpaid, the screen says so and the order stays unpaid. */
	@Test
	public void alipayLeavesOrderUnpaid() throws Exception {
		Device device = new Device();
		Activity pay = orderService(device, "13700000021", "13700000022", "Knee rehab plan");
		((EditText) pay.findViewById(R.id.paySevice_UserRemark)).setText("Mornings please");
		pay.findViewById(R.id.paySevice_TvAliPay).performClick();
		assertTrue("no payment outcome is shown", device.waitFor(() -> "用户中途取消".equals(Device.lastToast()), 5000));
		AllianceRoutes.Order order = orderOf("13700000022");
		assertEquals("Mornings please", order.message);
		assertEquals(0, order.state);
	}
}
