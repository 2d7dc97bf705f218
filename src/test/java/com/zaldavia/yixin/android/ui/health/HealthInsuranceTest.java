package com.zaldavia.yixin.android.ui.health;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.skyhos.SkyWebViewWithTitleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HealthInsuranceTest {
	/** The Health tab's insurance entry opens the insurance web page. */
	@Test
	public void patientOpensInsurancePage() throws Exception {
		Device device = new Device();
		Activity health = HealthArchiveTest.healthTab(device, "13800000081");
		health.findViewById(R.id.llHealthInsurance).performClick();
		Activity page = device.next(5000);
		assertEquals(SkyWebViewWithTitleActivity.class, page.getClass());
		WebView web = (WebView) page.findViewById(R.id.wv_web);
		assertEquals("http://news.health-portal.example/index.php/entity/index/cate/ss/", shadowOf(web).getLastLoadedUrl());
	}
}
