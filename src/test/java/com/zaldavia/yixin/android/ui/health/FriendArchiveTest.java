package com.zaldavia.yixin.android.ui.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.ui.alliance.ExpertGroupTest;
import com.zaldavia.yixin.android.ui.friends.PersonDetailActivity;
import com.zaldavia.yixin.android.ui.health.archives.DiseaseHistoryActivity;
import com.zaldavia.yixin.android.ui.health.archives.FriendHealthArchives;
import com.zaldavia.yixin.android.ui.health.archives.FriendHelpDataActivity;
import com.zaldavia.yixin.standin.FriendRoutes;
import com.zaldavia.yixin.standin.HealthRoutes;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FriendArchiveTest {
	/** From a befriended patient's page, a doctor opens the patient's health archive (rows as FriendHealthArchives lists them). */
	private static Activity friendArchive(Device device, Store.Account doctor, Store.Account patient) throws Exception {
		FriendRoutes.get().befriend(doctor.uid, patient.uid);
		Activity main = ExpertGroupTest.doctorMain(device, doctor.mobile);
		assertTrue("the friend is never synced",
				device.waitFor(() -> PersonalInfoManager.getInstance().getProfileState(patient.uid) != -1, 8000));
		// the friend list's row opens the person's page with this intent (PersonalInfoManager.openPersonDetail)
		Intent intent = new Intent(main, PersonDetailActivity.class).putExtra("intent.key.user.uid", patient.uid);
		Activity person = device.open(PersonDetailActivity.class, intent);
		person.findViewById(R.id.personal_detail_archives_btn).performClick();
		Activity archives = device.next(5000);
		assertEquals(FriendHealthArchives.class, archives.getClass());
		return archives;
	}

	/** A doctor reads a befriended patient's disease history and emergency data. */
	@Test
	public void doctorReadsFriendsDiseaseHistory() throws Exception {
		Store.Account patient = Device.server().store.addAccount("13800000061", "Zhao Friend", "secret123", 1);
		Store.Account doctor = Device.server().store.addAccount("13800000062", "Dr Qian", "secret123", 2);
		Map<String, String> disease = new HashMap<String, String>();
		disease.put("dn", "Diabetes");
		disease.put("cd", "2019-03-01");
		disease.put("desc", "");
		disease.put("cure", "0");
		HealthRoutes.current.keep(patient.uid, 1, disease);
		HealthRoutes.current.emergency(patient.uid).put("drug_allergy", "Penicillin");

		Device device = new Device();
		Activity archives = friendArchive(device, doctor, patient);
		ListView rows = (ListView) archives.findViewById(R.id.list);
		rows.performItemClick(null, 1, 1);
		Activity diseases = device.next(5000);
		assertEquals(DiseaseHistoryActivity.class, diseases.getClass());
		ListView list = (ListView) diseases.findViewById(R.id.disease_list);
		assertTrue(device.waitFor(() -> Device.shown(diseases, list).contains("Diabetes"), 5000));
		// the first row: the friend's emergency data
		rows.performItemClick(null, 0, 0);
		Activity help = device.next(5000);
		assertEquals(FriendHelpDataActivity.class, help.getClass());
		assertTrue(device.waitFor(() -> Device.describe(help).contains("Penicillin"), 5000));
	}

	/** The picture of a friend's examination item is fetched from the backend and shown in its row. */
	@Test
	public void doctorSeesFriendsExaminationPicture() throws Exception {
		Store.Account patient = Device.server().store.addAccount("13800000063", "Sun Friend", "secret123", 1);
		Store.Account doctor = Device.server().store.addAccount("13800000064", "Dr Li", "secret123", 2);
		Map<String, String> exam = new HashMap<String, String>();
		exam.put("eaddr", "City Hospital");
		exam.put("ed", "2026-11-02");
		int id = HealthRoutes.current.keep(patient.uid, 5, exam);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		HealthRoutes.current.keepItem(patient.uid, id, "Chest X-ray", "clear", png.toByteArray());

		Device device = new Device();
		Activity archives = friendArchive(device, doctor, patient);
		((ListView) archives.findViewById(R.id.list)).performItemClick(null, 5, 5);
		Activity records = device.next(5000);
		ListView recordList = (ListView) records.findViewById(R.id.check_record_list);
		assertTrue(device.waitFor(() -> Device.shown(records, recordList).contains("City Hospital"), 5000));
		recordList.performItemClick(null, 0, 0);
		Activity items = device.next(5000);
		ListView itemList = (ListView) items.findViewById(R.id.provider_list);
		assertTrue("the picture is not shown", device.waitFor(() -> {
			Device.shown(items, itemList);
			View image = itemList.getChildCount() == 0 ? null : itemList.getChildAt(0).findViewById(R.id.mybodycheck_sub_item_image);
			return image != null && image.getVisibility() == View.VISIBLE
					&& ((ImageView) image).getDrawable() instanceof BitmapDrawable
					&& ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap() != null;
		}, 5000));
	}
}
