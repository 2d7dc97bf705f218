/*
 * Clinic decoration editor for the logged-in user. It shows name and description fields, a grid of
 * work states through DocOfficeSetAdapter, and a row of background thumbnails built in code. The
 * chosen state and style are kept in the package-private currStateId and currStyleId, and
 * setBackgroundSelect marks one thumbnail by giving its corner flag a background. The set button
 * compares the edits with the cached profile and either finishes or saves through
 * FavoriteResponseHandler. A successful 70031 reply finishes with RESULT_OK.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.MyGridView;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;

public class DocOfficeSetActivity extends BaseActivity implements
		View.OnClickListener {

	private static final String TAG = DocOfficeSetActivity.class
			.getSimpleName();
	
	/**
	 * This is posted to DocOfficeSetHandler on every resume and removed on pause.
	 */
	private static final int MSG_REFREASH_STYLE_FLAG = 1;
	
	private Button mBtnSet;
	
	private EditText mEtOfficeName;
	private MyGridView mGridView;
	private EditText mEtOfficeState;

	/**
	 * There are six entries. Their count bounds currStateId in onCreate.
	 */
	public static int[] imgStateList = new int[] { 2130838427,
			2130838424, 2130838426,
			2130838423, 2130838422,
			2130838425 };
	/**
	 * Both background arrays have seven entries, the same as thumbBackgroundList, whose index is
	 * also each thumbnail's view id.
	 */
	public static int[] imgBackgroundList = new int[] {
			2130838414, 2130838408,
			2130838409, 2130838410,
			2130838411, 2130838412,
			2130838413 };

	private static int[] thumbBackgroundList = new int[] {
		2130838421, 2130838415,
		2130838416, 2130838417,
		2130838418, 2130838419,
		2130838420 };
	
	/**
	 * Holds one corner flag view per thumbnail, in thumbnail order, so list index i matches the
	 * thumbnail with id i.
	 */
	private ArrayList mIvFlags = new ArrayList();
	private LinearLayout mLLImgs;

	DocOfficeSetAdapter mOfficeAdapter;

	int currStateId = 0;
	int currStyleId = 0;
	
	private PersonalInfo mPersonalInfo = null;
	private FavoriteResponseHandler mSettingManager = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sky_doc_office);

		mSettingManager = FavoriteResponseHandler.getInstance();
		mPersonalInfo = PersonalInfoManager.getInstance().getUserDetail(AppContext.helper.getLong("key.account.uid"));
		// initUI and onFinishWithData read mPersonalInfo, so the screen closes when no cached
		// profile exists.
		if (mPersonalInfo == null) {
			finish();
			return;
		}
		currStateId = mPersonalInfo.docWorkState;
		// An out-of-range state falls back to 0; for example, a docWorkState of 6 with six states
		// becomes 0.
		if (currStateId < 0 || currStateId >= imgStateList.length) {
			currStateId = 0;
		}
		currStyleId = mPersonalInfo.docBgStyle;
		
		initUI();
	}

	private void initUI() {
		CommentTitleLayout title = (CommentTitleLayout) findViewById(R.id.titlelayout_skydoc_office);
		title.getCenterText()
				.setText("\u8bca\u6240\u88c5\u4fee");

		mBtnSet = (Button) findViewById(R.id.btn_set);
		mBtnSet.setOnClickListener(this);
		
		mEtOfficeName = (EditText) findViewById(R.id.et_office);
		mEtOfficeName.setText(mPersonalInfo.docClinicName);

		mEtOfficeState = (EditText) findViewById(R.id.et_office_state);
		mEtOfficeState.setText(mPersonalInfo.docDescState);

		mGridView = (MyGridView) findViewById(R.id.gridview);
		mGridView.setVisibility(View.VISIBLE);
		mOfficeAdapter = new DocOfficeSetAdapter(this, this);
		mGridView.setAdapter(mOfficeAdapter);

		mGridView.setOnItemClickListener(new OfficeSetItemClickListener(this));

		mLLImgs = (LinearLayout) findViewById(R.id.ll_imgs);
		drawBackgroundList();
	}

	private void drawBackgroundList() {

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Sizes are given in dp and scaled by density. At density 2.0 that gives 40 px padding, a
		// 144 px image and a 184 px square cell.
		float scale = dm.density;
		int padParams = (int) (20 * scale);
		int imgParams = (int) (72 * scale);

		int layoutRealParams = imgParams + padParams;

		// Clearing first keeps mIvFlags aligned with the thumbnails built in this pass.
		if (mIvFlags == null) {
			mIvFlags = new ArrayList();
		}
		mIvFlags.clear();

		for (int i = 0; i < thumbBackgroundList.length; i++) {
			RelativeLayout rlView = new RelativeLayout(this);
			rlView.setLayoutParams(new RelativeLayout.LayoutParams(
					layoutRealParams, layoutRealParams));

			ImageView ivView = new ImageView(this);
			ivView.setImageResource(thumbBackgroundList[i]);
			// The view id equals the loop index, which is the same index setBackgroundSelect
			// takes.
			ivView.setId(i);
			ivView.setOnClickListener(new StyleSelectClickListener(this));
			ivView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
					imgParams, imgParams);
			rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
			rlView.addView(ivView, rllp);

			ImageView ivFlag = new ImageView(this);
			ivFlag.setBackgroundDrawable(null);
			RelativeLayout.LayoutParams rlLatlp = new RelativeLayout.LayoutParams(
					padParams, padParams);
			// Without layout rules the flag sits in the cell's top-left corner, and it stays empty
			// until selected.
			rlView.addView(ivFlag, rlLatlp);
			mLLImgs.addView(rlView);
			mIvFlags.add(ivFlag);
		}
	}
	
	/**
	 * Only index id gets the flag background and every other flag is cleared, so an out-of-range
	 * id clears them all.
	 */
	final void setBackgroundSelect(int id) {
		ImageView iv = null;
		if (mIvFlags != null) {
			for (int i = 0; i < mIvFlags.size(); i++) {
				iv = (ImageView) mIvFlags.get(i);
				if (iv != null) {
					if (id == i) {
		                iv.setBackgroundResource(2130838392);
					} else {
						iv.setBackgroundDrawable(null);
					}
				}
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Posting defers the refresh to a later pass of the main loop.
		mHandler.sendEmptyMessage(MSG_REFREASH_STYLE_FLAG);
	    mSettingManager.setHandler(mUiHandler);	    
	}
	
	@Override
	protected void onPause() {
		// Removing the pending refresh stops it from running while the activity is paused.
		if (mHandler.hasMessages(MSG_REFREASH_STYLE_FLAG)) {
			mHandler.removeMessages(MSG_REFREASH_STYLE_FLAG);
		}
		super.onPause();
	}

	/**
	 * The field initializer runs before onCreate, so the handler exists by the first onResume.
	 */
	private Handler mHandler = new DocOfficeSetHandler(this);
	
	private void onFinishWithData() {
		PersonalInfo personalinfo = new PersonalInfo();
		personalinfo.uid = AppContext.helper.getLong("key.account.uid");
		personalinfo.docClinicName = mEtOfficeName.getText().toString();
		personalinfo.docWorkState = currStateId;
		personalinfo.docBgStyle = currStyleId;
		personalinfo.docDescState = mEtOfficeState.getText().toString();
		// When all four values are unchanged the screen closes with no request. Any single
		// difference sends the whole set.
		if(personalinfo.docClinicName.equals(mPersonalInfo.docClinicName)&&personalinfo.docDescState.equals(mPersonalInfo.docDescState)&&personalinfo.docWorkState==mPersonalInfo.docWorkState&&personalinfo.docBgStyle==mPersonalInfo.docBgStyle){
			finish();
		}else{
			showProgressDialog(getString(R.string.resetpwd_wait_title),getString(R.string.resetpwd_wait_content));
			mSettingManager.saveUserInfo(personalinfo);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_set:
			onFinishWithData();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
		case 70031:
			if (msg.arg1 == 0) {
				// RESULT_OK tells the caller the profile was saved.
				setResult(RESULT_OK);
				finish();
			} else {
				// On failure the screen stays open so the edits can be retried.
				CommonUtils.showToast(DocOfficeSetActivity.this, getString(R.string.set_personalinformation_update_failed));
			}
			break;
		default:
			break;
		}
	}

}
