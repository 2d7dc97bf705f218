package com.zaldavia.yixin.android.ui.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PatientInfoBean;
import com.zaldavia.yixin.android.ui.lifeclock.LifeClockMainActivity;
import com.zaldavia.yixin.android.ui.lifeclock.LifeStartClockActivity;
import com.zaldavia.yixin.android.ui.lifeclock.WeatherActivity;
import com.zaldavia.yixin.android.ui.lifeclock.kser.Reminder;
import com.zaldavia.yixin.android.ui.lifeclock.reminder.LifeRemindActivity;
import com.zaldavia.yixin.android.ui.lifeclock.reminder.LifeRemindService;
import com.zaldavia.yixin.android.ui.lifeclock.reminder.RemindListActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.standin.AccountRoutes;
import com.zaldavia.yixin.standin.HealthRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LifeClockTest {
	/** From the Health tab, a patient opens the life clock, taps its start icon and starts it with their details, which are kept. */
	@Test
	public void patientStartsLifeClock() throws Exception {
		Device device = new Device();
		Activity health = HealthArchiveTest.healthTab(device, "13800000031");
		HealthPreserveTest.tap(health, R.id.RLifeClock_health);
		Activity clock = device.next(5000);
		assertEquals(LifeClockMainActivity.class, clock.getClass());
		ViewGroup icon = (ViewGroup) clock.findViewById(R.id.lifeClockStartImgLid);
		assertTrue("no start icon", device.waitFor(() -> icon.getChildCount() > 0 && icon.getVisibility() == View.VISIBLE, 2000));
		icon.getChildAt(0).performClick();
		Activity form = device.next(5000);
		assertEquals(LifeStartClockActivity.class, form.getClass());
		((EditText) form.findViewById(R.id.edt_update_all_input_name)).setText("Li Lei");
		((RadioGroup) form.findViewById(R.id.rdg_update_all_input_sex)).check(R.id.rdb_update_all_input_male);
		form.findViewById(R.id.edt_update_all_birthday).performClick();
		Intent asked = shadowOf(form).getNextStartedActivityForResult().intent;
		Intent picked = new Intent().putExtra("back_time", new GregorianCalendar(1980, 4, 12).getTimeInMillis());
		shadowOf(form).receiveResult(asked, Activity.RESULT_OK, picked);
		for (int id : new int[] { R.id.edt_update_all_sever_birth_place, R.id.edt_update_all_liveaddr_detail }) {
			form.findViewById(id).performClick();
			asked = shadowOf(form).getNextStartedActivityForResult().intent;
			// The place picker's answer (PlacePickerTest): province, city and area.
			PatientInfoBean place = new PatientInfoBean();
			place.setGender(440000);
			place.setGenderText("广东");
			place.setAge(440100);
			place.setAgeText("广州");
			place.setHeight(440106);
			place.setHeightText("天河区");
			shadowOf(form).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("place", place));
		}
		form.findViewById(R.id.btn_life_clock_start_clock).performClick();
		assertTrue("the life clock does not start", device.waitFor(form::isFinishing, 5000));
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		assertTrue(HealthRoutes.current.clockStarted("13800000031"));
		Map<String, String> kept = AccountRoutes.of(Device.server()).profile(Device.server().store.accounts.get("13800000031"));
		assertEquals("Li Lei", kept.get("nm"));
		assertTrue(kept.get("bd"), kept.get("bd").startsWith("1980-05-12"));
		assertEquals("440106", kept.get("bp"));
		assertEquals("440106", kept.get("rpo"));
		device.returnResult(clock, form);
		assertEquals("the start icon stays", View.GONE, icon.getVisibility());
	}

	/** A patient whose profile holds the birth place and residence starts the life clock without picking them again; they stay. */
	@Test
	public void lifeClockStartKeepsStoredPlaces() throws Exception {
		Device device = new Device();
		Map<String, String> kept = AccountRoutes.of(Device.server()).profile(Device.server().store.addAccount("13800000035", "Han Mei", "secret123", 1));
		kept.put("sex", "2");
		kept.put("bd", "1982-06-01 08:00:00");
		kept.put("bp", "440106");
		kept.put("rpp", "44");
		kept.put("rpo", "440106");
		Activity health = HealthArchiveTest.healthTab(device, "13800000035");
		HealthPreserveTest.tap(health, R.id.RLifeClock_health);
		Activity clock = device.next(5000);
		ViewGroup icon = (ViewGroup) clock.findViewById(R.id.lifeClockStartImgLid);
		assertTrue("no start icon", device.waitFor(() -> icon.getChildCount() > 0, 2000));
		icon.getChildAt(0).performClick();
		Activity form = device.next(5000);
		form.findViewById(R.id.btn_life_clock_start_clock).performClick();
		assertTrue("the life clock does not start", device.waitFor(form::isFinishing, 5000));
		assertEquals("440106", kept.get("bp"));
		assertEquals("440106", kept.get("rpo"));
	}

	/** The life clock's pop-up fetches the city's weather; the weather screen shows it. */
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

	/** From the Health tab: the life clock's pop-up opens the reminder list; one reminder for tomorrow is added there. */
	private static Activity addReminder(Device device, String mobile, String text) throws Exception {
		Activity health = HealthArchiveTest.healthTab(device, mobile);
		HealthPreserveTest.tap(health, R.id.RLifeClock_health);
		Activity clock = device.next(5000);
		clock.findViewById(R.id.acitonShowingButtonId).performClick();
		clock.findViewById(R.id.popBtnLifeRemindCalendarId).performClick();
		Activity list = device.next(5000);
		assertEquals(RemindListActivity.class, list.getClass());
		CommentTitleLayout title = (CommentTitleLayout) list.findViewById(R.id.ctl_activity_remind_list_title);
		assertTrue("the list never loads", device.waitFor(() -> title.getActionButton().isClickable(), 5000));
		title.getActionButton().performClick();
		Dialog add = ShadowDialog.getLatestDialog();
		((EditText) add.findViewById(R.id.et_remind_add_content)).setText(text);
		add.findViewById(R.id.btn_remind_add_date).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		device.waitFor(() -> false, 100);
		add.findViewById(R.id.dialogPositiveButton).performClick();
		device.waitFor(() -> false, 200);
		return list;
	}

	/** The start intent of the alarm set for the reminder with that text, or null. */
	private static Intent reminderAlarm(Activity activity, String text) {
		AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
			Intent in = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent();
			if (in != null && in.getComponent() != null && in.getComponent().getClassName().equals(LifeRemindService.class.getName())
					&& text.equals(((Reminder) in.getSerializableExtra(LifeRemindService.KEY_LIFE_REMIND_DATA)).content)) {
				assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
				return in;
			}
		}
		return null;
	}

	/** A patient sets a reminder for tomorrow; its alarm fires, the notification opens the reminder. */
	@Test
	public void patientSetsReminderThatFires() throws Exception {
		Device device = new Device();
		Activity list = addReminder(device, "13800000033", "Take the pills");
		assertTrue(Device.shown(list, (ListView) list.findViewById(R.id.lv_remind_list_content)).contains("Take the pills"));

		Intent fired = reminderAlarm(list, "Take the pills");
		assertNotNull("no reminder alarm", fired);
		Robolectric.buildService(LifeRemindService.class, fired).create().startCommand(0, 1);
		NotificationManager nm = (NotificationManager) list.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent[] tap = new Intent[1];
		assertTrue("no notification", device.waitFor(() -> {
			for (android.app.Notification n : shadowOf(nm).getAllNotifications()) {
				if (n.contentIntent != null) {
					tap[0] = shadowOf(n.contentIntent).getSavedIntent();
				}
			}
			return tap[0] != null;
		}, 5000));
		Activity remind = device.open(LifeRemindActivity.class, tap[0]);
		device.waitFor(() -> false, 200);
		assertTrue(Device.describe(remind), describe(ShadowDialog.getLatestDialog()).contains("Take the pills"));
	}

	/** Deleting a reminder removes it from the list and cancels its alarm. */
	@Test
	public void deletedReminderNoLongerFires() throws Exception {
		Device device = new Device();
		Activity list = addReminder(device, "13800000034", "Call the doctor");
		assertNotNull(reminderAlarm(list, "Call the doctor"));
		ListView rows = (ListView) list.findViewById(R.id.lv_remind_list_content);
		Device.shown(list, rows);
		int row = 0;
		while (!((TextView) rows.getChildAt(row).findViewById(R.id.txt_name)).getText().toString().equals("Call the doctor")) {
			row++;
		}
		rows.performItemClick(rows.getChildAt(row), row, row);
		device.pickDialogItem(1);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue("the reminder is still listed",
				device.waitFor(() -> !Device.shown(list, rows).contains("Call the doctor"), 2000));
		assertNull("the alarm is still set", reminderAlarm(list, "Call the doctor"));
	}

	private static String describe(Dialog dialog) {
		StringBuilder sb = new StringBuilder();
		texts(dialog.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void texts(android.view.View view, StringBuilder sb) {
		if (view instanceof android.widget.TextView) {
			sb.append(((android.widget.TextView) view).getText()).append('|');
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				texts(((android.view.ViewGroup) view).getChildAt(i), sb);
			}
		}
	}
}
