/*
 * Shows the details of one appointment record, which arrives in the intent extra
 * "RecordOfAppointment". From this screen the user can toggle an authorization flag, cancel the
 * appointment through a confirmation dialog, open a consultation chat or start an evaluation.
 * onCreate asks the server for the detail, and processResult fills the address, reason and code
 * views when message 90111 comes back. The record mRa is state shared by all handlers: layout
 * holds the authorization state, unitName caches the chat target and evaluated tracks evaluation.
 * Pressing back or a successful cancel reply hands mRa back to the caller with RESULT_OK.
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
import com.zaldavia.yixin.android.manager.DoctorDataManager;
import com.zaldavia.yixin.android.manager.EvaluationDataManager;
import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.io.Serializable;

public class NormalAppointRecordItemDetailActivity extends BaseActivity implements View.OnClickListener {

	//取消预约的请求码
	private static final int RESULT_CANCEL_APPOINTMENT = 0;
	/**
	 * Non-null for the whole life of a started screen, because onCreate finishes at once when the
	 * extra is missing; later handlers read and write its fields directly.
	 */
	ConsultMedicineItem mRa; //记录详情view数据对象
	private TextView tvDocName, tvTime, tvSetAddressDis, tvSetAddressHos, tvSetAddressDel;
	private TextView tvHosPrice, tvReason;
	private TextView tvAuthCode, tvAuthCodeTip;
	private Button btnSetAuth, btnCancelAppoint, btnZiXun, btnEvaluate, btnSpace1, btnSpace2;
	/**
	 * -1 when the extra is missing, which shows no extra buttons in initView and opens no chat in
	 * tryEntryMsgList or processResult; 11 to 14 choose both.
	 */
	private int type; //信息类型，取自appointmentTab
	private RelativeLayout rlZiXun;
	private int GREED_GRAY;
	TextView tvZiXunMsg;
	private TalkExManager mTalkExManager;

	private DataRequestManager mAppointmentManager;
	private DoctorDataManager mSkyHosManager;
	/**
	 * Sent back by myfinish only when type is 11; the 90113 reply always sends it.
	 */
	private boolean isCancel = false;// 是否取消预约
	/**
	 * Receives the message 35161 that onResume posts with a delay; onPause removes it if it has
	 * not yet been handled.
	 */
	Handler mMyNewMsgUiHandler = new NormalAppointDetailMsgHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without the extra the activity finishes before any content view is set, so nothing below
		// runs.
		Serializable s = getIntent().getSerializableExtra("RecordOfAppointment");
		if (s == null) {
			this.finish();
			return;
		} else {
			mRa = (ConsultMedicineItem) s;
		}
		type = getIntent().getIntExtra("appointmentTab", -1);
		//devider_gray
		GREED_GRAY = this.getResources().getColor(R.color.devider_gray);
		// 设定无标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Must come after requestWindowFeature, because Android refuses to request window features
		// once content has been added.
		setContentView(R.layout.activity_yuyuedetail_normal);
		mAppointmentManager = DataRequestManager.getInstance();
		mTalkExManager = TalkExManager.getInstance();
		mSkyHosManager = DoctorDataManager.getInstance();

		// The reply comes back asynchronously as message 90111, and only then does initUIData fill
		// the name, time and price.
		loadDataFromServer();
		initView();
	}


	/**
	 * 获取预约详情网络数据
	 */
	private void loadDataFromServer()
	{
		// With no network nothing is requested and no progress dialog is shown, so the detail
		// views keep their layout defaults.
		if (CommonUtils.checkNetworkAvailable())
		{
			showProgressDialog(getString(R.string.hold_moment), getString(R.string.loading_yuyueupdate));
			AppContext.engine.getSubscribeRecordDetail(mRa.valueText);
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Registered on every resume so that replies from all three managers are delivered to this
		// screen's handler.
		mAppointmentManager.setHandler(mUiHandler);
		mTalkExManager.setUiHandler(mUiHandler);
		mSkyHosManager.setMainHandler(mUiHandler);
		if(mRa != null){
			mTalkExManager.setOwnerHandler(mMyNewMsgUiHandler);
			// Posted 10 ms later and handled by NormalAppointDetailMsgHandler once the talk
			// manager has this handler as its owner.
			mMyNewMsgUiHandler.sendEmptyMessageDelayed(35161, 10L);
		}
		// Runs on every resume, so the label follows mRa.layout even after it changed while
		// another screen was on top.
		initBtnAuthState();//刷新授权按钮显示
	}

	@Override
	protected void onPause() {
		// Removes a pending message so it is not handled after the screen has left the foreground.
		if(mMyNewMsgUiHandler.hasMessages(35161)){
			mMyNewMsgUiHandler.removeMessages(35161);
		}
		super.onPause();
	}

	private void initView() {
		CommentTitleLayout commentTitle = (CommentTitleLayout) findViewById(R.id.comment_title);
		commentTitle.getCenterText().setText(R.string.title_yuyue_detail);
		commentTitle.getBackText().setOnClickListener(new NormalAppointDetailBackListener(this));
		tvDocName = (TextView) this.findViewById(R.id.item_message_user);// 人名
		tvTime = (TextView) this.findViewById(R.id.item_message_time);//
		tvSetAddressDis = (TextView) this.findViewById(R.id.item_settile_area1);//区域地址
		tvSetAddressHos = (TextView) this.findViewById(R.id.item_settile_area2);
		tvSetAddressDel = (TextView) this.findViewById(R.id.item_settile_detailaddress);
		tvHosPrice = (TextView) this.findViewById(R.id.item_record_registration_price);//价格
		tvReason = (TextView) this.findViewById(R.id.item_record_reason);//
		tvAuthCode = (TextView) this.findViewById(R.id.item_auth_code);//动态码授权码
		tvAuthCodeTip = (TextView) this.findViewById(R.id.item_auth_code_tip);//授权码可用时间...


		btnSetAuth = (Button) this.findViewById(R.id.btn_settile_filedate);//授权
		btnCancelAppoint = (Button) this.findViewById(R.id.btn_cancel);//取消预约
		
		btnZiXun = (Button) findViewById(R.id.item_record_btn_left);//立即咨询
		rlZiXun = (RelativeLayout) findViewById(R.id.consult_detail_talk_ex);//通话状态view容器
		
		tvZiXunMsg = (TextView) findViewById(R.id.consult_detail_talk_ex_tip);//咨询状态提示
		btnEvaluate = (Button) findViewById(R.id.item_record_btn_right);//评价医生
		btnSpace1 = (Button) findViewById(R.id.item_record_btn_center);
		btnSpace2 = (Button) findViewById(R.id.item_record_btn_center_2);
		btnSetAuth.setOnClickListener(this);
		btnCancelAppoint.setOnClickListener(this);
		btnZiXun.setOnClickListener(this);
		btnEvaluate.setOnClickListener(this);
		//设置立即咨询显现效果
		if (type == 11) {//预约
			btnZiXun.setVisibility(View.VISIBLE);
		} else if (type == 12) {//记录
			//显示立即咨询
			btnZiXun.setVisibility(View.VISIBLE);
		} else if (type == 13) {//已完成(待评价)
			btnZiXun.setVisibility(View.VISIBLE);
			btnZiXun.setText(R.string.consultation_consult_again);
			btnEvaluate.setVisibility(View.VISIBLE);
			btnSpace1.setVisibility(View.VISIBLE);
			initBtnEvaluateState();//恢复评价按钮状态

		} else if (type == 14) {//未完成
			btnZiXun.setVisibility(View.VISIBLE);
			btnZiXun.setText(R.string.consultation_consult_again);
		}
	}

	/**
	 * 根据数据表示有授权动态码，恢复状态
	 */
	private void initBtnAuthState(){//恢复授权按钮状态
		// A layout value other than 0 or 1 leaves the label from the layout file unchanged.
		if(mRa != null){
			if(mRa.layout == 0){
				btnSetAuth.setText(R.string.auth_dynamicpassword);
			}else if(mRa.layout == 1){
				btnSetAuth.setText(R.string.cancel_auth_dynamicpassword);
			}
		}
	}

	private void initBtnEvaluateState(){//恢复状态
		if(mRa != null){
			// Any positive value disables the button, so evaluation cannot be started again; 0
			// leaves it enabled.
			if(mRa.evaluated > 0){
				btnEvaluate.setText(getString(R.string.evaluated));
				btnEvaluate.setEnabled(false);
			}
		}
	}

	/**
	 * Called only on a successful 90111 reply. The price is weightValue followed by the dash_yuan
	 * string, so a value of 30 shows as "30" plus that suffix.
	 */
	private void initUIData(){
		//医生名字
		tvDocName.setText(mRa.getTitle());
		//时间 就诊时间：
		tvTime.setText(mRa.startTimeText+"\t"+ConsultMedicineItem.getOptionName(mRa.optionIndex));
		tvHosPrice.setText(String.valueOf(mRa.weightValue)+getString(R.string.dash_yuan));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 点击授权按钮
			case R.id.btn_settile_filedate:
			{
				//根据当前状态切换授权
				if(mRa.layout == 1){
					// Requests the opposite flag only; the button label and mRa.layout change when
					// processResult handles message 80022 with the value it carries.
					DoctorDataManager.setReminderFlag(mRa.valueText, 0);
				}else if(mRa.layout == 0){
					DoctorDataManager.setReminderFlag(mRa.valueText, 1);
				}
				break;
			}
			//ziXun
			case R.id.item_record_btn_left:
				this.tryEntryMsgList();
				break;
			case R.id.item_record_btn_right://项目评价
				// A result with request code 11 in onActivityResult marks the record as evaluated.
				EvaluationDataManager.startEvaluate(this, mRa.getId(), 2, mRa.valueText);
				break;
			case R.id.btn_cancel://取消预约
				// With verifyStatus 1, no dialog is shown and the user only gets a toast.
				if(mRa.verifyStatus == 1){
					CommonUtils.showGlobalToast(getString(R.string.cancel_with_phone));
				}else{
					showMyDialog();
				}
				break;
			default:
				break;
		}
	}

	private void showMyDialog(){
		DialogBuilder dialog = new DialogBuilder(this);
		dialog.setTitle(R.string.dialog_alert_delete_title);
		long now = System.currentTimeMillis();
		// Whole hours left before startTime, truncated toward zero. For example, 5 h 30 min gives 5,
		// which picks rule2. A time already past gives 0 or less, which picks rule1_rule3.
		long totals=(mRa.startTime-now)/(1000*60*60);
		// Together the three ranges cover every value of totals, so the dialog always gets a
		// message: 3 hours selects rule1_rule3, 10 selects rule2 and 30 selects rule4.
		if(totals<4){
			dialog.setMessage(R.string.dialog_alert_delete_cancel_rule1_rule3);
		}else if(totals>=4&&totals<24){
			dialog.setMessage(R.string.dialog_alert_delete_cancel_rule2);
		}else if(totals>=24){
			dialog.setMessage(R.string.dialog_alert_delete_cancel_rule4);
		}
		// OK is set as the negative button, and its listener carries out the confirmation; the
		// button labelled cancel is the positive one and only dismisses the dialog.
		dialog.setNegativeButton(R.string.OK, new NormalAppointDetailConfirmListener(this));
		dialog.setPositiveButton(R.string.cancel, new NormalAppointDetailDismissListener(this));
		dialog.create().show();
	}



	/**
	 * 尝试进入对话列表
	 */
	private void tryEntryMsgList()
	{
		if(mRa != null)
		{
			// An empty unitName means the chat target is not known yet. It is requested here, and
			// processResult case 35054 stores it in mRa.unitName before opening the chat, so later
			// taps take the else branch directly.
			if(TextUtils.isEmpty(mRa.unitName))
			{
				if (CommonUtils.checkNetworkAvailable())
				{
					showProgressDialog(getString(R.string.hold_moment), getString(R.string.doing_login_chat));
					mTalkExManager.notifyTalkOp2(mRa.id, mRa.valueText);
				}
			}
			else
			{
				// 根据type判断
				switch (type)
				{
					case 11:
					case 12:
						// 直接进入
						TalkExManager.openMsgListActivity(this, mRa.unitName, mRa.id);
						break;
					// Types 13 and 14 open the chat through the variant that is passed true as its
					// last argument.
					case 13:
					case 14:
						TalkExManager.openMsgListHidingName(this, mRa.unitName, mRa.id, true);
						break;
					default:
						break;
				}
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK is ignored, including the user backing out of the
		// started screen.
		if(resultCode != RESULT_OK)return;
		switch (requestCode)
		{
			// Request code 0 marks the appointment as cancelled on screen and disables the button
			// so it cannot be pressed again.
			case RESULT_CANCEL_APPOINTMENT:
				isCancel = true;
				btnCancelAppoint.setText(R.string.cancelled);
				btnCancelAppoint.setEnabled(false);
				break;
			case 11:
				btnEvaluate.setText(R.string.evaluated);
				btnEvaluate.setEnabled(false);
				if(mRa != null){
					mRa.evaluated = 1;
				}
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		// Checking for a repeat count of 0 makes a held back key finish the screen only once.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			//返回操作
			myfinish();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	/**
	 * 返回值处理
	 */
	final void myfinish(){

		if(mRa == null){ // 数据为空
			finish();
			return;
		}
		Intent intent = new Intent();
		// Only type 11 carries the cancel flag, while every type returns the record, which may
		// have been changed here.
		if(type == 11) {
			intent.putExtra("iscancel_appointment", isCancel);
		}
		intent.putExtra("return_recordofAppointment", mRa);
		setResult(RESULT_OK, intent);
		finish();
		return;
	}
	@Override
	public void processResult(Message aMessage) {
		// Closes the dialog for every reply before the switch, so each branch may assume it is
		// gone.
		closeProgressDialog();
		switch (aMessage.what) {
			case 35054:
				// Success needs arg1 to be 0 and a non-empty string. Every other path falls
				// through to the failure toast, while the return skips that toast, even when
				// opening the chat threw an exception.
				if(aMessage.arg1 == 0){
					if(aMessage.obj != null){
						String sDoctorTxt = (String)aMessage.obj;
						if(!TextUtils.isEmpty(sDoctorTxt)){
							try {
								//保存数据
								if(mRa != null){
									mRa.unitName = sDoctorTxt;
									switch (type) {
										case 11:
										case 12:
											// 直接进入
											TalkExManager.openMsgListActivity(this, sDoctorTxt, mRa.id);
											break;
										case 13:
										case 14:
											TalkExManager.openMsgListHidingName(this, sDoctorTxt, mRa.id, true);
											break;
										default:
											break;
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							return;
						}
					}
				}
				CommonUtils.showGlobalToast(getString(R.string.talk_op_fail));
				break;
			case 80022://设置授权
				if (aMessage.arg1 == 0)
				{
					// A value of 0 means not authorized, and any other value means authorized,
					// which is stored as layout 1.
					int bId = (Integer) aMessage.obj;
					//设置授权状态和显示

					if(bId == 0){//设置为未授权
						btnSetAuth.setText(R.string.auth_dynamicpassword);
						mRa.layout = 0;
					}else//设置成已授权
					{
						btnSetAuth.setText(R.string.cancel_auth_dynamicpassword);
						mRa.layout = 1;
					}
					CommonUtils.showGlobalToast(getString(R.string.request_success));


				}else {
					CommonUtils.showGlobalToast(getString(R.string.request_failue));
				}

				break;
			case 90111://获取预约详情
				closeProgressDialog();
				if (aMessage.arg1 == 0)
				{
					initUIData();
					MessageInfo data = (MessageInfo) aMessage.obj;
					if(data != null){
						String districtName = CommonUtils.formatDistrict(data.url);
						String sHos = CommonUtils.getHospitalName(data.url);
						tvSetAddressDis.setText(districtName);
						tvSetAddressHos.setText(sHos);
						//设置详细地址
						if(!TextUtils.isEmpty(data.thumbnail)){
							tvSetAddressDel.setText(data.thumbnail);
						}else{
							// An empty detail address hides the view instead of leaving a blank
							// line.
							tvSetAddressDel.setVisibility(View.GONE);
						}
						tvReason.setText(data.avatar);
						//设置验证码
						String temp = String.format("%08d",data.count);
						tvAuthCode.setText(temp);
					}

				} else {
					CommonUtils.showGlobalToast(getString(R.string.yuyuedetail_getting_error));
				}
				break;
			case 90113://取消预约的应答消息
				if (aMessage.arg1 == 0) {

					// Sends the same extras as myfinish, but with the cancel flag for every type,
					// then closes the screen.
					isCancel = true; // 已取消
					Intent intent = new Intent();
					intent.putExtra("iscancel_appointment", isCancel);
					intent.putExtra("return_recordofAppointment", mRa);
					setResult(RESULT_OK, intent);
					finish();
					CommonUtils.showGlobalToast(getString(R.string.cancel_appointment_successful));

				} else {
					CommonUtils.showGlobalToast(getString(R.string.yuyuedetail_getting_error));
				}
				break;
		}
	}
}
