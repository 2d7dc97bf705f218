package com.zaldavia.yixin.android.ui.appointment;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.appointment.adapter.CalendarAdapter;
import com.zaldavia.yixin.android.utility.CommonUtils;

/**
 * 点击日历中的某一天，进入当天的预约看诊表
 */
final class DocSetAppointmentItemClickListener implements AdapterView.OnItemClickListener {
	final DocSetAppointmentManageActivity activity;

	DocSetAppointmentItemClickListener(DocSetAppointmentManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CalendarAdapter adapter = activity.calAdapter;
		// Only the cells of the shown month are days; the leading and trailing cells belong to the
		// months around it.
		if (position < adapter.getLeadingBlankCount() || position > adapter.getLastDayIndex()) {
			return;
		}
		int year = Integer.parseInt(adapter.getSelectedYear());
		int month = Integer.parseInt(adapter.getSelectedMonth());
		// Days before today can no longer be set. selectedPosition is today's cell when the shown
		// month is the current one.
		if (year < activity.year_c || (year == activity.year_c && month < activity.month_c)
				|| (adapter.selectedPosition >= 0 && position < adapter.selectedPosition)) {
			CommonUtils.showGlobalToast(activity.getString(R.string.str_appointment_calendar_setting_out_of_date_tip));
			return;
		}
		String day = adapter.getDayLabel(position).split("\\.")[0];
		String strDate = year + "-" + month + "-" + day;
		String dateInfo = year + "年" + month + "月" + day + "日";
		// 1: 该天已设置约看，2: 未设置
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
		activity.enterAppointmentTableUI(hasSet ? 1 : 2, dateInfo, strDate);
	}
}
