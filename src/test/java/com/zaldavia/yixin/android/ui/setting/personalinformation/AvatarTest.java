package com.zaldavia.yixin.android.ui.setting.personalinformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.standin.AccountRoutes;
import com.zaldavia.yixin.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AvatarTest {
	/** Personal information › photo › from the album, cropped: the stand-in gets the avatar and the screen shows it. */
	@Test
	public void changeAvatarFromAlbum() throws Exception {
		String mobile = "13300000602";
		Device device = new Device();
		Activity main = device.signIn(mobile, "secret123", 1);
		main.findViewById(R.id.main_sliding_menu_setting).performClick();
		Activity settings = device.next(5000);
		settings.findViewById(R.id.setting_personalinformation).performClick();
		PersonalInformationActivity profile = (PersonalInformationActivity) device.next(5000);

		profile.findViewById(R.id.tr_personal_photo).performClick();
		device.pickDialogItem(1);
		ShadowActivity shadow = shadowOf(profile);
		ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// the cropper writes the picture to the file the screen named
		File cropped = new File(profile.tempPath);
		cropped.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(cropped)) {
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

		Store.Account me = Device.server.store.accounts.get(mobile);
		device.waitFor(() -> me.avatarVersion == 1, 10000);
		assertEquals(1, me.avatarVersion);
		assertTrue(AccountRoutes.of(Device.server).avatars.get(me.uid).length > 0);
		device.waitFor(() -> profile.findViewById(R.id.personal_photo).getVisibility() == View.VISIBLE, 5000);
		assertEquals(View.VISIBLE, profile.findViewById(R.id.personal_photo).getVisibility());
	}
}
