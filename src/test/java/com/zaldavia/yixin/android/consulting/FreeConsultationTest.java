package com.zaldavia.yixin.android.consulting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.appointment.Backend;
import com.zaldavia.yixin.android.ui.consulting.user.ConsultingJsBridge;
import com.zaldavia.yixin.android.ui.consulting.user.UserConsultingActivity;
import com.zaldavia.yixin.android.ui.consulting.user.UserConsultingResultWebViewActivity;
import com.zaldavia.yixin.standin.Store;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FreeConsultationTest {
	/**
	 * From the clinic tab's free consultation the patient picks the doctor on the consultation page, fills the
	 * form (question title) and sends it.
	 */
	static void ask(Device device, Activity main, Store.Account doc, String title) {
		Activity clinic = device.tab(main, R.id.radio_normal_user_button_2);
		clinic.findViewById(R.id.rl_server1).performClick();
		Activity page = device.next(5000);

		// the consultation page's script, when the patient picks the doctor on it
		WebView web = (WebView) page.findViewById(R.id.webview);
		((ConsultingJsBridge) shadowOf(web).getJavascriptInterface("Android")).userConsulting(doc.uid);
		Activity form = device.next(5000);
		assertEquals(UserConsultingActivity.class, form.getClass());
		TextView to = (TextView) form.findViewById(R.id.consult_object_textview);
		assertTrue(to.getText().toString(), device.waitFor(() -> to.getText().toString().endsWith(doc.name), 10000));
		((EditText) form.findViewById(R.id.edit_question_title)).setText(title);
		((TextView) form.findViewById(R.id.textview_sex)).setText("男");
		((EditText) form.findViewById(R.id.edit_text_age)).setText("35");
		((EditText) form.findViewById(R.id.edit_text_disease_time)).setText("two weeks");
		((EditText) form.findViewById(R.id.edit_text_disease_desc)).setText("dry cough at night");
		((EditText) form.findViewById(R.id.edit_description)).setText("cough");
		form.findViewById(R.id.btn_ok).performClick();

		Activity result = device.next(10000);
		assertNotNull("sending the question opens nothing", result);
		assertEquals(UserConsultingResultWebViewActivity.class, result.getClass());
	}

	/**
	 * From the clinic tab's free consultation a patient picks a doctor he never looked up before on the
	 * consultation page, fills the form and sends it; the doctor has it among his ongoing consultations.
	 */
	@Test
	public void patientSendsQuestionToDoctor() throws Exception {
		Store.Account doc = Backend.doctor("13500000106");
		Device device = new Device();
		ask(device, device.signIn("13500000006", "secret123", 1), doc, "Cough for two weeks");
		JSONArray ongoing = Backend.post(doc, "get_user_advisory.php", "state", "1", "page", "1").getJSONArray("result");
		assertEquals(1, ongoing.length());
	}
}
