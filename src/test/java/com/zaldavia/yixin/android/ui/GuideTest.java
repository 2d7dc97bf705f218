package com.zaldavia.yixin.android.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;

import com.zaldavia.yixin.standin.AccountRoutes;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A4: a doctor whose profile is incomplete is led from sign-in to the first guide page; a job title picked
 * there is stored at once; skipping opens the main screen.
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
		guide.findViewById(R.id.tv_guide_skip).performClick();
		assertEquals(MainNuiActivity.class, device.next(5000).getClass());
	}
}
