package com.zaldavia.yixin.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.standin.AccountRoutes;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	/** A patient signs in with mobile and password and reaches the main screen. */
	@Test
	public void patientSignsInToMainScreen() throws Exception {
		Activity main = new Device().signIn("13300000001", "secret123", 1);
		assertNotNull("sign-in opens no screen", main);
		assertEquals(MainNuiActivity.class, main.getClass());
	}

	/** The stand-in refuses a wrong password (1014); the login screen stays and says why. */
	@Test
	public void wrongPasswordIsRefused() throws Exception {
		Device.server().store.addAccount("13300000002", "Wrong Pw", "secret123", 1);
		Device device = new Device();
		device.launch();
		Activity login = device.next(10000);
		Device.typeLogin(login, "13300000002", "secret999");
		String refused = login.getString(R.string.login_failed_tips);
		device.waitFor(() -> refused.equals(Device.lastToast()), 10000);
		assertEquals(refused, Device.lastToast());
		assertNull("a refused sign-in opens a screen", device.next(500));
	}

	/** An account holding both roles is asked which one (1103); choosing the doctor signs in as a doctor. */
	@Test
	public void bothRolesChooseRole() throws Exception {
		Store.Account a = Device.server().store.addAccount("13300000003", "Two Roles", "secret123", 1);
		AccountRoutes.grantRole(a, 2);
		Device device = new Device();
		device.launch();
		Activity login = device.next(10000);
		Device.typeLogin(login, "13300000003", "secret123");
		Activity choose = device.next(10000);
		assertEquals(SelectRoleLoginActivity.class, choose.getClass());
		choose.findViewById(R.id.linearLayout2).performClick();
		device.pressDialogButton(R.id.dialogNegativeButton);
		device.returnResult(login, choose);
		device.passWizard(device.next(10000));
		assertEquals(2, AppContext.helper.getInt("key.account.login.role", -1));
		assertEquals(2, a.role);
	}
}
