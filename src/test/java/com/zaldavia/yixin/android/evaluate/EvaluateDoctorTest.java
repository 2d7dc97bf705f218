package com.zaldavia.yixin.android.evaluate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.appointment.Backend;
import com.zaldavia.yixin.android.appointment.BookAppointmentTest;
import com.zaldavia.yixin.android.ui.appointment.NormalAppointRecordItemDetailActivity;
import com.zaldavia.yixin.android.ui.evaluate.UserEvaluateActivity;
import com.zaldavia.yixin.android.ui.widget.ComRecordLayoutEX;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.standin.AppointmentRoutes;
import com.zaldavia.yixin.standin.Store;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class EvaluateDoctorTest {
	/**
	 * The patient's appointment records (the clinic tab's appointment search, its record button), history tab, whose
	 * one row tells the end of the service; the detail of that row.
	 */
	private static Activity historyRecord(Device device, Activity main, LocalDate end) {
		Activity search = BookAppointmentTest.appointmentSearch(device, main);
		((CommentTitleLayout) search.findViewById(R.id.top_title_layout)).getActionButton().performClick();
		Activity records = device.next(5000);
		ComRecordLayoutEX layout = (ComRecordLayoutEX) records.findViewById(R.id.compliant_form_layout);
		layout.getTabButton(2).performClick();
		ListView list = (ListView) layout.getListView(2).getRefreshableView();
		assertTrue("the visit is not in the history", device.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount(), 10000));
		String shown = Device.shown(records, list);
		String ends = records.getString(R.string.str_appointment_record_service_end_text3, end.getYear() + "-" + end.getMonthValue() + "-" + end.getDayOfMonth());
		assertTrue(shown, shown.contains(ends));
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Activity detail = device.next(5000);
		assertEquals(NormalAppointRecordItemDetailActivity.class, detail.getClass());
		return detail;
	}

	/** Once the doctor confirmed the visit and its service days ran out, the patient rates the doctor from the visit's history record, once. */
	@Test
	public void patientRatesDoctorFromHistoryRecord() throws Exception {
		Store.Account doc = Backend.doctor("13500000104");
		Backend.post(doc, "update_personal_info.php", "yd", "7");
		LocalDate day = LocalDate.now().plusDays(1);
		Backend.openSlot(doc, day);
		Device device = new Device();
		Activity main = device.signIn("13500000004", "secret123", 1);
		BookAppointmentTest.book(device, main, doc, day, "back pain");
		// the doctor's phone: his new booking, the code the patient shows him, confirmed
		String upid = Backend.post(doc, "get_user_promise.php", "page", "1", "type", "1").getJSONArray("result").getJSONObject(0).getString("upid");
		String code = Backend.post(doc, "get_user_promise_info.php", "upid", upid).getString("code");
		assertEquals(0, Backend.post(doc, "verify_user_psCode.php", "upid", upid, "psCode", code).getInt("oper_result"));
		AppointmentRoutes.passDays(9);

		Activity detail = historyRecord(device, main, day.plusDays(7));
		Button button = (Button) detail.findViewById(R.id.item_record_btn_right);
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		Activity evaluate = device.next(5000);
		assertEquals(UserEvaluateActivity.class, evaluate.getClass());
		((RatingBar) evaluate.findViewById(R.id.evaluate_rating)).setRating(5);
		((EditText) evaluate.findViewById(R.id.evaluate_input_editText)).setText("very kind");
		evaluate.findViewById(R.id.btn_submit_useradd).performClick();
		assertTrue("the evaluation is not taken", device.waitFor(evaluate::isFinishing, 8000));
		JSONObject count = Backend.post(doc, "get_doc_score_count.php", "uid", String.valueOf(doc.uid), "type", "2");
		assertEquals("1", count.getString("cs"));
		assertEquals("1", count.getString("gs"));
		assertEquals("very+kind", Backend.post(doc, "get_doc_score.php", "uid", String.valueOf(doc.uid), "type", "2", "page", "1")
				.getJSONArray("result").getJSONObject(0).getString("c"));
		device.returnResult(detail, evaluate);
		assertEquals(detail.getString(R.string.evaluated), button.getText().toString());
		assertFalse(button.isEnabled());

		// opened again later, the record is shown as evaluated
		Button again = (Button) historyRecord(device, main, day.plusDays(7)).findViewById(R.id.item_record_btn_right);
		assertEquals(detail.getString(R.string.evaluated), again.getText().toString());
		assertFalse("the visit can be evaluated twice", again.isEnabled());
	}
}
