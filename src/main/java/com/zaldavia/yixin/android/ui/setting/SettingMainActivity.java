/*
 * Main settings menu. Each row starts a sub-screen, while clearing chat messages and logging out
 * first ask for confirmation in a dialog. The update row shows a progress dialog and asks
 * AppContext.engine for an upgrade check. UpgradeManager receives this activity's UI handler on
 * each resume, and the check result is handled in processResult as message 10003. Two extra
 * buttons, shown only when AppContext.debuggable is true, open ShowContentsActivity with different
 * show_type values.
 */
package com.zaldavia.yixin.android.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.UpgradeManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.setting.aboutyixin.AboutYiXingActivity;
import com.zaldavia.yixin.android.ui.setting.general.GeneralActivity;
import com.zaldavia.yixin.android.ui.setting.myaccount.MyAccountActivity;
import com.zaldavia.yixin.android.ui.setting.personalinformation.PersonalInformationActivity;
import com.zaldavia.yixin.android.ui.setting.privacy.PrivacyActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

public class SettingMainActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout lPersonalInformation = null;
	private LinearLayout lMyAccount = null;
	private LinearLayout lGeneral = null;
	private LinearLayout lPrivacy = null;
	private LinearLayout lfeedBack = null;
	private LinearLayout lAboutYiXing = null;
	private LinearLayout lCkeckUpdate = null;
	private LinearLayout lClearAllTalkMessage = null;
	private LinearLayout btnLogOut = null;
	private Button mShowSp;
	private Button mShowDb;
	
	private ImageView personalPhoto = null;
	
	private UpgradeManager mUpgradeManager = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_main);
		initView();
		setListener();
		mUpgradeManager = UpgradeManager.getInstance();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Set on every resume so UpgradeManager holds this activity's current handler when an
		// upgrade check is started from here.
		mUpgradeManager.setHandler(mUiHandler);
	}

	private void initView() {
		CommentTitleLayout titleLayout = (CommentTitleLayout) findViewById(R.id.setting_title_layout);
		titleLayout.getBackText().setText(R.string.setting_me);
		lPersonalInformation = (LinearLayout) findViewById(R.id.setting_personalinformation);
		lMyAccount = (LinearLayout) findViewById(R.id.setting_myaccount);
		lGeneral = (LinearLayout) findViewById(R.id.setting_general);
		lPrivacy = (LinearLayout) findViewById(R.id.setting_privacy);
		lfeedBack = (LinearLayout) findViewById(R.id.setting_feedback);
		lAboutYiXing = (LinearLayout) findViewById(R.id.setting_aboutyixin);
		lCkeckUpdate = (LinearLayout) findViewById(R.id.setting_checkupdate);
		lClearAllTalkMessage = (LinearLayout) findViewById(R.id.clear_talk_message);
		btnLogOut = (LinearLayout) findViewById(R.id.setting_logout);
		personalPhoto = (ImageView) findViewById(R.id.setting_personal_photo);
		// Only the container is hidden outside debug mode; the two buttons inside it still get
		// listeners in setListener.
		RelativeLayout mRedLayout = (RelativeLayout) findViewById(R.id.red_rl);
		mShowSp = (Button) findViewById(R.id.show_sp_btn);
		mShowDb = (Button) findViewById(R.id.show_db_btn);
		// the debug buttons are shown only in debug mode
		if (AppContext.debuggable == true) {
			mRedLayout.setVisibility(View.VISIBLE);
		} else {
			mRedLayout.setVisibility(View.GONE);
		}
	}

	private void setListener() {
		lPersonalInformation.setOnClickListener(this);
		lMyAccount.setOnClickListener(this);
		lGeneral.setOnClickListener(this);
		lPrivacy.setOnClickListener(this);
		lfeedBack.setOnClickListener(this);
		lAboutYiXing.setOnClickListener(this);
		lCkeckUpdate.setOnClickListener(this);
		lClearAllTalkMessage.setOnClickListener(this);
		btnLogOut.setOnClickListener(this);
		mShowSp.setOnClickListener(this);
		mShowDb.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_personalinformation:
			startActivity(new Intent(this, PersonalInformationActivity.class));
			break;
		case R.id.setting_myaccount:
			startActivity(new Intent(this, MyAccountActivity.class));
			break;
		case R.id.setting_general:
			startActivity(new Intent(this, GeneralActivity.class));
			break;
		case R.id.setting_privacy:
			startActivity(new Intent(this, PrivacyActivity.class));
			break;
		case R.id.setting_feedback:
			startActivity(new Intent(this, FeedBackActivity.class));
			break;
		case R.id.setting_checkupdate:
			// The progress dialog opened here is closed in processResult when message 10003
			// arrives.
			showProgressDialog(getString(R.string.setting_waiting), getString(R.string.setting_updateing));
			AppContext.engine.checkUpgrade(true);
			break;
		case R.id.clear_talk_message:
			DialogBuilder dlgBuilder = new DialogBuilder(this);
			dlgBuilder.setTitle(R.string.dialog_alpha_title);
			dlgBuilder.setMessage(R.string.clear_all_talk_message);
			// In both confirm dialogs the negative button, labeled submit, gets the action
			// listener. The positive button, labeled cancel, gets SettingDismissListener here and
			// SettingCancelListener for logout.
			dlgBuilder.setNegativeButton(R.string.submit, new ClearCacheClickListener(this));
			dlgBuilder.setPositiveButton(R.string.cancel, new SettingDismissListener(this));
			dlgBuilder.create().show();
			break;
		case R.id.setting_aboutyixin:
			startActivity(new Intent(this, AboutYiXingActivity.class));
			break;
		case R.id.setting_logout:
			DialogBuilder dlgBldOut = new DialogBuilder(this);
			dlgBldOut.setTitle(R.string.logout);
			dlgBldOut.setMessage(R.string.logout_confirm);
			dlgBldOut.setNegativeButton(R.string.submit, new LogoutClickListener(this));
			dlgBldOut.setPositiveButton(R.string.cancel, new SettingCancelListener(this));
			dlgBldOut.create().show();
			break;
		case R.id.show_sp_btn:
			Intent spIntent = new Intent(this, ShowContentsActivity.class);
			// The sp button sends show_type 1 and the db button sends show_type 0 to the same
			// ShowContentsActivity.
			spIntent.putExtra("show_type", 1);
			startActivity(spIntent);
			break;
		case R.id.show_db_btn:
			Intent dbIntent = new Intent(this, ShowContentsActivity.class);
			dbIntent.putExtra("show_type", 0);
			startActivity(dbIntent);
			break;
		default:
			break;
		}
	}

	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
		case 10003:
			closeProgressDialog();
			// Any 10003 reply closes the progress dialog. Only when obj is not false and arg1 is
			// 1012 does it also reset checkTime to 0 and show the "no new version" toast; other
			// combinations show nothing further here.
			if (!msg.obj.equals(false) && msg.arg1 == 1012) {
				UpgradeManager.getInstance().checkTime = 0L;
				CommonUtils.showGlobalToast("没有发现新版本");
			}
			break;
		}
	}
}
