/*
 * Shows one HomeDocRecord passed as "item_info": its text fields, its department label, and the
 * patient and doctor avatars. When the record is unread and the network is up, onResume asks
 * AppContext.engine.setHkHandleInfo to mark it. A successful reply, message 90251, sets readFlag
 * to 1 and hasFixFlag. finishMe, reached through the back key or the close text, returns the
 * record under "ret_hrep_item" with RESULT_OK only when hasFixFlag is set. HrepJobListActivity's
 * onActivityResult uses that result to mark its own row read.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.entity.HomeDocRecord;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.manager.HomeDocManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.io.Serializable;

/**
 * 工作列表条目详细信息
 *
 */
public class HrepJobListItemDetailActivity extends BaseActivity {
	/**
	 * Log tag, used when the intent extra is missing.
	 */
	private static final String	TAG	= HrepJobListItemDetailActivity.class.getSimpleName();

	/**
	 * The record shown here. processResult changes its readFlag, and finishMe returns the record
	 * to the caller.
	 */
	HomeDocRecord mHrepItemJoDetail = null;	// 详细信息类
	private HomeDocManager mHomeDocManager = null;
	private Button mConformBtn = null;	//确定按钮
	/**
	 * Set only by a successful 90251 reply; it decides whether finishMe returns a result.
	 */
	private boolean hasFixFlag = false;	//判断状态是否被修改

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 解析序列化的参数
		Serializable se = getIntent().getSerializableExtra("item_info");
		// Without the extra there is no record, so the activity logs and finishes before inflating
		// the layout.
		if (se == null) {
			DebugLog.error(TAG, "error when get serializable");
			finish();
			return;
		}
		mHrepItemJoDetail = (HomeDocRecord)se;
		mHomeDocManager = HomeDocManager.getInstance();
		// 初始化UI
		setContentView(R.layout.activity_hrep_job_list_detail);
		initUI();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The handler is registered before the read request is sent, so the reply reaches
		// processResult.
		mHomeDocManager.setHandler(mUiHandler);	//设置消息处理对象
		// 设置已阅读
		if(mHrepItemJoDetail.readFlag != 1){	//未读状态
			if (CommonUtils.checkNetworkAvailable()) {	//网络正常
				AppContext.engine.setHkHandleInfo(mHrepItemJoDetail.recordId);	//设置为已读
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first press of back (repeat count 0) goes through finishMe, so the caller can
		// receive the changed record. Returning true consumes the key; repeated key events fall
		// through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finishMe();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initUI() {
		// 设置标题栏
		CommentTitleLayout mTitleLayout = (CommentTitleLayout) findViewById(R.id.job_detail_title_layout);
		String titleStr = getIntent().getStringExtra("key_detail_title");	//标题
		String postfixStr = getString(R.string.title_job_detail_postfix);
		mTitleLayout.getCenterText().setText(titleStr + postfixStr);
		// 返回
		mTitleLayout.getBackText().setOnClickListener(new JobDetailCloseClickListener(this));
		// 返回主页按钮
		mTitleLayout.getActionButton().setVisibility(View.VISIBLE);
		mTitleLayout.getActionButton().setBackgroundResource(R.drawable.nav_home_selector);
		mTitleLayout.getActionButton().setOnClickListener(new JobDetailHomeClickListener(this));
		
		// 初始化界面控件
		((TextView)findViewById(R.id.tv_s_category_one)).setText(mHrepItemJoDetail.fieldOne);	//类型
		((TextView)findViewById(R.id.tv_s_category_two)).setText(mHrepItemJoDetail.fieldTwo);
		((TextView)findViewById(R.id.hr_rec_info)).setText(mHrepItemJoDetail.fieldThree);
		((TextView)findViewById(R.id.hr_advise)).setText(mHrepItemJoDetail.fieldFour);	//建议
		((TextView)findViewById(R.id.tv_patient_question)).setText(mHrepItemJoDetail.content);	//内容
		((TextView)findViewById(R.id.tv_last_reply_time)).setText(mHrepItemJoDetail.time);
		// DepartmentNames maps the record's department code to a label.
		String sectionStr = DepartmentNames.getDepartmentLabel(mHrepItemJoDetail.departmentCode);	//科室
		// A null or empty label is shown as an empty string.
		sectionStr = TextUtils.isEmpty(sectionStr) ? "" : sectionStr;
		((TextView)findViewById(R.id.tv_patient_section)).setText(sectionStr);
		
		//患者头像
		HeaderPhotoImageView mAvatarPatientIv = (HeaderPhotoImageView) findViewById(R.id.iv_patient_icon);
        byte[] avatarPatient = PersonalInfoManager.getInstance().getAvatarBytes(mHrepItemJoDetail.patientUid);
        PersonalBaseInfo patientInfo = PersonalInfoManager.getInstance().getBaseInfo(mHrepItemJoDetail.patientUid);
        // A rounded photo needs both the cached bytes and the base info. With info alone only the
        // badge is set, and with no info the view is left as inflated. The doctor avatar below
        // follows the same rule.
        if (avatarPatient != null && null != patientInfo) {
        	Bitmap bmap = BitmapFactory.decodeByteArray(avatarPatient, 0, avatarPatient.length);
        	mAvatarPatientIv.setRoundedDrawable(new BitmapDrawable(bmap), patientInfo.role, patientInfo.authDoctor, true);
        } else {
			if(null != patientInfo){
				mAvatarPatientIv.setBadge(patientInfo.role, patientInfo.authDoctor, patientInfo.subRole);
			}
		}
        mAvatarPatientIv.setOnClickListener(new JobDetailCopyFirstClickListener(this));
		
		//医生头像
		HeaderPhotoImageView mAvatarIv = (HeaderPhotoImageView) findViewById(R.id.iv_doctor_icon);
        byte[] avatar = PersonalInfoManager.getInstance().getAvatarBytes(mHrepItemJoDetail.doctorUid);
        PersonalBaseInfo doctorInfo = PersonalInfoManager.getInstance().getBaseInfo(mHrepItemJoDetail.doctorUid);
        if (avatar != null && null != doctorInfo) {
        	Bitmap bmap = BitmapFactory.decodeByteArray(avatar, 0, avatar.length);
        	mAvatarIv.setRoundedDrawable(new BitmapDrawable(bmap), doctorInfo.role, doctorInfo.authDoctor, true);
        } else {
			if(null != doctorInfo){
				mAvatarIv.setBadge(doctorInfo.role, doctorInfo.authDoctor, doctorInfo.subRole);
			}
		}
        mAvatarIv.setOnClickListener(new JobDetailCopySecondClickListener(this));
	}

	/**
	 * 关闭详情界面，根据修改情况返回已读状态
	 */
	final void finishMe(){
		// With no change, no result is set, so the list screen's onActivityResult returns early
		// and leaves its rows as they are.
		if(hasFixFlag){
			Intent data = new Intent();
			data.putExtra("ret_hrep_item", mHrepItemJoDetail);
			setResult(RESULT_OK, data);
		}
		finish();
	}
	
	@Override
	public void processResult(Message message){
		switch(message.what){
		case 90251:
			// arg1 of 0 means the server accepted the read mark. Only then is the record flagged
			// as changed for finishMe.
			if(0 == message.arg1){
				mHrepItemJoDetail.readFlag = 1;
				hasFixFlag = true;	
			}else{
				CommonUtils.showToast(this, getString(R.string.api_error_no_data));
			}
			break;
		}
	}
}
