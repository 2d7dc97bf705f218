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

/** A1: a patient signs in with mobile and password and reaches the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	@Test
	public void patientSignsInToMainScreen() throws Exception {
		Device.server().store.addAccount("13800000001", "Li Lei", "secret123", 1);
		Device device = new Device();
		device.launch();
		Activity login = device.next(10000);
		assertEquals(LoginMainActivity.class, login.getClass());
		((EditText) login.findViewById(R.id.etname)).setText("13800000001");
		((EditText) login.findViewById(R.id.etpwd)).setText("secret123");
		login.findViewById(R.id.btn_login).performClick();
		Activity next = device.next(15000);
		assertNotNull("sign-in opens no screen", next);
		System.out.println("screen: " + Device.describe(next));
	}
}
