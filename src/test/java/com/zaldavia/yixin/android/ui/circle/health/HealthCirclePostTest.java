package com.zaldavia.yixin.android.ui.circle.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.appointment.Backend;
import com.zaldavia.yixin.android.entity.PostDetail;
import com.zaldavia.yixin.android.manager.CircleManager;
import com.zaldavia.yixin.android.notify.DiscussNotify;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.PullDownView;
import com.zaldavia.yixin.standin.AccountRoutes;
import com.zaldavia.yixin.standin.CircleRoutes;
import com.zaldavia.yixin.standin.FriendRoutes;
import com.zaldavia.yixin.standin.Store;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HealthCirclePostTest {
	/**
	 * Health › health circle lists a friend's post and offers the emoji pages; a post of mine is
	 * published and a comment sent on the friend's post. Reopened, the circle shows both posts once,
	 * with my comment and the comment the friend then wrote on my post; my post shows my name.
	 */
	@Test
	public void postsAndCommentsAreKept() throws Exception {
		Store.Account me = Backend.account("13300000901", 1);
		Store.Account friend = Backend.account("13300000902", 1);
		FriendRoutes.get().befriend(me.uid, friend.uid);
		// the friend posts from his phone
		Backend.post(friend, "add_circle_content.php", "ct", "1", "cc", "morning walk by the river");
		Device device = new Device();
		Activity main = device.signIn(me.mobile, "secret123", 1);
		// the Friends tab loads the friends' names, as on a first start
		Activity friends = AddFriendTest.friendsTab(device, main);
		ListView names = (ListView) friends.findViewById(R.id.friends_main_listview);
		assertTrue(device.waitFor(() -> Device.shown(friends, names).contains(friend.name), 5000));
		Activity health = device.tab(main, R.id.radio_normal_user_button_1);

		HealthCircleActivity circle = open(device, health);
		assertTrue(Device.describe(circle), device.waitFor(() -> shown(circle).contains("morning walk by the river"), 5000));
		circle.findViewById(R.id.health_circle_emoji_im).performClick();
		assertEquals(3, ((ViewPager) circle.findViewById(R.id.vpEmojiPages)).getAdapter().getCount());

		((CommentTitleLayout) circle.findViewById(R.id.stitle_layout)).getActionButton().performClick();
		Activity compose = device.next(5000);
		((EditText) compose.findViewById(R.id.health_circle_compose_content)).setText("ran five kilometres today");
		device.waitFor(() -> false, 2100); // the publish button ignores taps within 2 s of the last one
		((CommentTitleLayout) compose.findViewById(R.id.comment_title_layout)).getActionButton().performClick();
		JSONObject[] mine = new JSONObject[1];
		assertTrue(device.waitFor(() -> (mine[0] = postOf(me)) != null, 10000));
		device.returnResult(circle, compose);
		assertEquals(me.name, name(circle, me.uid));

		// the friend's post's comment arrow, then the comment box (its send button, too, ignores taps within 2 s)
		device.waitFor(() -> false, 2100);
		tap(circle, friend.uid, R.id.iv_arrow);
		((EditText) circle.findViewById(R.id.health_circle_comment_et)).setText("lovely river");
		circle.findViewById(R.id.health_circle_send_comment_bt).performClick();
		int friendsPost = postOf(friend).getInt("title_id");
		assertTrue(device.waitFor(() -> CircleRoutes.get().comments.containsKey(friendsPost), 5000));
		// the friend answers on my post from his phone
		Backend.post(friend, "add_circle_discuss.php", "ct", "1", "title_id", mine[0].getString("title_id"), "cc", "well done", "nuid", "");

		HealthCircleActivity again = open(device, health);
		assertTrue(shown(again), device.waitFor(() -> shown(again).contains("well done"), 5000));
		String shown = shown(again);
		assertEquals(me.name, name(again, me.uid));
		assertTrue(shown, shown.contains("morning walk by the river") && shown.contains("lovely river"));
		assertEquals(shown, 1, shown.split("ran five kilometres today", -1).length - 1);

		// my post's delete control, confirmed: the post leaves the backend and the circle
		tap(again, me.uid, R.id.tv_comment_count);
		device.pressDialogButton(R.id.dialogNegativeButton);
		assertTrue(device.waitFor(() -> postOf(me) == null, 5000));
		assertTrue(shown(again), !shown(again).contains("ran five kilometres today"));
	}

	/** Offline, the health circle opens from its cache; a post's comment box opens and back closes it. */
	@Test
	public void commentBoxClosedOffline() throws Exception {
		Store.Account me = Backend.account("13300000903", 1);
		Store.Account friend = Backend.account("13300000904", 1);
		FriendRoutes.get().befriend(me.uid, friend.uid);
		Backend.post(friend, "add_circle_content.php", "ct", "1", "cc", "evening swim");
		Device device = new Device();
		Activity main = device.signIn(me.mobile, "secret123", 1);
		Activity friends = AddFriendTest.friendsTab(device, main);
		ListView names = (ListView) friends.findViewById(R.id.friends_main_listview);
		assertTrue(device.waitFor(() -> Device.shown(friends, names).contains(friend.name), 5000));
		Activity health = device.tab(main, R.id.radio_normal_user_button_1);
		HealthCircleActivity circle = open(device, health);
		assertTrue(device.waitFor(() -> shown(circle).contains("evening swim"), 5000));

		// the phone loses its network; the circle is opened again
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		HealthCircleActivity again = open(device, health);
		assertTrue(shown(again), shown(again).contains("evening swim"));
		tap(again, friend.uid, R.id.iv_arrow);
		again.onBackPressed();
		assertEquals(View.GONE, again.findViewById(R.id.health_circle_comment_rl).getVisibility());
	}

	/** A comment noted while the health circle is behind another screen shows as the unread banner when it comes back. */
	@Test
	public void unreadBannerShownOnReturn() throws Exception {
		Store.Account me = Backend.account("13300000905", 1);
		Store.Account friend = Backend.account("13300000906", 1);
		FriendRoutes.get().befriend(me.uid, friend.uid);
		Backend.post(friend, "add_circle_content.php", "ct", "1", "cc", "hill walk");
		Device device = new Device();
		Activity main = device.signIn(me.mobile, "secret123", 1);
		Activity friends = AddFriendTest.friendsTab(device, main);
		ListView names = (ListView) friends.findViewById(R.id.friends_main_listview);
		assertTrue(device.waitFor(() -> Device.shown(friends, names).contains(friend.name), 5000));
		HealthCircleActivity circle = open(device, device.tab(main, R.id.radio_normal_user_button_1));
		assertTrue(device.waitFor(() -> shown(circle).contains("hill walk"), 5000));
		assertEquals(View.GONE, list(circle).getChildAt(0).findViewById(R.id.ll_main).getVisibility());

		// what the push of the friend's comment on his post stores, while another screen is in front
		DiscussNotify n = new DiscussNotify();
		n.category = 1;
		n.src = friend.uid;
		n.title = postOf(friend).getInt("title_id");
		n.discuss = 1;
		n.cc = friend.name;
		n.content = "nice view";
		n.time = System.currentTimeMillis() / 1000;
		CircleManager.getInstance().notifyReplies(new java.util.ArrayList<Object>(java.util.List.of(n)));
		android.app.Instrumentation screens = new android.app.Instrumentation();
		screens.callActivityOnPause(circle);
		screens.callActivityOnResume(circle);
		String unread = "1" + circle.getString(R.string.message_unread);
		assertTrue(shown(circle), shown(circle).contains(unread));
		assertEquals(View.VISIBLE, list(circle).getChildAt(0).findViewById(R.id.ll_main).getVisibility());
	}

	private static HealthCircleActivity open(Device device, Activity health) {
		health.findViewById(R.id.llHealthHub01).performClick();
		return (HealthCircleActivity) device.next(5000);
	}

	private static ListView list(Activity circle) {
		return ((PullDownView) circle.findViewById(R.id.health_circle_pull_down_view)).getListView();
	}

	/** Taps the view id of the listed post by author. */
	private static void tap(Activity circle, long author, int id) {
		row(circle, author).findViewById(id).performClick();
	}

	/** The row of the listed post by author. */
	private static View row(Activity circle, long author) {
		ListView list = list(circle);
		shown(circle);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object post = list.getAdapter().getItem(i);
			if (post instanceof PostDetail && ((PostDetail) post).topicId == author) {
				return list.getChildAt(i - list.getFirstVisiblePosition());
			}
		}
		throw new AssertionError(shown(circle));
	}

	private static String name(Activity circle, long author) {
		return ((TextView) row(circle, author).findViewById(R.id.tv_name)).getText().toString();
	}

	private static String shown(Activity circle) {
		return Device.shown(circle, list(circle));
	}

	private static JSONObject postOf(Store.Account author) {
		for (JSONObject post : AccountRoutes.of(Device.server).posts) {
			if (post.optLong("uid") == author.uid) {
				return post;
			}
		}
		return null;
	}
}
