package com.zaldavia.yixin.android.ui.health;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.health.archives.AddDiseaseHistoryActivity;
import com.zaldavia.yixin.android.ui.health.archives.BodyCheckProjectActivity;
import com.zaldavia.yixin.android.ui.health.archives.BodyCheckRecordActivity;
import com.zaldavia.yixin.android.ui.health.archives.DiseaseHistoryActivity;
import com.zaldavia.yixin.android.ui.health.archives.PersonalArchivesMainActivity;
import com.zaldavia.yixin.android.ui.health.archives.PersonalHelpDataActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

import com.zaldavia.yixin.standin.HealthRoutes;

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

	/** H1: a patient adds a disease to the health archive; it is stored and listed. */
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
		((CommentTitleLayout) add.findViewById(2131100684)).getActionButton().performClick();
		assertTrue("the disease is not saved", device.waitFor(add::isFinishing, 5000));
		assertEquals(Arrays.asList("Hypertension"), HealthRoutes.current.stored("13800000001", 1, "dn"));

		menu.performItemClick(null, 1, 1);
		Activity again = device.next(5000);
		ListView list = (ListView) again.findViewById(R.id.disease_list);
		assertTrue("the disease is not listed", Device.shown(again, list).contains("Hypertension"));
	}

	/** H2: a patient records a physical examination, then adds a checked item with its report's photo to it. */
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
	}

	/** H3: a patient enters the drugs they are allergic to in the emergency data; stored and shown. */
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
}
