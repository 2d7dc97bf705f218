package com.zaldavia.yixin.android.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ConsultMedicineItem;
import com.zaldavia.yixin.android.ui.appointment.NormalAppointRecordActivity;
import com.zaldavia.yixin.android.ui.appointment.NormalAppointRecordItemDetailActivity;
import com.zaldavia.yixin.android.ui.widget.ComRecordLayoutEX;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.DateFormatUtils;
import com.zaldavia.yixin.standin.Store;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class AppointmentRecordsTest {
	private static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The patient's appointments (the appointment search's record button), once his one booking is in them. */
	private static ListView appointments(Device device, Activity main) {
		Activity search = BookAppointmentTest.appointmentSearch(device, main);
		((CommentTitleLayout) search.findViewById(R.id.top_title_layout)).getActionButton().performClick();
		Activity records = device.next(5000);
		assertEquals(NormalAppointRecordActivity.class, records.getClass());
		ListView list = (ListView) ((ComRecordLayoutEX) records.findViewById(R.id.compliant_form_layout)).getListView(0).getRefreshableView();
		assertTrue("the booking is not among the appointments", device.waitFor(() -> rows(list) == 1, 10000));
		return list;
	}

	/** The detail of the list's one row, opened by tapping it. */
	private static Activity detail(Device device, ListView list) {
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Activity detail = device.next(5000);
		assertEquals(NormalAppointRecordItemDetailActivity.class, detail.getClass());
		return detail;
	}

	/**
	 * A patient's booking shows among his appointments (the appointment search's record button), under
	 * the doctor's name and hospital, the slot's time, the price and when he booked; its detail shows his
	 * visit day and slot, reason, visit code and price; the case authorisation he gives there is read back with the
	 * records; cancelling it there (the visit more than 4 hours away, so without the late-cancel rule) takes
	 * it off the list and frees the slot.
	 */
	@Test
	public void patientSeesAndCancelsHisBooking() throws Exception {
		Store.Account doc = Backend.doctor("13500000103");
		LocalDate day = LocalDate.now().plusDays(1);
		Backend.openSlot(doc, day);
		Device device = new Device();
		Activity main = device.signIn("13500000003", "secret123", 1);
		BookAppointmentTest.book(device, main, doc, day, "headache");

		ListView first = appointments(device, main);
		ConsultMedicineItem row = (ConsultMedicineItem) first.getAdapter().getItem(first.getHeaderViewsCount());
		assertEquals(doc.name, row.getTitle());
		assertEquals(day.atTime(10, 0).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli(), row.startTime);
		long booked = Backend.post(doc, "get_user_promise.php", "page", "1", "type", "1").getJSONArray("result").getJSONObject(0).getLong("createDate");
		String shown = Device.shown((Activity) first.getContext(), first);
		assertTrue(shown, shown.contains("First Hospital") && shown.contains(DateFormatUtils.formatDateTime(booked * 1000))
				&& shown.contains(main.getString(R.string.str_yuyuejia) + "20.0" + main.getString(R.string.str_yuanmeici)));

		Activity detail = detail(device, first);
		JSONObject booking = Backend.post(doc, "get_user_promise_info.php", "upid", row.valueText);
		TextView code = (TextView) detail.findViewById(R.id.item_auth_code);
		assertTrue(device.waitFor(() -> booking.optString("code").contentEquals(code.getText()), 10000));
		assertEquals("headache", ((TextView) detail.findViewById(R.id.item_record_reason)).getText().toString());
		String time = ((TextView) detail.findViewById(R.id.item_message_time)).getText().toString();
		assertTrue(time, time.startsWith(DateFormatUtils.formatLongDate(row.startTime)) && time.endsWith("\t10:00-10:30"));
		assertEquals("20.0" + detail.getString(R.string.dash_yuan), ((TextView) detail.findViewById(R.id.item_record_registration_price)).getText().toString());
		Button auth = (Button) detail.findViewById(R.id.btn_settile_filedate);
		assertEquals(detail.getString(R.string.auth_dynamicpassword), auth.getText().toString());
		auth.performClick();
		assertTrue("the authorisation is not taken", device.waitFor(() -> detail.getString(R.string.cancel_auth_dynamicpassword).contentEquals(auth.getText()), 10000));

		// the appointments opened again read the authorisation back
		ListView list = appointments(device, main);
		Activity again = detail(device, list);
		assertEquals(again.getString(R.string.cancel_auth_dynamicpassword), ((Button) again.findViewById(R.id.btn_settile_filedate)).getText().toString());

		again.findViewById(R.id.btn_cancel).performClick();
		assertNotEquals(again.getString(R.string.dialog_alert_delete_cancel_rule1_rule3),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogMessage)).getText().toString());
		device.pressDialogButton(R.id.dialogNegativeButton);
		assertTrue("the booking is not cancelled", device.waitFor(again::isFinishing, 10000));
		device.returnResult((Activity) list.getContext(), again);
		assertEquals(0, rows(list));
		assertEquals(0, Backend.post(doc, "get_user_promise.php", "page", "1", "type", "1").getJSONArray("result").length());
	}
}
