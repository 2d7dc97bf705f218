package com.zaldavia.yixin.android.consulting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.appointment.Backend;
import com.zaldavia.yixin.android.ui.consulting.ConsultingUserRecordActvity;
import com.zaldavia.yixin.android.ui.widget.ComRecordLayoutEX;
import com.zaldavia.yixin.android.ui.widget.adapter.AdapterItem;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConsultationRecordsTest {
	/** P6: a patient's consultation with a doctor shows among his ongoing consultation records. */
	@Test
	public void patientSeesOngoingConsultation() throws Exception {
		Store.Account doc = Backend.doctor("13500000109");
		Store.Account patient = Backend.account("13500000009", 1);
		Backend.post(patient, "add_user_consult_doctor.php", "answer_id", String.valueOf(doc.uid), "title", "Rash",
				"sex", "1", "age", "30", "time", "3 days", "content", "red rash on arms", "see_doc", "0", "disease", "rash");
		Device device = new Device();
		Activity main = device.signIn(patient.mobile, "secret123", 1);

		// The consultation page's record entry (UserRecordEntryListener).
		Activity records = device.open(ConsultingUserRecordActvity.class, new Intent(main, ConsultingUserRecordActvity.class));
		ListView list = (ListView) ((ComRecordLayoutEX) records.findViewById(R.id.laydocrecord)).getListView(0).getRefreshableView();
		assertTrue("the consultation is not among the records", device.waitFor(() ->
				list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1, 10000));
		AdapterItem row = (AdapterItem) list.getAdapter().getItem(list.getHeaderViewsCount());
		assertTrue(row.getTitle(), row.getTitle().contains(doc.name));
	}
}
