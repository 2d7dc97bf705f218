package com.zaldavia.yixin.android.ui.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.AppStoragePaths;
import com.zaldavia.yixin.android.ui.health.lifesafeguard.EmergencyCardActivity;
import com.zaldavia.yixin.android.ui.health.lifesafeguard.FirstAidGuideActivity;
import com.zaldavia.yixin.android.ui.health.lifesafeguard.LifeSafeguardMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FirstAidGuideTest {
	/** The life-safeguard menu's first-aid guide lists the bundled topics and turns to the one chosen. */
	@Test
	public void patientOpensFirstAidTopic() throws Exception {
		Device device = new Device();
		Activity main = device.signIn("13800000071", "secret123", 1);
		// No screen leads to the legacy life-safeguard menu; its own intent opens it.
		Activity menu = device.open(LifeSafeguardMainActivity.class, new Intent(main, LifeSafeguardMainActivity.class));
		((ListView) menu.findViewById(R.id.emergency_entrance_list_id)).performItemClick(null, 3, 3);
		Activity guide = device.next(5000);
		assertEquals(FirstAidGuideActivity.class, guide.getClass());
		ViewPager pager = (ViewPager) guide.findViewById(R.id.emergency_ctrl_vpager_id);
		pager.setCurrentItem(1);
		device.waitFor(() -> false, 200);
		ListView topics = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			ListView list = (ListView) pager.getChildAt(i).findViewById(R.id.first_aid_guide_catalogue_ctrl_layout_listview_id);
			if (list != null && list.getOnItemClickListener() != null) {
				topics = list; // the catalogue page
			}
		}
		assertTrue(Device.shown(guide, topics).contains("外伤止血"));
		topics.performItemClick(null, 1, 1);
		// The pages after the two fixed ones are the topics' bundled pages, in catalogue order.
		assertEquals(3, pager.getCurrentItem());
	}

	/** The menu's emergency card page; tapping the card template opens the patient's card, drawn on it. */
	@Test
	public void patientOpensEmergencyCard() throws Exception {
		Device device = new Device();
		Activity main = device.signIn("13800000072", "secret123", 1);
		// the card is drawn when the screen first opens (a card an earlier run left in the app's storage is shown as it is)
		new File(AppStoragePaths.emergencyCardDir + Device.server().store.accounts.get("13800000072").uid + ".imgj").delete();
		Activity menu = device.open(LifeSafeguardMainActivity.class, new Intent(main, LifeSafeguardMainActivity.class));
		((ListView) menu.findViewById(R.id.emergency_entrance_list_id)).performItemClick(null, 0, 0);
		Activity describe = device.next(5000);
		describe.findViewById(R.id.iv_emergency_card).performClick();
		Activity card = device.next(5000);
		assertNotNull("the card template opens nothing", card);
		assertEquals(EmergencyCardActivity.class, card.getClass());
		assertTrue(((ImageView) card.findViewById(R.id.iv_img)).getDrawable() instanceof BitmapDrawable);
	}
}
