package com.zaldavia.yixin.android.ui.alliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import static org.robolectric.Shadows.shadowOf;

import android.app.TabActivity;
import android.content.Intent;
import android.widget.TabHost;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.standin.AllianceRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;

@RunWith(RobolectricTestRunner.class)
public class ExpertGroupTest {
	/** Picks a tab of the main screen and opens the screen that tab holds. */
	static Activity tab(Device device, Activity main, int radio) {
		main.findViewById(radio).performClick();
		TabHost host = ((TabActivity) main).getTabHost();
		ShadowTabHost.ShadowTabSpec spec = Shadow.extract(shadowOf(host).getCurrentTabSpec());
		Intent intent = spec.getContentAsIntent();
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return device.open(type, intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * A doctor signs in from the start. A stand-in doctor's profile is new, so the app opens the profile guide;
	 * the main screen is then opened with the intent LoginManager.navigateAfterLogin builds for a complete one.
	 */
	static Activity doctorMain(Device device, String mobile) throws Exception {
		Activity next = device.signIn(mobile, "secret123", 2);
		if (next instanceof com.zaldavia.yixin.android.ui.GuideDocPageOneActivity) {
			next = device.open(com.zaldavia.yixin.android.ui.MainNuiActivity.class,
					new android.content.Intent(next, com.zaldavia.yixin.android.ui.MainNuiActivity.class));
		}
		return next;
	}

	/** D5: a doctor goes from the office tab to the specialist desk and creates an expert group in three steps. */
	@Test
	public void doctorCreatesExpertGroup() throws Exception {
		Device device = new Device();
		Activity main = doctorMain(device, "13700000001");
		assertNotNull("the doctor reaches no main screen", main);
		tab(device, main, R.id.radio_doc_button_1).findViewById(R.id.ksrk_layout4).performClick();
		Activity desk = device.next(5000);
		assertEquals(DocSpecialistMainActivity.class, desk.getClass());
		desk.findViewById(R.id.doc_speciallist_my_expert_group).performClick();
		Activity groups = device.next(5000);
		device.waitFor(() -> groups.findViewById(R.id.creat_expert_group_layout).isShown(), 5000);
		groups.findViewById(R.id.creation_expert_group_btn).performClick();
		Activity create = device.next(5000);

		((EditText) create.findViewById(R.id.expertgroup_name)).setText("Heart Alliance 137");
		create.findViewById(R.id.ive_btn_next).performClick();
		((EditText) create.findViewById(R.id.expertgroup_des)).setText("Cardiologists who answer together");
		create.findViewById(R.id.ive_btn_next).performClick();
		((CheckBox) create.findViewById(R.id.creation_expertgroup_pro_checked)).setChecked(true);
		create.findViewById(R.id.ive_btn_next).performClick();

		assertTrue("the group is not created", device.waitFor(() -> !AllianceRoutes.current.groups.isEmpty()
				&& ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialogPositiveButton) != null, 5000));
		Dialog done = ShadowDialog.getLatestDialog();
		done.findViewById(R.id.dialogPositiveButton).performClick();
		Activity mine = device.next(5000);
		assertEquals(DocExpertGroupActivity.class, mine.getClass());
		assertTrue("the new group is not listed", device.waitFor(() -> Device.describe(mine).contains("Heart Alliance 137"), 5000));
	}
}
