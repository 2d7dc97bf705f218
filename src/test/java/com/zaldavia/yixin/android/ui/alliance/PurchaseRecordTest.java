package com.zaldavia.yixin.android.ui.alliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.MemberBase;
import com.zaldavia.yixin.android.ui.alliance.user.UserExpertGroupOrderDetailsActivity;
import com.zaldavia.yixin.android.ui.alliance.user.UserPurchaseRecordActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshLvEx;
import com.zaldavia.yixin.standin.AllianceRoutes;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseRecordTest {
	/**
	 * A patient with an unpaid order of a group's service opens the purchase records from the medical
	 * channel, opens the order and cancels it; the stand-in holds it cancelled.
	 */
	@Test
	public void patientCancelsUnpaidOrder() throws Exception {
		Store store = Device.server().store;
		Store.Account doctor = store.addAccount("13700000061", "Dr Sun", "secret123", 2);
		Store.Account patient = store.addAccount("13700000062", "Wei Min", "secret123", 1);
		AllianceRoutes.Service service = AllianceRoutes.current.addService(
				AllianceRoutes.current.addGroup(doctor, "Skin Group", "Skin"), "Acne care", "Four weeks", "150", "dermatology");
		AllianceRoutes.Order order = AllianceRoutes.current.addOrder(service, patient, "", 0);

		Device device = new Device();
		Activity main = device.signIn("13700000062", "secret123", 1);
		device.tab(main, R.id.radio_normal_user_button_2).findViewById(R.id.rl_server3).performClick();
		Activity home = device.next(5000);
		((CommentTitleLayout) home.findViewById(R.id.comment_title)).getActionButton().performClick();
		Activity records = device.next(5000);
		assertEquals(UserPurchaseRecordActivity.class, records.getClass());
		ViewGroup firstTab = (ViewGroup) ((ViewGroup) records.findViewById(R.id.user_purchase_record_act_viewpager)).getChildAt(0);
		ListView open = ((PullToRefreshLvEx) firstTab.findViewById(R.id.order_pull_refresh_list)).getRefreshableView();
		assertTrue("the order is not listed", device.waitFor(() -> open.getAdapter().getCount() > 1
				&& Device.describe(records).contains("Acne care"), 5000));
		open.performItemClick(null, 1, 1);
		Activity detail = device.next(5000);
		assertEquals(UserExpertGroupOrderDetailsActivity.class, detail.getClass());
		assertTrue("the order detail is not shown", device.waitFor(() -> Device.describe(detail).contains("Skin Group"), 5000));
		detail.findViewById(R.id.tv_cancle_order).performClick();
		device.pressDialogButton(R.id.dialogNegativeButton);
		assertTrue("the order is not cancelled", device.waitFor(detail::isFinishing, 5000));
		assertEquals(5, order.state);
	}

	/**
	 * A patient with an open and a finished order looks at the finished tab of the purchase records and
	 * goes back to the open tab, which still lists the open order alone.
	 */
	@Test
	public void openTabKeepsItsOrdersAfterFinishedTab() throws Exception {
		Store store = Device.server().store;
		Store.Account doctor = store.addAccount("13700000063", "Dr Yao", "secret123", 2);
		Store.Account patient = store.addAccount("13700000064", "Qin Lu", "secret123", 1);
		AllianceRoutes.Group group = AllianceRoutes.current.addGroup(doctor, "Eye Group", "Eyes");
		AllianceRoutes.current.addOrder(AllianceRoutes.current.addService(group, "Eye check", "One visit", "80", "ophthalmology"), patient, "", 0);
		AllianceRoutes.current.addOrder(AllianceRoutes.current.addService(group, "Lens fitting", "Two visits", "60", "ophthalmology"), patient, "", 4);

		Device device = new Device();
		Activity main = device.signIn("13700000064", "secret123", 1);
		device.tab(main, R.id.radio_normal_user_button_2).findViewById(R.id.rl_server3).performClick();
		Activity home = device.next(5000);
		((CommentTitleLayout) home.findViewById(R.id.comment_title)).getActionButton().performClick();
		Activity records = device.next(5000);
		ViewGroup pager = (ViewGroup) records.findViewById(R.id.user_purchase_record_act_viewpager);
		ListView open = ((PullToRefreshLvEx) pager.getChildAt(0).findViewById(R.id.order_pull_refresh_list)).getRefreshableView();
		assertTrue("the open order is not listed", device.waitFor(() -> open.getAdapter().getCount() > 1, 5000));
		records.findViewById(R.id.user_purchase_record_act_btn2).performClick();
		ListView finished = ((PullToRefreshLvEx) pager.getChildAt(1).findViewById(R.id.order_pull_refresh_list)).getRefreshableView();
		assertTrue("the finished order is not listed", device.waitFor(() -> finished.getAdapter() != null
				&& finished.getAdapter().getCount() > 1, 5000));
		records.findViewById(R.id.user_purchase_record_act_btn1).performClick();
		assertEquals(2, open.getAdapter().getCount());
		assertEquals("Eye check", ((MemberBase) open.getAdapter().getItem(1)).serviceName);
	}
}
