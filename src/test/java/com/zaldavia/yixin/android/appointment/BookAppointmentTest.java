package com.zaldavia.yixin.android.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.SearchResultItem;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.appointment.NormalAppointTableActivity;
import com.zaldavia.yixin.android.ui.appointment.NormalCalendarActivity;
import com.zaldavia.yixin.android.ui.appointment.SendAppointmentActivity;
import com.zaldavia.yixin.android.ui.appointment.adapter.CalendarAdapter;
import com.zaldavia.yixin.android.ui.appointment.adapter.MorningSlotAdapter;
import com.zaldavia.yixin.android.ui.skyhos.bsearch.BSearchResultMainActivity;
import com.zaldavia.yixin.standin.Store;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class BookAppointmentTest {
	/** The clinic tab's appointment search (the doctors nearby), opened from the main screen. */
	public static Activity appointmentSearch(Device device, Activity main) {
		device.tab(main, R.id.radio_normal_user_button_2).findViewById(R.id.rl_server2).performClick();
		Activity search = device.next(5000);
		assertEquals(BSearchResultMainActivity.class, search.getClass());
		return search;
	}

	/** Taps the row of the doctor named name in the search's list, once the list shows him. */
	public static void tapDoctor(Device device, Activity search, String name) {
		AdapterView<?>[] list = new AdapterView<?>[1];
		int[] row = new int[1];
		assertTrue(Device.describe(search), device.waitFor(() -> {
			list[0] = com.zaldavia.yixin.android.skyhos.FindDoctorTest.listed(search.getWindow().getDecorView(), name);
			for (int i = 0; list[0] != null && i < list[0].getAdapter().getCount(); i++) {
				Object o = list[0].getAdapter().getItem(i);
				if (o instanceof SearchResultItem && name.equals(((SearchResultItem) o).title)) {
					row[0] = i;
					return true;
				}
			}
			return false;
		}, 10000));
		// the list's adapter holds its header rows too; the row's id is its index among the doctors
		list[0].performItemClick(null, row[0], row[0] - ((android.widget.ListView) list[0]).getHeaderViewsCount());
	}

	/** From the clinic tab the patient finds the doctor, picks the day's open 10:00 slot and books it for reason. */
	public static void book(Device device, Activity main, Store.Account doc, LocalDate day, String reason) {
		tapDoctor(device, appointmentSearch(device, main), doc.name);
		Activity calendar = device.next(5000);
		assertEquals(NormalCalendarActivity.class, calendar.getClass());
		GridView grid = (GridView) calendar.findViewById(R.id.gridview);
		if (day.getMonthValue() != LocalDate.now().getMonthValue()) {
			calendar.findViewById(R.id.btn_next_year).performClick();
		}
		assertTrue("the doctor's working day is not tagged", device.waitFor(() -> {
			int[] tagged = ((CalendarAdapter) grid.getAdapter()).getAppointedPositions();
			return tagged != null && tagged.length == 1;
		}, 10000));
		int cell = ((CalendarAdapter) grid.getAdapter()).getAppointedPositions()[0];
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
		((EditText) send.findViewById(R.id.etAppointReason)).setText(reason);
		send.findViewById(R.id.send_appoint_pay).performClick();
		// the booking opens its chat with the doctor (through the main screen)
		assertNotNull("the booking opens nothing", device.next(10000));
	}

	/** The doctor's card on his calendar shows his department in its department row. */
	@Test
	public void calendarCardShowsDoctorsDepartment() throws Exception {
		Store.Account doc = Backend.doctor("13500000102");
		Device device = new Device();
		tapDoctor(device, appointmentSearch(device, device.signIn("13500000002", "secret123", 1)), doc.name);
		Activity calendar = device.next(5000);
		assertEquals(NormalCalendarActivity.class, calendar.getClass());
		assertEquals(calendar.getString(R.string.department) + DepartmentNames.getDepartmentName(1),
				((TextView) calendar.findViewById(R.id.doc_department_view)).getText().toString());
	}

	/** From the clinic tab a patient finds a doctor nearby, opens his calendar, picks the tagged day and the open slot, and books it. */
	@Test
	public void patientBooksDoctorsOpenSlot() throws Exception {
		LocalDate day = LocalDate.now().plusDays(1);
		Store.Account doc = Backend.doctor("13500000101");
		Backend.openSlot(doc, day);
		Device device = new Device();
		book(device, device.signIn("13500000001", "secret123", 1), doc, day, "chest pain");

		JSONArray booked = Backend.post(doc, "get_user_promise.php", "page", "1", "type", "1").getJSONArray("result");
		assertEquals(1, booked.length());
		assertEquals("chest+pain", Backend.post(doc, "get_user_promise_info.php", "upid", booked.getJSONObject(0).getString("upid")).getString("reason"));
	}
}
