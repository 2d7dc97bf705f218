package com.zaldavia.yixin.android.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.appointment.Backend;
import com.zaldavia.yixin.android.homedoc.HomeDocServiceTest;
import com.zaldavia.yixin.standin.AllianceRoutes;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayServiceTest {
	/**
	 * A patient buys a doctor's home-doctor service from its detail (the clinic tab's self-service) and pays with Alipay on the pay screen;
	 * the service is checked, the order is signed and handed to Alipay, whose stand-in answers unpaid: the screen
	 * says so and the signed order stays unpaid.
	 */
	@Test
	public void alipayLeavesHomeDocOrderUnpaid() throws Exception {
		Store.Account doc = Backend.doctor("13700000081");
		Backend.post(doc, "set_doc_private_service.php", "type", "1", "name", "Elder care 137", "days", "30",
				"price", "260", "text", "Monthly home visits");
		Device device = new Device();
		Activity main = device.signIn("13700000082", "secret123", 1);
		Activity detail = HomeDocServiceTest.serviceDetail(device, main, doc, "Elder care 137");
		detail.findViewById(R.id.buy_service_butt_opt).performClick();
		Activity pay = device.next(5000);
		assertEquals(PayMainActivity.class, pay.getClass());

		pay.findViewById(R.id.pay_alipay_verify_by_local_btn).performClick();
		assertTrue("no payment outcome is shown", device.waitFor(() -> "用户中途取消".equals(Device.lastToast()), 5000));
		AllianceRoutes.AlipayOrder order = null;
		for (AllianceRoutes.AlipayOrder o : AllianceRoutes.current.alipayOrders.values()) {
			if (o.subject.contains("Elder care 137")) {
				order = o;
			}
		}
		assertNotNull("no order was signed", order);
		assertTrue(order.tradeNo, order.tradeNo.startsWith("2-"));
		assertFalse(order.paid);
	}
}
