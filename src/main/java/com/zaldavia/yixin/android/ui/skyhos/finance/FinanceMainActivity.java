/*
 * Shows the user's avatar, name and a combined amount, with two buttons that open the appointment
 * and homedoc record screens. onCreate reads the login role and sets role-specific labels. Each
 * onResume registers mUiHandler with the shared manager and posts message 1 to FinanceMainHandler,
 * which swaps the amount text for a progress bar. processResult swaps them back, stores the two
 * amounts and shows their sum.
 */
package com.zaldavia.yixin.android.ui.skyhos.finance;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.DoctorDataManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.network.ServerConfig;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.ui.widget.STextView;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;
import com.zaldavia.yixin.android.utility.SpannableBuilder;

import java.util.HashMap;

public class FinanceMainActivity extends BaseActivity {
	private static final String TAG = FinanceMainActivity.class.getSimpleName();
	
	private static final String jkbPacketName = "com.ixredex.healthpay.android";
	
	private HeaderPhotoImageView mHeadIv;
	private TextView mHeadtv;
	private TextView mMoneyHint;
	/**
	 * Package-private, like mSkyHosManager and mMoneyPb, because FinanceMainHandler reads them
	 * directly.
	 */
	TextView mMoneyTv;
	private TextView mSubTitleTv;
	private TextView mBtnAppoint;
	private TextView mBtnHomedoc;
	private STextView mTipTvForDoc;
	private int currRole = -1;
	
	DoctorDataManager mSkyHosManager;
	/**
	 * -1 means not loaded; the record click listeners stay inert until processResult stores a
	 * successful result here.
	 */
	float mAmountAppoint = -1;
	float mAmountHomedoc = -1;
	
	ProgressBar mMoneyPb;
	
	private static final int MSG_REFRESH_AMOUNT = 1;
	private Handler handler = new FinanceMainHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSkyHosManager = DoctorDataManager.getInstance();
		this.setContentView(R.layout.layout_finance_main);
		// Defaults to role 1 when none is stored; the UI below branches only on 2 and 1.
		currRole = AppContext.helper.getInt("key.account.login.role", 1);
		initUI();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Registered again on every resume because the record screens register their own handler
		// with the same manager.
		mSkyHosManager.setMainHandler(mUiHandler);
		// Posts message 1 at once; if several are queued, FinanceMainHandler drops the rest when
		// it handles the first.
		handler.sendEmptyMessageDelayed(MSG_REFRESH_AMOUNT, 0);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void initUI(){
		CommentTitleLayout mCtl = (CommentTitleLayout) findViewById(R.id.record_ctl);
		mHeadIv = (HeaderPhotoImageView) findViewById(R.id.doc_head_image);
		mHeadtv = (TextView) findViewById(R.id.doc_name_tv);
		mMoneyHint = (TextView) findViewById(R.id.doc_money_hint_tv);
		mMoneyTv = (TextView) findViewById(R.id.doc_money_tv);
		mMoneyPb = (ProgressBar) findViewById(R.id.finance_doc_money_pb);
		mMoneyTv.setVisibility(View.INVISIBLE);
		mSubTitleTv = (TextView) findViewById(R.id.main_finance_tv3);
		mBtnAppoint = (TextView) findViewById(R.id.main_appoint_btn);
		mBtnHomedoc = (TextView) findViewById(R.id.main_homedoc_btn);
		mTipTvForDoc = (STextView) findViewById(R.id.main_finance_tv4);
		long uid = AppContext.helper.getLong("key.account.uid");
		PersonalBaseInfo baseInfo = PersonalInfoManager.getInstance().getBaseInfo(uid);
		byte[] img = PersonalInfoManager.getInstance().getAvatarBytes(uid);
		// Avatar bytes plus base info give a badge with the decoded bitmap; base info alone gives
		// a badge without one; no base info leaves the header as laid out.
		if(img != null && baseInfo != null){
			Bitmap bm = BitmapFactory.decodeByteArray(img, 0, img.length);
			mHeadIv.setBitmapBadge(bm, baseInfo.role, baseInfo.authDoctor, baseInfo.subRole);
		}else if(baseInfo != null){
			mHeadIv.setBadge(baseInfo.role, baseInfo.authDoctor, baseInfo.subRole);
		}
		if(baseInfo != null){
			mHeadtv.setText(baseInfo.getDisplayName());
		}
		// Role 2 shows the styled tip line, which opens the external app; role 1 hides it; any
		// other role keeps the layout's texts.
		if(2 == currRole){
			mCtl.getCenterText().setText(R.string.skyhos_title);
			mMoneyHint.setText(R.string.doctor_money_hint);
			mSubTitleTv.setText(R.string.finance_total_recharge_yuan);
			mBtnAppoint.setText(R.string.finance_pre_no_amount);
			mBtnHomedoc.setText(R.string.finance_recharge_no_amount);
			mTipTvForDoc.setVisibility(View.VISIBLE);
			
			String s = getResources().getString(R.string.finance_main_tip);
			// The first marked phrase turns orange at 1.2 times size and the second turns blue.
			SpannableString span = new SpannableBuilder().setText(s)
					.setColor("提示：", getResources().getColor(R.color.orange))
					.setRelativeSize("提示：", 1.2f)
					.setColor("前往健康宝查看>>", getResources().getColor(R.color.blue))
					.build();
			mTipTvForDoc.setText(span);
			mTipTvForDoc.setOnClickListener(new HealthPayClickListener(this));
		}else if(1 == currRole){
			mCtl.getCenterText().setText(R.string.signed_title);
			mMoneyHint.setText(R.string.patient_money_hint);
			mSubTitleTv.setText(R.string.finance_total_balance_yuan);
			mBtnAppoint.setText(R.string.finance_pre_no_amount2);
			mBtnHomedoc.setText(R.string.finance_recharge_no_amount2);
			mTipTvForDoc.setVisibility(View.GONE);
		}
		
		mBtnHomedoc.setOnClickListener(new HomedocRecordClickListener(this));
		mBtnAppoint.setOnClickListener(new AppointRecordClickListener(this));
	}
	
	/**
	 * Used by HealthPayClickListener when the external package is missing; the message is the URL
	 * from ServerConfig and the only button is a negative one with no listener.
	 */
	public void downLoadApk(){
		DialogBuilder builder = new DialogBuilder(this);
		builder.setTitle(getString(R.string.downloaddialog_title));
		new ServerConfig();
		builder.setMessage(ServerConfig.getDownloadUrl());
		builder.setNegativeButton(R.string.btn_no, null);
		builder.create().show();
	}
	
	@Override
	public void processResult(Message msg){
		switch(msg.what){
		
		case 80026:{
				// Bar and text are swapped back whether or not the request succeeded.
				if(mMoneyPb != null && mMoneyPb.getVisibility() != View.GONE){
					mMoneyPb.setVisibility(View.GONE);
				}
				if(mMoneyTv != null && mMoneyTv.getVisibility() != View.VISIBLE){
					mMoneyTv.setVisibility(View.VISIBLE);
				}
				// Success is arg1 0 with a non-null map; key va holds the appointment amount and
				// vp the homedoc amount.
				if(msg.arg1 == 0 && msg.obj != null){
					HashMap<String, Float> map = (HashMap<String, Float>) msg.obj;
					mAmountAppoint = map.get("va");
					mAmountHomedoc = map.get("vp");
					DebugLog.info(TAG, "va="+mAmountAppoint+"; vp="+mAmountHomedoc);
					// For example va 12.5 and vp 7.25 give 19.75, shown with two decimals and the
					// yuan unit string.
					float total = mAmountAppoint + mAmountHomedoc;
					if(mMoneyTv != null){
						mMoneyTv.setText(String.format("%.2f", total)+getResources().getString(R.string.unit_yuan));
					}
				}else{
					CommonUtils.showToast(this, getString(R.string.error_unknown));
				}
			}
			break;
			
		default:
			break;
		}
	}
}
