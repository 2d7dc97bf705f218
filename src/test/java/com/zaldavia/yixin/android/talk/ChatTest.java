package com.zaldavia.yixin.android.talk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.skyhos.Singletons;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.SessionManager;
import com.zaldavia.yixin.android.manager.TalkManager;
import com.zaldavia.yixin.android.system.YiXinBroadcastProcessService;
import com.zaldavia.yixin.android.ui.NuiNavigator;
import com.zaldavia.yixin.android.ui.talk.mms.MsgListActivity;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
	/**
	 * M2: a text typed in one user's chat screen goes through the stand-in; the other user, told by
	 * the push channel, fetches it and sees it in the chat with the sender.
	 */
	@Test
	public void textReachesPeerAndShowsInBothChats() throws Exception {
		Store.Account one = Device.server().store.addAccount("13400000011", "Chat One", "secret134", 1);
		Store.Account two = Device.server().store.addAccount("13400000012", "Chat Two", "secret134", 1);
		Device d = new Device();
		Activity main = d.signIn(one.mobile, "secret134", 1);
		Singletons.freshStores();
		Activity chat = openChat(d, main, two.uid);
		((EditText) chat.findViewById(R.id.msgcontent)).setText("hello from one");
		chat.findViewById(R.id.sendbnt).performClick();
		assertTrue(Device.describe(chat), d.waitFor(() -> Device.describe(chat).contains("hello from one"), 5000));

		// Both users share this one device and its database, where a message's serial is unique:
		// user one clears the chat (its clear-messages menu) before signing out.
		TalkManager.getInstance().clearTalk(String.valueOf(two.uid));
		SessionManager.getInstance().logoutToWelcome(chat);
		shadowOf((Application) RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		Activity main2 = d.signIn(two.mobile, "secret134", 1);
		pushArrives(d);
		Activity chat2 = openChat(d, main2, one.uid);
		assertTrue(Device.describe(chat2), d.waitFor(() -> Device.describe(chat2).contains("hello from one"), 5000));
	}

	/** The chat with uid, opened the way a conversation row or a notification opens it. */
	static Activity openChat(Device d, Activity main, long uid) {
		NuiNavigator.openMessage(main, String.valueOf(uid));
		d.next(5000);
		Activity chat = d.next(5000);
		assertTrue(String.valueOf(chat), chat instanceof MsgListActivity);
		return chat;
	}

	/** What the push client does when the stand-in announces a message: start the fetch. */
	static void pushArrives(Device d) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), YiXinBroadcastProcessService.class);
		intent.setAction("action.yixin.fps.message");
		intent.putExtra("key.yixin.message.content", "1");
		RuntimeEnvironment.getApplication().startService(intent);
		d.runServices();
		d.waitFor(() -> false, 1500);
	}
}
