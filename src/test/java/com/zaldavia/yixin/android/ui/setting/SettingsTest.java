package com.zaldavia.yixin.android.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.LoginMainActivity;
import com.zaldavia.yixin.android.ui.setting.myaccount.ChangePWDActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.standin.AccountRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/** U4: from the main screen's menu, settings › my account › change password; the stand-in keeps the new one. */
	@Test
	public void changePassword() throws Exception {
		String mobile = "13300000401";
		Device device = new Device();
		Activity changePwd = openChangePassword(device, mobile);
		submit(changePwd, "secret123", "newpass456");
		device.waitFor(() -> changePwd.isFinishing(), 10000);
		assertEquals(changePwd.getString(R.string.common_toast_setting_tip_5), Device.lastToast());
		assertEquals("newpass456", Device.server.store.accounts.get(mobile).password);
		assertEquals("newpass456", AppContext.helper.getString("key.account.login.pwd", null));
	}

	/** U4: a wrong old password is refused by the stand-in; the screen stays and the password is kept. */
	@Test
	public void changePasswordWithWrongOldPasswordIsRefused() throws Exception {
		String mobile = "13300000402";
		Device device = new Device();
		Activity changePwd = openChangePassword(device, mobile);
		submit(changePwd, "notmine123", "newpass456");
		String failed = changePwd.getString(R.string.common_toast_setting_failed);
		device.waitFor(() -> failed.equals(Device.lastToast()), 10000);
		assertEquals(failed, Device.lastToast());
		assertEquals("secret123", Device.server.store.accounts.get(mobile).password);
	}

	/** U4: settings › log out, confirmed, ends the session and opens the login screen. */
	@Test
	public void logout() throws Exception {
		Device device = new Device();
		Activity main = device.signIn("13300000403", "secret123", 1);
		main.findViewById(R.id.main_sliding_menu_setting).performClick();
		Activity settings = device.next(5000);
		settings.findViewById(R.id.setting_logout).performClick();
		device.pressDialogButton(R.id.dialogNegativeButton);
		assertEquals(LoginMainActivity.class, device.next(5000).getClass());
		assertNull(AppContext.helper.getString("key.account.session", null));
		assertNull(AppContext.helper.getString("key.account.login.pwd", null));
	}

	/** U4: settings › feedback sends the text; the stand-in keeps it and the screen confirms, then closes. */
	@Test
	public void sendFeedback() throws Exception {
		Device device = new Device();
		Activity main = device.signIn("13300000404", "secret123", 1);
		main.findViewById(R.id.main_sliding_menu_setting).performClick();
		Activity settings = device.next(5000);
		settings.findViewById(R.id.setting_feedback).performClick();
		Activity feedback = device.next(5000);
		assertEquals(FeedBackActivity.class, feedback.getClass());
		((EditText) feedback.findViewById(R.id.feedback_et)).setText("the clock tab is slow");
		feedback.findViewById(R.id.submit_problem_btn).performClick();
		device.waitFor(() -> AccountRoutes.of(Device.server).feedback.contains("the clock tab is slow"), 10000);
		assertTrue(AccountRoutes.of(Device.server).feedback.contains("the clock tab is slow"));
		device.waitFor(() -> false, 300);
		device.pressDialogButton(R.id.dialogNegativeButton);
		assertTrue("the feedback screen stays after the confirmation", feedback.isFinishing());
	}

	/** U4: settings › privacy › add-friend permission shows a new account's flags; ticking one saves them all. */
	@Test
	public void privacyAddFriendPermission() throws Exception {
		Device device = new Device();
		Activity main = device.signIn("13390000001", "secret123", 1);
		main.findViewById(R.id.main_sliding_menu_setting).performClick();
		device.next(5000).findViewById(R.id.setting_privacy).performClick();
		device.next(5000).findViewById(R.id.layout_premission_add_friend).performClick();
		Activity permission = device.next(5000);
		CheckBox needAsk = (CheckBox) permission.findViewById(R.id.cb_agree_add_need_prmission);
		assertFalse(needAsk.isChecked());
		assertTrue(((CheckBox) permission.findViewById(R.id.cb_agree_search_by_mobile_phone)).isChecked());
		needAsk.setChecked(true);
		((CommentTitleLayout) permission.findViewById(R.id.titlePrimissionAddFriend)).getActionButton().performClick();
		device.waitFor(() -> permission.isFinishing(), 10000);
		long uid = Device.server.store.accounts.get("13390000001").uid;
		assertEquals("111", AccountRoutes.of(Device.server).permissions.get(uid));
		assertEquals("111", AppContext.helper.getString("key.user.permission", null));
	}

	private static Activity openChangePassword(Device device, String mobile) throws Exception {
		Activity main = device.signIn(mobile, "secret123", 1);
		main.findViewById(R.id.main_sliding_menu_setting).performClick();
		Activity settings = device.next(5000);
		assertEquals(SettingMainActivity.class, settings.getClass());
		settings.findViewById(R.id.setting_myaccount).performClick();
		Activity account = device.next(5000);
		account.findViewById(R.id.trChangePWD).performClick();
		Activity changePwd = device.next(5000);
		assertEquals(ChangePWDActivity.class, changePwd.getClass());
		return changePwd;
	}

	private static void submit(Activity changePwd, String oldPwd, String newPwd) {
		((EditText) changePwd.findViewById(R.id.etOldPWD)).setText(oldPwd);
		((EditText) changePwd.findViewById(R.id.etNewPWD)).setText(newPwd);
		((EditText) changePwd.findViewById(R.id.etRepeatNewPWD)).setText(newPwd);
		((CommentTitleLayout) changePwd.findViewById(R.id.changePWDCommentTitleLayout)).getActionButton().performClick();
	}
}
