/*
 * Runs SelectTalkMemberActivity's member queries on a background thread and sends each result to
 * the activity's UI handler. Query 1 loads the raw list as message 30010: friends filtered with
 * mExistedUids when filterGroupType is -1, otherwise the list for that group type. Query 2
 * rebuilds the visible list from mRawFriendsData by search text and opened groups and sends it as
 * message 30011. sendQuery needs the thread to be started first, and it skips a query of the same
 * kind that is still queued.
 */
package com.zaldavia.yixin.android.ui.talk.members;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.zaldavia.yixin.android.entity.PersonalBaseInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class MemberQueryThread extends HandlerThread implements Handler.Callback {
	private Handler handler;
	final SelectTalkMemberActivity activity;

	public MemberQueryThread(SelectTalkMemberActivity talkmemberactivity,
			String s) {
		super(s);
		this.activity = talkmemberactivity;
	}

	public final void sendQuery(int i) {
		if (handler == null) {
			handler = new Handler(getLooper(), this);
		}
		if (!handler.hasMessages(i)) {
			handler.sendEmptyMessage(i);
		}

	}

	@Override
	public final boolean handleMessage(Message message) {
		switch (message.what) {
		case 1:
			Message msg = activity.mUiHandler.obtainMessage();
			msg.what = 30010;
			msg.obj = activity.filterGroupType == -1 ? activity.mPerManager
					.getFriendsFiltered(false, activity.mExistedUids)
					: activity.mPerManager
							.getListByType(activity.filterGroupType);
			msg.sendToTarget();
			break;
		case 2:
			// The whole rebuild holds the activity's monitor, so it runs exclusively with any
			// other code that synchronizes on the activity.
			synchronized (activity) {
				// Trimming makes text of only spaces count as empty, which lists members
				// unhighlighted.
				String s = activity.mSearchEditText.getText().toString()
						.trim();
				List list = new ArrayList(activity.mRawFriendsData.size());
				Iterator iterator;
				if (TextUtils.isEmpty(s)) {
					iterator = activity.mRawFriendsData.iterator();
					while (iterator.hasNext()) {
						PersonalBaseInfo personalbaseinfo1 = (PersonalBaseInfo) iterator
								.next();
						// Rows with uid -2 are kept whatever the text or the opened groups;
						// SelectMemberItemClickListener treats them as group rows that open or
						// close a group.
						if (personalbaseinfo1.uid == -2L) {
							list.add(personalbaseinfo1);
						} else {
							// With no search text, old highlights are cleared, and a member is
							// kept only when its group type is open.
							personalbaseinfo1.nameHighlight = null;
							personalbaseinfo1.mobileHighlight = null;
							if (SelectTalkMemberActivity.mOpenedGroupType
									.contains(Integer
											.valueOf(personalbaseinfo1.groupType)))
								list.add(personalbaseinfo1);
						}
					}
				} else {
					iterator = activity.mRawFriendsData.iterator();
					while (iterator.hasNext()) {
						PersonalBaseInfo personalbaseinfo = (PersonalBaseInfo) iterator
								.next();
						if (personalbaseinfo.uid == -2L) {
							list.add(personalbaseinfo);
						} else {
							// Both highlights are computed before the test, so each row carries
							// matches for the current text. A row is kept when either highlight is
							// non-empty and its group type is open.
							personalbaseinfo.highlightName(s);
							personalbaseinfo.highlightMobile(s);
							if ((!TextUtils
									.isEmpty(personalbaseinfo.nameHighlight) || !TextUtils
									.isEmpty(personalbaseinfo.mobileHighlight))
									&& SelectTalkMemberActivity.mOpenedGroupType
											.contains(Integer
													.valueOf(personalbaseinfo.groupType)))
								list.add(personalbaseinfo);
						}
					}
				}
				Message message1 = activity.mUiHandler.obtainMessage();
				message1.what = 30011;
				message1.obj = list;
				message1.sendToTarget();
			}
			break;
		default:
			break;
		}
		return false;
	}
}
