package com.zaldavia.yixin.android.friends;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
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
public class FriendListTest {
	/** F1: the Friends tab lists the friends the backend holds for the signed-in user, by name. */
	@Test
	public void friendsTabListsFriends() throws Exception {
		Store.Account me = Device.server().store.addAccount("13400000031", "Friend Me", "secret134", 1);
		Store.Account friend = Device.server().store.addAccount("13400000032", "Wang Friend", "secret134", 1);
		FriendRoutes.get().befriend(me.uid, friend.uid);
		Device d = new Device();
		Activity main = d.signIn(me.mobile, "secret134", 1);
		Singletons.freshStores();
		Activity friends = d.tab(main, R.id.radio_normal_user_button_4);
		ListView list = (ListView) friends.findViewById(R.id.friends_main_listview);
		assertTrue(Device.describe(friends),
				d.waitFor(() -> Device.shown(friends, list).contains("Wang Friend"), 8000));
	}
}
