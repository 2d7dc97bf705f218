package com.zaldavia.yixin.android.ui.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ImageRecord;
import com.zaldavia.yixin.android.ui.healthdevice.ChartInfoViewActivity;
import com.zaldavia.yixin.android.ui.healthdevice.HistoryBloodPressureActivity;
import com.zaldavia.yixin.android.ui.healthdevice.MeasureBloodPressureActivity;
import com.zaldavia.yixin.standin.HealthRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BloodPressureTest {
	/** Picks the value a wheel dialog starts at: the dialog's "确定". */
	private static void confirmPicker(Device device) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		device.waitFor(() -> false, 100);
	}

	/** A patient enters a blood-pressure reading by hand; it is stored and listed in the history. */
	@Test
	public void patientEntersBloodPressure() throws Exception {
		Device device = new Device();
		Activity main = device.signIn("13800000041", "secret123", 1);
		// No screen leads here from the main screen; the chart is its entry.
		Activity chart = device.open(ChartInfoViewActivity.class, new Intent(main, ChartInfoViewActivity.class));
		device.waitFor(() -> false, 500);
		chart.findViewById(R.id.buttonMeasureBloodPressure).performClick();
		Activity measure = device.next(5000);
		assertEquals(MeasureBloodPressureActivity.class, measure.getClass());
		measure.findViewById(R.id.manual_input).performClick();
		device.waitFor(() -> measure.findViewById(R.id.manual_date) != null, 2000);
		measure.findViewById(R.id.manual_date).performClick();
		confirmPicker(device);
		measure.findViewById(R.id.manual_time).performClick();
		confirmPicker(device);
		((EditText) measure.findViewById(R.id.input_diastolic)).setText("135");
		((EditText) measure.findViewById(R.id.iput_systolic)).setText("85");
		((EditText) measure.findViewById(R.id.input_pulse)).setText("72");
		measure.findViewById(R.id.save_btn).performClick();
		Activity after = device.next(5000);
		assertEquals(ChartInfoViewActivity.class, after.getClass());
		long uid = Device.server().store.accounts.get("13800000041").uid;
		assertEquals("135", HealthRoutes.current.pressures(uid).get(0).getString("SBP"));

		device.waitFor(() -> false, 500);
		after.findViewById(R.id.buttonHistoryRecord).performClick();
		Activity history = device.next(5000);
		assertEquals(HistoryBloodPressureActivity.class, history.getClass());
		assertTrue(device.waitFor(() -> Device.describe(history).contains("135"), 5000));
	}

	/** A reading from the device is shown, and shown again after the screen is recreated (rotation). */
	@Test
	public void deviceReadingSurvivesRecreate() throws Exception {
		Device device = new Device();
		Activity main = device.signIn("13800000042", "secret123", 1);
		ImageRecord reading = new ImageRecord();
		reading.description = "2024-05-06 07:08";
		reading.title = "128";
		reading.url = "84";
		reading.thumbnail = "66";
		Intent intent = new Intent(main, MeasureBloodPressureActivity.class).putExtra("healthDataInfo", reading);
		org.robolectric.android.controller.ActivityController<MeasureBloodPressureActivity> c =
				Robolectric.buildActivity(MeasureBloodPressureActivity.class, intent).setup();
		assertTrue(Device.describe(c.get()).contains("128"));
		c.recreate();
		assertTrue(Device.describe(c.get()).contains("128"));
	}
}
