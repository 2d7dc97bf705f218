package com.zaldavia.yixin.android.ui.circle.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.skyhos.SkyDocOfficeActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class DoctorCircleTest {
	/** A patient follows a doctor in the doctor's office; Health › my doctors lists the doctor with the fan count. */
	@Test
	public void followedDoctorListedWithFans() throws Exception {
		Store.Account doc = Device.server().store.addAccount("13300000932", "Dr Wang Circle", "secret123", 2);
		Device device = new Device();
		Activity main = device.signIn("13300000931", "secret123", 1);
		// a doctor's row anywhere opens the office this way (PersonalInfoManager.openDocOffice)
		Activity office = device.open(SkyDocOfficeActivity.class, new Intent(main, SkyDocOfficeActivity.class)
				.putExtra("doctorUid", doc.uid).putExtra("check_person", 0));
		office.findViewById(R.id.skyhos_docinfo_addConcern_btn).performClick();
		String unfollow = office.getString(R.string.remove_center_like);
		assertTrue(Device.describe(office), device.waitFor(() -> Device.describe(office).contains(unfollow), 10000));

		Activity health = device.tab(main, R.id.radio_normal_user_button_1);
		health.findViewById(R.id.llMyDoctor).performClick();
		Activity doctors = device.next(5000);
		assertEquals(HealthDoctorCircleListActivity.class, doctors.getClass());
		ListView list = (ListView) doctors.findViewById(R.id.ya_know_health_doctor_circle_list);
		// the row names the doctor and the fans
		device.waitFor(() -> Device.shown(doctors, list).contains(doc.name) && Device.shown(doctors, list).contains("( 1 )"), 10000);
		assertTrue(Device.shown(doctors, list), Device.shown(doctors, list).contains(doc.name) && Device.shown(doctors, list).contains("( 1 )"));
	}

	/** A doctor opens the own circle (Discovery › circle) and its fans list shows who follows. */
	@Test
	public void doctorSeesFans() throws Exception {
		Store store = Device.server().store;
		Store.Account doc = store.addAccount("13300000934", "Dr Zhao Fans", "secret123", 2);
		Store.Account fan = store.addAccount("13300000935", "Fan Qian", "secret123", 1);
		follow(store.newSession(fan), doc.uid);
		Device device = new Device();
		Activity first = device.signIn(doc.mobile, "secret123", 2);
		// the doctor's Discovery tab opens the own circle this way (DocDiscoveryMainNUiActivity friend_hub_l)
		Activity circle = device.open(HealthCircleActivity.class, new Intent(first, HealthCircleActivity.class)
				.putExtra("uid", doc.uid).putExtra("type", 2));
		((CommentTitleLayout) circle.findViewById(R.id.stitle_layout)).getActionButton().performClick();
		Activity fans = device.next(5000);
		assertEquals(LookDoctorCircleFans.class, fans.getClass());
		ListView list = (ListView) fans.findViewById(R.id.list_view_show);
		device.waitFor(() -> Device.shown(fans, list).contains("Fan Qian"), 10000);
		assertTrue(Device.shown(fans, list), Device.shown(fans, list).contains("Fan Qian"));
	}

	/** The follow a patient's app sends (operate_attention_friend). */
	private static void follow(String session, long doctor) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Device.server.port()
				+ "/yixin/1.0/operate_attention_friend.php").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(("ss=" + session + "&uid=" + doctor + "&flag=1").getBytes("UTF-8"));
		}
		assertEquals(200, c.getResponseCode());
	}
}
