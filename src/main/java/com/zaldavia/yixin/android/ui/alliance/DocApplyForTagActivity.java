/*
 * Shows the stored join records of one group, either invitations or applications depending on the
 * "it_type" extra, and lets the doctor confirm one of them. initData reads the extras, loads
 * ExpertFriendInfo rows from ExpertFriendDao into listData, and binds that list to the adapter.
 * ApplyForJoinExpertGroupMember sends the confirm request through AppContext.engine and keeps the
 * group, user, row position and type in fields. When processResult receives the reply, it uses
 * those fields to delete the record from the DAO and from the list. Because the reply is matched
 * only through those fields, they describe the most recent request.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.dao.ExpertFriendDao;
import com.zaldavia.yixin.android.entity.ExpertFriendInfo;
import com.zaldavia.yixin.android.manager.AllianceResponseHandler;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 医生-申请记录列表界面
 * 
 */
public class DocApplyForTagActivity extends BaseActivity {
	// 标题布局
	private CommentTitleLayout titleLL = null;
	// 申请列表请求对象
	private AllianceResponseHandler expertManager = null;
	// ExpertFriendInfo申请数据列表
	List listData = null;

	/**
	 * The adapter is built over the same listData instance, so adding or removing rows in listData
	 * and then calling notifyDataSetChanged is what refreshes the screen.
	 */
	ApplyForTagExpertAdapter docExpertGroupTalkAdapter = null;
	private ListView contenList = null;

	// 全局变量群编号、用户编号、position、加入医生联盟类型
	private String gid = null, uid = null;
	/**
	 * position and typeStr, together with gid and uid, hold the pending confirm request until
	 * processResult handles its reply.
	 */
	private int position;
	private String typeStr = null;

	// 1邀请，2申请记录
	String it_type = null;
	/**
	 * The value of it_type filters the DAO query and is also passed as the first argument of
	 * confirmJoinExpertGroup.
	 */
	String groupId = null;
	ExpertFriendDao expertDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before initData because initData uses titleLL and contenList;
		// setListener runs last, once both views exist.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doc_apply_for_tag_activity);
		initView();
		initData();
		setListener();
	}

	/** 初始化界面 */
	private void initView() {
		titleLL = (CommentTitleLayout) findViewById(R.id.titlelayout);
		// 显示列表内容
		contenList = (ListView) findViewById(R.id.appoint_list);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each time this screen resumes it registers its own handler with the shared singleton, so
		// that replies are delivered here.
		expertManager.setUiHandler(mUiHandler);
	}

	/** 初始化数据 */
	private void initData() {
		Intent intent = getIntent();
		it_type = intent.getStringExtra("it_type");
		groupId = intent.getStringExtra("groupId");

		expertDao = new ExpertFriendDao();
		expertManager = AllianceResponseHandler.getInstance();

		titleLL.getCenterText().setVisibility(View.VISIBLE);

		// 清空按钮
		titleLL.getActionButton().setVisibility(View.VISIBLE);
		// The action button acts as the clear button; setListener wires it to
		// DeleteRecordsClickListener.
		titleLL.getActionButton().setBackgroundResource(2130838206);

		// With "2" the title reads as applications and with "1" as invitations; any other value
		// leaves the center text as the layout set it.
		if ("2".equals(it_type)) {
			titleLL.getCenterText().setText("成员申请记录");

		} else if ("1".equals(it_type)) {
			titleLL.getCenterText().setText("成员邀请记录");
		}
		// The list is created before getExpertData runs, so the loaded rows are added to the
		// instance the adapter already holds.
		listData = new ArrayList();
		docExpertGroupTalkAdapter = new ApplyForTagExpertAdapter(this, this, listData);
		contenList.setAdapter(docExpertGroupTalkAdapter);
		getExpertData();
	}

	/** 设置监听 */
	private void setListener() {
		// listItem点击事件
		contenList.setOnItemClickListener(new ApplyForTagItemClickListener(this));
		// 清空按钮
		titleLL.getActionButton().setOnClickListener(new DeleteRecordsClickListener(this));
	}

	/**
	 * 清空记录
	 */
	final void deleteRecords() {
		DialogBuilder dialog = new DialogBuilder(this);
		dialog.setTitle(R.string.str_tip);
		dialog.setMessage("确定要清空记录？");
		// The confirm label goes on the negative slot with ClearApplyConfirmListener; the cancel
		// label goes on the positive slot with no listener.
		dialog.setNegativeButton(R.string.str_bnt_confirm, new ClearApplyConfirmListener(this));
		dialog.setPositiveButton(R.string.str_bnt_cancel, null);
		dialog.create().show();
	}

	/** 获得成员申请记录 */
	private void getExpertData() {
		// Rows are appended without clearing the list first, so this load is only correct when run
		// once. A null or empty result shows the "no data" toast and leaves the list empty.
		List sessionInfoList = this.expertDao.listByGroupTypeAndMsType(groupId, "JGI", it_type);
		if (sessionInfoList != null && sessionInfoList.size() > 0) {
			for (Iterator iter = sessionInfoList.iterator(); iter.hasNext();) {
				ExpertFriendInfo info = (ExpertFriendInfo) iter.next();
				listData.add(info);
			}
			docExpertGroupTalkAdapter.notifyDataSetChanged();
		} else {
			CommonUtils.showGlobalToast("暂无数据");
		}
	}

	/**
	 * 申请加入医生联盟成员网络请求
	 */
	public void ApplyForJoinExpertGroupMember(ExpertFriendInfo expertFriendInfo, int nickPosition, String typeofInfo) {
		// When no network is available, nothing is sent and the pending-request fields keep their
		// previous values.
		if (CommonUtils.checkNetworkAvailable()) {
			showProgressDialog(getString(R.string.forgetpwd_wait_title), getString(R.string.str_get_the_data));
			AppContext.engine.confirmJoinExpertGroup(it_type, expertFriendInfo.group, String.valueOf(expertFriendInfo.uid));
			// These fields are assigned right after the request is sent; processResult relies on
			// them when the 306012 reply arrives.
			gid = expertFriendInfo.group;
			uid = String.valueOf(expertFriendInfo.uid);
			position = nickPosition;
			typeStr = typeofInfo;
		}
	}

	@Override
	public void processResult(Message msg) {
		// The progress dialog is closed for every message, including ones the switch ignores.
		closeProgressDialog();
		switch (msg.what) {
		case 306012:
			if (msg.arg1 == 0) {
				// On arg1 0 the DAO record is deleted by group, uid and type. Then remove(int)
				// drops the row at that index; for example, position 2 removes the third row.
				expertDao.deleteByGroupTypeAndUid(gid, uid, typeStr);
				int size = listData.size();
				if (size >= 0) {
					listData.remove(position);
					docExpertGroupTalkAdapter.notifyDataSetChanged();
					CommonUtils.showGlobalToast("加入医生联盟成功！");
				}
			} else {
				// Only 7006 and 7010 produce a toast; any other nonzero code closes the dialog
				// silently.
				if (msg.arg1 == 7006) {
					CommonUtils.showGlobalToast("不能重复加入医生联盟！");
				} else if (msg.arg1 == 7010) {
					CommonUtils.showGlobalToast("未认证医生 ,不能加入医生联盟！");
				}
			}
			break;

		default:
			break;
		}
	}
}
