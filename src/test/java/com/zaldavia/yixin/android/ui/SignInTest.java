package com.zaldavia.yixin.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.zaldavia.yixin.android.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A1: a patient signs in with mobile and password and reaches the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	@Test
	public void patientSignsInToMainScreen() throws Exception {
		Activity main = new Device().signIn("14500000001", "secret123", 1);
		assertNotNull("sign-in opens no screen", main);
		assertEquals(MainNuiActivity.class, main.getClass());
	}
}
