package com.zaldavia.yixin.android.ui.appointment;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.appointment.adapter.CalendarAdapter;
import com.zaldavia.yixin.android.utility.CommonUtils;

/**
 * 点击日历中的某一天，进入医生当天的预约时间表
 */
final class NormalCalendarItemClickListener implements AdapterView.OnItemClickListener {
	final NormalCalendarActivity activity;

	NormalCalendarItemClickListener(NormalCalendarActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CalendarAdapter adapter = activity.calAdapter;
		// Only the cells of the shown month are days.
		if (position < adapter.getLeadingBlankCount() || position > adapter.getLastDayIndex()) {
			return;
		}
		int year = Integer.parseInt(adapter.getSelectedYear());
		int month = Integer.parseInt(adapter.getSelectedMonth());
		// Days before today cannot be booked.
		if (year < activity.year_c || (year == activity.year_c && month < activity.month_c)
				|| (adapter.selectedPosition >= 0 && position < adapter.selectedPosition)) {
			CommonUtils.showGlobalToast(activity.getString(R.string.str_appointment_calendar_buy_out_of_date_tip));
			return;
		}
		String day = adapter.getDayLabel(position).split("\\.")[0];
		String strDate = year + "-" + month + "-" + day;
		String dateInfo = year + "年" + month + "月" + day + "日";
		// 0: 当天医生设置了预约时间表，1: 未设置
		boolean hasSet = false;
		int[] appointed = adapter.getAppointedPositions();
		if (appointed != null) {
			for (int i = 0; i < appointed.length; i++) {
				if (appointed[i] == position) {
					hasSet = true;
					break;
				}
			}
		}
		activity.enterAppointmentTableUI(hasSet ? 0 : 1, dateInfo, strDate);
	}
}
