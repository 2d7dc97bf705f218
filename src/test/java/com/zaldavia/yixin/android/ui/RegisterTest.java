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
	/** From the login screen a new patient registers, enters the SMS pin, and is signed in to the wizard. */
	@Test
	public void patientRegistersWithSmsPin() throws Exception {
		String mobile = "13300000201";
		Device device = new Device();
		Activity form = registerForm(device, R.id.layoutPatient);
		((EditText) form.findViewById(R.id.register_activity_tv_name)).setText(mobile);
		((EditText) form.findViewById(R.id.register_activity_tv_realname)).setText("Wang");
		((EditText) form.findViewById(R.id.register_activity_tv_pwd)).setText("secret123");
		((EditText) form.findViewById(R.id.register_activity_tv_confirm_pwd)).setText("secret123");
		form.findViewById(R.id.register_activity_bnt_submit).performClick();

		Activity wizard = enterPin(device, mobile);
		assertEquals(WizardActivity.class, wizard.getClass());
		Store.Account account = Device.server.store.accounts.get(mobile);
		assertEquals("secret123", account.password);
		assertEquals(1, account.role);
	}

	/**
	 * A doctor registers in two steps (mobile and password, then name); after the pin and the
	 * wizard he is sent on to the doctor guides, not signed out.
	 */
	@Test
	public void doctorRegistersAndIsLedToGuides() throws Exception {
		String mobile = "13300000202";
		Device device = new Device();
		Activity form = registerForm(device, R.id.layoutGP);
		((EditText) form.findViewById(R.id.register_activity_tv_name)).setText(mobile);
		((EditText) form.findViewById(R.id.register_activity_tv_pwd)).setText("secret123");
		((EditText) form.findViewById(R.id.register_activity_tv_confirm_pwd)).setText("secret123");
		form.findViewById(R.id.register_activity_bnt_submit).performClick();
		Activity second = device.next(5000);
		assertEquals(RegisterDocSecActivity.class, second.getClass());
		((EditText) second.findViewById(R.id.register_activity_tv_realname)).setText("Zhao");
		second.findViewById(R.id.register_activity_bnt_submit).performClick();

		Activity guide = device.passWizard(enterPin(device, mobile));
		assertNotNull("the doctor is sent nowhere after the wizard", guide);
		assertEquals(GuideDocPageOneActivity.class, guide.getClass());
		assertEquals(2, Device.server.store.accounts.get(mobile).role);
	}

	/** From the start: login screen › register › the role's row › start in the reminder dialog. */
	private static Activity registerForm(Device device, int roleRow) throws Exception {
		Device.server();
		device.launch();
		Activity login = device.next(10000);
		login.findViewById(R.id.tvRegistNew).performClick();
		Activity roles = device.next(5000);
		roles.findViewById(roleRow).performClick();
		device.pressDialogButton(R.id.dialogNegativeButton);
		Activity form = device.next(5000);
		assertEquals(RegisterActivity.class, form.getClass());
		return form;
	}

	/** On the verify screen the stand-in's SMS pin is entered; returns the screen the sign-in leads to. */
	private static Activity enterPin(Device device, String mobile) {
		Activity verify = device.next(10000);
		assertEquals(RegisterVerifyActivity.class, verify.getClass());
		String pin = Device.server.store.pins.get(mobile);
		assertNotNull("no pin sent", pin);
		((EditText) verify.findViewById(R.id.id_7f06038b)).setText(pin);
		verify.findViewById(R.id.id_7f060905).performClick();
		Activity next = device.next(15000);
		assertNotNull("registration opens no screen", next);
		return next;
	}
}
