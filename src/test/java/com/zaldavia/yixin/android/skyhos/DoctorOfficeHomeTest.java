package com.zaldavia.yixin.android.skyhos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.SessionManager;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DoctorOfficeHomeTest {
	/** D1: a patient follows a doctor from the office page; the doctor's office home counts the fan. */
	@Test
	public void doctorOfficeHomeCountsFans() throws Exception {
		Store.Account doc = Device.server().store.addAccount("13400000072", "Dr Home Wu", "secret134", 2);
		Device d = new Device();
		Activity office = DoctorOfficeTest.openOffice(d, "13400000071", doc);
		office.findViewById(R.id.skyhos_docinfo_addConcern_btn).performClick();
		d.waitFor(() -> false, 1500);

		SessionManager.getInstance().logoutToWelcome(office);
		shadowOf((Application) RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		// the first sign-in leads a doctor with an unfinished profile to the guide pages; the next start opens the tabs
		d.signIn(doc.mobile, "secret134", 2);
		d.launch();
		Activity main = d.next(10000);
		Activity home = d.tab(main, R.id.radio_doc_button_1);
		TextView fans = (TextView) home.findViewById(R.id.txt_status_yf_days);
		d.waitFor(() -> "1".contentEquals(fans.getText()), 8000);
		assertEquals(Device.describe(home), "1", fans.getText().toString());
	}
}
