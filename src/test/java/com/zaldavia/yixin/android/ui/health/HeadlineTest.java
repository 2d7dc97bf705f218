package com.zaldavia.yixin.android.ui.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.lifeclock.yixinnews.HeadlineActivity;
import com.zaldavia.yixin.standin.HealthRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeadlineTest {
	/** The newest health headline shows on the Messages tab's headline row, which opens the headlines. */
	@Test
	public void patientSeesHealthHeadline() throws Exception {
		Device device = new Device();
		Device.server();
		HealthRoutes.current.publishHeadline("秋季养肺正当时");
		Activity talk = HealthArchiveTest.tab(device, "13800000051", R.id.radio_normal_user_button_3);
		assertTrue("the headline is not shown", device.waitFor(() -> Device.describe(talk).contains("秋季养肺正当时"), 8000));
		ListView talks = (ListView) talk.findViewById(R.id.lvVertical);
		talks.performItemClick(null, 1, 1);
		Activity news = device.next(5000);
		assertEquals(HeadlineActivity.class, news.getClass());
		// The headline is marked read once opened.
		assertEquals("", AppContext.helper.getString("headline_state", ""));
	}
}
