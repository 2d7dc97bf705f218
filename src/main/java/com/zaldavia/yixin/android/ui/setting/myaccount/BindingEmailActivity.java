/*
 * Shows the email-binding screen as a BaseActivity. onCreate inflates the layout, and initView
 * looks up the email field and the three buttons, then puts the screen title into the shared title
 * bar. No listeners are attached, and processResult ignores every message it receives.
 */
package com.zaldavia.yixin.android.ui.setting.myaccount;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

public class BindingEmailActivity extends BaseActivity implements View.OnClickListener {

	private EditText etInputEmail = null;
	private Button btnSendBindingEmail = null;
	private Button btnRepeatSendBindingEmail = null;
	private Button btnCancleBinding = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_myaccount_binding_email);
		initView();
	}
	
	private void initView() {
		etInputEmail = (EditText)findViewById(R.id.etInputEmail);
		btnSendBindingEmail = (Button)findViewById(R.id.btnSendBindingEmail);
		btnRepeatSendBindingEmail = (Button)findViewById(R.id.btnRepeatSendBindingEmail);
		btnCancleBinding = (Button)findViewById(R.id.btnCancleBinding);
		// The title text goes on the centre TextView that the CommentTitleLayout hands back from
		// getCenterText.
		final CommentTitleLayout commentTitleLayout = (CommentTitleLayout)findViewById(R.id.bindingEmailCommentTitleLayout);
		TextView textView = commentTitleLayout.getCenterText();
		textView.setText(R.string.setting_myaccount_bindingemail);
	}
	
	private void setListener() {
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	/**
	 * Override of the BaseActivity result hook. It is empty, so no message changes this screen.
	 */
	@Override
	public void processResult(Message msg) {

	}

}
