package com.zaldavia.yixin.android.ui.circle.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.MainNuiActivity;
import com.zaldavia.yixin.android.ui.friends.PersonDetailActivity;
import com.zaldavia.yixin.standin.AccountRoutes;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
