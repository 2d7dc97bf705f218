/*
 * A background HandlerThread that loads the talk list and filters it by the search box, posting
 * results to the activity's UI handler. Callers post work with sendMessage(1) to load the list or
 * sendMessage(2) to filter. Results come back as messages 30050 (raw list) and 30051 (filtered
 * list). The thread must be started before the first sendMessage, because the handler is built on
 * its looper.
 */
package com.zaldavia.yixin.android.ui.talk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.zaldavia.yixin.android.entity.KeyedItem;
import com.zaldavia.yixin.android.entity.KeyedItemList;
import com.zaldavia.yixin.android.entity.TalkSession;

final class TalkSearchThread extends HandlerThread implements Handler.Callback {

    	private Handler handler;
	
	final TalkMainActivity activity;

	public TalkSearchThread(TalkMainActivity activity, String name) {
		super(name);
		this.activity = activity;
	}

	/**
	 * Builds the handler lazily on the first call. After that, a request is dropped while one with
	 * the same what is still queued, so rapid typing causes at most one pending filter.
	 */
	public final void sendMessage(int what) {
		if (this.handler == null) {
			this.handler = new Handler(this.getLooper(), this);
		}

		if (!this.handler.hasMessages(what)) {
			this.handler.sendEmptyMessage(what);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Message message1 = this.activity.mUiHandler
					.obtainMessage();
			message1.what = 30050;
			message1.obj = this.activity.mTalkManager
					.getTalkList();
			message1.sendToTarget();
			break;

		case 2:
			// The search text is read on this worker thread at the moment the message is handled,
			// not when it was sent.
			String key = this.activity.mSearchEditText.getText().toString()
					.trim();

			// Sized to the raw list, since at most all talks can match.
			KeyedItemList filterdTalks = new KeyedItemList(
					this.activity.mRawTalksData.size());
			// An empty key returns every talk and clears leftover highlights from the last search.
			if (TextUtils.isEmpty(key)) {
				TalkSession talk;

				for (KeyedItem keyeditem : (Iterable<KeyedItem>) this.activity.mRawTalksData) {
					talk = (TalkSession) keyeditem;
					talk.highlightedName = null;
					filterdTalks.addItem(talk);
				}
			} else {
				TalkSession talk;

				for (KeyedItem keyeditem : (Iterable<KeyedItem>) this.activity.mRawTalksData) {
					talk = (TalkSession) keyeditem;

					// highlight mutates the same TalkSession objects held in mRawTalksData; a talk
					// is kept only if it leaves a non-empty highlightedName.
					talk.highlight(key);

					if (!TextUtils.isEmpty(talk.highlightedName)) {
						filterdTalks.addItem(talk);
					}
				}
			}

			Message message = this.activity.mUiHandler
					.obtainMessage();
			message.what = 30051;
			message.obj = filterdTalks;
			message.sendToTarget();
			break;

		default:
			break;
		}
		// Returning false lets the handler carry on with its default handling.
		return false;
	}
}
