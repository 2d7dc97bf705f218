package com.zaldavia.yixin.android.consulting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.appointment.Backend;
import com.zaldavia.yixin.android.ui.consulting.user.UserConsultingActivity;
import com.zaldavia.yixin.android.ui.consulting.user.UserConsultingResultWebViewActivity;
import com.zaldavia.yixin.standin.Store;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FreeConsultationTest {
	/** P5: a patient fills the consultation form for a doctor and sends it; the doctor has it among his ongoing consultations. */
	@Test
	public void patientSendsQuestionToDoctor() throws Exception {
		Store.Account doc = Backend.doctor("13500000106");
		Device device = new Device();
		Activity main = device.signIn("13500000006", "secret123", 1);
		Backend.knownDoctor(doc);

		// What the doctor office's consult item opens (SkyDocOfficeItemClickListener).
		Intent i = new Intent(main, UserConsultingActivity.class);
		i.putExtra(UserConsultingActivity.INTENT_KEY_DOCUID, String.valueOf(doc.uid));
		Activity form = device.open(UserConsultingActivity.class, i);
		((EditText) form.findViewById(R.id.edit_question_title)).setText("Cough for two weeks");
		((TextView) form.findViewById(R.id.textview_sex)).setText("男");
		((EditText) form.findViewById(R.id.edit_text_age)).setText("35");
		((EditText) form.findViewById(R.id.edit_text_disease_time)).setText("two weeks");
		((EditText) form.findViewById(R.id.edit_text_disease_desc)).setText("dry cough at night");
		((EditText) form.findViewById(R.id.edit_description)).setText("cough");
		form.findViewById(R.id.btn_ok).performClick();

		Activity result = device.next(10000);
		assertNotNull("sending the question opens nothing", result);
		assertEquals(UserConsultingResultWebViewActivity.class, result.getClass());
		JSONArray ongoing = Backend.post(doc, "get_user_advisory.php", "state", "1", "page", "1").getJSONArray("result");
		assertEquals(1, ongoing.length());
	}
}
