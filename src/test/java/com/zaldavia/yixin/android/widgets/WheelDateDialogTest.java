package com.zaldavia.yixin.android.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zaldavia.yixin.android.ui.widget.WheelViewDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The date wheel dialog (WheelViewDialog) that the profile and health-record screens start for a date
 * (birthday, check-up, illness and operation dates): it starts at the date the caller passes and hands
 * back the chosen day's start.
 */
@RunWith(RobolectricTestRunner.class)
public class WheelDateDialogTest {
	private static Button button(View view, String text) {
		if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button b = button(((ViewGroup) view).getChildAt(i), text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	private static Activity open(String oldDate) {
		// as PersonalHelpDataActivity starts it for the birthday
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WheelViewDialog.class).putExtra("old_date", oldDate);
		return Robolectric.buildActivity(WheelViewDialog.class, intent).setup().get();
	}

	/** The wheels start at the caller's date (yyyy-M-d); OK hands back that day's start under back_time. */
	@Test
	public void okReturnsTheDayTheWheelsStartAt() throws Exception {
		Activity dialog = open("1980-3-7");
		button(dialog.getWindow().getDecorView(), "确定").performClick();
		assertTrue(dialog.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("1980-03-07").getTime(),
				shadowOf(dialog).getResultIntent().getLongExtra("back_time", -1));
	}

	/** An unreadable date starts the wheels at today; cancel hands back nothing. */
	@Test
	public void unreadableDateStartsTodayAndCancelReturnsNothing() throws Exception {
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		Activity dialog = open("no date");
		button(dialog.getWindow().getDecorView(), "确定").performClick();
		assertEquals(today.getTimeInMillis(), shadowOf(dialog).getResultIntent().getLongExtra("back_time", -1));

		Activity cancelled = open("1980-3-7");
		button(cancelled.getWindow().getDecorView(), "取消").performClick();
		assertTrue(cancelled.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
		assertNull(shadowOf(cancelled).getResultIntent());
	}
}
