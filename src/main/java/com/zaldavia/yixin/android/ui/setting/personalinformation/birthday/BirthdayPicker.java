package com.zaldavia.yixin.android.ui.setting.personalinformation.birthday;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import com.zaldavia.yixin.android.R;

import java.util.Calendar;

/**
 * 出生日期（年、月、日、时）选择控件，包装传入布局中的日期选择器和小时选择器。
 * getMonth 返回 1 起的月份。
 */
public class BirthdayPicker {

	private View rootView;
	private DatePicker datePicker;
	private NumberPicker hourPicker;

	public BirthdayPicker(View view) {
		this.rootView = view;
	}

	/**
	 * 初始化选择器
	 *
	 * @param context 上下文
	 * @param dateTime 初始日期，如 "1990-05-03 09"、"1990-5-3 9" 或 "1990-05-03"；为空时取当前时间
	 */
	public void init(Context context, String dateTime) {
		datePicker = (DatePicker) rootView.findViewById(R.id.birthday_picker_date);
		hourPicker = (NumberPicker) rootView.findViewById(R.id.birthday_picker_hour);

		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DAY_OF_MONTH);
		int hour = c.get(Calendar.HOUR_OF_DAY);
		if (!TextUtils.isEmpty(dateTime)) {
			try {
				String[] parts = dateTime.trim().split(" ");
				String[] ymd = parts[0].split("-");
				year = Integer.parseInt(ymd[0]);
				month = Integer.parseInt(ymd[1]);
				day = Integer.parseInt(ymd[2]);
				if (parts.length > 1) {
					hour = Integer.parseInt(parts[1].split(":")[0]);
				}
			} catch (Exception e) {
				// 格式不对时使用当前时间
			}
		}
		datePicker.init(year, month - 1, day, null);
		if (hourPicker != null) {
			hourPicker.setMinValue(0);
			hourPicker.setMaxValue(23);
			hourPicker.setValue(hour);
		}
	}

	public int getYear() {
		return datePicker.getYear();
	}

	/** 1 起的月份 */
	public int getMonth() {
		return datePicker.getMonth() + 1;
	}

	public int getDay() {
		return datePicker.getDayOfMonth();
	}

	public int getHour() {
		return hourPicker != null ? hourPicker.getValue() : 0;
	}
}
