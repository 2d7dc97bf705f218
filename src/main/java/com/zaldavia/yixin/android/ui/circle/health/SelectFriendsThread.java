/*
 * Runs group-list loads on its own looper thread. requestLoad posts a message code to a handler
 * bound to this thread. For code 1, handleMessage reads the boxes of the activity's current
 * mGroupType from mHealthManager and sends them as message 30010 to the activity's mUiHandler.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * 后台加载分组列表，结果发回界面线程
 */
final class SelectFriendsThread extends HandlerThread implements Handler.Callback {
    private Handler				handler;
    final SelectMyFriendsActivity activity;

    public SelectFriendsThread(SelectMyFriendsActivity activity2, String name) {
        super(name);
        activity = activity2;
    }

    /**
     * 请求异步LOAD数据
     * 
     * @param what 消息类型
     */
    public final void requestLoad(int what) {
        // The handler is created on first use. getLooper returns null unless the thread has been
        // started, so start() must run before requestLoad.
        if (handler == null) {
            handler = new Handler(getLooper(), this);
        }

        // A request of a code that is already queued is dropped, so repeated calls cause only one
        // load.
        if (!handler.hasMessages(what)) {
            handler.sendEmptyMessage(what);
        }
    }

    /* (non-Javadoc)
     * @see android.os.Handler.Callback#handleMessage(android.os.Message)
     */
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Message m = activity.mUiHandler.obtainMessage();
                m.what = 30010;
                // The group type is read when the message is handled, so the latest value at that
                // time is used.
                int groupType = activity.mGroupType;
                m.obj = activity.mHealthManager.getBoxesByType(groupType);
                m.sendToTarget();
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage also run, and that method adds
        // nothing here.
        return false;
    }
}
