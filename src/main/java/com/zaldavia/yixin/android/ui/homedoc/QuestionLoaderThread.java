/*
 * Background HandlerThread that loads the kserver question set off the main thread and stores it
 * in the activity's mKserCategory. When at least one question was parsed, it posts message 2 to
 * the activity's myUiHandler so the UI can continue.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.os.Handler;
import android.os.Handler.Callback;
import android.os.HandlerThread;
import android.os.Message;

import com.zaldavia.yixin.android.ui.lifeclock.kser.LifeTest;
import com.zaldavia.yixin.android.utility.DebugLog;

final class QuestionLoaderThread extends HandlerThread implements Callback {
	private Handler handler;
	final KserManagerActivity activity;

	public QuestionLoaderThread(KserManagerActivity activity, String name) {
		super(name);
		this.activity = activity;
	}

	/**
	 * The handler is built lazily on this thread's looper, so start must already have been called,
	 * because getLooper returns null for a thread that is not alive. A code that is already queued
	 * is not queued twice.
	 */
	public final void sendMessage(int what) {
		if (this.handler == null) {
			this.handler = new Handler(this.getLooper(), this);
		}

		if (!this.handler.hasMessages(what)) {
			this.handler.sendEmptyMessage(what);
		}

	}

	public final boolean handleMessage(Message message) {
		switch (message.what) {
		case 1:
			this.activity.mKserCategory = LifeTest.loadKserverQuestions();
			// A null category, a null list or an empty list is logged and no UI message is sent,
			// but mKserCategory still keeps whatever was loaded.
			if (this.activity.mKserCategory == null
					|| this.activity.mKserCategory.questions == null
					|| this.activity.mKserCategory.questions.size() <= 0) {
				DebugLog
						.error(KserManagerActivity.TAG,
								"parse K Server Questions error!");
				break;
			}

			this.activity.myUiHandler.sendEmptyMessage(2);
		}

		return false;
	}
}
