/*
 * Shows one appointment record passed in as the "RecordOfAppointment" extra, fetches its full
 * detail from the server, and offers buttons to confirm the visit, cancel the appointment and open
 * a conversation. onCreate finishes at once if the record is missing; otherwise it sends the
 * detail request and binds the widgets. Server replies arrive as messages in processResult, which
 * fills in location, reason and verify state. The verification and cancellation screens report
 * back through onActivityResult, which updates mRa.verifyStatus and isCancel; myfinish passes a
 * cancelled record back to the caller. The "appointmentTab" value kept in type decides which
 * buttons show and which conversation screen opens.
 */
package com.zaldavia.yixin.android.ui.appointment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ConsultMedicineItem;
import com.zaldavia.yixin.android.entity.MessageInfo;
import com.zaldavia.yixin.android.manager.DataRequestManager;
import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

/**
 * "我的预约"中，预约记录Item的页面
 *
 */
public class DoctorAppointRecordItemDetailActivity extends BaseActivity implements View.OnClickListener {

	// 记录DataRequestManager类
	private DataRequestManager mAppointmentManager;
	/**
	 * Used to fetch a missing conversation identifier (notifyTalkOp2) and to route new-message
	 * events to mMyNewMsgUiHandler.
	 */
	private TalkExManager mTalkExManager;

	// 返回传递来的数据
	ConsultMedicineItem mRa; // recordOfAppointment

	// 预约主页的标签类别
	private int type;

	// 记录是否已撤消预约
	private boolean isCancel = false;

	/**
	 * Request codes for startActivityForResult; onActivityResult switches on them, so the two
	 * values must stay distinct.
	 */
	private static final int RESULT_VERIFY_AUTH_CODE = 0;
	private static final int RESULT_CANCEL_APPOINTMENT = 1;

	// 界面本身控件的定义域及以获取
	private TextView tvUserName;//姓名
	private TextView tvTime;//预约具体时间
	private TextView tvCheckArchives; // 查看健康档案
	private TextView tvSetAddressDis; // 行政区域
	private TextView tvSetAddressHos; // 医院名称
	private TextView tvSetAddressDel; // 科室名称
	private TextView tvReason;//约诊原因
	private Button btnCancelAppoint; // 撤消预约
	private RelativeLayout rlTalk; // 会答网络消息提醒区域
	private Button btnTalk; // 会答
	TextView tvTalkMsg; // 网路消息显示
	private Button btnVerify; // 就诊确认
	private Button btnSpace1, btnSpace2; // 空按钮,模拟按钮间隔

	/*
	 * 来自会答系统
	 */
	Handler mMyNewMsgUiHandler = new DoctorAppointRecordItemDetailMsgHandler(this);

	/**
	 * 初始化页面.
	 *
	 * @param savedInstanceState 该Activity的上次状态
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without the record nothing on this screen can be shown, so the screen finishes and
		// returns before any window setup or server request.
		ConsultMedicineItem mConsultMedicineItem = (ConsultMedicineItem) getIntent().getSerializableExtra("RecordOfAppointment");
		if (mConsultMedicineItem == null) {
			this.finish();// 异常直接终止界面！
			return;
		} else {
			mRa = mConsultMedicineItem;
		}
		// Defaults to -1 when absent, which matches none of 11 to 14, so initView makes no action
		// button visible and tryEntryMsgList opens nothing.
		type = getIntent().getIntExtra("appointmentTab", -1);

		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去标题
		setContentView(R.layout.doc_app_appoint_record_item_detail_layout);
		// 初始化预约manager
		mAppointmentManager = DataRequestManager.getInstance();
		// Both managers are singletons, so onResume has to point their handlers back at this
		// screen.
		mTalkExManager = TalkExManager.getInstance();


		// 向服务器获取预约详情
		loadDataFromServer();
		// 初始化控件
		initView();
	}


	/**
	 * Runs every time the screen returns to the front, re-binding both shared managers to this
	 * screen's mUiHandler. When a record is present, it registers the new-message handler and
	 * posts message 35161 to it after 10 ms.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		//绑定请求管理器mAppointmentManager的UI处理对象为当前类的mUiHandler
		mAppointmentManager.setHandler(mUiHandler);
		mTalkExManager.setUiHandler(mUiHandler);
		if (mRa != null) { //是否收听新消息
			mTalkExManager.setOwnerHandler(mMyNewMsgUiHandler);
			mMyNewMsgUiHandler.sendEmptyMessageDelayed(35161, 10L);
		}
	}

	@Override
	protected void onPause() {
		// Drops a still-pending 35161 so it is not handled after the screen has left the
		// foreground.
		if (mMyNewMsgUiHandler.hasMessages(35161)) {
			mMyNewMsgUiHandler.removeMessages(35161);
		}
		super.onPause();
	}

	/**
	 * 向服务器申请该预约记录的详细数据.
	 */
	private void loadDataFromServer() {
		// 检查网络
		if (CommonUtils.checkNetworkAvailable()) {
			// Without a network no request is sent and no dialog appears, so the detail fields
			// stay unfilled.
			showProgressDialog(getString(R.string.thread_exec_tip), getString(R.string.wait_tip));
			// 发出数据申请
			AppContext.engine.getSubscribeRecordDetail(mRa.valueText);
		}
	}

	/**
	 * 初始化界面.
	 *
	 */
	private void initView() {
		CommentTitleLayout titleLayout = (CommentTitleLayout) findViewById(R.id.id_layout_titile_bar);
		titleLayout.getCenterText().setText(R.string.doc_app_appointment_detail_title);
		titleLayout.getBackText().setOnClickListener(new DoctorAppointRecordItemDetailBackClickListener(this));


		tvUserName = (TextView) findViewById(R.id.doc_app_appointment_title);//姓名
		tvTime = (TextView) findViewById(R.id.doc_app_appointment_time_record);//预约具体时间
		tvCheckArchives = (TextView) findViewById(R.id.doc_app_appointmeng_look_archives); // 查看健康档案
		// 就诊地点
		tvSetAddressDis = (TextView) findViewById(R.id.doc_app_appointment_area);
		tvSetAddressHos = (TextView) findViewById(R.id.doc_app_appointment_hospital);
		tvSetAddressDel = (TextView) findViewById(R.id.doc_app_appointment_department);
		tvReason = (TextView) findViewById(R.id.doc_app_appointment_reason_intro);//约诊原因
		//会答，就诊，撤消
		btnCancelAppoint = (Button) findViewById(R.id.doc_app_appointmeng_record_detatl_talk_cancel); // 撤消预约
		btnTalk = (Button) findViewById(R.id.doc_app_appointmeng_record_detatl_talk); // 会答
		btnVerify = (Button) findViewById(R.id.doc_app_appointmeng_record_detatl_acceptverify); // 确认就诊
		rlTalk = (RelativeLayout) findViewById(R.id.doc_app_appointment_detail_rl_talk);//新消息区域
		tvTalkMsg = (TextView) findViewById(R.id.doc_app_appointment_detail_rl_talk_msg);//新消息提示文字
		btnSpace1 = (Button) findViewById(R.id.doc_app_appointment_btn_space);//模拟间隔空按钮
		btnSpace2 = (Button) findViewById(R.id.doc_app_appointment_btn_space1);//模拟间隔空按钮
		//设置权限和接受点击事件
        tvCheckArchives.setOnClickListener(this);
		btnCancelAppoint.setOnClickListener(this);
		btnTalk.setOnClickListener(this);
		btnVerify.setOnClickListener(this);
		// Tab 11 shows verify, talk and a spacer; 12 shows talk only; 13 shows talk with the
		// check-to-talk label; 14 adds verify and a spacer to that. For any other value this code
		// makes none of them visible.
		if (type == 11) {
			btnVerify.setVisibility(View.VISIBLE);
			btnTalk.setVisibility(View.VISIBLE);
			btnSpace1.setVisibility(View.VISIBLE);
		} else if (type == 12) {
			btnTalk.setVisibility(View.VISIBLE);
		} else {
			if (type == 13) {
				btnTalk.setText(R.string.doc_app_appointment_check_to_talk);
				btnTalk.setVisibility(View.VISIBLE);
			} else if (type == 14) {
				btnTalk.setText(R.string.doc_app_appointment_check_to_talk);
				btnTalk.setVisibility(View.VISIBLE);
				btnVerify.setVisibility(View.VISIBLE);
				btnSpace1.setVisibility(View.VISIBLE);
			}
		}
		// Seeds the button from the passed record; a successful 90111 reply later calls
		// initVerifyBtn again with the server's status.
		if (mRa != null) {
			initVerifyBtn(mRa.verifyStatus);//确认就诊
		}
	}

	/**
	 * 初始化显示“确认就诊”按钮.
	 *
	 * @param verifyStatus 确认就诊的类型（0：未确认、1：已确认）
	 */
	private void initVerifyBtn(int verifyStatus) {
		// Any value other than 0 or 1, such as -1 from a failed parse in processResult, leaves the
		// button's text and enabled state as they were.
		if (verifyStatus == 0) {// 未确认
			btnVerify.setText(R.string.doc_app_appointment_verify_yiji);
		} else if (verifyStatus == 1) { // 已确认
			btnVerify.setText(R.string.doc_app_appointment_already_verify);
			btnVerify.setEnabled(false);
		}
	}

    /**
     * 初始化数据.
     */
    private void initUIData() {

    	// Called only from a successful 90111 reply, after initView has bound these views.
    	tvUserName.setText(mRa.getTitle());
		// Shown as startTimeText, a tab, then the option name for optionIndex.
		tvTime.setText(mRa.startTimeText + "\t" + ConsultMedicineItem.getOptionName(mRa.optionIndex));
		tvCheckArchives.setVisibility(View.VISIBLE);

	}

    /**
     * 点击响应事件.
     *
     * @param v 被响应的对象
     */
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.doc_app_appointmeng_record_detatl_acceptverify://确认就诊
			// isCancel becomes true only after StopAppointmentActivity reports success, and from
			// then on both verify and talk are refused with a toast.
			if (isCancel) {
				CommonUtils.showGlobalToast( getString(R.string.doc_app_appointment_cancel_hint));
			} else {
				Intent acceptVerifyIntent = new Intent(DoctorAppointRecordItemDetailActivity.this, DocVerfiyAppointAuthCodeActivity.class);
				acceptVerifyIntent.putExtra("appointment_id", mRa.valueText);
				startActivityForResult(acceptVerifyIntent, RESULT_VERIFY_AUTH_CODE);
			}
			break;

		case R.id.doc_app_appointmeng_record_detatl_talk:
			if (isCancel) {
				CommonUtils.showGlobalToast(getString(R.string.doc_app_appointment_cancel_hint));
			} else {
				tryEntryMsgList();// 进入对话列表
			}
			break;

		case R.id.doc_app_appointmeng_record_detatl_talk_cancel:
			// verifyStatus is 1 either from the passed record or after a successful verification
			// in onActivityResult; a confirmed visit can no longer be cancelled.
			if (mRa.verifyStatus == 1) {
				CommonUtils.showGlobalToast(getString(R.string.doc_app_appointment_already_verify_hint));
			} else {
				Intent cancelAppointIntent = new Intent(DoctorAppointRecordItemDetailActivity.this, StopAppointmentActivity.class);
				cancelAppointIntent.putExtra("appointment_id", mRa.valueText);
				startActivityForResult(cancelAppointIntent, RESULT_CANCEL_APPOINTMENT);
			}
			break;

		case R.id.doc_app_appointmeng_look_archives:
			// When the logged-in uid differs from mRa.id, this replaces the activity as the
			// archives text's listener, so later taps go to
			// DoctorAppointRecordItemDetailArchivesClickListener instead of this switch.
			if (AppContext.helper.getLong("key.account.uid") != mRa.id) {
				tvCheckArchives.setVisibility(View.VISIBLE);
				tvCheckArchives.setOnClickListener(new DoctorAppointRecordItemDetailArchivesClickListener(DoctorAppointRecordItemDetailActivity.this));
			}
			break;

		default:
			break;
		}
	}

	/**
	 * With no cached conversation identifier in unitName, it requests one and lets the 35054 reply
	 * in processResult open the conversation. Otherwise it opens it directly: tabs 11 and 12 use
	 * the normal list, 13 and 14 the name-hiding variant.
	 */
	private void tryEntryMsgList() {
		if (mRa != null) {
			if (TextUtils.isEmpty(mRa.unitName)) {//若为空，则请求服务器获取
				if (CommonUtils.checkNetworkAvailable()) {
					showProgressDialog(getString(R.string.thread_exec_tip), getString(R.string.thread_exec_wait_tip));
					mTalkExManager.notifyTalkOp2(mRa.id, mRa.valueText);
                }
            } else {
                switch (type) {//进入对话框
				case 11:
				case 12:
					TalkExManager.openMsgListActivity(DoctorAppointRecordItemDetailActivity.this, mRa.unitName, mRa.id);
					break;
				case 13:
				case 14:
					TalkExManager.openMsgListHidingName(DoctorAppointRecordItemDetailActivity.this, mRa.unitName, mRa.id, true);
					break;
				default:
					break;
				}

			}
		}
	}

	/**
	 * 处理子Activity返回的<code>intent</code>结果.
	 *
	 * @param requestCode 返回Activity的请求码
	 * @param resultCode  返回Activity的返回码
	 * @param intent      返回给当前Activity的<code>intent</code>
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only successful returns change state; the extras are read with the keys each child
		// screen sets.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case RESULT_VERIFY_AUTH_CODE:
				Bundle varifyExtras = intent.getExtras();
				boolean isVerifyOK = varifyExtras
						.getBoolean("isverify_ok");
				if (isVerifyOK) {
					// Updating the record as well as the button makes the cancel button refuse
					// from now on.
					mRa.verifyStatus = 1;
					btnVerify.setText(R.string.doc_app_appointment_already_verify);
					btnVerify.setEnabled(false);
				}
				break;
			case RESULT_CANCEL_APPOINTMENT:
				Bundle cancelExtras = intent.getExtras();
				boolean isCancelOK = cancelExtras
						.getBoolean("iscancel_ok");
				if (isCancelOK) {
					// This flag is what myfinish reports to the caller and what blocks verify and
					// talk.
					isCancel = true;
					btnCancelAppoint.setText(R.string.doc_app_appointment_cancel);
					btnCancelAppoint.setEnabled(false);
				}
				break;
			}
		}
	}

	/**
	 * 返回键处理.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Checking for a zero repeat count stops a held key from triggering again. Going through
		// myfinish ensures the cancel result is set before closing.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			myfinish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 返回时的反映事件
	 */
	final void myfinish() {
		if (mRa == null) {
			this.finish();
		} else { // 有取消条目，需要对上一级目录的数据有所刷新
			// Only a cancelled record is returned, with RESULT_OK, "iscancel_appointment" and the
			// updated record. Otherwise the caller gets the default result and nothing to refresh.
			if (isCancel) { // 提交过撤消
				Intent itLast = new Intent();
				itLast.putExtra("iscancel_appointment", isCancel);
				itLast.putExtra("return_recordofAppointment", mRa);
				this.setResult(RESULT_OK, itLast);
				this.finish();
			} else {
				this.finish();
			}
		}
	}

	/**
	 * 结果处理.
	 *
	 * @param msg 数据对象
	 */
	@Override
	public void processResult(Message msg) {
		// Placed first so that any reply, including codes not handled below, dismisses the dialog
		// shown before the request.
		closeProgressDialog();
		switch (msg.what) {
		// Reply to getSubscribeRecordDetail; arg1 is the return code, and 0 means success.
		case 90111: // 我的预约的单条数据
			closeProgressDialog();
			if (msg.arg1 == 0) { // arg1 === returnCode
				initUIData();
				MessageInfo r = (MessageInfo) msg.obj;
				if (r != null) {
					// Fields of MessageInfo are reused here: url carries the location split into
					// district and hospital, thumbnail the department, avatar the reason, and
					// extra the verify status as text.
					String district = CommonUtils.formatDistrict(r.url);
					String hospital = CommonUtils.getHospitalName(r.url);
					tvSetAddressDis.setText(district); // 行政城市
					tvSetAddressHos.setText(hospital); // 医院
					if (!TextUtils.isEmpty(r.thumbnail)) {
						tvSetAddressDel.setText( r.thumbnail );
					} else {
						// An empty department hides its line rather than leaving a blank row.
						tvSetAddressDel.setVisibility(View.GONE);
					}
					tvReason.setText( r.avatar );
					// 就诊状态
					int iVerify = -1;
					// A non-numeric extra leaves iVerify at -1, which initVerifyBtn ignores, so
					// the button keeps the state taken from mRa.
					try {
						iVerify = Integer.parseInt( r.extra );
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					initVerifyBtn(iVerify);

				}

			} else { // 错误直接消息提示
				CommonUtils.showGlobalToast(getString(R.string.get_data_failed));
				break;
			}

			break;

		// Reply to notifyTalkOp2 from tryEntryMsgList, carrying the conversation identifier as a
		// String in obj.
		case 35054: { // 获取会答对话标识后进入对话
			if (msg.arg1 == 0 && msg.obj != null) {
				String enTalkStr = (String) msg.obj;
				if (TextUtils.isEmpty(enTalkStr)) {
					CommonUtils.showGlobalToast(getString(R.string.http_return_error_common));
					break;
				}
				try {
					if (mRa != null) {
						// Caching the identifier on the record lets the next talk tap open the
						// conversation without another request.
						mRa.unitName = enTalkStr;
						switch (type) {//进入对话框
						case 11:
						case 12:
							TalkExManager.openMsgListActivity(DoctorAppointRecordItemDetailActivity.this, enTalkStr, mRa.id);
							break;
						case 13:
						case 14:
							TalkExManager.openMsgListHidingName(DoctorAppointRecordItemDetailActivity.this, enTalkStr, mRa.id, true);
							break;
						default:
							break;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// Covers both a non-zero return code and a missing obj.
				CommonUtils.showGlobalToast(getString(R.string.http_return_error_common));
			}

			break;
		}

		default:
			break;
		}

	}

}
