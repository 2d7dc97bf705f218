package com.zaldavia.yixin.android.ui.health;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.health.archives.AddDiseaseFamilyActivity;
import com.zaldavia.yixin.android.ui.health.archives.AddDiseaseHistoryActivity;
import com.zaldavia.yixin.android.ui.health.archives.BodyCheckProjectActivity;
import com.zaldavia.yixin.android.ui.health.archives.BodyCheckRecordActivity;
import com.zaldavia.yixin.android.ui.health.archives.DiseaseHistoryActivity;
import com.zaldavia.yixin.android.ui.health.archives.PersonalArchivesMainActivity;
import com.zaldavia.yixin.android.ui.health.archives.PersonalHelpDataActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.standin.FriendRoutes;
import com.zaldavia.yixin.standin.HealthRoutes;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HealthArchiveTest {
	/** The patient's Health tab, from the start. */
	static Activity healthTab(Device device, String mobile) throws Exception {
		return tab(device, mobile, R.id.radio_normal_user_button_1);
	}

	/** A tab of the patient's main screen (the tab host holds the intent; the device opens it). */
	static Activity tab(Device device, String mobile, int button) throws Exception {
		Activity main = device.signIn(mobile, "secret123", 1);
		assertNotNull("the patient reaches no main screen", main);
		return device.tab(main, button);
	}

	/** A patient adds a cured disease to the health archive; it is stored and listed; an edit of its answer is sent as chosen. */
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
		add.findViewById(R.id.add_cureyes).performClick();
		((CommentTitleLayout) add.findViewById(2131100684)).getActionButton().performClick();
		assertTrue("the disease is not saved", device.waitFor(add::isFinishing, 5000));
		assertEquals(Arrays.asList("Hypertension"), HealthRoutes.current.stored("13800000001", 1, "dn"));
		assertEquals("cured: yes", Arrays.asList("1"), HealthRoutes.current.stored("13800000001", 1, "cure"));

		menu.performItemClick(null, 1, 1);
		Activity again = device.next(5000);
		ListView list = (ListView) again.findViewById(R.id.disease_list);
		assertTrue("the disease is not listed", Device.shown(again, list).contains("Hypertension"));
		// its edit screen: the answer changed to no, then back to yes
		list.performItemClick(null, 0, 0);
		Activity alter = device.next(5000);
		alter.findViewById(R.id.cure_no).performClick();
		alter.findViewById(R.id.cure_yes).performClick();
		((CommentTitleLayout) alter.findViewById(R.id.alter_sick_title)).getActionButton().performClick();
		assertTrue("the edit is not saved", device.waitFor(alter::isFinishing, 5000));
		assertEquals(Arrays.asList("1"), HealthRoutes.current.stored("13800000001", 1, "cure"));
	}

	/** A patient adds a family disease: a relative is ill (the default answer) and not cured. */
	@Test
	public void patientAddsFamilyDisease() throws Exception {
		Device device = new Device();
		Activity health = healthTab(device, "13800000006");
		health.findViewById(R.id.llElcRecord).performClick();
		Activity archives = device.next(5000);
		((ListView) archives.findViewById(2131101023)).performItemClick(null, 4, 4);
		Activity family = device.next(5000);
		((CommentTitleLayout) family.findViewById(2131100887)).getActionButton().performClick();
		Activity add = device.next(5000);
		assertEquals(AddDiseaseFamilyActivity.class, add.getClass());
		((EditText) add.findViewById(R.id.disease_name)).setText("Diabetes");
		add.findViewById(R.id.select_no_cure).performClick();
		((CommentTitleLayout) add.findViewById(R.id.add_family_diseasel)).getActionButton().performClick();
		assertTrue("the family disease is not saved", device.waitFor(add::isFinishing, 5000));
		assertEquals("ill: yes", Arrays.asList("1"), HealthRoutes.current.stored("13800000006", 4, "os"));
		assertEquals("cured: no", Arrays.asList("0"), HealthRoutes.current.stored("13800000006", 4, "cure"));
	}

	/** A patient records a physical examination, then adds a checked item with its report's photo to it. */
	@Test
	public void patientRecordsPhysicalExamination() throws Exception {
		Device device = new Device();
		Activity health = healthTab(device, "13800000002");
		health.findViewById(R.id.llElcRecord).performClick();
		Activity archives = device.next(5000);
		ListView menu = (ListView) archives.findViewById(2131101023);
		menu.performItemClick(null, 5, 5);
		Activity records = device.next(5000);
		assertEquals(BodyCheckRecordActivity.class, records.getClass());
		((CommentTitleLayout) records.findViewById(R.id.cRecord_title)).getActionButton().performClick();
		Activity add = device.next(5000);
		((EditText) add.findViewById(R.id.hospital_name)).setText("City Hospital");
		((CommentTitleLayout) add.findViewById(R.id.comment_layout)).getActionButton().performClick();
		assertTrue("the examination is not saved", device.waitFor(add::isFinishing, 5000));

		menu.performItemClick(null, 5, 5);
		Activity again = device.next(5000);
		ListView list = (ListView) again.findViewById(R.id.check_record_list);
		assertTrue("the examination is not listed", Device.shown(again, list).contains("City Hospital"));
		list.performItemClick(null, 0, 0);
		Activity items = device.next(5000);
		assertEquals(BodyCheckProjectActivity.class, items.getClass());
		((CommentTitleLayout) items.findViewById(R.id.healt_check_recore_title)).getActionButton().performClick();
		Activity addItem = device.next(5000);
		((EditText) addItem.findViewById(R.id.checkProject)).setText("Blood sugar");
		((EditText) addItem.findViewById(R.id.checkResult)).setText("5.4 mmol/L");
		// the report's photo, picked from the album the screen asks for
		addItem.findViewById(R.id.thumb_pic_view).performClick();
		device.pickDialogItem(1);
		Intent album = shadowOf(addItem).getNextStartedActivityForResult().intent;
		File picked = new File(addItem.getCacheDir(), "report.png");
		try (FileOutputStream out = new FileOutputStream(picked)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(addItem).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		((CommentTitleLayout) addItem.findViewById(R.id.comment_layout)).getActionButton().performClick();
		assertTrue("the item is not saved", device.waitFor(addItem::isFinishing, 5000));
		assertEquals(Arrays.asList("Blood sugar"), HealthRoutes.current.storedItems("13800000002"));
		assertNotNull("the photo is not uploaded", HealthRoutes.current.storedPicture("13800000002", "Blood sugar"));

		// the items again: the item's row shows the photo
		menu.performItemClick(null, 5, 5);
		Activity records2 = device.next(5000);
		((ListView) records2.findViewById(R.id.check_record_list)).performItemClick(null, 0, 0);
		Activity items2 = device.next(5000);
		ListView itemList = (ListView) items2.findViewById(R.id.provider_list);
		assertTrue("the photo is not shown", device.waitFor(() -> {
			Device.shown(items2, itemList);
			View image = itemList.getChildCount() == 0 ? null : itemList.getChildAt(0).findViewById(R.id.mybodycheck_sub_item_image);
			return image != null && image.getVisibility() == View.VISIBLE
					&& ((ImageView) image).getDrawable() instanceof BitmapDrawable
					&& ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap() != null;
		}, 5000));

		// a second item whose photo is deleted in the viewer before saving: saved without a photo
		((CommentTitleLayout) items2.findViewById(R.id.healt_check_recore_title)).getActionButton().performClick();
		Activity addItem2 = device.next(5000);
		((EditText) addItem2.findViewById(R.id.checkProject)).setText("Urine");
		((EditText) addItem2.findViewById(R.id.checkResult)).setText("normal");
		addItem2.findViewById(R.id.thumb_pic_view).performClick();
		device.pickDialogItem(1);
		Intent album2 = shadowOf(addItem2).getNextStartedActivityForResult().intent;
		shadowOf(addItem2).receiveResult(album2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		addItem2.findViewById(R.id.resultPic).performClick();
		Activity viewer = device.next(5000);
		((CommentTitleLayout) viewer.findViewById(R.id.delete_physical_picture_title)).getActionButton().performClick();
		device.returnResult(addItem2, viewer);
		((CommentTitleLayout) addItem2.findViewById(R.id.comment_layout)).getActionButton().performClick();
		assertTrue("the item without its photo is not saved", device.waitFor(addItem2::isFinishing, 5000));
		assertNull(HealthRoutes.current.storedPicture("13800000002", "Urine"));
	}

	/** A patient enters the drugs they are allergic to in the emergency data; stored and shown. */
	@Test
	public void patientEntersDrugAllergy() throws Exception {
		Device device = new Device();
		Activity health = healthTab(device, "13800000003");
		health.findViewById(R.id.llElcRecord).performClick();
		Activity archives = device.next(5000);
		((ListView) archives.findViewById(2131101023)).performItemClick(null, 0, 0);
		Activity help = device.next(5000);
		assertEquals(PersonalHelpDataActivity.class, help.getClass());
		help.findViewById(R.id.rl_allergic_medicine).performClick();
		Intent asked = shadowOf(help).peekNextStartedActivityForResult().intent;
		Activity allergy = device.next(5000);
		((EditText) allergy.findViewById(2131101021)).setText("Penicillin");
		((CommentTitleLayout) allergy.findViewById(2131101020)).getActionButton().performClick();
		assertTrue("the allergy is not saved", device.waitFor(allergy::isFinishing, 5000));
		long uid = Device.server().store.accounts.get("13800000003").uid;
		assertEquals("Penicillin", HealthRoutes.current.emergency(uid).get("drug_allergy"));

		shadowOf(help).receiveResult(asked, shadowOf(allergy).getResultCode(), shadowOf(allergy).getResultIntent());
		assertTrue(Device.describe(help).contains("Penicillin"));
	}

	/** A patient chooses a friend as emergency contact; stored, and shown again from the backend's answer when the screen is reopened. */
	@Test
	public void patientChoosesEmergencyContact() throws Exception {
		Store.Account me = Device.server().store.addAccount("13800000004", "User 0004", "secret123", 1);
		Store.Account friend = Device.server().store.addAccount("13800000005", "Wang Friend", "secret123", 1);
		FriendRoutes.get().befriend(me.uid, friend.uid);
		Device device = new Device();
		Activity health = healthTab(device, me.mobile);
		assertTrue("the friend is never synced",
				device.waitFor(() -> PersonalInfoManager.getInstance().getProfileState(friend.uid) != -1, 8000));
		health.findViewById(R.id.llElcRecord).performClick();
		ListView menu = (ListView) device.next(5000).findViewById(2131101023);
		menu.performItemClick(null, 0, 0);
		Activity help = device.next(5000);
		help.findViewById(R.id.ll_urgency_linkman_one).performClick();
		Activity select = device.next(5000);
		ListView friends = (ListView) select.findViewById(R.id.doctor_list);
		assertTrue(device.waitFor(() -> Device.shown(select, friends).contains("Wang Friend"), 5000));
		friends.performItemClick(friends.getChildAt(0), 0, 0);
		((CommentTitleLayout) select.findViewById(R.id.mydoctor_tittlelayout)).getActionButton().performClick();
		device.returnResult(help, select);
		assertTrue("the contact is not saved", device.waitFor(() -> Device.describe(help).contains("Wang Friend"), 5000));
		assertEquals("Wang Friend", HealthRoutes.current.emergency(me.uid).get("e1n"));
		assertEquals(friend.mobile, HealthRoutes.current.emergency(me.uid).get("e1p"));

		menu.performItemClick(null, 0, 0);
		Activity again = device.next(5000);
		assertTrue(device.waitFor(() -> Device.describe(again).contains("Wang Friend"), 5000));
	}

	/** Two searches in a row in the emergency-contact picker: the first answer shows its own match, not the second's. */
	@Test
	public void contactPickerSearchShowsItsOwnMatches() throws Exception {
		Store.Account me = Device.server().store.addAccount("13800000006", "User 0006", "secret123", 1);
		Store.Account zhao = Device.server().store.addAccount("13800000007", "Zhao Pal", "secret123", 1);
		Store.Account qian = Device.server().store.addAccount("13800000008", "Qian Pal", "secret123", 1);
		FriendRoutes.get().befriend(me.uid, zhao.uid);
		FriendRoutes.get().befriend(me.uid, qian.uid);
		Device device = new Device();
		Activity health = healthTab(device, me.mobile);
		assertTrue("the friends are never synced", device.waitFor(() -> PersonalInfoManager.getInstance().getProfileState(zhao.uid) != -1
				&& PersonalInfoManager.getInstance().getProfileState(qian.uid) != -1, 8000));
		health.findViewById(R.id.llElcRecord).performClick();
		((ListView) device.next(5000).findViewById(2131101023)).performItemClick(null, 0, 0);
		device.next(5000).findViewById(R.id.ll_urgency_linkman_one).performClick();
		Activity select = device.next(5000);
		ListView friends = (ListView) select.findViewById(R.id.doctor_list);
		assertTrue(device.waitFor(() -> friends.getAdapter().getCount() == 2, 5000));
		EditText filter = (EditText) select.findViewById(R.id.member_filter_pattern);
		filter.setText("Zhao");
		select.findViewById(R.id.member_search).performClick();
		Thread.sleep(1000);
		// the second search runs before the screen has shown the first one's answer
		filter.setText("Qian");
		select.findViewById(R.id.member_search).performClick();
		Thread.sleep(1000);
		for (int i = 0; i < 100 && friends.getAdapter().getCount() != 1; i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertEquals("Zhao Pal", ((PersonalBaseInfo) friends.getAdapter().getItem(0)).nickName);
	}
}
