package com.zaldavia.yixin.android.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.setting.personalinformation.PersonalInformationActivity;
import com.zaldavia.yixin.android.ui.setting.personalinformation.TrueNameActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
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

	/** U1: personal information › name: the title's save button refuses an empty name and saves a new one. */
	@Test
	public void editRealName() throws Exception {
		String mobile = "13300000602";
		Device device = new Device();
		Activity main = device.signIn(mobile, "secret123", 1);
		main.findViewById(R.id.main_sliding_menu_setting).performClick();
		device.next(5000).findViewById(R.id.setting_personalinformation).performClick();
		device.next(5000).findViewById(R.id.tr_personal_real_name).performClick();
		Activity name = device.next(5000);
		assertEquals(TrueNameActivity.class, name.getClass());
		EditText field = (EditText) name.findViewById(R.id.et_truename_modify);
		View save = ((CommentTitleLayout) name.findViewById(R.id.tl_trueName_title)).getActionButton();

		field.setText("");
		save.performClick();
		assertEquals(name.getString(R.string.doc_certification_real_name_empty), Device.lastToast());
		assertFalse(name.isFinishing());

		field.setText("LiWei");
		save.performClick();
		assertTrue("the name screen stays open", device.waitFor(name::isFinishing, 10000));
		assertEquals("LiWei", Device.server.store.accounts.get(mobile).name);
	}
}
