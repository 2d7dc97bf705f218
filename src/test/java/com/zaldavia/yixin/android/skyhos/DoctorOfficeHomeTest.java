package com.zaldavia.yixin.android.skyhos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.appointment.Backend;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.ui.MainNuiActivity;
import com.zaldavia.yixin.android.ui.skyhos.DocRecommendSetListActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.standin.FriendRoutes;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DoctorOfficeHomeTest {
	/** A patient follows a doctor from the office page and another asks him a question; the doctor's office home counts the fan and the consultation. */
	@Test
	public void doctorOfficeHomeCountsFansAndConsultations() throws Exception {
		Store.Account doc = Device.server().store.addAccount("13400000072", "Dr Home Wu", "secret134", 2);
		Device d = new Device();
		Activity office = DoctorOfficeTest.openOffice(d, "13400000071", doc);
		office.findViewById(R.id.skyhos_docinfo_addConcern_btn).performClick();
		d.waitFor(() -> false, 1500);
		Backend.post(Backend.account("13400000073", 1), "add_user_consult_doctor.php", "answer_id", String.valueOf(doc.uid),
				"title", "Li", "sex", "1", "age", "40", "time", "1", "content", "Cough for a week", "see_doc", "0",
				"recollection", "", "disease", "", "me_rec", "", "img_id", "");

		// the patient logs out from his settings; the doctor, whose profile is unfinished, signs in and skips the guide
		Activity patientMain = d.screens.stream().filter(a -> a instanceof MainNuiActivity).findFirst().get();
		patientMain.findViewById(R.id.main_sliding_menu_setting).performClick();
		d.next(5000).findViewById(R.id.setting_logout).performClick();
		d.pressDialogButton(R.id.dialogNegativeButton);
		Device.typeLogin(d.next(5000), doc.mobile, "secret134");
		d.passWizard(d.next(15000)).findViewById(R.id.tv_guide_skip).performClick();
		Activity main = d.next(5000);
		Activity home = d.tab(main, R.id.radio_doc_button_1);
		TextView fans = (TextView) home.findViewById(R.id.txt_status_yf_days);
		TextView answers = (TextView) home.findViewById(R.id.txt_status_jd_days);
		d.waitFor(() -> "1".contentEquals(fans.getText()), 8000);
		assertEquals(Device.describe(home), "1", fans.getText().toString());
		assertEquals("1", answers.getText().toString());
	}

	/** Offline, a doctor who ticks a colleague in his recommend list and saves is not left under the progress dialog. */
	@Test
	public void offlineRecommendSaveClosesDialog() throws Exception {
		Store.Account doc = Backend.doctor("13400000074");
		Store.Account peer = Backend.doctor("13400000075");
		FriendRoutes.get().befriend(doc.uid, peer.uid);
		Device d = new Device();
		Activity main = d.signIn(doc.mobile, "secret123", 2);
		Singletons.freshStores();
		assertTrue(d.waitFor(() -> PersonalInfoManager.getInstance().getUserDetail(peer.uid) != null, 8000));
		Activity set = d.open(DocRecommendSetListActivity.class, new Intent());
		ListView list = (ListView) set.findViewById(R.id.lv_doctor);
		assertTrue(Device.shown(set, list), Device.shown(set, list).contains(peer.name));
		list.getChildAt(0).findViewById(R.id.checkBox).performClick();
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		((CommentTitleLayout) set.findViewById(R.id.id_title)).getActionButton().performClick();
		d.waitFor(() -> false, 300);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
