package com.zaldavia.yixin.android.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.skyhos.Singletons;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.RightSlidingMenu;
import com.zaldavia.yixin.android.ui.talk.members.SelectTalkMemberActivity;
import com.zaldavia.yixin.android.ui.talk.members.TalkGroupManagerActivity;
import com.zaldavia.yixin.android.ui.talk.mms.MsgListActivity;
import com.zaldavia.yixin.standin.FriendRoutes;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {
	private static EditText findEdit(View v) {
		if (v instanceof EditText) {
			return (EditText) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				EditText e = findEdit(((ViewGroup) v).getChildAt(i));
				if (e != null) {
					return e;
				}
			}
		}
		return null;
	}

	/** Clicks the row of the list whose item is the person uid (or the group header of type). */
	private static boolean click(Device d, ListView list, long uid, int groupType) {
		Device.shown((Activity) list.getContext(), list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object o = list.getAdapter().getItem(i);
			if (o instanceof PersonalBaseInfo && ((PersonalBaseInfo) o).uid == uid
					&& (uid != -2L || ((PersonalBaseInfo) o).groupType == groupType)) {
				list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
				return true;
			}
		}
		return false;
	}

	/** From the Messages tab a user picks two friends, names the group and its chat opens. */
	@Test
	public void newGroupTalkOpensItsChat() throws Exception {
		Store store = Device.server().store;
		Store.Account me = store.addAccount("13400000051", "Group Owner", "secret134", 1);
		Store.Account a = store.addAccount("13400000052", "Member A", "secret134", 1);
		Store.Account b = store.addAccount("13400000053", "Member B", "secret134", 1);
		FriendRoutes.get().befriend(me.uid, a.uid);
		FriendRoutes.get().befriend(me.uid, b.uid);
		Device d = new Device();
		Activity main = d.signIn(me.mobile, "secret134", 1);
		Singletons.freshStores();
		// the Friends tab loads the friends, as on a first start
		Activity friends = d.tab(main, R.id.radio_normal_user_button_4);
		d.waitFor(() -> Device.describe(friends).contains("Member B"), 5000);
		Activity talks = d.tab(main, R.id.radio_normal_user_button_3);
		// the tab's right title button opens the side menu; its "new talk" item
		((CommentTitleLayout) talks.findViewById(R.id.llTitle)).getActionButton().performClick();
		RightSlidingMenu menu = (RightSlidingMenu) main.findViewById(R.id.main_sliding_menu);
		assertTrue("the right menu does not open", d.waitFor(menu::isMenuOpen, 2000));
		main.findViewById(R.id.main_sliding_menu_new_talk).performClick();
		Activity select = d.next(5000);
		assertEquals(SelectTalkMemberActivity.class, select.getClass());
		ListView list = (ListView) select.findViewById(R.id.doctor_list);
		assertTrue(d.waitFor(() -> click(d, list, -2L, 1), 5000));
		assertTrue(d.waitFor(() -> click(d, list, a.uid, 0), 5000));
		assertTrue(d.waitFor(() -> click(d, list, b.uid, 0), 5000));
		((CommentTitleLayout) select.findViewById(R.id.comment_title_layout))
				.getActionButton().performClick();
		ShadowActivity.IntentForResult request = shadowOf(talks).getNextStartedActivityForResult();
		shadowOf(talks).receiveResult(request.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		Dialog dialog = ShadowDialog.getLatestDialog();
		findEdit(dialog.getWindow().getDecorView()).setText("Walkers");
		dialog.findViewById(R.id.dialogNegativeButton).performClick();
		d.next(5000);
		Activity chat = d.next(5000);
		assertTrue(String.valueOf(chat), chat instanceof MsgListActivity);
		assertTrue(Device.describe(chat), d.waitFor(() -> Device.describe(chat).contains("Walkers(2)"), 5000));
		assertTrue(Device.describe(chat), Device.describe(chat).contains("Member A,Member B"));

		// the chat's manage button: the group's members are listed; "save to contacts" files the group
		// under the Friends tab's group talks
		chat.findViewById(R.id.managebnt).performClick();
		Activity manager = d.next(5000);
		assertEquals(TalkGroupManagerActivity.class, manager.getClass());
		GridView grid = (GridView) manager.findViewById(R.id.gridview);
		assertTrue(Device.describe(manager), d.waitFor(() -> {
			grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			grid.layout(0, 0, 480, 800);
			return Device.describe(manager).contains("Member A") && Device.describe(manager).contains("Member B");
		}, 5000));
		manager.findViewById(R.id.is_save_layout).performClick();
		assertTrue(d.waitFor(() -> shadowOf(manager.findViewById(R.id.is_save).getBackground()).getCreatedFromResId()
				== R.drawable.ck_switch_btn_on, 5000));
		Activity friends2 = d.tab(main, R.id.radio_normal_user_button_4);
		ListView rows = (ListView) friends2.findViewById(R.id.friends_main_listview);
		assertTrue(d.waitFor(() -> click(d, rows, -4L, 0), 5000));
		Activity groups = d.next(5000);
		ListView saved = (ListView) groups.findViewById(2131100562);
		assertTrue(Device.describe(groups), d.waitFor(() -> Device.shown(groups, saved).contains("Walkers"), 5000));
	}
}
