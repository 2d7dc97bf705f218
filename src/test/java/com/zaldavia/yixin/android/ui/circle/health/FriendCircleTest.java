package com.zaldavia.yixin.android.ui.circle.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.talk.members.SelectTalkMemberActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.standin.CircleRoutes;
import com.zaldavia.yixin.standin.FriendRoutes;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FriendCircleTest {
	/** Health › life hub › relatives circle: a friend picked in the member picker is saved to the circle and listed. */
	@Test
	public void friendAddedToRelativesCircle() throws Exception {
		Store store = Device.server().store;
		Store.Account me = store.addAccount("13300000961", "Sun Me", "secret123", 1);
		Store.Account aunt = store.addAccount("13300000962", "Aunt Lin", "secret123", 1);
		FriendRoutes.get().befriend(me.uid, aunt.uid);
		Device device = new Device();
		Activity main = device.signIn(me.mobile, "secret123", 1);
		// the Friends tab loads the friends, as on a first start
		Activity friends = device.tab(main, R.id.radio_normal_user_button_4);
		assertTrue(Device.describe(friends), device.waitFor(() -> Device.describe(friends).contains("Aunt Lin"), 10000));

		Activity health = device.tab(main, R.id.radio_normal_user_button_1);
		health.findViewById(R.id.llLiftHub).performClick();
		Activity circles = device.next(5000);
		assertEquals(HealthCircleInfoActivity.class, circles.getClass());
		circles.findViewById(R.id.ya_know_relatives_circle).performClick();
		Activity circle = device.next(5000);
		assertEquals(SelectMyFriendsActivity.class, circle.getClass());
		((CommentTitleLayout) circle.findViewById(R.id.title_bar)).getActionButton().performClick();
		Activity picker = device.next(5000);
		assertEquals(SelectTalkMemberActivity.class, picker.getClass());
		ListView list = (ListView) picker.findViewById(R.id.doctor_list);
		assertTrue(Device.describe(picker), device.waitFor(() -> AddFriendTest.clickRow(list, aunt.uid), 10000));
		((CommentTitleLayout) picker.findViewById(R.id.comment_title_layout)).getActionButton().performClick();
		// the picker finishes: its result reaches the circle, which comes back to the front (onResume takes the replies again)
		shadowOf(circle).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		ReflectionHelpers.callInstanceMethod(circle, "onResume");
		device.waitFor(() -> CircleRoutes.get().groups.containsKey(me.uid), 10000);
		assertEquals(Integer.valueOf(6), CircleRoutes.get().groups.get(me.uid).get(aunt.uid));
		ListView members = (ListView) circle.findViewById(R.id.memberList);
		device.waitFor(() -> Device.shown(circle, members).contains("Aunt Lin"), 5000);
		assertTrue(Device.shown(circle, members), Device.shown(circle, members).contains("Aunt Lin"));
	}
}
