package com.zaldavia.yixin.android.evaluate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RatingBar;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.appointment.Backend;
import com.zaldavia.yixin.android.manager.EvaluationDataManager;
import com.zaldavia.yixin.android.ui.evaluate.UserEvaluateActivity;
import com.zaldavia.yixin.standin.Store;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class EvaluateDoctorTest {
	private static Activity evaluate(Device device, Activity from, Store.Account doc, String upid, int stars, String text) {
		// What the appointment detail's evaluate button does (NormalAppointRecordItemDetailActivity).
		EvaluationDataManager.startEvaluate(from, doc.uid, UserEvaluateActivity.BTYPE_APPOIT, upid);
		Activity screen = device.next(5000);
		assertEquals(UserEvaluateActivity.class, screen.getClass());
		((RatingBar) screen.findViewById(R.id.evaluate_rating)).setRating(stars);
		((EditText) screen.findViewById(R.id.evaluate_input_editText)).setText(text);
		screen.findViewById(R.id.btn_submit_useradd).performClick();
		device.waitFor(() -> screen.isFinishing() || screen.getString(R.string.evaluate_already_exist).equals(Device.lastToast()), 8000);
		return screen;
	}

	/** P9: after a confirmed visit the patient rates the doctor; the doctor's record counts it; a second rating of the same visit is refused. */
	@Test
	public void patientRatesDoctorOncePerVisit() throws Exception {
		Store.Account doc = Backend.doctor("13500000104");
		Store.Account patient = Backend.account("13500000004", 1);
		String upid = Backend.book(patient, Backend.openSlot(doc, LocalDate.now().plusDays(1)), "back pain");
		String code = Backend.post(patient, "get_user_promise_info.php", "upid", upid).getString("code");
		Backend.post(doc, "verify_user_psCode.php", "upid", upid, "psCode", code);
		Device device = new Device();
		Activity main = device.signIn(patient.mobile, "secret123", 1);

		assertTrue("the evaluation is not taken", evaluate(device, main, doc, upid, 5, "very kind").isFinishing());
		JSONObject count = Backend.post(patient, "get_doc_score_count.php", "uid", String.valueOf(doc.uid), "type", "2");
		assertEquals("1", count.getString("gs"));
		assertEquals("1", count.getString("cs"));

		Activity again = evaluate(device, main, doc, upid, 1, "again");
		assertFalse("a second evaluation of the visit is taken", again.isFinishing());
		assertEquals(again.getString(R.string.evaluate_already_exist), Device.lastToast());
		assertEquals("1", Backend.post(patient, "get_doc_score_count.php", "uid", String.valueOf(doc.uid), "type", "2").getString("cs"));
	}
}
