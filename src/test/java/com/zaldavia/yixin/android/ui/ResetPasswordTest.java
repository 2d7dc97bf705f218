package com.zaldavia.yixin.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.EditText;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {
	/** A user who forgot the password gets an SMS pin, sets a new password, and signs in with it. */
	@Test
	public void forgottenPasswordIsResetBySmsPin() throws Exception {
		String mobile = "13300000301";
		Device.server().store.addAccount(mobile, "Forgetful", "oldpass123", 1);
		Device device = new Device();
		device.launch();
		Activity login = device.next(10000);
		login.findViewById(R.id.tvForgetPwd).performClick();
		Activity forget = device.next(5000);
		((EditText) forget.findViewById(R.id.forgetpwd_account)).setText(mobile);
		forget.findViewById(R.id.forgetpwd_pincode_bnt).performClick();

		Activity reset = device.next(10000);
		assertEquals(ResetPwdActivity.class, reset.getClass());
		((EditText) reset.findViewById(R.id.id_7f06038b)).setText(Device.server.store.pins.get(mobile));
		((EditText) reset.findViewById(R.id.newpwd)).setText("newpass123");
		((EditText) reset.findViewById(R.id.id_7f06038d)).setText("newpass123");
		reset.findViewById(R.id.id_7f06038e).performClick();
		device.waitFor(() -> "newpass123".equals(Device.server.store.accounts.get(mobile).password), 10000);
		assertEquals("newpass123", Device.server.store.accounts.get(mobile).password);

		device.pressDialogButton(R.id.dialogNegativeButton);
		Activity login2 = device.next(5000);
		Device.typeLogin(login2, mobile, "newpass123");
		Activity wizard = device.next(15000);
		assertNotNull("signing in with the new password opens no screen", wizard);
		assertEquals(WizardActivity.class, wizard.getClass());
	}
}
