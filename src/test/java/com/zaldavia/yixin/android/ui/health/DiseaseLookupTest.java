package com.zaldavia.yixin.android.ui.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.health.diseaseinspection.DiseaseDetailMainActivityEx;
import com.zaldavia.yixin.android.ui.health.diseaseinspection.DiseaseListActivity;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshLvEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiseaseLookupTest {
	/** From the clinic tab, look a disease up by name and open its detail. */
	@Test
	public void patientLooksUpDisease() throws Exception {
		Device device = new Device();
		Activity clinic = HealthArchiveTest.tab(device, "13800000021", R.id.radio_normal_user_button_2);
		clinic.findViewById(R.id.tv_ins_dis).performClick();
		Activity diseases = device.next(5000);
		assertEquals(DiseaseListActivity.class, diseases.getClass());
		((EditText) diseases.findViewById(R.id.editSearch)).setText("胃");
		diseases.findViewById(R.id.btnSearch).performClick();
		ListView list = (ListView) ((PullToRefreshLvEx) diseases.findViewById(R.id.listDisease)).getRefreshableView();
		assertTrue("no disease found", device.waitFor(() -> Device.shown(diseases, list).contains("慢性胃炎"), 5000));
		list.performItemClick(null, 1, 1);
		Activity detail = device.next(5000);
		assertEquals(DiseaseDetailMainActivityEx.class, detail.getClass());
		assertTrue("the detail is not shown", device.waitFor(() -> Device.describe(detail).contains("消化内科"), 5000));
	}
}
