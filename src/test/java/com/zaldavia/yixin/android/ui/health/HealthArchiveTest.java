package com.zaldavia.yixin.android.ui.health;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.widget.TabHost;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.health.archives.AddDiseaseHistoryActivity;
import com.zaldavia.yixin.android.ui.health.archives.DiseaseHistoryActivity;
import com.zaldavia.yixin.android.ui.health.archives.PersonalArchivesMainActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

import com.zaldavia.yixin.standin.HealthRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

@RunWith(RobolectricTestRunner.class)
public class HealthArchiveTest {
	/** The patient's Health tab, from the start. */
	static Activity healthTab(Device device, String mobile) throws Exception {
		return tab(device, mobile, R.id.radio_normal_user_button_1);
	}

	/** A tab of the patient's main screen (the tab host holds the intent; the device opens it). */
	@SuppressWarnings("unchecked")
	static Activity tab(Device device, String mobile, int button) throws Exception {
		Activity main = device.signIn(mobile, "secret123", 1);
		assertNotNull("the patient reaches no main screen", main);
		main.findViewById(button).performClick();
		TabHost host = ((TabActivity) main).getTabHost();
		ShadowTabHost.ShadowTabSpec spec = Shadow.extract(shadowOf(host).getCurrentTabSpec());
		Intent intent = spec.getContentAsIntent();
		return device.open((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
	}

	/** What a list shows: its rows laid out on a phone-sized screen, as texts. */
	static String shown(Activity activity, ListView list) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 1600);
		return Device.describe(activity);
	}

	/** H1: a patient adds a disease to the health archive; it is stored and listed. */
	@Test
	public void patientAddsDiseaseHistory() throws Exception {
		Device device = new Device();
		Activity health = healthTab(device, "13800000001");
		health.findViewById(R.id.llElcRecord).performClick();
		Activity archives = device.next(5000);
		assertEquals(PersonalArchivesMainActivity.class, archives.getClass());
		ListView menu = (ListView) archives.findViewById(2131101023);
		menu.performItemClick(null, 1, 1);
		Activity diseases = device.next(5000);
		assertEquals(DiseaseHistoryActivity.class, diseases.getClass());
		((CommentTitleLayout) diseases.findViewById(R.id.disease_history_title)).getActionButton().performClick();
		Activity add = device.next(5000);
		assertEquals(AddDiseaseHistoryActivity.class, add.getClass());
		((EditText) add.findViewById(R.id.add_disease_name)).setText("Hypertension");
		((EditText) add.findViewById(R.id.add_sympton)).setText("Headache in the morning");
		((CommentTitleLayout) add.findViewById(2131100684)).getActionButton().performClick();
		assertTrue("the disease is not saved", device.waitFor(add::isFinishing, 5000));
		assertEquals(Arrays.asList("Hypertension"), HealthRoutes.current.stored("13800000001", 1, "dn"));

		menu.performItemClick(null, 1, 1);
		Activity again = device.next(5000);
		ListView list = (ListView) again.findViewById(R.id.disease_list);
		assertTrue("the disease is not listed", shown(again, list).contains("Hypertension"));
	}
}
