package com.zaldavia.yixin.android.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.appointment.Backend;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.LoginMainActivity;
import com.zaldavia.yixin.android.ui.setting.customservice.EsqListActivity;
import com.zaldavia.yixin.android.ui.setting.myaccount.ChangePWDActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.standin.AccountRoutes;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/** From the main screen's menu, settings › my account › change password; the stand-in keeps the new one. */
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

	/** A wrong old password is refused by the stand-in; the screen stays and the password is kept. */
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

	/** Settings › log out, confirmed, ends the session and opens the login screen. */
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

	/** Settings › feedback sends the text; the stand-in keeps it and the screen confirms, then closes. */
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

	/** Settings › privacy › add-friend permission shows a new account's flags; ticking one saves them all. */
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

	/**
	 * Customer service (EsqList, which no screen opens) › ask: the question is listed among my
	 * questions, and the stand-in lists it there when the screen is opened again.
	 */
	@Test
	public void askCustomerService() throws Exception {
		Device device = new Device();
		Activity main = device.signIn("13300000405", "secret123", 1);
		Intent intent = new Intent(main, EsqListActivity.class);
		Activity esq = device.open(EsqListActivity.class, intent);
		ListView list = (ListView) esq.findViewById(R.id.lv_wizard_search_result);
		Device.shown(esq, list);
		esq.findViewById(R.id.bt_submit_question).performClick();
		View form = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) form.findViewById(R.id.tag_que_title)).setText("Where is my bill");
		((EditText) form.findViewById(R.id.tag_que_content)).setText("I paid for a service and see no bill.");
		form.findViewById(R.id.tag_que_submit).performClick();
		assertTrue(device.waitFor(() -> Device.shown(esq, list).contains("Where is my bill"), 10000));

		Activity again = device.open(EsqListActivity.class, intent);
		ListView list2 = (ListView) again.findViewById(R.id.lv_wizard_search_result);
		Device.shown(again, list2);
		again.findViewById(R.id.tag_2).performClick();
		assertTrue(device.waitFor(() -> Device.shown(again, list2).contains("Where is my bill"), 10000));
	}

	/** A doctor's spread statistics (SpreadDoc, which no screen opens) count the accounts signed up with his code. */
	@Test
	public void spreadCountsSignUpsWithCode() throws Exception {
		Store.Account doctor = Backend.doctor("13300000406");
		Device device = new Device();
		Activity main = device.signIn(doctor.mobile, "secret123", 2);
		Intent intent = new Intent(main, SpreadDocActivity.class);
		Activity spread = device.open(SpreadDocActivity.class, intent);
		TextView code = (TextView) spread.findViewById(R.id.tv_spread_code);
		assertTrue(device.waitFor(() -> code.getText().length() == 6, 10000));

		// a friend signs up on his own phone with the doctor's code
		String friend = "13300000407";
		signUp("regist", "un=" + friend + "&rn=Friend&pw=secret123&role=1&spreader=" + code.getText());
		signUp("registComplete", "un=" + friend + "&rn=Friend&pw=secret123&role=1&spreader=" + code.getText()
				+ "&pin=" + Device.server.store.pins.get(friend));

		Activity again = device.open(SpreadDocActivity.class, intent);
		TextView total = (TextView) again.findViewById(R.id.tv_total_profit);
		assertTrue(device.waitFor(() -> "1人".equals(total.getText().toString()), 10000));
	}

	/** Posts a sign-up form to the stand-in, as the sign-up screens of another phone would. */
	private static void signUp(String step, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Device.server.port()
				+ "/skyhospitalApi/index.php/Home/ApiLogin/" + step).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, c.getResponseCode());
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
