/*
 * Tap handler for the multi-talk list. It takes the TalkSession at index id in mMulTalksList and
 * asks mTalkManager for the stored session with that talkId. If none is stored, it shows a wait
 * dialog and calls sendTalkRead. If one is stored with a non-empty talkId, it calls showDialog.
 */
package com.zaldavia.yixin.android.ui.friends;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.TalkSession;

/**
 * 多人通话 item项点击监听
 */
final class MulTalkItemClickListener implements OnItemClickListener {

	/**
	 * MulTalkActivity引用
	 */
	final MulTalkActivity activity;

	MulTalkItemClickListener(MulTalkActivity activity) {
		super();
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
	 *      android.view.View, int, long)
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Uses the row id rather than the position, and drops any id outside 0..size-1 before
		// narrowing it to int.
		if (id >= 0L && id < activity.mMulTalksList.size()) {
			TalkSession talkSession = (TalkSession) activity.mMulTalksList.getItem((int) id);
			if (null != talkSession) {
				// 获取对应id的会话
				TalkSession session = activity.mTalkManager.getTalkInfo(talkSession.talkId);
				if(null == session){
					// 显示等待框
					activity.showProgressDialog(activity.getString(R.string.dialog_wait_title),
							activity.getString(R.string.mul_talk_dialog_title));
					activity.mTalkManager.sendTalkRead(talkSession.talkId);

				}
				// A stored session with an empty talkId matches neither branch, so nothing
				// happens.
				if (null != session && !TextUtils.isEmpty(session.talkId)) {
					activity.mTalkManager.showDialog(activity, talkSession.talkId);
				}
			}
		}
	}

}
