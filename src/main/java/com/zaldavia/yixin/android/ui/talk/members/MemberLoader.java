/*
 * Background thread that builds the talk member list off the UI thread. It reads members from the
 * talk manager, appends the signed-in user, and refreshes the activity's member uid set and count.
 * It then appends the delete and add sentinel entries and posts the list to the activity's UI
 * handler. The thread must be started before sendLoad is called.
 */
package com.zaldavia.yixin.android.ui.talk.members;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.system.AppContext;

import java.util.List;

final class MemberLoader extends HandlerThread implements Handler.Callback {
	final TalkGroupManagerActivity activity;
	
	/** Handler */
	private Handler handler;
	
	public MemberLoader(TalkGroupManagerActivity activity, String name) {
		super(name);
		this.activity = activity;
	}
	
	public void sendLoad(int what) {
		if (handler == null) {
			// Created lazily on this thread's looper, so loading runs here; getLooper needs the
			// thread already started.
			handler = new Handler(getLooper(), this);
		}
		// Collapses repeated requests: while a load of the same kind is queued, another is not
		// added.
		if (!handler.hasMessages(what)) {
			handler.sendEmptyMessage(what);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		List<PersonalBaseInfo> list;
		switch(msg.what) {
			case 0:
				//获取讨论组成员结构
				list = activity.mTalkManager.getTalkMsgs(activity.mTalkid);
				PersonalBaseInfo info = activity.mPersonalManager.getBaseInfo(AppContext.helper.getLong("key.account.uid"));
				if(info != null) {
					list.add(info);
				}
				// The count covers real members plus self, taken before the sentinels are
				// appended.
				activity.mTalkMembersCnt = list.size();
				
				// The uid set is rebuilt from scratch, so removed members disappear and none are
				// duplicated.
				activity.mTalkObj.membersUid.clear();
				for(PersonalBaseInfo item : list) {
					activity.mTalkObj.membersUid.add(item.uid);
				}
				
				// The delete cell appears only when createUid equals regUid. It is placed before
				// the add cell, so the order is members, self, delete, add.
				if (activity.mTalkObj.createUid == activity.mTalkObj.regUid) {
					PersonalBaseInfo delete = new PersonalBaseInfo();
					delete.uid = -3L;
					list.add(delete);
				}
				
				PersonalBaseInfo add = new PersonalBaseInfo();
				add.uid = -2L;
				list.add(add);
				//更新UI
				Message ui = activity.mUiHandler.obtainMessage();
				// 30121 is the message code the activity's UI handler uses to receive the new
				// list.
				ui.what = 30121;
				ui.obj = list;
				ui.sendToTarget();
				break;
		}
		
		// Returning false marks the message as not fully handled here, so the Handler's own
		// handleMessage would also run.
		return false;
	}
}
