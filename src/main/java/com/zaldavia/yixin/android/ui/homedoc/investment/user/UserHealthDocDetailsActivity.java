/*
 * Shows one private doctor service, passed in as a serialized DocServiceInfo, and routes the user
 * to consultation, the health plan, consumption records or a talk dialog. onCreate reads the
 * extras and finishes at once when the service object is missing. It then binds views in init
 * before initData fills them, because initData writes into the fields that init sets. The consult
 * entries either open an existing record or ask TalkExManager for a new one; processResult stores
 * the returned record id on base and opens the message list. A back key press returns base as the
 * activity result.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.DocServiceInfo;
import com.zaldavia.yixin.android.manager.HomeDocManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.manager.TalkManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DateFormatUtils;

/**
 * 用户私人医生详情
 * 
 */

public class UserHealthDocDetailsActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout docTlak;
	private LinearLayout HealthBehalfTlak;
	private RelativeLayout userInquiryRL;
	private RelativeLayout userFaceRL;
	private RelativeLayout healthPlanRL, healthConsumeRL;
	private ImageView itemimage1, itemimage2;
	private TextView healthPlanDescribe;
	/**
	 * Required: onCreate finishes without building the screen when this is null, so later methods
	 * dereference it freely.
	 */
	private DocServiceInfo base = null;

	private TextView docName;// 姓名
	private TextView docDepartment;// 科室
	private TextView docPosition;// 职位
	private TextView docHospital;// 医院
	private TextView docUnion;// 科室工会
	private TextView docAddress;// 地址
	private TextView docHealthBehalf;// 服务健康代表
	private LinearLayout BehalfLL;
	private HeaderPhotoImageView docImage;
	private TextView startTime;
	private TextView startService;
	private TextView timeValidity;
	private TextView serviceState;// 服务状态

	private HomeDocManager mHomeDocManager;
	private TalkExManager mTalkExManager;
	/**
	 * Starts as the "ServiceType" extra and only picks the header labels in initData; initData
	 * then replaces it with base.serviceState, and that value drives onClick and gotoTlake.
	 */
	private int serviceType;// 1：服务中，2：已完结

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_health_doc_details);
		mHomeDocManager = HomeDocManager.getInstance();
		mTalkExManager = TalkExManager.getInstance();

		Intent data = getIntent();

		// 私人医生对象 ，私人医生在线咨询接口调用时需用到
		base = (DocServiceInfo) data
				.getSerializableExtra("UserPrivateDocDetails");
		// Defaults to 0 when the extra is absent, which leaves the date, service label and state
		// text unset in initData.
		serviceType = data.getIntExtra("ServiceType", 0);
		if (base == null) {
			finish();
			return;
		}

		init();
		initData();
	}

	private void init() {

		// 标题栏
		CommentTitleLayout mTitleLayout = (CommentTitleLayout) findViewById(R.id.user_health_doc_detail_title);
		mTitleLayout.getTitleText().setText(base.docName + "医生");
		// 返回上一页
		mTitleLayout.getBackText().setOnClickListener(
				new DocDetailsBackListener(this));

		docImage = (HeaderPhotoImageView) findViewById(R.id.im_userdocImage);

		docName = (TextView) findViewById(R.id.userdetailname);
		docDepartment = (TextView) findViewById(R.id.userdetaildepartment);
		docPosition = (TextView) findViewById(R.id.userdetailpost);
		docHospital = (TextView) findViewById(R.id.userdetailhospital);
		docUnion = (TextView) findViewById(R.id.userdetailgongh);
		docAddress = (TextView) findViewById(R.id.userDocDetailAddress);
		docHealthBehalf = (TextView) findViewById(R.id.userdetaildaibiao);
		startTime = (TextView) findViewById(R.id.userdetailtime);
		startService = (TextView) findViewById(R.id.userdetailend);
		timeValidity = (TextView) findViewById(R.id.timeValidity);
		serviceState = (TextView) findViewById(R.id.tv_serviceState);//咨询服务状态

		docTlak = (LinearLayout) findViewById(R.id.startDisscuss);
		HealthBehalfTlak = (LinearLayout) findViewById(R.id.detailswichengming);
		BehalfLL = (LinearLayout) findViewById(R.id.tv_userdocdetaillayoutid);
		healthPlanRL = (RelativeLayout) findViewById(R.id.doc_detail_health_plan);
		healthConsumeRL = (RelativeLayout) this
				.findViewById(R.id.doc_detail_health_consume);

		healthPlanDescribe = (TextView) findViewById(R.id.tv_doc_detail_health_plan_describe);

		userInquiryRL = (RelativeLayout) this
				.findViewById(R.id.doc_detail_health_user_inquiry);
		userFaceRL = (RelativeLayout) this
				.findViewById(R.id.doc_detail_health_user_face);

		itemimage1 = (ImageView) findViewById(R.id.itemimage1);
		itemimage2 = (ImageView) findViewById(R.id.itemimage2);

		// The talk row is hidden when the service's uid, which that row's click passes to the talk
		// dialog, equals the account uid stored under key.account.uid.
		if (base.uid == AppContext.helper.getLong("key.account.uid")) {
			HealthBehalfTlak.setVisibility(View.GONE);
		} else {
			HealthBehalfTlak.setVisibility(View.VISIBLE);
		}

		// A zero or negative uid hides the representative block entirely.
		if (base.uid <= 0 || "".equals(base.uid + "") || base.uid + "" == null) {
			BehalfLL.setVisibility(View.GONE);
		}

		healthPlanRL.setOnClickListener(this);
		healthConsumeRL.setOnClickListener(this);

		docTlak.setOnClickListener(this);
		userInquiryRL.setOnClickListener(this);
		userFaceRL.setOnClickListener(this);
		HealthBehalfTlak.setOnClickListener(this);

	}

	private void initData() {
		// 头像
		byte[] b = PersonalInfoManager.getInstance().getAvatarBytes(
				base.docId);
		// A cached avatar is drawn at once; otherwise a badge placeholder is shown and the avatar
		// file is requested from PersonalInfoManager.
		if (b != null) {
			Bitmap bm = BitmapFactory.decodeByteArray(b, 0, b.length);
			BitmapDrawable d = new BitmapDrawable(bm);
			docImage.setRoundedDrawable(d, 2, base.avatarUrl,
					false);
		} else {
			docImage.setBadge(2, base.avatarUrl, 0);
			PersonalInfoManager.getInstance().loadAvatarFile(base.docId);
		}

		docName.setText(base.docName);// 姓名
		docDepartment.setText(base.departmentName);// 科室
		docPosition.setText(base.positionName);// 职位
		docHospital.setText(CommonUtils.getHospitalName(base.hospitalId));

		// 科室工会

		if (TextUtils.isEmpty(base.unionName)
				|| base.unionName.equals("null")) {
			// Reached when the union name is empty or the literal string "null": the district
			// fills the union line and the address line is hidden. The else branch shows the union
			// name and moves the district to the address line.
			docUnion.setText(CommonUtils.formatDistrict(base.hospitalId));
			docAddress.setVisibility(View.GONE);
		} else {
			docUnion.setText(base.unionName);
			// 地址
			docAddress.setText(CommonUtils.formatDistrict(base.hospitalId));
		}

		// 服务健康代表
		docHealthBehalf.setText("健康代表: " + base.name); // 服务健康代表

		// The validity text is fixed at one year here; getServiceDuration derives a day count from
		// the dates instead.
		timeValidity.setText("有效期  " + 1 + " 年");//有效期

		// Header labels follow the intent's ServiceType: 2 shows the formatted end date, and 1
		// shows the start date.
		if (serviceType == 2) {
			startTime.setText(DateFormatUtils.formatDateTime(base.endTime));// 结束日期
			startService.setText("结束服务");
			serviceState.setText("已完结");
		} else if(serviceType == 1) {
			startTime.setText(DateFormatUtils.formatDateTime(base.startTime));// 开始日期
			startService.setText("开启服务");
			serviceState.setText("服务中");
		}
		// From here on, serviceType mirrors base.serviceState, not the intent extra.
		serviceType = base.serviceState;
		// Only an active service (1) leaves the plan and consumption rows clickable. A finished
		// one (2) disables them and hides the two item images, and any other state changes
		// nothing.
		if (serviceType == 1) {// 服务中
			healthPlanRL.setClickable(true);
			healthConsumeRL.setClickable(true);
		} else if (serviceType == 2) {// 已完结
			healthPlanRL.setClickable(false);
			healthConsumeRL.setClickable(false);
			itemimage1.setVisibility(View.GONE);
			itemimage2.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Handlers are set on every resume so that both managers post their replies to this
		// screen's mUiHandler.
		mHomeDocManager.setHandler(mUiHandler);
		mTalkExManager.setUiHandler(mUiHandler);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Both consult entries follow one rule. An active service always goes to gotoTlake, while
		// a finished one does so only when a consult record exists and otherwise shows a no-record
		// toast.
		case R.id.startDisscuss:
			if (serviceType == 1) {
				gotoTlake();
			} else if (serviceType == 2) {
				if (TextUtils.isEmpty(base.consultRecordId)) {
					CommonUtils.showGlobalToast("暂无问诊记录");
				} else {
					gotoTlake();
				}
			}
			break;
		case R.id.detailswichengming:
			TalkManager talkManager = TalkManager.getInstance();
			talkManager.showDialog(this, base.uid + "");
			break;
		case R.id.doc_detail_health_plan:// 健康方案
			Intent intent = new Intent(this, UserHealthPlanActivity.class);
			intent.putExtra("userDocData", base);
			startActivity(intent);
			break;
		case R.id.doc_detail_health_consume:
			Intent itent = new Intent(this, UserHealthConsumeActivity.class);
			itent.putExtra("service_id", base.serviceId);
			startActivity(itent);
			break;
		case R.id.doc_detail_health_user_inquiry:
			if (serviceType == 1) {
				gotoTlake();
			} else if (serviceType == 2) {
				if (TextUtils.isEmpty(base.consultRecordId)) {
					CommonUtils.showGlobalToast("暂无问诊记录");
				} else {
					gotoTlake();
				}
			}
			break;

		case R.id.doc_detail_health_user_face:
			CommonUtils.showGlobalToast("敬请期待 ！");

			break;
		}

	}

	/**
	 * Converts both dates to milliseconds, divides the gap by 3,600,000 for hours and then by 24
	 * for whole days, truncating. For example, 90,000,000 ms gives 25 hours, which is 1 day.
	 */
	public String getServiceDuration() {
		long startTimeM = DateFormatUtils.parseDateTime(base.startTime);
		long endTimeM = DateFormatUtils.parseDateTime(base.endTime);
		long timeLong = endTimeM - startTimeM;
		timeLong /= 3600000;
		timeLong /= 24;
		return "有效期  " + timeLong + "天";
	}

	/**
	 * For an active service, an existing consult record opens its message list. Without one, and
	 * only when the network is up, a progress dialog shows and notifyTalkOp6 asks for a record,
	 * whose id is handled in processResult case 35054. A finished service opens its record with
	 * the name hidden, and does nothing when there is no record.
	 */
	private void gotoTlake() {
		if (serviceType == 1) {
			if (!TextUtils.isEmpty(base.consultRecordId)) {
				TalkExManager.openMsgListActivity(UserHealthDocDetailsActivity.this,
						base.consultRecordId, base.docId);

			} else {
				if (CommonUtils.checkNetworkAvailable()) {
					showProgressDialog("", "");
					mTalkExManager.notifyTalkOp6(base.docId, base.serviceId);
				}
			}
		} else {
			if (serviceType == 2) {
				if (!TextUtils.isEmpty(base.consultRecordId)) {
					TalkExManager.openMsgListHidingName(
							UserHealthDocDetailsActivity.this,
							base.consultRecordId, base.docId, true);
					
				}

			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press, not a repeat, hands the service object back before the key
		// event is passed on.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			myfinish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Puts base back into the launching intent as UserNewPrivateService and returns it with
	 * RESULT_OK. The caller therefore gets any consultRecordId set in processResult.
	 */
	final void myfinish() {
		// 设置返回参数
		Intent data = getIntent();
		data.putExtra("UserNewPrivateService", base);
		this.setResult(RESULT_OK, data);
		super.finish();
	}

	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
		case 35054:
			// Success needs arg1 0 and a non-null obj holding the record id. The id is stored on
			// base so that later taps open the record instead of requesting a new one. A failure
			// or an empty id shows the record-id-null toast.
			if( msg.arg1 == 0 && msg.obj != null) {
				String recodeId = (String)msg.obj;
				if (base != null) {
					if (!TextUtils.isEmpty(recodeId)) {
						try {
							base.consultRecordId = recodeId;
							TalkExManager.openMsgListActivity(
									UserHealthDocDetailsActivity.this,
									recodeId, base.docId);
						} catch (Exception e) {
						}
					} else {
						CommonUtils
								.showGlobalToast(getString(R.string.user_doc_recodeid_null));
					}
				}
			}else {
				CommonUtils
						.showGlobalToast(getString(R.string.user_doc_recodeid_null));
			}
			break;
		}
	}

}
