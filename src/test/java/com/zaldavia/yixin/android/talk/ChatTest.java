package com.zaldavia.yixin.android.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.EditText;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.skyhos.Singletons;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.AppStoragePaths;
import com.zaldavia.yixin.android.entity.BaseTalkMsg;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.entity.TalkSession;
import com.zaldavia.yixin.android.manager.TalkManager;
import com.zaldavia.yixin.android.system.YiXinBroadcastProcessService;
import com.zaldavia.yixin.android.ui.talk.mms.FileMsgView;
import com.zaldavia.yixin.android.ui.talk.mms.MsgListActivity;
import com.zaldavia.yixin.standin.FriendRoutes;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
	/**
	 * A text typed in one user's chat screen goes through the stand-in; the other user, told by
	 * the push channel, fetches it and sees it in the chat with the sender.
	 */
	@Test
	public void textReachesPeerAndShowsInBothChats() throws Exception {
		Store.Account one = Device.server().store.addAccount("13400000011", "Chat One", "secret134", 1);
		Store.Account two = Device.server().store.addAccount("13400000012", "Chat Two", "secret134", 1);
		FriendRoutes.get().befriend(one.uid, two.uid);
		Device d = new Device();
		Activity main = d.signIn(one.mobile, "secret134", 1);
		Singletons.freshStores();
		Activity chat = openChat(d, main, two.uid);
		((EditText) chat.findViewById(R.id.msgcontent)).setText("hello from one");
		chat.findViewById(R.id.sendbnt).performClick();
		assertTrue(Device.describe(chat), d.waitFor(() -> Device.describe(chat).contains("hello from one"), 5000));

		// both users share one simulated phone and its database, where a message's serial is unique: two's own phone holds no copy of it
		TalkManager.getInstance().clearTalk(String.valueOf(two.uid));
		Activity main2 = switchUser(d, main, two);
		pushArrives(d);
		Activity chat2 = openTalk(d, main2, one.uid);
		assertTrue(Device.describe(chat2), d.waitFor(() -> Device.describe(chat2).contains("hello from one"), 5000));
	}

	/** A text pasted after what the user typed goes into the chat's message box, which has no length limit set. */
	@Test
	public void pastedTextGoesIntoMessageBox() throws Exception {
		Store.Account one = Device.server().store.addAccount("13400000019", "Paste One", "secret134", 1);
		Store.Account two = Device.server().store.addAccount("13400000020", "Paste Two", "secret134", 1);
		FriendRoutes.get().befriend(one.uid, two.uid);
		Device d = new Device();
		Activity main = d.signIn(one.mobile, "secret134", 1);
		Singletons.freshStores();
		Activity chat = openChat(d, main, two.uid);
		EditText box = (EditText) chat.findViewById(R.id.msgcontent);
		box.setText("hello ");
		box.setSelection(6);
		((ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "world"));
		box.onTextContextMenuItem(android.R.id.paste);
		assertEquals("hello world", box.getText().toString());
	}

	/** A text the backend refuses (the peer's account is gone) stays in the chat marked as failed, for resending; a long press on it opens its menu and does not resend it. */
	@Test
	public void refusedTextIsMarkedFailed() throws Exception {
		Store.Account peer = Device.server().store.addAccount("13400000016", "Gone Peer", "secret134", 1);
		Store.Account me = Device.server().store.addAccount("13400000015", "Chat Me", "secret134", 1);
		FriendRoutes.get().befriend(me.uid, peer.uid);
		Device d = new Device();
		Activity main = d.signIn(me.mobile, "secret134", 1);
		Singletons.freshStores();
		Activity chat = openChat(d, main, peer.uid);
		// the peer's account is closed on the backend
		Device.server().store.accountsByUid.remove(peer.uid);
		((EditText) chat.findViewById(R.id.msgcontent)).setText("anyone there");
		chat.findViewById(R.id.sendbnt).performClick();
		BaseTalkMsg[] sent = new BaseTalkMsg[1];
		assertTrue(Device.describe(chat), d.waitFor(() -> (sent[0] = message(chat, "text/plain")) != null && sent[0].status == 2, 5000));

		// a long press on it opens its menu and, on release, does not also resend it
		// the peer's account is back, so a resend would now go through
		Device.server().store.accountsByUid.put(peer.uid, peer);
		ListView list = (ListView) chat.findViewById(R.id.talk_content_list);
		Device.shown(chat, list);
		View text = null;
		for (int i = 0; i < list.getChildCount() && text == null; i++) {
			text = list.getChildAt(i).findViewById(R.id.tv_message);
		}
		long t = SystemClock.uptimeMillis();
		text.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertTrue("no menu", d.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
		text.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
		assertFalse(Device.describe(chat), d.waitFor(() -> message(chat, "text/plain").status != 2, 3000));
	}

	/**
	 * A picture picked from the gallery in one user's chat is sent with its file; the
	 * other user's chat shows it and fetches its picture from the stand-in (get_mms).
	 */
	@Test
	public void pictureReachesPeerWithItsFile() throws Exception {
		Store.Account one = Device.server().store.addAccount("13400000013", "Pic One", "secret134", 1);
		Store.Account two = Device.server().store.addAccount("13400000014", "Pic Two", "secret134", 1);
		FriendRoutes.get().befriend(one.uid, two.uid);
		Device d = new Device();
		Activity main = d.signIn(one.mobile, "secret134", 1);
		Singletons.freshStores();
		Activity chat = openChat(d, main, two.uid);
		// the phone's storage: mounted, with room for downloads
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 500, 500);
		File photo = new File(Environment.getExternalStorageDirectory(), "photo134.png");
		photo.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
		((GridView) chat.findViewById(R.id.attach_gridview)).performItemClick(null, 2, 2);
		ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		assertTrue("no confirm dialog", d.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().isShowing(), 5000));
		d.pressDialogButton(R.id.dialogNegativeButton);
		BaseTalkMsg[] sent = new BaseTalkMsg[1];
		assertTrue(d.waitFor(() -> (sent[0] = picture(chat)) != null && sent[0].status == 3, 5000));
		byte[] bytes = Files.readAllBytes(new File(sent[0].filePath).toPath());

		// both users share one simulated phone and its database, where a message's serial is unique: two's own phone holds no copy of it
		TalkManager.getInstance().clearTalk(String.valueOf(two.uid));
		Activity main2 = switchUser(d, main, two);
		pushArrives(d);
		Activity chat2 = openTalk(d, main2, one.uid);
		BaseTalkMsg[] got = new BaseTalkMsg[1];
		assertTrue(Device.describe(chat2), d.waitFor(() -> picture(chat2) != null, 5000));
		// the row, once drawn, fetches the picture
		Device.shown(chat2, (ListView) chat2.findViewById(R.id.talk_content_list));
		assertTrue(Device.describe(chat2), d.waitFor(() -> (got[0] = picture(chat2)) != null && got[0].status == 11
				&& Arrays.equals(bytes, read(got[0].thumbnailPath)), 5000));
	}

	/**
	 * A file another user sends shows in the chat as a file; a tap downloads it from the
	 * stand-in (get_mms) into the phone's download folder.
	 */
	@Test
	public void fileFromPeerDownloadsOnTap() throws Exception {
		Store.Account one = Device.server().store.addAccount("13400000017", "File One", "secret134", 1);
		Store.Account two = Device.server().store.addAccount("13400000018", "File Two", "secret134", 1);
		FriendRoutes.get().befriend(one.uid, two.uid);
		byte[] bytes = "lab report 134".getBytes("UTF-8");
		new File(AppStoragePaths.downloadDir, "report134.pdf").delete();
		// one's phone sends the file, as its chat's send_mms does: the fields and the file as a multipart form
		String b = "b134";
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		String[] kv = { "ss", Device.server().store.newSession(one), "uid", String.valueOf(two.uid), "id", "f134",
				"mime", "application/pdf", "filename", "report134.pdf", "size", String.valueOf(bytes.length) };
		for (int i = 0; i < kv.length; i += 2) {
			body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + kv[i] + "\"\r\n\r\n" + kv[i + 1] + "\r\n").getBytes("UTF-8"));
		}
		body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"report134.pdf\"\r\n\r\n").getBytes("UTF-8"));
		body.write(bytes);
		body.write(("\r\n--" + b + "--\r\n").getBytes("UTF-8"));
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Device.server().port() + "/yixin/1.0/send_mms.php").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
		c.getOutputStream().write(body.toByteArray());
		assertEquals(200, c.getResponseCode());

		Device d = new Device();
		Activity main = d.signIn(two.mobile, "secret134", 1);
		Singletons.freshStores();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 500, 500);
		pushArrives(d);
		Activity chat = openTalk(d, main, one.uid);
		ListView list = (ListView) chat.findViewById(R.id.talk_content_list);
		assertTrue(Device.describe(chat), d.waitFor(() -> message(chat, "application") != null, 5000));
		Device.shown(chat, list);
		View bubble = null;
		for (int i = 0; i < list.getChildCount(); i++) {
			if (list.getChildAt(i).getTag() instanceof FileMsgView) {
				bubble = list.getChildAt(i).findViewById(R.id.talk_msg_bubble);
			}
		}
		assertTrue(Device.describe(chat), bubble != null && bubble.performClick());
		BaseTalkMsg[] got = new BaseTalkMsg[1];
		// 14 downloaded, 15 once its row shows it
		assertTrue(Device.describe(chat), d.waitFor(() -> (got[0] = message(chat, "application")).status >= 14
				&& Arrays.equals(bytes, read(got[0].filePath)), 5000));
	}

	private static byte[] read(String path) {
		try {
			return Files.readAllBytes(new File(path).toPath());
		} catch (Exception e) {
			return null;
		}
	}

	/** The picture message a chat lists; null when there is none. */
	static BaseTalkMsg picture(Activity chat) {
		return message(chat, "image");
	}

	/** The first message a chat lists whose mime starts with mime; null when there is none. */
	static BaseTalkMsg message(Activity chat, String mime) {
		ListView list = (ListView) chat.findViewById(R.id.talk_content_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object o = list.getAdapter().getItem(i);
			if (o instanceof BaseTalkMsg && ((BaseTalkMsg) o).mime != null && ((BaseTalkMsg) o).mime.startsWith(mime)) {
				return (BaseTalkMsg) o;
			}
		}
		return null;
	}

	/** The chat with a friend, opened from the Friends tab: his row, then his page's send-message button. */
	static Activity openChat(Device d, Activity main, long uid) {
		Activity friends = d.tab(main, R.id.radio_normal_user_button_4);
		ListView list = (ListView) friends.findViewById(R.id.friends_main_listview);
		int[] row = new int[1];
		assertTrue(Device.describe(friends), d.waitFor(() -> (row[0] = row(list, PersonalBaseInfo.class, uid)) >= 0, 8000));
		list.performItemClick(null, row[0], 0);
		d.next(5000).findViewById(R.id.personal_detail_send_msg_btn).performClick();
		return chatOpens(d);
	}

	/** The chat with uid, opened from its conversation row in the Messages tab. */
	static Activity openTalk(Device d, Activity main, long uid) {
		Activity talks = d.tab(main, R.id.radio_normal_user_button_3);
		ListView list = (ListView) talks.findViewById(R.id.lvVertical);
		int[] row = new int[1];
		assertTrue(Device.describe(talks), d.waitFor(() -> (row[0] = row(list, TalkSession.class, uid)) >= 0, 5000));
		list.performItemClick(null, row[0], 0);
		return chatOpens(d);
	}

	/** The chat screen, which the main screen opens on the way. */
	private static Activity chatOpens(Device d) {
		d.next(5000);
		Activity chat = d.next(5000);
		assertTrue(String.valueOf(chat), chat instanceof MsgListActivity);
		return chat;
	}

	/** The position of the row of type for uid (a friend's uid, a talk's id) in the list; -1 when there is none. */
	private static int row(ListView list, Class<?> type, long uid) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object o = list.getAdapter().getItem(i);
			if (type.isInstance(o) && (o instanceof TalkSession ? String.valueOf(uid).equals(((TalkSession) o).talkId)
					: ((PersonalBaseInfo) o).uid == uid)) {
				return i;
			}
		}
		return -1;
	}

	/** Signs out from the main screen's menu › settings › log out, and signs in as next on the login screen. */
	static Activity switchUser(Device d, Activity main, Store.Account next) {
		main.findViewById(R.id.main_sliding_menu_setting).performClick();
		d.next(5000).findViewById(R.id.setting_logout).performClick();
		d.pressDialogButton(R.id.dialogNegativeButton);
		Device.typeLogin(d.next(5000), next.mobile, "secret134");
		return d.passWizard(d.next(15000));
	}

	/** What the push client does when the stand-in announces a message: start the fetch. */
	static void pushArrives(Device d) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), YiXinBroadcastProcessService.class);
		intent.setAction("action.yixin.fps.message");
		intent.putExtra("key.yixin.message.content", "1");
		RuntimeEnvironment.getApplication().startService(intent);
		d.runServices();
		d.waitFor(() -> false, 1500);
	}
}
