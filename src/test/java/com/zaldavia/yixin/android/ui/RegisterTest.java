package com.zaldavia.yixin.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.EditText;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	/** A2: from the login screen a new patient registers, enters the SMS pin, and is signed in to the wizard. */
	@Test
	public void patientRegistersWithSmsPin() throws Exception {
		String mobile = "13300000201";
		Device.server();
		Device device = new Device();
		device.launch();
		Activity login = device.next(10000);
		login.findViewById(R.id.tvRegistNew).performClick();
		Activity roles = device.next(5000);
		roles.findViewById(R.id.layoutPatient).performClick();
		device.pressDialogButton(R.id.dialogNegativeButton);
		Activity form = device.next(5000);
		assertEquals(RegisterActivity.class, form.getClass());
		((EditText) form.findViewById(R.id.register_activity_tv_name)).setText(mobile);
		((EditText) form.findViewById(R.id.register_activity_tv_realname)).setText("Wang");
		((EditText) form.findViewById(R.id.register_activity_tv_pwd)).setText("secret123");
		((EditText) form.findViewById(R.id.register_activity_tv_confirm_pwd)).setText("secret123");
		form.findViewById(R.id.register_activity_bnt_submit).performClick();

		Activity verify = device.next(10000);
		assertEquals(RegisterVerifyActivity.class, verify.getClass());
		String pin = Device.server.store.pins.get(mobile);
		assertNotNull("no pin sent", pin);
		((EditText) verify.findViewById(R.id.id_7f06038b)).setText(pin);
		verify.findViewById(R.id.id_7f060905).performClick();

		Activity wizard = device.next(15000);
		assertNotNull("registration opens no screen", wizard);
		assertEquals(WizardActivity.class, wizard.getClass());
		Store.Account account = Device.server.store.accounts.get(mobile);
		assertEquals("secret123", account.password);
		assertEquals(1, account.role);
	}
}
