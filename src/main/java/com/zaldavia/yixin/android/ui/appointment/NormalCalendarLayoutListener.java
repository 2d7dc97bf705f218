package com.zaldavia.yixin.android.ui.appointment;

/**
 * The patient's calendar grid, laid out as the doctor's (see DocSetAppointmentLayoutListener).
 */
final class NormalCalendarLayoutListener extends DocSetAppointmentLayoutListener {

	NormalCalendarLayoutListener(NormalCalendarActivity activity, int space) {
		super(activity.gridView, space);
	}
}
