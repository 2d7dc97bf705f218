package com.zaldavia.yixin.android.ui.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PatientInfoBean;
import com.zaldavia.yixin.android.ui.lifeclock.LifeClockMainActivity;
import com.zaldavia.yixin.android.ui.lifeclock.LifeStartClockActivity;
import com.zaldavia.yixin.android.ui.lifeclock.WeatherActivity;
import com.zaldavia.yixin.standin.HealthRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class LifeClockTest {
	/** H7: from the Health tab, a patient opens the life clock and starts it with their details. */
	@Test
	public void patientStartsLifeClock() throws Exception {
		Device device = new Device();
		Activity health = HealthArchiveTest.healthTab(device, "13800000031");
		HealthPreserveTest.tap(health, R.id.RLifeClock_health);
		Activity clock = device.next(5000);
		assertEquals(LifeClockMainActivity.class, clock.getClass());
		// The ring's "start" sector (LifeClockMenuListener.onRingStop) opens the form with this intent.
		Intent intent = new Intent(clock, LifeStartClockActivity.class);
		Activity form = device.open(LifeStartClockActivity.class, intent);
		((EditText) form.findViewById(R.id.edt_update_all_input_name)).setText("Li Lei");
		((RadioGroup) form.findViewById(R.id.rdg_update_all_input_sex)).check(R.id.rdb_update_all_input_male);
		form.findViewById(R.id.edt_update_all_birthday).performClick();
		Intent asked = shadowOf(form).getNextStartedActivityForResult().intent;
		Intent picked = new Intent().putExtra("back_time", new GregorianCalendar(1980, 4, 12).getTimeInMillis());
		shadowOf(form).receiveResult(asked, Activity.RESULT_OK, picked);
		for (int id : new int[] { R.id.edt_update_all_sever_birth_place, R.id.edt_update_all_liveaddr_detail }) {
			form.findViewById(id).performClick();
			asked = shadowOf(form).getNextStartedActivityForResult().intent;
			// The place picker's answer for a municipality: Beijing.
			PatientInfoBean place = new PatientInfoBean();
			place.setGender(110000);
			place.setGenderText("北京市");
			shadowOf(form).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("place", place));
		}
		form.findViewById(R.id.btn_life_clock_start_clock).performClick();
		assertTrue("the life clock does not start", device.waitFor(form::isFinishing, 5000));
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		assertTrue(HealthRoutes.current.clockStarted("13800000031"));
	}

	/** H9: the life clock's pop-up fetches the city's weather; the weather screen shows it. */
	@Test
	public void patientSeesWeather() throws Exception {
		Device device = new Device();
		Activity health = HealthArchiveTest.healthTab(device, "13800000032");
		HealthPreserveTest.tap(health, R.id.RLifeClock_health);
		Activity clock = device.next(5000);
		clock.findViewById(R.id.acitonShowingButtonId).performClick();
		assertTrue("no weather in the pop-up", device.waitFor(() -> Device.describe(clock).contains("多云"), 5000));
		clock.findViewById(R.id.popBtnWeatherForecastId).performClick();
		Activity weather = device.next(5000);
		assertEquals(WeatherActivity.class, weather.getClass());
		assertTrue(device.waitFor(() -> Device.describe(weather).contains("18℃~26℃"), 5000));
	}
}
