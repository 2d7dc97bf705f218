/*
 * Runs message-list queries off the UI thread. Callers queue a query code with sendQueryMessage,
 * handleMessage runs it on this thread's looper, and the result goes back to the activity's
 * mUiHandler under its own code. Code 1 loads messages before lastLoadMsgId (35080), code 2 those
 * after it (35081), and code 4 the personal infos for recordUids (35083). Code 5 reprocesses the
 * current talk's messages and schedules a delayed timeout check.
 */
package com.zaldavia.yixin.android.ui.skyhos.talkex;

import android.os.Handler;
import android.os.Handler.Callback;
import android.os.HandlerThread;
import android.os.Message;

import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.List;

final class MsgQueryThread extends HandlerThread implements Callback {
	private Handler handler;

	final MsgListExActivity activity;

	public MsgQueryThread(MsgListExActivity msgListExActivity, String name) {
		super(name);
		activity = msgListExActivity;
	}

	/**
	 * start() must have been called first, because getLooper returns null on a thread that is not
	 * alive. A code already waiting in the queue is not queued again, so repeated requests
	 * collapse into one run.
	 */
	public final void sendQueryMessage(int type) {
		if (handler == null) {
			handler = new Handler(getLooper(), this);
		}

		if (!handler.hasMessages(type))
			handler.sendEmptyMessage(type);
	}

	@Override
	public final boolean handleMessage(Message mst) {
		// Codes other than 1, 2, 4 and 5 are consumed without any work.
		if (mst.what == 1) {
			//获取TalkMsg记录
			long inTime = System.currentTimeMillis();

			DebugLog.debug(activity.TAG, "MsgList--startQuery--load data--start");

			// The query reads currTalkId and lastLoadMsgId as they are when this message runs, not
			// when it was queued.
			List mlst = activity.mTalkExManager.getMsgsBefore(MsgListExActivity.currTalkId, activity.lastLoadMsgId);

			Message msgSt = activity.mUiHandler.obtainMessage();
			msgSt.what = 35080;
			msgSt.obj = mlst;
			msgSt.sendToTarget();

			DebugLog.debug(activity.TAG, String.format("MsgList--startQuery--load data--end, size=%d, time=%d", mlst
			        .size(), (System.currentTimeMillis() - inTime)));

		} else if (mst.what == 2) {
			//获取TalkMsg记录
			long inTime = System.currentTimeMillis();

			DebugLog.debug(activity.TAG, "MsgList--startQuery--load history data--start");

			List mlst = activity.mTalkExManager.getMsgsAfter(MsgListExActivity.currTalkId, activity.lastLoadMsgId);

			Message msgSt = activity.mUiHandler.obtainMessage();
			msgSt.what = 35081;
			msgSt.obj = mlst;
			msgSt.sendToTarget();

			DebugLog.debug(activity.TAG, String.format("MsgList--startQuery--load history data--end, size=%d, time=%d", mlst
			        .size(), (System.currentTimeMillis() - inTime)));

		} else if (mst.what == 4) {
			//Load VCard
			long inTime = System.currentTimeMillis();

			DebugLog.debug(activity.TAG, "MsgList--startQuery--get vcards info--start");

			Message msgSt = activity.mUiHandler.obtainMessage();
			msgSt.what = 35083;

			msgSt.obj = activity.mPersonManager.getPersonalInfos(activity.recordUids);
			msgSt.sendToTarget();

			DebugLog.debug(activity.TAG, String
			        .format("MsgList--startQuery--get vcards info--end, time=%d", System.currentTimeMillis() - inTime));
		} else if (mst.what == 5) {
			long inTime = System.currentTimeMillis();

			DebugLog.debug(activity.TAG, "MsgList--startQuery--process sending and downing msgs--start");

			activity.mTalkExManager.getMsgsOfTalk(MsgListExActivity.currTalkId);

			activity.mTalkExManager.getMsgsOfTalkRaw(MsgListExActivity.currTalkId);

			MsgListExActivity.sendMsgTime = System.currentTimeMillis();

			// 35086 reaches mUiHandler after 120000 ms, two minutes, carrying the talk id that is
			// current at this point.
			Message msgSt = Message.obtain();
			msgSt.what = 35086;

			msgSt.obj = MsgListExActivity.currTalkId;

			//timeout check after two minutes
			activity.mUiHandler.sendMessageDelayed(msgSt, 120000L);

			DebugLog.debug(activity.TAG, String.format(
			        "MsgList--startQuery--process sending and downing msgs--end, time=%d",
			        (System.currentTimeMillis() - inTime)));
		}

		return true;
	}
}
