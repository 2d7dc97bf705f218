package com.zaldavia.yixin.android.ui.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.healthdevice.wheel.WheelDatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Screen in dialog form with year, month and day wheels. The wheels start at the "old_date" extra
 * (yyyy-M-d), or at today when it is missing or unreadable. "确定" returns RESULT_OK with the
 * chosen day's start in milliseconds under "back_time"; "取消" returns RESULT_CANCELED.
 */
public class WheelViewDialog extends Activity implements View.OnClickListener {

	private WheelDatePicker wheelPicker;

	private Button okButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View wheels = LayoutInflater.from(this).inflate(R.layout.set_date_wheel_ymdh, null);
		wheelPicker = new WheelDatePicker(wheels, false);
		Calendar calendar = Calendar.getInstance();
		String oldDate = getIntent().getStringExtra("old_date");
		if (!TextUtils.isEmpty(oldDate)) {
			try {
				Date date = new SimpleDateFormat("yyyy-M-d").parse(oldDate);
				calendar.setTime(date);
			} catch (ParseException e) {
				// keeps today
			}
		}
		wheelPicker.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		LinearLayout buttons = new LinearLayout(this);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		Button cancelButton = new Button(this);
		cancelButton.setText("取消");
		cancelButton.setOnClickListener(this);
		okButton = new Button(this);
		okButton.setText("确定");
		okButton.setOnClickListener(this);
		buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
		buttons.addView(okButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
		root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(root);
	}

	@Override
	public void onClick(View view) {
		if (view == okButton) {
			try {
				Date date = new SimpleDateFormat("yyyy-MM-dd").parse(wheelPicker.getSelectedText());
				Intent data = new Intent();
				data.putExtra("back_time", date.getTime());
				setResult(RESULT_OK, data);
			} catch (ParseException e) {
				setResult(RESULT_CANCELED);
			}
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
