package com.zaldavia.yixin.android.ui.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.health.lifesafeguard.EmergencyKnowledgeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmergencyKnowledgeTest {
	/** From the Health tab's health test page, a patient reads the bundled emergency knowledge. */
	@Test
	public void patientReadsEmergencyKnowledge() throws Exception {
		Device device = new Device();
		Activity health = HealthArchiveTest.healthTab(device, "13800000061");
		HealthPreserveTest.tap(health, R.id.RHealthTest_health);
		Activity test = device.next(5000);
		test.findViewById(R.id.rl_emergency_knowledge).performClick();
		Activity knowledge = device.next(5000);
		assertEquals(EmergencyKnowledgeActivity.class, knowledge.getClass());
		ListView list = (ListView) knowledge.findViewById(R.id.lv_emergency_list);
		assertTrue(Device.shown(knowledge, list).contains("海姆立克急救法"));
		list.performItemClick(null, 1, 1);
		Activity detail = device.next(5000);
		assertTrue(Device.describe(detail).contains("异物卡喉"));
	}
}
