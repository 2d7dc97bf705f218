package com.zaldavia.yixin.android.ui.setting;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.setting.personalinformation.PersonalInformationActivity;
import com.zaldavia.yixin.standin.AccountRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	/** U1: settings › personal information › blood type; the stand-in stores it and the screen shows it. */
	@Test
	public void editBloodType() throws Exception {
		String mobile = "13300000601";
		Device device = new Device();
		Activity main = device.signIn(mobile, "secret123", 1);
		main.findViewById(R.id.main_sliding_menu_setting).performClick();
		Activity settings = device.next(5000);
		settings.findViewById(R.id.setting_personalinformation).performClick();
		Activity profile = device.next(5000);
		assertEquals(PersonalInformationActivity.class, profile.getClass());

		profile.findViewById(R.id.tr_personal_boold_type).performClick();
		device.pickDialogItem(2);
		TextView blood = (TextView) profile.findViewById(R.id.et_personal_blood_type);
		device.waitFor(() -> DepartmentNames.getBloodName(2).equals(blood.getText().toString()), 10000);
		assertEquals(DepartmentNames.getBloodName(2), blood.getText().toString());
		assertEquals("2", AccountRoutes.of(Device.server).profile(Device.server.store.accounts.get(mobile)).get("bg"));
	}
}
