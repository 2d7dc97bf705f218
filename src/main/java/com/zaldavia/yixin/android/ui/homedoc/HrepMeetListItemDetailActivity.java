/*
 * Displays one SubMenuItem passed as "item_meet_info", whose count picks one of three states.
 * TYPE_NONE hides the summary and feedback sections. TYPE_TEXT shows the summary with an editable
 * feedback box and a commit listener. TYPE_IMAGE shows the url field read-only. The avatar uses
 * bytes and base info PersonalInfoManager already holds for the item's uid. HomeDocManager reports
 * through mUiHandler, set in onResume. Message 90238 with arg1 0 returns the item under
 * "ret_hrep_meet_item" with RESULT_OK and closes the screen; the list screen looks for that key to
 * drop the row.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.entity.SubMenuItem;
import com.zaldavia.yixin.android.manager.HomeDocManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.io.Serializable;

public class HrepMeetListItemDetailActivity extends BaseActivity {
	private static final String TAG = HrepMeetListItemDetailActivity.class
			.getSimpleName();

	HomeDocManager mHomeDocManager = null;

	/**
	 * Item being shown; sent back as the result after a successful commit, without changes made
	 * here.
	 */
	SubMenuItem mHrepMeetDetail = null;

	EditText mMzSummayEt = null;
	private Button mMzCommitBtn = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Serializable tmpMsiSerializable = getIntent().getSerializableExtra(
				"item_meet_info");
		// Without the extra the screen closes before any layout or manager is set up; finish()
		// inside onCreate makes Android skip onStart and onResume, so mHomeDocManager is not used
		// while null.
		if (tmpMsiSerializable == null) {
			DebugLog.error(TAG, "error when get serializable");
			finish();
		} else {
			mHrepMeetDetail = (SubMenuItem) tmpMsiSerializable;
			mHomeDocManager = HomeDocManager.getInstance();
			setContentView(R.layout.activity_hrep_meet_list_item_detail);
			initUI();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		mHomeDocManager.setHandler(mUiHandler);
	}

	private void initUI() {
		CommentTitleLayout titleLay = (CommentTitleLayout)findViewById(R.id.hrep_meet_detail_title_layout);
		titleLay.getCenterText().setText(R.string.hrep_meet_list_title);
		titleLay.getActionButton().setVisibility(View.VISIBLE);
		titleLay.getActionButton().setBackgroundResource(R.drawable.btn_title_representative_selector);
		titleLay.getActionButton().setOnClickListener(new TitleOptClickListener(this));

		TextView companyName = (TextView) findViewById(R.id.hrep_meet_detail_company_name);
		companyName.setText(mHrepMeetDetail.companyName);

		TextView meetDate = (TextView) findViewById(R.id.hrep_meet_detail_meet_date);
		meetDate.setText(mHrepMeetDetail.meetDate);

		TextView meetState = (TextView) findViewById(R.id.hrep_meet_detail_meet_state);

		// A count outside the three types leaves the state text, color and icon as the layout
		// defines them.
		if (mHrepMeetDetail.count == SubMenuItem.TYPE_NONE) {
			meetState.setText(R.string.hrep_meet_state_new);
			meetState.setTextColor(Color.rgb(118, 88, 248));
			Drawable drawable = getResources().getDrawable(
					R.drawable.hrep_state_new);
			meetState.setCompoundDrawablesWithIntrinsicBounds(drawable, null,
					null, null);
		} else if (mHrepMeetDetail.count == SubMenuItem.TYPE_TEXT) {
			meetState.setText(R.string.hrep_meet_state_mz);
			meetState.setTextColor(Color.rgb(245, 115, 99));
			Drawable drawable = getResources().getDrawable(
					R.drawable.hrep_state_mz);
			meetState.setCompoundDrawablesWithIntrinsicBounds(drawable, null,
					null, null);
		} else if (mHrepMeetDetail.count == SubMenuItem.TYPE_IMAGE) { 
			meetState.setText(R.string.hrep_meet_state_read);
			meetState.setTextColor(Color.rgb(0, 182, 146));
			Drawable drawable = getResources().getDrawable(
					R.drawable.hrep_state_read);
			meetState.setCompoundDrawablesWithIntrinsicBounds(drawable, null,
					null, null);
		}

		TextView meetTempic = (TextView) findViewById(R.id.hrep_meet_detail_meet_tempic);
		meetTempic.setText(mHrepMeetDetail.label);
		
		HeaderPhotoImageView headerPhoto = (HeaderPhotoImageView)findViewById(R.id.hrep_meet_detail_hrep_photo);

		// 如果内存中有图片则直接使用**************************
		byte[] hrepPhoto = PersonalInfoManager.getInstance().getAvatarBytes(
				mHrepMeetDetail.uid);
		PersonalBaseInfo hrep = PersonalInfoManager.getInstance()
				.getBaseInfo(mHrepMeetDetail.uid);
		// A rounded photo needs both the cached bytes and the base info, since role and authDoctor
		// come from the latter. With info only, just the badge is drawn; with no info, the view
		// stays as laid out.
		if (hrepPhoto != null && hrep != null) {
			Bitmap bitmap = BitmapFactory.decodeByteArray(hrepPhoto, 0, hrepPhoto.length);
			BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
			headerPhoto.setRoundedDrawable(bitmapDrawable,hrep.role,hrep.authDoctor, true);
		} else if (hrep != null) {
			headerPhoto.setBadge(hrep.role,hrep.authDoctor,hrep.subRole);
		}
		headerPhoto.setOnClickListener(new HeaderPhotoClickListener(this));

		mMzSummayEt = (EditText) findViewById(R.id.hrep_meet_detail_summary_feedback);
		mMzCommitBtn = (Button) findViewById(R.id.hrep_meet_detail_commit_btn);
		
		// Only TYPE_TEXT gets a click listener on the commit button here; the other states leave
		// it without one.
		if (mHrepMeetDetail.count == SubMenuItem.TYPE_NONE) {
			LinearLayout meetSummaryLay = (LinearLayout) findViewById(R.id.hrep_meet_detail_meet_summary_lay);
			meetSummaryLay.setVisibility(View.GONE);
			LinearLayout meetSummaryFeedbackLay = (LinearLayout) findViewById(R.id.hrep_meet_detail_summary_feedback_lay);
			meetSummaryFeedbackLay.setVisibility(View.GONE);
			LinearLayout meetSummaryFeedbackbottomSepLayout = (LinearLayout) findViewById(R.id.hrep_meet_detail_summary_feedback_bottom_sep);
			meetSummaryFeedbackbottomSepLayout.setVisibility(View.GONE);
		} else if (mHrepMeetDetail.count == SubMenuItem.TYPE_TEXT) {
			TextView meetSummaryTxt = (TextView) findViewById(R.id.hrep_meet_detail_summary_text);
			meetSummaryTxt.setText(mHrepMeetDetail.description);
			// The filters are set on the editable text: MzInputFilter runs first, then input is
			// capped at 200 characters.
			mMzSummayEt.getEditableText().setFilters(
					new InputFilter[] { new MzInputFilter(this),
							new InputFilter.LengthFilter(200) });
			mMzCommitBtn.setOnClickListener(commitListener);
		} else if (mHrepMeetDetail.count == SubMenuItem.TYPE_IMAGE) {
			TextView meetSummaryTxt = (TextView) findViewById(R.id.hrep_meet_detail_summary_text);
			meetSummaryTxt.setText(mHrepMeetDetail.description);
			 
			// In this state the feedback box shows the item's url field and is disabled, so it is
			// read-only.
			mMzSummayEt.setText(mHrepMeetDetail.url);
			mMzSummayEt.setEnabled(false);
			
			LinearLayout meetSummaryFeedbackbottomSepLayout = (LinearLayout) findViewById(R.id.hrep_meet_detail_summary_feedback_bottom_sep);
			meetSummaryFeedbackbottomSepLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Field initializers run at construction, before onCreate, so this listener exists when initUI
	 * uses it even though it is declared below.
	 */
	private View.OnClickListener commitListener = new MzCommitListener(this);

	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
		case 90238:
			if (msg.arg1 == 0) {
				Intent ret = new Intent();
				ret.putExtra("ret_hrep_meet_item",
						mHrepMeetDetail);
				setResult(RESULT_OK, ret);
				CommonUtils.showToast(this,getString(R.string.messageview_send_ok));
				finish();
			} else {
				// 6020 gets its own message; 6019 and any other non-zero code show the generic
				// send failure, and the screen stays open so the commit can be tried again.
				if (msg.arg1 == 6019) {
					CommonUtils.showToast(this,getString(R.string.messageview_send_fail));
				} else if (msg.arg1 == 6020) {
					CommonUtils.showToast(this,getString(R.string.upgrade_doc_time_out));
				} else {
					CommonUtils.showToast(this,getString(R.string.messageview_send_fail));
				}
			}
			break;
		}
	}
}
