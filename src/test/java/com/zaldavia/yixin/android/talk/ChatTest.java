package com.zaldavia.yixin.android.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.EditText;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.skyhos.Singletons;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.BaseTalkMsg;
import com.zaldavia.yixin.android.manager.SessionManager;
import com.zaldavia.yixin.android.manager.TalkManager;
import com.zaldavia.yixin.android.system.YiXinBroadcastProcessService;
import com.zaldavia.yixin.android.ui.NuiNavigator;
import com.zaldavia.yixin.android.ui.talk.mms.MsgListActivity;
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
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
	/**
	 * M2: a text typed in one user's chat screen goes through the stand-in; the other user, told by
	 * the push channel, fetches it and sees it in the chat with the sender.
	 */
	@Test
	public void textReachesPeerAndShowsInBothChats() throws Exception {
		Store.Account one = Device.server().store.addAccount("13400000011", "Chat One", "secret134", 1);
		Store.Account two = Device.server().store.addAccount("13400000012", "Chat Two", "secret134", 1);
		Device d = new Device();
		Activity main = d.signIn(one.mobile, "secret134", 1);
		Singletons.freshStores();
		Activity chat = openChat(d, main, two.uid);
		((EditText) chat.findViewById(R.id.msgcontent)).setText("hello from one");
		chat.findViewById(R.id.sendbnt).performClick();
		assertTrue(Device.describe(chat), d.waitFor(() -> Device.describe(chat).contains("hello from one"), 5000));

		// Both users share this one device and its database, where a message's serial is unique:
		// user one clears the chat (its clear-messages menu) before signing out.
		TalkManager.getInstance().clearTalk(String.valueOf(two.uid));
		SessionManager.getInstance().logoutToWelcome(chat);
		shadowOf((Application) RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		Activity main2 = d.signIn(two.mobile, "secret134", 1);
		pushArrives(d);
		Activity chat2 = openChat(d, main2, one.uid);
		assertTrue(Device.describe(chat2), d.waitFor(() -> Device.describe(chat2).contains("hello from one"), 5000));
	}

	/** M2: a text the backend refuses (the peer's account is gone) stays in the chat marked as failed, for resending. */
	@Test
	public void refusedTextIsMarkedFailed() throws Exception {
		Device d = new Device();
		Activity main = d.signIn("13400000015", "secret134", 1);
		Singletons.freshStores();
		Activity chat = openChat(d, main, 13499999999L);
		((EditText) chat.findViewById(R.id.msgcontent)).setText("anyone there");
		chat.findViewById(R.id.sendbnt).performClick();
		BaseTalkMsg[] sent = new BaseTalkMsg[1];
		assertTrue(Device.describe(chat), d.waitFor(() -> (sent[0] = message(chat, "text/plain")) != null && sent[0].status == 2, 5000));
	}

	/**
	 * M2 (picture): a picture picked from the gallery in one user's chat is sent with its file; the
	 * other user's chat shows it and fetches its picture from the stand-in (get_mms).
	 */
	@Test
	public void pictureReachesPeerWithItsFile() throws Exception {
		Store.Account one = Device.server().store.addAccount("13400000013", "Pic One", "secret134", 1);
		Store.Account two = Device.server().store.addAccount("13400000014", "Pic Two", "secret134", 1);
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

		TalkManager.getInstance().clearTalk(String.valueOf(two.uid));
		SessionManager.getInstance().logoutToWelcome(chat);
		shadowOf((Application) RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		Activity main2 = d.signIn(two.mobile, "secret134", 1);
		pushArrives(d);
		Activity chat2 = openChat(d, main2, one.uid);
		BaseTalkMsg[] got = new BaseTalkMsg[1];
		assertTrue(Device.describe(chat2), d.waitFor(() -> picture(chat2) != null, 5000));
		// the row, once drawn, fetches the picture
		Device.shown(chat2, (ListView) chat2.findViewById(R.id.talk_content_list));
		assertTrue(Device.describe(chat2), d.waitFor(() -> (got[0] = picture(chat2)) != null && got[0].status == 11
				&& Arrays.equals(bytes, read(got[0].thumbnailPath)), 5000));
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

	/** The chat with uid, opened the way a conversation row or a notification opens it. */
	static Activity openChat(Device d, Activity main, long uid) {
		NuiNavigator.openMessage(main, String.valueOf(uid));
		d.next(5000);
		Activity chat = d.next(5000);
		assertTrue(String.valueOf(chat), chat instanceof MsgListActivity);
		return chat;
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
