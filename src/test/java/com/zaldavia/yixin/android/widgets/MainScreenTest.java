package com.zaldavia.yixin.android.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.MainNuiActivity;
import com.zaldavia.yixin.android.ui.friends.FriendskMainActivity;
import com.zaldavia.yixin.android.ui.health.DocDiscoveryMainNUiActivity;
import com.zaldavia.yixin.android.ui.health.HealthMainNUiActivity;
import com.zaldavia.yixin.android.ui.homedoc.HrepFuncMainActivity;
import com.zaldavia.yixin.android.ui.setting.MyselfSettingMainNuiActivity;
import com.zaldavia.yixin.android.ui.setting.SettingMainActivity;
import com.zaldavia.yixin.android.ui.skyhos.MedicalCareUserMainNUIActivity;
import com.zaldavia.yixin.android.ui.skyhos.SkyClinicDocMainNUIActivity;
import com.zaldavia.yixin.android.ui.skyhos.SkyNewDocOfficeActivity;
import com.zaldavia.yixin.android.ui.talk.TalkMainUIActivity;
import com.zaldavia.yixin.android.ui.widget.RightSlidingMenu;
import com.zaldavia.yixin.standin.Store;
import com.zaldavia.yixin.standin.WidgetsRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

/**
 * The main screen (MainNuiActivity): the role's tabs, the sliding menu with the settings entry
 * and, for a health representative, the role popup. Under Robolectric the tab host does not embed
 * the tab screens, so a tab is checked by the screen its spec names.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/** The screen the tab host shows after the user taps the tab button. */
	private static String tabScreen(Activity main, int button) {
		main.findViewById(button).performClick();
		TabHost host = ((TabActivity) main).getTabHost();
		ShadowTabHost.ShadowTabSpec spec = Shadow.extract(shadowOf(host).getCurrentTabSpec());
		return spec.getContentAsIntent().getComponent().getClassName();
	}

	private static void dragFromRightEdge(RightSlidingMenu menu) {
		float w = menu.getWidth(), y = menu.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		menu.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w - 5, y, 0));
		for (int i = 1; i <= 10; i++) {
			menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, w - 5 - i * w / 10, y, 0));
		}
		menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 0, y, 0));
	}

	/** A patient's main screen shows the patient tabs (health, clinic, messages, friends, me); the sliding menu, dragged or opened by a tab's title button, opens the settings. */
	@Test
	public void patientMainScreenTabsAndMenu() throws Exception {
		Device device = new Device();
		Activity main = device.signIn("14000000001", "secret123", 1);
		assertEquals(MainNuiActivity.class, main.getClass());
		assertEquals(View.GONE, main.findViewById(R.id.radio_doc_button_1).getVisibility());
		assertEquals(HealthMainNUiActivity.class.getName(), tabScreen(main, R.id.radio_normal_user_button_1));
		assertEquals(MedicalCareUserMainNUIActivity.class.getName(), tabScreen(main, R.id.radio_normal_user_button_2));
		assertEquals(TalkMainUIActivity.class.getName(), tabScreen(main, R.id.radio_normal_user_button_3));
		assertEquals(FriendskMainActivity.class.getName(), tabScreen(main, R.id.radio_normal_user_button_4));
		assertEquals(MyselfSettingMainNuiActivity.class.getName(), tabScreen(main, R.id.radio_normal_user_me));

		// on the Me tab the menu does not slide; on the first tab a drag from the right edge opens it
		RightSlidingMenu menu = (RightSlidingMenu) main.findViewById(R.id.main_sliding_menu);
		dragFromRightEdge(menu);
		assertFalse("the menu slides on the Me tab", menu.isMenuOpen());
		tabScreen(main, R.id.radio_normal_user_button_1);
		dragFromRightEdge(menu);
		assertTrue("the menu does not slide open", menu.isMenuOpen());
		main.findViewById(R.id.main_sliding_menu_setting).performClick();
		Activity settings = device.next(3000);
		assertNotNull("the menu opens no screen", settings);
		assertEquals(SettingMainActivity.class, settings.getClass());
		assertFalse("the menu stays open", menu.isMenuOpen());

		Activity health = device.tab(main, R.id.radio_normal_user_button_1);
		health.findViewById(R.id.closeButton).performClick();
		assertTrue("the tab's menu button does not open the menu", device.waitFor(menu::isMenuOpen, 2000));
		assertTrue(main.findViewById(R.id.main_sliding_menu_setting).isShown());
		assertFalse(main.findViewById(R.id.main_sliding_menu_new_talk).isShown());
	}

	/** A signed-in doctor starting the app again gets the doctor tabs (office, sky clinic, messages, discovery, me). */
	@Test
	public void doctorMainScreenTabs() throws Exception {
		Device device = new Device();
		// the first sign-in leads a doctor with an unfinished profile to the guide pages
		assertNotNull("doctor sign-in opens no screen", device.signIn("14000000002", "secret123", 2));
		device.launch();
		Activity main = device.next(10000);
		assertNotNull("the start with a saved doctor opens no screen", main);
		assertEquals(MainNuiActivity.class, main.getClass());
		assertEquals(View.GONE, main.findViewById(R.id.radio_normal_user_button_1).getVisibility());
		assertEquals(SkyNewDocOfficeActivity.class.getName(), tabScreen(main, R.id.radio_doc_button_1));
		assertEquals(SkyClinicDocMainNUIActivity.class.getName(), tabScreen(main, R.id.radio_doc_button_2));
		assertEquals(TalkMainUIActivity.class.getName(), tabScreen(main, R.id.radio_doc_button_3));
		assertEquals(DocDiscoveryMainNUiActivity.class.getName(), tabScreen(main, R.id.radio_doc_button_4));
		assertEquals(MyselfSettingMainNuiActivity.class.getName(), tabScreen(main, R.id.radio_normal_user_me));
	}
}
