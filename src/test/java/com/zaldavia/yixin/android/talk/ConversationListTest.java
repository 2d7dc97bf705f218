package com.zaldavia.yixin.android.talk;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import static org.robolectric.Shadows.shadowOf;

import android.app.TabActivity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.skyhos.Singletons;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {
	/** The screen of a main-screen tab, opened with the intent its tab holds. */
	public static Activity tab(Device d, Activity main, int button) throws Exception {
		main.findViewById(button).performClick();
		TabHost host = ((TabActivity) main).getTabHost();
		ShadowTabHost.ShadowTabSpec spec = Shadow.extract(shadowOf(host).getCurrentTabSpec());
		Intent intent = spec.getContentAsIntent();
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return d.open(type, intent);
	}

	/** What a list shows: its rows laid out on a phone-sized screen, as texts. */
	public static String shown(Activity activity, ListView list) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 1600);
		return Device.describe(activity);
	}

	/** M1: after a chat, the Messages tab lists the conversation with its last message. */
	@Test
	public void messagesTabListsConversation() throws Exception {
		Store.Account peer = Device.server().store.addAccount("13400000022", "List Peer", "secret134", 1);
		Device d = new Device();
		Activity main = d.signIn("13400000021", "secret134", 1);
		Singletons.freshStores();
		Activity chat = ChatTest.openChat(d, main, peer.uid);
		((EditText) chat.findViewById(R.id.msgcontent)).setText("latest words");
		chat.findViewById(R.id.sendbnt).performClick();
		d.waitFor(() -> Device.describe(chat).contains("latest words"), 5000);
		chat.finish();
		Activity home = d.screens.get(d.screens.size() - 2);
		Activity talks = tab(d, home, R.id.radio_normal_user_button_3);
		ListView list = (ListView) talks.findViewById(R.id.lvVertical);
		assertTrue(Device.describe(talks), d.waitFor(() -> shown(talks, list).contains("latest words"), 5000));
	}
}
