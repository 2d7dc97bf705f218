/*
 * HandlerThread that builds friend lists off the UI thread and posts each result to
 * activity.mUiHandler. postQuery queues an event number on a Handler bound to this thread's
 * Looper. Event 1 sends the result of getFriendsFiltered back as message 30010. Event 2 rebuilds
 * the visible rows from mRawFriendsData, the search text and mOpenedGroupType, and sends them as
 * 30011. The thread must be started before the first postQuery, since the Handler is built from
 * getLooper().
 */
package com.zaldavia.yixin.android.ui.friends;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.zaldavia.yixin.android.entity.PersonalBaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有异步相关操作
 */
final class FriendsFilterThread extends HandlerThread implements Handler.Callback {
	/**
	 * 声明Activity
	 */
	final FriendskMainActivity activity;

	public FriendsFilterThread(FriendskMainActivity activity, String name) {
		super(name);
		this.activity = activity;
	}

	/**
	 * 工作线程，所有需要与UI无关的异步操作由其处理
	 */
	private Handler handler;

	/**
	 * 触发开始查询
	 * 
	 * @param event 事件类型
	 */
	public final void postQuery(int event) {
		if (null == handler) {
			handler = new Handler(this.getLooper(), this);
		}

		// An event already waiting in the queue is not queued again, so a burst of calls collapses
		// into one run.
		if (!handler.hasMessages(event)) {
			handler.sendEmptyMessage(event);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.os.Handler.Callback#handleMessage(android.os.Message) 处理异步
	 */
	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:// 初始化好友列表
			Message sendDataMessage = activity.mUiHandler.obtainMessage();
			sendDataMessage.what = 30010;
			sendDataMessage.obj = activity.mPerManager.getFriendsFiltered(true, null);
			sendDataMessage.sendToTarget();
			break;
		case 2://显示过滤后的好友数据
			// Holds the activity's lock while it reads mRawFriendsData and rewrites the highlight
			// fields of its entries.
			synchronized (activity) {
				String queryString = activity.mSearchEditText.getText().toString().trim();

				List<PersonalBaseInfo> friendsSrc = (List<PersonalBaseInfo>) activity.mRawFriendsData;
				List<PersonalBaseInfo> friendsConditional = new ArrayList<PersonalBaseInfo>(friendsSrc.size());

				// Empty query: friends with uid > 0 lose their highlights and appear only if their
				// group is open, while -2, -3 and -4 rows always stay. Non-empty query: a friend
				// needs a non-empty nameHighlight after highlightName and an open group, -2 rows
				// stay, and -3 and -4 rows drop out.
				if (TextUtils.isEmpty(queryString)) {
					// 默认分组显示
					for (PersonalBaseInfo personalInfo : friendsSrc) {
						if (personalInfo.uid > 0L) {
							// 如果是好友的话，不用高亮
							personalInfo.nameHighlight = null;
							personalInfo.mobileHighlight = null;
							if (activity.mOpenedGroupType.contains(personalInfo.groupType)) {
								friendsConditional.add(personalInfo);
							}
						} else if (personalInfo.uid == -2L) {
							friendsConditional.add(personalInfo);
						} else if (personalInfo.uid == -3L) {
							friendsConditional.add(personalInfo);
						} else if (personalInfo.uid == -4L) {
							friendsConditional.add(personalInfo);
						}
					}
				} else {

					for (PersonalBaseInfo personalInfo : friendsSrc) {
						if (personalInfo.uid > 0L) {
							personalInfo.highlightName(queryString);
							if (!TextUtils.isEmpty(personalInfo.nameHighlight)
									&& activity.mOpenedGroupType.contains(personalInfo.groupType)) {
								friendsConditional.add(personalInfo);
							}
						} else if (personalInfo.uid == -2L) {
							friendsConditional.add(personalInfo);
						}
					}
				}

				Message sendMessage = activity.mUiHandler.obtainMessage();
				sendMessage.what = 30011;
				sendMessage.obj = friendsConditional;
				sendMessage.sendToTarget();
			}
			break;
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run too, which does nothing on a
		// plain Handler.
		return false;
	}
}
