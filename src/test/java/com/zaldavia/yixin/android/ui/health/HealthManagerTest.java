package com.zaldavia.yixin.android.ui.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.health.healthmanager.HealthManagerMainActivity;
import com.zaldavia.yixin.android.ui.health.healthmanager.HealthManagerMeasureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HealthManagerTest {
	/** The legacy health manager's methods: the bundled list, and one method read in full. */
	@Test
	public void patientReadsHealthManagementMethod() throws Exception {
		Device device = new Device();
		Activity main = device.signIn("13800000091", "secret123", 1);
		// No screen leads to the legacy health manager; its own intent opens it.
		Activity manager = device.open(HealthManagerMainActivity.class, new Intent(main, HealthManagerMainActivity.class));
		((ListView) manager.findViewById(R.id.healthmanager_lv)).performItemClick(null, 0, 0);
		Activity methods = device.next(5000);
		assertEquals(HealthManagerMeasureActivity.class, methods.getClass());
		ListView list = (ListView) methods.findViewById(R.id.listview_lv);
		assertTrue(Device.shown(methods, list).contains("健康评估"));
		list.performItemClick(null, 1, 1);
		Activity detail = device.next(5000);
		assertTrue(Device.describe(detail).contains("评估患病风险"));
	}
}
