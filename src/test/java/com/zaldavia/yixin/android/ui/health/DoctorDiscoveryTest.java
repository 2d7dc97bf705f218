package com.zaldavia.yixin.android.ui.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.network.ServerConfig;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.CommonWebViewActivtiy;
import com.zaldavia.yixin.standin.HealthRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DoctorDiscoveryTest {
	/** A doctor's discovery tab lists the activity the operators published; a tap opens its page. */
	@Test
	public void doctorOpensPublishedActivity() throws Exception {
		Device.server();
		String site = ServerConfig.getBaseUrl();
		HealthRoutes.current.publishActivity(1, "Rural clinic week", site + "/yixin/activity/1.png", site + "/app/clinic-week");
		Device device = new Device();
		// a new doctor is led to the guide pages, which he skips
		device.signIn("13800000051", "secret123", 2).findViewById(R.id.tv_guide_skip).performClick();
		Activity main = device.next(5000);
		Activity discovery = device.tab(main, R.id.radio_doc_button_4);
		assertEquals(DocDiscoveryMainNUiActivity.class, discovery.getClass());
		LinearLayout list = (LinearLayout) discovery.findViewById(R.id.activity_list);
		assertTrue("the activity is not listed",
				device.waitFor(() -> Device.describe(discovery).contains("Rural clinic week"), 5000));
		list.getChildAt(0).performClick();
		Activity page = device.next(5000);
		assertEquals(CommonWebViewActivtiy.class, page.getClass());
		assertEquals(site + "/app/clinic-week?ss=" + AppContext.helper.getString("key.account.session", ""),
				page.getIntent().getStringExtra("myUri"));
	}
}
