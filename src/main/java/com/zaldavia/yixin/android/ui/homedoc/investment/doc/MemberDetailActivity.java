/*
 * Shows one member's details from a SystemNotice passed as the "DocNewPrivateService" extra, and
 * closes at once if it is absent. initData draws a round avatar, either from cached bytes or from
 * a placeholder while a load is requested. It also fills in the name, gender, age, address,
 * service period, representative and state. Row taps open the health-plan list, show a coming-soon
 * toast or open the chat list depending on service state. Back returns the same notice to the
 * caller with RESULT_OK.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.doc;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ServiceOrderInfo;
import com.zaldavia.yixin.android.entity.SystemNotice;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.utility.BitmapUtil;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DateFormatUtils;

public class MemberDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private HeaderPhotoImageView ivPhoto;
	private TextView tvName, tvAge, tvGender, tvAddress, tvServiceTime,
			tvDeputy, tvState;
	private RelativeLayout rlHealthPlan, rlTrustship, rlMianzhen, rlWenzhen;
	
	/**
	 * Set once in onCreate and read by every later method. onCreate returns before the views are
	 * built when it is null.
	 */
	private SystemNotice notice = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_detail);
		notice = (SystemNotice) this.getIntent().getSerializableExtra(
				"DocNewPrivateService");
		if (notice == null) {
			finish();
			return;
		}

		intitView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void intitView() {
		CommentTitleLayout layout = (CommentTitleLayout) findViewById(R.id.ctl_title);
		layout.getCenterText().setText("会员详情");
		layout.getBackText().setOnClickListener(
				new MemberDetailCloseListener(this));

		ivPhoto = (HeaderPhotoImageView) findViewById(R.id.iv_member_photo);
		tvName = (TextView) findViewById(R.id.tv_name);
		tvGender = (TextView) findViewById(R.id.tv_gender);
		tvAge = (TextView) findViewById(R.id.tv_age);
		tvAddress = (TextView) findViewById(R.id.tv_address);
		tvServiceTime = (TextView) findViewById(R.id.tv_service_start_end_time);
		tvDeputy = (TextView) findViewById(R.id.tv_deputy_information);
		tvState = (TextView) findViewById(R.id.tv_state);

		rlHealthPlan = (RelativeLayout) findViewById(R.id.rl_health_plan);
		rlTrustship = (RelativeLayout) findViewById(R.id.rl_trust_ship);
		rlMianzhen = (RelativeLayout) findViewById(R.id.rl_miamzhen);
		rlWenzhen = (RelativeLayout) findViewById(R.id.rl_wenzhen);

		rlHealthPlan.setOnClickListener(this);
		rlTrustship.setOnClickListener(this);
		rlMianzhen.setOnClickListener(this);
		rlWenzhen.setOnClickListener(this);
	}

	private void initData() {
		byte[] bt = PersonalInfoManager.getInstance().getAvatarBytes(notice.id);
		if (bt != null) {
			Bitmap bt2 = BitmapFactory.decodeByteArray(bt, 0, bt.length);
			// The cached image is center-cropped to the width and height of a drawable resource
			// and then made round.
			Bitmap bto = BitmapUtil.drawableToBitmap(getResources().getDrawable(
					2130838957));
			Bitmap bt3 = BitmapUtil.centerCropBitmap(bt2, bto.getWidth(),
					bto.getHeight());
			bt3 = BitmapUtil.toRoundBitmap(bt3);
			ivPhoto.setImageBitmap(bt3);
		} else {
			// Without cached bytes, a placeholder drawable is cropped to its own size and rounded,
			// and loadAvatarFile is asked for the avatar by the notice id.
			Bitmap bto = BitmapUtil.drawableToBitmap(getResources().getDrawable(
					2130838958));
			bto = BitmapUtil.centerCropBitmap(bto, bto.getWidth(),
					bto.getHeight());
			bto = BitmapUtil.toRoundBitmap(bto);
			ivPhoto.setImageBitmap(bto);
			PersonalInfoManager.getInstance().loadAvatarFile(notice.id);
		}
		
		tvName.setText(notice.name2);
		tvGender.setText(notice.content);
		
		// The age comes from notice.type: 44 shows as 44岁, while zero or a negative value clears
		// the field.
		if(notice.type > 0){
			tvAge.setText(new StringBuilder(String.valueOf(notice.type)).append("岁").toString());
		}else{
			tvAge.setText("");
		}
		
		// An empty or null url falls back to the unknown-state string.
		if (!TextUtils.isEmpty(notice.url)) {
			tvAddress.setText(notice.url);
		} else {
			tvAddress.setText(getString(R.string.unknown_state));
		}
		// Only the in-service and completed states write the service time. In service shows the
		// formatted start time with 开启服务 and a one-year note; completed shows the end time with
		// 结束服务. Any other state leaves the layout's text.
		if (notice.serviceState == ServiceOrderInfo.STATE_IN_SERVICE) {
			tvServiceTime.setText(new StringBuilder(String.valueOf(DateFormatUtils.formatDate(notice.startTime))).append("开启服务")
					.append("\t有效期1年").toString());
		} else if (notice.serviceState == ServiceOrderInfo.STATE_COMPLETED) {
			tvServiceTime.setText(new StringBuilder(String.valueOf(DateFormatUtils.formatDate(notice.endTime))).append("结束服务").toString());
		}
		// Without a representative name the line is removed with GONE, whereas an empty state text
		// keeps its space with INVISIBLE.
		if (!TextUtils.isEmpty(notice.remark2)) {
			tvDeputy.setText("健康代表：" + notice.remark2);
		} else {
			tvDeputy.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(notice.getStateText())) {
			tvState.setText(notice.getStateText());
		} else {
			tvState.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_health_plan:
			//健康方案列表界面
			Intent i = new Intent(MemberDetailActivity.this, DocHealthPlanRecordActivity.class);
			// The plan list receives the service id and state, which PlanItemClickListener later
			// forwards to the plan detail screen.
			i.putExtra("serviceId", notice.serviceId);
			i.putExtra("service_state", notice.serviceState);
			startActivity(i);
			break;
		case R.id.rl_miamzhen:
			CommonUtils.showGlobalToast("敬请期待 ！");
			break;
		case R.id.rl_wenzhen:
			//咨询进入聊天列表
			tryEntryMsgList();
			break;

		default:
			break;
		}
	}

	
	@Override
	public void processResult(Message msg) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is handled here; repeats from a held key fall through to the
		// default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			myfinish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Puts the notice back into the launching intent and returns it with RESULT_OK before
	 * finishing, so the caller receives the notice it sent.
	 */
	final void myfinish() {
		Intent intent = this.getIntent();
		intent.putExtra("DocNewPrivateService", notice);
		this.setResult(RESULT_OK, intent);
		finish();
	}
	
	/**
	 * 进入消息列表界面
	 */
	private void tryEntryMsgList() {
		if (notice == null) {
			return;
		}
		// The receiver field is the id passed to open the chat list. If it is empty, a toast is
		// shown instead.
		String myId = notice.receiver;
		if (TextUtils.isEmpty(myId)) {
			CommonUtils.showGlobalToast(getString(R.string.no_have_service));
			return;
		}
		
		// In-service members open the list with false as the last argument and completed ones with
		// true. Any other state opens nothing.
		if(notice.serviceState == ServiceOrderInfo.STATE_IN_SERVICE) {
			TalkExManager.openMsgListHidingName(this, myId, notice.id, false);
		} else if(notice.serviceState == ServiceOrderInfo.STATE_COMPLETED) {
			TalkExManager.openMsgListHidingName(this, myId, notice.id, true);
		}
	}
}
