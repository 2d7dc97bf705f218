package com.zaldavia.yixin.android.ui.circle.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.SessionManager;
import com.zaldavia.yixin.android.system.YiXinBroadcastProcessService;
import com.zaldavia.yixin.android.ui.MainNuiActivity;
import com.zaldavia.yixin.android.ui.friends.NotifyActivity;
import com.zaldavia.yixin.android.ui.friends.PersonDetailActivity;
import com.zaldavia.yixin.standin.CircleRoutes;
import com.zaldavia.yixin.standin.FriendRoutes;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FriendsDoctorsTest {
	/** F3: add friend › my friends' doctors lists the friend who has a doctor; the friend's row lists that doctor. */
	@Test
	public void friendsDoctorListed() throws Exception {
		Store store = Device.server().store;
		Store.Account me = store.addAccount("13300000941", "Zhou Me", "secret123", 1);
		Store.Account friend = store.addAccount("13300000942", "Wu Friend", "secret123", 1);
		Store.Account doc = store.addAccount("13300000943", "Dr Zheng Friend", "secret123", 2);
		FriendRoutes.get().befriend(me.uid, friend.uid);
		FriendRoutes.get().befriend(friend.uid, doc.uid);
		Device device = new Device();
		Activity main = device.signIn(me.mobile, "secret123", 1);
		device.open(MainNuiActivity.class, new Intent(main, MainNuiActivity.class).setAction("action.navi.to.addfriend"));
		Activity add = device.next(5000);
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

	/** F3: a patient asks a doctor friend (the friend's page) to be the family doctor; the doctor confirms it in the new-friend notices. */
	@Test
	public void familyDoctorAskedAndConfirmed() throws Exception {
		Store store = Device.server().store;
		Store.Account me = store.addAccount("13300000944", "Feng Patient", "secret123", 1);
		Store.Account doc = store.addAccount("13300000945", "Dr Chen Family", "secret123", 2);
		FriendRoutes.get().befriend(me.uid, doc.uid);
		Device device = new Device();
		Activity main = device.signIn(me.mobile, "secret123", 1);
		// a friend's row opens the person's page this way (PersonalInfoManager.openPersonDetail)
		Activity person = device.open(PersonDetailActivity.class,
				new Intent(main, PersonDetailActivity.class).putExtra("intent.key.user.uid", doc.uid));
		person.findViewById(R.id.personal_detail_set_family_doctor).performClick();
		device.waitFor(() -> CircleRoutes.get().doctorRequests.containsKey(doc.uid), 10000);
		assertTrue(CircleRoutes.get().doctorRequests.get(doc.uid).contains(me.uid));

		// the doctor signs in on this device; the push announces the request
		SessionManager.getInstance().logoutToWelcome(person);
		shadowOf((Application) RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		Activity docMain = device.signIn(doc.mobile, "secret123", 2);
		docMain.startService(new Intent(docMain, YiXinBroadcastProcessService.class).setAction("action.yixin.fps.message")
				.putExtra("key.yixin.message.content", "1"));
		device.waitFor(() -> false, 1500);
		Activity notices = device.open(NotifyActivity.class, new Intent(docMain, NotifyActivity.class));
		ListView list = (ListView) notices.findViewById(R.id.pull_refresh_list);
		assertTrue(Device.describe(notices), device.waitFor(() -> Device.shown(notices, list).contains("Feng Patient")
				|| Device.shown(notices, list).contains(me.mobile), 10000));
		list.getChildAt(0).findViewById(R.id.contact_item_action_btn).performClick();
		device.waitFor(() -> CircleRoutes.get().myDoctors.containsKey(me.uid), 10000);
		assertTrue(CircleRoutes.get().myDoctors.get(me.uid).contains(doc.uid));
	}
}
