package com.zaldavia.yixin.android.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.DepartmentNames;

import com.zaldavia.yixin.standin.AccountRoutes;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A doctor whose profile is incomplete is led from sign-in to the first guide page; a job title picked
 * there is stored at once and the page shows it (the answer reaches the app after a password sign-in);
 * skipping opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
	@Test
	public void doctorWithIncompleteProfileGetsGuides() throws Exception {
		Device device = new Device();
		Activity guide = device.signIn("13300000101", "secret123", 2);
		assertEquals(Device.describe(guide), GuideDocPageOneActivity.class, guide.getClass());
		guide.findViewById(R.id.tv_guide_doc_title).performClick();
		device.pickDialogItem(2);
		Store.Account doctor = Device.server.store.accounts.get("13300000101");
		device.waitFor(() -> "3".equals(AccountRoutes.of(Device.server).profile(doctor).get("pt")), 10000);
		assertEquals("3", AccountRoutes.of(Device.server).profile(doctor).get("pt"));
		TextView title = (TextView) guide.findViewById(R.id.tv_guide_doc_title);
		device.waitFor(() -> DepartmentNames.getJobTitleName(3).equals(title.getText().toString()), 10000);
		assertEquals(DepartmentNames.getJobTitleName(3), title.getText().toString());
		guide.findViewById(R.id.tv_guide_skip).performClick();
		assertEquals(MainNuiActivity.class, device.next(5000).getClass());
	}

	/** A doctor whose profile is complete and who has seen the wizard is sent from sign-in to the main screen, not signed out. */
	@Test
	public void doctorWithCompleteProfileSignsInToMain() throws Exception {
		Store.Account doctor = Device.server().store.addAccount("13300000102", "Dr Complete", "secret123", 2);
		java.util.Map<String, String> p = AccountRoutes.of(Device.server).profile(doctor);
		p.put("hp", "City Hospital");
		p.put("dep", "4");
		p.put("pt", "3");
		doctor.avatarVersion = 1;
		AccountRoutes.of(Device.server).certifications.put(doctor.uid, new java.util.HashMap<String, byte[]>(
				java.util.Collections.singletonMap("7", new byte[] { 1 })));
		Device device = new Device();
		com.zaldavia.yixin.android.system.AppContext.helper.putInt("key.wizard.version", Integer.MAX_VALUE);
		device.launch();
		Device.typeLogin(device.next(10000), doctor.mobile, "secret123");
		Activity next = device.next(15000);
		assertEquals(String.valueOf(next), MainNuiActivity.class, next == null ? null : next.getClass());
	}
}
