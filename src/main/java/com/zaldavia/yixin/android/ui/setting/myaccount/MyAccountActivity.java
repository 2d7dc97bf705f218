/*
 * Shows the account settings list with rows that open ChangePWDActivity and BindingEmailActivity.
 * onCreate looks up the rows, sets the title, and attaches this activity as the click listener for
 * both rows.
 */
package com.zaldavia.yixin.android.ui.setting.myaccount;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

public class MyAccountActivity extends Activity implements View.OnClickListener {

	private LinearLayout trChangePWD = null;
	private LinearLayout trBindingEmail = null;
	private TextView tvBindingEmail = null;
	private CheckBox cbMobilePhoneContractMatch = null;

	
	/**
	 * Reused for each navigation click; it holds only the last Intent started.
	 */
	private Intent intent = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_myaccount);
		initView();
		setListener();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// This runs in onResume, so it is applied again on every return to the screen. With the
		// email row GONE it takes no taps, and the password row gets the numeric background
		// resource.
		trBindingEmail.setVisibility(View.GONE);
		trChangePWD.setBackgroundResource(2130837800);
	}
	
	private void initView() {

		trChangePWD = (LinearLayout)findViewById(R.id.trChangePWD);
		trBindingEmail = (LinearLayout)findViewById(R.id.trBingdingEmail);
		tvBindingEmail = (TextView)findViewById(R.id.tvBindingEmail);
		
		//设置TITLE
		CommentTitleLayout commentTitleLayout = (CommentTitleLayout)findViewById(R.id.myAccountCommentTitleLayout);
		TextView textView = commentTitleLayout.getCenterText();
		textView.setText(R.string.setting_myaccount);
	}
	
	private void setListener() {
		trChangePWD.setOnClickListener(this);
		trBindingEmail.setOnClickListener(this);
	}

	
	@Override
	public void onClick(View v) {
		// Rows are matched by view id. Any other id does nothing.
		switch (v.getId()) {
		case R.id.trChangePWD:
			intent = new Intent(MyAccountActivity.this,ChangePWDActivity.class);
			startActivity(intent);
			break;
		case R.id.trBingdingEmail:
			intent = new Intent(MyAccountActivity.this,BindingEmailActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
