package com.zaldavia.yixin.android.ui.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.ui.health.lifesafeguard.DetailInfoActivity;
import com.zaldavia.yixin.android.ui.widget.RippleEndListener;
import com.zaldavia.yixin.android.ui.health.healthpreserve.SeasonAndHealthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HealthPreserveTest {
	/**
	 * Taps a ripple button of the Health tab: the ripple tells the screen (its RippleEndListener)
	 * which button it was when its animation ends.
	 */
	static void tap(Activity health, int id) {
		((RippleEndListener) health).onEndDraw(id);
	}

	/** H8: from the Health tab, health-keeping by season: the bundled spring tips, and one tip read. */
	@Test
	public void patientReadsSeasonHealthKeeping() throws Exception {
		Device device = new Device();
		Activity health = HealthArchiveTest.healthTab(device, "13800000011");
		tap(health, com.zaldavia.yixin.android.R.id.RHealthWay_health);
		Activity preserve = device.next(5000);
		((ListView) preserve.findViewById(2131101050)).performItemClick(null, 0, 0);
		Activity tcm = device.next(5000);
		((ListView) tcm.findViewById(2131101050)).performItemClick(null, 1, 1);
		Activity seasons = device.next(5000);
		seasons.findViewById(2131101056).performClick();
		Activity spring = device.next(5000);
		assertEquals(SeasonAndHealthActivity.class, spring.getClass());
		ListView tips = (ListView) spring.findViewById(2131101050);
		String shown = Device.shown(spring, tips);
		assertTrue(shown, shown.contains("春季阳气生发") && shown.contains("早睡早起"));
		tips.performItemClick(null, 0, 0);
		Activity tip = device.next(5000);
		assertEquals(DetailInfoActivity.class, tip.getClass());
		assertTrue(Device.describe(tip).contains("春季宜夜卧早起"));
	}
}
