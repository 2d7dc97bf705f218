/*
 * Runs chat database queries on a background looper and posts each result to the activity's UI
 * handler. sendQueryMessage creates the handler on first use and queues a type code only if that
 * code is not already pending, so repeated requests collapse into one. handleMessage reads static
 * state on MsgListActivity (currTalkId, sendMsgTime) and instance fields (lastLoadMsgId, mIsGroup,
 * recordUids) to run the matching query. Codes 1 to 4 answer with UI codes 30080 to 30083, and
 * code 5 posts 30086 after a delay.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.zaldavia.yixin.android.entity.TalkSession;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.ArrayList;
import java.util.List;

final class MsgQueryThread extends HandlerThread implements Handler.Callback
{
    final MsgListActivity activity;
    /**
     * The handler is created lazily and bound to this thread's looper, so handleMessage runs off
     * the UI thread.
     */
    private Handler handler;

    public MsgQueryThread(MsgListActivity parent, String name)
    {
        super(name);
        activity = parent;
    }

    /**
     * 发送查询消息
     *
     * @param type
     *            操作类型
     */
    public final void sendQueryMessage(int type)
    {
        // getLooper() waits for the looper of a started thread, so the first call must come after
        // start().
        if (handler == null)
        {
            handler = new Handler(getLooper(), this);
        }
        // hasMessages sees only pending messages with this code. A query already running is not
        // detected, so a request made during it is queued again.
        if (!handler.hasMessages(type))
        {
            handler.sendEmptyMessage(type);
        }
    }

    /**
     * 处理查询事件消息
     *
     * @param msg
     *            查询事件消息
     */
    @Override
    public final boolean handleMessage(Message msg)
    {
        if (msg.what == 1)
        {// 加载数据
            long startTime = System.currentTimeMillis();
            DebugLog.debug(activity.TAG, "MsgList--startQuery--load data--start");
            // Messages before lastLoadMsgId in the current talk are read on this thread, and the
            // list travels to the UI handler as obj of 30080.
            List talkMsgList = activity.mTalkManager.getMsgsBefore(MsgListActivity.currTalkId, activity.lastLoadMsgId);
            Message loadMsg = activity.mUiHandler.obtainMessage();
            loadMsg.what = 30080;
            loadMsg.obj = talkMsgList;// 将数据封装成事件消息
            loadMsg.sendToTarget();
            DebugLog.debug(activity.TAG, String.format("MsgList--startQuery--load data--end, size=%d, time=%d",
                    talkMsgList.size(), System.currentTimeMillis() - startTime));
        }
        else if (msg.what == 2)
        {// 加载历史数据
            long startTime = System.currentTimeMillis();
            DebugLog.debug(activity.TAG, "MsgList--startQuery--load history data--start");
            // This follows the same flow as code 1 but calls getMsgsAfter, and the result goes out
            // as 30081.
            List talkMsgList = activity.mTalkManager.getMsgsAfter(MsgListActivity.currTalkId,
                    activity.lastLoadMsgId);
            Message loadMsg2 = activity.mUiHandler.obtainMessage();
            loadMsg2.what = 30081;
            loadMsg2.obj = talkMsgList;// 将数据封装成事件消息
            loadMsg2.sendToTarget();
            DebugLog.debug(activity.TAG, String.format("MsgList--startQuery--load history data--end, size=%d, time=%d",
                    talkMsgList.size(), System.currentTimeMillis() - startTime));
        }
        else if (msg.what == 3)
        {// 查询当前聊天信息
            long startTime = System.currentTimeMillis();
            DebugLog.debug(activity.TAG, "MsgList--startQuery--query talk info--start");
            TalkSession talkSession = activity.mTalkManager.getTalkInfo(MsgListActivity.currTalkId);
            // When the session exists, its member list is rebuilt: all talk members for a group,
            // otherwise currTalkId as the only member. A null session is still posted as 30082.
            if (talkSession != null)
            {
                talkSession.membersUid = new ArrayList<Long>();
                if (activity.mIsGroup)
                {
                    talkSession.membersUid.addAll(activity.mTalkManager.getTalkMembers(MsgListActivity.currTalkId));
                }
                else
                {
                    talkSession.membersUid.add(MsgListActivity.currTalkId);
                }
            }
            Message loadMsg3 = activity.mUiHandler.obtainMessage();
            loadMsg3.what = 30082;
            loadMsg3.obj = talkSession;
            loadMsg3.sendToTarget();
            DebugLog.debug(activity.TAG, String.format("MsgList--startQuery--query talk info--end, time=%d",
                    System.currentTimeMillis() - startTime));
        }
        else if (msg.what == 4)
        {// 获取聊天中成员信息
            long startTime = System.currentTimeMillis();
            DebugLog.debug(activity.TAG, "MsgList--startQuery--get vcards info--start");
            Message loadMsg4 = activity.mUiHandler.obtainMessage();
            loadMsg4.what = 30083;
            // The personal info lookup for recordUids runs on this thread, and its result becomes
            // obj of 30083.
            loadMsg4.obj = activity.mPersonManager.getPersonalInfos(activity.recordUids);
            loadMsg4.sendToTarget();
            DebugLog.debug(activity.TAG, String.format("MsgList--startQuery--get vcards info--end, time=%d",
                    System.currentTimeMillis() - startTime));
        }
        else if (msg.what == 5)
        {// 处理发送中和下载中消息
            long startTime = System.currentTimeMillis();
            DebugLog.debug(activity.TAG, "MsgList--startQuery--process sending and downing msgs--start");
            // The return values of both calls are not used here.
            activity.mTalkManager.getTalkMsgList(MsgListActivity.currTalkId);
            activity.mTalkManager.getTalkMsgPage(MsgListActivity.currTalkId);

            // sendMsgTime records when this step ran. A 30086 message carrying currTalkId reaches
            // the UI handler after 120000 ms, which is two minutes.
            MsgListActivity.sendMsgTime = System.currentTimeMillis();
            Message outTimeMsg = Message.obtain();
            outTimeMsg.what = 30086;
            outTimeMsg.obj = MsgListActivity.currTalkId;

            activity.mUiHandler.sendMessageDelayed(outTimeMsg, 120000L);
            DebugLog.debug(activity.TAG, String.format("MsgList--startQuery--process sending and downing msgs--end, time=%d",
                    System.currentTimeMillis() - startTime));
        }
        // Returning true marks every message, including unknown codes, as handled.
        return true;
    }
}
