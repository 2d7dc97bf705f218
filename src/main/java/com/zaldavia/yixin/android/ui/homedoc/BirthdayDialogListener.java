/*
 * Runs when the birthday dialog is confirmed. It reads the picked date and hour and rejects any
 * moment that is not in the past by showing a toast. Otherwise it stores the full timestamp in the
 * activity's tmpBirthrd field and shows only the date part in mBirthday_tv.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.content.DialogInterface;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.setting.personalinformation.birthday.BirthdayPicker;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 生日选择对话框确认时的处理
 * 
 */
final class BirthdayDialogListener implements DialogInterface.OnClickListener 
{
	final HrepVerifyRegInfoActivity activity;
	private final BirthdayPicker picker;

	/**
	 * 构造生日选择对话框的侦听实例
	 * 
	 * @param registerActivity 父实例
	 * @param birthdaypicker
	 *            日期时间选择控件
	 */
    BirthdayDialogListener(HrepVerifyRegInfoActivity registerActivity, BirthdayPicker birthdaypicker)
    {
        activity = registerActivity;
        picker = birthdaypicker;
    }

    /**
     * 获取选择的日期数据、设置控件相关信息
     */
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		int year = picker.getYear();
		int month = picker.getMonth();
		// Turns the picker's month into Calendar's zero-based month: a picked 3 becomes 2 (March),
		// while 0 is left as it is.
		if (month - 1 >= 0) 
			month = month - 1;
		int day = picker.getDay();
		int time = picker.getHour();
		try 
		{
			Calendar c = Calendar.getInstance();
			// Minutes are forced to 0, but seconds and milliseconds keep the values of the moment
			// getInstance was called, because set does not clear them.
			c.set(year, month, day, time, 0);
			long now = System.currentTimeMillis();
			// A birthday at or after the present instant is refused, and tmpBirthrd and the text
			// view stay unchanged.
			if (c.getTimeInMillis() >= now) 
			{
				String str = activity.getResources().getString(R.string.msg_birthday_tip);
				CommonUtils.showToast(activity, str);
			} 
			else 
			{
				// The stored value keeps the time of day, while the label below shows only year,
				// month and day.
				activity.tmpBirthrd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(c.getTimeInMillis()));
				if (activity.tmpBirthrd == null)
					activity.tmpBirthrd = "0000-00-00 00:00:00";
				TextView birthdayView = activity.mBirthday_tv;
				birthdayView.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(c.getTimeInMillis())));
			}
		} 
		catch (Exception e) 
		{
		}
    }
}
