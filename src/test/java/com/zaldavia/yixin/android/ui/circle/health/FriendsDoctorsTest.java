package com.zaldavia.yixin.android.ui.circle.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.appointment.Backend;
import com.zaldavia.yixin.android.entity.BotContact;
import com.zaldavia.yixin.android.system.PushChannel;
import com.zaldavia.yixin.android.ui.friends.NotifyActivity;
import com.zaldavia.yixin.android.ui.skyhos.SkyDocOfficeActivity;
import com.zaldavia.yixin.android.ui.friends.PersonDetailActivity;
import com.zaldavia.yixin.standin.CircleRoutes;
import com.zaldavia.yixin.standin.FriendRoutes;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FriendsDoctorsTest {
	/** Add friend › my friends' doctors lists the friend who has a doctor; the friend's row lists that doctor. */
	@Test
	public void friendsDoctorListed() throws Exception {
		Store store = Device.server().store;
		Store.Account me = store.addAccount("13300000941", "Zhou Me", "secret123", 1);
		Store.Account friend = store.addAccount("13300000942", "Wu Friend", "secret123", 1);
		Store.Account doc = store.addAccount("13300000943", "Dr Zheng Friend", "secret123", 2);
		FriendRoutes.get().befriend(me.uid, friend.uid);
		FriendRoutes.get().befriend(friend.uid, doc.uid);
		Device device = new Device();
		Activity add = AddFriendTest.addFriend(device, device.signIn(me.mobile, "secret123", 1));
		add.findViewById(R.id.id_other_channel_view5).performClick();
		Activity friends = device.next(5000);
		assertEquals(MyFriendsDoctorActivity.class, friends.getClass());
		ListView list = (ListView) friends.findViewById(R.id.myfriends_doctor_listview);
		device.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 10000);
		assertTrue(Device.shown(friends, list), Device.shown(friends, list).contains("Wu Friend"));

		list.performItemClick(null, 0, 0);
		Activity doctors = device.next(5000);
		assertEquals(MyFriendDoctorInfoActivity.class, doctors.getClass());
		ListView docList = (ListView) doctors.findViewById(R.id.list_view_show);
		device.waitFor(() -> docList.getAdapter().getCount() == 1, 10000);
		assertTrue(Device.shown(doctors, docList), Device.shown(doctors, docList).contains("Dr Zheng Friend"));
	}

	/** A patient opens his doctor friend's office from the Friends tab; the office's photo leads to the page where he asks him to be his family doctor. */
	@Test
	public void familyDoctorAskedFromTheOffice() throws Exception {
		Store store = Device.server().store;
		Store.Account me = store.addAccount("13300000944", "Feng Patient", "secret123", 1);
		Store.Account doc = store.addAccount("13300000945", "Dr Chen Family", "secret123", 2);
		FriendRoutes.get().befriend(me.uid, doc.uid);
		Device device = new Device();
		Activity friends = AddFriendTest.friendsTab(device, device.signIn(me.mobile, "secret123", 1));
		ListView rows = (ListView) friends.findViewById(R.id.friends_main_listview);
		assertTrue(device.waitFor(() -> AddFriendTest.clickRow(rows, doc.uid), 5000));
		Activity office = device.next(5000);
		assertEquals(SkyDocOfficeActivity.class, office.getClass());
		office.findViewById(R.id.skyhos_doc_docion).performClick();
		Activity person = device.next(5000);
		assertEquals(PersonDetailActivity.class, person.getClass());
		person.findViewById(R.id.personal_detail_set_family_doctor).performClick();
		assertTrue(device.waitFor(() -> CircleRoutes.get().doctorRequests.getOrDefault(doc.uid, java.util.Collections.emptySet()).contains(me.uid), 10000));
	}

	/** A patient's family-doctor request is pushed; the doctor confirms it in the Messages tab's new-friend notices. */
	@Test
	public void familyDoctorRequestConfirmedByDoctor() throws Exception {
		PushChannel.newProcessWithPush(Device.server());
		Store.Account patient = Backend.account("13300000946", 1);
		Store.Account doc = Backend.doctor("13300000947");
		FriendRoutes.get().befriend(patient.uid, doc.uid);
		// what the patient's app sends from the doctor's page (ApiClient.addMyDoctor)
		Backend.post(patient, "add_my_doctor.php", "uid", String.valueOf(doc.uid));
		Device device = new Device();
		Activity talks = device.tab(device.signIn(doc.mobile, "secret123", 2), R.id.radio_doc_button_3);
		ListView rows = (ListView) talks.findViewById(R.id.lvVertical);
		// the new-friend row opens the notices
		assertTrue(Device.shown(talks, rows), device.waitFor(() -> {
			Device.shown(talks, rows);
			for (int i = 0; i < rows.getAdapter().getCount(); i++) {
				Object o = rows.getAdapter().getItem(i);
				if (o instanceof BotContact && "bot_new_friend".equals(((BotContact) o).botKey)) {
					rows.performItemClick(rows.getChildAt(i - rows.getFirstVisiblePosition()), i, i);
					return true;
				}
			}
			return false;
		}, 5000));
		Activity notices = device.next(5000);
		assertEquals(NotifyActivity.class, notices.getClass());
		ListView list = (ListView) notices.findViewById(R.id.pull_refresh_list);
		assertTrue(Device.describe(notices), device.waitFor(() -> Device.shown(notices, list).contains(patient.name), 10000));
		list.getChildAt(0).findViewById(R.id.contact_item_action_btn).performClick();
		assertTrue(device.waitFor(() -> CircleRoutes.get().myDoctors.getOrDefault(patient.uid, java.util.Collections.emptySet()).contains(doc.uid), 10000));
	}
}
