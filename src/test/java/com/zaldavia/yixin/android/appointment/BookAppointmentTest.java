package com.zaldavia.yixin.android.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.appointment.NormalAppointTableActivity;
import com.zaldavia.yixin.android.ui.appointment.NormalCalendarActivity;
import com.zaldavia.yixin.android.ui.appointment.SendAppointmentActivity;
import com.zaldavia.yixin.android.ui.appointment.adapter.CalendarAdapter;
import com.zaldavia.yixin.android.ui.appointment.adapter.MorningSlotAdapter;
import com.zaldavia.yixin.standin.Store;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class BookAppointmentTest {
	/** P3: a patient opens a doctor's calendar, picks the tagged day and the open slot, and books it. */
	@Test
	public void patientBooksDoctorsOpenSlot() throws Exception {
		LocalDate day = LocalDate.now().plusDays(1);
		Store.Account doc = Backend.doctor("13500000101");
		Backend.openSlot(doc, day);
		Device device = new Device();
		device.signIn("13500000001", "secret123", 1);
		Backend.knownDoctor(doc);

		Intent i = new Intent(device.screens.get(device.screens.size() - 1), NormalCalendarActivity.class);
		i.putExtra("intent.doctor.uid", doc.uid);
		NormalCalendarActivity calendar = device.open(NormalCalendarActivity.class, i);
		GridView grid = (GridView) calendar.findViewById(R.id.gridview);
		if (day.getMonthValue() != LocalDate.now().getMonthValue()) {
			calendar.findViewById(R.id.btn_next_year).performClick();
		}
		assertTrue("the doctor's working day is not tagged", device.waitFor(() -> {
			int[] tagged = ((CalendarAdapter) grid.getAdapter())
					.getAppointedPositions();
			return tagged != null && tagged.length == 1;
		}, 10000));
		int cell = ((CalendarAdapter) grid.getAdapter())
				.getAppointedPositions()[0];
		grid.performItemClick(null, cell, cell);

		Activity table = device.next(5000);
		assertEquals(NormalAppointTableActivity.class, table.getClass());
		GridView am = (GridView) table.findViewById(R.id.gv_am);
		assertTrue("the open slot is not shown", device.waitFor(() ->
				Integer.valueOf(1).equals(((MorningSlotAdapter) am.getAdapter()).getSlotStatus().get(2)), 10000));
		am.performItemClick(null, 2, 2);

		Activity send = device.next(5000);
		assertNotNull("the open slot leads nowhere", send);
		assertEquals(SendAppointmentActivity.class, send.getClass());
		assertTrue("the slot's place is not shown", device.waitFor(() ->
				((TextView) send.findViewById(R.id.tvHosPrice)).getText().toString().startsWith("20"), 10000));
		((EditText) send.findViewById(R.id.etAppointReason)).setText("chest pain");
		send.findViewById(R.id.send_appoint_pay).performClick();

		final String[] upid = new String[1];
		assertTrue("the booking is not stored", device.waitFor(() -> {
			try {
				JSONArray booked = Backend.post(doc, "get_user_promise.php", "page", "1", "type", "1").getJSONArray("result");
				return booked.length() == 1 && (upid[0] = booked.getJSONObject(0).getString("upid")) != null;
			} catch (Exception e) {
				return false;
			}
		}, 10000));
		assertEquals("chest+pain", Backend.post(doc, "get_user_promise_info.php", "upid", upid[0]).getString("reason"));
	}
}
