/*
 * Lets the user enter a blood-pressure reading by hand and save it through the engine.
 * onCreateView first fills shared string tables for the picker wheels. It then gives the date and
 * time texts click listeners that receive today's date, and binds the inputs. Saving checks the
 * network, then the required fields in a fixed order. On success it opens the host's progress
 * dialog and sends the raw texts. Clearing empties only the number and remark fields. The fragment
 * must be hosted by MeasureBloodPressureActivity.
 */
package com.zaldavia.yixin.android.ui.healthdevice;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.healthdevice.wheel.WheelDatePicker;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.KeyboardUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 
 * 描述：用来显示手动输入界面
 * 
 */

public class ManualInputView extends Fragment
{

	/**
	 * These tables are static, so all instances share one set, and each onCreateView rebuilds them
	 * in full. years holds ten entries, from "2013" to "2022".
	 */
	public static String[]           years          = null;
	public static String[]           months         = null;
	public static String[]           days           = null;
	public static String[]           hours          = null;
	public static String[]           minutes        = null;
	public static String[]           seconds        = null;

	private Button                   saveButton;                          // 保存按钮

	private Button                   clearButton;                         // 清空按钮

	MeasureBloodPressureActivity     activity;

	TextView						dateText;

	TextView						timeText;

	EditText                         systolicInput;                       // 输入高压值

	EditText                         diastolicInput;                      // 输入低压值

	EditText                         pulseInput;                          // 输入脉搏值

	EditText                         noteInput;                           // 输入备注信息

	WheelDatePicker                  wheelPicker;

	DateFormat						 dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd hh:ss");

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
  		years = new String[10];
        for (int i = 0; i < 10; i++) {
            years[i] = String.valueOf(i + 2013);
        }

        // Months, days, hours, minutes and seconds are zero-padded to two digits, so 7 becomes
        // "07". days always has 31 entries, whatever the month.
        months = new String[12];
        for (int i = 0; i < 12; i++) {
            months[i] = String.valueOf(i + 1);
            if (months[i].length() < 2) {
                months[i] = "0" + months[i];
            } 
        }

        days = new String[31];
        for (int i = 0; i < 31; i++) {
            days[i] = String.valueOf(i + 1);
            if (days[i].length() < 2) {
                days[i] = "0" + days[i];
            }
        }

        // Hours start at 0, giving "00" to "23". Minutes and seconds below give "00" to "59".
        hours = new String[24];
        for (int i = 0; i < 24; i++) {
            hours[i] = String.valueOf(i);
            if (hours[i].length() < 2) {
                hours[i] = "0" + hours[i];
            }
        }

        minutes = new String[60];
        for (int i = 0; i < 60; i++) {
            minutes[i] = String.valueOf(i);
            if (minutes[i].length() < 2) {
                minutes[i] = "0" + minutes[i];
            }
        }

        seconds = new String[60];
        for (int i = 0; i < 60; i++) {
            seconds[i] = String.valueOf(i);
            if (seconds[i].length() < 2) {
                seconds[i] = "0" + seconds[i];
            } 
        }
        
		
		View view = inflater.inflate(R.layout.data_manual_input_view, container, false);
		// Throws ClassCastException under any other host. Save uses this reference to open the
		// progress dialog.
		activity = (MeasureBloodPressureActivity) getActivity();
		// Calendar.MONTH is zero-based, hence the +1. The parts are not padded, so month index 2
		// and day 5 give "-3-5" after the year, unlike the padded picker tables.
		Calendar c = Calendar.getInstance();
		String today = new StringBuilder().append(c.get(Calendar.YEAR)).append("-")
				.append((c.get(Calendar.MONTH) + 1)).append("-").append(c.get(Calendar.DATE))
				.toString();
		

		dateText = (TextView) view.findViewById(R.id.manual_date);
		// Both picker listeners receive this fragment and the same today string.
		dateText.setOnClickListener(new DatePickerClickListener(this, today));
	
		timeText = (TextView) view.findViewById(R.id.manual_time);
		timeText.setOnClickListener(new TimePickerClickListener(this, today));
		
		systolicInput = (EditText) view.findViewById(R.id.input_diastolic);
		diastolicInput = (EditText) view.findViewById(R.id.iput_systolic);
		pulseInput = (EditText) view.findViewById(R.id.input_pulse);
		noteInput = (EditText) view.findViewById(R.id.input_remark);

		saveButton = (Button) view.findViewById(R.id.save_btn);
		saveButton.setOnClickListener(new SaveClickListener());

		clearButton = (Button) view.findViewById(R.id.clear_btn);
		clearButton.setOnClickListener(new ClearClickListener());

		return view;
	}

	// “保存”按钮的点击监听事件
	class SaveClickListener implements OnClickListener
	{
		@Override
		public void onClick(View v) {
			// Without a network the click does nothing: no toast appears and nothing is saved.
			if (CommonUtils.checkNetworkAvailable()) {

				String markDate = dateText.getText().toString();
				String markTime = timeText.getText().toString();
				String systolic = systolicInput.getText().toString();
				String diastolic = diastolicInput.getText().toString();
				String pulse = pulseInput.getText().toString();
				String remarkText = noteInput.getText().toString();
				// Fields are checked in the order date, time, systolic, diastolic, pulse. Only the
				// first empty one gets a toast, and then nothing is sent. The remark may be empty.
				// Whitespace-only text counts as filled, and the numbers are sent as typed, with
				// no range or number check.
				if (TextUtils.isEmpty(markDate)) {
					CommonUtils.showGlobalToast("请您输入日期");
				} else if (TextUtils.isEmpty(markTime)) {
					CommonUtils.showGlobalToast("请您输入时间");
				} else if (TextUtils.isEmpty(systolic)) {
					CommonUtils.showGlobalToast("请您输入高压");
					systolicInput.setFocusable(true);
				} else if (TextUtils.isEmpty(diastolic)) {
					CommonUtils.showGlobalToast("请您输入低压");
					diastolicInput.setFocusable(true);
				} else if (TextUtils.isEmpty(pulse)) {
					CommonUtils.showGlobalToast("请您输入脉搏");
					pulseInput.setFocusable(true);
				} else {
					// The host activity closes this dialog in processResult when it handles
					// message 80003.
					activity.showProgressDialog(getString(R.string.dialog_wait),
							getString(R.string.str_save_the_data));
					AppContext.engine.saveBloodPressure(
							markDate, markTime, systolic, diastolic, pulse, remarkText);
				}

			}
		}
	}

	/**
	 * 清除编辑框内容 响应清空按钮
	 * 
	 */
	class ClearClickListener implements OnClickListener
	{
		@Override
		public void onClick(View v) {
			// The date and time texts are not changed, so the next entry keeps the chosen moment.
			diastolicInput.setText("");
			systolicInput.setText("");
			pulseInput.setText("");
			noteInput.setText("");
			// Focus ends on the remark field, and then KeyboardUtil.hideKeyboard is called with
			// the host activity.
			noteInput.clearFocus();
			noteInput.requestFocus();
			KeyboardUtil.hideKeyboard(getActivity());
		}
	}

}
