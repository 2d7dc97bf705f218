/*
 * IntentService that handles two actions on its worker thread. For a push message, it launches
 * WelcomeActivity in a new task when AppContext.engine is null, and otherwise, with a saved
 * session, asks the engine to retrieve messages. For a daemon-process start with a saved session,
 * it asks the engine for the profile and the friends' base info. Other actions are ignored.
 */
package com.zaldavia.yixin.android.system;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.zaldavia.yixin.android.entity.LoginInfo;
import com.zaldavia.yixin.android.manager.LoginManager;
import com.zaldavia.yixin.android.ui.WelcomeActivity;
import com.zaldavia.yixin.android.utility.DebugLog;

/**
 * destription:处理推送消息和守护进程启动广播
 */
public class YiXinBroadcastProcessService extends IntentService {
	private static final String TAG = YiXinBroadcastProcessService.class
			.getSimpleName();

	public YiXinBroadcastProcessService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		String action = intent.getAction();
		if ("action.yixin.fps.message".equals(action)) {
			String message = intent
					.getStringExtra("key.yixin.message.content");
			DebugLog.info(TAG, intent.getAction()+":"+message);
			// With a null engine, the message content is only logged and the welcome screen is
			// opened instead of fetching messages.
			if(AppContext.engine==null){
                Intent launchIntent = new Intent(this, WelcomeActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is needed because a service has no activity task of its
                // own to start the activity into.
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(launchIntent);
			}else{
		        final LoginInfo account = LoginManager.getSavedAccount();
		        // Messages are fetched only for a saved account with a non-empty session.
		        // Otherwise the push is logged and dropped.
		        if (account != null && !TextUtils.isEmpty(account.session)) {
		            AppContext.engine.retrieveMessages();
		        }
			}
		} else if ("action.yixin.daemonprocess.start".equals(action)) {
			final LoginInfo account = LoginManager.getSavedAccount();
	        if (account != null && !TextUtils.isEmpty(account.session)) {
	            AppContext.engine.getMyProfile();
	            AppContext.engine.getFriendsBaseInfo();
	        }
		}
	}
}
