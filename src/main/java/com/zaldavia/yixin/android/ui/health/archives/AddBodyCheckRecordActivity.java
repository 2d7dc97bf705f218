/*
 * Adds a physical-examination record made of a date and a hospital name, and saves it through
 * HealthCacheManager. The date field starts as today and can be replaced by picking a time in
 * WheelViewDialog. Both fields must be filled before the record is sent, and the manager's reply
 * in processResult either closes the screen or shows a network error.
 */
package com.zaldavia.yixin.android.ui.health.archives;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PhysicalExaminationHistory;
import com.zaldavia.yixin.android.manager.HealthCacheManager;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.WheelViewDialog;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DateFormatUtils;

import java.util.Calendar;
import java.util.Date;

public class AddBodyCheckRecordActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Request code that onActivityResult matches to recognise the WheelViewDialog result.
	 */
	private static final int TIME_REQUEST_CODE = 100;
	// 就诊日期
	private EditText bCheckDate;
	// 就诊医院
	private EditText bCheckAddress;
	// 就诊日期时间选择器
	private ImageView bDateImage;
	// 保存按钮
	private Button bAddBnt;

	private int year;
	private String month;
	private String day;

	private String date;

	// 就诊日期
	private String checkDate;
	// 就诊医院
	private String checkAddress;

	private HealthCacheManager mHealthManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_body_check_record);
		mHealthManager = HealthCacheManager.getInstance();

		findViews();
		listeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Points the shared manager's replies at this activity each time it comes to the front.
		mHealthManager.setHandler(mUiHandler);
	}

	@SuppressWarnings("deprecation")
	private void findViews() {
		CommentTitleLayout commentTitleLayout = (CommentTitleLayout) findViewById(R.id.comment_layout);
		commentTitleLayout.getCenterText().setText(R.string.add_physical_record);
		bAddBnt = commentTitleLayout.getActionButton();
		bAddBnt.setVisibility(View.VISIBLE);
		bAddBnt.setText(R.string.save);
		bCheckDate = (EditText) findViewById(R.id.date);
		bCheckAddress = (EditText) findViewById(R.id.hospital_name);
		bDateImage = (ImageView) findViewById(R.id.btnDate);

		// Uses the deprecated Date getters: getYear counts from 1900 and getMonth from 0, which is
		// why the text built below adds 1900 and 1.
		Calendar calendar = Calendar.getInstance();
		Date myDate = calendar.getTime();

		this.year = myDate.getYear();
		int month = myDate.getMonth();

		this.year = myDate.getYear();
		this.month = month + "";
		int day = myDate.getDate();

		this.day = day + "";

		if (Integer.valueOf(this.month) <= 8) {
			this.month = "0" + this.month;
		}
		if (Integer.valueOf(this.day) <= 9) {
			this.day = "0" + this.day;
		}
		// Builds the initial text of the date field, which is also the old_date value handed to
		// the picker.
		this.date = (this.year + 1900) + "-" + (Integer.valueOf(this.month) + 1)
				+ "-" + this.day;
		bCheckDate.setText(date);
	}

	private void listeners() {
		bDateImage.setOnClickListener(this);
		bAddBnt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnDate:
			startActivityForResult(new Intent(this, WheelViewDialog.class)
					.putExtra("old_date", this.date), TIME_REQUEST_CODE);
			break;
		case R.id.actionButton:
			checkDate = bCheckDate.getText().toString();
			checkAddress = bCheckAddress.getText().toString();
			// Both the date and the hospital are required; with no network the click ends without
			// any message.
			if (checkDate != null&&!checkDate.equals("") && checkAddress != null&&!checkAddress.equals("")) {
				if (CommonUtils.checkNetworkAvailable()) {
					// 显示进度框
					showProgressDialog(getString(R.string.dialog_title),
							getString(R.string.dialog_message));

					PhysicalExaminationHistory physicalExaminationHistory = new PhysicalExaminationHistory();
					physicalExaminationHistory.address = this.checkAddress;
					physicalExaminationHistory.addDate = this.checkDate;
					
					// Sends the record with 5 as the manager's event argument; the reply arrives
					// in processResult.
					mHealthManager.recordStateEvent(
							physicalExaminationHistory, 5);
				}
			}else {
				CommonUtils.showToast(this,
						getString(R.string.edittext_whole));
				return;
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case TIME_REQUEST_CODE:
			if (resultCode == Activity.RESULT_OK && data != null) {
				// back_time is a timestamp, or 0 if absent; formatDateTime turns it into date-time
				// text, and the part before the first space is kept as the date.
				long backTime = data.getLongExtra("back_time", 0);
				String newDateTime = DateFormatUtils.formatDateTime(String
						.valueOf(backTime));
				// 根据时间戳生成时间
				String backDate = newDateTime.substring(0, newDateTime
						.indexOf(" "));
				// 赋值时间
				bCheckDate.setText(backDate);
			}
			break;
		}
	}

	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
		// 保存体检记录的结果
		case 60005:
			// An arg1 of 0 closes the screen; otherwise the progress dialog is closed, an error is
			// shown and the form stays for a retry.
			if (msg.arg1 == 0) {
				finish();
			} else {
				closeProgressDialog();
				// 显示error
				CommonUtils.showToast(this, getString(R.string.net_error));
			}
			break;
		}
	}

}
