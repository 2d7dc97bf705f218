/*
 * Background worker that builds the data for the main talk screen. Callers post code 1 to rebuild
 * the full list or code 2 to filter it by the search text, and a code that is already pending is
 * dropped. Each result goes to the activity's UI handler, 30050 for the full list and 30051 for
 * the filtered one, so the activity updates its views on the main thread. Results are built in new
 * lists, but code 2 changes the sessions in the activity's raw list and sets its isShareData flag
 * from this thread.
 */
package com.zaldavia.yixin.android.ui.talk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.zaldavia.yixin.android.entity.BotContact;
import com.zaldavia.yixin.android.entity.KeyedItem;
import com.zaldavia.yixin.android.entity.KeyedItemList;
import com.zaldavia.yixin.android.entity.TalkSession;
import com.zaldavia.yixin.android.system.AppContext;

import java.util.Collections;

final class TalkMainDataThread extends HandlerThread implements Handler.Callback {
	final TalkMainUIActivity activity;
	private Handler handler;
	public TalkMainDataThread(TalkMainUIActivity argTalkActivity2, String argString3) {
		super(argString3);
		activity = argTalkActivity2;
	}
	public final void postMessage(int argInt) {
		if (handler == null) {
			// The thread must be started before the first post, because getLooper returns null
			// until then.
			handler = new Handler(getLooper(), this);
		}
		if (!handler.hasMessages(argInt)) {
			handler.sendEmptyMessage(argInt);
		}
	}

	@Override
	public final boolean handleMessage(Message argMessage1) {
		KeyedItemList data;
		switch (argMessage1.what) {
			case 1:
	            data = new KeyedItemList();
	            data.addItem(activity.queryTalkDoctorData());
	            data.addItem(activity.queryTalkSubscribeData());
	            data.addItem(activity.queryTalkHealthInvestData());
	            data.addItem(activity.getContactsData());
	            // The expert group entry is added only when the stored login role is 2; a missing
	            // value defaults to 1.
	            if (AppContext.helper.getInt("key.account.login.role", 1) == 2) {
	            	data.addItem(activity.expertGroupTalkData());
	            }

	            data.addAll(activity.mTalkManager.getTalkList());
	            // Fixed entries and talk sessions are sorted together by descending sort order.
	            Collections.sort(data, new TalkMainTimeComparator(this));

	            // The treatment entry is inserted after sorting, so it stays at index 0 whatever
	            // its sort order.
	            data.insertItem(0, activity.queryTreatmentUpdateUi());

	            Message message = activity.mUiHandler.obtainMessage();
	            message.what = 30050;
	            message.obj = data;
	            message.sendToTarget();
                break;
			
			case 2:
                String keyword = activity.mSearchEditText.getText().toString().trim();
                // Sized to the raw list, since the filtered result never holds more entries than
                // that.
                data = new KeyedItemList(activity.mRawTalksData.size());
                if (TextUtils.isEmpty(keyword)) {
                	// An empty or blank keyword restores every entry, bots included, and clears
                	// any earlier highlight.
                	activity.isShareData = false;
                    try {
                        for (KeyedItem item : (Iterable<KeyedItem>) activity.mRawTalksData) {
                            // A key containing bot_ marks a bot entry; every other entry must be a
                            // TalkSession or the cast fails.
                            if (item.getKey() != null && item.getKey().contains("bot_")) {
                                data.addItem((BotContact) item);
                            } else {
                                TalkSession session = (TalkSession) item;
                                session.highlightedName = null;
                                data.addItem(session);
                            }
                        }
                    } catch(Exception e) {
                    	// An error stops the copy partway through, and the entries added before it
                    	// are still sent.
                    	e.printStackTrace();
                    }
                } else {
                	// With a keyword, bot entries are left out and a session is kept only if
                	// highlight leaves it a non-empty highlightedName.
                	activity.isShareData = true;
                    for (KeyedItem item : (Iterable<KeyedItem>) activity.mRawTalksData) {
                        if (item.getKey() != null && item.getKey().contains("bot_")) {
                            continue;
                        } else {
                            TalkSession session = (TalkSession) item;
                            session.highlight(keyword);
                            if (!TextUtils.isEmpty(session.highlightedName)) {
                                data.addItem(session);
                            }
                        }
                    }
                }
                message = activity.mUiHandler.obtainMessage();
                message.what = 30051;
                message.obj = data;
                message.sendToTarget();
                break;
		}
		return false;
	}

}
