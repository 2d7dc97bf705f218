package com.zaldavia.yixin.android.homedoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.appointment.DoctorScheduleTest;
import com.zaldavia.yixin.android.ui.homedoc.HomeDocManageActivity;
import com.zaldavia.yixin.android.ui.homedoc.HomedocServiceDetailDocActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.adapter.AdapterItem;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DoctorHomeDocServicesTest {
	/** The service management, from the office tab's home-doctor records. */
	private static Activity openManage(Device device, Activity records) {
		((CommentTitleLayout) records.findViewById(R.id.title_layout_record)).getActionButton().performClick();
		Activity manage = device.next(5000);
		assertEquals(HomeDocManageActivity.class, manage.getClass());
		return manage;
	}

	/** On the management screen: fills the new-service form and confirms it; returns the form, waiting for it to close when saved. */
	private static Activity add(Device device, Activity manage, String name, String price, String content, boolean saved) {
		manage.findViewById(R.id.add_layout).performClick();
		Activity form = device.next(5000);
		assertEquals(HomedocServiceDetailDocActivity.class, form.getClass());
		((EditText) form.findViewById(R.id.doctor_home_et_edit_name)).setText(name);
		form.findViewById(R.id.doctor_home_et_edit_write).performClick();
		device.pickDialogItem(2);
		((EditText) form.findViewById(R.id.doctor_home_et_edit_price)).setText(price);
		((EditText) form.findViewById(R.id.doctor_home_et_edit_commemt)).setText(content);
		form.findViewById(R.id.doctor_home_ok).performClick();
		if (saved) {
			assertTrue("the service is not saved", device.waitFor(form::isFinishing, 10000));
			device.returnResult(manage, form);
		}
		return form;
	}

	private static String titles(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			sb.append(((AdapterItem) list.getAdapter().getItem(i)).getTitle().replaceAll("<[^>]*>", "")).append('|');
		}
		return sb.toString();
	}

	/** A doctor adds two services from his office; both are listed with their titles, then and when he comes back; a copy is refused. */
	@Test
	public void doctorAddsServicesAndFindsThemListed() throws Exception {
		Store.Account doc = DoctorScheduleTest.certifiedDoctor("13500000108", "330000-330100-330106-First Hospital");
		Device device = new Device();
		Activity main = device.signIn(doc.mobile, "secret123", 2);
		device.tab(main, R.id.radio_doc_button_1).findViewById(R.id.ksrk_layout3).performClick();
		Activity records = device.next(5000);
		Activity manage = openManage(device, records);
		ListView list = (ListView) manage.findViewById(R.id.list);
		device.waitFor(() -> false, 1000);
		assertEquals(0, list.getAdapter().getCount());

		add(device, manage, "Diabetes follow-up", "600", "Monthly review", true);
		add(device, manage, "Blood pressure care", "300", "Weekly call", true);
		assertEquals("Diabetes follow-up|Blood pressure care|", titles(list));
		add(device, manage, "Diabetes follow-up", "600", "Monthly review", false);
		assertEquals("Homedoc tip manager homedocservice detail hassame", Device.lastToast());

		ListView again = (ListView) openManage(device, records).findViewById(R.id.list);
		device.waitFor(() -> false, 500);
		assertEquals("Diabetes follow-up|Blood pressure care|", titles(again));
	}

	/** A price with cents is taken; the service is saved and listed. */
	@Test
	public void doctorAddsServiceWithCentsInItsPrice() throws Exception {
		Store.Account doc = DoctorScheduleTest.certifiedDoctor("13500000109", "330000-330100-330106-First Hospital");
		Device device = new Device();
		Activity main = device.signIn(doc.mobile, "secret123", 2);
		device.tab(main, R.id.radio_doc_button_1).findViewById(R.id.ksrk_layout3).performClick();
		Activity manage = openManage(device, device.next(5000));
		add(device, manage, "Diet plan", "99.5", "Weekly menu", true);
		assertEquals("Diet plan|", titles((ListView) manage.findViewById(R.id.list)));
	}
}
