package com.zaldavia.yixin.android.ui.circle.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.ListView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.appointment.Backend;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.system.PushChannel;
import com.zaldavia.yixin.android.ui.friends.PersonDetailActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.standin.AccountRoutes;
import com.zaldavia.yixin.standin.CoreRoutes;
import com.zaldavia.yixin.standin.FriendRoutes;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddFriendTest {
	/** The Friends tab of a signed-in user, with its list loaded. */
	static Activity friendsTab(Device d, Activity main) {
		Activity friends = d.tab(main, R.id.radio_normal_user_button_4);
		d.waitFor(() -> ((ListView) friends.findViewById(R.id.friends_main_listview)).getAdapter().getCount() > 0, 5000);
		return friends;
	}

	/** The Friends tab's add button: the add-friend screen. */
	static Activity addFriend(Device d, Activity main) {
		Activity friends = friendsTab(d, main);
		((CommentTitleLayout) friends.findViewById(R.id.id_CTL)).getActionButton().performClick();
		Activity add = d.next(5000);
		assertEquals(HealthAddCircleActivity.class, add.getClass());
		return add;
	}

	/** Clicks the row of a Friends tab list whose item is the person (or built-in row) uid. */
	static boolean clickRow(ListView list, long uid) {
		Device.shown((Activity) list.getContext(), list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object o = list.getAdapter().getItem(i);
			if (o instanceof PersonalBaseInfo && ((PersonalBaseInfo) o).uid == uid) {
				list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
				return true;
			}
		}
		return false;
	}

	/** Add friend › search by mobile finds the user, opens their page, and the add button sends a friend request. */
	@Test
	public void searchByMobileAndAskToAddFriend() throws Exception {
		Store.Account other = Device.server().store.addAccount("13300000802", "Li Si", "secret123", 1);
		Device device = new Device();
		Activity search = addFriend(device, device.signIn("13300000801", "secret123", 1));
		((EditText) search.findViewById(R.id.id_et_add_friend_circle)).setText("13300000802");
		search.findViewById(R.id.id_btn_add_friend_circle).performClick();

		Activity person = device.next(10000);
		assertNotNull("the search opens no page", person);
		assertEquals(PersonDetailActivity.class, person.getClass());
		assertEquals(other.uid, person.getIntent().getLongExtra("intent.key.user.uid", 0));
		person.findViewById(R.id.personal_detail_add_friend_btn).performClick();
		// the page takes the reply: the add button gives way to send-message
		assertTrue(device.waitFor(() -> person.findViewById(R.id.personal_detail_send_msg_btn).getVisibility() == android.view.View.VISIBLE, 10000));
		List<String[]> wishes = AccountRoutes.of(Device.server).friendWishes.get(other.uid);
		assertEquals(String.valueOf(Device.server.store.accounts.get("13300000801").uid), wishes.get(0)[0]);
	}

	/**
	 * A friend request sent to me is pushed; the Friends tab's notices show the asker
	 * by name with his words; confirming it makes us friends.
	 */
	@Test
	public void friendRequestReachesOtherAndIsConfirmed() throws Exception {
		PushChannel.newProcessWithPush(Device.server());
		Store.Account asker = Backend.account("13300000811", 1);
		Store.Account me = Backend.account("13300000812", 1);
		// what the asker's app sends from the person's page (ApiClient.wishAddFriend)
		Backend.post(asker, "wish_add_friend.php", "uid", String.valueOf(me.uid), "ft", "1", "cc", "I am Qian");
		Device device = new Device();
		Activity friends = friendsTab(device, device.signIn(me.mobile, "secret123", 1));
		ListView rows = (ListView) friends.findViewById(R.id.friends_main_listview);
		assertTrue(device.waitFor(() -> clickRow(rows, -3L), 5000));
		Activity notices = device.next(5000);
		ListView list = (ListView) notices.findViewById(R.id.pull_refresh_list);
		assertTrue(Device.describe(notices), device.waitFor(() -> Device.shown(notices, list).contains("I am Qian")
				&& Device.shown(notices, list).contains(asker.name), 10000));
		assertFalse(Device.describe(notices), Device.describe(notices).contains(asker.mobile));
		list.getChildAt(0).findViewById(R.id.contact_item_action_btn).performClick();
		device.pressDialogButton(R.id.dialog_positiveButton);
		assertTrue(device.waitFor(() -> FriendRoutes.get().areFriends(me.uid, asker.uid), 10000));
	}

	/** The phone's contacts: each row a name and a mobile (what the contacts provider answers). */
	public static final class PhoneBook extends ContentProvider {
		static final String[][] PEOPLE = { { "Zhao In Book", "13300000822" } };

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(columns);
			for (String[] p : PEOPLE) {
				c.addRow(columns.length == 3 ? new Object[] { p[0], p[1], p[0] } : p);
			}
			return c;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** A phone-book contact who has an account is listed in add friend › contacts and opens his page. */
	@Test
	public void phoneBookContactWithAccountOpensHisPage() throws Exception {
		Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
		PushChannel.newProcessWithPush(Device.server());
		Store.Account zhao = Backend.account("13300000822", 1);
		Device device = new Device();
		Activity add = addFriend(device, device.signIn("13300000821", "secret123", 1));
		// the sign-in uploaded the phone book
		Store.Account me = Device.server.store.accounts.get("13300000821");
		assertTrue(device.waitFor(() -> FriendRoutes.get().phoneBooks.getOrDefault(me.uid, java.util.Collections.emptySet()).contains(zhao.mobile), 5000));
		add.findViewById(R.id.id_other_channel_view1).performClick();
		Activity contacts = device.next(5000);
		ListView list = (ListView) contacts.findViewById(R.id.id_list_contact_list);
		// the row is shown at once, and as the account's once the backend matched the number
		assertTrue(Device.describe(contacts), device.waitFor(() -> Device.shown(contacts, list).contains("Zhao In Book")
				&& list.getAdapter().getItemId(0) == zhao.uid, 5000));
		list.performItemClick(list.getChildAt(0), 0, 0);
		Activity person = device.next(5000);
		assertEquals(PersonDetailActivity.class, person.getClass());
		assertEquals(zhao.uid, person.getIntent().getLongExtra("intent.key.user.uid", 0));
	}

	/** Add friend › people nearby lists the users whose phones reported a position near mine, nearest first. */
	@Test
	public void nearbyPeopleListedNearestFirst() throws Exception {
		PushChannel.newProcessWithPush(Device.server());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(31.25);
		here.setLongitude(121.5);
		here.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		// two users' phones report where they are: one 1 km away, one 100 km away
		Backend.post(Backend.account("13300000832", 1), "update_my_location.php", "type", "1", "longitude", "121.5", "latitude", "31.259");
		Backend.post(Backend.account("13300000833", 1), "update_my_location.php", "type", "1", "longitude", "121.5", "latitude", "32.15");
		Device device = new Device();
		Activity main = device.signIn("13300000831", "secret123", 1);
		// the location alarm falls due: the app reports my position
		AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
			if (a.operation != null && "action.zaldavia.yixin.update.location".equals(shadowOf(a.operation).getSavedIntent().getAction())) {
				a.operation.send();
			}
		}
		Store.Account me = Device.server.store.accounts.get("13300000831");
		assertTrue(device.waitFor(() -> CoreRoutes.get().locations.containsKey(me.uid), 5000));
		Activity add = addFriend(device, main);
		add.findViewById(R.id.id_other_channel_view3).performClick();
		Activity near = device.next(5000);
		ListView list = (ListView) near.findViewById(R.id.list_near_content);
		assertTrue(Device.describe(near), device.waitFor(() -> Device.shown(near, list).contains("User 0833"), 5000));
		String shown = Device.shown(near, list);
		assertTrue(shown, shown.indexOf("User 0832") >= 0 && shown.indexOf("User 0832") < shown.indexOf("User 0833"));
	}
}
