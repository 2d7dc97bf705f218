package com.zaldavia.yixin.android.skyhos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.appointment.Backend;
import com.zaldavia.yixin.android.ui.skyhos.JKBInfomationActivity;
import com.zaldavia.yixin.android.ui.skyhos.YixinStoreActivity;
import com.zaldavia.yixin.android.ui.skyhos.finance.FinanceRecordAppointActivity;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class FinanceTest {
	/**
	 * After a visit the doctor confirmed, the patient's payment records (Me tab) sum its fee and
	 * list it under the doctor; the store and the health wallet open their pages.
	 */
	@Test
	public void paymentRecordsListConfirmedVisit() throws Exception {
		Store.Account doc = Backend.doctor("13400000102");
		Store.Account patient = Backend.account("13400000101", 1);
		String upid = Backend.book(patient, Backend.openSlot(doc, LocalDate.now().plusDays(1)), "fever");
		String code = Backend.post(patient, "get_user_promise_info.php", "upid", upid).getString("code");
		Backend.post(doc, "verify_user_psCode.php", "upid", upid, "psCode", code);
		Device d = new Device();
		Activity main = d.signIn(patient.mobile, "secret123", 1);
		Singletons.freshStores();
		Activity me = d.tab(main, R.id.radio_normal_user_me);

		me.findViewById(R.id.payRecord_v).performClick();
		Activity finance = d.next(5000);
		TextView total = (TextView) finance.findViewById(R.id.doc_money_tv);
		assertTrue(Device.describe(finance), d.waitFor(() -> total.getText().toString().startsWith("20.00"), 5000));
		finance.findViewById(R.id.main_appoint_btn).performClick();
		Activity records = d.next(5000);
		assertEquals(FinanceRecordAppointActivity.class, records.getClass());
		assertTrue(Device.describe(records), d.waitFor(() -> FindDoctorTest.shown(records).contains(doc.name)
				&& Device.describe(records).contains("20.00"), 5000));

		me.findViewById(R.id.store_v).performClick();
		Activity store = d.next(5000);
		assertEquals(YixinStoreActivity.class, store.getClass());
		WebView page = (WebView) store.findViewById(R.id.webstore_info);
		assertTrue(d.waitFor(() -> String.valueOf(shadowOf(page).getLastLoadedUrl())
				.endsWith("/shopMall/parameterItializtion.php?userID=" + patient.uid + "&userType=1"), 2000));
		me.findViewById(R.id.jkb_v).performClick();
		assertEquals(JKBInfomationActivity.class, d.next(5000).getClass());
	}
}
