package com.zaldavia.yixin.android.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ConsultMedicineItem;
import com.zaldavia.yixin.android.ui.appointment.DocVerfiyAppointAuthCodeActivity;
import com.zaldavia.yixin.android.ui.appointment.DoctorAppointRecordActivity;
import com.zaldavia.yixin.android.ui.appointment.DoctorAppointRecordItemDetailActivity;
import com.zaldavia.yixin.android.ui.widget.ComRecordLayoutEX;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class DoctorAppointmentsTest {
	/** A doctor finds a patient's booking among the new appointments, opens it and confirms the visit with the patient's code. */
	@Test
	public void doctorConfirmsBookedVisitWithCode() throws Exception {
		Store.Account doc = Backend.doctor("13500000102");
		Store.Account patient = Backend.account("13500000002", 1);
		String upid = Backend.book(patient, Backend.openSlot(doc, LocalDate.now().plusDays(1)), "knee pain");
		Device device = new Device();
		Activity main = device.signIn(doc.mobile, "secret123", 2);

		Activity records = device.open(DoctorAppointRecordActivity.class, new Intent(main, DoctorAppointRecordActivity.class));
		ListView list = (ListView) ((ComRecordLayoutEX) records.findViewById(R.id.comrecordex)).getListView(0).getRefreshableView();
		assertTrue("the booking is not among the new appointments", device.waitFor(() ->
				list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1, 10000));
		int row = list.getHeaderViewsCount();
		assertEquals(patient.name, ((ConsultMedicineItem) list.getAdapter().getItem(row)).getTitle());
		list.performItemClick(null, row, row);

		Activity detail = device.next(5000);
		assertEquals(DoctorAppointRecordItemDetailActivity.class, detail.getClass());
		assertTrue("the reason is not shown", device.waitFor(() ->
				"knee pain".equals(((TextView) detail.findViewById(R.id.doc_app_appointment_reason_intro)).getText().toString()), 10000));
		detail.findViewById(R.id.doc_app_appointmeng_record_detatl_acceptverify).performClick();

		Activity verify = device.next(5000);
		assertEquals(DocVerfiyAppointAuthCodeActivity.class, verify.getClass());
		String code = Backend.post(patient, "get_user_promise_info.php", "upid", upid).getString("code");
		((EditText) verify.findViewById(R.id.et_auth_code)).setText(code);
		verify.findViewById(R.id.btn_verfiy).performClick();
		assertTrue("the visit is not confirmed", device.waitFor(verify::isFinishing, 10000));
		assertEquals("1", Backend.post(doc, "get_user_promise_info.php", "upid", upid).getString("state"));
	}
}
