/*
 * Posts the text typed in the comment field as a comment on the current circle post. It then shows
 * the comment at once by appending it to that post's local comment list and closing the reply bar
 * and the keyboard. Empty text is ignored, and clicks are dropped while
 * CommonUtils.isWithinInterval(2000L) returns true.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zaldavia.yixin.android.entity.NotifyMessage;
import com.zaldavia.yixin.android.entity.PostDetail;
import com.zaldavia.yixin.android.manager.CircleManager;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DateFormatUtils;

import java.util.ArrayList;

final class SendCommentClickListener implements View.OnClickListener {
	final HealthCircleActivity activity;

	SendCommentClickListener(final HealthCircleActivity healthCircleActivity) {
		activity = healthCircleActivity;
	}

	public final void onClick(View view) {
		if (!CommonUtils.isWithinInterval(2000L)) {
			String s = activity.commentET.getText().toString();
			if (!s.equals("")) {
				NotifyMessage notifymessage = new NotifyMessage();
				notifymessage.content = s;
				// The NotifyMessage fields are reused: timestamp carries the sender uid and msgId
				// the reply target uid. CircleContentAdapter compares these two to decide whether
				// to render the reply prefix, and CommentClickListener compares timestamp with the
				// user's uid.
				notifymessage.timestamp = activity.myInfo.uid;
				notifymessage.sender = activity.myInfo.getDisplayName();
				notifymessage.subType = activity.currentCircleContentId;
				notifymessage.msgId = activity.accepterUid;
				// Replying to oneself, or having no tag on the reply bar, leaves preview empty. An
				// empty preview also suppresses the reply prefix in the list.
				if (activity.myInfo.uid == activity.accepterUid
						|| activity.replayRL.getTag() == null)
					notifymessage.preview = "";
				else
					notifymessage.preview = activity.replayRL.getTag().toString();
				notifymessage.extra = DateFormatUtils
						.formatDateTime(System.currentTimeMillis());
				if (activity.type == 3)
					CircleManager.sendDiscuss(1,
							notifymessage);
				else
					CircleManager.sendDiscuss(
							activity.type, notifymessage);
				// Resetting the tag to an empty string means the next comment gets an empty
				// preview unless a reply target is set again.
				activity.replayRL.setTag("");
				PostDetail postdetail = activity
						.findCircleContent(activity.currentCircleContentId);
				if (postdetail.comments == null)
					postdetail.comments = new ArrayList<NotifyMessage>();
				postdetail.comments.add(notifymessage);
				activity.ccli.notifyDataSetChanged();
				if (activity.replayRL.getVisibility() == 0) {
					if (activity.bottomEmojiLayout.getVisibility() == 0)
						activity.bottomEmojiLayout.setVisibility(8);
					activity.replayRL.setVisibility(8);
				}
				((InputMethodManager) activity
						.getSystemService("input_method"))
						.hideSoftInputFromWindow(
								activity.commentET.getWindowToken(), 0);
				activity.commentET.setHint("");
				activity.commentET.setText("");
			}
		}
	}
}
