package com.zaldavia.yixin.android.consulting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.appointment.Backend;
import com.zaldavia.yixin.android.appointment.BookAppointmentTest;
import com.zaldavia.yixin.android.ui.MainNuiActivity;
import com.zaldavia.yixin.android.ui.consulting.ConsultingUserNewActivity;
import com.zaldavia.yixin.android.ui.consulting.ConsultingUserRecordActvity;
import com.zaldavia.yixin.android.ui.widget.ComRecordLayoutEX;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConsultationRecordsTest {
	/**
	 * On the consultation page a patient's question goes to the doctors of the search: a doctor who sent
	 * no licence is refused, one who did is asked and his chat opens. The page's record button lists the
	 * consultation; its row opens that chat, and ending it moves it to both sides' ended lists.
	 */
	@Test
	public void patientConsultsLicensedDoctorAndSeesRecords() throws Exception {
		Store.Account doc = Backend.doctor("13500000109");
		Store.Account unlicensed = Backend.account("13500000110", 2);
		Device device = new Device();
		Activity main = device.signIn("13500000009", "secret123", 1);

		// nothing starts its only openers (SkyUseMainActivity, SkyDocDetailMainActivity)
		Activity page = device.open(ConsultingUserNewActivity.class, new Intent(main, ConsultingUserNewActivity.class));
		((EditText) page.findViewById(R.id.consulting_new_edit)).setText("red rash on arms");
		page.findViewById(R.id.consulting_new_button).performClick();
		Activity search = device.next(5000);
		BookAppointmentTest.tapDoctor(device, search, unlicensed.name);
		assertEquals(page.getString(R.string.consult_doc_not_pass_auth), Device.lastToast());
		BookAppointmentTest.tapDoctor(device, search, doc.name);
		assertTrue("the licensed doctor is not offered", device.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialogNegativeButton) != null, 5000));
		device.pressDialogButton(R.id.dialogNegativeButton);
		assertEquals(MainNuiActivity.class, device.next(10000).getClass());
		String talk = device.next(5000).getIntent().getStringExtra("talk_id");
		assertEquals("1_" + doc.uid, talk);

		((CommentTitleLayout) page.findViewById(R.id.consulting_new_activity_layout_title)).getActionButton().performClick();
		Activity records = device.next(5000);
		assertEquals(ConsultingUserRecordActvity.class, records.getClass());
		ComRecordLayoutEX layout = (ComRecordLayoutEX) records.findViewById(R.id.laydocrecord);
		ListView list = (ListView) layout.getListView(0).getRefreshableView();
		assertTrue("the consultation is not among the records", device.waitFor(() -> Device.shown(records, list).contains(doc.name), 10000));
		int row = list.getHeaderViewsCount();
		list.performItemClick(null, row, 0);
		assertEquals(talk, device.next(5000).getIntent().getStringExtra("talk_id"));

		// a long press on the row offers to end it
		list.getChildAt(row - list.getFirstVisiblePosition()).performLongClick();
		device.pressDialogButton(R.id.dialogNegativeButton);
		assertTrue(device.waitFor(() -> !Device.shown(records, list).contains(doc.name), 5000));
		layout.getTabButton(1).performClick();
		ListView ended = (ListView) layout.getListView(1).getRefreshableView();
		assertTrue("the consultation is not among the ended", device.waitFor(() -> Device.shown(records, ended).contains(doc.name), 10000));
		// the doctor's ended list holds it, with the chat under the patient's side
		assertEquals("1_" + Device.server().store.accounts.get("13500000009").uid, Backend.post(doc, "get_user_advisory.php",
				"state", "2", "page", "1").getJSONArray("result").getJSONObject(0).getString("adid"));
	}
}
