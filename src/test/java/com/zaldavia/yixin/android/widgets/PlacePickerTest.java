package com.zaldavia.yixin.android.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PatientInfoBean;
import com.zaldavia.yixin.android.ui.modules.search.FindPlaceNUIActivity;
import com.zaldavia.yixin.android.ui.skyhos.bsearch.BSearchHosDetailActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The place picker (modules/search/FindPlaceNUI), over the regions that the app ships (assets/region.db).
 */
@RunWith(RobolectricTestRunner.class)
public class PlacePickerTest {
	/** Taps a place on the pager page now shown (the three pages share one layout). */
	private static void pick(FindPlaceNUIActivity picker, int page, String name) {
		assertEquals(page, ((android.support.v4.view.ViewPager) picker.findViewById(R.id.place_pager)).getCurrentItem());
		pick(picker, name);
	}

	/** Taps a place on the place picker's page now shown. */
	public static void pick(Activity picker, String name) {
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) picker.findViewById(R.id.place_pager);
		for (int p = 0; p < pager.getChildCount(); p++) {
			GridView grid = (GridView) pager.getChildAt(p).findViewById(R.id.place_gridView);
			for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
				TextView cell = (TextView) grid.getAdapter().getView(i, null, grid);
				if (name.equals(cell.getText().toString())) {
					grid.performItemClick(cell, i, i);
					return;
				}
			}
		}
		throw new AssertionError(name + " is not shown");
	}

	private static void submit(Activity picker) {
		((CommentTitleLayout) picker.findViewById(R.id.sample_title)).getActionButton().performClick();
	}

	private static PatientInfoBean place(Activity picker) {
		assertTrue("the picker stays open", picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		return (PatientInfoBean) shadowOf(picker).getResultIntent().getSerializableExtra("place");
	}

	/** The hospital search first asks for a province; the chosen one goes back to it. */
	@Test
	public void hospitalSearchAsksForProvince() throws Exception {
		Device device = new Device();
		Activity main = device.signIn("14000000011", "secret123", 1);
		device.tab(main, R.id.radio_normal_user_button_2).findViewById(R.id.rl_server2).performClick();
		Activity appointment = device.next(5000);
		((CommentTitleLayout) appointment.findViewById(R.id.top_title_layout)).getSecondActionButton().performClick();
		assertEquals(BSearchHosDetailActivity.class, device.next(5000).getClass());
		FindPlaceNUIActivity picker = (FindPlaceNUIActivity) device.next(3000);
		pick(picker, 0, "广东");
		submit(picker);
		PatientInfoBean p = place(picker);
		assertEquals(440000, p.getGender());
		assertEquals("广东", p.getGenderText());
	}

	/** Personal information › home place: three levels need city and area, pages follow the choice; a region without cities is taken at once. */
	@Test
	public void threeLevelsNeedCityAndArea() throws Exception {
		Device device = new Device();
		Activity main = device.signIn("14000000012", "secret123", 1);
		main.findViewById(R.id.main_sliding_menu_setting).performClick();
		device.next(5000).findViewById(R.id.setting_personalinformation).performClick();
		Activity profile = device.next(5000);
		profile.findViewById(R.id.tr_personal_local_home).performClick();
		FindPlaceNUIActivity picker = (FindPlaceNUIActivity) device.next(3000);
		pick(picker, 0, "广东");
		submit(picker);
		assertFalse("taken without a city", picker.isFinishing());
		pick(picker, 1, "广州");
		submit(picker);
		assertFalse("taken without an area", picker.isFinishing());
		pick(picker, 2, "天河区");
		submit(picker);
		PatientInfoBean p = place(picker);
		assertEquals(440100, p.getAge());
		assertEquals(440106, p.getHeight());
		assertEquals("广东-广州-天河区", ((TextView) picker.findViewById(R.id.place_select_title)).getText().toString());

		profile.findViewById(R.id.tr_personal_local_home).performClick();
		picker = (FindPlaceNUIActivity) device.next(3000);
		pick(picker, 0, "台湾");
		submit(picker);
		p = place(picker);
		assertEquals(710000, p.getHeight());
	}
}
