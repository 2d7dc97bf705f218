/*
 * Role selection at the start of registration. Tapping the patient or GP row opens a reminder
 * dialog tagged 1 or 2. Its start button passes that tag to a listener, and the reminder icons
 * have their own listener objects. startToRegistActivity, showReminderDialog and myfinish are
 * final and not private, and each listener object is built with this activity. The back key and
 * the title's back link leave the screen.
 */
package com.zaldavia.yixin.android.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.LoginManager;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

/**
 * 用户注册，选择注册角色
 */
public class RegistMainActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Extra key that carries the chosen role to RegisterActivity.
	 */
	public static final String INTENT_KEY_ROLE = "intent.key.role";
	private LoginManager mAccountManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_first);
		initViewAndListeners();
		mAccountManager = LoginManager.getInstance();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-attached on each resume; processResult acts on no message.
		mAccountManager.setHandler(mUiHandler);
	}

	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
		default:
			break;
		}
	}

	/**
	 * 查找视图，添加监听器
	 */
	private void initViewAndListeners() {
		CommentTitleLayout titleLayout = (CommentTitleLayout) findViewById(R.id.risk_calculator_title);
		titleLayout.getCenterText().setText(R.string.register_account_title);
		titleLayout.getBackText().setOnClickListener(new RegistMainBackListener(this));
		TextView textViewTitleOne = (TextView) findViewById(R.id.tvRegisterAccountTitle);
		TextView textViewTitleTwo = (TextView) findViewById(R.id.tvRegisterAccountSub);
		
		SpannableString ssTitleOne = new SpannableString(getString(R.string.registe_main_role_patient));
		// The first four characters of each title are enlarged 1.5 times and made bold. Each
		// string needs at least four characters, or setSpan throws.
		ssTitleOne.setSpan(new RelativeSizeSpan(1.5f), 0, 4, 
	                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssTitleOne.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, 
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		textViewTitleOne.setText(ssTitleOne);
		
		SpannableString ssTitleTwo = new SpannableString(getString(R.string.registe_main_role_gp));
		ssTitleTwo.setSpan(new RelativeSizeSpan(1.5f), 0, 4, 
	                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		ssTitleTwo.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, 
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		textViewTitleTwo.setText(ssTitleTwo);
		
		LinearLayout layoutPatient = (LinearLayout) findViewById(R.id.layoutPatient);
		LinearLayout layoutGP = (LinearLayout) findViewById(R.id.layoutGP);
		layoutPatient.setOnClickListener(this);
		layoutGP.setOnClickListener(this);
		
		ImageView imgPatient = (ImageView) findViewById(R.id.imgPatient);
		ImageView imgGP = (ImageView) findViewById(R.id.imgGP);
		// The icons use separate listeners from the row clicks on layoutPatient and layoutGP.
		imgPatient.setOnClickListener(new RegistMainReminderOneListener(this));
		imgGP.setOnClickListener(new RegistMainReminderTwoListener(this));
	}

	/**
	 * @param userRole 注册的时候选择的角色
	 */
	final void startToRegistActivity(int userRole) {
		// This screen finishes once RegisterActivity starts, so back from there does not return
		// here.
		Intent change = new Intent(RegistMainActivity.this,	RegisterActivity.class);
		change.putExtra(INTENT_KEY_ROLE, userRole);
		startActivity(change);
		finish();
	}
	
	final void showReminderDialog(int id) {
		DialogBuilder dialogBulder = new DialogBuilder(RegistMainActivity.this);
		dialogBulder.setTitle(R.string.register_account_dialog_title);
		// Id 1 uses the patient text and id 2 the GP text; any other id leaves the message unset.
		if (id == 1) {
			dialogBulder.setMessage(R.string.register_account_dialog_content_patient);
		} else if (id == 2) {
			dialogBulder.setMessage(R.string.register_account_dialog_content_gp);
		}
		// The negative button starts registration and carries the id; the positive button only
		// dismisses the dialog.
		dialogBulder.setNegativeButton(R.string.register_account_dialog_start,
				new RegistMainStartRegistListener(this, id));
		dialogBulder.setPositiveButton(R.string.register_account_dialog_cancel,
				new RegistMainDismissListener(this));
		Dialog dialog = dialogBulder.create();
		dialog.show();
	}
	
	/**
	 * Leaving this screen reopens LoginMainActivity instead of just finishing.
	 */
	final void myfinish() {
		Intent change = new Intent(RegistMainActivity.this, LoginMainActivity.class);
		startActivity(change);
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
       // Only the first back press is consumed and sent to the login screen; repeats from a held
       // key fall through to the default handling.
       if(keyCode== KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0) {
    	   myfinish();
    	   return true;
    	}
	   return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.layoutPatient:
			showReminderDialog(1);
			break;
		case R.id.layoutGP:
			showReminderDialog(2);
			break;
		default:
			break;
		}
	}
}
