/*
 * Shows the third guide screen. It colours a fixed phrase in the reminder text, and its single
 * button opens MainNuiActivity and finishes this screen.
 */
package com.zaldavia.yixin.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.utility.SpannableBuilder;

/**
 * 引导页（第三页）
 */
@Deprecated
public class GuideUserPageThirdActivity extends BaseActivity implements View.OnClickListener {

	private Button btn;
	private TextView tv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_user_third);
		// The views must be found before addListener and changeData use them.
		initView();
		addListener();
		changeData();
	}
	private void initView() {
		btn = (Button) findViewById(R.id.know_btn);
		tv = (TextView) findViewById(R.id.remind_tv);
	}
	private void addListener() {
		btn.setOnClickListener(this);
	}
	
	private void changeData() {
		String text = "医疗、健康、急救服务解决方案。";
		SpannableBuilder builder = new SpannableBuilder();
		// The colour applies to the phrase passed to setColor, which is the leading part of the
		// text above.
		builder = builder.setText(text).setColor("医疗、健康、急救服务", getResources().getColor(R.color.cyan_qingkong));
		tv.setText(builder.build());
	}
	
	@Override
	public void processResult(Message message) {}
	@Override
	public void onClick(View v) {
		// Every click on a view using this listener goes to the main screen.
		startActivity(new Intent(GuideUserPageThirdActivity.this, MainNuiActivity.class));
		finish();
	}
}
