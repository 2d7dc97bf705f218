package com.zaldavia.yixin.android.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.homedoc.HrepFuncMainActivity;
import com.zaldavia.yixin.standin.Store;
import com.zaldavia.yixin.standin.WidgetsRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The main screen's sliding menu role popup of a health representative. A class of its own:
 * the sub-type is asked once when the main screen starts and kept for five minutes in the settings,
 * and the app's request pool, managers and stand-in live for the whole test JVM, so a main screen of
 * an earlier test in the same JVM whose start-up replies come in late writes its own sub-type (0) and
 * time into this test's settings, and this main screen then asks no more.
 */
@RunWith(RobolectricTestRunner.class)
public class HrepRolePopupTest {
	/** For a health representative the menu shows the role button; its popup opens the Hrep work screen. */
	@Test
	public void hrepMenuRolePopupOpensHrepWork() throws Exception {
		Store store = Device.server().store;
		Store.Account account = store.addAccount("14000000003", "Rep", "secret123", 1);
		WidgetsRoutes.get().subTypes.put(account.uid, WidgetsRoutes.SUB_TYPE_HREP);
		Device device = new Device();
		Activity main = device.signIn("14000000003", "secret123", 1);

		View role = main.findViewById(R.id.top_main_app_role_has_new_btn);
		assertTrue("the menu shows no role button", device.waitFor(() -> role.getVisibility() == View.VISIBLE, 15000));
		role.performClick();
		PopupWindow popup = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue("the role popup is not shown", popup != null && popup.isShowing());
		ListView items = (ListView) popup.getContentView().findViewById(R.id.ItemList);
		items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
		Activity hrep = device.next(3000);
		assertNotNull("the role item opens no screen", hrep);
		assertEquals(HrepFuncMainActivity.class, hrep.getClass());
	}
}
