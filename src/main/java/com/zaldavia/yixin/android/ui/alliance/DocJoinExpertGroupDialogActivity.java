/*
 * Shows an invitation to join a doctor alliance and sends the join request when the user agrees.
 * initData takes the ExpertGroupProfile from the "expert_item" extra and requests the group's
 * details with its user id. The detail reply (306008) carries a UserProfile whose fields fill the
 * group name, inviter line, hospital and department, description, three counters and avatar.
 * agreeJoinExpertGroup sends the join request with the same id, and its reply (306013) either
 * finishes the screen or shows a toast. setListener wires the buttons and the close icon only
 * after initView has found the views.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.AllianceResponseHandler;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.entity.UserProfile;
import com.zaldavia.yixin.android.entity.ExpertGroupProfile;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.SpannableBuilder;

/**
 * 描述： 邀请加入医生联盟
 */
public class DocJoinExpertGroupDialogActivity extends BaseActivity {
	private TextView initiatorText = null;// 邀请人
	private TextView hospitalDes = null;// 医院 + 科室
	private TextView expertGroupDes = null;// 医生联盟描述
	private TextView groupName = null;// 医生联盟名
	private Button cancelButton = null;// 取消加入 
	private AllianceResponseHandler expertManager = null;// 医生联盟管理类
	private Button agreeButton = null;//  同意加入
	private ExpertGroupProfile info = null;// 医生联盟的信息
	private HeaderPhotoImageView userPhoto = null;// 头像
	private TextView personNum = null; //医生联盟 会员人数
	private TextView serviceNum = null;// 医生联盟 服务数量
	private TextView servicePersonNum = null;  //医生联盟 服务人数
	private ImageView imageCancel = null;// 关闭联盟邀请弹出页面
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doc_join_expert_group_dialogs);
		initView();
		initData();
		setListener();
	}
	
	private void initView () {
		initiatorText = (TextView) findViewById(R.id.initiator_textview);
		hospitalDes = (TextView) findViewById(R.id.hospital_des_textview);
		expertGroupDes = (TextView) findViewById(R.id.expert_group_des_textview);
		cancelButton = (Button) findViewById(R.id.cancel_button);
		agreeButton = (Button) findViewById(R.id.agree_button);
		userPhoto = (HeaderPhotoImageView) findViewById(R.id.user_photo);
		groupName = (TextView) findViewById(R.id.group_name);
		personNum = (TextView) findViewById(R.id.doc_group_person_number);
		serviceNum = (TextView) findViewById(R.id.doc_group_service_number);
		servicePersonNum = (TextView) findViewById(R.id.doc_group_service_person_number);
		imageCancel = (ImageView) findViewById(R.id.iv_cancel);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// expertManager is assigned in initData during onCreate, which runs before onResume, so it
		// is set here. Registering again on each resume re-attaches mUiHandler to the shared
		// instance.
		expertManager.setUiHandler(mUiHandler);
	}
	
	private void initData () {
		expertManager = AllianceResponseHandler.getInstance();
		
		final Intent intent = getIntent();
		// The "expert_item" extra must hold a non-null ExpertGroupProfile. Its user id is used as the
		// group id for both the detail request and the join request.
		info = (ExpertGroupProfile) intent.getSerializableExtra("expert_item");
		getJoinExpertGroupDetails(String.valueOf(info.getUserId()));
	}

	/**
	 * 设置监听 
	 */
	private void setListener () {
		cancelButton.setOnClickListener(new CloseJoinClickListener(this));
		agreeButton.setOnClickListener(new AgreeJoinClickListener(this));
		imageCancel.setOnClickListener(new CloseJoinDialogClickListener(this));
	}
	
	/**
	 * 同意加入医生联盟 
	 */
	final void agreeJoinExpertGroup() {
		// Without a network nothing is sent and no dialog appears. With a network, the dialog
		// stays up until processResult closes it on the next reply.
		if (CommonUtils.checkNetworkAvailable()) {
			this.showProgressDialog(getString(R.string.loading),
					getString(R.string.get_message_state));
			AppContext.engine.withJoinGroup(String.valueOf(info.getUserId()));
		}
	}
	
	/**
	 * 获取医生联盟详情 
	 */
	private void getJoinExpertGroupDetails(String groupId) {
		if (CommonUtils.checkNetworkAvailable()) {
			this.showProgressDialog(getString(R.string.loading),
					getString(R.string.get_message_state));
			AppContext.engine.getGroupDetailData(groupId);
		}
	}
	
	@Override
	public void processResult(Message msg) {
		// The progress dialog is closed for every reply code, including codes this switch ignores.
		this.closeProgressDialog();
		switch (msg.what) {
		case 306008:
			if (msg.arg1 == 0) {
				// A null payload returns before any view is touched, leaving the layout's default
				// text on screen.
				UserProfile item = (UserProfile) msg.obj;
				if (item == null)
					return;
				// The mapping is fixed here: getJob fills the group name, getName the description,
				// getCity the hospital and getAge the department code.
				groupName.setText(item.getJob());
				
				new SpannableBuilder();
				// 设置邀请人描述 
				StringBuilder builder = new StringBuilder(getResources().getString(R.string.doc_group_invite_text));
				
				// A String[] passed to String.format's Object... parameter is used as the argument
				// array itself. The first placeholder therefore receives getHobby() and the second
				// the department name derived from getGender().
				String inviter_params[] = {
					item.getHobby(), DepartmentNames.getDepartmentName(item.getGender())
				};
				//用字符串替换占位符。
				String strInviteInfo = String.format(builder.toString(), inviter_params);
				try {
					// setColor receives the same two strings that format inserted, each with the
					// doc_link color. If anything here throws, the stack trace is printed and
					// initiatorText keeps its previous text.
					SpannableString text = new SpannableBuilder().setText(strInviteInfo)
							.setColor(item.getHobby(), getResources().getColor(R.color.doc_link))
							.setColor(DepartmentNames.getDepartmentName(item.getGender()), getResources().getColor(R.color.doc_link)).build();
					initiatorText.setText(text);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// 设置 医院 科室 描述 
				String department = CommonUtils.getHospitalName(item.getCity()) + "\n" + DepartmentNames.getDepartmentCode(item.getAge());
				hospitalDes.setText(department);
				
				expertGroupDes.setText(item.getName());
				
				/**
				 * 设置 会员人数
				 */
				new SpannableBuilder();
				// All three counters follow one pattern. The number is formatted by
				// formatTenThousandCount and inserted into a string resource, and that same
				// formatted text is passed to setColor with doc_info_number_text_color. Members
				// come from getEmail, service users from getSchool and services from getPhone.
				StringBuilder personNumbuilder = new StringBuilder(getResources().getString(R.string.person_number_text));
				String personSlist[] = {
						CommonUtils.formatTenThousandCount(item.getEmail())
				};
				//用字符串替换占位符。
				String strPersonNum = String.format(personNumbuilder.toString(), personSlist);
				SpannableString personStr = new SpannableBuilder().setText(strPersonNum)
						.setColor(CommonUtils.formatTenThousandCount(item.getEmail()), getResources().getColor(R.color.doc_info_number_text_color))
						.build();
				personNum.setText(personStr);
				
				/**
				 * 设置 服务人数
				 */
				new SpannableBuilder();
				StringBuilder personServicebuilder = new StringBuilder(getResources().getString(R.string.doc_group_service_person_text));
				String peosonServiceP[] = {
						CommonUtils.formatTenThousandCount(item.getSchool())
				};
				//用字符串替换占位符。
				String strPsersonService = String.format(personServicebuilder.toString(), peosonServiceP);
				SpannableString personServiceStr = new SpannableBuilder().setText(strPsersonService)
						.setColor(CommonUtils.formatTenThousandCount(item.getSchool()), getResources().getColor(R.color.doc_info_number_text_color))
						.build();
				servicePersonNum.setText(personServiceStr);
				
				/**
				 * 设置 服务数
				 */
				new SpannableBuilder();
				StringBuilder serviceBuilder = new StringBuilder(getResources().getString(R.string.doc_group_service_number_text));
				String peosonServiceS[] = {
						CommonUtils.formatTenThousandCount(item.getPhone())
				};
				//用字符串替换占位符。
				String strServiceNum = String.format(serviceBuilder.toString(), peosonServiceS);
				SpannableString serviceNum_object = new SpannableBuilder().setText(strServiceNum)
						.setColor(CommonUtils.formatTenThousandCount(item.getPhone()), getResources().getColor(R.color.doc_info_number_text_color))
						.build();
				serviceNum.setText(serviceNum_object);
				
				// Base info is looked up by getTimestamp(). It is needed for both the badge and
				// the rounded image, so when it is null neither is set.
				PersonalBaseInfo base = PersonalInfoManager.getInstance().getBaseInfo(item.getTimestamp());
				// If the reply has no avatar bitmap, loadAvatarFile is started for the same key.
				// Otherwise the bitmap is wrapped in a BitmapDrawable and shown rounded, but only
				// when base info exists.
				if (item.getAvatar() == null) {
					if (base != null) {
						userPhoto.setBadge(base.role,item.getLevel(),base.subRole);
					}
					PersonalInfoManager.getInstance().loadAvatarFile(item.getTimestamp());//下载头像
				}else{
					if (base != null) {
						userPhoto.setBadge(base.role,item.getLevel(),base.subRole);
					}
					BitmapDrawable img = new BitmapDrawable(item.getAvatar());
					if (base != null) {
						userPhoto.setRoundedDrawable(img,base.role,item.getLevel(),true);
					}
				}
			} 
			break;
		case 306013:
			// Only arg1 0 finishes the screen. 7006 and 7010 show their toasts and keep the screen
			// open, and any other code shows nothing.
			if (msg.arg1 == 0) {
				CommonUtils.showGlobalToast("申请发送成功，请耐心等待...");
				finish();
			} else if (msg.arg1 == 7006) {
				CommonUtils.showGlobalToast("您已经是该医生联盟的成员！");
			} else if (msg.arg1 == 7010) {
				CommonUtils.showGlobalToast("未认证医生 ,不能加入医生联盟！");
			}
			break;
		default:
			break;
		}
	}
	
}
