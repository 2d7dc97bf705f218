package com.zaldavia.yixin.android.ui.alliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.entity.PersonalVersion;
import com.zaldavia.yixin.android.ui.alliance.doc.UserApplyDetailActivity;
import com.zaldavia.yixin.android.ui.alliance.doc.UserApplyGreenChannelListActivity;
import com.zaldavia.yixin.android.ui.alliance.user.ApplyGreenChannelActivity;
import com.zaldavia.yixin.android.ui.alliance.user.SelectTagActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshLvEx;
import com.zaldavia.yixin.standin.AllianceRoutes;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GreenChannelTest {
	/**
	 * A patient goes from the medical channel's service search to the green channel, describes the service
	 * wanted, picks its kind from the tags the groups' services carry and sends it; the stand-in holds the request.
	 */
	@Test
	public void patientAppliesForGreenChannel() throws Exception {
		Store.Account doctor = Device.server().store.addAccount("13700000071", "Dr Lu", "secret123", 2);
		AllianceRoutes.current.addService(AllianceRoutes.current.addGroup(doctor, "Liver Group", "Liver"),
				"Liver check", "One visit", "100", "hepatology");
		Device device = new Device();
		Activity main = device.signIn("13700000072", "secret123", 1);
		device.tab(main, R.id.radio_normal_user_button_2).findViewById(R.id.rl_server3).performClick();
		((CommentTitleLayout) device.next(5000).findViewById(R.id.comment_title)).getSecondActionButton().performClick();
		((CommentTitleLayout) device.next(5000).findViewById(R.id.service_detail_title)).getActionButton().performClick();
		Activity apply = device.next(5000);
		assertEquals(ApplyGreenChannelActivity.class, apply.getClass());
		((EditText) apply.findViewById(R.id.et_content)).setText("Second opinion on a liver scan");
		apply.findViewById(R.id.tv_select_type).performClick();
		Activity tags = device.next(5000);
		assertEquals(SelectTagActivity.class, tags.getClass());
		ListView list = (ListView) tags.findViewById(R.id.select_tag_listviewID);
		assertTrue("the tags are not listed", device.waitFor(() -> Device.describe(tags).contains("hepatology"), 5000));
		for (int i = 0; i < list.getChildCount(); i++) {
			CheckBox box = (CheckBox) list.getChildAt(i).findViewById(R.id.ui_useraccountlayout_itemcheck);
			box.setChecked("hepatology".equals(box.getText().toString()));
		}
		tags.findViewById(R.id.rightbtn).performClick();
		device.returnResult(apply, tags);
		apply.findViewById(R.id.btn_summit).performClick();

		assertTrue("the request is not sent", device.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().isShowing(), 5000));
		AllianceRoutes.Feedback sent = null;
		for (AllianceRoutes.Feedback f : AllianceRoutes.current.feedbacks.values()) {
			if (f.content.equals("Second opinion on a liver scan")) {
				sent = f;
			}
		}
		assertNotNull("the stand-in holds no such request", sent);
		assertEquals("hepatology", sent.tags);
	}

	/**
	 * From the specialist desk a doctor opens the patients' green-channel requests, sees a patient's request
	 * under all kinds, and opens it to read what the patient asks for.
	 */
	@Test
	public void doctorReadsGreenChannelRequest() throws Exception {
		Store store = Device.server().store;
		Store.Account doctor = store.addAccount("13700000073", "Dr Ma", "secret123", 2);
		Store.Account patient = store.addAccount("13700000074", "Guo Jing", "secret123", 1);
		AllianceRoutes.current.addService(AllianceRoutes.current.addGroup(doctor, "Kidney Group", "Kidney"),
				"Kidney check", "One visit", "100", "nephrology");
		AllianceRoutes.current.addFeedback(patient, "Dialysis plan review", "nephrology");

		Device device = new Device();
		Activity main = ExpertGroupTest.doctorMain(device, "13700000073");
		device.tab(main, R.id.radio_doc_button_1).findViewById(R.id.ksrk_layout4).performClick();
		Activity desk = device.next(5000);
		((CommentTitleLayout) desk.findViewById(R.id.comment_title)).getActionButton().performClick();
		Activity requests = device.next(5000);
		assertEquals(UserApplyGreenChannelListActivity.class, requests.getClass());
		ListView list = ((PullToRefreshLvEx) requests.findViewById(0x7f0602b1)).getRefreshableView(); // the id the screen finds its list by
		assertTrue("the request is not listed", device.waitFor(() -> list.getAdapter().getCount() > 1
				&& Device.describe(requests).contains("Guo Jing"), 5000));
		list.performItemClick(null, 1, 1);
		Activity detail = device.next(5000);
		assertEquals(UserApplyDetailActivity.class, detail.getClass());
		assertNotNull(detail);
		assertTrue(Device.describe(detail), Device.describe(detail).contains("Dialysis plan review"));
	}

	/** A request's detail shows the applicant's sex by its name (code 2 is female) on a row of its own. */
	@Test
	public void applicantDetailShowsSex() throws Exception {
		Device device = new Device();
		Activity main = device.signIn("13700000075", "secret123", 1);
		PersonalInfo applicant = new PersonalInfo();
		applicant.uid = Device.server.store.accounts.get("13700000075").uid;
		applicant.nickName = "Huang Rong";
		applicant.gender = 2;
		applicant.versionObj = new PersonalVersion();
		Activity detail = device.open(UserApplyDetailActivity.class,
				new Intent(main, UserApplyDetailActivity.class).putExtra("info", applicant));
		assertTrue(Device.describe(detail), Device.describe(detail).contains(detail.getString(R.string.sky_use_search_sex_pre) + "女"));
	}
}
