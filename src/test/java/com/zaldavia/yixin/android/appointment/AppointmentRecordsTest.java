package com.zaldavia.yixin.android.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ConsultMedicineItem;
import com.zaldavia.yixin.android.ui.appointment.NormalAppointRecordActivity;
import com.zaldavia.yixin.android.ui.widget.ComRecordLayoutEX;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class AppointmentRecordsTest {
	/** P4: a patient's booking shows among his appointments, under the doctor's name and the slot's time. */
	@Test
	public void patientSeesHisBookingInRecords() throws Exception {
		Store.Account doc = Backend.doctor("13500000103");
		Store.Account patient = Backend.account("13500000003", 1);
		LocalDate day = LocalDate.now().plusDays(1);
		Backend.book(patient, Backend.openSlot(doc, day), "headache");
		Device device = new Device();
		Activity main = device.signIn(patient.mobile, "secret123", 1);

		// The record button of the appointment search (MainAppointRecordClickListener).
		Activity records = device.open(NormalAppointRecordActivity.class, new Intent(main, NormalAppointRecordActivity.class));
		ListView list = (ListView) ((ComRecordLayoutEX) records.findViewById(R.id.compliant_form_layout)).getListView(0).getRefreshableView();
		assertTrue("the booking is not among the appointments", device.waitFor(() ->
				list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1, 10000));
		ConsultMedicineItem row = (ConsultMedicineItem) list.getAdapter().getItem(list.getHeaderViewsCount());
		assertEquals(doc.name, row.getTitle());
		assertEquals(day.atTime(10, 0).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli(), row.startTime);
		assertTrue(Device.describe(records).contains(doc.name));
	}
}
