package com.zaldavia.yixin.android.ui.alliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshLvEx;
import com.zaldavia.yixin.standin.AllianceRoutes;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExpertGroupOrderTest {
	/**
	 * A patient has ordered and paid a service of the doctor's group (payment itself answers unpaid in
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
		device.tab(main, R.id.radio_doc_button_1).findViewById(R.id.ksrk_layout4).performClick();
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

	/**
	 * The doctor refuses a paid order waiting for the group, with a reason; back on the orders, the
	 * waiting tab no longer lists it.
	 */
	@Test
	public void refusedOrderLeavesWaitingTab() throws Exception {
		Store store = Device.server().store;
		Store.Account doctor = store.addAccount("13700000038", "Dr Hu", "secret123", 2);
		Store.Account patient = store.addAccount("13700000039", "Gao Ya", "secret123", 1);
		AllianceRoutes.Order order = AllianceRoutes.current.addOrder(AllianceRoutes.current.addService(
				AllianceRoutes.current.addGroup(doctor, "Neck Group", "Necks"), "Neck review", "One visit", "100", "orthopedics"), patient, "", 1);

		Device device = new Device();
		Activity main = ExpertGroupTest.doctorMain(device, "13700000038");
		device.tab(main, R.id.radio_doc_button_1).findViewById(R.id.ksrk_layout4).performClick();
		device.next(5000).findViewById(R.id.doc_speciallist_his_order).performClick();
		Activity deals = device.next(5000);
		ViewGroup firstPage = (ViewGroup) ((ViewGroup) deals.findViewById(R.id.dealDesc_viewPager)).getChildAt(0);
		ListView waiting = ((PullToRefreshLvEx) firstPage.findViewById(R.id.order_pull_refresh_list)).getRefreshableView();
		assertTrue("the paid order is not listed", device.waitFor(() -> waiting.getAdapter().getCount() > 1, 5000));
		waiting.performItemClick(null, 1, 1);
		Activity detail = device.next(5000);
		detail.findViewById(R.id.bt_eg_refuse).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_et_submit)).setText("Not our field");
		device.pressDialogButton(R.id.dialogNegativeButton);
		assertTrue("the order is not refused", device.waitFor(detail::isFinishing, 5000));
		assertEquals(3, order.state);
		device.returnResult(deals, detail);
		assertTrue("the refused order is still listed", device.waitFor(() -> waiting.getAdapter().getCount() == 1, 5000));
	}

	/**
	 * The doctor opens an accepted order from the "serving" tab of the orders and ends it with a summary;
	 * the stand-in holds the summary and the order waits for the patient to confirm.
	 */
	@Test
	public void doctorFinishesServingOrder() throws Exception {
		Store store = Device.server().store;
		Store.Account doctor = store.addAccount("13700000033", "Dr Feng", "secret123", 2);
		Store.Account patient = store.addAccount("13700000034", "Zhou Yu", "secret123", 1);
		AllianceRoutes.Service service = AllianceRoutes.current.addService(
				AllianceRoutes.current.addGroup(doctor, "Knee Group", "Knees"), "Knee review", "One visit", "90", "orthopedics");
		AllianceRoutes.Order order = AllianceRoutes.current.addOrder(service, patient, "", 2);

		Device device = new Device();
		Activity main = ExpertGroupTest.doctorMain(device, "13700000033");
		device.tab(main, R.id.radio_doc_button_1).findViewById(R.id.ksrk_layout4).performClick();
		device.next(5000).findViewById(R.id.doc_speciallist_his_order).performClick();
		Activity deals = device.next(5000);
		deals.findViewById(R.id.dealDesc_being_tv).performClick();
		ViewGroup pager = (ViewGroup) deals.findViewById(R.id.dealDesc_viewPager);
		ListView serving = ((PullToRefreshLvEx) pager.getChildAt(1).findViewById(R.id.order_pull_refresh_list)).getRefreshableView();
		assertTrue("the serving order is not listed", device.waitFor(() -> serving.getAdapter().getCount() > 1
				&& Device.describe(deals).contains("Knee review"), 5000));
		serving.performItemClick(null, 1, 1);
		Activity detail = device.next(5000);
		assertEquals(DocEgOrderProcessActivtity.class, detail.getClass());
		device.waitFor(() -> Device.describe(detail).contains("Knee Group"), 5000);
		((EditText) detail.findViewById(R.id.et_evaluate)).setText("Swelling gone, exercises given");
		detail.findViewById(R.id.bt_over).performClick();
		assertTrue("the order is not finished", device.waitFor(detail::isFinishing, 5000));
		assertEquals("Swelling gone, exercises given", order.summary);
		assertEquals(2, order.state);
	}

	/**
	 * A finished order waits to be allotted; the group's creator opens it from the "to allot" tab, picks the
	 * members who served and splits the price between them; the stand-in holds the split.
	 */
	@Test
	public void creatorAllotsFinishedOrder() throws Exception {
		Store store = Device.server().store;
		Store.Account doctor = store.addAccount("13700000035", "Dr Tang", "secret123", 2);
		Store.Account member = store.addAccount("13700000036", "Dr Song", "secret123", 2);
		Store.Account patient = store.addAccount("13700000037", "Lin Hai", "secret123", 1);
		AllianceRoutes.Group group = AllianceRoutes.current.addGroup(doctor, "Hip Group", "Hips");
		group.members.add(member.uid);
		AllianceRoutes.Order order = AllianceRoutes.current.addOrder(
				AllianceRoutes.current.addService(group, "Hip review", "Two visits", "120", "orthopedics"), patient, "", 4);

		Device device = new Device();
		Activity main = ExpertGroupTest.doctorMain(device, "13700000035");
		device.tab(main, R.id.radio_doc_button_1).findViewById(R.id.ksrk_layout4).performClick();
		device.next(5000).findViewById(R.id.doc_speciallist_his_order).performClick();
		Activity deals = device.next(5000);
		deals.findViewById(R.id.dealDesc_noTake_tv).performClick();
		ViewGroup pager = (ViewGroup) deals.findViewById(R.id.dealDesc_viewPager);
		assertTrue("the finished order is not listed", device.waitFor(() -> pager.getChildCount() > 2
				&& Device.describe(deals).contains("Hip review"), 5000));
		ListView finished = ((PullToRefreshLvEx) pager.getChildAt(2).findViewById(R.id.order_pull_refresh_list)).getRefreshableView();
		finished.performItemClick(null, 1, 1);
		Activity detail = device.next(5000);
		assertEquals(DocEgOrderAllotActivity.class, detail.getClass());
		assertTrue("the order is not shown", device.waitFor(() -> Device.describe(detail).contains("Hip Group"), 5000));
		detail.findViewById(R.id.bt_allot).performClick();
		Activity allot = device.next(5000);
		assertEquals(DocExpertGroupMemberActivity.class, allot.getClass());
		ListView members = (ListView) allot.findViewById(R.id.member_lv);
		assertTrue("the members are not listed", device.waitFor(() -> members.getChildCount() == 3
				&& Device.describe(allot).contains("Dr Song"), 5000));
		for (int i = 1; i < members.getChildCount(); i++) {
			View row = members.getChildAt(i);
			boolean creator = ((android.widget.TextView) row.findViewById(R.id.name)).getText().toString().equals("Dr Tang");
			((EditText) row.findViewById(R.id.price_input)).setText(creator ? "70" : "50");
		}
		((CommentTitleLayout) allot.findViewById(R.id.titleLayout)).getActionButton().performClick();
		assertTrue("the split is not sent", device.waitFor(allot::isFinishing, 5000));
		assertEquals("分配成功", Device.lastToast());
		assertEquals(Double.valueOf(70), order.allots.get(doctor.uid));
		assertEquals(Double.valueOf(50), order.allots.get(member.uid));
	}
}
