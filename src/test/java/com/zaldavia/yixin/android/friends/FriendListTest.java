package com.zaldavia.yixin.android.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.skyhos.Singletons;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.ui.friends.PersonDetailActivity;
import com.zaldavia.yixin.android.ui.setting.personalinformation.NormalCheckCertificationActivity;
import com.zaldavia.yixin.standin.AccountRoutes;
import com.zaldavia.yixin.standin.FriendRoutes;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FriendListTest {
	/**
	 * The Friends tab lists the friends the backend holds, by name; a row's long-press menu deletes
	 * that friend; a friend's row opens his page with his name, where a remark is set.
	 */
	@Test
	public void friendsTabListsFriends() throws Exception {
		Store.Account me = Device.server().store.addAccount("13400000031", "Friend Me", "secret134", 1);
		Store.Account friend = Device.server().store.addAccount("13400000032", "Wang Friend", "secret134", 1);
		Store.Account gone = Device.server().store.addAccount("13400000033", "Zhang Gone", "secret134", 1);
		FriendRoutes.get().befriend(me.uid, friend.uid);
		FriendRoutes.get().befriend(me.uid, gone.uid);
		Device d = new Device();
		Activity main = d.signIn(me.mobile, "secret134", 1);
		Singletons.freshStores();
		Activity friends = d.tab(main, R.id.radio_normal_user_button_4);
		ListView list = (ListView) friends.findViewById(R.id.friends_main_listview);
		assertTrue(Device.describe(friends),
				d.waitFor(() -> Device.shown(friends, list).contains("Wang Friend") && Device.shown(friends, list).contains("Zhang Gone"), 8000));

		// a long press on a row offers delete; confirming it ends the friendship
		list.getChildAt(row(list, gone.uid)).performLongClick();
		ListView menu = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		String delete = friends.getString(R.string.delete_friend);
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			if (delete.equals(String.valueOf(menu.getAdapter().getItem(i)))) {
				menu.performItemClick(null, i, i);
			}
		}
		d.pressDialogButton(R.id.dialogNegativeButton);
		assertTrue(d.waitFor(() -> !FriendRoutes.get().areFriends(me.uid, gone.uid), 5000));
		assertTrue(Device.shown(friends, list), d.waitFor(() -> !Device.shown(friends, list).contains("Zhang Gone"), 5000));

		list.performItemClick(list.getChildAt(row(list, friend.uid)), row(list, friend.uid), 0);
		Activity person = d.next(5000);
		assertEquals(PersonDetailActivity.class, person.getClass());
		assertEquals("Wang Friend", ((TextView) person.findViewById(R.id.personal_detail_username_tv)).getText().toString());
		person.findViewById(R.id.personal_detail_remark_btn).performClick();
		edit(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("Old Wang");
		d.pressDialogButton(R.id.dialogPositiveButton);
		assertTrue(d.waitFor(() -> "Old Wang".equals(FriendRoutes.get().remarks.getOrDefault(me.uid, java.util.Collections.emptyMap()).get(friend.uid)), 5000));
		assertTrue(Device.describe(person), d.waitFor(() -> Device.describe(person).contains("Old Wang"), 5000));
	}

	/** A doctor's certification screen with only his second practice picture cached shows it first; a tap opens that picture. */
	@Test
	public void certificationTapOpensShownPicture() throws Exception {
		Store.Account doc = Device.server().store.addAccount("13400000034", "Dr Cert", "secret134", 2);
		Device d = new Device();
		Activity main = d.signIn("13400000035", "secret134", 1);
		String second = NormalCheckCertificationActivity.makeSavePhotoPath(doc.uid, NormalCheckCertificationActivity.SELECT_PHOTO_PRACTICE_2);
		new java.io.File(second).getParentFile().mkdirs();
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(second)) {
			android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		Activity cert = d.open(NormalCheckCertificationActivity.class, new android.content.Intent(main, NormalCheckCertificationActivity.class)
				.putExtra(NormalCheckCertificationActivity.INTENT_KEY_USER_UID_DC, doc.uid));
		View first = cert.findViewById(R.id.ivPractice1);
		assertTrue(d.waitFor(() -> first.getVisibility() == View.VISIBLE, 3000));
		first.performClick();
		new java.io.File(second).delete();
		new java.io.File(second).getParentFile().delete();
		assertEquals(second, org.robolectric.Shadows.shadowOf(cert).getNextStartedActivity().getStringExtra("docCertificationFilePath"));
	}

	/** A doctor's uploaded practice picture is downloaded and shown on his certification screen, and opening it asks him for nothing. */
	@Test
	public void certificationPictureComesFromServer() throws Exception {
		Store.Account doc = Device.server().store.addAccount("13400000036", "Dr Shown", "secret136", 2);
		java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
		android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
		AccountRoutes ar = AccountRoutes.of(Device.server());
		ar.certifications.computeIfAbsent(doc.uid, k -> new java.util.concurrent.ConcurrentHashMap<String, byte[]>()).put("1", png.toByteArray());
		Device d = new Device();
		Activity main = d.signIn("13400000037", "secret136", 1);
		Activity cert = d.open(NormalCheckCertificationActivity.class, new android.content.Intent(main, NormalCheckCertificationActivity.class)
				.putExtra(NormalCheckCertificationActivity.INTENT_KEY_USER_UID_DC, doc.uid));
		View first = cert.findViewById(R.id.ivPractice1);
		assertTrue(d.waitFor(() -> first.getVisibility() == View.VISIBLE, 5000));
		new java.io.File(NormalCheckCertificationActivity.makeSavePhotoPath(doc.uid, NormalCheckCertificationActivity.SELECT_PHOTO_PRACTICE_1)).delete();
		assertTrue(!ar.friendWishes.containsKey(doc.uid));
	}

	private static EditText edit(View v) {
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				EditText e = edit(((ViewGroup) v).getChildAt(i));
				if (e != null) {
					return e;
				}
			}
		}
		return v instanceof EditText ? (EditText) v : null;
	}

	/** The position of the person's row in the list. */
	private static int row(ListView list, long uid) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object o = list.getAdapter().getItem(i);
			if (o instanceof PersonalBaseInfo && ((PersonalBaseInfo) o).uid == uid) {
				return i;
			}
		}
		return -1;
	}
}
