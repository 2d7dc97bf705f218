package com.zaldavia.yixin.android.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.appointment.AddOtherJobAddressActivity;
import com.zaldavia.yixin.android.ui.appointment.DocSetAppointmentManageActivity;
import com.zaldavia.yixin.android.ui.appointment.DoctorAppointTableActivity;
import com.zaldavia.yixin.android.ui.appointment.JobPlaceListActivity;
import com.zaldavia.yixin.android.ui.appointment.adapter.CalendarAdapter;
import com.zaldavia.yixin.android.ui.modules.search.FindHosActivity;
import com.zaldavia.yixin.android.ui.modules.search.FindPlaceNUIActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshLvEx;
import com.zaldavia.yixin.android.widgets.PlacePickerTest;
import com.zaldavia.yixin.standin.AccountRoutes;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DoctorScheduleTest {
	static final String HOSPITAL = "330000-330100-330106-First Hospital";

	/** A doctor who completed his profile before (hospital, cardiology, title, avatar, licence), as the stand-in holds it. */
	public static Store.Account certifiedDoctor(String mobile, String hospital) throws Exception {
		Store.Account doc = Device.server().store.addAccount(mobile, "Dr " + mobile.substring(7), "secret123", 2);
		Map<String, String> p = AccountRoutes.of(Device.server).profile(doc);
		p.put("hp", hospital);
		p.put("dep", "101");
		p.put("pt", "3");
		doc.avatarVersion = 1;
		AccountRoutes.of(Device.server).certifications.put(doc.uid, new HashMap<String, byte[]>(Collections.singletonMap("7", new byte[] { 1 })));
		return doc;
	}

	/** From the start: office tab › appointments › the title's manage button. */
	static Activity openManage(Device device, Store.Account doc) throws Exception {
		Activity main = device.signIn(doc.mobile, "secret123", 2);
		device.tab(main, R.id.radio_doc_button_1).findViewById(R.id.ksrk_layout2).performClick();
		Activity records = device.next(5000);
		((CommentTitleLayout) records.findViewById(R.id.appointmentboard_content_title_ly_id)).getActionButton().performClick();
		Activity manage = device.next(5000);
		assertEquals(DocSetAppointmentManageActivity.class, manage.getClass());
		device.waitFor(() -> false, 1000);
		return manage;
	}

	/** The calendar waits for a price and days; once saved, the doctor offers tomorrow's 10:00 slot at his own hospital. */
	@Test
	public void doctorSetsPriceThenOffersSlotAtHisHospital() throws Exception {
		Store.Account doc = certifiedDoctor("13500000107", HOSPITAL);
		LocalDate day = LocalDate.now().plusDays(1);
		Device device = new Device();
		Activity manage = openManage(device, doc);
		ViewPager pager = (ViewPager) manage.findViewById(R.id.pager);
		Map<String, String> profile = AccountRoutes.of(Device.server).profile(doc);

		manage.findViewById(R.id.tag2).performClick();
		assertEquals("Set price and day", Device.lastToast());
		assertEquals(0, pager.getCurrentItem());
		((EditText) manage.findViewById(R.id.average_appiontment_et)).setText("30");
		((EditText) manage.findViewById(R.id.appointment_service_time_et)).setText("40");
		manage.findViewById(R.id.btn_confirm).performClick();
		assertEquals("Between 7 and 30", Device.lastToast());
		((EditText) manage.findViewById(R.id.appointment_service_time_et)).setText("14");
		manage.findViewById(R.id.btn_confirm).performClick();
		// the reply reaches the app after the stand-in has stored the values
		assertTrue("the price is not saved", device.waitFor(() -> "Submit information successful".equals(Device.lastToast()), 10000));
		assertEquals("30", profile.get("price"));
		assertEquals("14", profile.get("yd"));

		manage.findViewById(R.id.tag2).performClick();
		assertTrue("the calendar stays closed", device.waitFor(() -> pager.getCurrentItem() == 1, 3000));
		device.waitFor(() -> false, 1000);
		GridView grid = (GridView) manage.findViewById(R.id.gvDateArea);
		if (day.getMonthValue() != LocalDate.now().getMonthValue()) {
			manage.findViewById(R.id.ivBtnNextMonth).performClick();
		}
		int cell = ((CalendarAdapter) grid.getAdapter()).getLeadingBlankCount() + day.getDayOfMonth() - 1;
		grid.performItemClick(null, cell, cell);
		DoctorAppointTableActivity table = (DoctorAppointTableActivity) device.next(5000);
		device.waitFor(() -> false, 1000);
		((GridView) table.findViewById(R.id.doc_app_appointment_time_gridview_am)).performItemClick(null, 2, 2);

		Activity places = device.next(5000);
		assertEquals(JobPlaceListActivity.class, places.getClass());
		ListView list = (ListView) places.findViewById(R.id.lv_jobplace_list);
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(Device.describe(places), Device.shown(places, list).contains("First Hospital"));
		list.performItemClick(null, 0, 0);
		places.findViewById(R.id.btn_jobplace_set).performClick();
		assertTrue("the slot is not set: " + Device.lastToast(), device.waitFor(places::isFinishing, 10000));
	}

	/** On the add-work-place screen: opens the hospitals held in the chosen city and picks one; returns what the list showed. */
	private static String hospital(Device device, Activity add, String name) {
		add.findViewById(R.id.tv_select_hospital).performClick();
		Activity hospitals = device.next(3000);
		assertEquals(FindHosActivity.class, hospitals.getClass());
		ListView list = ((PullToRefreshLvEx) hospitals.findViewById(R.id.hospital_listview)).getRefreshableView();
		assertTrue("no hospitals listed", device.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount(), 5000));
		String shown = Device.shown(hospitals, list);
		assertTrue(shown, !shown.contains("Canton"));
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			if (name.equals(((com.zaldavia.yixin.android.entity.HospitalInfo) list.getAdapter().getItem(i)).name)) {
				list.performItemClick(null, i, i);
			}
		}
		device.returnResult(add, hospitals);
		assertEquals(name, ((TextView) add.findViewById(R.id.tv_select_hospital)).getText().toString());
		return shown;
	}

	/** Another work place is added from the region picker and the hospitals held there (another doctor's, in Hangzhou). */
	@Test
	public void doctorAddsWorkPlaceFromHospitalsOfHisCity() throws Exception {
		certifiedDoctor("13500000117", "330000-330100-330102-Second Hospital");
		certifiedDoctor("13500000127", "440000-440100-440106-Canton Hospital");
		Store.Account doc = certifiedDoctor("13500000137", HOSPITAL);
		Device device = new Device();
		Activity manage = openManage(device, doc);
		manage.findViewById(R.id.select_add_jobaddress).performClick();
		Activity add = device.next(5000);
		assertEquals(AddOtherJobAddressActivity.class, add.getClass());

		add.findViewById(R.id.tv_select_pro_city).performClick();
		FindPlaceNUIActivity picker = (FindPlaceNUIActivity) device.next(3000);
		for (String place : new String[] { "浙江", "杭州" }) {
			PlacePickerTest.pick(picker, place);
			((CommentTitleLayout) picker.findViewById(R.id.sample_title)).getActionButton().performClick();
			device.waitFor(() -> false, 200);
		}
		device.returnResult(add, picker);
		assertTrue(hospital(device, add, "First Hospital").contains("Second Hospital"));
		((EditText) add.findViewById(R.id.et_detail_place)).setText("Clinic3");
		add.findViewById(R.id.btn_addorother_confirm).performClick();
		assertEquals("his own hospital is his first work place already", "Yx place exitis", Device.lastToast());
		hospital(device, add, "Second Hospital");
		add.findViewById(R.id.btn_addorother_confirm).performClick();
		assertTrue("the work place is not added: " + Device.lastToast(), device.waitFor(add::isFinishing, 10000));
		device.returnResult(manage, add);
		assertTrue(Device.describe(manage), Device.describe(manage).contains("330000-330100-330102-Second Hospital"));
	}

	/** A price typed with decimals is refused with a toast instead of closing the screen. */
	@Test
	public void doctorTypesPriceWithDecimals() throws Exception {
		Activity manage = openManage(new Device(), certifiedDoctor("13500000147", HOSPITAL));
		((EditText) manage.findViewById(R.id.average_appiontment_et)).setText("30.5");
		((EditText) manage.findViewById(R.id.appointment_service_time_et)).setText("14");
		manage.findViewById(R.id.btn_confirm).performClick();
		assertEquals("Appointment price false", Device.lastToast());
	}
}
