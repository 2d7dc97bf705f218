package com.zaldavia.yixin.android.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.appointment.DocSetAppointmentManageActivity;
import com.zaldavia.yixin.android.ui.appointment.DoctorAppointRecordActivity;
import com.zaldavia.yixin.android.ui.appointment.DoctorAppointTableActivity;
import com.zaldavia.yixin.android.ui.appointment.JobPlaceListActivity;
import com.zaldavia.yixin.android.ui.appointment.adapter.CalendarAdapter;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.standin.Store;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class DoctorScheduleTest {
	/** D2: a doctor opens his appointment management, picks tomorrow on its calendar and offers the 10:00 slot at his work place. */
	@Test
	public void doctorOffersSlotAtWorkPlace() throws Exception {
		Store.Account doc = Backend.doctor("13500000107");
		Backend.post(doc, "set_doc_work_place.php", "flag", "0", "hp", Backend.HOSPITAL, "name", "Cardiology", "price", "20");
		LocalDate day = LocalDate.now().plusDays(1);
		Device device = new Device();
		Activity main = device.signIn(doc.mobile, "secret123", 2);

		Activity records = device.open(DoctorAppointRecordActivity.class, new Intent(main, DoctorAppointRecordActivity.class));
		((CommentTitleLayout) records.findViewById(R.id.appointmentboard_content_title_ly_id)).getActionButton().performClick();
		Activity manage = device.next(5000);
		assertEquals(DocSetAppointmentManageActivity.class, manage.getClass());
		// The work places arrive first (90101), then the calendar page loads its tags.
		device.waitFor(() -> false, 1000);
		((ViewPager) manage.findViewById(R.id.pager)).setCurrentItem(1);
		GridView grid = (GridView) manage.findViewById(R.id.gvDateArea);
		assertNotNull(grid);
		device.waitFor(() -> false, 1000);
		if (day.getMonthValue() != LocalDate.now().getMonthValue()) {
			manage.findViewById(R.id.ivBtnNextMonth).performClick();
		}
		int cell = ((CalendarAdapter) grid.getAdapter()).getLeadingBlankCount() + day.getDayOfMonth() - 1;
		grid.performItemClick(null, cell, cell);

		Activity table = device.next(5000);
		assertEquals(DoctorAppointTableActivity.class, table.getClass());
		device.waitFor(() -> false, 1000);
		GridView am = (GridView) table.findViewById(R.id.doc_app_appointment_time_gridview_am);
		am.performItemClick(null, 2, 2);

		Activity places = device.next(5000);
		assertEquals(JobPlaceListActivity.class, places.getClass());
		ListView list = (ListView) places.findViewById(R.id.lv_jobplace_list);
		assertEquals("the work place is not offered", 2, list.getAdapter().getCount());
		list.performItemClick(null, 1, 1);
		places.findViewById(R.id.btn_jobplace_set).performClick();
		assertTrue("the slot is not set", device.waitFor(places::isFinishing, 10000));

		JSONArray slots = Backend.post(doc, "get_doc_work_time.php", "d",
				day.getYear() + "-" + day.getMonthValue() + "-" + day.getDayOfMonth()).getJSONArray("result");
		assertEquals(1, slots.length());
		assertEquals(2, slots.getJSONObject(0).getInt("s"));
		assertEquals("Cardiology", Backend.post(doc, "get_work_time_info.php", "wtid", slots.getJSONObject(0).getString("wtid")).getString("name"));
	}
}
