package com.zaldavia.yixin.android.talk;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import android.widget.EditText;
import android.widget.ListView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.skyhos.Singletons;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.standin.FriendRoutes;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {
	/** After a chat, the Messages tab lists the conversation with its last message. */
	@Test
	public void messagesTabListsConversation() throws Exception {
		Store.Account me = Device.server().store.addAccount("13400000021", "List Me", "secret134", 1);
		Store.Account peer = Device.server().store.addAccount("13400000022", "List Peer", "secret134", 1);
		FriendRoutes.get().befriend(me.uid, peer.uid);
		Device d = new Device();
		Activity main = d.signIn(me.mobile, "secret134", 1);
		Singletons.freshStores();
		Activity chat = ChatTest.openChat(d, main, peer.uid);
		((EditText) chat.findViewById(R.id.msgcontent)).setText("latest words");
		chat.findViewById(R.id.sendbnt).performClick();
		d.waitFor(() -> Device.describe(chat).contains("latest words"), 5000);
		chat.finish();
		Activity home = d.screens.get(d.screens.size() - 2);
		Activity talks = d.tab(home, R.id.radio_normal_user_button_3);
		ListView list = (ListView) talks.findViewById(R.id.lvVertical);
		assertTrue(Device.describe(talks), d.waitFor(() -> Device.shown(talks, list).contains("latest words"), 5000));
	}
}
