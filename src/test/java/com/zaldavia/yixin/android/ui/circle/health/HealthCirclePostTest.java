package com.zaldavia.yixin.android.ui.circle.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.standin.AccountRoutes;
import com.zaldavia.yixin.standin.Store;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HealthCirclePostTest {
	/** C1: in my health circle (Me › album) a text post is published; the stand-in stores it and the circle shows it. */
	@Test
	public void publishTextPost() throws Exception {
		String mobile = "13300000901";
		Device device = new Device();
		Activity main = device.signIn(mobile, "secret123", 1);
		// the Me tab's album row opens the circle this way (MyselfSettingMainNuiActivity)
		HealthCircleActivity circle = device.open(HealthCircleActivity.class,
				new Intent(main, HealthCircleActivity.class).putExtra("type", 3));
		((CommentTitleLayout) circle.findViewById(R.id.stitle_layout)).getActionButton().performClick();
		Activity compose = device.next(5000);
		assertEquals(HealthCircleAddContentActivity.class, compose.getClass());
		((EditText) compose.findViewById(R.id.health_circle_compose_content)).setText("ran five kilometres today");
		device.waitFor(() -> false, 2100); // the publish button ignores taps within 2 s of the last one
		((CommentTitleLayout) compose.findViewById(R.id.comment_title_layout)).getActionButton().performClick();
		Store.Account me = Device.server.store.accounts.get(mobile);
		device.waitFor(() -> postOf(me) != null, 10000);
		assertEquals("ran five kilometres today", postOf(me).getString("cc"));
		device.returnResult(circle, compose);
		device.waitFor(() -> false, 500);
		assertTrue(Device.describe(circle), Device.describe(circle).contains("ran five kilometres today"));
	}

	private static JSONObject postOf(Store.Account author) {
		for (JSONObject post : AccountRoutes.of(Device.server).posts) {
			if (post.optLong("uid") == author.uid) {
				return post;
			}
		}
		return null;
	}
}
