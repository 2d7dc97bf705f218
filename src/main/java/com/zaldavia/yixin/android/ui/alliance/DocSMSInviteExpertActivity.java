/*
 * Lets the user invite a doctor from locally cached contacts into a group. initData reads the
 * "groupid" extra and builds ExpertInfo rows from PersonalInfoManager's cache. Only users whose
 * detail has authDoctor 1 or 11 are kept, and the rows are bound to the contact list. The send
 * button's listener calls inviteUser, which sends the uid, the message and the stored groupid
 * through AppContext.engine. The reply arrives in processResult as message 306005 and becomes a
 * toast chosen by arg1. onResume registers mUiHandler with both managers so that replies and cache
 * updates reach this screen.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ExpertInfo;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.AllianceResponseHandler;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.alliance.adapter.ExpertInfoAdapter;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.circle.health.AddFriendFromContactActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class DocSMSInviteExpertActivity extends BaseActivity { 
	
	public static String TAG = AddFriendFromContactActivity.class.getSimpleName();
	/** 联系人列表 */
	private ListView mContactList;
	private PersonalInfoManager mPersonalManager;
	
	/**
	 * Kept in a field because inviteUser sends it with every invite.
	 */
	private String groupid = null;
	
	private ExpertInfoAdapter inviteExpertAdapter;
	
	private AllianceResponseHandler expertManager = null;
	
	EditText editView = null;
	
	private Button inviteButton = null;
	
	private CommentTitleLayout title = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.sms_invite_expert_activity);
    	initView();
    	initData();
    	setListener();
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		expertManager.setUiHandler(mUiHandler);
		// Both managers are singletons, so the handler is set again on each resume to point them
		// back at this screen.
		mPersonalManager.setHandler(mUiHandler);
	}
    
    /** 初始化View */
    private void initView() {
    	 title = (CommentTitleLayout) findViewById(R.id.titlelayout);
    	 mContactList = (ListView) findViewById(R.id.contact_list);
    	 editView = (EditText) findViewById(R.id.rey_content);
    	 inviteButton = (Button) findViewById(R.id.btn_invite_send);
    }
    
    @SuppressLint("UseSparseArrays") 
    public void initData() {
    	title.getCenterText().setVisibility(View.VISIBLE);
    	title.getCenterText().setText("邀请医生");
    	mPersonalManager = PersonalInfoManager.getInstance();
    	expertManager = AllianceResponseHandler.getInstance();
    	groupid = getIntent().getStringExtra("groupid");
    	List list = FileUtil.splitToLongList(groupid);
    	expertPerson(list);
    }
    
    /** 添加监听 */
	private void setListener(){
		inviteButton.setOnClickListener(new SmsInviteSendClickListener(this));
	}

	/**
	 * Depends on initData having set groupid. Without a network, nothing is sent and no dialog
	 * appears.
	 */
	public void inviteUser(String uid, String messageStr){
		if(CommonUtils.checkNetworkAvailable()){
			showProgressDialog(getString(R.string.forgetpwd_wait_title), getString(R.string.str_get_the_data));
			AppContext.engine.inviteExpertJoinGroup(uid, messageStr, groupid);
		}
	}
    
    private void expertPerson(List list) {
    	ArrayList<ExpertInfo> expertInfoList = new ArrayList<ExpertInfo>();
    	// Every cached base entry is looked up in full. A lookup that returns null is skipped by
    	// the check below.
    	List<PersonalBaseInfo> personalList = (List<PersonalBaseInfo>) mPersonalManager.getAllCached();
    	for(PersonalBaseInfo personalInfo: personalList){
    		PersonalInfo pi = mPersonalManager.getUserDetail(personalInfo.uid);
    		// For example, a user with authDoctor 11 is listed, while one with 0 or an unknown
    		// detail is not.
    		if(null != pi && (pi.authDoctor == 1 || pi.authDoctor == 11)){
    			ExpertInfo expertInfo = new ExpertInfo();
    			expertInfo.uid2 = pi.uid;
    			expertInfo.name = pi.getDisplayName();
    			expertInfo.role2 = pi.gender;
    			expertInfo.authDoctor2 = pi.title;
    			expertInfo.groupType2 = pi.office;
    			expertInfo.department = pi.hospital;
    			expertInfoList.add(expertInfo);
    		}
    	}
    	// With no matching doctors, no adapter is set and inviteExpertAdapter stays null, so the
    	// list shows nothing.
    	if(expertInfoList.size() > 0){
    		inviteExpertAdapter = new ExpertInfoAdapter(this, expertInfoList);
        	mContactList.setAdapter(inviteExpertAdapter);
        	inviteExpertAdapter.notifyDataSetChanged();
    	}
	}
    
    @Override
    public void processResult(Message msg) {
        // The dialog opened by inviteUser closes before the result is examined.
        closeProgressDialog();
        switch (msg.what) {
        case 306005:
        	 // Each known arg1 code gets its own toast. Any non-zero code not listed falls through
        	 // to the generic failure toast at the end.
        	 if (msg.arg1 == 0) {
        		 CommonUtils.showGlobalToast("邀请医生成功！等待对方确认。");
     		} else if (msg.arg1 == 1005) {
     			CommonUtils.showGlobalToast("短信发送失败！");
     		} else if(msg.arg1 == 1004){
     			CommonUtils.showGlobalToast("超过当前可邀请数量，请明天在邀请！");
     		}else if(msg.arg1 == 1020){
     			CommonUtils.showGlobalToast("邀请医生联盟操作过于频繁，请稍后再试！");
     		}else if(msg.arg1 == 1002){
     			CommonUtils.showGlobalToast("用户已存在系统中，请直接添加该用户为医生联盟成员！");
     		}else if (msg.arg1 == 7006) {
     			CommonUtils.showGlobalToast("不能重复添加，该用户已是当前医生联盟成员！");
     		}else if (msg.arg1 == 7010) {
     			CommonUtils.showGlobalToast("对不起，该医生还未认证，不能被邀请！");
     		} else {
     			CommonUtils.showGlobalToast("邀请失败！");
     		}
        	 break;
        }
    }
}
