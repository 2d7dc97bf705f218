package com.zaldavia.yixin.android.ui.circle.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.MainNuiActivity;
import com.zaldavia.yixin.android.system.YiXinBroadcastProcessService;
import com.zaldavia.yixin.android.ui.friends.NotifyActivity;
import com.zaldavia.yixin.android.ui.friends.PersonDetailActivity;
import com.zaldavia.yixin.standin.AccountRoutes;
import com.zaldavia.yixin.standin.FriendRoutes;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddFriendTest {
	/** F2: add friend › search by mobile finds the user, opens their page, and the add button sends a friend request. */
	@Test
	public void searchByMobileAndAskToAddFriend() throws Exception {
		Store.Account other = Device.server().store.addAccount("13300000802", "Li Si", "secret123", 1);
		Device device = new Device();
		Activity main = device.signIn("13300000801", "secret123", 1);
		// the main screen opens add-friend for this action (MainNuiActivity, action.navi.to.addfriend)
		Intent add = new Intent(main, MainNuiActivity.class).setAction("action.navi.to.addfriend");
		device.open(MainNuiActivity.class, add);
		Activity search = device.next(5000);
		assertEquals(HealthAddCircleActivity.class, search.getClass());
		((EditText) search.findViewById(R.id.id_et_add_friend_circle)).setText("13300000802");
		search.findViewById(R.id.id_btn_add_friend_circle).performClick();

		Activity person = device.next(10000);
		assertNotNull("the search opens no page", person);
		assertEquals(PersonDetailActivity.class, person.getClass());
		assertEquals(other.uid, person.getIntent().getLongExtra("intent.key.user.uid", 0));
		person.findViewById(R.id.personal_detail_add_friend_btn).performClick();
		device.waitFor(() -> AccountRoutes.of(Device.server).friendWishes.containsKey(other.uid), 10000);
		List<String[]> wishes = AccountRoutes.of(Device.server).friendWishes.get(other.uid);
		assertEquals(String.valueOf(Device.server.store.accounts.get("13300000801").uid), wishes.get(0)[0]);
	}

	/** F2 (recipient): a friend request sent to me shows among the new-friend notices; confirming it makes us friends. */
	@Test
	public void friendRequestReachesOtherAndIsConfirmed() throws Exception {
		Store store = Device.server().store;
		Store.Account asker = store.addAccount("13300000811", "Qian Asker", "secret123", 1);
		Store.Account me = store.addAccount("13300000812", "Li Asked", "secret123", 1);
		// what the asker's app sends from the person's page (ApiClient.wishAddFriend)
		post(store.newSession(asker), "wish_add_friend.php", "uid=" + me.uid + "&ft=1&cc=I+am+Qian");
		Device device = new Device();
		Activity main = device.signIn(me.mobile, "secret123", 1);
		// the push channel announces the notice; the app fetches it (get_message)
		Intent push = new Intent(main, YiXinBroadcastProcessService.class).setAction("action.yixin.fps.message")
				.putExtra("key.yixin.message.content", "1");
		main.startService(push);
		device.waitFor(() -> false, 1500);
		// the Friends tab's new-friend row opens the notices (FriendItemClickListener)
		Activity notices = device.open(NotifyActivity.class, new Intent(main, NotifyActivity.class));
		ListView list = (ListView) notices.findViewById(R.id.pull_refresh_list);
		assertTrue(Device.describe(notices), device.waitFor(() -> Device.shown(notices, list).contains("I am Qian"), 10000));
		list.getChildAt(0).findViewById(R.id.contact_item_action_btn).performClick();
		device.pressDialogButton(R.id.dialog_positiveButton);
		device.waitFor(() -> FriendRoutes.get().areFriends(me.uid, asker.uid), 10000);
		assertTrue(FriendRoutes.get().areFriends(me.uid, asker.uid));
	}

	private static void post(String session, String path, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Device.server.port() + "/yixin/1.0/" + path)
				.openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(("ss=" + session + "&" + form).getBytes("UTF-8"));
		}
		assertEquals(200, c.getResponseCode());
	}
}
