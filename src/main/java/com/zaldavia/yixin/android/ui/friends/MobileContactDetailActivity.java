/*
 * Shows a phone contact's name and number, looked up through ContactDao by the mobile passed in
 * INTENT_KEY_USER_MOBILE, and lets the user invite that contact by SMS. onResume reattaches
 * PersonalInfoManager to mUiHandler and reloads the record each time. The invite button hands an
 * SMS draft to whichever app handles smsto URIs.
 */
package com.zaldavia.yixin.android.ui.friends;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.dao.ContactDao;
import com.zaldavia.yixin.android.entity.MobileMatchHistory;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

public class MobileContactDetailActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Extra key under which callers pass the contact's mobile; if the extra is absent, mobile is
	 * null.
	 */
	public static final String INTENT_KEY_USER_MOBILE = "intent.key.user.mobile";

	private TextView userName;
	private TextView mobileTextView;
	private TextView promptText;
	private Button send_invite_btn;

	private String mobile;
	private PersonalInfoManager mPersonalManager;
	private MobileMatchHistory mobileMatchHistory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_mobile_contact);
		mPersonalManager = PersonalInfoManager.getInstance();
		mobile = getIntent().getStringExtra(INTENT_KEY_USER_MOBILE);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mPersonalManager.setHandler(mUiHandler);
		initUiInfo();
	}

	private void initView() {
		CommentTitleLayout commonTitle = (CommentTitleLayout) findViewById(R.id.id_title_common);
		commonTitle.getCenterText().setText(R.string.current_contacts);
		userName = (TextView) findViewById(R.id.text3);
		mobileTextView = (TextView) findViewById(R.id.text4);
		promptText = (TextView) findViewById(R.id.text5);
		send_invite_btn = (Button) findViewById(R.id.send_invite_btn);
		send_invite_btn.setOnClickListener(this);

	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.send_invite_btn: {
			String mobile = this.mobile;
			String content = getString(R.string.invite_contact_sms_content);
			// 打开短信应用，预填号码和邀请内容
			Uri uri = TextUtils.isEmpty(mobile) ? Uri.parse("smsto:")
					: Uri.parse(String.format("%s%s", "smsto:", mobile));
			// An empty or null mobile gives a bare smsto: URI, so the SMS app opens with no
			// recipient; a number such as 5550100 gives smsto:5550100.
			Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
			if (!TextUtils.isEmpty(content)) {
				intent.putExtra("sms_body", content);
			}
			// Launch failures never propagate: a missing SMS app, a refused permission or any
			// other exception only shows a toast.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				CommonUtils.showGlobalToast("The device do not have sms app.");
			} catch (SecurityException e) {
				CommonUtils.showGlobalToast("The device denial send sms.");
			} catch (Exception e) {
				CommonUtils.showGlobalToast("The device send sms failed.");
			}
			break;
		}
		}
	}

	private void initUiInfo() {
		ContactDao contactDao = new ContactDao();
		// Re-read from the database on every resume. The prompt text is the contact name followed
		// by the mobie_contat_two_user string.
		mobileMatchHistory = contactDao.findMatchByMobile(mobile);
		userName.setText(mobileMatchHistory.name);
		mobileTextView.setText(mobileMatchHistory.mobile);
		promptText.setText(new StringBuilder(String.valueOf(mobileMatchHistory.name))
				.append(this.getString(R.string.mobie_contat_two_user))
				.toString());
	}


	/**
	 * Any message delivered here is ignored.
	 */
	@Override
	public void processResult(Message message) {
	}




}
