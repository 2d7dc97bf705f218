package com.zaldavia.yixin.android.ui.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.ui.health.lifesafeguard.DetailInfoActivity;
import com.zaldavia.yixin.android.ui.widget.RippleEndListener;
import com.zaldavia.yixin.android.ui.health.healthpreserve.SeasonAndHealthActivity;
import com.zaldavia.yixin.android.ui.lifeclock.muse.CycleOfActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class HealthPreserveTest {
	/**
	 * Taps a ripple button of the Health tab: the ripple tells the screen (its RippleEndListener)
	 * which button it was when its animation ends.
	 */
	static void tap(Activity health, int id) {
		((RippleEndListener) health).onEndDraw(id);
	}

	/** From the Health tab, health-keeping by season: the bundled spring tips, and one tip read. */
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

	/** From the Health tab, the meditation music of the cycle-of-life screen; the title's back button closes it. */
	@Test
	public void patientLeavesCycleOfLifeMeditation() throws Exception {
		Device device = new Device();
		// the bundled music plays as a one-minute track
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		ShadowMediaPlayer[] music = new ShadowMediaPlayer[1];
		ShadowMediaPlayer.setCreateListener((player, shadow) -> music[0] = shadow);
		Activity health = HealthArchiveTest.healthTab(device, "13800000012");
		tap(health, com.zaldavia.yixin.android.R.id.RHealthWay_health);
		Activity preserve = device.next(5000);
		((ListView) preserve.findViewById(2131101050)).performItemClick(null, 1, 1);
		Activity muse = device.next(5000);
		((ListView) muse.findViewById(com.zaldavia.yixin.android.R.id.life_clock_muse_list)).performItemClick(null, 5, 5);
		Intent started = shadowOf(muse).getNextStartedActivity();
		ActivityController<CycleOfActivity> screen = Robolectric.buildActivity(CycleOfActivity.class, started).setup();
		CycleOfActivity cycle = screen.get();
		// a player used after its release throws, as on a device
		music[0].setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		((CommentTitleLayout) cycle.findViewById(com.zaldavia.yixin.android.R.id.cycle_of_title)).getBackText().performClick();
		assertTrue(cycle.isFinishing());
		// the system then takes the finished screen down
		screen.pause().stop().destroy();
	}

	/** From the Health tab, the candle and breath meditation screens: the system taking one down (as on rotation) stops its music. */
	@Test
	public void destroyedMeditationScreenStopsItsMusic() throws Exception {
		Device device = new Device();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		List<ShadowMediaPlayer> music = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> music.add(shadow));
		Activity health = HealthArchiveTest.healthTab(device, "13800000013");
		tap(health, com.zaldavia.yixin.android.R.id.RHealthWay_health);
		Activity preserve = device.next(5000);
		((ListView) preserve.findViewById(2131101050)).performItemClick(null, 1, 1);
		Activity muse = device.next(5000);
		for (int item : new int[] {1, 3}) {
			((ListView) muse.findViewById(com.zaldavia.yixin.android.R.id.life_clock_muse_list)).performItemClick(null, item, item);
			Intent started = shadowOf(muse).getNextStartedActivity();
			Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started)
					.setup().pause().stop().destroy();
		}
		assertEquals(2, music.size());
		for (ShadowMediaPlayer player : music) {
			assertEquals(ShadowMediaPlayer.State.END, player.getState());
		}
	}
}
