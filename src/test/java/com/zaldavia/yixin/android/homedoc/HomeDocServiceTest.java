package com.zaldavia.yixin.android.homedoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.appointment.Backend;
import com.zaldavia.yixin.android.appointment.BookAppointmentTest;
import com.zaldavia.yixin.android.entity.ConsultDurationItem;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.homedoc.HomeDocUserDocInfoActivity;
import com.zaldavia.yixin.android.ui.homedoc.HomeDocUserRecordActivity;
import com.zaldavia.yixin.android.ui.homedoc.HomedocServiceDetailFromRecordActivity;
import com.zaldavia.yixin.android.ui.homedoc.HomedocServiceDetailUserActivity;
import com.zaldavia.yixin.android.ui.pay.PayMainActivity;
import com.zaldavia.yixin.android.ui.skyhos.SkyDocOfficeActivity;
import com.zaldavia.yixin.android.ui.widget.ComRecordLayoutEX;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.adapter.AdapterItem;
import com.zaldavia.yixin.android.utility.DateFormatUtils;
import com.zaldavia.yixin.standin.AllianceRoutes;
import com.zaldavia.yixin.standin.HealthPlanRoutes;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeDocServiceTest {
	/** The clinic tab's self-service search (home-doctor services), opened from the main screen. */
	public static Activity selfService(Device device, Activity main) {
		device.tab(main, R.id.radio_normal_user_button_2).findViewById(R.id.rl_server4).performClick();
		return device.next(5000);
	}

	/** From the clinic tab's self-service the patient finds the doctor and opens the service named service; returns its detail. */
	public static Activity serviceDetail(Device device, Activity main, Store.Account doc, String service) {
		BookAppointmentTest.tapDoctor(device, selfService(device, main), doc.name);
		Activity info = device.next(5000);
		assertEquals(HomeDocUserDocInfoActivity.class, info.getClass());
		ListView list = (ListView) info.findViewById(R.id.list);
		assertTrue("the doctor's service is not listed", device.waitFor(() -> list.getAdapter().getCount() == 1, 10000));
		assertTrue(((AdapterItem) list.getAdapter().getItem(0)).getTitle().contains(service));
		list.performItemClick(null, 0, 0);
		Activity detail = device.next(5000);
		assertEquals(HomedocServiceDetailUserActivity.class, detail.getClass());
		return detail;
	}

	/** The patient's home-doctor records (the self-service search's record button): the services in service. */
	private static ListView records(Device device, Activity main) {
		Activity search = selfService(device, main);
		((CommentTitleLayout) search.findViewById(R.id.top_title_layout)).getActionButton().performClick();
		Activity records = device.next(5000);
		assertEquals(HomeDocUserRecordActivity.class, records.getClass());
		ListView list = (ListView) ((ComRecordLayoutEX) records.findViewById(R.id.home_doc_record_layout)).getListView(0).getRefreshableView();
		// the list is loaded once the screen's progress dialog is gone
		assertTrue(device.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000));
		return list;
	}

	private static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The detail of the records' one row, opened by tapping it. */
	private static Activity recordDetail(Device device, ListView list) {
		assertTrue("the paid service is not among the records", device.waitFor(() -> rows(list) == 1, 10000));
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Activity detail = device.next(5000);
		assertEquals(HomedocServiceDetailFromRecordActivity.class, detail.getClass());
		return detail;
	}

	/**
	 * From the clinic tab's self-service a patient finds a doctor, opens his home-doctor service (its name, duration, text and price) and goes on to
	 * pay for it; unpaid, his home-doctor records hold nothing, once the payment is made the service is in them;
	 * its detail shows the doctor, when it was bought and the service, and the case authorisation given there
	 * is read back with the records; the doctor's expert shown on the service opens his office under his name.
	 */
	@Test
	public void patientBuysServiceAndFindsItInRecords() throws Exception {
		Store.Account doc = Backend.doctor("13500000105");
		Backend.post(doc, "set_doc_private_service.php", "type", "1", "name", "Family care", "days", "30",
				"price", "300", "text", "Weekly calls and home visits");
		Store.Account expert = Backend.doctor("13500000115");
		Backend.post(doc, "set_private_service_att.php", "member", String.valueOf(expert.uid));
		Device device = new Device();
		Activity main = device.signIn("13500000005", "secret123", 1);

		Activity detail = serviceDetail(device, main, doc, "Family care");
		assertEquals("Family care", ((TextView) detail.findViewById(R.id.buy_service_txt_name)).getText().toString());
		assertEquals("Weekly calls and home visits", ((TextView) detail.findViewById(R.id.buy_service_txt_describe)).getText().toString());
		assertTrue(((TextView) detail.findViewById(R.id.buy_consult_time_price)).getText().toString().startsWith("300"));
		assertEquals("30天", ((TextView) detail.findViewById(R.id.buy_consult_time_type)).getText().toString());
		detail.findViewById(R.id.buy_service_butt_opt).performClick();
		Activity pay = device.next(5000);
		assertEquals(PayMainActivity.class, pay.getClass());
		assertEquals(300, pay.getIntent().getIntExtra("intent.business.price", 0));
		pay.findViewById(R.id.pay_alipay_verify_by_local_btn).performClick();
		assertTrue("the order is not signed", device.waitFor(() -> !AllianceRoutes.current.alipayOrders.isEmpty(), 5000));

		assertEquals(0, rows(records(device, main)));

		// the payment goes through (the payment stand-in answers unpaid; the test's own call pays)
		assertNotNull(HealthPlanRoutes.markPaid(AllianceRoutes.current.alipayOrders.keySet().iterator().next()));
		ListView paid = records(device, main);
		assertTrue("the paid service is not among the records", device.waitFor(() -> rows(paid) == 1, 10000));
		ConsultDurationItem row = (ConsultDurationItem) paid.getAdapter().getItem(paid.getHeaderViewsCount());
		assertEquals(doc.uid, row.id);
		// the row shows the doctor, his hospital and the service (no markup), and until when it is in service
		String shown = Device.shown((Activity) paid.getContext(), paid);
		assertTrue(shown, shown.contains(doc.name) && shown.contains("First Hospital") && shown.contains("| Family care") && !shown.contains("<font"));
		long begin = Long.parseLong(AllianceRoutes.current.alipayOrders.keySet().iterator().next().split("-")[2]);
		assertTrue(row.getExtra(), row.getExtra().contains(DateFormatUtils.formatDateTime((begin + 30 * 86400L) * 1000)));

		Activity record = recordDetail(device, paid);
		assertTrue("the service is not shown", device.waitFor(() -> "Family care".contentEquals(((TextView) record.findViewById(R.id.serv_service_txt_name)).getText()), 10000));
		String text = Device.describe(record);
		assertTrue(text, text.contains(record.getString(R.string.str_user_hospit_name) + "First Hospital")
				&& text.contains(record.getString(R.string.str_dept_name) + DepartmentNames.getDepartmentName(1))
				&& text.contains(DateFormatUtils.formatDateTime(begin * 1000)) && text.contains("300" + record.getString(R.string.str_moneyunit))
				&& text.contains("Weekly calls and home visits"));
		Button auth = (Button) record.findViewById(R.id.btn);
		assertEquals(record.getString(R.string.str_auth), auth.getText().toString());
		auth.performClick();
		assertTrue("the authorisation is not taken", device.waitFor(() -> record.getString(R.string.str_cancle_auth).contentEquals(auth.getText()), 10000));
		Activity again = recordDetail(device, records(device, main));
		assertEquals(record.getString(R.string.str_cancle_auth), ((Button) again.findViewById(R.id.btn)).getText().toString());

		GridView experts = (GridView) detail.findViewById(R.id.expert_list);
		assertEquals(1, experts.getAdapter().getCount());
		experts.performItemClick(null, 0, 0);
		Activity office = device.next(5000);
		assertEquals(SkyDocOfficeActivity.class, office.getClass());
		TextView name = (TextView) office.findViewById(R.id.doctor_name_tv);
		assertTrue(Device.describe(office), device.waitFor(() -> expert.name.contentEquals(name.getText()), 10000));
	}
}
