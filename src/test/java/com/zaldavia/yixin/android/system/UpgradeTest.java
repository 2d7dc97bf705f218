package com.zaldavia.yixin.android.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.reminder.UpdateAPKActivity;
import com.zaldavia.yixin.android.ui.reminder.YiXinReminderActivity;
import com.zaldavia.yixin.standin.CoreRoutes;
import com.zaldavia.yixin.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/**
 * With a newer release on the server, the main screen's daily check prompts the upgrade with the
 * release's version and notes; confirming it downloads the release's apk.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
	@Test
	public void newReleaseIsPromptedAndDownloaded() throws Exception {
		Device.server();
		PushChannel.newProcess();
		CoreRoutes core = CoreRoutes.get();
		core.publishRelease(new CoreRoutes.Release("9.1", "faster sign-in<br>fewer crashes", "1.0", new byte[4096]));
		try {
			Device device = new Device();
			device.signIn("13000000031", "secret31", 1);
			Activity reminder = device.next(10000);
			assertNotNull("no upgrade prompt", reminder);
			assertEquals(YiXinReminderActivity.class, reminder.getClass());
			Dialog prompt = ShadowDialog.getLatestDialog();
			String shown = texts(prompt.getWindow().getDecorView(), new StringBuilder()).toString();
			assertTrue(shown, shown.contains("9.1") && shown.contains("fewer crashes"));

			// The download service as the system makes it for the binding the next screen asks for.
			Application app = RuntimeEnvironment.getApplication();
			Intent serviceIntent = new Intent(app, DownloadService.class);
			ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class, serviceIntent).create();
			shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(serviceIntent,
					new ComponentName(app, DownloadService.class), service.get().onBind(serviceIntent));
			click(prompt.getWindow().getDecorView(), app.getString(R.string.dialog_upgrade_update));
			Intent next = shadowOf(app).getNextStartedActivity();
			assertEquals(UpdateAPKActivity.class.getName(), next.getComponent().getClassName());
			Robolectric.buildActivity(UpdateAPKActivity.class, next).setup();
			assertNotNull(shadowOf(app).getNextStartedService());
			service.startCommand(0, 1);
			assertTrue("the apk was not downloaded", device.waitFor(() -> core.apkDownloads.get() > 0, 10000));
		} finally {
			core.publishRelease(null);
		}
	}

	// A release whose lowest allowed version is above the installed one forces the upgrade: the
	// prompt can't be dismissed.
	@Test
	public void releaseAboveInstalledMinimumForcesUpgrade() throws Exception {
		Device.server();
		PushChannel.newProcess();
		CoreRoutes core = CoreRoutes.get();
		core.publishRelease(new CoreRoutes.Release("9.2", "security fix", "9.0", new byte[1024]));
		try {
			Device device = new Device();
			device.signIn("13000000032", "secret32", 1);
			Activity reminder = device.next(10000);
			assertNotNull("no upgrade prompt", reminder);
			assertEquals("action.yixin.remind.force.upgrade", reminder.getIntent().getAction());
			Dialog prompt = ShadowDialog.getLatestDialog();
			assertTrue(prompt.isShowing());
			prompt.onBackPressed();
			assertTrue("a forced upgrade prompt can be dismissed", prompt.isShowing());
		} finally {
			core.publishRelease(null);
		}
	}

	// A release published without notes is still prompted, with the default notice text.
	@Test
	public void releaseWithoutNotesIsPrompted() throws Exception {
		Device.server();
		PushChannel.newProcess();
		CoreRoutes core = CoreRoutes.get();
		core.publishRelease(new CoreRoutes.Release("9.3", null, "1.0", new byte[1024]));
		try {
			Device device = new Device();
			device.signIn("13000000033", "secret33", 1);
			Activity reminder = device.next(10000);
			assertNotNull("no upgrade prompt", reminder);
			Dialog prompt = ShadowDialog.getLatestDialog();
			assertNotNull("no upgrade prompt", prompt);
			String shown = texts(prompt.getWindow().getDecorView(), new StringBuilder()).toString();
			assertTrue(shown, shown.contains("9.3")
					&& shown.contains(reminder.getString(R.string.dialog_pubnotice_default_message)));
		} finally {
			core.publishRelease(null);
		}
	}

	private static StringBuilder texts(View v, StringBuilder sb) {
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append(" | ");
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), sb);
			}
		}
		return sb;
	}

	private static boolean click(View v, String text) {
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return v.performClick();
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (click(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
