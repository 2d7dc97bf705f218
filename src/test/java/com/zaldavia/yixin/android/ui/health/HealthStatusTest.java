package com.zaldavia.yixin.android.ui.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.health.healthstatus.HealthPhySignActivity;
import com.zaldavia.yixin.android.ui.health.healthstatus.HealthTestMainActivity;
import com.zaldavia.yixin.android.ui.lifeclock.forecast.LifeForecastQueActivity;
import com.zaldavia.yixin.android.ui.skyhos.HealthTestActivity;
import com.zaldavia.yixin.standin.AccountRoutes;
import com.zaldavia.yixin.standin.HealthRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HealthStatusTest {
	/** The question shown now: the visible one of the screen's two question panes. */
	private static RadioGroup answers(Activity que) {
		View pane = que.findViewById(R.id.rl_layout1);
		if (pane.getVisibility() != View.VISIBLE) {
			pane = que.findViewById(R.id.rl_layout2);
		}
		return (RadioGroup) pane.findViewById(R.id.answers);
	}

	/** From the Health tab's self-test, a patient answers the first health forecast; its score is sent and shown. */
	@Test
	public void patientAnswersHealthForecast() throws Exception {
		Device device = new Device();
		Activity health = HealthArchiveTest.healthTab(device, "13800000041");
		HealthPreserveTest.tap(health, R.id.RHealthTest_health);
		Activity test = device.next(5000);
		assertEquals(HealthTestActivity.class, test.getClass());
		test.findViewById(R.id.rl_health_test).performClick();
		Activity main = device.next(5000);
		assertEquals(HealthTestMainActivity.class, main.getClass());
		View first = main.findViewById(R.id.ibtn_csj_q1);
		assertTrue("the scores never load", device.waitFor(first::isClickable, 5000));
		first.performClick();
		Activity que = device.next(5000);
		assertEquals(LifeForecastQueActivity.class, que.getClass());
		// three questions; "从不" (+2), "偶尔" (+1), "从不" (+2)
		for (int option : new int[] { 0, 1, 0 }) {
			assertTrue("no question shown", device.waitFor(() -> answers(que) != null, 5000));
			answers(que).check(option);
			que.findViewById(R.id.next_que).performClick();
			device.waitFor(() -> false, 300);
		}
		assertTrue("the answers are not sent", device.waitFor(que::isFinishing, 5000));
		assertEquals("5", HealthRoutes.current.score("13800000041", "1,1"));
		device.returnResult(main, que);
		TextView score = (TextView) main.findViewById(R.id.tv_csj_a1);
		assertTrue(device.waitFor(() -> "(+5)".contentEquals(score.getText()), 2000));
	}

	/** Vital signs: a blood pressure of 150/95 is classed as mild hypertension and kept for the next visit. */
	@Test
	public void bloodPressureIsClassedAndKept() throws Exception {
		Device device = new Device();
		Activity health = HealthArchiveTest.healthTab(device, "13800000042");
		HealthPreserveTest.tap(health, R.id.RHealthTest_health);
		Activity test = device.next(5000);
		test.findViewById(R.id.rl_vital_signs).performClick();
		Activity signs = device.next(5000);
		assertEquals(HealthPhySignActivity.class, signs.getClass());
		signs.findViewById(R.id.mIbHealthSignBloodPressure).performClick();
		Dialog input = ShadowDialog.getLatestDialog();
		((EditText) input.findViewById(R.id.input)).setText("150");
		((EditText) input.findViewById(R.id.input_2)).setText("95");
		input.findViewById(R.id.btn_confirm).performClick();
		String mild = signs.getString(R.string.body_status_blood_pressure_level_mild);
		TextView shown = (TextView) signs.findViewById(R.id.mTvBloodPressure);
		assertTrue(device.waitFor(() -> mild.contentEquals(shown.getText()), 2000));
		signs.finish();
		test.findViewById(R.id.rl_vital_signs).performClick();
		Activity again = device.next(5000);
		assertEquals(mild, ((TextView) again.findViewById(R.id.mTvBloodPressure)).getText().toString());
	}

	/** Vital signs: a resting pulse of 72 for a patient over 50 is classed as normal. */
	@Test
	public void olderPatientsOrdinaryPulseIsNormal() throws Exception {
		Device device = new Device();
		AccountRoutes.of(Device.server()).profile(Device.server().store.addAccount("13800000043", "Zhao Min", "secret123", 1))
				.put("bd", "1960-03-01 08:00:00");
		Activity health = HealthArchiveTest.healthTab(device, "13800000043");
		HealthPreserveTest.tap(health, R.id.RHealthTest_health);
		Activity test = device.next(5000);
		test.findViewById(R.id.rl_vital_signs).performClick();
		Activity signs = device.next(5000);
		signs.findViewById(R.id.mIbHealthSignSphygmus).performClick();
		Dialog input = ShadowDialog.getLatestDialog();
		((EditText) input.findViewById(R.id.input)).setText("72");
		input.findViewById(R.id.btn_confirm).performClick();
		String normal = signs.getString(R.string.body_status_value_normal);
		TextView shown = (TextView) signs.findViewById(R.id.mTvSphygmus);
		assertTrue(shown.getText().toString(), device.waitFor(() -> normal.contentEquals(shown.getText()), 2000));
	}
}
