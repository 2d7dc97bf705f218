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
import com.zaldavia.yixin.android.ui.consulting.ConsultingUserNewActivity;
import com.zaldavia.yixin.android.ui.consulting.ConsultingUserRecordActvity;
import com.zaldavia.yixin.android.ui.widget.ComRecordLayoutEX;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.adapter.AdapterItem;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConsultationRecordsTest {
	/**
	 * P6: on the consultation page (which no screen of the app opens) a patient's question goes to the doctors
	 * of the search: a doctor who sent no licence is refused, one who did is offered; the page's record button
	 * lists the consultation the patient sent through the free consultation form.
	 */
	@Test
	public void patientConsultsLicensedDoctorAndSeesRecords() throws Exception {
		Store.Account doc = Backend.doctor("13500000109");
		Store.Account unlicensed = Backend.account("13500000110", 2);
		Device device = new Device();
		Activity main = device.signIn("13500000009", "secret123", 1);
		FreeConsultationTest.ask(device, main, doc, "Rash");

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

		((CommentTitleLayout) page.findViewById(R.id.consulting_new_activity_layout_title)).getActionButton().performClick();
		Activity records = device.next(5000);
		assertEquals(ConsultingUserRecordActvity.class, records.getClass());
		ListView list = (ListView) ((ComRecordLayoutEX) records.findViewById(R.id.laydocrecord)).getListView(0).getRefreshableView();
		assertTrue("the consultation is not among the records", device.waitFor(() ->
				list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1, 10000));
		AdapterItem row = (AdapterItem) list.getAdapter().getItem(list.getHeaderViewsCount());
		assertTrue(row.getTitle(), row.getTitle().contains(doc.name));
	}
}
