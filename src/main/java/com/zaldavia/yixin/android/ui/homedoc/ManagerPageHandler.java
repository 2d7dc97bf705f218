/*
 * Main-thread handler for the manager screen: on message 2 it hides both layouts, shows the first
 * web view and builds the verify questions, then passes every message on to the base Handler.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.os.Handler;
import android.os.Message;

final class ManagerPageHandler extends Handler {
	final KserManagerActivity activity;

	ManagerPageHandler(KserManagerActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		case 2:
			this.activity.mLay1_1.setVisibility(8);
			this.activity.mWebView1_1.setVisibility(0);
			this.activity.mLay1_2.setVisibility(8);
			this.activity.createPage1VerifyQuestions();
			break;
		}

		super.handleMessage(message);
	}
}
